package com.dranovik.app.Utils;

/**
 * Scopes requested from the Creative SDK sign-in.
 */
public class Keys {

    public static final String[] CSDK_SCOPES = {"email", "profile", "address"};
}
