// Stand-in for Firebase Dynamic Links' DynamicLink: a long link made from the domain, the deep link and its parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Links are built locally from the domain, the deep link and the optional Android and social
 * parameters, and the short-link task completes before it is returned, with its result already set
 * and no network call.
 */
public class DynamicLink {

    private final Uri mUri;

    private DynamicLink(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public static class Builder {
        private Uri mLink;
        private String mDomain;
        private Uri mLongLink;
        private AndroidParameters mAndroidParameters;
        private SocialMetaTagParameters mSocialMetaTagParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            mDomain = domain;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            mLongLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            mAndroidParameters = parameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            mSocialMetaTagParameters = parameters;
            return this;
        }

        /**
         * https://domain/?link=…&apn=…&st=…&sd=…&si=…, leaving out the parameters not given.
         */
        public DynamicLink buildDynamicLink() {
            if (mDomain == null || mLink == null) {
                throw new IllegalArgumentException("A dynamic link needs a domain and a link");
            }
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(mDomain).path("/");
            append(uri, "link", mLink.toString());
            if (mAndroidParameters != null) {
                append(uri, "apn", mAndroidParameters.mPackageName);
            }
            if (mSocialMetaTagParameters != null) {
                append(uri, "st", mSocialMetaTagParameters.mTitle);
                append(uri, "sd", mSocialMetaTagParameters.mDescription);
                append(uri, "si", mSocialMetaTagParameters.mImageUrl == null ? null : mSocialMetaTagParameters.mImageUrl.toString());
            }
            return new DynamicLink(uri.build());
        }

        /**
         * There is no shortening server here: the answer is the long link itself, which works as
         * well.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            try {
                // A link given to setLongLink is passed on unchanged, so nothing else set on the
                // builder is checked or used; without one, a missing domain or link fails the task
                // instead of throwing.
                source.setResult(new ShortDynamicLink(mLongLink != null ? mLongLink : buildDynamicLink().getUri()));
            } catch (IllegalArgumentException e) {
                source.setException(e);
            }
            return source.getTask();
        }

        private static void append(Uri.Builder uri, String key, String value) {
            if (value != null) {
                uri.appendQueryParameter(key, value);
            }
        }
    }

    public static class AndroidParameters {
        final String mPackageName;

        private AndroidParameters(String packageName) {
            mPackageName = packageName;
        }

        public static class Builder {
            private final String mPackageName;

            public Builder(String packageName) {
                mPackageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(mPackageName);
            }
        }
    }

    public static class SocialMetaTagParameters {
        final String mTitle;
        final String mDescription;
        final Uri mImageUrl;

        private SocialMetaTagParameters(Builder builder) {
            mTitle = builder.mTitle;
            mDescription = builder.mDescription;
            mImageUrl = builder.mImageUrl;
        }

        public static class Builder {
            private String mTitle;
            private String mDescription;
            private Uri mImageUrl;

            public Builder setTitle(String title) {
                mTitle = title;
                return this;
            }

            public Builder setDescription(String description) {
                mDescription = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                mImageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(this);
            }
        }
    }
}
