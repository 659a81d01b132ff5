// Stand-in for Firebase Auth's FirebaseUser: one in-memory account of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike Firebase, where the server assigns each uid and keeps each account, this stub keeps the
 * account only in memory and makes its uid on the device from a random UUID.
 */
public class FirebaseUser {

    private final FirebaseAuth mAuth;
    private final String mUid;
    private volatile boolean mAnonymous;
    volatile String mEmail;
    volatile String mPassword;
    private volatile String mDisplayName;
    private volatile Uri mPhotoUrl;
    /** Provider id → the e-mail (password provider) or the token (other providers) it signs in with. */
    final Map<String, String> mProviders = new LinkedHashMap<>();

    FirebaseUser(FirebaseAuth auth, boolean anonymous) {
        mAuth = auth;
        mAnonymous = anonymous;
        mUid = UUID.randomUUID().toString().replace("-", "");
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        for (String providerId : mProviders.keySet()) {
            data.add(() -> providerId);
        }
        return data;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return mAuth.call(() -> {
            if (request.mDisplayNameSet) {
                mDisplayName = request.mDisplayName;
            }
            if (request.mPhotoUriSet) {
                mPhotoUrl = request.mPhotoUri;
            }
            return null;
        });
    }

    /**
     * This stub never asks for a recent sign-in, while Firebase can refuse a password change with
     * FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
     */
    public Task<Void> updatePassword(String password) {
        return mAuth.call(() -> {
            FirebaseAuth.checkNewPassword(password);
            mPassword = password;
            return null;
        });
    }

    /**
     * Succeeds only when the credential signs in to this same account.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        return mAuth.call(() -> {
            FirebaseUser user = EmailAuthProvider.PROVIDER_ID.equals(credential.mProvider)
                    ? mAuth.checkPassword(credential.mIdentifier, credential.mSecret)
                    : mAuth.findByCredential(credential);
            if (user != this) {
                throw new FirebaseAuthInvalidUserException("The credential does not belong to the signed-in user.");
            }
            return null;
        });
    }

    /**
     * Adds a sign-in provider to this account (an anonymous account keeps its uid and stops being
     * anonymous). Fails when the e-mail or credential already belongs to another account.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return mAuth.call(() -> {
            if (mProviders.containsKey(credential.mProvider)) {
                throw new FirebaseAuthException("This account is already linked to " + credential.mProvider + ".");
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.mProvider)) {
                FirebaseAuth.checkEmail(credential.mIdentifier);
                mAuth.checkEmailFree(credential.mIdentifier, this);
                FirebaseAuth.checkNewPassword(credential.mSecret);
                setPasswordLogin(credential.mIdentifier, credential.mSecret);
            } else {
                FirebaseUser other = mAuth.findByCredential(credential);
                if (other != null && other != this) {
                    throw new FirebaseAuthUserCollisionException("This credential is already linked to another account.");
                }
                mProviders.put(credential.mProvider, credential.mIdentifier);
            }
            mAnonymous = false;
            return new AuthResult();
        });
    }

    void setPasswordLogin(String email, String password) {
        mEmail = email.trim();
        mPassword = password;
        mProviders.put(EmailAuthProvider.PROVIDER_ID, mEmail);
    }
}
