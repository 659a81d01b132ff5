/*
 * Shows profile items as tiles, each with an image and a card background color. Tapping a tile
 * sends its url to OpenURL, which launches an ACTION_VIEW intent. The item list is the caller's
 * own list, used without copying.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.Models.ProfileItem;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_ProfileItem;

import java.util.ArrayList;

public class Adapter_Profile_items extends RecyclerView.Adapter<ViewHolder_ProfileItem> {
    ArrayList<ProfileItem> items;
    Activity activity;


    public Adapter_Profile_items(ArrayList<ProfileItem> items, Activity activity) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder_ProfileItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the XML root are not applied to the
        // tile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overview, null);
        return new ViewHolder_ProfileItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ProfileItem holder, int position) {
        holder.imageView.setImageResource(items.get(position).getImage());
        holder.ItemContainer.setCardBackgroundColor(items.get(position).getColor());


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the bound position when the click happens, not when the row is
                // bound.
                OpenURL(items.get(position).getUrl());
            }
        });
    }

    private void OpenURL(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException.
        activity.startActivity(myIntent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
