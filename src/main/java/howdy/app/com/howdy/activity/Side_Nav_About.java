/*
 * Shows a partner's about list as titled section cards, each holding member rows, and lets a
 * permitted user add or remove members through the server. onCreate styles the header, starts the
 * GET in About_list_data and wires up the back arrow and the add dialog. The GET response drives
 * add_view1 and add_view in a fixed order: each section header created by add_view1 sets
 * linearLayoutForm1, and the add_view calls that follow append their rows into it. Adding
 * (about_creation) and deleting (about_delete) each send their own Volley request and, on success,
 * restart this activity so the list is fetched again.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.EventListAdapter;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.helpers.CircleImage;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.BeanListofTickets;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.util.TcketDetailsEntity;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Side_Nav_About extends HowdyAppCompatActivity {
   ListView listview_event,sliderLv;
  /**
   * linearLayoutForm is the outer column that receives one section card per key. linearLayoutForm1
   * is reassigned by add_view1 to the row container of the most recently added section, so it is
   * null until the first section exists.
   */
  LinearLayout linearLayoutForm,linearLayoutForm1;
    RelativeLayout headerlogo;

    EventListAdapter eventtListAdapter;
    /**
     * Holds the key of the section currently being built while the about response is parsed.
     */
    String jsonArray_id;
    ListAdapter listadapter;
    AlertDialog dialogBuilder;
    private ArrayList<TcketDetailsEntity> event_ticketarray_list;
    List<BeanListofTickets> beanListofTickets_lst_array = new ArrayList<>();
    BeanListofTickets beanListof_Ticket_Object;
    View rlyout_top;
    Toolbar toolbar;
    ArrayList<String> arrayList_room_id;
    ImageView img_back_arrow,img_inside_title,img_inside_title_subdomain,event_add_image_plus;

    Button img_btn_next;
    WindowManager windowManager2;
    EventsObject                    eventsObject;
    int user_id;

    /**
     * Builds the screen, styles the header for the current partner, fires the list request and
     * attaches the click handlers. The list arrives asynchronously, so its rows appear only after
     * onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidenave_aboutus);
        listview_event = (ListView) findViewById(R.id.listview_event);
        listview_event.setVisibility(View.VISIBLE);
        linearLayoutForm = (LinearLayout) findViewById(R.id.linear_lyout_scrollview);
        event_add_image_plus= (ImageView) findViewById(R.id.event_add_image_plus);

        rlyout_top=(View) findViewById(R.id.rlyout_top);
        headerlogo=(RelativeLayout)findViewById(R.id.headerlogo);
        img_inside_title=(ImageView)findViewById(R.id.header_logo);
        img_inside_title_subdomain=(ImageView)findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow=(ImageView)findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        img_btn_next.setVisibility(View.GONE);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        // A partner_id of 0 keeps the default logo and icon. Any other id loads the partner logo
        // from the session URL with Picasso and colours the toolbar from the session background
        // setting.
        if(CommonUtils.partner_id == 0)
        {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        else
        {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);

            // Background "0" gives a white toolbar with the back_arrow drawable, "1" the theme
            // colour with back_arrow_icon, and "2" the theme colour with back_arrow. Any other
            // value leaves the toolbar as laid out.
            if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0"))
            {
                toolbar. setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1"))
            {
                // The stored theme colour is parsed as a decimal int, so it must be a signed
                // integer string such as "-16777216". A non-numeric value throws
                // NumberFormatException here.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }
            else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2"))
            {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

        }


        // Created before the list request is sent.
        arrayList_room_id = new ArrayList<>();
        About_list_data();



        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        event_add_image_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Each tap builds a new dialog local to this listener, and this local shadows the
                // dialogBuilder field.
                final AlertDialog dialogBuilder = new AlertDialog.Builder(Side_Nav_About.this).create();
                LayoutInflater inflater = LayoutInflater.from(getApplication());
                View dialogView = inflater.inflate(R.layout.about_add, null);

                final TextView viewAlertTitle = (TextView) dialogView.findViewById(R.id.textView_howdy);
                final TextView textViewAlertMsg = (TextView) dialogView.findViewById(R.id.textView_display_msg);
                final EditText mobilenum_text=(EditText)dialogView.findViewById(R.id.mobilenum_text);
                final EditText committe_text=(EditText)dialogView.findViewById(R.id.committe_text);
                final RelativeLayout rly_button_ok = (RelativeLayout) dialogView.findViewById(R.id.rly_button_ok);
                RelativeLayout rly_button_cancel = (RelativeLayout) dialogView.findViewById(R.id.rly_button_cancel);
                final TextView textView_btn_yes = (TextView) dialogView.findViewById(R.id.textView_btn_yes);

                dialogBuilder.setView(dialogView);
                dialogBuilder.show();

                rly_button_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On partner screens the pressed button is tinted with the theme colour
                        // just before the dialog closes.
                        if (CommonUtils.partner_id != 0) {
                            rly_button_cancel.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                        }
                        dialogBuilder.dismiss();

                    }
                });
                rly_button_ok.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.partner_id != 0) {
                            rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                        }

                        // The mobile number must be exactly 10 characters. For example, "98765"
                        // (length 5) or an empty field sets the error and nothing is sent. Only
                        // the length is checked, not which characters are used.
                        if(mobilenum_text.getText().toString().equals("")  ||mobilenum_text.getText().toString().length() !=10 ) {
                            mobilenum_text.setError(getString(R.string.PleaseEnterValidMobileNo));

                        }

                        else if(committe_text.getText().toString().equals("")) {
                            // The team field is checked only once the number passes, and an empty
                            // value blocks the request.
                            committe_text.setError(getString(R.string.Pleaseentertitle));


                        }
                        else {
                            String mobile_num=mobilenum_text.getText().toString();
                            String committe= committe_text.getText().toString();
                              // Both values are sent as the mobile and team form fields. The
                              // dialog stays open while the request runs, and a success restarts
                              // the activity.
                              about_creation(mobile_num,committe);


                        }
                    }});}});}
    /**
     * Requests the about data for the current partner_id and builds the view tree from it. In the
     * expected shape, "main_keys" is an array of section names and "data" maps each name to an
     * array of members. For example, main_keys ["A","B"] produces header A, then A's member rows,
     * then header B and B's rows, in key order.
     */
    private void About_list_data() {
        final String reportviewlist_url;
        reportviewlist_url = HowdyUtils.getAbout(String.valueOf(CommonUtils.partner_id));
        Log.e("about---->url",reportviewlist_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, reportviewlist_url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // A null body, or one starting with "<HTML>", is ignored and the list
                        // stays empty. Request errors are ignored as well by the empty error
                        // listener.
                        if (response != null)
                        {
                            if (response.startsWith("<HTML>"))
                            {
                            } else
                                {
                                try
                                {
                                    JSONObject createjsonObject = new JSONObject(response);
                                    JSONArray keysburst= createjsonObject.getJSONArray("main_keys");
                                    JSONObject Mainkeyjson= createjsonObject.getJSONObject("data");


                                    if(keysburst.length()>0)
                                    {

                                        for(int i=0;i<keysburst.length();i++)
                                        {
                                            beanListof_Ticket_Object       = new BeanListofTickets();
                                            jsonArray_id=keysburst.getString(i);

                                            // The section array is fetched before its header is
                                            // added, so a key missing from "data" throws to the
                                            // outer catch without adding an empty header. Sections
                                            // already built stay on screen, and the keys after it
                                            // are skipped.
                                            JSONArray jsonArray2= Mainkeyjson.getJSONArray(keysburst.getString(i));
                                            // Must run before the member loop, because it repoints
                                            // linearLayoutForm1 at this section's row container.
                                            add_view1( jsonArray_id,i);

                                            for(int j=0; j<jsonArray2.length();j++)
                                            {
                                                // Each member needs id, username, profile_url and a
                                                // user_profiles object with first_name, organization
                                                // and occupation. A member missing any of these is
                                                // skipped by this catch, and the rest of the section
                                                // continues.
                                                try {
                                                JSONObject explrObject = jsonArray2.getJSONObject(j);

                                                int user_id=explrObject.getInt("id");
                                                String username =explrObject.getString("username");
                                                String first_name=explrObject.getJSONObject("user_profiles").getString("first_name");
                                                String organization=explrObject.getJSONObject("user_profiles").getString("organization");
                                                String occupation=explrObject.getJSONObject("user_profiles").getString("occupation");
                                                String profile_url=explrObject.getString("profile_url");


                                                add_view(username,user_id,first_name,organization,occupation,profile_url,j);
                                                }
                                                catch (JSONException e)
                                                {
                                                    e.printStackTrace();
                                                }

                                            }


                                        }


                                    }







                                }
                                catch (JSONException e)
                                    {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                    }
                }
        );

        // The request is passed with its URL to CommonUtils.timeOutError rather than being queued
        // here.
        CommonUtils.timeOutError(Side_Nav_About.this,reportviewlist_url,stringRequest);

    }

    /**
     * Inflates one member row into the current section's container and binds its text, avatar,
     * options menu and card tap. add_view1 must have run first, because linearLayoutForm1 has to
     * point at a section's row container.
     */
    private void add_view(final String username, final int user_id, final String first_name, String organization, String occupation, String profile_url, int index) {

        LayoutInflater inflater1 = getLayoutInflater();

        LinearLayout child = (LinearLayout) inflater1.inflate(R.layout.listview_about, null);
        linearLayoutForm1.addView(child);
        TextView textView_name = (TextView) child.findViewById(R.id.name);
        TextView textView_organization = (TextView) child.findViewById(R.id.organization);
        TextView textView_occupation = (TextView) child.findViewById(R.id.occupation);
        CircleImage circleImage = (CircleImage) child.findViewById(R.id.circle_crop);
        ImageView event_image_plus = (ImageView) child.findViewById(R.id.delete);
        CardView event_card = (CardView) child.findViewById(R.id.list_cardview);
        final TextView buttonViewOptionfeeds= (TextView) child.findViewById(R.id.textViewOptions);

        // When the session's sub-username equals its username, the add icon is shown and every row
        // except the user's own gets the options menu. Otherwise both are hidden. Each row sets
        // the add icon again, so the last row processed decides its state; with no members it
        // keeps the visibility from the layout.
        if(LoginSessionManagement.getusername_sub(getApplicationContext()).equals(LoginSessionManagement.getusername(getApplicationContext())))
            {
                if (LoginSessionManagement.getusername(getApplicationContext()).equals(username))
                {
                    event_add_image_plus.setVisibility(View.VISIBLE);
                    buttonViewOptionfeeds.setVisibility(View.GONE);
                } else
                    {event_add_image_plus.setVisibility(View.VISIBLE);
                    buttonViewOptionfeeds.setVisibility(View.VISIBLE);
                }}
            else
                {event_add_image_plus.setVisibility(View.GONE);
                buttonViewOptionfeeds.setVisibility(View.GONE);
            }

        textView_name.setText(first_name);
        textView_organization.setText(organization);
        textView_occupation.setText(occupation);

        textView_occupation.setText(occupation);
        // Glide loads the avatar asynchronously into the circular view.
        Glide.with(getApplicationContext())
                .load(profile_url)
                .into(circleImage);

        buttonViewOptionfeeds.setOnClickListener(new View.OnClickListener()
        {
                @Override
                public void onClick(View viewfeeds)
                {

                    PopupMenu popup = new PopupMenu(Side_Nav_About.this, buttonViewOptionfeeds);
                    //Inflating the Popup using xml file
                    popup.inflate(R.menu.menu_option_abt);

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            // The only handled item deletes this row's member by id. Returning
                            // false leaves the click unconsumed.
                            if (item.getItemId() == R.id.menu1) {
                                about_delete(user_id);
                            }
                            return false;
                        }
                    });

                    popup.show();
                }


        });
 event_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the member's profile, passing the numeric id as a string under
                    // "feedstextname".
                    Intent profileview = new Intent(getApplicationContext(), ProfileImageViewData.class);
                    profileview.putExtra("feedstextname", String.valueOf(user_id));


                    startActivity(profileview);
                } catch (Exception e) {


                }
            }
        });

    }

    /**
     * Appends one section card to linearLayoutForm with the given title and makes its inner layout
     * the target for the add_view calls that follow. The index argument does not affect the
     * result.
     */
    private void add_view1(String title, int j) {
        LayoutInflater inflater = getLayoutInflater();

        RelativeLayout child = (RelativeLayout) inflater.inflate(R.layout.side_nave_about, null);
        linearLayoutForm.addView(child);
        CardView ticket_cardtitle = (CardView) child.findViewById(R.id.cardtitle);
        TextView  ticket_title = (TextView) child.findViewById(R.id.title);
        linearLayoutForm1=(LinearLayout)child.findViewById(R.id.linear_lyout_scrollview1);



        ticket_title.setText(title);
        // Partner screens colour the title card with the parsed session theme colour; otherwise it
        // uses the app's red.
        if(CommonUtils.partner_id != 0)
        {

            ticket_cardtitle.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        }


        else
        {
            ticket_cardtitle.setBackgroundResource(R.color.howdy_color_red);
        }



    }

    /**
     * Posts a new member entry with the given mobile number and team. The access token goes into
     * the URL built by HowdyUtils.getAbout_add, and the two fields travel as form parameters from
     * getParams.
     */
    private void about_creation(final String mobile_num, final String committe) {

        String group_member_add;
        Log.e("groupid", "aaaaaaa555");
        group_member_add = HowdyUtils.getAbout_add(LoginSessionManagement.getAccessToken(getApplicationContext()));


        Log.e("OneonOne_Invite_call", group_member_add);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, group_member_add,
                new Response.Listener<String>() {
                    // response
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            Log.e("groupid", "aaaaaaa6666666");
                            try {

                                // The body only has to parse as a JSON object; its content is not
                                // read. A parse failure shows the exception message in a long
                                // toast instead of the dialog.
                                JSONObject jsonObject_add1 = new JSONObject(response);
                                final  AlertDialog dialogBuilder = new AlertDialog.Builder(Side_Nav_About.this).create();
                                dialogBuilder.setTitle(getString(R.string.alert));
                                dialogBuilder.setMessage(getString(R.string.memberadded));
                                dialogBuilder.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialogBuilder.dismiss();

                                        // Finishing and then starting the same intent recreates
                                        // the screen, which runs About_list_data again so the new
                                        // member appears.
                                        finish();
                                        startActivity(getIntent());

                                    }
                                });
                                dialogBuilder.show();

                            } catch (JSONException e){
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();} }}},
                new Response.ErrorListener()
                {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // error
                if (volleyError != null) {

                    Log.e("error", String.valueOf(volleyError));
                    // Network failures, timeouts and error status codes end here with a short
                    // toast, and nothing is retried.
                    CommonUtils.toastShort(Side_Nav_About.this, "Couldn't reach please try again later");

                }
            }
        }
        ) {


            //creating parameter
            @Override
            protected Map<String, String> getParams() {

                // Volley encodes these as the form body of the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile_num);
                params.put("team", committe);

                Log.e("group", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Returning an empty map adds no extra headers to the request.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }};

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();

        // clear cache
        requestQueue.getCache().remove(group_member_add);
        // The cached entry for this URL is removed and the request itself is not cached, so the
        // reply always comes from the server.
        stringRequest.setShouldCache(false);
        // The timeout is 30000 ms with 0 retries, so a slow server fails once after 30 seconds
        // rather than the add being resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }
    /**
     * Sends a DELETE for the member id with the access token, both placed in the URL by
     * HowdyUtils.getAbout_delete; the body parameters are empty. Success follows the same pattern
     * as about_creation: a confirmation dialog whose OK button restarts the activity so the list
     * reloads.
     */
    private void about_delete(final int user_id1) {

        String group_member_add;
        Log.e("groupid", "aaaaaaa555");
        group_member_add = HowdyUtils.getAbout_delete(user_id1,LoginSessionManagement.getAccessToken(getApplicationContext()));


        Log.e("OneonOne_Invite_call", group_member_add);


        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, group_member_add,
                new Response.Listener<String>() {
                    // response
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("response", String.valueOf(response));
                            Log.e("groupid", "aaaaaaa6666666");

                            try {

                                // As with adding, only a body that parses as a JSON object counts
                                // as success; anything else shows a toast with the parse error.
                                JSONObject jsonObject_add1 = new JSONObject(response);

                                final  AlertDialog dialogBuilder = new AlertDialog.Builder(Side_Nav_About.this).create();
                                dialogBuilder.setTitle(getString(R.string.alert));
                                dialogBuilder.setMessage(getString(R.string.memberdelete));
                                dialogBuilder.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Restarting with the same intent reloads the list, now
                                        // without the deleted member.
                                        finish();
                                        startActivity(getIntent());

                                    }
                                });
                                dialogBuilder.show();

                            } catch (JSONException e){
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();} }}},
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // error
                        if (volleyError != null) {

                            Log.e("error", String.valueOf(volleyError));
                            CommonUtils.toastShort(Side_Nav_About.this, "Couldn't reach please try again later");

                        }
                    }
                }
        ) {


            //creating parameter
            @Override
            protected Map<String, String> getParams() {

                // A DELETE carries no fields; the user id travels only in the URL.
                HashMap<String, String> params = new HashMap<String, String>();

                Log.e("group", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }};

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();

        // clear cache
        requestQueue.getCache().remove(group_member_add);
        // Uses the same no-cache, single 30-second attempt policy as about_creation, so a delete
        // is never resent automatically.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }
}
