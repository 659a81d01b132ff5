/*
 * Per-row callback for tag results, plus signals for no data and for query completion.
 */
package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.Object;

public interface Listener_Tag_Controller {

	void SingleRow(Object object);

	void NoData();

	void QueryCompleted(boolean value);
}
