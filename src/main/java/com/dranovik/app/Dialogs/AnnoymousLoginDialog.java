/*
 * Shows a dialog with no title and a transparent background that displays a message passed in by
 * the caller and one button. The button opens Activity_Intro with the anonymous-signup extra set
 * to true, then closes the dialog.
 */
package com.dranovik.app.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Activity_Intro;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.R;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikTextView;

public class AnnoymousLoginDialog extends Dialog {

    String message;
    BaseActivity activity;
    @BindView(R.id.Dialog_text)
    DranovikTextView Dialog_text;
    @BindView(R.id.Button_Login)
    Button Button_Login;

    /**
     * The activity must be a BaseActivity; any other Activity makes the cast throw
     * ClassCastException at construction.
     */
    public AnnoymousLoginDialog(@NonNull Activity activity, String message) {
        super(activity);
        this.message = message;
        this.activity = (BaseActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //makes dialog transperent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires the title feature to be requested before setContentView and throws if
        // it comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        // Binding runs after setContentView so that the bound views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        ViewUtil.SetOnTouchListener(Button_Login);
        Dialog_text.setText(message);

        Button_Login.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Starts the activity from the dialog's own context
                                                // and then dismisses the dialog so it does not stay
                                                // over the new screen.
                                                Intent intent = new Intent(getContext(), Activity_Intro.class);
                                                intent.putExtra(Activity_Intro.KEY_ANNOYMOUS_SIGNUP, true);
                                                getContext().startActivity(intent);
                                                dismiss();
                                            }
                                        }
        );
    }


}
