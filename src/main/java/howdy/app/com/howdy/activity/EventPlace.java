package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.CommonUtils;

import java.io.IOException;
import java.util.List;

/*
The venue of an event on the place screens (add_event_map: MapActivity creating the event,
Edit_Event_Location editing it), typed with Places suggestions (EventSearch's adapter) when CommonUtils.GOOGLE_PLACES_API_KEY is
set, placed with the Geocoder and marked on the map. latitude, longitude and str_address (the Geocoder's
address line) belong to str_located_place: a venue the Geocoder cannot place is not chosen, so it is
never sent with another one's point.
 */
class EventPlace implements OnMapReadyCallback {

    private final Activity activity;
    private final AutoCompleteTextView location_addressatv;
    private GoogleMap googleMap;
    String latitude, longitude, str_address = "", str_located_place = "";

    // The point shown until a venue is placed.
    EventPlace(Activity activity, String latitude, String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        location_addressatv = (AutoCompleteTextView) activity.findViewById(R.id.location_addressatv);
        if (!CommonUtils.GOOGLE_PLACES_API_KEY.equals("")) {
            location_addressatv.setAdapter(new EventSearch.GooglePlacesAutocompleteAdapter(activity, R.layout.auto_complete_text_layout));
        }
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        location_addressatv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locateTyped();
            }
        });
        location_addressatv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    locateTyped();
                    return true;
                }
                return false;
            }
        });
    }

    // The typed venue, placed; null when it is empty or the Geocoder cannot place it (the field or a toast says so).
    String chosenPlace() {
        String str_place = location_addressatv.getText().toString().trim();
        if (str_place.equals("")) {
            location_addressatv.requestFocus();
            location_addressatv.setError(activity.getString(R.string.Chooseplace));
            return null;
        }
        if (!str_place.equals(str_located_place) && !getLocationFromAddress(str_place)) {
            CommonUtils.toastShort(activity, activity.getString(R.string.Chooseplace));
            return null;
        }
        CommonUtils.hideKeyPad(activity);
        return str_place;
    }

    // The event's stored venue.
    void show(String description, String address, String latitude, String longitude) {
        str_located_place = description;
        str_address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        location_addressatv.setText(str_located_place, false);
        showOnMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showOnMap();
    }

    private void locateTyped() {
        CommonUtils.hideKeyPad(activity);
        if (!getLocationFromAddress(location_addressatv.getText().toString().trim())) {
            CommonUtils.toastShort(activity, activity.getString(R.string.Chooseplace));
        }
    }

    private boolean getLocationFromAddress(String strAddress) {
        if (strAddress.equals("")) {
            return false;
        }
        Geocoder coder = new Geocoder(activity);
        try {
            List<Address> address = coder.getFromLocationName(strAddress, 1);
            if (address == null || address.isEmpty()) {
                return false;
            }
            latitude = String.valueOf(address.get(0).getLatitude());
            longitude = String.valueOf(address.get(0).getLongitude());
            str_address = address.get(0).getAddressLine(0) != null ? address.get(0).getAddressLine(0) : strAddress;
            str_located_place = strAddress;
            showOnMap();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void showOnMap() {
        try {
            LatLng current = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            googleMap.clear();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
            googleMap.addMarker(new MarkerOptions().position(current).title(str_address));
        } catch (Exception e) {
            // no map yet, or no point to show
        }
    }
}
