// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): accounts kept in memory for the running Application.
package com.google.firebase.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every call is carried out on the main looper, which then completes its Task. The accounts and the
 * signed-in user belong to one Application object, so a new Application starts signed out with no
 * accounts.
 */
public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final int MIN_PASSWORD_LENGTH = 6;

    private static FirebaseAuth sInstance;

    private final Context mOwner;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<FirebaseUser> mAccounts = new ArrayList<>();
    private final List<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser mCurrentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private FirebaseAuth(Context owner) {
        mOwner = owner;
    }

    public static synchronized FirebaseAuth getInstance() {
        Context application = FirebaseApp.getInstance().getApplicationContext();
        if (sInstance == null || sInstance.mOwner != application) {
            sInstance = new FirebaseAuth(application);
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * The listener hears the current state once, and again after every sign-in and sign-out.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        mListeners.add(listener);
        notifyListener(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        mListeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        return call(() -> {
            FirebaseUser user = mCurrentUser;
            if (user == null || !user.isAnonymous()) {
                user = new FirebaseUser(this, true);
                mAccounts.add(user);
                setCurrentUser(user);
            }
            return new AuthResult();
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return call(() -> {
            checkEmail(email);
            checkEmailFree(email, null);
            checkNewPassword(password);
            FirebaseUser user = new FirebaseUser(this, false);
            user.setPasswordLogin(email, password);
            mAccounts.add(user);
            setCurrentUser(user);
            return new AuthResult();
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return call(() -> {
            FirebaseUser user = checkPassword(email, password);
            setCurrentUser(user);
            return new AuthResult();
        });
    }

    /**
     * An e-mail credential must match an account; any other credential signs in to the account it
     * is linked to, or to a new account made for it.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return call(() -> {
            FirebaseUser user;
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.mProvider)) {
                user = checkPassword(credential.mIdentifier, credential.mSecret);
            } else {
                // The identifier is matched only against accounts held here and is never checked
                // with the provider, unlike Firebase, which verifies the token; an account made
                // for it gets no email or profile from the provider.
                user = findByCredential(credential);
                if (user == null) {
                    user = new FirebaseUser(this, false);
                    user.mProviders.put(credential.mProvider, credential.mIdentifier);
                    mAccounts.add(user);
                }
            }
            setCurrentUser(user);
            return new AuthResult();
        });
    }

    public Task<ProviderQueryResult> fetchProvidersForEmail(String email) {
        return call(() -> {
            checkEmail(email);
            FirebaseUser user = findByEmail(email);
            return new ProviderQueryResult(user == null ? new ArrayList<>() : new ArrayList<>(user.mProviders.keySet()));
        });
    }

    /**
     * There is no mail service here: a known address succeeds, an unknown one fails.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        return call(() -> {
            checkEmail(email);
            if (findByEmail(email) == null) {
                throw userNotFound();
            }
            Log.d(TAG, "sendPasswordResetEmail: no mail service, nothing sent to " + email);
            return null;
        });
    }

    public void signOut() {
        setCurrentUser(null);
    }

    <T> Task<T> call(Callable<T> operation) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mMainHandler.post(() -> {
            try {
                source.setResult(operation.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private void setCurrentUser(FirebaseUser user) {
        if (user == mCurrentUser) {
            return;
        }
        mCurrentUser = user;
        for (AuthStateListener listener : mListeners) {
            notifyListener(listener);
        }
    }

    private void notifyListener(AuthStateListener listener) {
        mMainHandler.post(() -> {
            // A listener removed before its turn is not called.
            if (mListeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : mAccounts) {
            if (user.mEmail != null && user.mEmail.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    FirebaseUser findByCredential(AuthCredential credential) {
        for (FirebaseUser user : mAccounts) {
            if (credential.mIdentifier != null && credential.mIdentifier.equals(user.mProviders.get(credential.mProvider))) {
                return user;
            }
        }
        return null;
    }

    FirebaseUser checkPassword(String email, String password) throws FirebaseAuthException {
        checkEmail(email);
        FirebaseUser user = findByEmail(email);
        if (user == null) {
            throw userNotFound();
        }
        if (user.mPassword == null || !user.mPassword.equals(password)) {
            throw new FirebaseAuthInvalidCredentialsException("The password is invalid or the account has no password.");
        }
        return user;
    }

    void checkEmailFree(String email, FirebaseUser owner) throws FirebaseAuthException {
        FirebaseUser user = findByEmail(email);
        if (user != null && user != owner) {
            throw new FirebaseAuthUserCollisionException("The email address is already in use by another account.");
        }
    }

    static void checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
        }
    }

    static void checkNewPassword(String password) throws FirebaseAuthException {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            // This throws the parent class where Firebase throws
            // FirebaseAuthWeakPasswordException, so a catch block for that subclass never matches
            // here.
            throw new FirebaseAuthInvalidCredentialsException("The given password is too weak: it needs at least " + MIN_PASSWORD_LENGTH + " characters.");
        }
    }

    private static FirebaseAuthInvalidUserException userNotFound() {
        return new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier.");
    }
}
