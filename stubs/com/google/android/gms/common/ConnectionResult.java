/*
 * Stand-in for Google Play services' common API, which needs the Google Play services app, a host
 * program not here: the status codes the app switches on.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
