/*
 * Lets the user choose a username, either during sign-up or later in settings (update mode). The
 * field always holds a leading "@", and a suggested name from the arguments may follow it. On
 * submit, the name is lowercased, stripped of "@" and length-checked. Firebase is then asked which
 * user-name entries hold that value. If the current user already holds it, nothing is written. If
 * another user holds it, an error is shown. If nobody does, the name is written to the user-names
 * node and then to the people record. After success, a 500 ms pause shows the success icon, then
 * update mode goes back and sign-up mode calls the callback for the avatar step.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikEditText;

import org.apache.commons.lang3.StringUtils;

public class Fragment_sign_username extends BaseFragment implements View.OnClickListener
{
	/**
	 * Argument keys written by newInstance and read in onActivityCreated.
	 */
	private static final String KEY_SUGGESTED_USERNAME = "Suggested_UserName";
	private static final String KEY_UPDATE = "KEY_UPDATE";
	@BindView(R.id.ProgressBar) ProgressBar mProgressBar;
	@BindView(R.id.Text_UserName_error) TextView mText_UserName_error;
	@BindView(R.id.Text_title) TextView mText_title;
	@BindView(R.id.EditText_EmailField) DranovikEditText editTextUserName;
	@BindView(R.id.Button_Submit) Button mButton_Submit;
	@BindView(R.id.Layout_ButtonSignIn_hoster) RelativeLayout mLayout_ButtonSignIn_hoster;
	/**
	 * Set only when the host is Activity_SignUp; used only on the non-update success paths.
	 */
	Listener_SignUp_Selector mCallback;
	/**
	 * Read from the arguments and stays false when there are none; it selects the button text, the
	 * back-key sign-out and the destination after success.
	 */
	Boolean Update = false;

	/**
	 * A null suggested name leaves the field as just "@".
	 */
	public static Fragment_sign_username newInstance (String suggested_userName, Boolean update)
	{
		Fragment_sign_username fragment = new Fragment_sign_username();
		Bundle args = new Bundle();
		args.putString(KEY_SUGGESTED_USERNAME, suggested_userName);
		args.putBoolean(KEY_UPDATE, update);

		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_sign_username, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated (@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);


		initFabric(getActivity());


		mButton_Submit.setOnClickListener(this);


		ViewUtil.SetOnTouchListener(mButton_Submit);
		if (getArguments() != null)
		{

			String suggested_name = getArguments().getString(KEY_SUGGESTED_USERNAME);
			Update = getArguments().getBoolean(KEY_UPDATE);

			if (suggested_name != null)
			{
				editTextUserName.setText("@" + suggested_name);
			}
			else
			{
				editTextUserName.setText("@");
			}

		}
		else
		{
			editTextUserName.setText("@");
		}
		if (Update)
		{
			mButton_Submit.setText(R.string.update);
			mText_title.setText(R.string.settings_update_username_title);
		}
		// Puts the cursor after the prefilled text so typing continues after the "@".
		Selection.setSelection(editTextUserName.getText(), editTextUserName.getText().length());

		editTextUserName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged (CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged (CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged (Editable s)
			{
				Log.e("BaseFragment", "afterTextChanged: " + s.toString());
				// If the text stops starting with "@", the whole field resets to "@" and anything
				// typed is lost; for example, "bob" becomes "@". The reset text starts with "@",
				// so the nested callback does not loop.
				if (!s.toString().startsWith("@"))
				{
					Log.e("BaseFragment", "afterTextChanged2: " + s.toString());
					editTextUserName.setText("@");
					Selection.setSelection(editTextUserName.getText(), editTextUserName.getText().length());
				}
			}
		});

		// The root view takes focus so it receives key events. Back during sign-up signs out of
		// Firebase and Facebook (not in update mode, from settings), then returns false so normal
		// back handling still runs.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( (v, keyCode, event) ->
                  {
                      if (keyCode == KeyEvent.KEYCODE_BACK && !Update)
                      {
                          FirebaseAuth.getInstance().signOut();
                          LoginManager.getInstance().logOut();


                      }
                      return false;

        });
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);

		// Only the sign-up host supplies mCallback; a settings host leaves it null.
		if (activity instanceof Activity_SignUp)
		{
			// This makes sure that the host activity has implemented the callback interface
			// If not, it throws an exception
			try
			{
				mCallback = (Listener_SignUp_Selector) activity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
			}
		}
	}

	@Override
	public void onClick (View v)
	{
		if (v == mButton_Submit)
		{
			// A length of 1 or less means the field holds only "@" or nothing.
			if (editTextUserName.getText().length() <= 1)
			{
				mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());

			}
			else
			{
				UpdateUsrName();
			}
		}
	}

	private void UpdateUsrName ()
	{

		// For example, "@Bob_Smith" becomes "bob_smith" (9 characters). Every "@" is removed, not
		// only the leading one.
		final String userName = StringUtils.lowerCase(editTextUserName.getText().toString()).replace("@", "");


		// Accepted lengths are 5 to 25 inclusive after stripping.
		if (userName.length() < 5)
		{
			mText_UserName_error.setText(R.string.username_short);
			editTextUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
		}
		else if (userName.length() > 25)
		{
			mText_UserName_error.setText(R.string.username_error_too_long);
			editTextUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
		}
		else
		{
			mText_UserName_error.setText("");
			editTextUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mProgressBar.setVisibility(View.VISIBLE);

			// Finds user-name entries whose value equals the name; the children are keyed by user
			// id, as the lookup below relies on.
			FirebaseUtil.getUserNamesRef().orderByValue().equalTo(userName).addListenerForSingleValueEvent(new ValueEventListener()
			{
				@Override
				public void onDataChange (final DataSnapshot dataSnapshot)
				{
					if (dataSnapshot.exists())
					{
						// The current user's own entry matches, so the name is already theirs and
						// no write is needed.
						if (dataSnapshot.child(FirebaseUtil.getCurrentUserId()).exists())
						{
							if (dataSnapshot.child(FirebaseUtil.getCurrentUserId()).getValue().toString().equals(userName))
							{

								mProgressBar.setVisibility(View.INVISIBLE);
								editTextUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.success_ic, 0);
								// The 500 ms delay keeps the success icon visible before leaving
								// the screen.
								editTextUserName.postDelayed(() ->
                                            {

                                                if (Update)
                                                {
                                                    if (getActivity() != null)
                                                    {
                                                        getActivity().onBackPressed();
                                                    }

                                                } else
                                                {
                                                    mCallback.Signup_Avatar_Register();
                                                }
                                            }, 500);

							}
						}
						else
						{
							// The name is held under a different user id.
							mText_UserName_error.setText(R.string.already_taken);
							mProgressBar.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						// The people record is updated only after the user-names write succeeds;
						// the failure listener is on this first write's task and only shows a
						// toast.
						FirebaseUtil.getUserNamesRef().child(FirebaseUtil.getCurrentUserId()).setValue(userName).addOnSuccessListener(new OnSuccessListener<Void>()
						{
							@Override
							public void onSuccess (Void aVoid)
							{
								FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("user_name").setValue(userName).addOnSuccessListener(new OnSuccessListener<Void>()
								{
									@Override
									public void onSuccess (Void aVoid1)
									{
										Log.e("BaseFragment", "onDataChange: change username " + userName);
										mProgressBar.setVisibility(View.INVISIBLE);
										editTextUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.success_ic, 0);
										editTextUserName.postDelayed(() ->
                                                    {

                                                        if (Update)
                                                        {
                                                            if (getActivity() != null)
                                                            {
                                                                getActivity().onBackPressed();
                                                            }

                                                        } else
                                                        {
                                                            mCallback.Signup_Avatar_Register();
                                                        }
                                                    }, 500);
									}
								});

							}
						})
                          .addOnFailureListener( (e) -> Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show());
					}


				}

				// Nothing happens on cancel, so the progress bar stays visible.
				@Override
				public void onCancelled (DatabaseError databaseError)
				{

				}
			});
		}
	}
}
