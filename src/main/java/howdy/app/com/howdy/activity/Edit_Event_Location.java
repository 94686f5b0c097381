package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Admin menu "Edit location": the place MapActivity set when the event was created. The venue is typed
(with Places suggestions when CommonUtils.GOOGLE_PLACES_API_KEY is set) and placed with the Geocoder;
it is saved as the description (the "Venue" of the event's pages) with the Geocoder's address and
point. A venue the Geocoder cannot place is not saved, so the stored point always belongs to it.
 */
public class Edit_Event_Location extends HowdyAppCompatActivity implements OnMapReadyCallback {

    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain;
    Button img_btn_save;
    Toolbar toolbar;
    AutoCompleteTextView location_addressatv;
    private MapFragment mapFragment;
    private GoogleMap googleMap;
    String event_id, latitude, longitude, str_address = "";
    // the venue that str_address, latitude and longitude belong to (the stored one, or the last one placed)
    String str_located_place = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_location);
        event_id = getIntent().getStringExtra("event_id");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        location_addressatv = (AutoCompleteTextView) findViewById(R.id.location_addressatv);
        location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(Edit_Event_Location.this, R.layout.auto_complete_text_layout));

        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        viewEvent_details();

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        location_addressatv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideKeyPad(Edit_Event_Location.this);
                if (!getLocationFromAddress(location_addressatv.getText().toString().trim())) {
                    CommonUtils.toastShort(Edit_Event_Location.this, getString(R.string.Chooseplace));
                }
            }
        });
        location_addressatv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideKeyPad(Edit_Event_Location.this);
                    if (!getLocationFromAddress(location_addressatv.getText().toString().trim())) {
                        CommonUtils.toastShort(Edit_Event_Location.this, getString(R.string.Chooseplace));
                    }
                    return true;
                }
                return false;
            }
        });
        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_place = location_addressatv.getText().toString().trim();
                if (str_place.equals("")) {
                    location_addressatv.requestFocus();
                    location_addressatv.setError(getString(R.string.Chooseplace));
                } else if (!str_place.equals(str_located_place) && !getLocationFromAddress(str_place)) {
                    CommonUtils.toastShort(Edit_Event_Location.this, getString(R.string.Chooseplace));
                } else {
                    CommonUtils.hideKeyPad(Edit_Event_Location.this);
                    Event_location(str_place);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showOnMap();
    }

    // Places the typed venue with the Geocoder; on success its point and address are the ones saved.
    private boolean getLocationFromAddress(String strAddress) {
        if (strAddress.equals("")) {
            return false;
        }
        Geocoder coder = new Geocoder(Edit_Event_Location.this);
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
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
            googleMap.addMarker(new MarkerOptions().position(current).title(str_address));
        } catch (Exception e) {
            // no map yet, or no point to show
        }
    }

    private void viewEvent_details() {
        String event_viewlist_data_url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_viewlist_data_url", "" + event_viewlist_data_url);
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Location.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_viewlist_data_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!Edit_Event_Location.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response == null || response.startsWith("<HTML>")) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String strerror = obj.getString("error");
                    String strmessage = obj.getString("message");
                    if (strerror.equals("false")) {
                        if (obj.has("data")) {
                            JSONObject jobjData = obj.getJSONObject("data");
                            str_located_place = jobjData.getString("description");
                            str_address = jobjData.getString("address");
                            latitude = jobjData.getString("latitude");
                            longitude = jobjData.getString("longitude");
                            location_addressatv.setText(str_located_place, false);
                            showOnMap();
                        }
                    } else {
                        CommonUtils.toastShort(getApplicationContext(), strmessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Location.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        CommonUtils.timeOutError(Edit_Event_Location.this, event_viewlist_data_url, stringRequest);
    }

    private void Event_location(final String str_place) {
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Location.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String edit_event_url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("edit_event_url", "" + edit_event_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, edit_event_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!Edit_Event_Location.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response == null) {
                    return;
                }
                Log.e("response", response);
                try {
                    JSONObject json_obj = new JSONObject(response);
                    String error = json_obj.getString("Error");
                    if (error.equals("false")) {
                        if (json_obj.has("data")) {
                            final Dialog dialog_alert = new Dialog(Edit_Event_Location.this);
                            dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_alert.setContentView(R.layout.custom_dialog_box);
                            dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog_alert.setCanceledOnTouchOutside(false);
                            TextView textView_display_msg = (TextView) dialog_alert.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok = (RelativeLayout) dialog_alert.findViewById(R.id.rly_button_ok);
                            if (CommonUtils.partner_id != 0) {
                                rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                            }
                            textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_alert.cancel();
                                    Intent intent = new Intent(Edit_Event_Location.this, EventAdminActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            dialog_alert.show();
                        } else {
                            CommonUtils.toastShort(Edit_Event_Location.this, "No data");
                        }
                    } else {
                        CommonUtils.toastShort(Edit_Event_Location.this, json_obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", volleyError.toString());
                    if (!Edit_Event_Location.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("description", str_place);
                params.put("address", str_address);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        CommonUtils.timeOutError(Edit_Event_Location.this, edit_event_url, stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Edit_Event_Location.this, EventAdminActivity.class);
        startActivity(intent);
        finish();
    }

    // Place suggestions from EventSearch.autocomplete (Google Places); none without an API key.
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<String> list = EventSearch.autocomplete(constraint.toString());
                        filterResults.values = list;
                        filterResults.count = list == null ? 0 : list.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null && results.count > 0) {
                        resultList = (ArrayList) results.values;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
}
