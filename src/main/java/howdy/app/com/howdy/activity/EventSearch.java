/*
 * Lets a user search events by typed keyword, or by ticking a category in a grid while a place is
 * entered in an autocomplete location field, and lists the matching events. onCreate binds the
 * views, applies partner branding from the login session, fills the location field from a GPS
 * reverse geocode, attaches the event list adapter and starts the category download. The keyword
 * button and the category checkboxes both end in explore_call, which fetches events with Volley
 * and refills eventsObjectArray, the list shared with EventListAdapter. Location suggestions come
 * from autocomplete(), a blocking HTTP call to the Google Places autocomplete endpoint that runs
 * inside the adapter's Filter. search_admin_list_data fills a separate single-event detail panel
 * from the keyword field.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.EventListAdapter;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.services.GPSTracker;
import howdy.app.com.howdy.session.BeanListofCategory;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.util.EventTicketObj;
import howdy.app.com.howdy.util.TcketDetailsEntity;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, the two category and event lists, and the GPS coordinates are all fields because the
 * click listeners, the background geocoding and the Volley callbacks below read and change them
 * after onCreate returns.
 */
public class EventSearch extends HowdyAppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backs the category grid. getEventCategory assigns a fresh list before each fetch. Each
     * bean's checked flag is what lets a recycled grid cell show the right checkbox state.
     */
    List<BeanListofCategory> beanListofCategoryList_Array = new ArrayList<>();
    /**
     * Scratch bean reused by the category parsing loop. Category_ListAdapter.getView declares its
     * own local of the same name, which hides this field inside that method.
     */
    BeanListofCategory beanListofCategory_Obj;
    GridView gridView_category;
    EditText search_edtxt;
    TextView search_btn, search_txt_by_name, search_txt_name, search_txt_address, search_txt_month_and_date, search_txt_time;
    /**
     * Recreated as a new empty list each time search_admin_list_data parses a detail object.
     */
    private ArrayList<HashMap<String, String>> search_event_array_list;
    ImageView search_event_img, search_img_icon_1, search_img_icon_2, search_img_icon_3, search_img_icon_4;
    RelativeLayout rly_search_event_detail;
    LinearLayout search_linear_layouts;
    /**
     * Set from the "user_id" and "id" of the detail object in search_admin_list_data.
     */
    String search_get_user_id, searched_id;
    EventListAdapter eventtListAdapter;
    AutoCompleteTextView location_addressatv;
    /**
     * Both stay 0 unless the GPS provider is enabled when onCreate runs. They are used only to
     * reverse-geocode the starting text of the location field.
     */
    private double latitude = 0;
    private double longitude = 0;
    RelativeLayout rlyout_click_explore, headerlogo;
    View rlyout_top;
    TextView searchBlockUser;
    TextView searchDeleteEvent;
    ImageView img_inside_title, img_back_arrow, img_inside_title_subdomain;
    /**
     * Passed to EventListAdapter at construction and handed to its update() again after each
     * search. explore_call clears and refills this same list object rather than replacing it.
     */
    List<EventsObject> eventsObjectArray = new ArrayList<>();
    Button img_btn_next;
    Toolbar toolbar;

    /**
     * Order matters here: every view must be bound before the branding and listeners use it, and
     * the adapter must be set on the RecyclerView before any search response can refresh it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_search_layout);
        recyclerView = findViewById(R.id.recyclerView);
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = findViewById(R.id.headerlogo);
        img_inside_title = findViewById(R.id.header_logo);
        img_inside_title_subdomain = findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_btn_next = findViewById(R.id.img_btn_next);
        // The next button is hidden on this screen, though the partner branding below still sets
        // its background color.
        img_btn_next.setVisibility(View.GONE);


        gridView_category = findViewById(R.id.gridView_category);
        rlyout_click_explore = findViewById(R.id.rlyout_click_explore);
        search_btn = findViewById(R.id.search_btn_key);
        search_edtxt = findViewById(R.id.search_edit);
        location_addressatv = findViewById(R.id.location_addressatv);
        // Typed text is passed to the adapter's Filter, which calls autocomplete() and shows the
        // returned place descriptions as dropdown suggestions.
        location_addressatv.setAdapter(new EventSearch.GooglePlacesAutocompleteAdapter(EventSearch.this, R.layout.auto_complete_text_layout));
        rly_search_event_detail = findViewById(R.id.search_event_details);
        search_linear_layouts = findViewById(R.id.search_linear_layouts);
        search_event_img = findViewById(R.id.event_img);
        search_txt_by_name = findViewById(R.id.txt_by_name);
        search_txt_name = findViewById(R.id.txt_name);
        search_txt_address = findViewById(R.id.txt_address);
        search_txt_month_and_date = findViewById(R.id.txt_month_and_date);
        search_txt_time = findViewById(R.id.txt_time);
        search_img_icon_1 = findViewById(R.id.img_icon_1);
        search_img_icon_2 = findViewById(R.id.img_icon_2);
        search_img_icon_3 = findViewById(R.id.img_icon_3);
        search_img_icon_4 = findViewById(R.id.img_icon_4);
        toolbar = findViewById(R.id.toolbar);
        // A nonzero partner_id switches to partner branding: the logo is loaded from the session's
        // logo URL, and the theme color is parsed with Integer.parseInt. So the stored color must
        // be a decimal int string such as "-16776961"; anything else throws NumberFormatException
        // here and onCreate fails.
        if (CommonUtils.partner_id != 0) {
            img_inside_title.setVisibility(View.GONE);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            // Background code "0" gives a white toolbar with back_arrow, "1" a theme-colored
            // toolbar with back_arrow_icon, and "2" a theme-colored toolbar with back_arrow. Any
            // other code leaves the toolbar background and arrow image as the layout defines them.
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
        } else {
            // Without a partner the default header logo shows and the arrow uses back_arrow_icon.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // A blank or whitespace-only entry only sets an error on the field and sends nothing.
        // Otherwise the trimmed text goes to explore_call with empty category and coordinates,
        // which selects the keyword-only URL there.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_edtxt.getText().toString().trim().equals("")) {
                    search_edtxt.setError(getString(R.string.EnterSearchValue));
                } else {
                    String searchKey = search_edtxt.getText().toString().trim();
                    Log.e("searchKey", searchKey);
                    if (searchKey != null && !searchKey.isEmpty()) {
                        explore_call("", "", "", searchKey);
                    } else {
                        showDialogPopup(getString(R.string.type_keywords));
                    }
                }
            }
        });


        // Runs only when the GPS provider is enabled. Any exception, from the tracker or the
        // geocoder, is swallowed, so the screen still opens with an empty location field.
        // getLocationAddress fills the field itself, and its return value is ignored.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                GPSTracker gpsTracker = new GPSTracker(EventSearch.this);
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                getLocationAddress(latitude, longitude);
            }
        } catch (Exception ex) {

        }


        // The event list starts empty and is filled only by explore_call responses.
        eventtListAdapter = new EventListAdapter(eventsObjectArray, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EventSearch.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(eventtListAdapter);
        // Called after the adapter is set up, so the category progress dialog is the first request
        // this screen shows.
        getEventCategory();


        // The back arrow behaves like the system back key.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches one event for the trimmed search text using the session access token, behind a
     * non-cancelable progress dialog. When "Error" is "false" it swaps the explore panel for the
     * detail panel and fills that panel from the "data" object. Otherwise it hides the detail
     * panel and shows the server "message" in a dialog.
     */
    private void search_admin_list_data() {
        String search_event_list_data_url = HowdyUtils.Search_event_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), search_edtxt.getText().toString().trim());
        Log.e("search_admin_list_url", search_event_list_data_url);

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, search_event_list_data_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // A null body, or one that starts with exactly "<HTML>", is dropped
                        // without any message. A lowercase "<html>" page is not caught here and
                        // reaches the JSON parser, where it fails into the catch below.
                        if (response != null && !response.startsWith("<HTML>")) {
                            try {
                                JSONObject jobject = new JSONObject(response);
                                // getString throws if "Error" or "message" is missing, which skips
                                // every UI change through the catch. A JSON boolean false also
                                // reads as the string "false", so either form counts as success.
                                String error = jobject.getString("Error");
                                String message = jobject.getString("message");
                                if (error.equals("false")) {
                                    rlyout_click_explore.setVisibility(View.GONE);
                                    rly_search_event_detail.setVisibility(View.VISIBLE);
                                    search_linear_layouts.setVisibility(View.GONE);
                                    // "data" must be an object here. If it is an array,
                                    // getJSONObject throws and the panels stay switched but
                                    // unfilled.
                                    if (jobject.has("data")) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        search_event_array_list = new ArrayList<HashMap<String, String>>();
                                        JSONObject details = jobject.getJSONObject("data");
                                        searched_id = details.getString("id");
                                        search_get_user_id = details.getString("user_id");
                                        String title = details.getString("title");
                                        String description = details.getString("description");
                                        String address = details.getString("address");
                                        String latitude = details.getString("latitude");
                                        String longitude = details.getString("longitude");
                                        String event_type_id = details.getString("event_type_id");
                                        String is_active = details.getString("is_active");
                                        String chatroom_id = details.getString("chatroom_id");
                                        String guest_invite = details.getString("guest_invite");
                                        String is_paid = details.getString("is_paid");
                                        String is_guest = details.getString("is_guest");
                                        // The nested "event_type" object and "user.user_profile"
                                        // must both exist. A missing key at any level throws
                                        // JSONException and the fields after it are never set.
                                        JSONObject getevent_type_obj = details.getJSONObject("event_type");
                                        String id = getevent_type_obj.getString("id");
                                        String event_type_name = getevent_type_obj.getString("name");
                                        JSONObject getuser_obj = details.getJSONObject("user");
                                        String get_user_id = getuser_obj.getString("id");
                                        JSONObject get_user_profile_obj = details.getJSONObject("user").getJSONObject("user_profile");
                                        String profile_id = get_user_profile_obj.getString("id");
                                        String first_name = get_user_profile_obj.getString("first_name");
                                        String event_date = details.getString("event_date");
                                        String event_month = details.getString("event_month");
                                        String event_time = details.getString("event_time");
                                        String iamge_url = details.getString("image_url");

                                        search_txt_name.setText(title);
                                        search_txt_address.setText(address);
                                        search_txt_by_name.setText(first_name);
                                        // Month and day are joined with one space, so month "Jun"
                                        // and date "12" show as "Jun 12".
                                        search_txt_month_and_date.setText(event_month + " " + event_date);
                                        search_txt_time.setText(event_time);

                                        // An empty image URL loads the howdy_noimg placeholder
                                        // instead of a remote image.
                                        if (iamge_url != null) {
                                            if (!iamge_url.equals("")) {
                                                Picasso.with(getApplicationContext()).load(iamge_url).into(search_event_img);
                                            } else {
                                                Picasso.with(getApplicationContext()).load(R.drawable.howdy_noimg).into(search_event_img);
                                            }
                                        }

                                        // "Public" shows the unlock icon and "Private" the lock
                                        // icon. Any other type name hides icon 1, and nothing here
                                        // makes it visible again.
                                        if (event_type_name != null) {
                                            if (event_type_name.equals("Public")) {
                                                search_img_icon_1.setBackgroundResource(R.drawable.icon_unlock);
                                            } else if (event_type_name.equals("Private")) {
                                                search_img_icon_1.setBackgroundResource(R.drawable.icon_lock);
                                            } else {
                                                search_img_icon_1.setVisibility(View.GONE);
                                            }
                                        }

                                        // "1" shows the paid icon and "0" hides it. Any other
                                        // value leaves its current visibility.
                                        if (is_paid != null) {
                                            if (is_paid.equals("0")) {
                                                search_img_icon_3.setVisibility(View.GONE);
                                            } else if (is_paid.equals("1")) {
                                                search_img_icon_3.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                } else {
                                    // A failure hides the detail panel and shows a title-less,
                                    // transparent dialog that touches outside cannot close. Both
                                    // of its buttons only cancel it.
                                    rly_search_event_detail.setVisibility(View.GONE);
                                    final Dialog alertDialog = new Dialog(EventSearch.this);
                                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    alertDialog.setContentView(R.layout.custom_dialog_nobtn_layout);
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    ImageView imageView_Success = (ImageView) alertDialog.findViewById(R.id.imageView_success);
                                    TextView textView_Warning = (TextView) alertDialog.findViewById(R.id.textView_howdy);

                                    TextView textview_msg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout button_ok = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
                                    RelativeLayout button_cancel = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_cancel);


                                    textview_msg.setText(message);
                                    button_ok.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            alertDialog.cancel();
                                        }
                                    });
                                    button_cancel.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            alertDialog.cancel();
                                        }
                                    });


                                    alertDialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors close the progress dialog and show nothing else.
                loading.dismiss();
            }
        });
        // The application-wide Volley queue is used. Removing the cache entry for this URL right
        // after enqueueing drops any response already cached for it.
        RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        rQueue.add(stringRequest);
        rQueue.getCache().remove(search_event_list_data_url);
    }


    /**
     * Downloads the category list for the grid. The backing list is replaced before the request,
     * so the adapter built in the response reads only this response's categories.
     */
    private void getEventCategory() {
        String event_catgory_url = HowdyUtils.Event_Category(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_category_url", event_catgory_url);
        beanListofCategoryList_Array = new ArrayList<>();
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_catgory_url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // Unlike the detail search, a null or "<HTML>" body here shows the common
                        // internet toast.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("Expolre_category _onResponse", response);
                            try {
                                JSONObject jobject = new JSONObject(response);
                                String Error = jobject.getString("Error");
                                String Message = jobject.getString("message");

                                if (Error.equals("false")) {
                                    if (jobject.has("data")) {
                                        JSONArray array = jobject.getJSONArray("data");
                                        // Each array element must carry "id", "name" and
                                        // "image_url". A missing key throws and aborts the loop,
                                        // so the grid adapter is never set, even for the beans
                                        // already added.
                                        for (int i = 0; i < array.length(); i++) {
                                            beanListofCategory_Obj = new BeanListofCategory();
                                            JSONObject jObject = array.getJSONObject(i);
                                            String getEvent_cetegory_id = jObject.getString("id");
                                            String getEvent_cetegory_name = jObject.getString("name");
                                            String getEvent_cetegory_image_url = jObject.getString("image_url");
                                            beanListofCategory_Obj.setId(getEvent_cetegory_id);
                                            beanListofCategory_Obj.setName(getEvent_cetegory_name);
                                            beanListofCategory_Obj.setImage_url(getEvent_cetegory_image_url);
                                            beanListofCategoryList_Array.add(beanListofCategory_Obj);

                                        }
                                        // An empty "data" array leaves the grid without an
                                        // adapter, so it shows nothing.
                                        if (beanListofCategoryList_Array.size() > 0) {
                                            Category_ListAdapter cList = new Category_ListAdapter();
                                            gridView_category.setAdapter(cList);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CommonUtils.toastShort(EventSearch.this, CommonUtils.INTERNET_TOAST_MESSAGE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();


            }

        });
        // The request goes to CommonUtils.timeOutError together with its URL and context; caching
        // is switched off on the request object afterwards.
        CommonUtils.timeOutError(getApplicationContext(), event_catgory_url, stringRequest);
        stringRequest.setShouldCache(false);
    }

    /**
     * Grid adapter over beanListofCategoryList_Array. It reads that field on every call, so it
     * always reflects whichever list the field holds at that moment. A tick triggers the geocode
     * and search chain.
     */
    private class Category_ListAdapter extends BaseAdapter {

        ListHolder holder;
        boolean isclick = false;

        @Override
        public int getCount() {
            return beanListofCategoryList_Array.size();
        }

        @Override
        public Object getItem(int parentposition) {
            return beanListofCategoryList_Array.get(parentposition);
        }

        @Override
        public long getItemId(int parentposition) {
            return parentposition;
        }

        @Override
        public View getView(final int parentposition, View convertView, ViewGroup parent) {

            // View-holder pattern: the cell layout is inflated once, and its child views are
            // cached in the view's tag for later reuse.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.choose_category_gridview_item, null);
                holder = new EventSearch.ListHolder();
                holder.category_rlyout_bg = (RelativeLayout) convertView.findViewById(R.id.category_rlyout_bg);
                holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
                holder.category_imageView = (ImageView) convertView.findViewById(R.id.category_imageView);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (EventSearch.ListHolder) convertView.getTag();

            }
            final BeanListofCategory beanListofCategory_Obj = beanListofCategoryList_Array.get(parentposition);
            holder.category_name.setText(beanListofCategory_Obj.getName());
            // An empty image URL shows ic_launcher in place of a category image.
            if (beanListofCategory_Obj.getImage_url() != null) {
                if (!beanListofCategory_Obj.getImage_url().equals("")) {
                    Picasso.with(getApplicationContext()).load(beanListofCategory_Obj.getImage_url()).into(holder.category_imageView);
                } else {
                    Picasso.with(getApplicationContext()).load(R.drawable.ic_launcher).into(holder.category_imageView);
                }
            }
            // The listener is detached before the restoring setChecked. Otherwise a recycled cell
            // carrying the previous position's listener would fire it, overwrite that bean's flag
            // and start an unwanted search.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(beanListofCategoryList_Array.get(parentposition).isChecked());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean IsChecked) {
                    beanListofCategoryList_Array.get(parentposition).setChecked(compoundButton.isChecked());

                    String searchKey = location_addressatv.getText().toString().trim();
                    // With no place entered, only the Chooseplace dialog shows. The tick is still
                    // saved on the bean.
                    if (searchKey.equals("")) {
                        showDialogPopup(getString(R.string.Chooseplace));
                    } else if (!searchKey.equals("")) {
                        // The Geocoder is made on the UI thread, and the location text is read
                        // there too, so the worker thread touches no views.
                        Geocoder coder = new Geocoder(EventSearch.this);
                        final String locationText = location_addressatv.getText().toString();
                        // The lookup blocks, so it runs off the main thread and its result is handled back on it.
                        new Thread(() -> {
                        try {
                            // Asks for at most one match. An IOException, such as an unavailable
                            // geocoding backend, is printed, and neither a search nor a message
                            // follows.
                            List<Address> address = coder.getFromLocationName(locationText, 1);
                            runOnUiThread(() -> {
                            String lat_latitude, lat_longitude;
                            // A place name with no match ends the chain silently, and no search is
                            // sent.
                            if (address.isEmpty()) {
                                return;
                            } else {
                                // Coordinates are turned into strings with String.valueOf, so
                                // 12.9716 becomes "12.9716" in the request.
                                lat_latitude = String.valueOf(address.get(0).getLatitude());
                                lat_longitude = String.valueOf(address.get(0).getLongitude());
                                String category_id = beanListofCategory_Obj.getId();
                                // The category id, latitude and longitude are each saved to the
                                // login session, and the session data is printed after each write.
                                LoginSessionManagement.create_event_cetegory_id_Session(EventSearch.this, category_id);
                                LoginSessionManagement.printOtpSessionData(EventSearch.this);
                                LoginSessionManagement.create_event_cetegory_id__lat_Session(EventSearch.this, lat_latitude);
                                LoginSessionManagement.printOtpSessionData(EventSearch.this);
                                LoginSessionManagement.create_event_cetegory_id__lon_Session(EventSearch.this, lat_longitude);
                                LoginSessionManagement.printOtpSessionData(EventSearch.this);
                                // The keyword field is read again on the UI thread. An empty field
                                // still sends category and coordinates, which selects
                                // explore_call's second branch, while typed text selects its
                                // third.
                                String searchKey_keyword = search_edtxt.getText().toString().trim();
                                if (searchKey_keyword != null && !searchKey_keyword.isEmpty()) {
                                    explore_call(category_id, lat_latitude, lat_longitude, searchKey_keyword);
                                } else {
                                    explore_call(category_id, lat_latitude, lat_longitude, "");
                                }
                                CommonUtils.hideKeyPad(EventSearch.this);
                            }
                            });

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        }).start();
                    }
                }

            });
            // The second setChecked passes the value already set above, and CompoundButton fires
            // no listener when the state does not change, so it triggers no search.
            holder.checkBox.setTag(beanListofCategory_Obj);
            holder.checkBox.setChecked(beanListofCategoryList_Array.get(parentposition).isChecked());

            return convertView;
        }
    }

    /**
     * Cached child views of one grid cell, stored in the cell's tag.
     */
    private class ListHolder {
        RelativeLayout category_rlyout_bg;
        TextView category_name;
        ImageView category_imageView;
        CheckBox checkBox;
    }

    /**
     * Reverse-geocodes one result. On success it writes the joined address into the location field
     * and returns only the locality, which may be null. On any failure it returns a message string
     * and leaves the field unchanged.
     */
    private String getLocationAddress(double lat, double lng) {

        String add = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // An IOException (no geocoding backend or network) and an IllegalArgumentException
            // (latitude outside -90..90 or longitude outside -180..180) each return early with a
            // message.
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
            add = "IO Exception trying to get address:" + e;
            return add;
        } catch (IllegalArgumentException e) {
            add = "Illegal arguments " + Double.toString(lat) + " , " + Double.toString(lng)
                    + " passed to address service";
            e.printStackTrace();
            return add;
        }
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            String address_subLocality = address.getSubLocality();
            String address_postalCode = address.getPostalCode();
            String address_locality = address.getLocality();
            String address_country = address.getCountryName();
            String address_adminArea = address.getAdminArea();
            // Parts are joined as sub-locality, locality, postal code, admin area, country. Null
            // parts print as "null,", and replace removes them: null, "Springfield", "12345",
            // "State", "Country" becomes "Springfield,12345,State,Country". A null country is
            // last, has no comma after it, and stays as "null".
            add = address_subLocality + "," + address_locality + "," + address_postalCode + "," + address_adminArea + "," + address_country;
            String add_address = add.replace("null,", "");
            location_addressatv.setText(add_address);
            System.out.println("Address = " + address_subLocality + "," + address_postalCode + "," + address_locality + "," + address_adminArea + "," + address_country);
            // The returned value is only the locality, not the full joined text that was written
            // into the field.
            add = address.getLocality();


        } else {
            // An empty result list returns this fixed text and leaves the location field
            // unchanged.
            add = "No address found by the service: Note to the developers, If no address is found by google itself, there is nothing you can do about it.";
        }
        return add;
    }

    /**
     * Being static, the adapter holds only the context passed to its constructor. It shows the
     * strings of resultList, and its count is 0 whenever that list is null.
     */
    static class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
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
            // The index must be below getCount(). The cast holds because autocomplete() only adds
            // String descriptions.
            return (String) resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. performFiltering runs on the Filter's worker
            // thread, so the blocking HTTP in autocomplete() stays off the UI thread, while
            // publishResults runs on the UI thread.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint, as when the field is cleared, produces results with null
                    // values and count 0.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list == null ? 0 : list.size();
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The list is swapped on the UI thread. A positive count refreshes the
                    // dropdown, while zero or null results invalidate it so no stale suggestions
                    // remain.
                    resultList = results == null ? null : (ArrayList) results.values;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    /**
     * Queries the Places autocomplete JSON endpoint for the given text and returns the
     * "description" of each prediction in server order. A URL or IO failure returns null. A JSON
     * failure returns whatever was built so far: null if "predictions" is absent, or the
     * descriptions read before a bad entry.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place" + "/autocomplete" + "/json");
            // The input is URL-encoded as UTF-8, so "New Yo" is sent as "New+Yo". The key comes
            // from CommonUtils.
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // The body is read in 1024-character chunks until read returns -1, and each chunk is
            // appended by its actual length, so a partly filled buffer adds no stale characters.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            // Runs on both the success and the failure paths, releasing the connection before the
            // early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // An error reply without "predictions" throws here, leaving resultList null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
        }

        return resultList;
    }

    /**
     * Builds the event search URL and refills eventsObjectArray from the response. Only when
     * category, latitude and longitude are all empty is the keyword-only overload used. Otherwise
     * the five-argument overload gets all values, with an empty or typed keyword, and only the log
     * tag differs between those two branches.
     */
    private void explore_call(String get_category_id, String get_lat_latitude, String get_lat_longitude, String searchKey) {
        String event_search_url;
        if (get_category_id.equals("") && get_lat_latitude.equals("") && get_lat_longitude.equals("")) {
            event_search_url = HowdyUtils.Event_Search_expolre(LoginSessionManagement.getAccessToken(getApplicationContext()), searchKey);
            Log.e("explore_call_url_empty", event_search_url);
        } else if (searchKey.equals("")) {
            event_search_url = HowdyUtils.Event_Search_expolre(LoginSessionManagement.getAccessToken(getApplicationContext()), get_category_id, get_lat_latitude, get_lat_longitude, searchKey);
            Log.e("explore_call_url1", event_search_url);
        } else {
            event_search_url = HowdyUtils.Event_Search_expolre(LoginSessionManagement.getAccessToken(getApplicationContext()), get_category_id, get_lat_latitude, get_lat_longitude, searchKey);
            Log.e("explore_call_url2", event_search_url);
        }
        // The field is cleared before sending, so the keyword lives only in the URL. A later
        // category tick reads the empty field and searches without it.
        search_edtxt.setText("");
        Log.e("edtSerch", "edtSerch");

        CommonUtils.hideKeyPad(EventSearch.this);
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();
        Log.e("edtSerch_values", "edtSerch_values");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_search_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // A null or "<HTML>" body is only logged; the list keeps its previous
                        // rows.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("Expolre_call_onResponse", "response");
                            try {
                                JSONObject jobject = new JSONObject(response);
                                // The list is emptied and redrawn as soon as the body parses,
                                // before "Error" is checked. So a failed search shows an empty
                                // list plus the NoEvents toast.
                                eventsObjectArray.clear();
                                eventtListAdapter.notifyDataSetChanged();
                                String Error = jobject.getString("Error");
                                String Message = jobject.getString("message");

                                if (Error.equals("false")) {
                                    if (jobject.has("data")) {
                                        JSONArray array = jobject.getJSONArray("data");
                                        // keeps its value across events when an event sets none
                                        String tickets_array = null;
                                        // Each event must include every key read with getString,
                                        // as well as "event_type" and "user". One missing key
                                        // throws, aborts the loop and skips the adapter update,
                                        // leaving the list cleared.
                                        for (int i = 0; i < array.length(); i++) {
                                            EventsObject eventsObject = new EventsObject();
                                            String id = array.getJSONObject(i).getString("id");
                                            String title = array.getJSONObject(i).getString("title");
                                            String description = array.getJSONObject(i).getString("description");
                                            String address = array.getJSONObject(i).getString("address");
                                            String is_active = array.getJSONObject(i).getString("is_active");
                                            String guest_invite = array.getJSONObject(i).getString("guest_invite");
                                            String is_paid = array.getJSONObject(i).getString("is_paid");
                                            String is_guest = array.getJSONObject(i).getString("is_guest");
                                            String is_featured_event = array.getJSONObject(i).getString("is_featured_event");
                                            String event_type_id = array.getJSONObject(i).getJSONObject("event_type").getString("id");
                                            String event_type_name = array.getJSONObject(i).getJSONObject("event_type").getString("name");
                                            String matrix_room_id = array.getJSONObject(i).getString("matrix_room_id");
                                            String is_draft_value = array.getJSONObject(i).getString("is_draft");
                                            String currency_type = array.getJSONObject(i).getString("currency_type");
                                            String ticket_lower = array.getJSONObject(i).getString("ticket_lower");
                                            String ticket_higher = array.getJSONObject(i).getString("ticket_higher");
                                            String views_count = array.getJSONObject(i).getString("views_count");
                                            // Checkers is "1" only when "user_checkers" exists and
                                            // is non-empty, and "0" otherwise.
                                            String get_having_count_user_checkerss = "0";
                                            if (array.getJSONObject(i).has("user_checkers")) {
                                                if (array.getJSONObject(i).getJSONArray("user_checkers").length() > 0) {
                                                    get_having_count_user_checkerss = "1";
                                                }
                                            }

                                            String mail_icon_checkerss = "0";
                                            // The mail icon flag is "1" for the "Private" and
                                            // "Public" types, and "0" for any other type name.
                                            if (event_type_name.equals("Private") || event_type_name.equals("Public")) {
                                                mail_icon_checkerss = "1";
                                            }
                                            String get_user_id = "";
                                            String get_user_profile_id = "";
                                            String get_user_user_profile_first_name = "";
                                            // A "user" that is not an object, such as JSON null,
                                            // leaves the user id, profile id and first name as
                                            // empty strings. A missing "user" key throws instead.
                                            if (array.getJSONObject(i).get("user") instanceof JSONObject) {
                                                get_user_id = array.getJSONObject(i).getJSONObject("user").getString("id");
                                                get_user_profile_id = array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("id");
                                                get_user_user_profile_first_name = array.getJSONObject(i).getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            }
                                            String event_date = array.getJSONObject(i).getString("event_date");
                                            String event_month = array.getJSONObject(i).getString("event_month");
                                            String event_time = array.getJSONObject(i).getString("event_time");
                                            String admin = array.getJSONObject(i).getString("admin");
                                            String event_static_iamge = array.getJSONObject(i).getString("image_url");

                                            // When admin is "0": no "EventInvites" gives attend
                                            // "2" and leaves tickets_array untouched; an empty
                                            // array gives "0" and "2"; a non-empty one gives "0"
                                            // and the first invite's "attend". Any other admin
                                            // value gives "0" and "0". For example, admin "0" with
                                            // invites [{"attend":"1"}] gives attend "1".
                                            String attend = "0";
                                            if (admin.equals("0")) {
                                                if (array.getJSONObject(i).has("EventInvites")) {
                                                    if (array.getJSONObject(i).getJSONArray("EventInvites").length() == 0) {
                                                        tickets_array = "0";
                                                        attend = "2";
                                                    } else {
                                                        tickets_array = "0";
                                                        attend = array.getJSONObject(i).getJSONArray("EventInvites").getJSONObject(0).getString("attend");
                                                    }
                                                } else {
                                                    attend = "2";
                                                }
                                            } else {
                                                tickets_array = "0";
                                                attend = "0";
                                            }

                                            ArrayList<TcketDetailsEntity> tcketDetailsEntityArrayList = new ArrayList<>();

                                            // optJSONArray returns null when "TicketDetails" is
                                            // missing or not an array. So tickets_array becomes
                                            // "1" whenever an array is present, even an empty one.
                                            if (array.getJSONObject(i).optJSONArray("TicketDetails") != null) {
                                                tickets_array = "1";
                                                JSONArray TicketDetailsArray = array.getJSONObject(i).getJSONArray("TicketDetails");
                                                for (int j = 0; j < TicketDetailsArray.length(); j++) {
                                                    TcketDetailsEntity tcketDetailsEntity = new TcketDetailsEntity();
                                                    EventTicketObj eventTicketObj = new EventTicketObj();

                                                    String event_ticket_obj_id = TicketDetailsArray.getJSONObject(j).getString("id");
                                                    String event_owner_id = TicketDetailsArray.getJSONObject(j).getString("user_id");
                                                    String event_ticket_obj_event_owner_id = TicketDetailsArray.getJSONObject(j).getString("event_owner_id");
                                                    String eventId = TicketDetailsArray.getJSONObject(j).getString("event_id");
                                                    String qrCode = TicketDetailsArray.getJSONObject(j).getString("ticket_otp");
                                                    String is_used = TicketDetailsArray.getJSONObject(j).getString("is_checkin");
                                                    String refrenceId = TicketDetailsArray.getJSONObject(j).getString("ticket_id");

                                                    String event_ticket_obj_id_place = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("id");
                                                    String event_ticket_obj_user_id = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("user_id");
                                                    String event_ticket_obj_event_id = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("event_id");
                                                    String event_ticket_obj_type = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("type");
                                                    String event_ticket_obj_price = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("price");
                                                    String event_ticket_obj_ticket = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("ticket");
                                                    String event_ticket_obj_event_tickets = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("event_tickets");
                                                    String currency_type_place = TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getString("currency_type");
                                                    Boolean is_buy = false;
                                                    // getInt also accepts a numeric string, so both 1
                                                    // and "1" mark the ticket as bought. Any other
                                                    // number leaves is_buy false, and a non-numeric
                                                    // value throws.
                                                    if (TicketDetailsArray.getJSONObject(j).getJSONObject("event_ticket").getInt("is_buy") == 1)
                                                        is_buy = true;


                                                    eventTicketObj.setId(event_ticket_obj_id_place);
                                                    eventTicketObj.setUser_id(event_ticket_obj_user_id);
                                                    eventTicketObj.setEvent_id(event_ticket_obj_event_id);
                                                    eventTicketObj.setType(event_ticket_obj_type);
                                                    eventTicketObj.setPrice(event_ticket_obj_price);
                                                    eventTicketObj.setTicket(event_ticket_obj_price);
                                                    eventTicketObj.setTicket(event_ticket_obj_ticket);
                                                    eventTicketObj.setEvent_tickets(event_ticket_obj_event_tickets);
                                                    eventTicketObj.setCurrency_type(currency_type_place);
                                                    eventTicketObj.setIs_buy(is_buy);

                                                    // The entity's user_id comes from the row's
                                                    // "user_id", held in the local named event_owner_id.
                                                    // Its event_owner_id comes from the row's
                                                    // "event_owner_id".
                                                    tcketDetailsEntity.setId(event_ticket_obj_id);
                                                    tcketDetailsEntity.setEvent_id(eventId);
                                                    tcketDetailsEntity.setUser_id(event_owner_id);
                                                    tcketDetailsEntity.setEvent_owner_id(event_ticket_obj_event_owner_id);
                                                    tcketDetailsEntity.setTicket_otp(qrCode);
                                                    tcketDetailsEntity.setIs_checkin(is_used);
                                                    tcketDetailsEntity.setTicket_id(refrenceId);
                                                    tcketDetailsEntity.setEvent_ticket(eventTicketObj);

                                                    tcketDetailsEntityArrayList.add(tcketDetailsEntity);


                                                }
                                            }

                                            eventsObject.setIs_draft_value(is_draft_value);
                                            eventsObject.setIs_featured_event(is_featured_event);
                                            eventsObject.setMail_icon(mail_icon_checkerss);
                                            eventsObject.setTickets_array(tickets_array);
                                            eventsObject.setAttend(attend);
                                            eventsObject.setId(id);
                                            eventsObject.setTitle(title);
                                            eventsObject.setDescription(description);
                                            eventsObject.setAddress(address);
                                            eventsObject.setIs_active(is_active);
                                            eventsObject.setGuest_invite(guest_invite);
                                            eventsObject.setIs_paid(is_paid);
                                            eventsObject.setIs_guest(is_guest);
                                            eventsObject.setEvent_type_id(event_type_id);
                                            eventsObject.setEvent_type_name(event_type_name);
                                            eventsObject.setUser_id(get_user_id);
                                            eventsObject.setUser_user_profile_id(get_user_profile_id);
                                            eventsObject.setUser_user_profile_first_name(get_user_user_profile_first_name);
                                            eventsObject.setEvent_date(event_date);
                                            eventsObject.setEvent_month(event_month);
                                            eventsObject.setEvent_time(event_time);
                                            eventsObject.setAdmin(admin);
                                            eventsObject.setImage_url(event_static_iamge);
                                            eventsObject.setCheckers(get_having_count_user_checkerss);
                                            eventsObject.setTicketDetails(tcketDetailsEntityArrayList);
                                            eventsObject.setcurrency_id(currency_type);
                                            eventsObject.setticket_lower(ticket_lower);
                                            eventsObject.setticket_higher(ticket_higher);
                                            eventsObject.setviews_count(views_count);
                                            eventsObjectArray.add(eventsObject);
                                        }

                                        // Runs only when "data" is present. It shows the list and
                                        // hides the explore panel, so an error reply or a reply
                                        // without "data" leaves the explore panel as it was.
                                        eventtListAdapter.update(eventsObjectArray);
                                        eventtListAdapter.notifyDataSetChanged();

                                        recyclerView.setVisibility(View.VISIBLE);
                                        rlyout_click_explore.setVisibility(View.GONE);


                                    }
                                } else {
                                    // Any "Error" value other than "false" ends with the NoEvents
                                    // toast, and the server message is not shown.
                                    Log.e("search_else", "else");
                                    Toast.makeText(EventSearch.this, getString(R.string.NoEvents), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("search_data", "search error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the progress dialog, and the list stays as cleared
                // or as it was.
                if (loading != null) {
                    loading.dismiss();
                }

            }
        });
        // The same shared queue and cache-removal step as search_admin_list_data.
        RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        rQueue.add(stringRequest);
        rQueue.getCache().remove(event_search_url);
    }


    /**
     * Shows the message in a title-less dialog with a transparent background that touches outside
     * cannot close. Its OK and Cancel buttons both just cancel it, and no callback reports which
     * was pressed.
     */
    private void showDialogPopup(String alertMsg) {
        final Dialog alertDialog = new Dialog(EventSearch.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.cancel_event_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView imageView_Success = (ImageView) alertDialog.findViewById(R.id.imageView_success);
        TextView textView_Warning = (TextView) alertDialog.findViewById(R.id.textView_howdy);
        TextView textView_Yes = (TextView) alertDialog.findViewById(R.id.textView_btn_ok);
        textView_Yes.setText(getString(R.string.ok));
        TextView textView_No = (TextView) alertDialog.findViewById(R.id.textView_btn_no);
        textView_No.setText(getString(R.string.cancel));
        TextView textview_msg = (TextView) alertDialog.findViewById(R.id.textView_display_msg);
        RelativeLayout button_yes = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_ok);
        RelativeLayout button_no = (RelativeLayout) alertDialog.findViewById(R.id.rly_button_no);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textview_msg.setText(alertMsg);
        button_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

}
