/*
 * Base fragment type with a helper that starts Fabric with the Crashlytics and Answers kits for
 * the activity passed in.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

public class BaseFragment  extends Fragment{

    final String tag = BaseFragment.class.getSimpleName();

    void initFabric(Activity c){
        Fabric.with(c, new Crashlytics(), new Answers());
    }

}
