/*
 * Shows the musician tag picker for the signed-in user, used both during sign-up and from
 * settings. onActivityCreated reads the user's record from the people reference once and collects
 * the keys under author/musician into MusicianExtraInfolist. Only then does StartShowingInfo build
 * the TagsLayout with every option in Constants.Info_Musician, passing that list so stored tags
 * appear checked. On submit, SaveData rewrites author/musician under the users reference from the
 * current selection and clears the artist and fan nodes. It then either pops back to the type
 * choice screen in settings or calls the sign-up callback.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.TagsLayout;

import java.util.ArrayList;

public class Fragment_sign_type_musician extends BaseFragment
{
	/**
	 * Child keys under "author"; musician also becomes the value of the people record's "type"
	 * field when the user saves.
	 */
	private static final String AUTHOR_TYPE_MUSICIAN = "musician";
	private static final String AUTHOR_TYPE_ARTIST = "artist";
	private static final String AUTHOR_TYPE_FAN = "fan";
	/**
	 * Set in onAttach only when the host is Activity_SignUp, and used only in SaveData's
	 * non-settings branch.
	 */
	private Listener_SignUp_Selector mCallback;
	/**
	 * Tags the user already has, filled by the one-time read and handed to SetupView as the
	 * checked set.
	 */
	private final ArrayList<TagItem> MusicianExtraInfolist = new ArrayList<>();

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_sign_type_musician, container, false);
		// Fills the three @BindView fields through the generated binding, so it must run before
		// onActivityCreated touches them.
		ButterKnife.bind(this, view);

		return view;
	}


	@BindView(R.id.Button_Submit) Button mButton_Submit;
	@BindView(R.id.Layout_ButtonSignIn_hoster) RelativeLayout mLayout_ButtonSignIn_hoster;
	@BindView(R.id.lay_Musician) TagsLayout lay_Musician;

	@Override
	public void onActivityCreated (@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		initFabric(getActivity());

		ViewUtil.SetOnTouchListener(mButton_Submit);

		// Keeps this instance, and with it MusicianExtraInfolist, across configuration changes,
		// which is why the list is cleared next to avoid adding the stored tags twice.
		setRetainInstance(true);

		MusicianExtraInfolist.clear();

		// SaveData makes the same host check to decide where to go after saving.
		if (getActivity() instanceof Activity_Settings)
		{
			mButton_Submit.setText(R.string.update);
		}

		// One read rather than a standing listener; onCancelled does nothing, so if the read fails
		// the tag layout is never filled.
		FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).addListenerForSingleValueEvent(new ValueEventListener()
		{
			@Override
			public void onDataChange (DataSnapshot snapshot)
			{
				// A screen left before the read returns is not built.
				if (getActivity() == null) return;

				// With no musician node the list stays empty and every option starts unchecked.
				if (snapshot.child("author").hasChild(AUTHOR_TYPE_MUSICIAN))
				{
					for (DataSnapshot data : snapshot.child("author").child(AUTHOR_TYPE_MUSICIAN).getChildren())
					{

						String key = data.getKey();

						Log.e("ArtistSelection", key);

						// Each stored key becomes a TagItem pairing the key with its display text
						// from Utils.GetStringValue.
						MusicianExtraInfolist.add(new TagItem(key, Utils.GetStringValue(getActivity(), key)));
					}
				}

				// Runs only after the read completes, so the checked list is ready when the layout
				// is built.
				StartShowingInfo();
			}

			@Override
			public void onCancelled (DatabaseError error)
			{

			}
		});

		mButton_Submit.setOnClickListener(v -> SaveData());
	}


	private void StartShowingInfo ()
	{
		lay_Musician.setSingleCheckMode(false);
		lay_Musician.setAlwaysHasChecked(true);
		lay_Musician.setMarkTag(true);


		ArrayList<TagItem> tagItems = new ArrayList<>();
		// One TagItem per entry in Constants.Info_Musician; which of them are checked comes from
		// MusicianExtraInfolist.
		for (String temp : Constants.Info_Musician)
		{
			tagItems.add(new TagItem(temp, Utils.GetStringValue(getActivity(), temp)));
		}
		lay_Musician.SetupView(tagItems, MusicianExtraInfolist);
	}

	private void SaveData ()
	{
		// An empty selection shakes the button's container and writes nothing.
		if (lay_Musician.getTagslist().size() == 0)
		{
			mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
		}
		else
		{
			if (lay_Musician.getTagslist().size() >= 1)
			{
				// Clearing the node first drops tags that were deselected; for example, stored {a,
				// b} with selection {b, c} ends as {b, c}, each key set to true.
				FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_MUSICIAN).setValue(null);

				for (int i = 0; i < lay_Musician.getTagslist().size(); i++)
				{
					// These two writes repeat with the same value on every pass of the loop.
					FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("type").setValue(AUTHOR_TYPE_MUSICIAN);
					FirebaseAnalytics.getInstance(getActivity()).setUserProperty(AUTHOR_TYPE_MUSICIAN, AUTHOR_TYPE_MUSICIAN);

					FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_MUSICIAN).child(lay_Musician.getTagslist().get(i)).setValue(true);
				}

				// After a save the user holds only musician tags, because the artist and fan nodes
				// are removed.
				FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_ARTIST).setValue(null);
				FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_FAN).setValue(null);

			}
			if (getActivity() instanceof Activity_Settings)
			{

				if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
				{
					// Pops back to the "Fragment_sign_type_choice" entry and removes it too, along
					// with everything above it; this is skipped when the back stack is empty.
					getActivity().getSupportFragmentManager().popBackStack("Fragment_sign_type_choice", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

			}
			else
			{

				// In sign-up, moves on to the genres step.
				mCallback.Signup_Genres_Register();
			}
		}
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);

		// Casting here makes a host that lacks the interface fail at attach time with a clear
		// message instead of later.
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
				throw new ClassCastException(activity.toString() + " must implement Listener_SignUp_Selector");
			}
		}

		if (activity instanceof Activity_Settings)
		{
			// This makes sure that the host activity has implemented the callback interface
			// If not, it throws an exception
			try
			{
				Listener_Settings_Selector settingsCallback = (Listener_Settings_Selector) activity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException(activity.toString() + " must implement Listener_Settings_Selector");
			}
		}
	}
}
