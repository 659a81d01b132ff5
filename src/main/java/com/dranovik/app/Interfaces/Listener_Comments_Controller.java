/*
 * Callback pair: either a batch of Comment objects is delivered, or there is no collection.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.Comment;

import java.util.ArrayList;

public interface Listener_Comments_Controller {

	void InsertObject(ArrayList<Comment> commentArrayList);
	void NoCollection();
}
