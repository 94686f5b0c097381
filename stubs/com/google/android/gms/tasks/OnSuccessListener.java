/*
 * Stand-in for Google Play services' tasks API, which comes with the Google Play services client
 * libraries, not here: told the result of a Task that succeeded.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
