package com.dranovik.app.Models;

/**
 * A user search hit. Nothing reads its fields yet.
 */
public class UserSearchObject {

    public UserSearchObject() {
    }
}
