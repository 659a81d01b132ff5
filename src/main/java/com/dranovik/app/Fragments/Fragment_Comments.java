/*
 * Shows and posts comments for one post, stored under that post's ID in the comments reference.
 * The post ID, author ID, type, URL and title come from the arguments, and onCreate requires them.
 * After the views are bound, onActivityCreated sets up the toolbar and starts a CommentController
 * load ordered by key with a count of 15. That load feeds batches to Adapter_Comments or reveals
 * an empty state. Tapping send either asks anonymous users to join, or validates and writes a new
 * comment and adds it to the list at once. A successful write also inserts a notification for the
 * post's author; a failed one puts the text back in the field.
 */
package com.dranovik.app.Fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.dranovik.app.Adapters.Adapter_Comments;
import com.dranovik.app.Controllers.CommentController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Interfaces.Listener_Comments_Controller;
import com.dranovik.app.Models.Comment;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.R;
import com.dranovik.app.Server.NotificationActions;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

public class Fragment_Comments extends Fragment implements View.OnClickListener {
    @BindView(R.id.comment_list)
    RecyclerView mRecycler;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.btnSendComment)
    ImageView btnSendComment;
    @BindView(R.id.conv_empty_state)
    RelativeLayout conv_empty_state;

    /**
     * Caps comment input at 256 characters through the length filter set in onCreateView; longer
     * typed or pasted text is cut off there.
     */
    private static final int DEFAULT_MSG_LENGTH_LIMIT = 256;

    private static final String POST_REF_PARAM = "post_ref_param";
    private static final String Author_Id_PARAM = "Author_id_param";
    private static final String POST_URL_PARAM = "post_URL_param";
    private static final String POST_Title_PARAM = "post_title_param";

    private static final String POST_Type_PARAM = "post_Type_param";
    private Toolbar toolbar;

    private View rootView;
    private String mPostId;
    private String mPostType;
    private String mPostTitle;

    private String mPostUrl;
    private String AuthorId;
    private Adapter_Comments mAdapter;

    /**
     * Each value goes under its own key and onCreate reads all five back; a null passed here
     * simply leaves the matching field null.
     */
    public static Fragment_Comments newInstance(String postId, String Authorid,
                                                String postType, String postURL,String postTitle) {
        Fragment_Comments fragment = new Fragment_Comments();
        Bundle args = new Bundle();
        args.putString(POST_REF_PARAM, postId);
        args.putString(Author_Id_PARAM, Authorid);
        args.putString(POST_Title_PARAM, postTitle);
        args.putString(POST_Type_PARAM, postType);
        args.putString(POST_URL_PARAM,postURL);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Comments() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPostId = getArguments().getString(POST_REF_PARAM);
            AuthorId = getArguments().getString(Author_Id_PARAM);
            mPostType = getArguments().getString(POST_Type_PARAM);
            mPostUrl = getArguments().getString(POST_URL_PARAM);
            mPostTitle = getArguments().getString(POST_Title_PARAM);
        } else {
            // Without arguments the fragment cannot know which post's comments to show, so it
            // fails here instead of at the first database path built from a null ID.
            throw new RuntimeException("You must specify a post reference.");
        }
        // Needed so that the toolbar's home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, rootView);
        toolbar = rootView.findViewById(R.id.toolbar);
        // The keyboard shows a Done action instead of Enter; posting still happens only through
        // the send button.
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etComment.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(DEFAULT_MSG_LENGTH_LIMIT)
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode shifts the window so the focused input stays above the keyboard, instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Allows vector drawables to be inflated from resources on older platforms, which the
        // tinted back arrow below relies on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        btnSendComment.setOnClickListener(this);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // SRC_ATOP keeps the arrow's shape but replaces its color with white.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);

        if (savedInstanceState == null) {
            final ViewTreeObserver observer = rootView.getViewTreeObserver();
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    }
            );
        }
        LoadComments();
    }

    private void LoadComments() {
        // A new adapter and layout manager are attached on each call, so comments loaded earlier
        // are not carried over.
        mAdapter = new Adapter_Comments(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(llm);
        mRecycler.setAdapter(mAdapter);
        // Ordering by key keeps comments in creation order, because push keys increase with
        // creation time.
        Query mRef = FirebaseUtil.getCommentsRef().child(mPostId).orderByKey();
        new CommentController().LoadComments(mRecycler, new Listener_Comments_Controller() {
            @Override
            public void InsertObject(ArrayList<Comment> mListComments) {
                conv_empty_state.setVisibility(View.INVISIBLE);
                mAdapter.AddComments(mListComments);
            }

            @Override
            public void NoCollection() {
                conv_empty_state.setVisibility(View.VISIBLE);
            }
        }, mRef, mPostId, 15);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back button.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void SendComment() {
        // Empty input stops here, and validateComment shakes the send row as feedback.
        if (validateComment()) {
            final DatabaseReference dbRef = FirebaseUtil.getCommentsRef().child(mPostId);
            // The text is captured before the field is cleared; it is reused as the comment body,
            // in the notification and to restore the field on failure.
            final Editable text = etComment.getText();
            etComment.setText("");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // ServerValue.TIMESTAMP asks the database to fill in its own time when the write is
            // stored.
            final Comment comment = new Comment(AuthorId, FirebaseUtil.getCurrentUserId(),
                    text.toString(), ServerValue.TIMESTAMP,
                    mPostType, mPostUrl);

            comment.setObject_author(AuthorId);
            comment.setComment_author(FirebaseUtil.getCurrentUserId());
            comment.setObject_url(mPostUrl);
            comment.setObject_type(mPostType);

            // push() creates a unique child key locally, so the ID is known before the write
            // finishes and can be attached to the displayed comment.
            String commentID = dbRef.push().getKey();
            dbRef.child(commentID).setValue(comment,
                    new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            // On failure the user sees a short toast and the captured text is put
                            // back into the field.
                            if (databaseError != null) {
                                Toast.makeText(getActivity(),
                                        "Error posting comment.", Toast.LENGTH_SHORT).show();
                                etComment.setText(text);
                            } else {
                                // The notification is inserted only after the comment write has
                                // succeeded, and it is addressed to the post's author ID.
                                NotificationActions.InsertNotification(AuthorId,
                                        text.toString(), mPostId,
                                        ServerValue.TIMESTAMP, Notification.NotificationType.comment.toString(),
                                        mPostType, mPostUrl, mPostTitle);
                            }
                        }
                    }
            );
            // After setValue has been called, the same object is filled in for local display with
            // the device time, the push key and the current user's name and profile URL.
            comment.setTimestamp(System.currentTimeMillis());
            comment.setCommentID(commentID);
            comment.setAuthorName(FirebaseUtil.getDisplayname());
            comment.setAuthorProfileUrl(FirebaseUtil.getProfileUrl());
            // With no connection, the displayed copy shows a notice in place of the typed text.
            if(!isNetworkAvailable()){
                comment.setText("Comment will be added once internet connection is back");
            }
            // The comment is added to the adapter without waiting for the write callback, and the
            // empty state is hidden.
            mAdapter.AddComment(comment,true);
            etComment.setText(null);
            conv_empty_state.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts as online only when an active network exists and reports itself connected; no active
     * network means offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private boolean validateComment() {
        // Only null or zero-length input fails, so text made only of spaces is accepted.
        if (TextUtils.isEmpty(etComment.getText())) {
            ((LinearLayout) btnSendComment.getParent()).startAnimation(
                    AnimationUtils.loadAnimation(getActivity(), R.anim.shake_error));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Anonymous users get a dialog asking them to join, and nothing is posted.
        if (FirebaseUtil.isUserAnonymous()) {
            AnnoymousLoginDialog mDialog = new AnnoymousLoginDialog(getActivity(), getString(R.string.join_to_comment));
            mDialog.show();
        } else {
            SendComment();
        }
    }
}
