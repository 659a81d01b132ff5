// Stand-in for Fabric (a crash and usage reporting service, not rebuilt): with() sets nothing up.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
