/*
 * Stand-in for Google Play services' location API, which needs the Google Play services app, a
 * host program not here. The app only declares a field of this type and calls nothing on it.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {
}
