// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the answer of buildShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri mShortLink;

    ShortDynamicLink(Uri shortLink) {
        mShortLink = shortLink;
    }

    public Uri getShortLink() {
        return mShortLink;
    }
}
