/*
 * Holds a library's name, creator, version, license and URL, each with its own getter and setter.
 * The fields have package access, so other classes in this package can also read them directly.
 */
package com.dranovik.app.Models;

public class Library {

	String libraryName;
	String creator;
	String version;
	String license;
	String url;

	public String getLibraryname() {
		return libraryName;
	}

	public void setLibraryname(String libraryname) {
		this.libraryName = libraryname;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The getter and setter are spelled Licenes, but they read and write the license field.
	 */
	public String getLicenes() {
		return license;
	}

	public void setLicenes(String licenes) {
		this.license = licenes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


}
