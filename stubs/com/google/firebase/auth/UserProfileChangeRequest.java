// Stand-in for Firebase Auth's UserProfileChangeRequest: a new display name and/or photo for FirebaseUser.updateProfile.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Firebase's class has public getDisplayName and getPhotoUri methods; this stub has no getters,
 * and FirebaseUser reads its package fields instead.
 */
public class UserProfileChangeRequest {

    final String mDisplayName;
    final boolean mDisplayNameSet;
    final Uri mPhotoUri;
    final boolean mPhotoUriSet;

    private UserProfileChangeRequest(Builder builder) {
        mDisplayName = builder.mDisplayName;
        mDisplayNameSet = builder.mDisplayNameSet;
        mPhotoUri = builder.mPhotoUri;
        mPhotoUriSet = builder.mPhotoUriSet;
    }

    public static class Builder {
        private String mDisplayName;
        private boolean mDisplayNameSet;
        private Uri mPhotoUri;
        private boolean mPhotoUriSet;

        public Builder setDisplayName(String displayName) {
            mDisplayName = displayName;
            mDisplayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            mPhotoUri = photoUri;
            mPhotoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
