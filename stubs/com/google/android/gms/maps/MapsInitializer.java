/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here: the plain maps here need no set-up, so initialize has nothing to do.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
