/*
 * Stand-in for the ViewQuery library (com.github.tcking), which no registry here serves: a helper
 * that finds views in an activity. The app only makes one from its activity and calls nothing on it.
 */
package com.github.tcking.viewquery;

import android.app.Activity;

public class ViewQuery {
    private final Activity activity;

    public ViewQuery(Activity activity) {
        this.activity = activity;
    }
}
