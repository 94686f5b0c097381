/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here: a marker kept by GoogleMap, with the position and title it was added with.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
