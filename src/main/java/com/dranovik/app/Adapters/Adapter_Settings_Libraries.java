/*
 * Lists the libraries shown in settings, each with its name, creator, license and version. Tapping
 * a row's url text opens the library's url through an ACTION_VIEW intent. The nested ViewHolder
 * looks up the row's five TextViews once, when the row is inflated.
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

import com.dranovik.app.Models.Library;
import com.dranovik.app.R;

import java.util.ArrayList;

public class Adapter_Settings_Libraries extends RecyclerView.Adapter<Adapter_Settings_Libraries.ViewHolder> {

    /**
     * The caller's list, used by reference and never changed here.
     */
    ArrayList<Library> libraries;
    Activity activity;

    public Adapter_Settings_Libraries(ArrayList<Library> libraries,Activity activity) {
        this.libraries = libraries;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //Use ViewHolder to set the correct item details
        final Library library = libraries.get(position);
        // Adding the value to "" turns any value into a String; a null field shows as the text
        // "null".
        holder.libraryName.setText(""+library.getLibraryname());
        holder.libraryCreator.setText(""+library.getCreator());
        holder.libraryLicense.setText("" + library.getLicenes());
        // The version is appended directly after the lib_version string resource, with nothing
        // added between them.
        holder.libraryVersion.setText(activity.getString(R.string.lib_version) + library.getVersion());


        //Pass our item to the view holder, so that we could access it
        holder.itemView.setTag(library);
        // The listener captures the final library of this bind, so a recycled row gets a new
        // listener for its new item.
        holder.libraryurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The url text view is not filled by the adapter; it only receives this click
                // listener.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(library.getUrl()));
                activity.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }




    /**
     * Holds the row's TextViews so binding does not repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView libraryName, libraryCreator,libraryurl,libraryVersion,libraryLicense;


        public ViewHolder(View v) {
            super(v);
            libraryName = itemView.findViewById(R.id.libraryName);
            libraryCreator = itemView.findViewById(R.id.libraryCreator);
            libraryurl = itemView.findViewById(R.id.text_url);
            libraryVersion = itemView.findViewById(R.id.libraryVersion);
            libraryLicense = itemView.findViewById(R.id.libraryLicense);
        }
    }


}
