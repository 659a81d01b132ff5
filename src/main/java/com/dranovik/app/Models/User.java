package com.dranovik.app.Models;

/**
 * A person shown in the follow, search and discover lists. Two users are equal when their ids
 * are, so list contains() checks drop duplicates.
 */
public class User {

    private String userid;
    private String displayname;
    /**
     * Empty, not null, when the user has no picture: the holders call isEmpty() on it.
     */
    private String pictureurl = "";
    private String userName;
    /**
     * "Artist", "Musician" or "Fan", or a subtitle line such as "Musician | Rock/Pop".
     */
    private String authorType;

    public User() {
    }

    public User(String displayname, String pictureurl, String userid, String userName, String authorType) {
        this.displayname = displayname;
        setPictureurl(pictureurl);
        this.userid = userid;
        this.userName = userName;
        this.authorType = authorType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl == null ? "" : pictureurl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) return true;
        if (!(other instanceof User)) return false;
        User user = (User) other;
        return userid != null && userid.equals(user.userid);
    }

    @Override
    public int hashCode() {
        return userid == null ? 0 : userid.hashCode();
    }
}
