/*
 * Holds one notification: its body, creator and notification ids, the target object's id, type,
 * URL and title, a type string, the author's profile URL and display name, and an untyped
 * timestamp. Ten fields carry Jackson @JsonProperty annotations that bind them to JSON keys of the
 * same names, so renaming a field leaves its key unchanged. object_title has no annotation and is
 * left to Jackson's default detection. The nested NotificationType enum is not referenced by any
 * field.
 */
package com.dranovik.app.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Notification {
	@JsonProperty("body")
	private String body;
	@JsonProperty("creator_id")
	private String creator_id;
	@JsonProperty("object_id")
	private String object_id;
	/**
	 * Untyped, so Jackson stores whatever the JSON holds here (a number, a string or a map) and
	 * callers must check its type.
	 */
	@JsonProperty("timestamp")
	private java.lang.Object timestamp;
	/**
	 * A String rather than NotificationType; for example, NotificationType.follow.name() gives the
	 * matching text follow.
	 */
	@JsonProperty("notification_type")
	private String notification_type;

	@JsonProperty("object_type")
	private String object_type;

	@JsonProperty("object_url")
	private String object_url;

	@JsonProperty("notification_id")
	private String notification_id;

	@JsonProperty("author_profile_url")
	private String author_profile_url;
	@JsonProperty("author_display_name")
	private String author_display_name;

	private String object_title;

	public String getNotification_id() {
		return notification_id;
	}

	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}

	public String getCreator_id() {
		return creator_id;
	}

	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
	}

	public String getNotification_type() {
		return notification_type;
	}

	public void setNotification_type(String notification_type) {
		this.notification_type = notification_type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public java.lang.Object getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(java.lang.Object timestamp) {
		this.timestamp = timestamp;
	}

	public String getObject_type() {
		return object_type;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public String getObject_url() {
		return object_url;
	}

	public void setObject_url(String object_url) {
		this.object_url = object_url;
	}

	public String getObject_title() {
		return object_title;
	}

	public void setObject_title(String object_title) {
		this.object_title = object_title;
	}

	/**
	 * These accessors keep a lowercase letter after get and set, unlike the others, so callers
	 * must use these exact names.
	 */
	public String getauthor_profile_url() {
		return author_profile_url;
	}

	public void setauthor_profile_url(String author_profile_url) {
		this.author_profile_url = author_profile_url;
	}

	public String getAuthor_display_name() {
		return author_display_name;
	}

	public void setAuthor_display_name(String author_display_name) {
		this.author_display_name = author_display_name;
	}

	/**
	 * Jackson uses this no-argument constructor to create the instance before filling in the
	 * fields.
	 */
	public Notification() {
		//Empty constructor
	}

	/**
	 * The constants are lowercase, so name() and valueOf work with the strings follow, comment and
	 * like; valueOf throws IllegalArgumentException for any other text.
	 */
	public enum NotificationType {
		follow,
		comment,
		like
	}

	/**
	 * The eleven arguments follow a different order from the fields: body, creator_id, object_id,
	 * timestamp, notification_type, object_type, object_url, object_title, notification_id,
	 * author_profile_url, author_display_name. Ten of them are Strings, so swapping any two still
	 * compiles.
	 */
	public Notification(String body, String creator_id, String object_id, java.lang.Object timestamp, String notification_type,
	                    String object_type, String object_url, String object_title, String notification_id,
	                    String author_profile_url, String author_display_name) {
		this.body = body;
		this.creator_id = creator_id;
		this.object_id = object_id;
		this.timestamp = timestamp;
		this.notification_type = notification_type;
		this.object_type = object_type;
		this.object_url = object_url;
		this.object_title = object_title;
		this.notification_id = notification_id;
		this.author_profile_url = author_profile_url;
		this.author_display_name = author_display_name;
	}
}
