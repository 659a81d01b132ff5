/*
 * Decides where a launching user goes and, when no one is signed in, shows an intro card pager
 * with email, Facebook and skip choices. onCreate only builds the Firebase auth state listener;
 * onStart attaches it and onStop detaches it, so routing happens when Firebase reports the current
 * user. Anonymous users go to Activity_Main unless the intent asked for a sign-up. Other signed-in
 * users have their people record checked after a delay, and signed-out users see the intro.
 * Facebook login flows from LoginManager through the shared CallbackManager into onSuccess, which
 * turns the token into a Firebase credential, signs in or links it, then either opens the main
 * screen or fetches Facebook profile data and sends the user to Activity_SignUp. The introShown,
 * facebookDataRequested and anonymousSignUpRequested flags are shared by these callbacks and steer
 * which branch each one takes.
 */
package com.dranovik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.countrypicker.Country;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Adapters.Adapter_Introduction;
import com.dranovik.app.Models.CardItem;
import com.dranovik.app.Server.UserActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.ShadowTransformer;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.InkPageIndicator;
import com.dranovik.app.services.OnClearFromRecentService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the three intro controls and as the Facebook login callback,
 * so onSuccess, onCancel and onError below receive the results of ActionFaceBookLogin.
 */
public class Activity_Intro extends BaseActivity implements View.OnClickListener, FacebookCallback<LoginResult> {
    /**
     * Intent extra carrying a username suggestion, built as first_name_last_name from Facebook
     * data and sent to Activity_SignUp.
     */
    public static final String KEY_SUGGESTED_USERNAME = "suggested_username";

    /**
     * Intent extra set to true each time this activity sends the user to Activity_SignUp to finish
     * a profile.
     */
    public static final String KEY_SIGN_INCOMPLETE = "sign_incomplete";

    /**
     * Boolean intent extra read in onCreate; when true, an anonymous user is shown the intro, and
     * a Facebook login links to that anonymous account instead of signing in anew.
     */
    public static final String KEY_ANNOYMOUS_SIGNUP = " AnnoymousSignUpRequest";

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    /**
     * Milliseconds to wait before reading the people record of a signed-in, non-anonymous user.
     */
    private final int SIGN_DELAY_DURATION = 500;

    Boolean introShown = false; //this holds whether or not the intro has shown
    Boolean facebookDataRequested = false; //this holds whether or not the facebook data has been requested
    Boolean anonymousSignUpRequested = false; //this holds whether an anonymous user asked to sign up, taken from the intent

    /**
     * Created in onCreate and fed every onActivityResult, which lets the Facebook SDK deliver a
     * login result to this activity's callback methods.
     */
    private CallbackManager mCallbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The decor view gets the background color before any layout is set, so the screen shows
        // that color while the auth listener decides where to go; the intro layout is only
        // inflated by StartNormalActivity.
        final Window window = getWindow();
        View view = window.getDecorView();
        view.setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");

        InitClearService();

        InitFacebook();

        mAuth = FirebaseAuth.getInstance();

        mCallbackManager = CallbackManager.Factory.create();

        // The screen height in pixels is stored in SharedPref under "screen_height" each time this
        // activity is created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        SharedPref pref = new SharedPref(this);
        pref.SaveInt("screen_height", height);

        //getting any possible arguments passed with the intent
        anonymousSignUpRequested = getIntent().getBooleanExtra(KEY_ANNOYMOUS_SIGNUP, false);

        Log.e(Activity_Intro.class.getSimpleName(), "onCreate: ");
        // Built here but only attached in onStart; Firebase calls it once on attach with the
        // current state and again on each sign-in or sign-out while it stays attached.
        mAuthListener = new FirebaseAuth.AuthStateListener() {

            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                //if the user is already logged in, they will be processed further
                if (user != null) {

                    //if the user is an annoymous user and has not requested an annoymous singup, they will be taken to the home screen
                    if (user.isAnonymous() && !anonymousSignUpRequested) {

                        // No transition animation, and finish drops the intro from the back stack
                        // so Back from the main screen does not return here.
                        Intent homeIntent = new Intent(Activity_Intro.this, Activity_Main.class);
                        startActivity(homeIntent);
                        overridePendingTransition(0, 0);
                        finish();

                        //if the user is an annoymous user and has requested an annoymous singup, they will be shown the intro
                    } else if (user.isAnonymous() && anonymousSignUpRequested) {
                        // The anonymous user sees the intro so they can pick Facebook or email
                        // sign-up.
                        StartNormalActivity();

                    } else {

                        // otherwise the user's profile is checked after a short delay
                        final Handler handler = new Handler();
                        // The profile read runs SIGN_DELAY_DURATION (500 ms) after the auth event,
                        // on the thread that created the Handler.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                // One-time read of the current user's record under the people
                                // reference.
                                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId())
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {

                                                //Proceed to the main activity if the user has a username and author setup
                                                if (dataSnapshot.hasChild("user_name") && dataSnapshot.hasChild("author")) {

                                                    //checking if the Activity_Main is open before proceeding
                                                    if (!Activity_Main.isStarted) {
                                                        Intent homeIntent = new Intent(Activity_Intro.this, Activity_Main.class);
                                                        startActivity(homeIntent);
                                                        overridePendingTransition(0, 0);
                                                    }

                                                    finish();
                                                    Log.e("Dana", "onDataChange: intro ");

                                                    // else the user is sent to finish signing up, unless the facebook data is already being handled
                                                } else if (!facebookDataRequested) {
                                                    Intent intent = new Intent(Activity_Intro.this, Activity_SignUp.class);
                                                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                                    // Activity_SignUp in the task instead of stacking
                                                    // another one.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.putExtra(KEY_SIGN_INCOMPLETE, true);
                                                    startActivity(intent);
                                                    overridePendingTransition(0, 0);
                                                    // The intro is not finished here, so it stays on the
                                                    // back stack beneath sign-up.
                                                    DismissLoadingBar();

                                                }

                                                //Sending a creation timestamp to the user data if has not got one already
                                                if (dataSnapshot.hasChild("created") == false && FirebaseUtil.getCurrentUserId() != null) {
                                                    FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("created")
                                                            .setValue(ServerValue.TIMESTAMP);

                                                }

                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });

                            }
                        }, SIGN_DELAY_DURATION);

                    }

                } else {
                    // User is signed out
                    if (!introShown) {
                        StartNormalActivity();
                    }

                    Log.e("WTF", "onAuthStateChanged: USER SIGNED OUT");


                }
            }
        };


    }


    /**
     * Sets up the Facebook SDK with the app id from resources, which ActionFaceBookLogin relies
     * on.
     */
    private void InitFacebook() {
        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_application_id));
    }

    /**
     * Starts OnClearFromRecentService with the "ClearApp" extra set to false each time this
     * activity is created.
     */
    private void InitClearService() {
        Intent intent = new Intent(this, OnClearFromRecentService.class);
        intent.putExtra("ClearApp", false);
        startService(intent);
    }

    /**
     * Inflates the intro layout, builds the card pager and wires the buttons; only called from the
     * auth listener, for a signed-out user or an anonymous user who asked to sign up.
     */
    final void StartNormalActivity() {
        setContentView(R.layout.activity_intro);
        ViewPager viewPager = findViewById(R.id.viewPager);


        Adapter_Introduction mPagerAdapter = new Adapter_Introduction();
        // Four cards in this order; the trailing numbers are their pager positions, 0 to 3.
        mPagerAdapter.addCardItem(new CardItem(R.string.intro_welcome_txt1, R.string.intro_welcome_txt2, R.drawable.intro_artwork_ic, this.getResources().getColor(R.color.dranovik_blue)));//0
        mPagerAdapter.addCardItem(new CardItem(R.string.intro_art_text1, R.string.intro_art_text2, R.drawable.intro_soun_ic, this.getResources().getColor(R.color.dranovik_orange)));//1
        mPagerAdapter.addCardItem(new CardItem(R.string.intro_music_txt1, R.string.intro_music_txt2, R.drawable.intro1_item2, this.getResources().getColor(R.color.dranovik_red)));//2
        mPagerAdapter.addCardItem(new CardItem(R.string.intro_reward_txt1, R.string.intro_reward_txt2, R.drawable.intro_reward_ic, this.getResources().getColor(R.color.dranovik_green)));//3

        // The transformer gets both the pager and adapter, and scaling is turned on before it is
        // installed as the page transformer.
        final ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mPagerAdapter);


        mCardShadowTransformer.enableScaling(true);


        viewPager.setAdapter(mPagerAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // With a limit of 3 and four pages, every page stays within range of any current page, for
        // example pages 1 to 3 from page 0, so no card view is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);

        InkPageIndicator inkPageIndicator = findViewById(R.id.mi_pager_indicator);
        inkPageIndicator.setViewPager(viewPager);

        Button buttonLogin = findViewById(R.id.Button_Login);
        Button buttonFacebook = findViewById(R.id.Button_Facebook);
        TextView skip_login = findViewById(R.id.skip_login);

        ViewUtil.SetOnTouchListener(buttonLogin);
        ViewUtil.SetOnTouchListener(buttonFacebook);

        // All three controls share onClick below, which tells them apart by view id.
        buttonLogin.setOnClickListener(Activity_Intro.this);
        buttonFacebook.setOnClickListener(this);
        skip_login.setOnClickListener(this);

        introShown = true;

    }

    /**
     * The loading bar stays up until onCancel, onError or the later steps after onSuccess dismiss
     * it, and the LOGIN analytics event is logged when login starts, not when it succeeds.
     */
    private void ActionFaceBookLogin() {
        showLoadingBar(getString(R.string.default_dialog_logging_text));

        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered on each tap, and it routes to this activity's onSuccess,
        // onCancel and onError.
        loginManager.registerCallback(mCallbackManager, this);
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

        Bundle bundle = new Bundle();
        bundle.putString("type", "facebook");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * Requests the user's Facebook profile, merges it into the users record for the current
     * Firebase uid, then opens Activity_SignUp with a username suggestion; called only when the
     * people record has no user_name.
     */
    private void getfacebookData(final AccessToken token) {

        // Set before the request so the auth listener's delayed profile check no longer opens
        // sign-up itself.
        facebookDataRequested = true;

        GraphRequest request = GraphRequest.newMeRequest(
                token,
                (object, response) -> {

                    // With a null object nothing below runs, so neither the write nor navigation
                    // happens.
                    if (object != null) {
                        Country.getCountryFromSIM(getApplicationContext());

                        //Grabing the required variables from the facebook data
                        try {
                            // getString throws JSONException when a field is absent, for example
                            // email when that permission was not granted; the catch only prints
                            // the stack trace, so no write or navigation follows.
                            String email = object.getString("email");
                            String name = object.getString("name");
                            String id = object.getString("id");

                            String first_name = response.getJSONObject().getString("first_name");
                            String last_name = response.getJSONObject().getString("last_name");

                            Map<String, Object> map = new HashMap<>();
                            // "id" holds the Firebase uid, while "facebook_id" keeps the Facebook
                            // user id.
                            map.put("id", FirebaseUtil.getCurrentUserId());
                            map.put("facebook_id", id);
                            map.put("display_name", name);
                            map.put("first_name", first_name);
                            map.put("last_name", last_name);
                            // Profile picture address is built from the Facebook id and asks for a
                            // large 400 by 400 picture.
                            map.put("profile_url", "http://graph.facebook.com/" + id + "/picture?type=large&redirect=true&width=400&height=400"); //picture url
                            map.put("email", email);
                            map.put("signed_in", ServerValue.TIMESTAMP);

                            Picasso.with(this).load("http://graph.facebook.com/" + id + "/picture?type=large&redirect=true&width=400&height=400");

                            // updateChildren merges only these keys under the uid, leaving the
                            // record's other children as they are.
                            FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).updateChildren(map)
                                    .addOnSuccessListener(aVoid -> {

                                        Intent intent = new Intent(this, Activity_SignUp.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra(KEY_SIGN_INCOMPLETE, true);
                                        // The suggestion joins the names with an underscore, for
                                        // example "Jane" and "Doe" give "Jane_Doe".
                                        intent.putExtra(KEY_SUGGESTED_USERNAME, first_name + "_" + last_name);

                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        DismissLoadingBar();

                                    }).addOnFailureListener(e -> {
                                        ShowSnackBar(getString(R.string.snakbar_default_error), true);
                                        DismissLoadingBar();
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

        // We set parameters to the request
        Bundle parameters = new Bundle();
        // Fields asked of the Graph API; the "fields" parameter must be set before executeAsync to
        // get first_name and last_name back.
        parameters.putString("fields", "id,name,email,first_name,last_name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Converts a Facebook token into a Firebase credential, then signs in with it or links it to
     * the anonymous account, and routes the user from the completion listener.
     */
    private void handleFacebookAccessToken(final AccessToken token) {

        OnCompleteListener onCompleteListener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                // This read starts whether or not the auth task succeeded, keyed by whatever uid
                // is current at that moment.
                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                // Only user_name is checked here, unlike the auth listener, which
                                // also needs author before opening the main screen.
                                if (dataSnapshot.hasChild("user_name")) {
                                    // Calls UserActions.UpdateLogInTimeStamp before leaving for
                                    // the main screen.
                                    UserActions.UpdateLogInTimeStamp();
                                    DismissLoadingBar();

                                    //checking if the Activity_Main is open before proceeding
                                    if (!Activity_Main.isStarted) {
                                        Intent homeIntent = new Intent(Activity_Intro.this, Activity_Main.class);
                                        startActivity(homeIntent);
                                        overridePendingTransition(0, 0);
                                    }

                                    finish();

                                    // Condition will be true if the user has no username yet
                                } else {

                                    //getting the user's facebook data
                                    getfacebookData(token);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                DismissLoadingBar();
                            }
                        });

                // If sign in fails, display a message to the user
                if (!task.isSuccessful()) {

                    //display error message and remove loading bar
                    ShowSnackBar(getString(R.string.snak_bar_auth_failed), true);
                    DismissLoadingBar();
                }

            }
        };

        //pauseing auth listener if it is started
        mAuth.removeAuthStateListener(mAuthListener);

        // Wraps the Facebook token string as a Firebase credential.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

        //an anonymous user who asked to sign up gets the facebook account linked
        if (anonymousSignUpRequested) {
            // Linking needs a current user and keeps the anonymous account's uid, so data stored
            // under that uid stays with the user.
            mAuth.getCurrentUser().linkWithCredential(credential)
                    .addOnCompleteListener(this, onCompleteListener);
        } else {
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, onCompleteListener);
        }

    }

    /**
     * On success this only dismisses the loading bar; the attached auth listener then sees an
     * anonymous user and, when anonymousSignUpRequested is false, opens Activity_Main.
     */
    public void signInAnonymously() {

        showLoadingBar(getString(R.string.starting_loadingbar));

        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success
                            Log.d(Activity_Intro.class.getSimpleName(), "signInAnonymously:success");

                            DismissLoadingBar();

                        } else {
                            // Sign in failed
                            Log.d(Activity_Intro.class.getSimpleName(), "signInAnonymously:failure", task.getException());
                            DismissLoadingBar();

                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding to mCallbackManager is what delivers the Facebook login activity's result to
        // onSuccess, onCancel or onError.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        // Passes the Facebook access token on to the Firebase sign-in step.
        handleFacebookAccessToken(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        DismissLoadingBar();
    }

    @Override
    public void onError(FacebookException error) {
        // A network failure is recognised by the text "ERR_INTERNET_DISCONNECTED" in the message
        // and gets its own snackbar text.
        if (error.getMessage().contains("ERR_INTERNET_DISCONNECTED")) {
            ShowSnackBar(this.getString(R.string.snakbar_network_error), true);
        } else {
            ShowSnackBar(this.getString(R.string.snakbar_default_error), true);
        }
        DismissLoadingBar();
        // Besides the snackbar, the raw message is logged to Crashlytics and shown in a long
        // toast.
        Crashlytics.log(error.getMessage().toString());
        Toast.makeText(this, "Error" + error.getMessage().toString(), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onStart() {
        super.onStart();


        // Attaching in onStart and detaching in onStop limits routing to while the activity is
        // visible; each return to the foreground fires the listener again with the current user.
        if (mAuthListener != null)
            mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();


        if (mAuthListener != null)
            mAuth.removeAuthStateListener(mAuthListener);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e(Activity_Intro.class.getSimpleName(), "onDestroy: ");
    }

    @Override
    public void onClick(View view) {
        // Email login opens Activity_login without finishing the intro.
        if (view.getId() == R.id.Button_Login) {
            startActivity(new Intent(Activity_Intro.this, Activity_login.class));

        } else if (view.getId() == R.id.Button_Facebook) {
            ActionFaceBookLogin();

        } else if (view.getId() == R.id.skip_login) {
            // Anonymous users who asked to sign up go back to the previous screen. Other anonymous
            // users sign in anonymously. When isUserAnonymous() is false, only the analytics event
            // below happens.
            if (FirebaseUtil.isUserAnonymous() && anonymousSignUpRequested) {

                onBackPressed();

            } else if (FirebaseUtil.isUserAnonymous()) {
                signInAnonymously();
            }

            // Logged on every skip tap, whichever branch above ran.
            FirebaseAnalytics.getInstance(this).logEvent("skip_into", null);

        }

    }
}
