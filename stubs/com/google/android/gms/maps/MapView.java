/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here. A plain View usable in a layout that owns one GoogleMap (which keeps markers
 * and camera, see GoogleMap) and hands it over through getMapAsync once the main thread is free,
 * as the real view does when its map is ready. It draws no tiles; the lifecycle calls the app
 * forwards (onCreate, onResume, onDestroy, onLowMemory) have nothing to load or free.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
