/*
 * Lists photo credits, each with a name and a creator. Tapping the url view opens the credit's url
 * through an ACTION_VIEW intent. The structure matches the libraries list: a caller-owned list,
 * one inflated layout per row and a nested ViewHolder.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranovik.app.Models.PhotoCredit;
import com.dranovik.app.R;

import java.util.ArrayList;

public class Adapter_Settings_PhotoCredit extends RecyclerView.Adapter<Adapter_Settings_PhotoCredit.ViewHolder> {

    /**
     * The caller's list, used by reference.
     */
    ArrayList<PhotoCredit> photoCredits;
    Activity activity;

    public Adapter_Settings_PhotoCredit(ArrayList<PhotoCredit> photoCredits,Activity activity) {
        this.photoCredits = photoCredits;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photocredit, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //Use ViewHolder to set the correct item details
        final PhotoCredit photoCredit = photoCredits.get(position);
        // Adding the value to "" turns any value into a String; a null value shows as the text
        // "null".
        holder.PhotoName.setText("" + photoCredit.getName());
        holder.PhotoCreator.setText("" + photoCredit.getCreator());

        // A new listener is set on each bind and captures the final photoCredit, so a recycled row
        // opens the credit it currently shows.
        holder.PhotoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(photoCredit.getUrl()));
                activity.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return photoCredits.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only PhotoName, PhotoCreator and PhotoUrl are assigned by the constructor below.
         */
        public TextView PhotoCreator, PhotoUrl, libraryVersion, PhotoName, libraryLicense;


        public ViewHolder(View v) {
            super(v);
            PhotoName = itemView.findViewById(R.id.PhotoName);
            PhotoCreator = itemView.findViewById(R.id.PhotoCreator);
            // Looked up by the text_url id; the adapter never sets its text, only its click
            // listener.
            PhotoUrl = itemView.findViewById(R.id.text_url);
        }
    }


}
