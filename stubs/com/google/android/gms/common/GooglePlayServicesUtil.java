/*
 * Stand-in for Google Play services' common API, which needs the Google Play services app, a host
 * program not here. The stand-ins in this tree take the place of that app, so they are always
 * available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
