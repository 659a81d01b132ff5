// Stand-in for Google's App Invites (an invitation service, not rebuilt): the invitation becomes a plain ACTION_SEND text intent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static class IntentBuilder {
        private final String mTitle;
        private String mMessage;
        private Uri mDeepLink;
        private String mCallToActionText;

        public IntentBuilder(String title) {
            mTitle = title;
        }

        public IntentBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            mDeepLink = deepLink;
            return this;
        }

        public IntentBuilder setCallToActionText(String callToActionText) {
            mCallToActionText = callToActionText;
            return this;
        }

        /**
         * Subject: the title. Text: the message, then the call to action and the deep link.
         */
        public Intent build() {
            StringBuilder text = new StringBuilder(mMessage == null ? "" : mMessage);
            if (mCallToActionText != null) {
                text.append("\n").append(mCallToActionText);
            }
            if (mDeepLink != null) {
                text.append(mCallToActionText != null ? ": " : "\n").append(mDeepLink);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            return intent;
        }
    }
}
