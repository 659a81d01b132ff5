/*
 * Holds a comment on an object: its id, the commenter's name and profile URL, the object's type,
 * URL and author, the comment author, the text and a timestamp. Several fields have two accessor
 * pairs, so getCommentID and getComment_id, getAuthorName and getAuthor_Name, and
 * getAuthorProfileUrl and getAuthor_profile_url each read the same field. A value written through
 * either name can therefore be read through the other.
 */
package com.dranovik.app.Models;

public class Comment {
	private String comment_id;
	private String author_profile_url;
	private String author_Name;
	private String object_type;
	private String object_url;
	private String object_author;
	private String comment_author;
	private String text;
	/**
	 * Typed as java.lang.Object, so callers get an untyped value and must check or cast it
	 * themselves.
	 */
	private java.lang.Object timestamp;

	public String getObject_author() {
		return object_author;
	}

	public void setObject_author(String object_author) {
		this.object_author = object_author;
	}

	public void setComment_author(String comment_author) {
		this.comment_author = comment_author;
	}

	public String getObject_url() {
		return object_url;
	}

	public void setObject_url(String object_url) {
		this.object_url = object_url;
	}

	public String getComment_author() {
		return comment_author;
	}

	/**
	 * Writes the same field as setComment_id, so the two setters can be used interchangeably.
	 */
	public void setCommentID(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getCommentID() {
		return comment_id;
	}

	/**
	 * Writes the same field as setAuthor_profile_url.
	 */
	public void setAuthorProfileUrl(String author_profile_url) {
		this.author_profile_url = author_profile_url;
	}

	public void setAuthorName(String authorName) {
		this.author_Name = authorName;
	}

	public String getAuthorProfileUrl() {
		return author_profile_url;
	}

	public String getAuthorName() {
		return author_Name;
	}

	/**
	 * Every field starts as null.
	 */
	public Comment() {
		//Empty constructor
	}

	public String getObject_type() {
		return object_type;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	/**
	 * The order is object author, comment author, text, timestamp, object type, object URL. The
	 * comment id, author name and author profile URL stay null until they are set.
	 */
	public Comment(String object_author, String comment_author, String text, java.lang.Object timestamp, String object_type, String object_url) {
		this.object_author = object_author;
		this.comment_author = comment_author;
		this.text = text;
		this.timestamp = timestamp;
		this.object_type = object_type;
		this.object_url = object_url;
	}


	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}


	public String getAuthor_profile_url() {
		return author_profile_url;
	}

	public void setAuthor_profile_url(String author_profile_url) {
		this.author_profile_url = author_profile_url;
	}

	public String getAuthor_Name() {
		return author_Name;
	}

	public void setAuthor_Name(String author_Name) {
		this.author_Name = author_Name;
	}

	public String getText() {
		return text;
	}


	public java.lang.Object getTimestamp() {
		return timestamp;
	}


	public void setText(String text) {
		this.text = text;
	}

	public void setTimestamp(java.lang.Object timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Two comments are equal when their comment_id strings match and every other field is ignored,
	 * so ArrayList contains and remove match by id. A comment whose id is unset equals no other.
	 */
	@Override
	public boolean equals(java.lang.Object obj) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(obj instanceof Comment)) {
			return false;
		} else {
			Comment temp = (Comment) obj;
			// Checking this id for null first avoids a NullPointerException, and String.equals
			// returns false when the other id is null.
			return this.comment_id != null && this.comment_id.equals(temp.comment_id);
		}
	}
}
