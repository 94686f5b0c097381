/*
 * Shows one event's location on a map with its venue, date and time, and offers a Buy button and a
 * link that opens directions. onCreateView inflates the layout and starts the MapView when Play
 * services report success. It then reads the fragment arguments, themes the header, wires the
 * click handlers and calls view_call, which fetches the event over Volley. The map callback and
 * the network response may arrive in either order, so the googleMap, current and currentMarker
 * fields let whichever comes second place the marker. The MapView's lifecycle is forwarded from
 * the fragment's own callbacks.
 */
package howdy.app.com.howdy.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.Ticket_PayActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment implements OnMapReadyCallback {
    private GoogleMap googleMap;
    MapView mapView;
    TextView textView_venue, textView_date, textView_time;
    /**
     * latitude and longitude hold the raw strings from the event response, and event_lat_long
     * holds its "address" value, which becomes the marker title; all three stay null until the
     * response arrives.
     */
    private String latitude, longitude, event_lat_long;
    /**
     * current is set by the response handler and read by onMapReady; currentMarker stays null
     * until one of those two places the marker, which keeps it from being added twice.
     */
    LatLng current;
    Marker currentMarker;
    RelativeLayout btn_rly_open_map;
    ImageView img_inside_chat_mail, img_inside_title,img_inside_title_subdomain, img_inside_chat;
    Toolbar toolbar;
    private com.google.android.gms.maps.MapFragment mapFragment;
    ArrayList<String> array_room_id;
    String event_id, str_title, matrix_room_id,event_type_name, home, is_Admin;
    JSONArray Event_invite_array;
    RelativeLayout rely,headerlogo;
    ProgressBar progressBar2;
    Button event_buy_img;
    /**
     * Defaults to 0 when the "is_paid" argument is absent; any non-zero value counts as paid when
     * the Buy button's visibility is chosen.
     */
    int isPaid;
    public String currency_id_event;

    RelativeLayout back_arrow_layout;
    ImageView img_back_arrow;

    Thread showUnReadMsgThread;
    View rlyout_top,rlyout_topLogo;
    LinearLayout relativeLayout_bottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, rootView, false);
        MapsInitializer.initialize(getActivity());
        // Only the SUCCESS branch creates the MapView; every other result leaves mapView null, so
        // the lifecycle forwarding below does nothing and onMapReady never fires. Unknown results
        // are shown as their numeric code in a toast.
        switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getActivity())) {
            case ConnectionResult.SUCCESS:
                mapView = (MapView) view.findViewById(R.id.map);
                // MapView needs onCreate with the saved state before getMapAsync, and it is later
                // driven by onResume, onDestroy and onLowMemory.
                mapView.onCreate(savedInstanceState);
                // Gets to GoogleMap from the MapView and does initialization stuff
                if (mapView != null) {
                    mapView.getMapAsync(this);
                }
                break;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(this.getActivity(), "SERVICE MISSING", Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(this.getActivity(), "UPDATE REQUIRED", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this.getActivity(), String.valueOf(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getActivity())), Toast.LENGTH_SHORT).show();
        }

        // Any exception in this block is swallowed and ends the rest of the setup silently, for
        // example a missing "is_Admin" argument reaching the equals call below; view_call still
        // runs afterwards.
        try {
            array_room_id = new ArrayList<String>();
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                event_id = bundle.getString("event_id");
                str_title  = bundle.getString("str_title");
                home       = bundle.getString("home");
                array_room_id = bundle.getStringArrayList("array_room_id");
                isPaid = getArguments().getInt("is_paid", 0);
                is_Admin = getArguments().getString("is_Admin");
                currency_id_event = getArguments().getString("currency_id_event");
            }
            rlyout_top = view.findViewById(R.id.rlyout_top);

            img_inside_title = (ImageView)view.findViewById(R.id.header_logo);
            img_inside_title_subdomain = (ImageView)view.findViewById(R.id.img_inside_title_subdomain);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);

            textView_venue = (TextView) view.findViewById(R.id.textView_venue);
            textView_date = (TextView) view.findViewById(R.id.textView_date);
            textView_time = (TextView) view.findViewById(R.id.textView_time);
            btn_rly_open_map = (RelativeLayout) view.findViewById(R.id.btn_rly_open_map);
            img_inside_chat_mail = (ImageView)view.findViewById(R.id.img_inside_mail);
            img_inside_chat = (ImageView)view.findViewById(R.id.img_inside_chat);

            rely = (RelativeLayout)view.findViewById(R.id.rely);

            progressBar2 = (ProgressBar)view.findViewById(R.id.progressBar2);

            event_buy_img = (Button) view.findViewById(R.id.img_btn_next);
            event_buy_img.setText(getResources().getString(R.string.Buy));

            img_back_arrow = (ImageView)view.findViewById(R.id.img_back_arrow);

            // The button shows only for a non-admin on a paid event: with is_Admin "0" and isPaid
            // 1 it is visible, while with is_Admin "1" or isPaid 0 it is hidden.
            if (is_Admin.equals("1")) {
                event_buy_img.setVisibility(View.GONE);
            } else {
                if (isPaid == 0) {
                    event_buy_img.setVisibility(View.GONE);
                } else {
                    event_buy_img.setVisibility(View.VISIBLE);
                }
              }

            event_buy_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras pass the event id, title, paid flag and currency on to the
                    // payment screen, plus fixed "private" and "backpress" values.
                    Intent i = new Intent(getActivity(), Ticket_PayActivity.class);
                    i.putExtra("private", 1);
                    i.putExtra("event_id", event_id);
                    i.putExtra("str_title", str_title);
                    i.putExtra("is_paid", isPaid);
                    i.putExtra("backpress", "contact_frag");
                    i.putExtra("currency_id_event", currency_id_event);
                    // Sets the shared static CommonUtils.offline value to "2" before the activity
                    // starts.
                    CommonUtils.offline = "2";
                    startActivity(i);
                }
            });
            // A non-zero partner_id switches to partner branding: the subdomain logo is loaded
            // from the stored URL and the theme colour is applied.
            if (CommonUtils.partner_id != 0) {
                img_inside_title_subdomain.setVisibility(View.VISIBLE);
                img_inside_title.setVisibility(View.GONE);
                Picasso.with(getActivity()).load(LoginSessionManagement.getLogoUrl(getActivity())).into(img_inside_title_subdomain);

                // The stored theme colour is parsed as a decimal int colour, so a string such as
                // "-16777216" gives opaque black; a non-numeric value throws and is swallowed by
                // the surrounding catch.
                btn_rly_open_map.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));

                // The stored background mode picks the toolbar style: "0" gives a white toolbar
                // with back_arrow, "1" the theme colour with back_arrow_icon, and "2" the theme
                // colour with back_arrow. Any other value leaves the toolbar unchanged.
                if (LoginSessionManagement.getBackground(getContext()).equals("0")){
                    toolbar.setBackgroundResource(R.color.white);
                    img_back_arrow.setImageResource(R.drawable.back_arrow);
                }else if (LoginSessionManagement.getBackground(getContext()).equals("1")){
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
                }else if (LoginSessionManagement.getBackground(getContext()).equals("2")){
                    toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                    img_back_arrow.setImageResource(R.drawable.back_arrow);

                }
            }
            else {
                btn_rly_open_map.setBackgroundResource(R.color.dark_theme_color);
                img_inside_title.setVisibility(View.VISIBLE);
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }

            btn_rly_open_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a Google Maps directions URL from the response coordinates. Until
                    // view_call's response arrives, both strings are null and concatenate to
                    // "null,null".
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?&daddr=" + latitude + "," + longitude));
                    startActivity(intent);
                }
            });

            img_back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the whole host activity rather than popping the fragment.
                    getActivity().finish();
                }
            });

        } catch (Exception e) {
        }


        view_call();
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // This covers the case where the response came first. The handler set current but could
        // not draw because googleMap was still null, so the camera move and marker happen here. If
        // the map comes first, current is null and the response handler draws instead.
        if (current != null && currentMarker == null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
            // Jumps to zoom 15 on the event, then animates to the same zoom over 2000 ms.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            currentMarker = googleMap.addMarker(new MarkerOptions().position(current).title(event_lat_long));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Interrupts the thread only when it exists and is still running.
        if (showUnReadMsgThread != null) {
            if (showUnReadMsgThread.isAlive()) {
                showUnReadMsgThread.interrupt();
            }
        }
    }

    @Override
    public void onResume() {
        // The MapView is resumed before the fragment's own super call, and only when it was
        // created in the SUCCESS branch.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }


    /**
     * Makes a GET request for the event using the stored access token and event_id, and shows the
     * spinner until either listener hides it.
     */
    private void view_call() {
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getActivity()), event_id);
        progressBar2.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar2.setVisibility(View.GONE);
                        if (response != null) {
                            // A body starting with the exact text "<HTML>" is ignored after the
                            // spinner is hidden, so nothing on screen changes.
                            if (!response.startsWith("<HTML>")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws JSONException when a key is missing; the
                                    // catch below takes it, so one absent field stops every update
                                    // that follows. Android's org.json returns "false" for both a
                                    // JSON boolean and a string, so either form passes the next
                                    // check.
                                    String error_view = jsonObject.getString("error");
                                    String message_view = jsonObject.getString("message");
                                    if (error_view.equals("false")) {
                                        if (jsonObject.has("data")) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                            // Many of these values are read only into locals, but
                                            // each read still needs its key present, or the map
                                            // and text updates never run.
                                            String event_id_view = jsonObject1.getString("id");
                                            String event_title = jsonObject1.getString("title");
                                            String venue = jsonObject1.getString("description");
                                            event_lat_long = jsonObject1.getString("address");
                                            String event_active = jsonObject1.getString("is_active");
                                            String event_guest_invited_view = jsonObject1.getString("guest_invite");
                                            String event_is_guest_view = jsonObject1.getString("is_guest");
                                            String event_description = jsonObject1.getString("event_description");
                                            String website_url = jsonObject1.getString("website_url");
                                            latitude = jsonObject1.getString("latitude");
                                            longitude = jsonObject1.getString("longitude");

                                            String event_type_id = jsonObject1.getJSONObject("event_type").getString("id");
                                             event_type_name = jsonObject1.getJSONObject("event_type").getString("name");
                                            matrix_room_id = jsonObject1.getString("matrix_room_id");

                                            String user_id = jsonObject1.getJSONObject("user").getString("id");
                                            String user_profile_id = jsonObject1.getJSONObject("user").
                                                    getJSONObject("user_profile").getString("id");
                                            String first_name = jsonObject1.getJSONObject("user").
                                                    getJSONObject("user_profile").getString("first_name");

                                            String date_event = jsonObject1.getString("event_date");
                                            String month_event = jsonObject1.getString("event_month");
                                            String time_event = jsonObject1.getString("event_time");
                                            String admin_view = jsonObject1.getString("admin");
                                            String image_view = jsonObject1.getString("image_url");

                                            // Kept in a field; with getJSONArray, a missing or
                                            // non-array "EventInvites" throws before the map is
                                            // touched.
                                            Event_invite_array = jsonObject1.getJSONArray("EventInvites");

                                            try {
                                                // current is assigned before googleMap is used. If
                                                // the map is not ready yet, the null access is
                                                // caught here, current stays set and currentMarker
                                                // stays null, so onMapReady draws the marker later.
                                                // A latitude of "" or "null" fails in Double.valueOf
                                                // and no marker is placed.
                                                current = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, 15));
                                                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                                                currentMarker = googleMap.addMarker(new MarkerOptions().position(current).title(event_lat_long));
                                            }catch (Exception e){

                                            }

                                            // getString returns the text "null" for a JSON null,
                                            // so both an empty string and "null" (in any case)
                                            // leave the venue label unchanged.
                                            if (!venue.equalsIgnoreCase("") && !venue.equalsIgnoreCase("null")) {
                                                textView_venue.setText(  "Venue: "+venue);

                                            }
                                            if (!month_event.equalsIgnoreCase("") && !month_event.equalsIgnoreCase("null") &&
                                                    !date_event.equalsIgnoreCase("") && !date_event.equalsIgnoreCase("null")) {
                                                // Month on the first line and day on the second, for
                                                // example "Mar" and "14" become "Mar\n14"; both must
                                                // be present or the label keeps its layout text.
                                                textView_date.setText(  month_event+"\n"+ date_event);
                                            }
                                            if (!time_event.equalsIgnoreCase("") && !time_event.equalsIgnoreCase("null")) {
                                                textView_time.setText(time_event);
                                            }
                                        }
                                    } else {
                                        // When "error" is anything but "false", the server's
                                        // message is shown as a toast and no fields are read.
                                        Toast.makeText(getContext(), message_view, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or HTTP failure only the spinner is hidden; no message is shown and
                // no retry is made.
                if (volleyError != null) {
                    progressBar2.setVisibility(View.GONE);

                }
            }
        });
        // Uses the one request queue held by the application object.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);

        // Removes any cached response stored under this URL in the queue's cache.
        requestQueue.getCache().remove(url);
    }

}
