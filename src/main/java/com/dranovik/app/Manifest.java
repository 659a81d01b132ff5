/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dranovik.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dranovik.app.permission.C2D_MESSAGE";
    }
}
