package com.dranovik.app.Interfaces;

import android.view.View;
import android.widget.TextView;

/**
 * created to help
 * make connections
 * to the activity hosting the fragment
 */
public interface Listener_SignIn_Selector {
	/**
	 * @param email    from the Edittext of
	 * @param password the user
	 * @param passwordErrorView TextView used to alert user of issues
	 * @param emailErrorView    TextView used to alert user of issues
	 */
	void SignInManually(String email, String password, TextView emailErrorView, TextView passwordErrorView);

	/**
	 * This Method is used to control fragments
	 *
	 * @param clickedview the view that was clicked
	 */
	void onBottomSelected(View clickedview);
}
