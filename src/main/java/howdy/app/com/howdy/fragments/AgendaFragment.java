/*
 * Shows an event's agenda screen. It reads the event's id, title and role flags from the fragment
 * arguments, then sets up the header, the buy button and the "not coming" bar. It then fetches the
 * agenda from the server and inflates one row per entry. onCreateView calls view_call, and its
 * response handler calls add_view for each agenda item in order, appending to linearLayoutForm;
 * add_view uses fields as scratch space for the date and time parts. The "not coming" bar triggers
 * notComing_Call, which posts the decline and, on success, shows a dialog whose OK button closes
 * the host activity. Both network calls go through the application-wide Volley queue and drop any
 * cached entry for their URL after queueing.
 */
package howdy.app.com.howdy.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.Ticket_PayActivity;
import howdy.app.com.howdy.activity.WebviewActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaFragment extends Fragment {

    /**
     * Argument values plus per-row scratch strings; s_date, s_time, date and month are overwritten
     * by every add_view call and only mean something during that call.
     */
    String event_id, is_paid, home, str_title, startDate, endDate, s_date, s_time, date, month, is_Admin;
    TextView textView_title, txt_inside_done, track, textView_more_info;
    RelativeLayout rly_back_arrow, btn_rly_not_coming, rlyout_bottom_chat, rlyout_bottom_agenda;
    LinearLayout scroll_linear_lyotu, linearLayoutForm, relativeLayout_bottom;
    Button event_buy_img;
    ImageView img_back_arrow, img_inside_title, img_inside_chat_mail, img_inside_chat, img_inside_title_subdomain;
    ArrayList<String> array_room_id;
    Toolbar toolbar;
    /**
     * Static, so it is shared by all instances and replaced by whichever instance last read a
     * non-null arguments bundle; getString gives null when the key is absent.
     */
    public static String currency_id_event;
    /**
     * Read with default 0, so a missing "is_paid" counts as free. For non-admins, any nonzero
     * value shows the buy button, but only exactly 1 hides the not-coming bar.
     */
    int isPaid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_agenda, container, false);

        // Starts as an empty list so the field is non-null without arguments; a bundle lacking
        // "array_room_id" replaces it with null.
        array_room_id = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An exception here stops at the failing key, leaves the later fields at their
            // defaults and is only printed.
            try {
                event_id = bundle.getString("event_id");
                str_title = bundle.getString("str_title");
                is_Admin= getArguments().getString("is_Admin");
                home = bundle.getString("home");
                array_room_id = bundle.getStringArrayList("array_room_id");
                currency_id_event = bundle.getString("currency_id_event");
                isPaid = bundle.getInt("is_paid",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        img_inside_title = view.findViewById(R.id.header_logo );
        img_inside_title_subdomain = view.findViewById(R.id.img_inside_title_subdomain);
        textView_more_info = view.findViewById(R.id.textView_more_info);

        rlyout_bottom_chat = view.findViewById(R.id.rlyout_bottom_chat);
        img_inside_chat_mail = view.findViewById(R.id.img_inside_chat_mail);
        img_inside_chat = view.findViewById(R.id.img_inside_chat);

        rlyout_bottom_agenda = view.findViewById(R.id.rlyout_bottom_agenda);
        btn_rly_not_coming = view.findViewById(R.id.btn_rly_not_coming);
        scroll_linear_lyotu = view.findViewById(R.id.scroll_linear_lyotu);
        linearLayoutForm = view.findViewById(R.id.linear_lyout_scrollview);
        event_buy_img = view.findViewById(R.id.img_btn_next);
        event_buy_img.setText(getResources().getString(R.string.Buy));
        img_back_arrow = view.findViewById(R.id.img_back_arrow);
        txt_inside_done = view.findViewById(R.id.txt_inside_done);
        track = view.findViewById(R.id.track);
        toolbar = view.findViewById(R.id.toolbar);

        // Shown by default; the block below hides it for admins and paid events.
        btn_rly_not_coming.setVisibility(View.VISIBLE);

        // Buy button rule: admin "1" always hides it, otherwise isPaid 0 hides it and any other
        // value shows it; for example is_Admin "0" with isPaid 1 shows the button.
        if (is_Admin.equals("1")) {
            event_buy_img.setVisibility(View.GONE);
        } else if (isPaid == 0) {
            event_buy_img.setVisibility(View.GONE);
        } else event_buy_img.setVisibility(View.VISIBLE);

        event_buy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ticket payment screen with this event's id, title and paid flag, plus
                // fixed extras "private" 1 and "backpress" "contact_frag"; the shared static
                // CommonUtils.offline is set to "2" just before the start.
                Intent intent = new Intent(getActivity(), Ticket_PayActivity.class);
                intent.putExtra("private", 1);
                intent.putExtra("event_id", event_id);
                intent.putExtra("str_title", str_title);
                intent.putExtra("is_paid", isPaid);
                intent.putExtra("backpress", "contact_frag");
                CommonUtils.offline = "2";
                startActivity(intent);
            }
        });

        /*Hide bottom_not coming by UI text*/
        if (is_Admin.equals("1")) {
            btn_rly_not_coming.setVisibility(View.GONE);
            txt_inside_done.setVisibility(View.GONE);
        } else if (isPaid == 1) {
            btn_rly_not_coming.setVisibility(View.GONE);
            txt_inside_done.setVisibility(View.GONE);
        }


        // Partner branding: a nonzero CommonUtils.partner_id swaps the default logo for one loaded
        // by Picasso from the stored logo URL and styles the toolbar from the stored background
        // code.
        if (CommonUtils.partner_id !=0){
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getActivity()).load(LoginSessionManagement.getLogoUrl(getActivity())).into(img_inside_title_subdomain);

            // Background code "0" gives a white toolbar, while "1" and "2" use the stored theme
            // colour parsed with Integer.parseInt and differ only in the back-arrow icon. The
            // colour must therefore be stored as a decimal int, such as a packed ARGB value; a
            // "#RRGGBB" string would throw NumberFormatException. Any other code leaves the
            // toolbar as laid out.
            if (LoginSessionManagement.getBackground(getContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getContext()).equals("1")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

        } else {
            // Without a partner, the default header logo and the back_arrow_icon drawable are
            // used.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }


        /*Title*/
        textView_title = view.findViewById(R.id.textView_title);
        textView_title.setText(str_title);
        textView_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts WebviewActivity with no extras passed.
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                startActivity(intent);

            }
        });
        /*Back_arrow*/
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });


        /*Not COMING Bottom Bar */
        btn_rly_not_coming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notComing_Call();
            }
        });
        // The agenda is fetched again each time the view is created.
        view_call();
        return view;
    }

    /*For VIEW CALL */
    private void view_call() {

        // The URL carries the stored access token and event_id, because the request is a GET with
        // no body.
        String url_view = HowdyUtils.Event_View_list_data
                (LoginSessionManagement.getAccessToken(getActivity()), event_id);

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);

        StringRequest objectRequest_view = new StringRequest(Request.Method.GET, url_view, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response can arrive after the fragment is detached; getActivity() is then
                // null, and the response is ignored because add_view and Toast need an activity.
                if (getActivity() == null) {
                    return;
                }
                // A body starting with "<HTML>" (case-sensitive) is treated as a non-JSON page and
                // skipped without any message.
                if (response != null && !response.startsWith("<HTML>")) {

                    try {
                        JSONObject object = new JSONObject(response);
                        // Both "error" and "message" are required; if either is missing, getString
                        // throws and the catch only prints it. A JSON boolean false also matches
                        // the "false" check, because getString converts it to that string.
                        String error = object.getString("error");
                        String message = object.getString("message");
                        if (error.equals("false")) {

                            if (object.has("data")) {

                                JSONObject jsonObject_data = object.getJSONObject("data");
                                // Only an array under "agenda" is rendered; any other type leaves
                                // the current rows unchanged, and a missing key throws into the
                                // catch.
                                if (jsonObject_data.get("agenda") instanceof JSONArray) {
                                    JSONArray jsonArray_agenda = jsonObject_data.getJSONArray("agenda");

                                    // Clears previous rows first so a repeated fetch does not
                                    // duplicate entries.
                                    linearLayoutForm.removeAllViews();

                                    // Rows are appended in server order; each item needs "desc"
                                    // and "datetime", or the JSONException ends the loop with the
                                    // earlier rows kept.
                                    for (int i = 0; i < jsonArray_agenda.length(); i++) {

                                        JSONObject json_vip = jsonArray_agenda.getJSONObject(i);
                                        String desc = json_vip.getString("desc");
                                        String datetime = json_vip.getString("datetime");
                                        add_view(getActivity(), desc, datetime, i);

                                    }

                                }
                            }

                        } else {

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    // Any network or HTTP error shows one short toast and keeps the current list.
                    CommonUtils.toastShort(getActivity(), "Couldn't reach please try again later");
                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(objectRequest_view);
        // Drops any cache entry stored under this URL by an earlier fetch.
        requestQueue.getCache().remove(url_view);


    }


    //// agenda add view ////

    private void add_view(Activity act, String desc, String datetime, int i) {

        // Parsing covers the whole row, so any exception drops only this entry and the others
        // still render.
        try {
            // Expects "<date> <time>" or "<date> <time> <AM|PM>", with the date as year/month/day
            // separated by "/"; "yyyy/05/07 09:30 PM" gives s_date "yyyy/05/07" and s_time
            // "09:30".
            String[] splitStr = datetime.split(" ");
            s_date = splitStr[0];
            s_time = splitStr[1];

            String[] split_slash_date = s_date.split("/");
            // A date without "/" skips the row silently; with exactly one "/", reading index 2
            // throws and the outer catch drops the row.
            if (split_slash_date.length > 1) {
                month = split_slash_date[1];
                date = split_slash_date[2];

                // For "09:30PM" this gives hh "09" and mm "30PM"; a time without ":" throws here
                // and drops the row.
                String[] split_colan_time = s_time.split(":");
                String hh = split_colan_time[0].toString();
                String mm = split_colan_time[1].toString();
                String ss = mm.substring(Math.max(mm.length() - 2, 0));

                LayoutInflater inflater = act.getLayoutInflater();
                // Inflated without a parent, so layout attributes on the row's root are not
                // applied by a parent at this point; the row is attached later by addView.
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.agenda_inflate_viewshow, null);
                TextView tv_month = (TextView) linearLayout.findViewById(R.id.notes_agenda_monthtv);
                TextView tv_date = (TextView) linearLayout.findViewById(R.id.notes_agenda_datetv);
                TextView tv_time = (TextView) linearLayout.findViewById(R.id.notes_agenda_timetv);
                TextView tv_am = (TextView) linearLayout.findViewById(R.id.notes_agenda_amtv);
                TextView textView_agenda_message = (TextView) linearLayout.findViewById(R.id.textView_agenda_msg);
                textView_agenda_message.setText(desc);


                // Maps the month number to an English abbreviation, with or without a leading
                // zero; any other value, such as "13", leaves tv_month with its layout text.
                if (month.equals("1") || month.equals("01")) {
                    tv_month.setText("Jan");
                } else if (month.equals("2") || month.equals("02")) {
                    tv_month.setText("Feb");
                } else if (month.equals("3") || month.equals("03")) {
                    tv_month.setText("Mar");
                } else if (month.equals("4") || month.equals("04")) {
                    tv_month.setText("Apr");
                } else if (month.equals("5") || month.equals("05")) {
                    tv_month.setText("May");
                } else if (month.equals("6") || month.equals("06")) {
                    tv_month.setText("Jun");
                } else if (month.equals("7") || month.equals("07")) {
                    tv_month.setText("Jul");
                } else if (month.equals("8") || month.equals("08")) {
                    tv_month.setText("Aug");
                } else if (month.equals("9") || month.equals("09")) {
                    tv_month.setText("Sep");
                } else if (month.equals("10")) {
                    tv_month.setText("Oct");
                } else if (month.equals("11")) {
                    tv_month.setText("Nov");
                } else if (month.equals("12")) {
                    tv_month.setText("Dec");
                }

                tv_date.setText(String.valueOf(date));
                tv_time.setText(String.valueOf(s_time));

                // Fallback 12-hour text: strips any AM/PM, maps hours 13 to 23 to 1 to 11 and hour
                // 0 to 12, and keeps whatever followed the colon. For example, "21:30" shows
                // "9:30" and "00:15" shows "12:15".
                String a = s_time.replace("AM", "");
                String b = a.replace("PM", "");
                String[] str_array = b.split(":");
                int my_num = Integer.parseInt(str_array[0]);
                if (my_num > 12) {
                    int tim1 = my_num - 12;
                    my_num = tim1;
                } else if (my_num == 0) {
                    my_num += 12;
                }
                int hour_value_1 = Integer.parseInt(hh);
                // tv_time keeps this value only if the formatted parse below fails.
                tv_time.setText(String.valueOf(my_num + ":" + str_array[1]));

                // Three space-separated parts mean the marker stands apart ("09:30 PM"), so the
                // pattern has a space; otherwise the marker is taken as attached ("09:30PM"). On
                // success the time shows as "09:30 PM" with a two-digit hour. A 24-hour time
                // without a marker fails both patterns and leaves the fallback text.
                if (splitStr.length > 2)
                {
                    SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm aa",Locale.US);
                    SimpleDateFormat displayTimeFormat = new SimpleDateFormat("hh:mm aa",Locale.US);

                    try {
                        String get_Date = displayTimeFormat.format(currentTimeFormat.parse(datetime));
                        tv_time.setText(String.valueOf(get_Date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy/MM/dd hh:mmaa",Locale.US);
                    SimpleDateFormat displayTimeFormat = new SimpleDateFormat("hh:mm aa",Locale.US);

                    try {
                        String get_Date = displayTimeFormat.format(currentTimeFormat.parse(datetime));
                        tv_time.setText(String.valueOf(get_Date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Added only after every field is set, so a row whose parsing threw earlier never
                // appears.
                linearLayoutForm.addView(linearLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //===================Not Coming(not going) dialog====================//
    private void notComing_Call() {

        // The URL carries the access token, event_id, two "0" values and the user name trimmed
        // with every "+" removed, so "+123" becomes "123".
        String url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.
                        getAccessToken(getContext())
                , event_id, "0", "0"
                , LoginSessionManagement.getUserName(getContext()).toString().trim().replace("+",""));
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        // The progress dialog stays up until a response or error arrives; it is dismissed only
        // while the activity is not finishing.
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A response reaching a detached fragment is ignored.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {

                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        // This endpoint's flag key is "Error" with a capital E, unlike the
                        // lowercase "error" read in view_call; a missing key throws and is only
                        // printed.
                        String error = object.getString("Error");

                        if (error.equals("false")) {

                            // Success requires the "data" key to be present, but its content is
                            // never read.
                            if (object.has("data")) {

                                // A one-off confirmation dialog with no title and a transparent
                                // window background that outside taps do not close, so the user
                                // leaves it with OK or the back key.
                                Dialog dialog1 = new Dialog(getContext());
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.setContentView(R.layout.custom_dialog_box);
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog1.setCanceledOnTouchOutside(false);

                                ImageView imageView_success = (ImageView)
                                        dialog1.findViewById(R.id.imageView_success);

                                TextView textView_howdy = (TextView) dialog1.findViewById(R.id.textView_howdy);

                                TextView textView_display_msg = (TextView) dialog1.findViewById(R.id.textView_display_msg);

                                RelativeLayout rly_button_ok = (RelativeLayout) dialog1.findViewById(R.id.rly_button_ok);

                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));

                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // OK cancels the dialog and then closes the host activity,
                                        // leaving the event screen.
                                        dialog1.cancel();
                                        getActivity().finish();
                                    }
                                });

                                dialog1.show();

                            } else {
                                // The server reported no error but sent no "data", so a generic
                                // "No data" toast is shown.
                                CommonUtils.toastShort(getContext(), "No data");

                            }
                        } else {

                            // On server-reported failure its "message" is shown; a missing
                            // "message" throws into the catch and nothing is shown.
                            CommonUtils.toastShort(getContext(), object.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors only dismiss the progress dialog; no message reaches the user.
                if (error != null && getActivity() != null && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The form body has no fields; every value travels in the URL, with the
                // form-encoded content type set in the header below.
                Map<String, String> data_body = new HashMap<>();

                return data_body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // As in view_call, drops any cache entry stored under this URL by an earlier request.
        requestQueue.getCache().remove(url);
    }
}
