/*
 * Drives the side menu as a fixed list of nine rows: icons and titles come from two typed-array
 * resources by position, row 5 is a spacer, and row 1 carries a live unread-notification badge. A
 * click acts by position: rows 0 to 4 swap the fragment in the main container and restyle
 * Activity_Main's toolbar and FAB, row 6 sends an app invite, row 7 opens a share chooser and row
 * 8 starts settings for a result. The badge chains two Firebase listeners, the user's saved
 * notification timestamp feeding a count query, and both are removed when the adapter leaves its
 * RecyclerView.
 */
package com.dranovik.app.Adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Fragments.Fragment_Collection;
import com.dranovik.app.Fragments.Fragment_History;
import com.dranovik.app.Fragments.Fragment_Home;
import com.dranovik.app.Fragments.Fragment_Notifications;
import com.dranovik.app.Fragments.Fragment_Users;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.ViewHolders.BaseViewHolder;

public class Adapter_menu extends RecyclerView.Adapter<Adapter_menu.ViewHolder_Menu> {
    /**
     * Icon resource ids and titles are read by row position, so entry n of each array belongs to
     * row n.
     */
    private final TypedArray img;
    private final TypedArray titles;
    /**
     * The view type values that getItemViewType returns and onCreateViewHolder matches.
     */
    private final int space = 2;
    private final int item = 3;
    /**
     * Request code passed with the invite activity so its result can be told apart.
     */
    private static final int REQUEST_INVITE = 0;
    FirebaseAnalytics analytics;
    private final Activity_Main activity_main;
    // The badge's listeners, with the queries they are on.
    private Query mTimestampQuery, mCountQuery;
    private ValueEventListener mTimestampListener, mCountListener;

    /**
     * Loads both typed arrays once and keeps the activity, whose toolbar, FAB, drawer and fragment
     * manager the clicks change.
     */
    public Adapter_menu(Activity_Main activity_main){
        img = activity_main.getResources().obtainTypedArray(R.array.menu_array);
        titles = activity_main.getResources().obtainTypedArray(R.array.MenuTitles);
        this.activity_main = activity_main;
        analytics = FirebaseAnalytics.getInstance(this.activity_main);
        FirebaseUtil.isUserAnonymous();
    }


    @Override
    public ViewHolder_Menu onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // getItemViewType returns only these two types, so one of the two layouts is always
        // inflated.
        boolean isSpace = viewType == space;
        boolean isItem = viewType == item;

        if (isSpace) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false);
        }
        else if (isItem){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.residemenu_item, parent, false);
        }
        return new ViewHolder_Menu(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder_Menu holder, int position) {
        final ViewHolder_Menu viewHolder_menu = holder;
        boolean isSpace = getItemViewType(position) == space;

        // Spacer rows skip the view lookups. For other rows the views are found again on each
        // bind, and the icon and title are set only when found.
        if (!isSpace){
            viewHolder_menu.SetIcon();

            if (viewHolder_menu.icon != null) {
                // 0 is the fallback id when the array holds no resource at this position.
                viewHolder_menu.icon.setImageResource(img.getResourceId(position, 0));
            }

            if (viewHolder_menu.title != null) {
                viewHolder_menu.title.setText(titles.getString(position));
            }
        }

        // Only the notifications row carries the badge, and each rebind of it restarts the
        // listeners.
        if (position == 1) {
            SyncNotificationNumber(viewHolder_menu);
        }


        // The lambda captures the bind-time position. Row 5, the spacer, falls through to
        // replaceFragment, which opens no screen for it but still records 5 and closes the drawer.
        viewHolder_menu.rootView.setOnClickListener(v -> {
            if (position == 6){
                onInviteClicked();
            }else if (position == 7){
                shareTextUrl();
            }else if (position == 8){
                Intent intent = new Intent(activity_main, Activity_Settings.class);
                // REQUEST_SETTINGS marks the settings result when it returns to Activity_Main's
                // onActivityResult.
                activity_main.startActivityForResult(intent, Activity_Main.REQUEST_SETTINGS);
                FirebaseAnalytics.getInstance(activity_main).logEvent("menu_select_settings", null);
            }else {
                replaceFragment(position);
            }
        });
    }


    /**
     * Sends plain text with a subject and the store link through the system chooser, then logs the
     * share to analytics.
     */
    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // With this flag, a reset of the task clears the activity chosen for sharing.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.

        share.putExtra(Intent.EXTRA_SUBJECT, "Download Dranovik!");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dranovik.app&hl=en");

        activity_main.startActivity(Intent.createChooser(share, "Share Dranovik!"));

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share");
        analytics.logEvent("menu_select_share", bundle);


    }

    /** Called when invite button is clicked. */
    private void onInviteClicked() {
        // The title, message, deep link and button text all come from string resources.
        Intent intent = new AppInviteInvitation.IntentBuilder(activity_main.getString(R.string.invitation_title))
                .setMessage(activity_main.getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(activity_main.getString(R.string.invitation_deep_link)))
                .setCallToActionText(activity_main.getString(R.string.invitation_cta))
                .build();
        activity_main.startActivityForResult(intent, REQUEST_INVITE);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "invite");
        analytics.logEvent("menu_select_invite", bundle);
    }


    /**
     * Each bind of row 1 replaces the timestamp listener of the bind before, and each timestamp
     * the count listener of the one before, so only the latest count reaches the badge.
     */
    private void SyncNotificationNumber(final ViewHolder_Menu viewHolder_menu){
        if (mTimestampListener != null) {
            mTimestampQuery.removeEventListener(mTimestampListener);
        }
        // Watches the current user's notification_timestamp child under the users reference.
        mTimestampQuery = FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("notification_timestamp");
        mTimestampListener = mTimestampQuery.
                addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // When the timestamp is absent, no count query starts and the badge keeps
                        // whatever it last showed.
                        if (dataSnapshot.exists()){
                            // The cast expects the stored value to arrive as a Long.
                            long last_notification_timestamp = (long) dataSnapshot.getValue();
                            if (mCountListener != null) {
                                mCountQuery.removeEventListener(mCountListener);
                            }
                            // Counts the user's notifications with a timestamp at or after the
                            // saved one, because startAt is inclusive: with 1000 saved and
                            // notifications at 900, 1000 and 1200, the count is 2.
                            mCountQuery = FirebaseUtil.getNotificationsRef().child(FirebaseUtil.getCurrentUserId()).orderByChild("timestamp")
                                    .startAt(last_notification_timestamp);
                            mCountListener = mCountQuery

                                    .addValueEventListener(new ValueEventListener() {
                                        public long NotificationCount;
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            NotificationCount = dataSnapshot.getChildrenCount();
                                            // A positive count is written as text on the badge;
                                            // zero hides the badge but keeps its space in the
                                            // layout.
                                            if (NotificationCount > 0){
                                                viewHolder_menu.iv_notification_counter.setText((int) NotificationCount + "");
                                                viewHolder_menu.iv_notification_counter.setVisibility(View.VISIBLE);
                                            }else {
                                                viewHolder_menu.iv_notification_counter.setVisibility(View.INVISIBLE);
                                            }

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /** The badge's listeners go with the list, so a closed home screen isn't kept or updated. */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mTimestampListener != null) {
            mTimestampQuery.removeEventListener(mTimestampListener);
        }
        if (mCountListener != null) {
            mCountQuery.removeEventListener(mCountListener);
        }
    }

    /**
     * Each screen branch looks up its fragment by the tag of its class's simple name and replaces
     * the container only when none is found, so picking the screen already shown keeps its
     * fragment.
     */
    private void replaceFragment(int position) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity_main);
        if (position == 0){
            Fragment currentFragment = activity_main.getSupportFragmentManager().findFragmentByTag(Fragment_Home.class.getSimpleName());
            if (currentFragment == null){
                activity_main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, Fragment_Home.newInstance(), Fragment_Home.class.getSimpleName())
                        .commit();
            }
            // Home is the only screen that shows the toolbar image and the FAB; the other four
            // screens hide both, and every screen expands the app bar.
            activity_main.ToolBarTitle.setText(R.string.app_title);

            activity_main.ToolBarImage.setVisibility(View.VISIBLE);

            activity_main.ShowFAB();
            activity_main.appBarLayout.setExpanded(true);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "home");
            analytics.logEvent("menu_select_home", bundle);

        } else if (position == 1){
            Fragment currentFragment = activity_main.getSupportFragmentManager().findFragmentByTag(Fragment_Notifications.class.getSimpleName());
            if (currentFragment == null){
                activity_main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new Fragment_Notifications(), Fragment_Notifications.class.getSimpleName())
                        .commit();
            }
            activity_main.ToolBarTitle.setText(R.string.menu_notifications);
            activity_main.ToolBarImage.setVisibility(View.GONE);
            activity_main.appBarLayout.setExpanded(true);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "notifications");
            analytics.logEvent("menu_select_notif", bundle);

            activity_main.HideFAB();

        }else if (position == 2){
            Fragment currentFragment = activity_main.getSupportFragmentManager().findFragmentByTag(Fragment_Collection.class.getSimpleName());
            if (currentFragment == null){
                activity_main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new Fragment_Collection(), Fragment_Collection.class.getSimpleName())
                        .commit();
            }
            activity_main.ToolBarTitle.setText(R.string.menu_collection);
            activity_main.ToolBarImage.setVisibility(View.GONE);
            activity_main.appBarLayout.setExpanded(true);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "collection");
            analytics.logEvent("menu_select_collection", bundle);

            activity_main.HideFAB();

        }else if (position == 3){
            Fragment currentFragment = activity_main.getSupportFragmentManager().findFragmentByTag(Fragment_History.class.getSimpleName());
            if (currentFragment == null){
                activity_main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new Fragment_History(), Fragment_History.class.getSimpleName())
                        .commit();
            }
            activity_main.ToolBarTitle.setText(R.string.menu_history);
            activity_main.ToolBarImage.setVisibility(View.GONE);
            activity_main.appBarLayout.setExpanded(true);

            activity_main.HideFAB();
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "history");
            analytics.logEvent("menu_select_history", bundle);

        } else if (position == 4){
            Fragment currentFragment = activity_main.getSupportFragmentManager().findFragmentByTag(Fragment_Users.class.getSimpleName());
            if (currentFragment == null){
                activity_main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new Fragment_Users(), Fragment_Users.class.getSimpleName())
                        .commit();
            }
            activity_main.ToolBarTitle.setText(R.string.menu_users);
            activity_main.ToolBarImage.setVisibility(View.GONE);
            activity_main.appBarLayout.setExpanded(true);

            activity_main.HideFAB();
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "users");
            analytics.logEvent("menu_select_users", bundle);

        }
        // Runs for any position passed in, including one that matches no branch, so Activity_Main
        // always records the last row picked and the drawer always closes.
        activity_main.Fragmentposition = position;
        activity_main.CloseDrawer();
    }

    @Override
    public int getItemCount() {
        // Fixed at nine rows: screens 0 to 4, spacer 5, invite 6, share 7 and settings 8.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 5){
            return space;
        }
        else{
            return item;
        }
    }

    /**
     * Keeps the row's root view for the click listener; the other views stay null until SetIcon
     * runs, which onBindViewHolder does only for non-spacer rows.
     */
    public class ViewHolder_Menu extends BaseViewHolder {
        final View rootView;
        TextView title;
        public TextView iv_notification_counter;
        ImageView icon;

        public ViewHolder_Menu(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * If an id is missing from the inflated layout, its field is left null; the bind checks
         * this for the icon and the title.
         */
        public void SetIcon(){
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            iv_notification_counter = itemView.findViewById(R.id.iv_notification_counter);
        }
    }

}
