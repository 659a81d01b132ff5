package com.dranovik.app.Interfaces;

import android.view.View;

import com.dranovik.app.Models.Object;

/**
 * Object here is com.dranovik.app.Models.Object, imported above, not java.lang.Object.
 */
public interface Listener_Item {
	void ViewContent(Object object, View clickedView);

	void showComments(Object object);

	void ShareContent(Object object, View clickedView);
}
