/*
 * Holds one posted item, sound or artwork, as a mutable bean. It carries the author, title,
 * description, categories and tags, size strings and like count, plus paired public URLs and
 * storage URIs for the full file, two thumbnail sizes, the waveform image and the sound file.
 * Instances are filled either by the long constructor or by the no-arg constructor followed by
 * setters, and getThumb_url is pinned to the JSON name thumb_url. Identity rests only on objectid,
 * since equals and hashCode ignore every other field. The ItemType names are the strings other
 * code compares against an item_type extra.
 */
package com.dranovik.app.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Object {
    /**
     * Boxed, so it stays null until setAdult is called, and getAdult can return null.
     */
    private Boolean adult;
    private Author author;
    private String category;

    private String description;
    private String full_storage_uri;
    private String full_url;
    /**
     * Height and width are kept as strings, not numbers, and nothing in this class parses them.
     */
    private String height;
    private String Large_thumb_storage_uri;
    private String Large_thumb_url;
    private String thumb_storage_uri;
    private String thumb_url;
    /**
     * Typed as java.lang.Object so it can hold either a stored value or a write-time placeholder
     * such as Firebase's ServerValue.TIMESTAMP map, which UploadRetryReceiver sets before
     * re-uploading.
     */
    private java.lang.Object timestamp;
    private String title;
    private String type;

    private String width;
    private String WaveFormUrl;
    private String WaveForm_storage_uri;

    private String sound_url;
    private String sound_storage_uri;

    private String Musicduration;
    private String objectid;

    /**
     * Primitives, so a new instance starts with isuploading false and like_counter 0.
     */
    private boolean isuploading;
    private long like_counter;
     /**
      * Raw, package-private lists with no element type enforced; the getters hand out this same
      * list, not a copy, so changes through them change this object.
      */
     List tags;
     List categories;
     private java.lang.Object timestamp2;
     /**
      * Constant names are lowercase because their toString() values, "sound" and "artwork", are
      * matched against the item_type strings carried in intents.
      */
     public static enum ItemType {
         sound,artwork
     }
    public void
            setTimestamp2(java.lang.Object timestamp2) {
        this.timestamp2 = timestamp2;
    }
    public java.lang.Object
            getTimestamp2() {
        return timestamp2;
    }



    public List getCategories() {
        return categories;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }




    public long getLike_counter() {
        return like_counter;
    }

    public void setLike_counter(long like_counter) {
        this.like_counter = like_counter;
    }

    public boolean isuploading() {
        return isuploading;
    }

    public void setIsuploading(boolean isuploading) {
        this.isuploading = isuploading;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_storage_uri() {
        return sound_storage_uri;
    }

    public void setSound_storage_uri(String sound_storage_uri) {
        this.sound_storage_uri = sound_storage_uri;
    }

    public String getMusicduration() {
        return Musicduration;
    }

    public void setMusicduration(String musicduration) {
        Musicduration = musicduration;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getObjectid() {
        return objectid;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Leaves every field at its default (null, false or 0) so that callers, or a reflection-based
     * mapper such as Jackson, can fill it through the setters.
     */
    public Object() {

    }

    public void setWaveFormUrl(String waveFormUrl) {
        WaveFormUrl = waveFormUrl;
    }

    public void setWaveForm_storage_uri(String waveForm_storage_uri) {
        WaveForm_storage_uri = waveForm_storage_uri;
    }

    public String getWaveFormUrl() {
        return WaveFormUrl;
    }

    public String getWaveForm_storage_uri() {
        return WaveForm_storage_uri;
    }

    /**
     * Copies each parameter into the field of the same name. Adult, objectid, isuploading,
     * like_counter, tags and categories are not among the parameters and keep their defaults.
     * Because equals calls objectid.equals, an instance built here needs setObjectid before equals
     * is used on it.
     */
    public Object(Author author,
                  String category, String description,
                  String title,
                  java.lang.Object timestamp, String height, String width, String timestamp2, String full_storage_uri, String full_url,
                  String large_thumb_storage_uri, String Large_thumb_url, String thumb_storage_uri,
                  String thumb_url, String WaveFormUrl, String WaveForm_storage_uri, String sound_url, String sound_storage_uri,String type,String musicduration) {
        this.author = author;
        this.category = category;
        this.description = description;
        this.full_storage_uri = full_storage_uri;
        this.full_url = full_url;
        this.height = height;
        this.Large_thumb_storage_uri = large_thumb_storage_uri;
        this.Large_thumb_url = Large_thumb_url;
        this.thumb_storage_uri = thumb_storage_uri;
        this.thumb_url = thumb_url;
        this.timestamp = timestamp;
        this.title = title;
        this.width = width;
        this.WaveFormUrl = WaveFormUrl;
        this.WaveForm_storage_uri = WaveForm_storage_uri;
        this.type=type;
        this.Musicduration = musicduration;
        this.sound_storage_uri = sound_storage_uri;
        this.sound_url = sound_url;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
    }


    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFull_storage_uri(String full_storage_uri) {
        this.full_storage_uri = full_storage_uri;
    }

    public void setFull_url(String full_url) {
        this.full_url = full_url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLarge_thumb_storage_uri(String large_thumb_storage_uri) {
        this.Large_thumb_storage_uri = large_thumb_storage_uri;
    }

    public void setLarge_thumb_url(String Large_thumb_url) {
        this.Large_thumb_url = Large_thumb_url;
    }

    public void setThumb_storage_uri(String thumb_storage_uri) {
        this.thumb_storage_uri = thumb_storage_uri;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setTimestamp(java.lang.Object timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setWidth(String width) {
        this.width = width;
    }


    public Boolean getAdult() {
        return adult;
    }

    public String getLarge_thumb_storage_uri() {
        return Large_thumb_storage_uri;
    }

    public String getLarge_thumb_url() {
        return Large_thumb_url;
    }

    public String getCategory() {
        return category;
    }



    public Author getAuthor() {
        return author;
    }

    public String getFull_url() {
        return full_url;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public java.lang.Object
    getTimestamp() {
        return timestamp;
    }

    public String getThumb_storage_uri() {
        return thumb_storage_uri;
    }

    /**
     * Fixes the JSON property name Jackson uses for this getter to thumb_url.
     */
    @JsonProperty("thumb_url")
    public String getThumb_url() {
        return thumb_url;
    }

    public String getFull_storage_uri() {
        return full_storage_uri;
    }

    public String getType() {
        return type;
    }


    /**
     * Two instances are equal when their objectid strings match, whatever the other fields hold:
     * items with objectid "p1" and titles "A" and "B" compare equal. A null or non-Object argument
     * gives false through the instanceof test.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (!(o instanceof Object)) { return false; }
        Object other = (Object) o;
        return this.objectid.equals(other.objectid);
    }

    /**
     * From objectid alone, as equals is, so equal instances meet in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return objectid == null ? 0 : objectid.hashCode();
    }
}
