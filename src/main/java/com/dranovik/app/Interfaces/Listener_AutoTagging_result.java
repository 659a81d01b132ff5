/*
 * Single callback that hands a filtered list of AutoTag items on to start an upload.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.AutoTag;

import java.util.ArrayList;

public interface Listener_AutoTagging_result {
	void StartUpload(ArrayList<AutoTag> filteredTags);
}
