// Stand-in for Crashlytics Answers (a usage reporting service, not rebuilt): a kit for Fabric.with that records nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
