package com.dranovik.app.Utils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtil {

    /**
     * Shrinks the view by 5% on press and restores full size on release or cancel. Returning
     * false leaves the event unconsumed, so click handling still runs.
     */
    public static void SetOnTouchListener(View v){

        v.setOnTouchListener((view, e) -> {
            int action = e.getAction();
            Log.e("onTouch", "onTouch: action " + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.animate().scaleXBy(-0.05f).setDuration(100).start();
                    view.animate().scaleYBy(-0.05f).setDuration(100).start();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.animate().cancel();
                    view.animate().scaleX(1).setDuration(100).start();
                    view.animate().scaleY(1).setDuration(100).start();
                    break;
            }

            return false;
        });
    }

}
