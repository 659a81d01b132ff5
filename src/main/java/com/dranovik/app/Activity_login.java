package com.dranovik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Fragments.Fragment_SignIn;
import com.dranovik.app.Fragments.Fragment_Sign_RecoverPw;
import com.dranovik.app.Interfaces.Listener_SignIn_Selector;
import com.dranovik.app.Server.UserActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

/**
 * E-mail sign-in host. It shows Fragment_SignIn, signs the user in for it and routes the user the
 * way Activity_Intro does; it also opens password recovery and sign-up.
 */
public class Activity_login extends BaseActivity implements Listener_SignIn_Selector {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_login);

        // A re-created screen gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment_SignIn()).commit();
        }
    }

    @Override
    public void SignInManually(String email, String password, final TextView emailErrorView, final TextView passwordErrorView) {
        showLoadingBar(getString(R.string.default_dialog_logging_text));

        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "email");
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                RouteUser();
            } else {
                DismissLoadingBar();
                String message = task.getException() == null ? null : task.getException().getMessage();
                // Failures are told apart by message text: a wrong password goes under the password
                // field, a network failure to a snackbar, anything else (unknown or badly formatted
                // address) under the e-mail field.
                if (message == null) {
                    ShowSnackBar(getString(R.string.snak_bar_auth_failed), true);
                } else if (message.contains("A network error")) {
                    ShowSnackBar(getString(R.string.snakbar_network_error), true);
                } else if (message.contains("password")) {
                    passwordErrorView.setText(message);
                } else {
                    emailErrorView.setText(message);
                }
            }
        });
    }

    /**
     * A profile with both user_name and author is complete and goes home; any other goes on to
     * sign-up at the username step.
     */
    private void RouteUser() {
        FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        DismissLoadingBar();
                        if (dataSnapshot.hasChild("user_name") && dataSnapshot.hasChild("author")) {
                            UserActions.UpdateLogInTimeStamp();
                            // Other screens read the author type from here.
                            if (dataSnapshot.hasChild("type")) {
                                new SharedPref(Activity_login.this).SaveString("mAuthorType", dataSnapshot.child("type").getValue().toString());
                            }
                            if (!Activity_Main.isStarted) {
                                startActivity(new Intent(Activity_login.this, Activity_Main.class));
                                overridePendingTransition(0, 0);
                            }
                            finish();
                        } else {
                            Intent intent = new Intent(Activity_login.this, Activity_SignUp.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(Activity_Intro.KEY_SIGN_INCOMPLETE, true);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        DismissLoadingBar();
                    }
                });
    }

    @Override
    public void onBottomSelected(View clickedview) {
        int id = clickedview.getId();
        if (id == R.id.EditText_ForgetPassword) {
            // Back returns to the sign-in form.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment_Sign_RecoverPw()).addToBackStack(null).commit();
        } else if (id == R.id.sign_up || id == R.id.sign_up2) {
            startActivity(new Intent(this, Activity_SignUp.class));
        }
    }
}
