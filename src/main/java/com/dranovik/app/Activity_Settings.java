/*
 * Hosts the settings pages as fragments in one container and carries out the actions they request
 * through the Listener_Settings_Selector callbacks. Most callbacks put a fragment on the back
 * stack, either added over the current one or replacing it. Others open a web page or the store,
 * sign the user out, or start avatar selection. A picked image comes back through onActivityResult
 * and goes to cropping; the cropped result is then decoded and uploaded as the new avatar. The
 * StartEditProfile extra opens the screen on profile editing and changes how back leaves it.
 */
package com.dranovik.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Fragments.Fragment_Settings_Libraries;
import com.dranovik.app.Fragments.Fragment_Settings_PhotoCredit;
import com.dranovik.app.Fragments.Fragment_Sign_Name;
import com.dranovik.app.Fragments.Fragment_settings_EditProfile;
import com.dranovik.app.Fragments.Fragment_settings_about;
import com.dranovik.app.Fragments.Fragment_settings_biography;
import com.dranovik.app.Fragments.Fragment_settings_changepassword;
import com.dranovik.app.Fragments.Fragment_settings_contact;
import com.dranovik.app.Fragments.Fragment_settings_country;
import com.dranovik.app.Fragments.Fragment_settings_feedback;
import com.dranovik.app.Fragments.Fragment_settings_home;
import com.dranovik.app.Fragments.Fragment_settings_payment;
import com.dranovik.app.Fragments.Fragment_sign_genres;
import com.dranovik.app.Fragments.Fragment_sign_type_artist;
import com.dranovik.app.Fragments.Fragment_sign_type_choice;
import com.dranovik.app.Fragments.Fragment_sign_type_musician;
import com.dranovik.app.Fragments.Fragment_sign_username;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.Server.UserActions;

import java.io.FileNotFoundException;

public class Activity_Settings extends BaseActivity implements View.OnClickListener, Listener_Settings_Selector {

    /**
     * Crops are square (1:1) and produced at 300 by 300 pixels; all four values are passed to
     * startCropActivity.
     */
    private static final int CROP_RATIO_X = 1;
    private static final int CROP_RATIO_Y = 1;
    private static final int CROP_RESOLUTION_X = 300;
    private static final int CROP_RESOLUTION_Y = 300;
    /**
     * Intent extra key; a value of true opens profile editing directly instead of the settings
     * home.
     */
    public static final String StartEditProfile = "StartEditProfile";
    /**
     * Read once in onCreate and checked again in onBackPressed.
     */
    private Boolean StartEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(),"root");
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        StartEdit = getIntent().getBooleanExtra(StartEditProfile, false);

        // In this mode the edit fragment goes into an empty container through a transaction with a
        // back-stack entry, and the settings home is not placed.
        if (StartEdit){
            onEditProfile();

        }else{
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment_settings_home()).commit();
        }

        // Keeps the soft keyboard hidden when the window gains focus, so text fields in the
        // settings pages do not raise it on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first and pops the top back-stack entry, or finishes when none
        // is left. In edit-start mode the activity then also sets RESULT_LOGGED_OUT and finishes,
        // so a single back press leaves the screen with that result.
        super.onBackPressed();

        if (StartEdit){
            Log.e("SettingsLog", "onBackPressed: Sent");
            setResult(Activity_Main.RESULT_LOGGED_OUT);
            finish();

        }
    }

    /**
     * Takes a View so it can serve as a click handler, and gives the back arrow the same behaviour
     * as the system back button.
     */
    public void onBackArrow (View view){onBackPressed();}

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onEditProfile() {
        // replace removes the current fragment, and the named back-stack entry brings it back when
        // back is pressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment_settings_EditProfile(), "Fragment_settings_EditProfile").addToBackStack("Fragment_settings_EditProfile").commit();

    }

    @Override
    public void onLogOut() {
        // Local data is removed before both sign-outs. The intro screen is then started with a
        // Log_out flag, and this screen returns RESULT_LOGGED_OUT to the activity that started it.
        DBHelper.getInstance(this).DeleteDatabase();

        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();

        Intent mLoginIntent = new Intent(this, Activity_Intro.class);
        mLoginIntent.putExtra("Log_out",true);
        startActivity(mLoginIntent);
        this.setResult(Activity_Main.RESULT_LOGGED_OUT);
        this.finish();

    }

    @Override
    public void ChangeAvatar() {
        openImagePicker();
    }

    @Override
    public void ChangePassword() {
        // add keeps the current fragment underneath the new one, and the back-stack entry removes
        // the new one again on back.
        getSupportFragmentManager().beginTransaction().add(R.id.container,new Fragment_settings_changepassword()).addToBackStack(null).commit();

    }

    @Override
    public void onTerms() {

        // The terms, DMCA, FAQ and privacy entries each open a fixed web page through ACTION_VIEW,
        // which leaves the choice of app to the system.
        Intent mBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/terms.html"));
        startActivity(mBrowserIntent);
    }

    @Override
    public void onDMCA() {
        Intent mBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/dmca.html"));
        startActivity(mBrowserIntent);
    }

    @Override
    public void onFAQ() {


        Intent mBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/faq.html"));
        startActivity(mBrowserIntent);
    }

    @Override
    public void onAbout() {
        getSupportFragmentManager().beginTransaction().add(R.id.container,new Fragment_settings_about()).addToBackStack(null).commit();


    }

    @Override
    public void onPrivacy() {

        Intent mBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacy.html"));
        startActivity(mBrowserIntent);
    }

    @Override
    public void onLibraries() {
        getSupportFragmentManager().beginTransaction().add(R.id.container,new Fragment_Settings_Libraries()).addToBackStack(null).commit();
    }

    @Override
    public void onPhotoCredits() {
        getSupportFragmentManager().beginTransaction().add(R.id.container,new Fragment_Settings_PhotoCredit()).addToBackStack(null).commit();
    }

    @Override
    public void onFeedbackHome() {
        // Feedback, like genres, replaces the current fragment instead of covering it; the
        // back-stack entry restores the old one on back.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,new Fragment_settings_feedback()).addToBackStack(null).commit();

    }

    @Override
    public void onRateApp() {
        // The store's own URI scheme is tried first. If no app handles it, startActivity throws
        // ActivityNotFoundException and the same page opens on the web instead.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, hence the version check. With these
        // flags the store opens as a separate task that is not kept in history, so leaving it
        // returns to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void OnPayment() {
        getSupportFragmentManager().beginTransaction().add(R.id.container,new Fragment_settings_payment()).addToBackStack(null).commit();
    }

    @Override
    public void ChangeGenres() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment_sign_genres(), "Fragment_sign_genres").addToBackStack(null).commit();
    }

    @Override
    public void ChangeDisplayName(String DisplayName,String DisplayName_Last) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment_Sign_Name.newInstance(DisplayName,DisplayName_Last), "Fragment_Sign_Name").addToBackStack(null).commit();

    }


    @Override
    public void ChangeUser_Name(String UserName) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment_sign_username.newInstance(UserName,true), "Fragment_sign_username").addToBackStack(null).commit();

    }

    @Override
    public void ChangeUserType() {
        // The entry is named so that the back stack can later be popped back to it by name,
        // together with any entries added above it.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new Fragment_sign_type_choice(), "Fragment_sign_type_choice").addToBackStack("Fragment_sign_type_choice").commit();

    }

    @Override
    public void ChangeUserType_Artist() {
        getSupportFragmentManager().beginTransaction().add(R.id.container, new Fragment_sign_type_artist(), "Fragment_sign_type_artist").addToBackStack(null).commit();

    }

    @Override
    public void ChangeUserType_Musician() {
        getSupportFragmentManager().beginTransaction().add(R.id.container, new Fragment_sign_type_musician(), "Fragment_sign_type_musician").addToBackStack(null).commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results lead to cropping or upload. A crop error arrives with its own
        // result code and is handled below.
        if (resultCode == RESULT_OK) {

            // Request code 1 is treated as the picked image, which is sent to square cropping at
            // the sizes above.
            if (requestCode == 1) {

                if (data.getData() != null) {

                    startCropActivity(data.getData(), CROP_RATIO_X, CROP_RATIO_Y, CROP_RESOLUTION_X, CROP_RESOLUTION_Y,true);

                } else {
                    Toast.makeText(this, "Can't Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }

        // Checked outside the RESULT_OK branch because a failed crop returns UCrop.RESULT_ERROR
        // instead of RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropResult(@NonNull Intent result) {

        // UCrop.getOutput gives the URI of the cropped image, or null when the result carries
        // none.
        final Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            Bitmap bitmap;
            try {
                // The loading bar appears after the upload call is made. If the file cannot be
                // opened, the method returns with no upload and no message.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                UserActions.UpdateUserAvatar(bitmap, this, "AvatarPic");
                showLoadingBar(getString(R.string.loading_bar_updating));

            } catch (FileNotFoundException e) {
                return;
            }
        } else {
            Toast.makeText(this, "Failed to Get Cropped Image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ChangeBiography(String Biography) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, Fragment_settings_biography.newInstance(Biography), "Fragment_sign_username").addToBackStack(null).commit();

    }

    @Override
    public void ChangeCountry(String country) {
        getSupportFragmentManager().beginTransaction().add(R.id.container,Fragment_settings_country.newInstance(country),"Fragment_settings_country").addToBackStack(null).commit();
    }

    @Override
    public void ChangeContact_Info(String facebook, String twitter, String soundcloud, String website, String dribbble, String behance, String instagram) {
        getSupportFragmentManager().beginTransaction().add(R.id.container,Fragment_settings_contact.newInstance(facebook,twitter,soundcloud,website,dribbble,behance,instagram),"Fragment_settings_country").addToBackStack(null).commit();
    }

}
