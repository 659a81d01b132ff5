/*
 * Shares an object as a short Firebase Dynamic Link. CreateDynamicLink builds a long link whose
 * deep link encodes the object's type, author uid and object id, then asks Firebase to shorten it.
 * On success the short link is offered through the system share sheet and the optional listener
 * gets Success; on failure it gets Fail.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.dranovik.app.Interfaces.Listener_Dynamic_Share;
import com.dranovik.app.Models.Object;

public class DynamicLinkController {
    private static final String DEEP_LINK_URL = "http://app.example/share/";


    public static void CreateDynamicLink(Activity activity, Object object, Listener_Dynamic_Share listener_dynamic_share) {
        /** CREATE DEEP LINK */
        Uri deepLink = buildDeepLink(activity.getApplicationContext().getPackageName(), object);
        /** SHORT THE LINK */
        ShortTheUrl(deepLink, activity, listener_dynamic_share);

    }

    /**
     * Builds the long link on the device without a network call; the preview image is the object's
     * thumbnail or, when that is null, the author's profile picture.
     */
    @VisibleForTesting
    private static Uri buildDeepLink(@NonNull String packageName, Object object) {

        String thumb_url = "";
        if (object.getThumb_url() == null) {
            thumb_url = object.getAuthor().getProfile_url();
        } else {
            thumb_url = object.getThumb_url();
        }

        // Example: type "sound", author uid "u1" and object id "o9" give DEEP_LINK_URL followed by
        // "sound/u1/o9"; the Android parameters name this app's package.
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(DEEP_LINK_URL + object.getType() + "/" + object.getAuthor().getUid() + "/" + object.getObjectid()))
                .setDynamicLinkDomain("YOUR_DYNAMIC_LINK_ID" + ".app.goo.gl")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(packageName).build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(object.getTitle())
                                .setImageUrl(Uri.parse(thumb_url))
                                .setDescription(object.getDescription())
                                .build());
        return builder.buildDynamicLink().getUri();
    }

    /**
     * Shortening runs asynchronously, and the completion listener is tied to the activity, so it
     * is removed when that activity stops and no result is delivered after that.
     */
    private static void ShortTheUrl(Uri longLink, Activity activity, Listener_Dynamic_Share listener_dynamic_share) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(longLink)
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, task -> {
                    // The share sheet is started before Success is reported; a null listener only
                    // skips the callbacks.
                    if (task.isSuccessful()) {
                        // Short link created
                        Uri shortLink = task.getResult().getShortLink();
                        /** SHARE TO EVERYWHERE */
                        shareDeepLink(shortLink.toString(), activity);

                        if (listener_dynamic_share != null) {
                            listener_dynamic_share.Success();
                        }
                    } else {
                        if (listener_dynamic_share != null) {
                            listener_dynamic_share.Fail();
                        }

                    }
                });
    }


    /**
     * Sends the short link as plain text with a fixed subject and lets the user pick the receiving
     * app.
     */
    private static void shareDeepLink(String deepLink, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check This out At Example App");
        intent.putExtra(Intent.EXTRA_TEXT, deepLink);
        activity.startActivity(intent);
    }

}
