/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here: the callback that MapFragment.getMapAsync and MapView.getMapAsync hand their
 * GoogleMap to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
