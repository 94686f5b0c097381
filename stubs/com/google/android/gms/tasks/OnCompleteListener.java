/*
 * Stand-in for Google Play services' tasks API, which comes with the Google Play services client
 * libraries, not here: told when a Task has finished, whether it succeeded or failed.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
