/*
 * Stand-in for Google Play services' maps API, which needs the Google Play services app, a host
 * program not here. A platform android.app.Fragment (layouts name it in a <fragment> tag) whose
 * view is a MapView; getMapAsync hands that view's GoogleMap (markers and camera kept, nothing
 * drawn) to the callback once the main thread is free. Asked before its view exists, it hands
 * over the map when the view is made.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    private MapView mapView;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        for (OnMapReadyCallback callback : waiting) {
            mapView.getMapAsync(callback);
        }
        waiting.clear();
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null) {
            waiting.add(callback);
        } else {
            mapView.getMapAsync(callback);
        }
    }
}
