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
import android.util.Base64;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Place step of creating an event, after EventStartEndDateActivity: the venue is typed (with Places
suggestions when CommonUtils.GOOGLE_PLACES_API_KEY is set) and placed on the map with the Geocoder.
Next creates the event (eventscreate) with what AddEventActivity and the date step left in CommonUtils;
its id is kept for the later steps (EventTypeActivity, categories, agenda, invites), which update it.
 */
public class MapActivity extends HowdyAppCompatActivity implements OnMapReadyCallback {

    ImageView img_back_arrow, img_inside_title, img_inside_title_subdomain;
    Button img_btn_next;
    Toolbar toolbar;
    AutoCompleteTextView location_addressatv;
    private MapFragment mapFragment;
    private GoogleMap googleMap;
    // the place found for str_located_place: its point and the Geocoder's address line
    String latitude = "", longitude = "", str_address = "", str_located_place = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_map);

        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setText(getResources().getString(R.string.next));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        location_addressatv = (AutoCompleteTextView) findViewById(R.id.location_addressatv);
        if (!CommonUtils.GOOGLE_PLACES_API_KEY.equals("")) {
            location_addressatv.setAdapter(new GooglePlacesAutocompleteAdapter(MapActivity.this, R.layout.auto_complete_text_layout));
        }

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
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        location_addressatv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideKeyPad(MapActivity.this);
                if (!getLocationFromAddress(location_addressatv.getText().toString().trim())) {
                    CommonUtils.toastShort(MapActivity.this, getString(R.string.Chooseplace));
                }
            }
        });
        location_addressatv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideKeyPad(MapActivity.this);
                    if (!getLocationFromAddress(location_addressatv.getText().toString().trim())) {
                        CommonUtils.toastShort(MapActivity.this, getString(R.string.Chooseplace));
                    }
                    return true;
                }
                return false;
            }
        });
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_place = location_addressatv.getText().toString().trim();
                if (str_place.equals("")) {
                    location_addressatv.requestFocus();
                    location_addressatv.setError(getString(R.string.Chooseplace));
                } else if (!str_place.equals(str_located_place) && !getLocationFromAddress(str_place)) {
                    CommonUtils.toastShort(MapActivity.this, getString(R.string.Chooseplace));
                } else {
                    CommonUtils.hideKeyPad(MapActivity.this);
                    Event_create(str_place);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showOnMap();
    }

    // Places the typed venue with the Geocoder; on success its point and address are the ones sent.
    private boolean getLocationFromAddress(String strAddress) {
        if (strAddress.equals("")) {
            return false;
        }
        Geocoder coder = new Geocoder(MapActivity.this);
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
            // no map yet, or no place found yet
        }
    }

    // The picture chosen in AddEventActivity, as the image_data the server takes ("" when none).
    private String encodedPicture() {
        if (CommonUtils.picture_filePath == null || CommonUtils.picture_filePath.equals("")) {
            return "";
        }
        File file = new File(CommonUtils.picture_filePath);
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = inputStream.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            inputStream.close();
            return Base64.encodeToString(bytes, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void Event_create(final String str_place) {
        final ProgressDialog dialog = new ProgressDialog(MapActivity.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        final String encoded = encodedPicture();
        String event_create_url = HowdyUtils.Event_Add(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_create_url", event_create_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, event_create_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!MapActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if (response == null) {
                    return;
                }
                Log.e("response", response);
                try {
                    JSONObject json_obj = new JSONObject(response);
                    if (json_obj.getString("Error").equals("false")) {
                        if (json_obj.has("data")) {
                            String event_id = json_obj.getJSONObject("data").getString("event_id");
                            // the later steps update this event: they read the session's id, the invite picker CommonUtils'
                            LoginSessionManagement.create_event_id_Session(MapActivity.this, event_id);
                            CommonUtils.event_id = event_id;

                            final Dialog dialog_alert = new Dialog(MapActivity.this);
                            dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_alert.setContentView(R.layout.custom_dialog_box);
                            dialog_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog_alert.setCanceledOnTouchOutside(false);
                            TextView textView_display_msg = (TextView) dialog_alert.findViewById(R.id.textView_display_msg);
                            RelativeLayout rly_button_ok = (RelativeLayout) dialog_alert.findViewById(R.id.rly_button_ok);
                            if (CommonUtils.partner_id != 0) {
                                rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                            }
                            textView_display_msg.setText(getString(R.string.Drafthasbeensaved));
                            rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_alert.cancel();
                                    startActivity(new Intent(MapActivity.this, EventTypeActivity.class));
                                    finish();
                                }
                            });
                            dialog_alert.show();
                        } else {
                            CommonUtils.toastShort(MapActivity.this, "No data");
                        }
                    } else {
                        CommonUtils.toastShort(MapActivity.this, json_obj.getString("message"));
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
                }
                if (!MapActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", CommonUtils.add_event_name);
                params.put("description", str_place);
                params.put("address", str_address);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("date_time", CommonUtils.event_dateandtime);
                params.put("end_date_time", CommonUtils.end_date_time);
                params.put("stop_selling_ticket", CommonUtils.stopselling_ticket_hrs);
                params.put("event_description", CommonUtils.event_description);
                params.put("website_url", CommonUtils.event_website_url);
                params.put("video_url", CommonUtils.videoUrl);
                params.put("is_funding", CommonUtils.event_type.equals("fund") ? "1" : "0");
                if (CommonUtils.partner_id != 0) {
                    params.put("partner_id", LoginSessionManagement.getDomainID(getApplicationContext()));
                }
                if (!encoded.equals("")) {
                    params.put("image_data", encoded);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        CommonUtils.timeOutError(MapActivity.this, event_create_url, stringRequest);
    }

    // Place suggestions from EventSearch.autocomplete (Google Places).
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
