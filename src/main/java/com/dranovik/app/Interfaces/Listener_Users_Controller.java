/*
 * Callback delivering a batch of User objects, or signalling that there are none.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.User;

import java.util.ArrayList;

public interface Listener_Users_Controller {
	void InsertObject(ArrayList<User> userArrayList);

	void NoObjects();
}
