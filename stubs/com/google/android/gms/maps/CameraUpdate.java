/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here: a camera move made by CameraUpdateFactory, applied by GoogleMap.moveCamera and
 * GoogleMap.animateCamera. A null target keeps the current target; a NaN zoom keeps the current zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
