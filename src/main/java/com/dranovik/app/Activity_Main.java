package com.dranovik.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranovik.app.Adapters.Adapter_menu;
import com.dranovik.app.Fragments.Fragment_Home;
import com.dranovik.app.Utils.MediaStoreHelper;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.services.MyFirebaseInstanceIDService;

/**
 * Home screen: toolbar, drawer menu (Adapter_menu), the section fragments in R.id.container
 * (Fragment_Home first), the upload menu and the search entry.
 */
public class Activity_Main extends BaseActivity implements View.OnClickListener {

    /**
     * True while a home screen exists, so other screens know whether back or a login has to start
     * one.
     */
    public static boolean isStarted = false;

    /**
     * Request codes of the two upload pickers, and of settings, which Adapter_menu opens. 0
     * (invite) comes from Adapter_menu too.
     */
    private static final int REQUEST_PICK_ARTWORK = 2;
    private static final int REQUEST_PICK_SOUND = 3;
    public static final int REQUEST_SETTINGS = 1000;
    /**
     * Result Activity_Settings returns after a log-out.
     */
    static final int RESULT_LOGGED_OUT = 1200;

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.Upload_fab_menu)
    FloatingActionMenu fab_upload;
    @BindView(R.id.container)
    FrameLayout Container;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    public TextView ToolBarTitle;
    public ImageView ToolBarImage;
    /**
     * Drawer row of the section shown; set by Adapter_menu.
     */
    public int Fragmentposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStarted = true;
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        ToolBarImage = toolbar.findViewById(R.id.toolbar_image);
        ToolBarTitle.setText(R.string.app_title);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        RecyclerView menuList = findViewById(R.id.menu_recyclerView);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setAdapter(new Adapter_menu(this));

        // Explore's recent rows end at the server time this reads.
        Utils.GetTimeStamp();

        // A re-created screen gets its section back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Fragment_Home.newInstance(), Fragment_Home.class.getSimpleName())
                    .commit();
        }

        findViewById(R.id.search_action).setOnClickListener(this);
        FloatingActionButton fabArtwork = findViewById(R.id.fab_upload_artwork);
        FloatingActionButton fabSound = findViewById(R.id.fab_upload_sound);
        fabArtwork.setOnClickListener(this);
        fabSound.setOnClickListener(this);
        fab_upload.setClosedOnTouchOutside(true);

        // The token refresh only stores a token for a user signed in at that moment, so it is
        // stored again here for the user who has just signed in.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            MyFirebaseInstanceIDService.sendRegistrationToServer(token);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_action) {
            startActivity(new Intent(this, Activity_Search.class));
        } else if (v.getId() == R.id.fab_upload_artwork) {
            fab_upload.close(true);
            PickFile("image/*", REQUEST_PICK_ARTWORK);
        } else if (v.getId() == R.id.fab_upload_sound) {
            fab_upload.close(true);
            PickFile("audio/*", REQUEST_PICK_SOUND);
        }
    }

    private void PickFile(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.app_title)), requestCode);
    }

    /**
     * A picked image goes to the upload screen with its file path; a picked sound goes to the
     * editor first. Settings returning 1200 means the user logged out there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_LOGGED_OUT) {
            finish();
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == REQUEST_PICK_ARTWORK) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : MediaStoreHelper.getRealPathFromURI(this, uri);
            Intent intent = new Intent(this, ActivityUpload.class);
            intent.putExtra(ActivityUpload.KEY_OBJECT_TYPE, com.dranovik.app.Models.Object.ItemType.artwork.toString());
            intent.putExtra(ActivityUpload.KEY_AVIARY_OUTPUT_PATH, path);
            startActivity(intent);
        } else if (requestCode == REQUEST_PICK_SOUND) {
            Intent intent = new Intent(this, ActivityEditor.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    public void ShowFAB() {
        fab_upload.showMenu(true);
    }

    public void HideFAB() {
        fab_upload.hideMenu(true);
    }

    public void CloseDrawer() {
        mDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            CloseDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStarted = false;
        // Detaching the drawer's adapter removes its badge listeners.
        ((RecyclerView) findViewById(R.id.menu_recyclerView)).setAdapter(null);
    }
}
