/*
 * Runs a check-in screen for a scanned ticket code passed in the "code" extra. On creation it
 * binds the views and asks the server, through the shared Volley queue, for the per-ticket counts
 * behind that code, listing them in a RecyclerView. The submit button collects each listed
 * ticket's id and unchecked count into a static list and starts an AsyncTask that posts that list,
 * with the code as transaction id, over Apache HttpClient. The barcode field and the static lists
 * carry state from the click to the background post, and server replies end in dialogs or
 * snackbars that usually close the activity. checkinview_call is a separate lookup that shows the
 * attendee's profile and check-in status in a dialog.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.TickeckqrcheckModel;
import howdy.app.com.howdy.adapters.TicketQRAdapter;
import howdy.app.com.howdy.adapters.TicketQrAdapter;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketQrResult extends AppCompatActivity {
    /**
     * Holds the is_checkin value from the last profile lookup in checkinview_call; it is static,
     * so it is shared by every instance of this screen.
     */
    public static int ticketstatus;
    JSONArray ticketsarray;
    JSONObject error;
    public static int codee;
    public static String pending;
    public static String message;
    LinearLayout llyout_scrolll;
    RelativeLayout llyout_ticke_headingggg;
    Button submitpendd;
    /**
     * barcode holds the scanned code; the detail load, the profile lookup and the check-in post
     * all read it, and each of the two lookups overwrites it with the code it is given.
     */
    String barcode, status, ticket_id, ticket_otp, ticket_type, event_start_date, event_end_date, mobiledate, url;
    private Context contexT;
    public static Activity activity;
    RecyclerView recyclerViewticket;
    LinearLayout linearlayout;
    ListView listView_Qrtickets;
    public TicketQRAdapter mAdaptercoach;
    public TicketQrAdapter mAdaptercoaches;
    LinearLayoutManager mLayoutManager;
    String event_view_checkintickets_url;
    RelativeLayout rlytop;
    JSONArray array, data;
    ImageView img_back_arrow;
    public static
    String datasent;
    /**
     * Static list of {ticket_id, to_check} objects built on each submit click and cleared at the
     * start of the next one.
     */
    public static ArrayList<JSONObject> itemselectedticketlist = new ArrayList<>();
    /**
     * After a submit click this refers to the same list object as itemselectedticketlist, and it
     * is the list that InvitePOST serialises into the request body.
     */
    public static ArrayList<JSONObject> itemselectedticketlistadapterr = new ArrayList<>();
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    private boolean isLoadMoreRunningcoaches = false;
    private boolean isLoadMoreCompletedcoaches = false;
    ImageView img_inside_title;
    String code;
    /**
     * Ticket count models parsed from the detail response; entries are appended, so a second load
     * in the same instance adds to those already present.
     */
    public ArrayList<TickeckqrcheckModel> modelList = new ArrayList<>();
    String qrticketdetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_qr_result);
        // The static activity reference is used by the submit handler to reach this screen.
        activity = this;
        // The scanned code arrives as the "code" intent extra and feeds both the detail load below
        // and the later check-in post.
        barcode = getIntent().getStringExtra("code");
        Log.e("barcodeobtainedvalue", barcode);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout5);
        recyclerViewticket = (RecyclerView) findViewById(R.id.recyclerviewticket);
        llyout_scrolll = (LinearLayout) findViewById(R.id.llyout_ticke_headingg);
        llyout_scrolll.setVisibility(View.VISIBLE);
        llyout_ticke_headingggg = (RelativeLayout) findViewById(R.id.llyout_ticke_headinggg);
        llyout_ticke_headingggg.setVisibility(View.VISIBLE);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        submitpendd = (Button) findViewById(R.id.submitpendd);
        rlytop = (RelativeLayout) findViewById(R.id.rlyout_top);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        // A nonzero partner_id selects the partner drawable for the back arrow; zero uses the
        // default icon.
        if (CommonUtils.partner_id != 0)
            img_back_arrow.setImageResource(R.drawable.back_arrow);
        else
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        submitpendd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared first so repeated clicks send only the rows currently held
                // by the adapter, not rows from earlier clicks.
                itemselectedticketlist.clear();
                // Each adapter row becomes one object; for rows with ids "11" and "12" and
                // unchecked counts "2" and "0" the list ends as
                // [{"ticket_id":"11","to_check":"2"},{"ticket_id":"12","to_check":"0"}].
                for (int i = 0; i < TicketQRAdapter.editModelArrayList.size(); i++) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("ticket_id", TicketQRAdapter.editModelArrayList.get(i).getTicket_id());
                        obj.put("to_check", TicketQRAdapter.editModelArrayList.get(i).getUnchecked_count());
                        itemselectedticketlist.add(obj);
                        // Assigning makes both static fields point at one list, so anything added
                        // here is what the background post will read.
                        itemselectedticketlistadapterr = itemselectedticketlist;
                        Log.e("testinguncheckmm", TicketQRAdapter.editModelArrayList.get(i).getUnchecked_count());
                        Log.e("testingactualmm", TicketQRAdapter.editModelArrayList.get(i).getTicket_id());
                        Log.e("selected valuebeforeqq", String.valueOf(itemselectedticketlistadapterr));
                    } catch (Exception e) {

                    }
                }
                // The task starts only after the loop has filled the list, because its background
                // step serialises that list into the post body.
                new HttpAsyncInviteTaskqq().execute();
                try {
                    // Toggles the soft keyboard through the static activity reference; any failure
                    // here is only logged and does not stop the post already started.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            TicketQrResult.this.runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        // With a partner id the title image is replaced by the session's logo URL through Picasso;
        // otherwise it keeps the image from the layout.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
        }
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The detail request is sent last, once every view its response handler hides or fills has
        // been looked up.
        qrscandetail(barcode);
    }

    /**
     * Looks up the attendee and ticket behind a code and shows them in a profile dialog, recording
     * is_checkin in the static ticketstatus.
     */
    public void checkinview_call(String code) {

        this.barcode = code;
        String checkinUrl;
        // A nonzero partner id builds the URL with the session's domain id as well as the access
        // token; otherwise only the token and code are used.
        if (CommonUtils.partner_id != 0) {
            checkinUrl = HowdyUtils.qrcodep(LoginSessionManagement.getAccessToken(getApplicationContext())
                    , code, LoginSessionManagement.getDomainID(getApplicationContext()));
            Log.e("event_view_checkin_urlp", checkinUrl);
        } else {
            checkinUrl = HowdyUtils.qrcode(LoginSessionManagement.getAccessToken(getApplicationContext()), code);
            Log.e("event_view_checkin_url", checkinUrl);
        }
        // The progress dialog cannot be cancelled by the user, so it stays until the success or
        // error listener dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        // mobiledate is set to today's date as two-digit day, two-digit month and four-digit year
        // joined by hyphens; it is only logged here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        mobiledate = dateFormat.format(date);
        Log.e("mobiledate", mobiledate);
        final StringRequest postRequest = new StringRequest(Request.Method.GET, checkinUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body or one beginning with "<HTML>" is not parsed as JSON; only
                        // the progress dialog is closed.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponse", response);
                            // Dismissal is skipped while the activity is finishing, when its
                            // window may already be going away.
                            if (!(TicketQrResult.this.isFinishing()))
                                dialog.dismiss();
                            try {
                                JSONObject checkinjsonobject = new JSONObject(response);
                                JSONObject error = null;
                                // getJSONObject throws when "error" is missing, which lands in the
                                // JSONException handler below.
                                error = checkinjsonobject.getJSONObject("error");
                                String errorcode = error.getString("code");
                                // Code "0" with a "data" object opens the profile dialog; code "1"
                                // shows the more-tickets alert; any other code leaves the screen
                                // with only the progress dialog closed.
                                if (errorcode.equalsIgnoreCase("0")) {
                                    if (checkinjsonobject.has("data")) {
                                        Log.e("onResponse", String.valueOf(checkinjsonobject));
                                        JSONObject j = checkinjsonobject.getJSONObject("data");
                                        Log.e("onResponse", String.valueOf(j));
                                        String imageurl = j.getString("image_url");
                                        Log.e("onResponse", imageurl);
                                        ticketstatus = j.getInt("is_checkin");
                                        Log.e("onResponse111", String.valueOf(ticketstatus));
                                        String fname = j.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                        Log.e("onResponse", fname);
                                        String org = j.getJSONObject("user").getJSONObject("user_profile").getString("organization");
                                        Log.e("onResponse", org);
                                        String occ = j.getJSONObject("user").getJSONObject("user_profile").getString("occupation");
                                        Log.e("onResponse", occ);
                                        event_start_date = j.getString("event_start_date");
                                        Log.e("onResponsedat", event_start_date);
                                        event_end_date = j.getString("event_end_date");
                                        Log.e("onResponsedat", event_end_date);
                                        String ticket_type;
                                        String ticket_p;


                                        // Without a ticket_details object both type and price
                                        // become empty strings, which hides their rows further
                                        // down.
                                        if (checkinjsonobject.has("ticket_details")) {
                                            JSONObject ticketobj = checkinjsonobject.getJSONObject("ticket_details");
                                            ticket_type = ticketobj.getString("type");
                                            Log.e("onResponse", ticket_type);
                                            ticket_p = ticketobj.getString("price");
                                            Log.e("onResponse", ticket_p);
                                        } else {
                                            Log.e("ticket_details", "ticket_details_not_given");
                                            ticket_type = "";
                                            ticket_p = "";
                                        }
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(TicketQrResult.this);
                                        LayoutInflater inflater = (LayoutInflater) TicketQrResult.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View dialogView = inflater.inflate(R.layout.checkin_viewqrprofile, null);
                                        builder.setView(dialogView);
                                        builder.setCancelable(false);
                                        RelativeLayout r1 = (RelativeLayout) dialogView.findViewById(R.id.layout3);
                                        TextView name_txt = (TextView) dialogView.findViewById(R.id.textView2);
                                        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_contact_profile);
                                        ImageView imgCancel = (ImageView) dialogView.findViewById(R.id.img_icon_cancel);
                                        TextView org_txt = (TextView) dialogView.findViewById(R.id.textView3);
                                        TextView ticket_type_qu = (TextView) dialogView.findViewById(R.id.textView_type);
                                        TextView ticket_occupation_qu = (TextView) dialogView.findViewById(R.id.organisation_tv);
                                        TextView ticket_type_ans = (TextView) dialogView.findViewById(R.id.textView_type_ans);
                                        TextView ticket_price_ans = (TextView) dialogView.findViewById(R.id.textView_price_ans);
                                        LinearLayout llticket_type = (LinearLayout) dialogView.findViewById(R.id.lly_type);
                                        LinearLayout llticket_price = (LinearLayout) dialogView.findViewById(R.id.llyprice);


                                        LinearLayout llticket_status = (LinearLayout) dialogView.findViewById(R.id.llyticketstatus);
                                        llticket_status.setVisibility(View.VISIBLE);
                                        LinearLayout llytop = (LinearLayout) dialogView.findViewById(R.id.laytop);
                                        llytop.setVisibility(View.VISIBLE);
                                        ImageView imgcheckin_status = (ImageView) dialogView.findViewById(R.id.imageView_success);
                                        TextView tickettv = (TextView) dialogView.findViewById(R.id.textView_ticket_status);
                                        tickettv.setVisibility(View.VISIBLE);
                                        TextView tvsuccess = (TextView) dialogView.findViewById(R.id.succ);
                                        LinearLayout llsuccessimg = (LinearLayout) dialogView.findViewById(R.id.succicon);

                                        // The dialog window gets a transparent background so only
                                        // the inflated layout's own shapes are drawn.
                                        final AlertDialog dialog2 = builder.create();
                                        Window window = dialog2.getWindow();
                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        // An is_checkin of 1 takes the first branch and leaves the
                                        // status icon row hidden; any other value fills the texts
                                        // the other way round and shows the icon row.
                                        if (ticketstatus == 1) {
                                            tickettv.setText(getApplicationContext().getString(R.string.checkinsuccess));
                                            tvsuccess.setText(getApplicationContext().getString(R.string.failure));
                                        } else {
                                            tvsuccess.setText(getApplicationContext().getString(R.string.success));
                                            tickettv.setText(getApplicationContext().getString(R.string.checkinfaillure));
                                            imgcheckin_status.setVisibility(View.VISIBLE);
                                            llsuccessimg.setVisibility(View.VISIBLE);
                                        }
                                        // An empty type, as set when ticket_details is absent,
                                        // hides the whole type row instead of leaving a blank
                                        // answer.
                                        if (ticket_type.equals(""))
                                            llticket_type.setVisibility(View.GONE);
                                        else
                                            ticket_type_ans.setText(ticket_type);
                                        if (ticket_p.equals(""))
                                            llticket_price.setVisibility(View.GONE);
                                        else
                                            ticket_price_ans.setText(ticket_p);
                                        // org.json's getString turns a JSON null into the text
                                        // "null", so that text also falls back to "No name".
                                        if (!fname.equals("null") && !(fname.equals(null))) {
                                            name_txt.setText(fname);
                                        } else {
                                            name_txt.setText("No name");
                                        }
                                        // An empty organisation or occupation hides its text view
                                        // rather than showing a blank line.
                                        if (!(org.equals("")))
                                            org_txt.setText(org);
                                        else
                                            org_txt.setVisibility(View.GONE);
                                        if (!(occ.equals("")))
                                            ticket_occupation_qu.setText(occ);
                                        else
                                            ticket_occupation_qu.setVisibility(View.GONE);
                                        // The same placeholder image is shown while loading and on
                                        // failure, so a missing or broken image_url still leaves a
                                        // picture.
                                        Picasso.with(TicketQrResult.this.getApplicationContext()).load(imageurl).
                                                placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg).into(imageView);
                                        // The profile dialog is not cancelable, so this icon is
                                        // its only way out, and it closes the activity too.
                                        imgCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog2.cancel();
                                                finish();
                                            }
                                        });
                                        dialog2.show();

                                    }
                                } else if (errorcode.equalsIgnoreCase("1")) {
                                    final AlertDialog dialog1 = new AlertDialog.Builder(TicketQrResult.this).create();
                                    dialog1.setTitle(getString(R.string.alert));
                                    dialog1.setMessage(getString(R.string.alertmoretickets));
                                    // Confirming this alert closes the activity, returning the
                                    // user from this code.
                                    dialog1.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    TicketQrResult.this.finish();
                                                }

                                            });
                                    dialog1.show();
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                                if (!(TicketQrResult.this.isFinishing()))
                                    dialog.dismiss();
                            }
                        } else {
                            if (!(TicketQrResult.this.isFinishing()))
                                dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only close the progress dialog; no message is
                        // shown to the user.
                        if (error != null) {
                            if (!(TicketQrResult.this.isFinishing()))
                                dialog.dismiss();
                        }
                    }
                }
        );

        // The cached entry for this URL is removed so a repeat scan fetches fresh data.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(postRequest);
        queue.getCache().remove(checkinUrl);

    }

    /**
     * Loads the ticket counts for a scanned code into the recycler view. The details URL has no
     * partner form, so it is the plain one with or without a partner id, as for the check-in post.
     */
    public void qrscandetail(String code) {
        // Stores the code so the later check-in post sends the same code this list was loaded for.
        this.barcode = code;
        qrticketdetails = HowdyUtils.qrscansdetails(LoginSessionManagement.getAccessToken(getApplicationContext()), code);
        Log.e("checkin_urlTT", qrticketdetails);
        StringRequest postRequest = new StringRequest(Request.Method.GET, qrticketdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // As in checkinview_call, a null body or one beginning with "<HTML>" is
                        // ignored; this method shows no progress dialog.
                        if (response != null && !response.startsWith("<HTML>")) {
                            Log.e("onResponseQRTICKETS ", response);

                            try {
                                JSONObject errorHandle = new JSONObject(response);

                                JSONObject error = errorHandle.getJSONObject("error");
                                String errorcode = error.getString("code");
                                if (errorcode.equalsIgnoreCase("0")) {

                                    // The message comparison ignores case, so "already checkedin"
                                    // also leads to the alert and hides both the list area and the
                                    // heading.
                                    if ("Already CheckedIn".equalsIgnoreCase(error.getString("message"))) {
                                        llyout_scrolll.setVisibility(View.GONE);
                                        llyout_ticke_headingggg.setVisibility(View.GONE);
                                        final AlertDialog dialog = new AlertDialog.Builder(TicketQrResult.this).create();
                                        dialog.setTitle(getString(R.string.alert));
                                        dialog.setMessage(getString(R.string.alreadycheckin));
                                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // Confirming the already-checked-in alert closes the
                                                        // activity.
                                                        finish();
                                                    }

                                                });
                                        dialog.show();
                                    } else {

                                        // Records the list size before this response's entries are
                                        // added, as the start position for the inserted range
                                        // below.
                                        int actualSize = modelList.size();

                                        // getJSONArray throws when tickets_count is missing; the
                                        // catch below only logs it, leaving the list empty.
                                        JSONArray jsonArray = errorHandle.getJSONArray("tickets_count");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsontickets = jsonArray.getJSONObject(i);
                                            Log.e("jsontkt", String.valueOf(jsontickets));
                                            // optString gives an empty string for a missing key,
                                            // so an entry without a field still produces a model.
                                            String ticket_id = jsontickets.optString("ticket_id").toString();
                                            String type = jsontickets.optString("type");
                                            String act = jsontickets.optString("actual_count");
                                            String checked = jsontickets.optString("checked_count");
                                            String uncheck_count = jsontickets.optString("unchecked_count");
                                            String txn_id = jsontickets.optString("txn_id");
                                            TickeckqrcheckModel tickeckqrcheckModel;
                                            Log.e("ticket_id", ticket_id);
                                            Log.e("tpe", type);
                                            Log.e("uncheck_count", uncheck_count);
                                            Log.e("check", checked);
                                            Log.e("actual", act);
                                            // Each model keeps the whole response object together
                                            // with that entry's fields as strings.
                                            modelList.add(tickeckqrcheckModel = new TickeckqrcheckModel(errorHandle, ticket_id, type, act, checked, uncheck_count, txn_id));

                                            // Each pass binds a new adapter over the whole
                                            // modelList, so after the last pass the view shows
                                            // every parsed entry.
                                            mAdaptercoach = new TicketQRAdapter(contexT, modelList);
                                            mLayoutManager = new LinearLayoutManager(contexT);
                                            recyclerViewticket.setLayoutManager(mLayoutManager);
                                            recyclerViewticket.setItemAnimator(new DefaultItemAnimator());
                                            recyclerViewticket.setAdapter(mAdaptercoach);
                                            // When a load-more pass is flagged as running, the
                                            // range from actualSize is reported as inserted; with
                                            // 2 models already held and 3 new entries, 3 items are
                                            // notified from position 2.
                                            if (jsonArray.length() > 0 && isLoadMoreRunningcoaches) {
                                                mAdaptercoach.update(modelList);
                                                mAdaptercoach.notifyDataSetChanged();
                                                mAdaptercoach.notifyItemRangeInserted(actualSize, jsonArray.length());
                                            }
                                            // Both flags are reset after each entry, so the range
                                            // notification above can run at most on the first pass
                                            // of a response.
                                            isLoadMoreRunningcoaches = false;
                                            isLoadMoreCompletedcoaches = true;

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        // The request is queued before the cached copy keyed by the details URL is removed, as in
        // checkinview_call.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(postRequest);
        queue.getCache().remove(qrticketdetails);


    }


    /**
     * Sends the check-in for the current barcode and returns the raw response text, or an empty
     * string if anything in the request throws.
     */
    public String InvitePOST(String url, String src_html) {
        InputStream inputStream = null;
        String result = "";
        // The url argument is overwritten here; the target is always built from the access token
        // and the current barcode.
        url = HowdyUtils.qrcodetickets(LoginSessionManagement.getAccessToken(this), barcode);
        Log.e("CONTACT", url);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // create HttpClient
            Log.e("client", "client1");
            Log.e("client", "client2");
            HttpPost httpPost = new HttpPost(url);
            Log.e("client", "client3");
            String json = null;

            JSONObject body = new JSONObject();
            // txn_id is sent as a number when the barcode parses as a long and as a string
            // otherwise.
            body.put("txn_id", txnIdValue(barcode));
            // The tickets array is built from the list filled by the submit click, so this must
            // run after that click has completed its loop.
            body.put("tickets", new JSONArray(itemselectedticketlistadapterr));
            json = body.toString();
            Log.e("client", json);
            // set json to StringEntity
            StringEntity se = new StringEntity(json);
            // set httpPost Entity
            httpPost.setEntity(se);
            // Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            // Both headers declare JSON so the body is read as a JSON document rather than form
            // data.
            httpPost.setHeader("Content-Type", "application/json");
            // Execute POST request to the given URL
            HttpResponse httpresponse = httpclient.execute(httpPost);
            // Reading the response entity here, before the finally block, matters because shutting
            // down the connection manager releases the underlying connection.
            inputStream = httpresponse.getEntity().getContent();
            Log.e("client", "client 5");

            // convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down in finally releases the client's connections whether the post
            // succeeded or threw.
            httpclient.getConnectionManager().shutdown();
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance that already replaced it keeps its own.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }
    /**
     * Parses the code as a long where possible: "12345" gives the number 12345, "007" gives 7,
     * while "AB12" or a value beyond the long range stays the original string.
     */
    private Object txnIdValue(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }
    /**
     * Joins the lines without their line breaks, which is enough for a JSON body. The stream is
     * closed whether or not the reads succeed.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        } finally {
            inputStream.close();
        }
        Log.e("result", result);
        return result;
    }
    /**
     * Runs the check-in post off the main thread between a blocking progress dialog and the result
     * handling on the main thread.
     */
    private class HttpAsyncInviteTaskqq extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        Context context;
        AlertDialog alertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created in onPreExecute, which runs on the main thread before
            // doInBackground starts.
            dialog = new ProgressDialog(TicketQrResult.this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a worker thread; InvitePOST ignores the url passed and builds its own from
            // the barcode.
            String result = InvitePOST(url, "");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("postexecute output ", result);
            // The progress dialog is closed before parsing so it goes away whatever the outcome.
            dialog.dismiss();
            try {
                // An empty result, as InvitePOST returns after a failed request, cannot be parsed
                // and falls into the JSONException branch.
                JSONObject eventinvites22 = new JSONObject(result);
                JSONObject error = eventinvites22.getJSONObject("error");
                String errorcode = error.getString("code");
                if (errorcode.equalsIgnoreCase("0")) {
                    String message = error.getString("message");
                    // Only this message, compared ignoring case, shows the completion dialog; code
                    // "0" with any other message leaves the screen open with no further feedback.
                    if ("CheckIn has been completed".equalsIgnoreCase(message)) {
                        llyout_scrolll.setVisibility(View.GONE);
                        llyout_ticke_headingggg.setVisibility(View.GONE);
                        final AlertDialog dialog = new AlertDialog.Builder(TicketQrResult.this).create();
                        dialog.setTitle(getString(R.string.checkin));
                        dialog.setMessage(message);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Confirming the completion dialog closes the activity.
                                        finish();

                                    }
                                });
                        dialog.show();
                    }
                } else {
                    // Any nonzero code shows a check-in failure snackbar and closes the activity
                    // at once.
                    Snackbar.make(recyclerViewticket, getApplicationContext().getString(R.string.checkinfaillure), Snackbar.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On an unparseable result the failure snackbar is shown but the activity stays
                // open, so the user can submit again.
                Snackbar.make(recyclerViewticket, getApplicationContext().getString(R.string.checkinfaillure), Snackbar.LENGTH_SHORT).show();
            }

        }
    }
}
