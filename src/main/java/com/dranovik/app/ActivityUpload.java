/*
 * Collects the title, description, categories and tags for an artwork or sound and starts its
 * upload. onCreate reads the intent extras. For artwork it decodes the full bitmap and requests
 * two resized copies, which arrive in onBitmapResized; the smaller one is shown and sent for
 * auto-tagging. For sound it shows the album art, and tapping the thumbnail lets the user pick and
 * crop a new cover that replaces resultUri. Submit disables the button, shows the policy dialog
 * until it has been agreed to once, then uploadFile validates, builds the model, starts the
 * matching upload task and finishes with RESULT_COMPLETE.
 */
package com.dranovik.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.Interfaces.Listener_Upload_Tasks;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.Server.Upload.UploadArtworkObject;
import com.dranovik.app.Server.Upload.UploadAutoTagging;
import com.dranovik.app.Server.Upload.UploadSoundObject;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.LoadResizedBitmapTask;
import com.dranovik.app.Utils.MediaStoreHelper;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Views.TagGroup;
import com.dranovik.app.Views.TagsLayout;
import com.dranovik.app.Views.DranovikEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActivityUpload extends BaseActivity implements View.OnClickListener, Listener_Upload_Tasks {
    /**
     * Extra holding the artwork path, either absolute or a MediaStore id without a leading slash;
     * ActionFullView passes it on under the same key.
     */
    public static final String KEY_AVIARY_OUTPUT_PATH = "URI";
    public static final String KEY_OBJECT_TYPE = "key_object_type";
    public static final String KEY_SOUND_TITLE = "key_sound_title";
    public static final String KEY_SOUND_DURATION = "key_sound_duration";
    public static final String KEY_SOUND_ALBUMART_PATH = "key_sound_albumart_path";
    public static final String KEY_FILE_URI = "key_file_uri";
    public static final String KEY_SOUND_CUT_MS = "key_sound_cut_ms";
    /**
     * Set just before finish once an upload task has been started.
     */
    public static final int RESULT_COMPLETE = 2828;
    /**
     * SharedPref flag that is true once the user has agreed to the upload policy, so later submits
     * skip the dialog.
     */
    private static final String KEY_UPLOAD_POLICY_DIALOG = "key_upload_policy_dialog";
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * onBitmapResized tells the two resized copies apart by comparing against
     * LARGE_THUMBNAIL_DIMENSION, so the two sizes must differ.
     */
    private static final int THUMBNAIL_DIMENSION = 250;
    private static final String TAG = "ActivityUpload";
    /**
     * The crop produces a square: aspect 10:10 and 1000x1000 output.
     */
    private static final int CROP_RESOLUTION_X = 1000;
    private static final int CROP_RESOLUTION_Y = 1000;
    private static final int CROP_RATIO_X = 10;
    private static final int CROP_RATIO_Y = 10;
    /**
     * Also sizes the sound cover: LoadDefaultAlbumArt scales it to 700 - 200 = 500 px square.
     */
    private static final int LARGE_THUMBNAIL_DIMENSION = 700;

    @BindView(R.id.upload_description)
    DranovikEditText mDescription;
    @BindView(R.id.upload_title)
    DranovikEditText mTitle;
    @BindView(R.id.Button_Submit)
    Button mButton;
    @BindView(R.id.upload_Categories)
    TagsLayout mCategories;
    @BindView(R.id.upload_tags)
    TagGroup mTags;
    @BindView(R.id.upload_thumb)
    ImageView mThumbView;
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mButtonParent;
    private String mObjectType;
    private long mSoundDuration;
    private String mArtworkPath;
    private String mSoundAlbumArtPath;
    /**
     * The full, large and small bitmaps are all required; the artwork branch of uploadFile stops
     * if any is null.
     */
    private Bitmap WallpaperBitmap;
    private Bitmap ThumbBitmap;
    private Bitmap LargeThumbBitmap;
    /**
     * Cover image for the sound upload, set by LoadDefaultAlbumArt or handleCropResult; null means
     * no cover.
     */
    private Uri resultUri;
    private SharedPref sharedPref;
    private long mSoundCutMs;
    /**
     * Passed unchanged to InitSound; the extra defaults to the text "null" when absent.
     */
    private String mFileURI;


    /**
     * The intent must carry extras; the object type decides between the artwork and the sound
     * setup.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getClass().getSimpleName(), "root");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_upload);
        // Must follow setContentView so the @BindView fields are filled before the code below uses
        // them.
        ButterKnife.bind(this);
        sharedPref = new SharedPref(this);
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        mObjectType = bundle.getString(KEY_OBJECT_TYPE);
        mTitle.setText(bundle.getString(KEY_SOUND_TITLE));
        mSoundDuration = bundle.getInt(KEY_SOUND_DURATION, 0);
        mSoundCutMs = bundle.getInt(KEY_SOUND_CUT_MS, 0);
        mFileURI = bundle.getString(KEY_FILE_URI, "null");
        mSoundAlbumArtPath = bundle.getString(KEY_SOUND_ALBUMART_PATH, "null");
        mButton.setOnClickListener(this);
        mThumbView.setOnClickListener(this);
        // Needs mObjectType, which is read a few lines above, to choose the genre node and the
        // check mode.
        SetupCategories();
        // Only artwork reads a path and builds bitmaps; every other type gets the album-art setup.
        if (mObjectType.equals(com.dranovik.app.Models.Object.ItemType.artwork.toString())) {
            mArtworkPath = bundle.getString(KEY_AVIARY_OUTPUT_PATH);
            PrepareArtwork();
        } else {
            LoadDefaultAlbumArt();
        }
    }

    /**
     * Sends the small thumbnail to UploadAutoTagging and keeps only tags scoring 80 or more;
     * scores of 92 and 75 keep just the first. An empty result leaves the tag view unchanged. It
     * is called from onBitmapResized once the small copy has arrived.
     */
    public void test_tagging() {

        new UploadAutoTagging(ThumbBitmap, this, tags -> {
            if (tags.size() == 0)
                return;
            ArrayList<String> taglist = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).getValue() >= 80) {
                    Log.e(TAG, "test_tagging: name " + tags.get(i).getName() + " value " + tags.get(i).getValue());
                    taglist.add(tags.get(i).getName());
                }
            }
            mTags.setTags(taglist);
            mTitle.setFocusable(true);
        }).execute();
    }

    /**
     * Loads the sound's album art as the default cover. The sound upload sends resultUri, so it is
     * set to this URI. If the file can't be opened or is no image, it is cleared instead.
     */
    private void LoadDefaultAlbumArt() {
        if (mSoundAlbumArtPath != null) {
            ContentResolver c = getContentResolver();
            Uri uri = Uri.parse(mSoundAlbumArtPath);
            try {
                InputStream stream = c.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap == null) {
                    resultUri = null;
                    return;
                }
                // Scales to a fixed 500x500 regardless of the source aspect ratio.
                ThumbBitmap = Bitmap.createScaledBitmap(bitmap, LARGE_THUMBNAIL_DIMENSION - 200, LARGE_THUMBNAIL_DIMENSION - 200, true);
                mThumbView.setImageBitmap(ThumbBitmap);
                resultUri = uri;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resultUri = null;
                Log.e(TAG, "onActivityResult: " + e.getMessage());
            }
        }
    }

    /**
     * Agree stores true and uploads right away. Disagree stores false and re-enables submit, so
     * the next tap shows the dialog again.
     */
    private void ShowPolicyDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.upload_policy_dialog_title)
                .content(R.string.Upload_Dialog_contents)
                .positiveText(R.string.policy_dialog_agree)
                .negativeText(R.string.policy_dialog_disagree)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                .onPositive((dialog, which) -> {
                            sharedPref.SaveBoolean(KEY_UPLOAD_POLICY_DIALOG, true);
                            uploadFile();
                        }
                )
                .onNegative((dialog, which) -> {
                            sharedPref.SaveBoolean(KEY_UPLOAD_POLICY_DIALOG, false);
                            mButton.setEnabled(true);
                        }
                )
                .show();
    }

    /**
     * Categories allow multiple choices except for sound, which is single choice. The genre keys
     * under the object type are read once. Each key is lowercased and paired with a localized
     * label.
     */
    private void SetupCategories() {
        mCategories.setSingleCheckMode(false);
        mCategories.setAlwaysHasChecked(true);
        mCategories.setMarkTag(true);
        if (mObjectType.equals("sound"))
            mCategories.setSingleCheckMode(true);
        ArrayList<TagItem> tagItems = new ArrayList<>();
        FirebaseUtil.GetBaseGenre().child(mObjectType).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    TagItem item = new TagItem(StringUtils.lowerCase(childSnapshot.getKey().toString()), Utils.GetStringValue(ActivityUpload.this, StringUtils.lowerCase(childSnapshot.getKey().toString())));
                    tagItems.add(item);
                    // The view is built once the list size reaches the child count, that is after
                    // the last child. An empty snapshot never builds it.
                    if (tagItems.size() == dataSnapshot.getChildrenCount()) {
                        mCategories.SetupView(tagItems);
                        tagItems.clear();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Relative paths are taken as MediaStore ids and resolved to a file path. The full
     * bitmap is decoded here. The two smaller copies load asynchronously and arrive in
     * onBitmapResized.
     */
    private void PrepareArtwork() {
        if (mArtworkPath != null) {
            if (!mArtworkPath.startsWith("/")) {
                mArtworkPath = MediaStoreHelper.getRealPathFromURI(getApplicationContext(),
                        Uri.parse("content://media/" + mArtworkPath));
            }
            File file = new File(mArtworkPath);
            // If the file is missing, no bitmaps load, and uploadFile later stops with "Failed to
            // Load".
            if (file.exists()) {
                WallpaperBitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); // Full-size bitmap for the upload.
                Uri uri = Uri.fromFile(file);
                // Both loads run asynchronously and can finish in either order; onBitmapResized
                // sorts them by their dimension.
                resizeBitmap(uri, LARGE_THUMBNAIL_DIMENSION);
                resizeBitmap(uri, THUMBNAIL_DIMENSION);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The custom transition is applied after the default back handling.
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_right2, R.anim.exit_to_left2);
    }

    /**
     * Checks the title first, then the categories. The first one missing shakes the button's
     * parent, shows a snackbar and returns false. It returns true only when both are present.
     */
    private boolean ValidateInputs() {
        boolean result = false;
        if (TextUtils.isEmpty(mTitle.getText().toString())) {
            mButtonParent.startAnimation(UtilAnimator.shakeError());
            ShowSnackBar("Title is missing.", true);
            return false;
        } else
            result = true;
        if (mCategories.getTagslist().size() != 0) {
            result = true;
        } else {
            mButtonParent.startAnimation(UtilAnimator.shakeError());
            ShowSnackBar("Category is missing.", true);
            return false;
        }
        return result;
    }

    /**
     * Expects the submit button to be disabled already; each early return re-enables it.
     * ServerValue.TIMESTAMP lets the database fill in the time on write.
     */
    private void uploadFile() {
        if (!ValidateInputs()) {
            mButton.setEnabled(true);
            Log.e(TAG, "uploadFile: ValidateInputs" + ValidateInputs());
            return;
        }

        String[] tags_List = mTags.getTags();
        Log.e(TAG, "uploadFile: mTags_List" + tags_List.length);
        List<String> mCategoryList = mCategories.getTagslist();
        Author author = FirebaseUtil.getAuthor();
        if (author == null) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Couldn't upload mPost: Couldn't get signed in user.");
            mButton.setEnabled(true);
            return;
        }
        if (mObjectType.equals(com.dranovik.app.Models.Object.ItemType.artwork.toString())) {

            // The large and small copies load asynchronously, so a submit made before both arrive
            // ends here.
            if (WallpaperBitmap == null || ThumbBitmap == null || LargeThumbBitmap == null) {
                mButton.setEnabled(true);
                Toast.makeText(this, "Failed to Load ", Toast.LENGTH_LONG).show();
                return;
            }
            com.dranovik.app.Models.Object item = new com.dranovik.app.Models.Object(
                    author,
                    null,
                    mDescription.getText().toString(),
                    mTitle.getText().toString(),
                    ServerValue.TIMESTAMP,
                    String.valueOf(WallpaperBitmap.getHeight()),
                    String.valueOf(WallpaperBitmap.getWidth()),
                    null, null, null, null, null, null, null,
                    null, null, null,
                    null, mObjectType, null);
            new UploadArtworkObject(getApplicationContext(), WallpaperBitmap, ThumbBitmap, LargeThumbBitmap)
                    .InitArtwork(getApplicationContext(), mArtworkPath, item, tags_List, mCategoryList, com.dranovik.app.Models.Object.ItemType.artwork.toString());
            Log.e(TAG, "uploadFile: Artwork Requested");
            FirebaseAnalytics.getInstance(this).logEvent("upload_artwork", null);
        } else {
            com.dranovik.app.Models.Object item = new com.dranovik.app.Models.Object(
                    author, null,
                    mDescription.getText().toString(),
                    mTitle.getText().toString(),
                    ServerValue.TIMESTAMP, null, null,
                    null, null, null, null, null, null, null, null, null, null, null,
                    mObjectType, String.valueOf(mSoundDuration));
            // resultUri may be null here if no cover could be loaded or cropped.
            new UploadSoundObject().InitSound(getApplicationContext(), resultUri, mFileURI, item, tags_List, mCategoryList, com.dranovik.app.Models.Object.ItemType.sound.toString(), mSoundCutMs);
            FirebaseAnalytics.getInstance(this).logEvent("upload_sound", null);
        }
        // Runs as soon as the upload task is started, not when it completes.
        setResult(RESULT_COMPLETE);
        finish();
    }

    /**
     * Lets the user pick any openable image; the choice returns to onActivityResult with
     * REQUEST_SELECT_PICTURE.
     */
    private void ChangeAlbumArt() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent,
                getString(R.string.accountSettings)), REQUEST_SELECT_PICTURE);
    }

    /**
     * A picked image goes on to cropping, and a finished crop goes to handleCropResult. The
     * crop-error check is independent of the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult:resultCode " + resultCode + " requestCode " + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                if (data.getData() != null) {
                    startCropActivity(data.getData(), CROP_RATIO_X, CROP_RATIO_Y,
                            CROP_RESOLUTION_X, CROP_RESOLUTION_Y, false);
                } else {
                    Toast.makeText(this, "Can't Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

    }

    /**
     * The activity is both context and listener, so the result returns to onBitmapResized together
     * with the same dimension.
     */
    private void resizeBitmap(Uri imageUri, int imageDimension) {
        LoadResizedBitmapTask task = new LoadResizedBitmapTask(imageDimension, this, this);
        task.execute(imageUri);
    }

    private void handleCropResult(@NonNull Intent result) {
        // Overwrites any earlier cover, so a null crop output also drops the album art loaded
        // before.
        resultUri = UCrop.getOutput(result);
        Log.e(TAG, "handleCropResult: result+uri" + resultUri);
        if (resultUri != null) {
            try {
                // If decoding throws, resultUri keeps the new URI while the old image stays on
                // screen.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                mThumbView.setImageBitmap(null);
                mThumbView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.toast_failed_to_crop_image), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBitmapResized(Bitmap resizedBitmap, int imageDimension) {
        // 700 marks the large copy; any other dimension is treated as the small one, which is
        // shown and tagged.
        if (imageDimension == LARGE_THUMBNAIL_DIMENSION) {
            //LoadLargeThumb
            LargeThumbBitmap = resizedBitmap;
        } else {
            //LoadThumb
            ThumbBitmap = resizedBitmap;
            DisplayArtworkThumb(resizedBitmap);
            test_tagging();
        }
        // A null copy is still stored; the toast prefixes the message with the dimension, for
        // example "250".
        if (resizedBitmap == null) {
            Toast.makeText(this, imageDimension + getString(R.string.image_loading_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void DisplayArtworkThumb(Bitmap resizedBitmap) {
        mThumbView.setImageBitmap(resizedBitmap);
        mThumbView.invalidate();
    }

    /**
     * Used for artwork and passes the path after any MediaStore resolution.
     */
    private void ActionFullView() {
        Intent intent = new Intent(this, Activity_FullViewImage.class);
        intent.putExtra(KEY_AVIARY_OUTPUT_PATH, mArtworkPath);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == mButton) {
            // Disabled first so repeated taps can't start a second upload; the dialog or
            // uploadFile re-enables it on failure.
            mButton.setEnabled(false);
            if (sharedPref.LoadBoolean(KEY_UPLOAD_POLICY_DIALOG, false))
                uploadFile();
            else
                ShowPolicyDialog();
        } else if (v == mThumbView) {
            // For sound the thumbnail picks a new cover; for any other type it opens the full
            // view.
            if (mObjectType.equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
                ChangeAlbumArt();
            } else {
                ActionFullView();
            }
        }


    }

    /**
     * Takes a View so it can act as a click handler; it behaves exactly like the back key,
     * transition included.
     */
    public void onBackArrow(View view) {
        onBackPressed();
    }
}
