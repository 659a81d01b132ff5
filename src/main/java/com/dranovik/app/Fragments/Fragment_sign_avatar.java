/*
 * Lets the user choose a profile picture, shows it in a pulsing view, and hands control back to
 * the host on Submit. Tapping the PulseView checks storage permissions on API 23 and up and opens
 * a gallery chooser. onActivityResult then passes the picked Uri to the host BaseActivity's crop
 * screen, and the crop result is decoded, given to UserActions.UpdateUserAvatar and drawn through
 * BitmapUtil.getCroppedBitmap. While a user is signed in, initUI listens to that user's
 * profile_url node and loads each value through Picasso into the same view, and onDestroy detaches
 * that listener. The host must implement Listener_SignUp_Selector, and picking and cropping also
 * cast it to BaseActivity.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Server.UserActions;
import com.dranovik.app.Utils.BitmapUtil;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.PulseView;

import java.io.FileNotFoundException;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Fragment_sign_avatar extends Fragment implements View.OnClickListener {

    /**
     * Request code for the gallery chooser, matched in onActivityResult; it must differ from
     * UCrop.REQUEST_CROP because both are case labels of the same switch.
     */
    private final static int REQUEST_SELECT_PICTURE_2 = 0x02;
    /**
     * Output width and height (500 by 500), together with the 1:1 ratio pair below, are all passed
     * to the host's startCropActivity for the picked image.
     */
    private static final int CROP_RESOLUTION_X = 500;
    private static final int CROP_RESOLUTION_Y = 500;
    private static final int CROP_RATIO_X = 1;
    private static final int CROP_RATIO_Y = 1;
    @BindView(R.id.PulseView)
    PulseView mPulseView;
    @BindView(R.id.Button_Submit)
    Button Button_Submit;
    @BindView(R.id.LayoutHoster)
    LinearLayout LayoutHoster;
    /**
     * Host activity cast in onAttach; Submit calls its Signup_Type_Choice_Register.
     */
    private Listener_SignUp_Selector mCallback;
    /**
     * Kept so onDestroy can detach the same instance that initUI attached; it stays null when no
     * user was signed in when initUI ran.
     */
    private ValueEventListener valueEventListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_avatar, group, false);
        // Fills the @BindView fields from the inflated layout; they are null until this runs, so
        // listeners are only wired in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Button_Submit.setOnClickListener(this);
        mPulseView.setOnClickListener(this);

        ViewUtil.SetOnTouchListener(Button_Submit);
        initUI();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, rather than at the first Submit tap, when the host does not
        // implement the callback interface.
        try {
            mCallback = (Listener_SignUp_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener_Feedback_Selector");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPulseView) {
            // Below API 23 storage permissions are granted at install, so the picker opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSION = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
                // With both permissions held the picker opens now; otherwise only the runtime
                // request with code 2909 is made, and this tap opens nothing.
                if (hasPermissions(getActivity(), PERMISSION)) {
                    OpenDefaultGalleryPicker();
                } else {
                    requestPermissions(
                            new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}
                            , 2909);
                }

            } else {
                OpenDefaultGalleryPicker();
                Log.e("Avatar", "onClick: 3");
            }
        } else if (view == Button_Submit) {
            mCallback.Signup_Type_Choice_Register();
        }
    }

    /**
     * Returns false at the first permission not granted and true otherwise, including below API
     * 23, for a null context or array, and for an empty array. Example: READ granted but WRITE
     * denied gives false when WRITE is checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Show chooser dialog to allow user to pick a picture from the gallery.
     */
    private void OpenDefaultGalleryPicker() {


        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(Intent.createChooser(intent, getString(R.string.accountSettings)), REQUEST_SELECT_PICTURE_2);

    }

    private void initUI() {

        // Without a signed-in user there is no profile node to watch, so the pulse is stopped and
        // the view keeps whatever icon it has.
        if (FirebaseUtil.getCurrentUserId() != null) {
            mPulseView.setVisibility(View.VISIBLE);


            // Fires once with the current value and again on every later change of profile_url, so
            // each change reloads the image.
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    mPulseView.setVisibility(View.VISIBLE);

                    // exists() guarantees a non-null value, so getValue().toString() is the stored
                    // URL string; a missing node stops the pulse instead.
                    if (dataSnapshot.exists()) {

                        // Picasso decodes the image scaled to 300 by 300 and hands it to the
                        // Target on success; failures and the placeholder stage do nothing,
                        // leaving the current icon.
                        Picasso.with(getActivity())
                                .load(dataSnapshot.getValue().toString())
                                .resize(300, 300)
                                .into(new com.squareup.picasso.Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // A load that ends after the user moved on has no screen
                                        // (and no loading bar) to update.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.getCroppedBitmap(bitmap));
                                        mPulseView.setIconDrawable(drawable);
                                        mPulseView.invalidate();
                                        mPulseView.startPulse();
                                        mPulseView.setVisibility(View.VISIBLE);

                                        // Each loaded profile image is also passed to
                                        // UserActions.UpdateUserAvatar under the name AvatarPic,
                                        // the same call the crop path makes.
                                        UserActions.UpdateUserAvatar(bitmap, getActivity(), "AvatarPic");

                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });

                    } else {
                        mPulseView.finishPulse();
                        mPulseView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };

            // Listens on the profile_url child of the current user's node under getPeopleRef;
            // onDestroy must detach from this same path.
            FirebaseUtil.getPeopleRef()
                    .child(FirebaseUtil.getCurrentUserId())
                    .child("profile_url")
                    .addValueEventListener(valueEventListener);

        } else {
            mPulseView.finishPulse();
            mPulseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads the cropped image as the user's avatar and shows it.
     *
     * @param result crop result Intent, read with {@link UCrop#getOutput(Intent)}.
     */
    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput yields the cropped file's Uri, or null when the crop produced none,
        // which shows the failure toast.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                // The decoded bitmap is sent to UpdateUserAvatar first and then shown; if the Uri
                // cannot be opened, the FileNotFoundException is dropped and neither step happens.
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(resultUri));
                UserActions.UpdateUserAvatar(bitmap, getActivity(), "AvatarPic");
                BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapUtil.getCroppedBitmap(bitmap));
                mPulseView.setIconDrawable(drawable);
                mPulseView.invalidate();
                mPulseView.startPulse();

            } catch (FileNotFoundException e) {
            }
        } else {
            Toast.makeText(getActivity(), R.string.toast_failed_to_crop_image, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are routed by request code: a pick goes to the host's crop
        // screen with the 1:1, 500 by 500 settings, and a crop result goes to handleCropResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PICTURE_2:
                    // A result without a data Uri cannot be cropped, so a toast is shown instead.
                    if (data.getData() != null) {
                        ((BaseActivity) getActivity()).startCropActivity(data.getData(), CROP_RATIO_X, CROP_RATIO_Y, CROP_RESOLUTION_X, CROP_RESOLUTION_Y, true);
                    } else {
                        Toast.makeText(getActivity(), "Can't Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }
        }
        // Checked apart from RESULT_OK and for any request code, so a crop error reaches the
        // host's handleCropError.
        if (resultCode == UCrop.RESULT_ERROR) {
            ((BaseActivity) getActivity()).handleCropError(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a listener added by initUI is removed, from the same path it was added on; the user
        // id is read again here to rebuild that path.
        if (valueEventListener != null) {

            if (FirebaseUtil.getCurrentUserId() != null)
                FirebaseUtil.getPeopleRef()
                        .child(FirebaseUtil.getCurrentUserId())
                        .child("profile_url")
                        .removeEventListener(valueEventListener);
        }
    }

}
