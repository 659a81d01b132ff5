// Stand-in for Fabric's BackgroundPriorityRunnable: a Runnable that lowers its thread to background priority, then runs onRun().
package io.fabric.sdk.android.services.common;

import android.os.Process;

public abstract class BackgroundPriorityRunnable implements Runnable {

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        onRun();
    }

    protected abstract void onRun();
}
