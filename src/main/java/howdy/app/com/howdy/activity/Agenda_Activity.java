/*
 * Lets a user build a list of agenda entries for the event held in the login session, each with a
 * note, a date and a time, and submits them in one request. On start it fetches the event with a
 * GET request and stores its day, month abbreviation and time in fields that every date and time
 * picker later reads for its minimum date and starting time, so the pickers depend on that
 * response having arrived. Add buttons inflate extra rows into the scroll layout. The Finish
 * button walks every row, joins the rows into a single agenda string and posts it, then shows a
 * saved dialog that leads to the contact invite screen. The TextView fields are shared and get
 * repointed at the newest row each time one is added, so the row-level callbacks look their views
 * up again from their own row.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared by onCreate, the listeners built in add() and the two Volley callbacks,
 * which Volley delivers on the main thread, so they are read and written from one thread.
 */
public class Agenda_Activity extends HowdyAppCompatActivity {

    //Resources
    ImageView txt_back_home;
    /**
     * Reuses the layout's next button, which onCreate relabels as Finish.
     */
    Button img_btn_finish;
    ImageView imageView_calender, img_add_note_agenda;
    EditText edt_notes_agenda_add_note;
    /**
     * Holds the agenda rows. display() walks its children and add() appends to the same layout,
     * which both look up by id.
     */
    LinearLayout scroll_linear_lyotu;
    ImageView img_btn_add1, img_back_arrow;
    /**
     * Joined agenda text built by display() just before Add_agenda(). The POST body reads it when
     * Volley asks for params, as rows separated by "; ", each of the form note~date time.
     */
    String str_agenda;
    /**
     * Gets a "1" appended each time the screen is left by the home icon or the back key.
     */
    ArrayList<String> array_room_id;

    /**
     * Scratch calendar reset to the current moment before each use; only its year, month and day
     * are copied out.
     */
    Calendar c;
    /**
     * These start bound to the activity's own views, but add() repoints them at each newly
     * inflated row, so after the first add they refer to the latest row.
     */
    TextView notes_agenda_monthtv, notes_agenda_datetv, notes_agenda_timetv, notes_agenda_amtv, txt_overal_date_and_time;
    ImageView img_inside_title, img_inside_title_subdomain;
    /**
     * Two-digit event month, "01" to "12", derived from the month abbreviation in view_call. Both
     * calendar handlers parse it to build the picker's minimum date.
     */
    String EventMonth;
    Toolbar toolbar;
    /**
     * Event day, month abbreviation and time as sent by the server. hourForTimePicker and
     * minForTimePicker are the two-digit 24-hour hour and minute that converting12HrsTo24Hrs
     * derives from the time, and they are parsed to seed every time picker.
     */
    String event_date, event_month, event_time, eventTimeForTimePicker, hourForTimePicker, minForTimePicker;
    /**
     * Current year, zero-based month and day, captured before a picker opens. mYear is also the
     * year assumed for the event's minimum date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    RelativeLayout headerlogo, rly_back_home;
    View rlyout_top;
    /**
     * Per-click guards. Each calendar click resets its flag to 0, and the date callback opens the
     * time picker only while the flag is 0, so one click shows at most one time picker.
     * timpicFlag2 serves the activity's own calendar icon and timpicFlag1 serves every inflated
     * row.
     */
    int timpicFlag2 = 0, timpicFlag1 = 0;
    /**
     * Set by display() when any row's note is blank. It blocks the submit that would otherwise
     * happen on reaching the last row.
     */
    boolean oneNoteWasEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_agenda_layout);
        //Resources
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        txt_back_home = (ImageView) findViewById(R.id.txt_back_home);
        img_btn_finish = (Button) findViewById(R.id.img_btn_next);
        img_btn_finish.setText(getResources().getString(R.string.finish));
        edt_notes_agenda_add_note = (EditText) findViewById(R.id.edt_notes_agenda_add_note);
        imageView_calender = (ImageView) findViewById(R.id.imageView_calender);
        img_add_note_agenda = (ImageView) findViewById(R.id.img_add_note_agenda);
        scroll_linear_lyotu = (LinearLayout) findViewById(R.id.scroll_linear_lyotu);
        img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);

        array_room_id = new ArrayList<String>();
        notes_agenda_monthtv = (TextView) findViewById(R.id.notes_agenda_monthtv);
        notes_agenda_datetv = (TextView) findViewById(R.id.notes_agenda_datetv);
        notes_agenda_timetv = (TextView) findViewById(R.id.notes_agenda_timetv);
        notes_agenda_amtv = (TextView) findViewById(R.id.notes_agenda_amtv);
        txt_overal_date_and_time = (TextView) findViewById(R.id.txt_overal_date_and_time);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // dynamic color change according to subdomain
        if (CommonUtils.partner_id != 0) {
            // A nonzero partner_id switches to partner branding: the partner logo from the session
            // replaces the default header logo.
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            // dynamic header backgroundcolor
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                // Background mode "0" gives a white toolbar with the dark home icon. Modes "1" and
                // "2" both tint the toolbar with the theme colour and differ only in the icon. Any
                // other value leaves the toolbar as the layout defines it.
                toolbar.setBackgroundResource(R.color.white);
                txt_back_home.setImageResource(R.drawable.homeblack);

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme colour is stored as a string and parsed as a base-10 int for
                // setBackgroundColor, so a non-numeric value throws NumberFormatException here.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_back_home.setImageResource(R.drawable.homehowdy);

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                txt_back_home.setImageResource(R.drawable.homeblack);
            }
            // dynamic buttoncolor
            img_btn_finish.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
        } else {
            // Without a partner the default logo stays visible and the home icon uses the branded
            // variant.
            img_inside_title.setVisibility(View.VISIBLE);
            txt_back_home.setImageResource(R.drawable.homehowdy);
        }

        //call add agenda method
        add(this, img_add_note_agenda);
        add(this, img_btn_add1);

        //Calling Event_View_list API
        view_call();

        // Action Bar Back Declaration
        txt_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard from the focused view, if any, before the screen closes.
                View view = Agenda_Activity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Records a "1" in array_room_id before finishing, as onBackPressed also does.
                array_room_id.add("1");
                finish();

            }
        });
        // NEXT BUTTON DECLARATION
        img_btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the activity's own note field is checked here. display() then checks every
                // row in the scroll layout and refuses to submit if any row is blank.
                if (edt_notes_agenda_add_note.getText().toString().trim().equals("")) {
                    CommonUtils.toastLong(Agenda_Activity.this, getString(R.string.descriptioncannotempty));
                } else {
                    display(Agenda_Activity.this);
                }
            }


        });

        imageView_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting the flag lets this click open one time picker once a date is chosen.
                timpicFlag2 = 0;

                View view = Agenda_Activity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // current date for the picker
                c = Calendar.getInstance();
                // Today's date is the date picker's starting selection.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {

                        // Rebinds the shared fields by id from the activity window instead of
                        // using whichever row add() last bound them to.
                        notes_agenda_monthtv = (TextView) findViewById(R.id.notes_agenda_monthtv);
                        notes_agenda_datetv = (TextView) findViewById(R.id.notes_agenda_datetv);
                        txt_overal_date_and_time = (TextView) findViewById(R.id.txt_overal_date_and_time);

                        //Months and date are less than 10 , add 0 before them

                        String month = "" + (monthOfYear + 1);
                        // The picker's month is zero-based, so monthOfYear 0 becomes "1" and is
                        // then padded to "01", and day 5 becomes "05". This gives text like
                        // year/01/05, the same shape view_call writes.
                        String date = "" + day;
                        if ((monthOfYear + 1) < 10) {
                            month = "0" + (monthOfYear + 1);
                        }
                        if (day < 10) {
                            date = "0" + day;
                        }
                        txt_overal_date_and_time.setText(year + "/" + month + "/" + date);
                        // Getting Month according to the set Number Ex 01 = Jan 02 = Feb and so on....
                        if (String.valueOf(month).equals("01")) {
                            // The padded month string selects the English abbreviation, the same
                            // set view_call expects from the server.
                            notes_agenda_monthtv.setText("Jan");
                        } else if (String.valueOf(month).equals("02")) {
                            notes_agenda_monthtv.setText("Feb");
                        } else if (String.valueOf(month).equals("03")) {
                            notes_agenda_monthtv.setText("Mar");
                        } else if (String.valueOf(month).equals("04")) {
                            notes_agenda_monthtv.setText("Apr");
                        } else if (String.valueOf(month).equals("05")) {
                            notes_agenda_monthtv.setText("May");
                        } else if (String.valueOf(month).equals("06")) {
                            notes_agenda_monthtv.setText("Jun");
                        } else if (String.valueOf(month).equals("07")) {
                            notes_agenda_monthtv.setText("Jul");
                        } else if (String.valueOf(month).equals("08")) {
                            notes_agenda_monthtv.setText("Aug");
                        } else if (String.valueOf(month).equals("09")) {
                            notes_agenda_monthtv.setText("Sep");
                        } else if (String.valueOf(month).equals("10")) {
                            notes_agenda_monthtv.setText("Oct");
                        } else if (String.valueOf(month).equals("11")) {
                            notes_agenda_monthtv.setText("Nov");
                        } else if (String.valueOf(month).equals("12")) {
                            notes_agenda_monthtv.setText("Dec");
                        }


                        notes_agenda_datetv.setText(String.valueOf(date));


                        //TimePicker
                        TimePickerDialog mTimePicker = new TimePickerDialog(Agenda_Activity.this, new TimePickerDialog.OnTimeSetListener() {

                            // Converts the picker's 24-hour value to a 12-hour clock: hour 0
                            // becomes 12 AM, 12 stays 12 PM, 13 to 23 lose 12 and become PM, and 1
                            // to 11 stay AM. For example, 15:07 shows as "03:07 PM" and 0:30 as
                            // "12:30 AM".
                            public void onTimeSet(final TimePicker timePicker, int selectedHour, int selectedMinute) {
                                String suffix = "PM";
                                notes_agenda_timetv = (TextView) findViewById(R.id.notes_agenda_timetv);
                                if (selectedHour == 0) {
                                    selectedHour += 12;
                                    suffix = "AM";
                                } else if (selectedHour == 12) {
                                    suffix = "PM";
                                } else if (selectedHour > 12) {
                                    selectedHour -= 12;
                                    suffix = "PM";
                                } else {
                                    suffix = "AM";
                                }
                                String strHr, strmin, screenStr;
                                // Hour and minute are both padded to two digits, so every time
                                // reads hh:mm.
                                if (selectedHour < 10) {
                                    strHr = "0" + selectedHour;
                                } else {
                                    strHr = String.valueOf(selectedHour);
                                }

                                if (selectedMinute < 10) {
                                    strmin = "0" + selectedMinute;
                                } else {
                                    strmin = String.valueOf(selectedMinute);
                                }
                                screenStr = strHr + ":" + strmin + " " + suffix;
                                notes_agenda_timetv.setText(screenStr);

                            }
                        }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);

                        // The time picker starts at the event's 24-hour hour and minute, displayed
                        // in 12-hour mode. It opens only while the flag is still 0, and the flag
                        // then blocks further openings until the calendar icon is clicked again.
                        if (timpicFlag2 == 0) {
                            mTimePicker.show();
                            timpicFlag2 = 1;
                        }


                    }
                };
                // The date picker opens on today; its minimum is set below to the event's day.
                DatePickerDialog dp = new DatePickerDialog(Agenda_Activity.this, date, mYear, mMonth, mDay);
                //set min date to the event date
                Calendar cal1 = Calendar.getInstance();
                // Builds the minimum date from the current year, EventMonth minus one for
                // Calendar's zero-based months, and the event day. For EventMonth "03" and
                // event_date "15" this is the 15th of March this year. Both strings come from
                // view_call, and parseInt throws on null, so the response must have been parsed
                // before the icon is tapped.
                cal1.set(mYear, Integer.parseInt(EventMonth) - 1, Integer.parseInt(event_date));
                Date d1 = cal1.getTime();
                long milliseconds = d1.getTime();
                // setMinDate takes epoch milliseconds; the time-of-day part comes from cal1's
                // current clock time.
                dp.getDatePicker().setMinDate(milliseconds);
                dp.show();
            }
        });

    }


    // View_list API CALLING
    private void view_call() {
        // Builds the GET URL for the session's event from the access token and event id.
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getEvent_id(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A response starting with "<HTML>" is not parsed as JSON and is only
                        // logged, and the screen stays open in that case.
                        if (response != null && !response.startsWith("<HTML>")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException if error or message is absent.
                                // The exception is caught below and leaves the event fields unset.
                                String error = jsonObject.getString("error");
                                String msg = jsonObject.getString("message");
                                // The error flag arrives as the string "false" on success. Any
                                // other value shows the server message and closes the screen.
                                if (error.equals("false")) {
                                    if (jsonObject.has("data")) {


                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        String id = jsonObject1.getString("id");
                                        String title = jsonObject1.getString("title");
                                        String Description = jsonObject1.getString("description");
                                        String add = jsonObject1.getString("address");
                                        String is_active = jsonObject1.getString("is_active");
                                        String guest_invite = jsonObject1.getString("guest_invite");
                                        String is_paid = jsonObject1.getString("is_paid");
                                        String is_guest = jsonObject1.getString("is_guest");
                                        String event_description = jsonObject1.getString("event_description");
                                        String website_url = jsonObject1.getString("website_url");
                                        String latitude = jsonObject1.getString("latitude");
                                        String longitude = jsonObject1.getString("longitude");
                                        String category_id = jsonObject1.getString("category_id");
                                        JSONObject jsonObject2 = jsonObject1.getJSONObject("event_type");
                                        String event_type_id = jsonObject2.getString("id");
                                        String name = jsonObject2.getString("name");
                                        JSONObject jsonObject_user = jsonObject1.getJSONObject("user");
                                        String userid = jsonObject_user.getString("id");
                                        JSONObject jsonObject_user_profile = jsonObject_user.getJSONObject("user_profile");
                                        String user_profileid = jsonObject_user_profile.getString("id");
                                        String first_name = jsonObject_user_profile.getString("first_name");

                                        String admin = jsonObject1.getString("admin");
                                        String image_url = jsonObject1.getString("image_url");


                                        // Only event_date, event_month and event_time are kept in
                                        // fields. They seed the pickers and the default text of
                                        // every added row.
                                        event_date = jsonObject1.getString("event_date");
                                        event_month = jsonObject1.getString("event_month");
                                        event_time = jsonObject1.getString("event_time");
                                        eventTimeForTimePicker = jsonObject1.getString("event_time");

                                        // Times with a space, like "03:00 PM", parse with the
                                        // spaced pattern; otherwise the compact one is used, as
                                        // for "03:00PM".
                                        if (eventTimeForTimePicker.split(" ").length > 1) {
                                            converting12HrsTo24Hrs("hh:mm aa", eventTimeForTimePicker);
                                        } else {
                                            converting12HrsTo24Hrs("hh:mmaa", eventTimeForTimePicker);
                                        }

                                        notes_agenda_monthtv.setText(event_month);
                                        notes_agenda_datetv.setText(event_date);
                                        // Spaces are removed from the displayed time, so "03:00
                                        // PM" shows as "03:00PM".
                                        notes_agenda_timetv.setText(event_time.replace(" ", ""));

                                        //set current date in calender
                                        c = Calendar.getInstance();
                                        // No year is read from the response, so the current year
                                        // is assumed for the event date.
                                        mYear = c.get(Calendar.YEAR);
                                        mMonth = c.get(Calendar.MONTH);
                                        mDay = c.get(Calendar.DAY_OF_MONTH);

                                        //get month number on the basic of  Month Shortcut Ex if  is Jan then month is= 1
                                        if (event_month.equals("Jan")) {

                                            // Each abbreviation maps to a two-digit month that
                                            // feeds both the combined date text and EventMonth.
                                            // For example, "Mar" with event_date "15" gives
                                            // year/03/15 and EventMonth "03". An abbreviation
                                            // outside this set leaves EventMonth unchanged.
                                            txt_overal_date_and_time.setText(mYear + "/01/" + event_date);
                                            EventMonth = "01";

                                        } else if (event_month.equals("Feb")) {

                                            txt_overal_date_and_time.setText(mYear + "/02/" + event_date);
                                            EventMonth = "02";

                                        } else if (event_month.equals("Mar")) {

                                            txt_overal_date_and_time.setText(mYear + "/03/" + event_date);
                                            EventMonth = "03";

                                        } else if (event_month.equals("Apr")) {
                                            txt_overal_date_and_time.setText(mYear + "/04/" + event_date);
                                            EventMonth = "04";
                                        } else if (event_month.equals("May")) {

                                            txt_overal_date_and_time.setText(mYear + "/05/" + event_date);
                                            EventMonth = "05";

                                        } else if (event_month.equals("Jun")) {

                                            txt_overal_date_and_time.setText(mYear + "/06/" + event_date);
                                            EventMonth = "06";
                                        } else if (event_month.equals("Jul")) {

                                            txt_overal_date_and_time.setText(mYear + "/07/" + event_date);
                                            EventMonth = "07";

                                        } else if (event_month.equals("Aug")) {

                                            txt_overal_date_and_time.setText(mYear + "/08/" + event_date);
                                            EventMonth = "08";

                                        } else if (event_month.equals("Sep")) {

                                            txt_overal_date_and_time.setText(mYear + "/09/" + event_date);
                                            EventMonth = "09";

                                        } else if (event_month.equals("Oct")) {

                                            txt_overal_date_and_time.setText(mYear + "/10/" + event_date);
                                            EventMonth = "10";
                                        } else if (event_month.equals("Nov")) {

                                            txt_overal_date_and_time.setText(mYear + "/11/" + event_date);
                                            EventMonth = "11";


                                        } else if (event_month.equals("Dec")) {

                                            txt_overal_date_and_time.setText(mYear + "/12/" + event_date);
                                            EventMonth = "12";

                                        }

                                    }
                                } else {
                                    // A server-reported error closes the screen after showing its
                                    // message.
                                    CommonUtils.toastShort(Agenda_Activity.this, msg);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("error", "error");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error also closes the screen, since the pickers need the
                        // event fields this request fills.
                        CommonUtils.toastShort(Agenda_Activity.this, "No data");
                        finish();
                    }
                }
        );

        // Sends through the shared queue from MyApplication, then removes any cached entry for
        // this URL.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }


    //CONVERTING VIA.. MULTIPLE ADD AGENDA  EDITTEXT TO API
    private void display(Activity activity) {
        // Reads the rows from the scroll layout by id. Each child is cast to LinearLayout and must
        // contain the note, combined date and time views.
        LinearLayout vi = (LinearLayout) activity.findViewById(R.id.scroll_linear_lyotu);
        ArrayList<String> details = new ArrayList<>();
        // Reset on each submit, so a blank row from an earlier attempt does not block this one.
        oneNoteWasEmpty = false;
        // Sending happens inside the loop only when the last child is reached with a non-blank
        // note and no earlier blank one, so with no children, or a blank anywhere, nothing is
        // sent. Each kept row becomes note~datetime plus a marker. On the last row,
        // ArrayList.toString joins them with ", ", each "marker," becomes ";", the final marker is
        // dropped and the brackets are cut. So rows "Lunch~D1" and "Talk~D2" yield "Lunch~D1;
        // Talk~D2".
        for (int i = 0; i < vi.getChildCount(); i++) {
            LinearLayout newChild = (LinearLayout) vi.getChildAt(i);
            EditText edt_getString = (EditText) newChild.findViewById(R.id.edt_notes_agenda_add_note);
            TextView text_month_date = (TextView) newChild.findViewById(R.id.txt_overal_date_and_time);
            TextView txttm = (TextView) newChild.findViewById(R.id.notes_agenda_timetv);


            String note = edt_getString.getText().toString().trim();
            // Each row contributes its date, a space and its time, plus the text of
            // notes_agenda_amtv, from whichever row's view that field last pointed to.
            String multiplenote = text_month_date.getText().toString().trim() + " " + txttm.getText().toString().trim() + notes_agenda_amtv.getText().toString().trim();

            // if edittext of a view is empty then don't add it, ELSE join them all to be used in the API
            if (!note.equals("")) {
                //whenever the previous note was empty don't send data to the API
                if (i == vi.getChildCount() - 1 && !oneNoteWasEmpty) {
                    //to separate the same month,date and time agenda add a different term
                    details.add(note + "~" + multiplenote + "tempStringForDifferentiateTwoAgendas");
                    //replace temp string with ; and also replace the last added temp string which is at the end of String ......
                    str_agenda = details.toString().replace("tempStringForDifferentiateTwoAgendas,", ";").replace("tempStringForDifferentiateTwoAgendas", "");
                    //remove start and end bracket which automatically is added whenever we convert array in to string
                    str_agenda = str_agenda.substring(1, str_agenda.length() - 1);
                    //call Add agenda Method
                    Add_agenda();
                } else {
                    //to separate the same month,date and time agenda add a different term
                    details.add(note + "~" + multiplenote + "tempStringForDifferentiateTwoAgendas");
                }
            } else {
                // A blank note blocks the whole submit and shows a toast for each blank row. Later
                // rows are still scanned, but the last-row send is skipped.
                oneNoteWasEmpty = true;
                CommonUtils.toastLong(Agenda_Activity.this, getString(R.string.descriptioncannotempty));
            }
        }
    }

    // Add_Agenda Dynamically image method where we get Edittext and other data to insert in the array
    private void add(final Activity activity, ImageView image) {
        // The form layout is looked up once, at registration. Every click of the given image
        // inflates a new row into it.
        final LinearLayout linearLayoutForm = (LinearLayout) activity.findViewById(R.id.scroll_linear_lyotu);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtils.hideKeyPad(Agenda_Activity.this);
                // Inflated with no parent so it can be appended to the form below.
                final LinearLayout newView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.agenda_inflate_view, null);
                final ImageView img_delete_photoline = (ImageView) newView.findViewById(R.id.img_minus_agenda);
                final ImageView imageView_calender = (ImageView) newView.findViewById(R.id.imageView_calender);
                // Repoints the shared text view fields at the new row, so code that uses these
                // fields afterwards acts on this row.
                notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
                notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
                notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
                notes_agenda_amtv = (TextView) newView.findViewById(R.id.notes_agenda_amtv);
                txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);

                // Set default Month and date when user first view is created
                notes_agenda_monthtv.setText(event_month);
                // New rows default to the event's month and day. The month comparison below needs
                // event_month to have been set by view_call.
                notes_agenda_datetv.setText(event_date);
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                //set month according to  Ex: if jan then month should be  01 Etc
                if (event_month.equals("Jan")) {
                    // Same month mapping as in view_call, but only for the text; EventMonth is
                    // left as view_call set it.
                    txt_overal_date_and_time.setText(mYear + "/01/" + event_date);
                } else if (event_month.equals("Feb")) {
                    txt_overal_date_and_time.setText(mYear + "/02/" + event_date);
                } else if (event_month.equals("Mar")) {
                    txt_overal_date_and_time.setText(mYear + "/03/" + event_date);
                } else if (event_month.equals("Apr")) {
                    txt_overal_date_and_time.setText(mYear + "/04/" + event_date);
                } else if (event_month.equals("May")) {
                    txt_overal_date_and_time.setText(mYear + "/05/" + event_date);
                } else if (event_month.equals("Jun")) {
                    txt_overal_date_and_time.setText(mYear + "/06/" + event_date);
                } else if (event_month.equals("Jul")) {
                    txt_overal_date_and_time.setText(mYear + "/07/" + event_date);
                } else if (event_month.equals("Aug")) {
                    txt_overal_date_and_time.setText(mYear + "/08/" + event_date);
                } else if (event_month.equals("Sep")) {
                    txt_overal_date_and_time.setText(mYear + "/09/" + event_date);
                } else if (event_month.equals("Oct")) {
                    txt_overal_date_and_time.setText(mYear + "/10/" + event_date);
                } else if (event_month.equals("Nov")) {
                    txt_overal_date_and_time.setText(mYear + "/11/" + event_date);
                } else if (event_month.equals("Dec")) {
                    txt_overal_date_and_time.setText(mYear + "/12/" + event_date);
                }

                img_delete_photoline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minus icon removes just this row, after which display() no longer
                        // reads its inputs.
                        linearLayoutForm.removeView(newView);

                    }
                });
                // Appended at the end of the form, so display() reads rows in the order they were
                // added, after any existing ones.
                linearLayoutForm.addView(newView);
                imageView_calender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Row calendars share timpicFlag1, which is reset on each click so this
                        // click can open one time picker.
                        timpicFlag1 = 0;

                        View view = Agenda_Activity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {

                                // Looked up from this row's view rather than through the shared
                                // fields, so the chosen date lands on the row whose calendar was
                                // tapped, even after more rows have been added.
                                notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
                                notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
                                txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);


                                String month = "" + (monthOfYear + 1);
                                String date = "" + day;
                                //zero-pad month and day, e.g. 2016/01/01 instead of 2016/1/1
                                if ((monthOfYear + 1) < 10) {
                                    month = "0" + (monthOfYear + 1);
                                }
                                if (day < 10) {
                                    date = "0" + day;
                                }

                                txt_overal_date_and_time.setText(year + "/" + month + "/" + date);
                                // The padded month selects the abbreviation, as in the activity's
                                // own picker.
                                if (String.valueOf(month).equals("01")) {
                                    notes_agenda_monthtv.setText("Jan");
                                } else if (String.valueOf(month).equals("02")) {
                                    notes_agenda_monthtv.setText("Feb");
                                } else if (String.valueOf(month).equals("03")) {
                                    notes_agenda_monthtv.setText("Mar");
                                } else if (String.valueOf(month).equals("04")) {
                                    notes_agenda_monthtv.setText("Apr");
                                } else if (String.valueOf(month).equals("05")) {
                                    notes_agenda_monthtv.setText("May");
                                } else if (String.valueOf(month).equals("06")) {
                                    notes_agenda_monthtv.setText("Jun");
                                } else if (String.valueOf(month).equals("07")) {
                                    notes_agenda_monthtv.setText("Jul");
                                } else if (String.valueOf(month).equals("08")) {
                                    notes_agenda_monthtv.setText("Aug");
                                } else if (String.valueOf(month).equals("09")) {
                                    notes_agenda_monthtv.setText("Sep");
                                } else if (String.valueOf(month).equals("10")) {
                                    notes_agenda_monthtv.setText("Oct");
                                } else if (String.valueOf(month).equals("11")) {
                                    notes_agenda_monthtv.setText("Nov");
                                } else if (String.valueOf(month).equals("12")) {
                                    notes_agenda_monthtv.setText("Dec");
                                }


                                notes_agenda_datetv.setText(String.valueOf(date));


                                //TimePicker
                                TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

                                    // Same 24-hour to 12-hour conversion as the activity's own
                                    // picker. The time view is looked up from this row so the time
                                    // lands there.
                                    public void onTimeSet(final TimePicker timePicker, int selectedHour, int selectedMinute) {
                                        String suffix = "PM";
                                        notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
                                        if (selectedHour == 0) {
                                            selectedHour += 12;
                                            suffix = "AM";
                                        } else if (selectedHour == 12) {
                                            suffix = "PM";
                                        } else if (selectedHour > 12) {
                                            selectedHour -= 12;
                                            suffix = "PM";
                                        } else {
                                            suffix = "AM";
                                        }
                                        String strHr, strmin, screenStr;
                                        if (selectedHour < 10) {
                                            strHr = "0" + selectedHour;
                                        } else {
                                            strHr = String.valueOf(selectedHour);
                                        }

                                        if (selectedMinute < 10) {
                                            strmin = "0" + selectedMinute;
                                        } else {
                                            strmin = String.valueOf(selectedMinute);
                                        }
                                        screenStr = strHr + ":" + strmin + " " + suffix;
                                        notes_agenda_timetv.setText(screenStr);

                                    }
                                }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);

                                // Shown once per calendar click, starting from the event's hour
                                // and minute fields.
                                if (timpicFlag1 == 0) {
                                    mTimePicker.show();
                                    timpicFlag1 = 1;
                                }
                            }
                        };
                        // Uses the activity passed to add() as the dialog context.
                        DatePickerDialog dp = new DatePickerDialog(activity, date, mYear, mMonth, mDay);
                        //set min date to the event date
                        Calendar cal1 = Calendar.getInstance();
                        // Same minimum-date rule as the activity's calendar: the event month and
                        // day in the current year, both taken from view_call.
                        cal1.set(mYear, Integer.parseInt(EventMonth) - 1, Integer.parseInt(event_date));
                        Date d1 = cal1.getTime();
                        long milliseconds = d1.getTime();
                        dp.getDatePicker().setMinDate(milliseconds);
                        dp.show();
                    }
                });

            }
        });


    }

    // Add_Agenda API CALLING
    private void Add_agenda() {
        // A non-cancelable progress dialog covers the screen until a response or error arrives.
        // Each listener dismisses it only while the activity is not finishing.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // Posts to the edit endpoint for the session's event, with the access token and event id
        // in the URL.
        final String url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), LoginSessionManagement.getEvent_id(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            //dismiss the dialog
                            if (!Agenda_Activity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                // This response's flag key is "Error" with a capital E, compared
                                // as the string "false". A missing key throws JSONException, which
                                // is caught, leaving the progress dialog closed with no message.
                                JSONObject jsonObject = new JSONObject(response);
                                //Custom dialog box display method
                                if (jsonObject.getString("Error").equals("false")) {
                                    if (jsonObject.has("data")) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        String event_id = jsonObject1.getString("event_id");
                                        // On success, a title-less dialog with a transparent
                                        // background reports the saved draft. Touching outside it
                                        // does not close it.
                                        final Dialog addguest_dialog = new Dialog(Agenda_Activity.this);
                                        addguest_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        addguest_dialog.setContentView(R.layout.custom_dialog_box);
                                        addguest_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        addguest_dialog.setCanceledOnTouchOutside(false);

                                        ImageView imageView_success = (ImageView) addguest_dialog.findViewById(R.id.imageView_success);
                                        TextView textView_howdy = (TextView) addguest_dialog.findViewById(R.id.textView_howdy);
                                        TextView textView_display_msg = (TextView) addguest_dialog.findViewById(R.id.textView_display_msg);
                                        RelativeLayout ok = (RelativeLayout) addguest_dialog.findViewById(R.id.rly_button_ok);

                                        // dynamic color added according to subdomain...
                                        if (CommonUtils.partner_id != 0) {
                                            // Partner branding tints the OK button with the stored
                                            // theme colour.
                                            ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                        }

                                        addguest_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        textView_display_msg.setText(getString(R.string.Drafthasbeensaved));
                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // OK closes the dialog, opens the contact invite
                                                // screen with verified set to "0", and finishes this
                                                // screen so back does not return here.
                                                addguest_dialog.cancel();
                                                Intent i = new Intent(Agenda_Activity.this, ContactInvitesActivity.class);
                                                i.putExtra("verified", "0");

                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        addguest_dialog.show();
                                    } else {
                                        // A success without data only shows a toast, and the
                                        // screen stays open.
                                        CommonUtils.toastShort(Agenda_Activity.this, "No data");
                                    }
                                } else {
                                    // A server error shows its message, and the screen stays open
                                    // so the agenda can be submitted again.
                                    CommonUtils.toastShort(Agenda_Activity.this, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //dismiss the dialog
                            if (!Agenda_Activity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            //dismiss the dialog
                            if (!Agenda_Activity.this.isFinishing()) {
                                dialog.dismiss();
                            }

                        }


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields sent in the POST body: the joined agenda text from display() and
                // is_edit fixed at "1".
                Map<String, String> map = new HashMap<>();
                map.put("agenda", str_agenda);
                map.put("is_edit", "1");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Declares the body as URL-encoded form data, matching the key-value pairs from
                // getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Queued on the shared queue like view_call, after which any cached entry for the URL is
        // removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(url);
    }

    // convert time of 12 hours formate to 24 hours for the time picker Ex:  06:00 to 06:00 for morning and 03:00 to 15:00 for night etc
    private void converting12HrsTo24Hrs(String fmt, String eventTimeForTimePicker) {
        try {
            // Parses with the caller's 12-hour pattern in the US locale, so the AM/PM markers are
            // read in English, then formats the result as 24-hour HH:mm.
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm",Locale.US);
            SimpleDateFormat parseFormat = new SimpleDateFormat(fmt,Locale.US);
            Date date = parseFormat.parse(eventTimeForTimePicker);
            String time12To24Hr = displayFormat.format(date);
            // HH:mm has fixed positions: characters 0-1 are the hour and 3-4 the minute. For
            // example, "03:00 PM" with "hh:mm aa" gives "15:00", so the hour is "15" and the
            // minute "00".
            hourForTimePicker = time12To24Hr.substring(0, 2);
            minForTimePicker = time12To24Hr.substring(3, 5);
        } catch (ParseException e) {
            // On a parse failure the fields keep their previous values, which are null on first
            // load.
            e.printStackTrace();
        }
    }

    //On android phone back button press
    @Override
    public void onBackPressed() {
        // Runs the default back handling, then records the same "1" as the home icon does and
        // finishes.
        super.onBackPressed();
        array_room_id.add("1");
        finish();
    }
}
