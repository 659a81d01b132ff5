/*
 * A screen that sends free-text feedback from the signed-in author as a new record in the
 * feedbacks list. onAttach requires the host to implement Listener_Settings_Selector. onClick
 * checks that the text is not empty before calling SendFeedBack. SendFeedBack builds one record
 * under a freshly generated key and reports the result through the host, which it casts to
 * BaseActivity for snackbars. Unlike the other settings screens, it extends Fragment directly
 * rather than BaseFragment.
 */
package com.dranovik.app.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ServerValue;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.Models.Author;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Views.DranovikButton;

import java.util.HashMap;
import java.util.Map;

public class Fragment_settings_feedback extends Fragment implements View.OnClickListener {

    @BindView(R.id.Button_Submit)
    DranovikButton mButton_Submit;
    @BindView(R.id.FeedBackEdit)
    EditText FeedBackEdit;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout Layout_Button_Submit_hoster;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Settings.class.getSimpleName());
        super.onActivityCreated(savedInstanceState);

        mButton_Submit.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // The cast only checks the type; attaching to a host that does not implement
            // Listener_Settings_Selector fails with ClassCastException.
            Listener_Settings_Selector listener = (Listener_Settings_Selector) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement Listener_Feedback_Selector");
        }
    }

    /**
     * push().getKey() generates a new unique child key on the client without writing anything. The
     * four children are then written under that key in one updateChildren call, so the record
     * appears complete. ServerValue.TIMESTAMP is replaced with the server's time when the write is
     * applied. feedback_id repeats the key inside the record.
     */
    private void SendFeedBack() {
        String pushedPostKey = FirebaseUtil.getFeedbacksRef().push().getKey();
        Map<String, Object> userValues = new HashMap<>();
        userValues.put(pushedPostKey + "/timestamp", ServerValue.TIMESTAMP);
        userValues.put(pushedPostKey + "/feedback_id", pushedPostKey);
        userValues.put(pushedPostKey + "/description", FeedBackEdit.getText().toString());
        // Jackson converts the author object into a fresh Author value, which Firebase then
        // serializes as a nested child.
        userValues.put(pushedPostKey + "/author", new ObjectMapper().convertValue(FirebaseUtil.getAuthor(), Author.class));

        // This callback runs whether or not the write succeeded, and databaseError is non-null on
        // failure: the error is shown and the screen stays open, so the text can be sent again. A
        // screen already left is not updated.
        FirebaseUtil.getFeedbacksRef().updateChildren(userValues, (databaseError, databaseReference) -> {
            if (getActivity() == null) return;
            if (databaseError != null) {
                ((BaseActivity) getActivity()).ShowSnackBar(getString(R.string.snakbar_default_error), true);
                return;
            }
            ((BaseActivity) getActivity()).ShowSnackBar("Feedback has been sent ", false);
            getActivity().onBackPressed();
        });
    }

    /**
     * Only the submit button registers this listener. An empty text box shakes the button
     * container and sends nothing.
     */
    @Override
    public void onClick(View view) {

        if (TextUtils.isEmpty(FeedBackEdit.getText().toString())) {
            Layout_Button_Submit_hoster.startAnimation(UtilAnimator.shakeError());
        } else {
            SendFeedBack();
        }
    }

}
