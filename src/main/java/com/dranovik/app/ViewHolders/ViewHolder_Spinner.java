/*
 * Wraps a row view in a RecyclerView holder that keeps no fields and binds no views.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder_Spinner extends RecyclerView.ViewHolder {

    public ViewHolder_Spinner(View view) {
        super(view);
    }
}
