/*
 * Loads one event's agenda from the server, lets the user edit, add or remove agenda notes, and
 * posts the whole list back. onCreate themes the header, wires the two add buttons and the save
 * button, then starts the GET in viewEvent_details. Its response sets EventMonth, EventDate,
 * monthDateForAddAgenda and the pickers' starting hour and minute, fills the top form from the
 * agenda item at index 0, and inflates a row through add_view for each later item that has a
 * datetime. Rows added later by add take their default date and time from those same fields, so
 * they depend on the response having arrived. Each calendar button opens a date picker bounded
 * below by the event date and then a time picker. On save, display reads every child row of
 * scroll_linear_lyotu into one delimited string and Add_agenda posts it, while the shared
 * notes_agenda_* view fields are repointed to whichever row was built last.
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
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity backing the event_edit_agenda layout. Most fields hold either view references that
 * several methods overwrite, or values copied from the event-details response that later listeners
 * read. Call order therefore matters: anything that parses EventMonth, EventDate,
 * hourForTimePicker or minForTimePicker assumes the GET response has already been processed.
 */
public class Edit_Event_Agenda extends HowdyAppCompatActivity {
    /**
     * The layout's next button, relabelled in onCreate to read save.
     */
    Button img_btn_save;
    /**
     * Month, day, time and AM/PM labels. onCreate points them at the top form, but add_view and
     * add repoint them at each inflated row, so after loading they refer to the last row built.
     * The picker callbacks look up the views they update again instead of relying on these fields.
     */
    TextView notes_agenda_monthtv, notes_agenda_datetv, notes_agenda_timetv, notes_agenda_amtv;
    /**
     * One guard per calendar path: timpicFlag3 for the top form, timpicFlag1 for rows inflated by
     * add_view, timpicFlag2 for rows added by add. Each click resets its flag to 0, and the date
     * callback sets it to 1 after showing the time picker, so one calendar click opens at most one
     * time picker even if the date callback fires again.
     */
    int timpicFlag1=0,timpicFlag2=0, timpicFlag3=0;
    /**
     * Container that inflated agenda rows are added to and removed from, and whose children
     * display walks on save.
     */
    LinearLayout scroll_linear_lyotu;
    EditText edt_notes_agenda_add_note;
    Toolbar toolbar;
    TextView txt_overal_date_and_time;
    /**
     * Current year, month (zero-based, as Calendar returns it), day, hour and minute, refreshed on
     * each calendar click to seed the date picker. mYear is also the year printed for dates loaded
     * from the server, because the response carries only a month and a day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Agenda datetime text. It is "" when add is wired in onCreate, and the response loop then
     * overwrites it with each item's datetime. add keeps its own final parameter, so later writes
     * here do not change buttons that are already wired.
     */
    String datetime="";
    private int mHour;
    private int mMinute;
    Calendar calendar;
    ImageView rly_back_arrow;
    View rlyout_top;
    /**
     * Delimited agenda payload, built by display and sent by getParams in Add_agenda.
     */
    String str_agenda;
    ImageView imageView_calender, img_add_note_agenda, img_back_arrow, img_btn_add1;
    /**
     * dateForDatePick and monthForDatePick hold the day and month parsed from the agenda item
     * add_view is handling. hourForTimePicker and minForTimePicker are two-digit 24-hour strings
     * set by converting12HrsTo24Hrs and used as the starting time of every time picker.
     * eventTimeForTimePicker keeps the raw event_time text, which is shown as the default time in
     * new rows.
     */
    String dateForDatePick,monthForDatePick,hourForTimePicker,minForTimePicker,eventTimeForTimePicker;
                /**
                 * Set from the response as " /" + month name + "/" + day, e.g. " /Jun/15". add
                 * splits it on "/" and reads index 1 for the month and index 2 for the day; index
                 * 0 is the leading space.
                 */
                String monthDateForAddAgenda;
                /**
                 * Set during display's loop when any row's note is blank; it blocks submission
                 * once the last row is reached.
                 */
                boolean oneNoteWasEmpty;
    /**
     * EventMonth is the event's month as a two-digit string such as "06", derived from the month
     * name in the response. EventDate is the day string as the server sent it. Both are passed to
     * Integer.parseInt when the pickers' minimum dates are set.
     */
    String EventMonth,EventDate;
    RelativeLayout headerlogo;
    ImageView img_inside_title, img_inside_title_subdomain;

    /**
     * Builds the screen: header branding, the add, back and save listeners, the event load, then
     * the top form's default date and time and its calendar listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_edit_agenda);
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout)findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow=(ImageView)findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        edt_notes_agenda_add_note = (EditText) findViewById(R.id.edt_notes_agenda_add_note);
        imageView_calender = (ImageView) findViewById(R.id.imageView_calender);
        img_add_note_agenda = (ImageView) findViewById(R.id.img_add_note_agenda);
        scroll_linear_lyotu = (LinearLayout) findViewById(R.id.scroll_linear_lyotu);
        img_btn_add1 = (ImageView) findViewById(R.id.img_btn_add1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A nonzero partner id switches to partner branding: Picasso loads the logo from the
        // session's logo URL, and the save button and toolbar take the session theme colour.
        if(CommonUtils.partner_id!=0){
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);

            // The theme colour is stored as text and must be a decimal int string holding an ARGB
            // value for Integer.parseInt to accept it.
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            // Background code "0" gives a white toolbar. Codes "1" and "2" both colour the toolbar
            // with the theme and differ only in which back-arrow drawable is used. Any other code
            // leaves the toolbar as inflated.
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

            Log.e("logo_url", "");
        } else {
            // Without a partner, the default header logo is shown with the light back-arrow
            // drawable.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        // Both add buttons are wired with an empty datetime, so the rows they create take their
        // month and day from monthDateForAddAgenda rather than from a parsed datetime.
        datetime="";
        add(Edit_Event_Agenda.this, img_add_note_agenda,datetime);
        datetime="";
        add(Edit_Event_Agenda.this, img_btn_add1,datetime);
        // Starts the asynchronous load. Its fields are filled only when the response arrives after
        // onCreate returns, so the top-form defaults set below can later be overwritten by
        // add_view or by the branch for a non-array agenda.
        viewEvent_details();
        // The back arrow shares onBackPressed, which leads to EventAdminActivity.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank-note check before collecting. add_view repoints edt_notes_agenda_add_note
                // to each row it inflates, so after a load with several items this reads the last
                // such row; display then checks each child row of the container on its own.
                if (edt_notes_agenda_add_note.getText().toString().trim().equals("")) {
                    CommonUtils.toastLong(Edit_Event_Agenda.this, getString(R.string.Agendadescriptioncannotbeempty));
                } else {
                    display(Edit_Event_Agenda.this);
                }
            }
        });

        // The shared label fields start out pointing at the top form.
        notes_agenda_monthtv = (TextView) findViewById(R.id.notes_agenda_monthtv);
        notes_agenda_datetv = (TextView) findViewById(R.id.notes_agenda_datetv);
        notes_agenda_timetv = (TextView) findViewById(R.id.notes_agenda_timetv);
        notes_agenda_amtv = (TextView) findViewById(R.id.notes_agenda_amtv);
        txt_overal_date_and_time = (TextView) findViewById(R.id.txt_overal_date_and_time);

        // Defaults for the top form before any data arrives: today's date and the current time.
        final Calendar c = Calendar.getInstance();
        // Current date and time
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Show no. of month
        if (String.valueOf(mMonth + 1).equals("01") || String.valueOf(mMonth + 1).equals("1")) {
            notes_agenda_monthtv.setText("Jan");
        } else if (String.valueOf(mMonth + 1).equals("02") || String.valueOf(mMonth + 1).equals("2")) {
            notes_agenda_monthtv.setText("Feb");
        } else if (String.valueOf(mMonth + 1).equals("03") || String.valueOf(mMonth + 1).equals("3")) {
            notes_agenda_monthtv.setText("Mar");
        } else if (String.valueOf(mMonth + 1).equals("04") || String.valueOf(mMonth + 1).equals("4")) {
            notes_agenda_monthtv.setText("Apr");
        } else if (String.valueOf(mMonth + 1).equals("05") || String.valueOf(mMonth + 1).equals("5")) {
            notes_agenda_monthtv.setText("May");
        } else if (String.valueOf(mMonth + 1).equals("06") || String.valueOf(mMonth + 1).equals("6")) {
            notes_agenda_monthtv.setText("Jun");
        } else if (String.valueOf(mMonth + 1).equals("07") || String.valueOf(mMonth + 1).equals("7")) {
            notes_agenda_monthtv.setText("Jul");
        } else if (String.valueOf(mMonth + 1).equals("08") || String.valueOf(mMonth + 1).equals("8")) {
            notes_agenda_monthtv.setText("Aug");
        } else if (String.valueOf(mMonth + 1).equals("09") || String.valueOf(mMonth + 1).equals("9")) {
            notes_agenda_monthtv.setText("Sep");
        } else if (String.valueOf(mMonth + 1).equals("10")) {
            notes_agenda_monthtv.setText("Oct");
        } else if (String.valueOf(mMonth + 1).equals("11")) {
            notes_agenda_monthtv.setText("Nov");
        } else if (String.valueOf(mMonth + 1).equals("12")) {
            notes_agenda_monthtv.setText("Dec");
        }

        notes_agenda_datetv.setText(String.valueOf(mDay));
        // Hour and minute are shown in 24-hour form without padding, so 14:07 appears as "14:7".
        notes_agenda_timetv.setText(String.valueOf(mHour + ":" + mMinute));
        // Year, month and day without padding, e.g. month index 5 and day 3 give "YYYY/6/3".
        txt_overal_date_and_time.setText(String.valueOf(mYear + "/" + (mMonth + 1) + "/" + mDay));
        String am_pm = "";
        // AM or PM is derived from the 24-hour hour; the hour shown in the time label is not
        // converted.
        if (mHour < 12) {
            am_pm = "AM";
        } else {
            am_pm = "PM";
        }
        notes_agenda_amtv.setText(am_pm);

//Click Calendar
        imageView_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag lets this click open one time picker. Hiding the keyboard
                // first keeps it from covering the dialog.
                timpicFlag3=0;
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, read fresh on each click.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The views are looked up again because the shared fields may now point at
                        // an inflated row.
                        notes_agenda_monthtv = (TextView) findViewById(R.id.notes_agenda_monthtv);
                        notes_agenda_datetv = (TextView) findViewById(R.id.notes_agenda_datetv);
                        txt_overal_date_and_time = (TextView) findViewById(R.id.txt_overal_date_and_time);
                        // Month and day are zero-padded to two digits; e.g. monthOfYear 2 and day
                        // 5 give "03" and "05" and the text "year/03/05".
                        String d = "" + (monthOfYear + 1);
                        String day_month = ""+dayOfMonth;
                        if((monthOfYear + 1) <10){
                            d = "0" + (monthOfYear + 1) ;
                        }
                        if(dayOfMonth <10){
                            day_month = "0" + dayOfMonth;
                        }
                        txt_overal_date_and_time.setText(String.valueOf(year + "/" + d + "/" + day_month));
                        // d is always two digits at this point, so comparing it with the padded
                        // strings covers all twelve months.
                        if (String.valueOf(d).equals("01")) {
                            notes_agenda_monthtv.setText("Jan");
                        } else if (String.valueOf(d).equals("02")) {
                            notes_agenda_monthtv.setText("Feb");
                        } else if (String.valueOf(d).equals("03")) {
                            notes_agenda_monthtv.setText("Mar");
                        } else if (String.valueOf(d).equals("04")) {
                            notes_agenda_monthtv.setText("Apr");
                        } else if (String.valueOf(d).equals("05")) {
                            notes_agenda_monthtv.setText("May");
                        } else if (String.valueOf(d).equals("06")) {
                            notes_agenda_monthtv.setText("Jun");
                        } else if (String.valueOf(d).equals("07")) {
                            notes_agenda_monthtv.setText("Jul");
                        } else if (String.valueOf(d).equals("08")) {
                            notes_agenda_monthtv.setText("Aug");
                        } else if (String.valueOf(d).equals("09")) {
                            notes_agenda_monthtv.setText("Sep");
                        } else if (String.valueOf(d).equals("10")) {
                            notes_agenda_monthtv.setText("Oct");
                        } else if (String.valueOf(d).equals("11")) {
                            notes_agenda_monthtv.setText("Nov");
                        } else if (String.valueOf(d).equals("12")) {
                            notes_agenda_monthtv.setText("Dec");
                        }

                        notes_agenda_datetv.setText(String.valueOf(day_month));

                        // The time picker starts at the event's time in 12-hour mode, set by the
                        // false argument. It uses the values stored by converting12HrsTo24Hrs;
                        // both must be numeric strings, or Integer.parseInt throws.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(Edit_Event_Agenda.this,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay,
                                                          int minute) {
                                        notes_agenda_timetv = (TextView) findViewById(R.id.notes_agenda_timetv);
                                        notes_agenda_amtv = (TextView) findViewById(R.id.notes_agenda_amtv);
                                        String am_pm = "";
                                        // Converts 24-hour time to 12-hour time: 0 becomes 12 AM,
                                        // 12 stays 12 PM, 13 to 23 drop 12 and become PM, and 1 to
                                        // 11 are AM. For example, 17:05 becomes "05:05 PM". The
                                        // expression +12 is unary plus, so the hour is set to 12.
                                        if (hourOfDay == 0) {
                                            hourOfDay = +12;
                                            am_pm = "AM";
                                        } else if (hourOfDay == 12) {
                                            am_pm = "PM";
                                        } else if (hourOfDay > 12) {
                                            hourOfDay = hourOfDay - 12;
                                            am_pm = "PM";
                                        } else {
                                            am_pm = "AM";
                                        }
                                        String hour= hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                                        String mins = minute < 10 ? "0" + minute : String.valueOf(minute);

                                        // The time label holds the full "hh:mm AM" text, which
                                        // display later appends after the date.
                                        String strTime = hour + ":" + mins + " "+am_pm;
                                        notes_agenda_timetv.setText(strTime);
                                    }
                                }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);
                        // Only the first date callback after a click shows the time picker.
                        if(timpicFlag3==0){
                            timePickerDialog.show();
                            timpicFlag3=1;
                        }
                    }

                };
                // The date picker is created with today's date as its initial selection.
                DatePickerDialog datePickerDialog = new DatePickerDialog(Edit_Event_Agenda.this, onDateSetListener, mYear, mMonth, mDay);
                // The minimum date is the event's day in the current year. EventMonth is one-based
                // text, hence the minus one, so EventMonth "06" and EventDate "15" allow the 15th
                // of June onward. Both must already be set by the response, because
                // Integer.parseInt rejects null.
                c.set(mYear, Integer.parseInt(EventMonth)-1, Integer.parseInt(EventDate));
                Date beginDate = c.getTime();
                datePickerDialog.getDatePicker().setMinDate(beginDate.getTime());
                datePickerDialog.show();
            }
        });
    }
//Get Event Details
    private void viewEvent_details() {
        // The URL carries the session access token and the event id kept in CommonUtils.
        String viewEventDetailUrl = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);

        Log.e("editAgendaGetDataUrl", viewEventDetailUrl);

        // A non-cancelable progress dialog stays up until one of the response branches dismisses
        // it.
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Agenda.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, viewEventDetailUrl, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                // A null body, or one beginning with "<HTML>" (the check is case-sensitive), is
                // treated as not JSON: the dialog is dismissed and nothing else happens.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("editAgendaGetDataUrlOnResponse", response);
                    // isFinishing keeps the code from dismissing a dialog whose activity is
                    // already closing.
                    if(!isFinishing()){
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The string "false" in error means success. Any missing key makes
                        // getString throw, which lands in the catch below.
                        String error = jsonObject.getString("error");
                        String msg = jsonObject.getString("message");
                        if (error.equals("false")) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                Log.e("editAgendaGetDataUrlOnResponse1", String.valueOf(jsonData));
                                EventDate = jsonData.getString("event_date");
                                Log.e("editAgendaGetDataUrlOnResponse2", EventDate);
                                String eventMonth = jsonData.getString("event_month");
                                Log.e("editAgendaGetDataUrlOnResponse3", eventMonth);
                                eventTimeForTimePicker = jsonData.getString("event_time");
                                Log.e("editAgendaGetDataUrlOnResponse4", eventTimeForTimePicker);
                                // The event time may come with or without a space before the AM/PM
                                // marker. "05:42 PM" splits into two parts and uses "hh:mm aa";
                                // "05:42PM" stays one part and uses "hh:mmaa". Either way
                                // hourForTimePicker becomes "17" and minForTimePicker "42".
                                String[] parts = eventTimeForTimePicker.split(" ");
                                Log.e("editAgendaGetDataUrlOnResponse5", String.valueOf(parts));
                                if(parts.length>1){
                                    converting12HrsTo24Hrs("hh:mm aa",eventTimeForTimePicker);
                                    Log.e("editAgendaGetDataUrlOnResponse6", String.valueOf(parts));
                                }else{
                                    converting12HrsTo24Hrs("hh:mmaa",eventTimeForTimePicker); //format eg: "05:42PM"
                                }

                                //Collect month for view
                                if (eventMonth.equals("Jan")) {
                                    txt_overal_date_and_time.setText(mYear+"/01/"+EventDate);
                                    EventMonth="01";
                                } else if (eventMonth.equals("Feb")) {
                                    txt_overal_date_and_time.setText(mYear+"/02/"+EventDate);
                                    EventMonth="02";
                                } else if (eventMonth.equals("Mar")) {
                                    txt_overal_date_and_time.setText(mYear+"/03/"+EventDate);
                                    EventMonth="03";
                                } else if (eventMonth.equals("Apr")) {
                                    txt_overal_date_and_time.setText(mYear+"/04/"+EventDate);
                                    EventMonth="04";
                                } else if (eventMonth.equals("May")) {
                                    txt_overal_date_and_time.setText(mYear+"/05/"+EventDate);
                                    EventMonth="05";
                                } else if (eventMonth.equals("Jun")) {
                                    txt_overal_date_and_time.setText(mYear+"/06/"+EventDate);
                                    EventMonth="06";
                                } else if (eventMonth.equals("Jul")) {
                                    txt_overal_date_and_time.setText(mYear+"/07/"+EventDate);
                                    EventMonth="07";
                                } else if (eventMonth.equals("Aug")) {
                                    txt_overal_date_and_time.setText(mYear+"/08/"+EventDate);
                                    EventMonth="08";
                                } else if (eventMonth.equals("Sep")) {
                                    txt_overal_date_and_time.setText(mYear+"/09/"+EventDate);
                                    EventMonth="09";
                                } else if (eventMonth.equals("Oct")) {
                                    txt_overal_date_and_time.setText(mYear+"/10/"+EventDate);
                                    EventMonth="10";
                                } else if (eventMonth.equals("Nov")) {
                                    txt_overal_date_and_time.setText(mYear+"/11/"+EventDate);
                                    EventMonth="11";
                                } else if (eventMonth.equals("Dec")) {
                                    txt_overal_date_and_time.setText(mYear+"/12/"+EventDate);
                                    EventMonth="12";
                                }

                                // Kept for add, which splits it on "/" to get the month name and
                                // day for new rows.
                                monthDateForAddAgenda = " /" + eventMonth+"/" +EventDate;

                                // An agenda value that is a JSON array is loaded item by item. Any
                                // other type falls to the else branch, which shows the event's own
                                // month, day and time. If the key is absent, get throws
                                // JSONException, which is handled below.
                                if(jsonData.get("agenda") instanceof JSONArray) {
                                    JSONArray jsonAgendaArray = jsonData.getJSONArray("agenda");
                                    Log.e("editAgendaGetDataUrlOnResponse8", String.valueOf(jsonAgendaArray));
                                    if (jsonAgendaArray.length() > 0) {
                                        Log.e("editAgendaGetDataUrlOnResponse9", String.valueOf(jsonAgendaArray));
                                        // Items with an empty datetime are skipped, but j still
                                        // advances. Only the item at index 0 fills the top form;
                                        // if that item is skipped, the top form keeps its defaults
                                        // and later items are still inflated as separate rows.
                                        for (int j = 0; j < jsonAgendaArray.length(); j++) {
                                            JSONObject jsonAgenda = jsonAgendaArray.getJSONObject(j);
                                            Log.e("editAgendaGetDataUrlOnResponse70", String.valueOf(j));
                                            Log.e("editAgendaGetDataUrlOnResponse79", String.valueOf(jsonAgenda));
                                            String desc = jsonAgenda.getString("desc");
                                            Log.e("editAgendaGetDataUrlOnResponse78", desc);
                                            datetime = jsonAgenda.getString("datetime");
                                            Log.e("editAgendaGetDataUrlOnResponse76", datetime);
                                            if (!datetime.equals("")) {
                                                add_view(Edit_Event_Agenda.this, desc, datetime, j); //inflating another one by another one if multiple notes are present
                                            }
                                            Log.e("editAgendaGetDataUrlOnResponse73", "editAgendaGetDataUrlOnResponse75");
                                        }
                                    }
                                }else{
                                    // The event time string already contains its AM/PM marker, so
                                    // the separate label is hidden.
                                    notes_agenda_monthtv.setText(eventMonth);
                                    notes_agenda_datetv.setText(EventDate);
                                    notes_agenda_timetv.setText(eventTimeForTimePicker);
                                    notes_agenda_amtv.setVisibility(View.GONE);
                                    monthDateForAddAgenda = " /" + eventMonth+"/" +EventDate;
                                    Log.e("editAgendaGetDataUrlOnResponse72", "editAgendaGetDataUrlOnResponse75");
                                }

                            }
                        } else {
                            // Server-side error: its message is shown and the screen stays open.
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends here: the stack trace is printed
                        // and no message is shown to the user.
                        e.printStackTrace();
                        if(!isFinishing()){
                            dialog.dismiss();
                        }
                    }

                } else {
                    if(!isFinishing()){
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure shows "No data" and sends the user back through
                // onBackPressed.
                if (volleyError != null){
                    if(!isFinishing()){
                        dialog.dismiss();
                    }
                    CommonUtils.toastShort(Edit_Event_Agenda.this, "No data");
                    onBackPressed();
                }
            }
        });
        // The request is handed only to CommonUtils.timeOutError, together with the URL; nothing
        // in this method adds it to a queue directly.
        CommonUtils.timeOutError(Edit_Event_Agenda.this,viewEventDetailUrl,request);

    }

    //Show a loaded agenda entry: the first one fills the main form, the others are inflated below it
    private void add_view(Edit_Event_Agenda edit_event_agenda, String desc, String datetime, int j) {
        // Expects datetime as "yyyy/MM/dd hh:mm aa" or "yyyy/MM/dd hh:mmaa". Splitting on spaces
        // gives three parts for the first form ("YYYY/06/15", "05:42", "PM") and two for the
        // second. parts[0] is the date, and parts[1] begins with the time.
        Log.e("add_view","add_view");
        String[] parts = datetime.split(" ");
        String partsd = parts[0];
        String partst = parts[1];
        Log.e("add_view11","add_view");
        // The date splits into year, month and day, so od[1] is "06" and od[2] is "15" in that
        // example; both are kept in fields.
        String[] od = partsd.split("/");
        monthForDatePick = od[1].toString();
        Log.e("add_view21",monthForDatePick);
        Log.e("add_view","add_view");
        Log.e("monthForDatePick",monthForDatePick);
        dateForDatePick = od[2].toString();
        String[] ot = partst.split(":");
        String hourPart = ot[0].toString();



        // Index 0 fills the top form in place; every other index inflates a new row.
        if (j == 0) {

            // Rebound to the top form's views before writing, since the shared fields may point
            // elsewhere.
            edt_notes_agenda_add_note = (EditText) findViewById(R.id.edt_notes_agenda_add_note);
            edt_notes_agenda_add_note.setText(desc);
            notes_agenda_monthtv = (TextView) findViewById(R.id.notes_agenda_monthtv);
            notes_agenda_datetv = (TextView) findViewById(R.id.notes_agenda_datetv);
            notes_agenda_timetv = (TextView) findViewById(R.id.notes_agenda_timetv);
            notes_agenda_amtv = (TextView) findViewById(R.id.notes_agenda_amtv);
            txt_overal_date_and_time = (TextView) findViewById(R.id.txt_overal_date_and_time);

            // Accepts the month with or without a leading zero and writes its three-letter name.
            if (monthForDatePick.equals("01") || monthForDatePick.equals("1")) {
                notes_agenda_monthtv.setText("Jan");
            } else if (monthForDatePick.equals("02") || monthForDatePick.equals("2")) {
                notes_agenda_monthtv.setText("Feb");
            } else if (monthForDatePick.equals("03") || monthForDatePick.equals("3")) {
                notes_agenda_monthtv.setText("Mar");
            } else if (monthForDatePick.equals("04") || monthForDatePick.equals("4")) {
                notes_agenda_monthtv.setText("Apr");
            } else if (monthForDatePick.equals("05") || monthForDatePick.equals("5")) {
                notes_agenda_monthtv.setText("May");
            } else if (monthForDatePick.equals("06") || monthForDatePick.equals("6")) {
                notes_agenda_monthtv.setText("Jun");
            } else if (monthForDatePick.equals("07") || monthForDatePick.equals("7")) {
                notes_agenda_monthtv.setText("Jul");
            } else if (monthForDatePick.equals("08") || monthForDatePick.equals("8")) {
                notes_agenda_monthtv.setText("Aug");
            } else if (monthForDatePick.equals("09") || monthForDatePick.equals("9")) {
                notes_agenda_monthtv.setText("Sep");
            } else if (monthForDatePick.equals("10") || monthForDatePick.equals("10")) {
                notes_agenda_monthtv.setText("Oct");
            } else if (monthForDatePick.equals("11") || monthForDatePick.equals("11")) {
                notes_agenda_monthtv.setText("Nov");
            } else if (monthForDatePick.equals("12") || monthForDatePick.equals("12")) {
                notes_agenda_monthtv.setText("Dec");
            }

            notes_agenda_datetv.setText(String.valueOf(dateForDatePick));
            // The overall date shows the date part as stored, e.g. "YYYY/06/15".
            txt_overal_date_and_time.setText(partsd);

            // Parses the whole datetime with the pattern that fits its spacing and reformats only
            // the time as "hh:mm aa", so "05:42PM" is shown as "05:42 PM". On ParseException the
            // time label keeps its previous text.
            if(parts.length>2){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.US);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
                Date date = null;
                try {
                    date = sdf.parse(datetime);
                    String formatDate = sdf1.format(date);
                    notes_agenda_timetv.setText(String.valueOf(formatDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mmaa", Locale.US);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
                Date date = null;
                try {
                    date = sdf.parse(datetime);
                    String formatDate = sdf1.format(date);
                    notes_agenda_timetv.setText(String.valueOf(formatDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The time label now carries AM or PM itself, so the separate label is hidden.
            notes_agenda_amtv.setVisibility(View.GONE);

        } else {

            // Row for a later agenda item. It is inflated without a parent and appended to
            // scroll_linear_lyotu, and all shared label fields plus edt_notes_agenda_add_note now
            // point into it.
            final LinearLayout linearLayoutForm = (LinearLayout) edit_event_agenda.findViewById(R.id.scroll_linear_lyotu);
            final LinearLayout newView = (LinearLayout) edit_event_agenda.getLayoutInflater().inflate(R.layout.agenda_inflate_view, null);
            final ImageView img_minus_agenda = (ImageView) newView.findViewById(R.id.img_minus_agenda);
            final ImageView imageView_calender = (ImageView) newView.findViewById(R.id.imageView_calender);
            notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
            notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
            notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
            notes_agenda_amtv = (TextView) newView.findViewById(R.id.notes_agenda_amtv);
            txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);


            final String reString = "" + j;

            edt_notes_agenda_add_note = (EditText) newView.findViewById(R.id.edt_notes_agenda_add_note);
            edt_notes_agenda_add_note.setText(desc);

            // Same month-number-to-name mapping as the top form, applied to this row's label.
            if (monthForDatePick.equals("01") || monthForDatePick.equals("1")) {
                notes_agenda_monthtv.setText("Jan");
            } else if (monthForDatePick.equals("02") || monthForDatePick.equals("2")) {
                notes_agenda_monthtv.setText("Feb");
            } else if (monthForDatePick.equals("03") || monthForDatePick.equals("3")) {
                notes_agenda_monthtv.setText("Mar");
            } else if (monthForDatePick.equals("04") || monthForDatePick.equals("4")) {
                notes_agenda_monthtv.setText("Apr");
            } else if (monthForDatePick.equals("05") || monthForDatePick.equals("5")) {
                notes_agenda_monthtv.setText("May");
            } else if (monthForDatePick.equals("06") || monthForDatePick.equals("6")) {
                notes_agenda_monthtv.setText("Jun");
            } else if (monthForDatePick.equals("07") || monthForDatePick.equals("7")) {
                notes_agenda_monthtv.setText("Jul");
            } else if (monthForDatePick.equals("08") || monthForDatePick.equals("8")) {
                notes_agenda_monthtv.setText("Aug");
            } else if (monthForDatePick.equals("09") || monthForDatePick.equals("9")) {
                notes_agenda_monthtv.setText("Sep");
            } else if (monthForDatePick.equals("10")) {
                notes_agenda_monthtv.setText("Oct");
            } else if (monthForDatePick.equals("11")) {
                notes_agenda_monthtv.setText("Nov");
            } else if (monthForDatePick.equals("12")) {
                notes_agenda_monthtv.setText("Dec");
            }

            notes_agenda_datetv.setText(String.valueOf(dateForDatePick));
            txt_overal_date_and_time.setText(partsd);

            Integer.parseInt(hourPart);
            // Same time reformatting as for the top form, written into this row's time label.
            if(parts.length>2){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.US);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
                Date date = null;
                try {
                    date = sdf.parse(datetime);
                    String formatDate = sdf1.format(date);
                    notes_agenda_timetv.setText(String.valueOf(formatDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mmaa", Locale.US);
                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm aa", Locale.US);
                Date date = null;
                try {
                    date = sdf.parse(datetime);
                    String formatDate = sdf1.format(date);
                    notes_agenda_timetv.setText(String.valueOf(formatDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The minus button removes only this row from the container, so display no longer sees
            // it.
            img_minus_agenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutForm.removeView(newView);
                }
            });
            linearLayoutForm.addView(newView);

            // Calendar for a loaded row. It uses timpicFlag1 and writes only into views found
            // inside newView, so each row keeps its own values even though the shared fields move.
            imageView_calender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timpicFlag1=0;
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int monthOfYear, int day) {
                            notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
                            notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
                            txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);
                            // Unlike the top form and rows from add, this date is not zero-padded;
                            // month index 5 and day 3 give "year/6/3". display sends whatever text
                            // the label holds.
                            txt_overal_date_and_time.setText(year + "/" + (monthOfYear + 1) + "/" + day);
                            if (String.valueOf(monthOfYear + 1).equals("01") || String.valueOf(monthOfYear + 1).equals("1")) {
                                notes_agenda_monthtv.setText("Jan");
                            } else if (String.valueOf(monthOfYear + 1).equals("02") || String.valueOf(monthOfYear + 1).equals("2")) {
                                notes_agenda_monthtv.setText("Feb");
                            } else if (String.valueOf(monthOfYear + 1).equals("03") || String.valueOf(monthOfYear + 1).equals("3")) {
                                notes_agenda_monthtv.setText("Mar");
                            } else if (String.valueOf(monthOfYear + 1).equals("04") || String.valueOf(monthOfYear + 1).equals("4")) {
                                notes_agenda_monthtv.setText("Apr");
                            } else if (String.valueOf(monthOfYear + 1).equals("05") || String.valueOf(monthOfYear + 1).equals("5")) {
                                notes_agenda_monthtv.setText("May");
                            } else if (String.valueOf(monthOfYear + 1).equals("06") || String.valueOf(monthOfYear + 1).equals("6")) {
                                notes_agenda_monthtv.setText("Jun");
                            } else if (String.valueOf(monthOfYear + 1).equals("07") || String.valueOf(monthOfYear + 1).equals("7")) {
                                notes_agenda_monthtv.setText("Jul");
                            } else if (String.valueOf(monthOfYear + 1).equals("08") || String.valueOf(monthOfYear + 1).equals("8")) {
                                notes_agenda_monthtv.setText("Aug");
                            } else if (String.valueOf(monthOfYear + 1).equals("09") || String.valueOf(monthOfYear + 1).equals("9")) {
                                notes_agenda_monthtv.setText("Sep");
                            } else if (String.valueOf(monthOfYear + 1).equals("10")) {
                                notes_agenda_monthtv.setText("Oct");
                            } else if (String.valueOf(monthOfYear + 1).equals("11")) {
                                notes_agenda_monthtv.setText("Nov");
                            } else if (String.valueOf(monthOfYear + 1).equals("12")) {
                                notes_agenda_monthtv.setText("Dec");
                            }

                            // The day label is unpadded too.
                            notes_agenda_datetv.setText(String.valueOf(day));

                            // Time picker with the same starting hour and minute and the same
                            // 12-hour conversion as the top form.
                            TimePickerDialog timePickerDialog = new TimePickerDialog(edit_event_agenda,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay,
                                                              int minute) {
                                            notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
                                            String am_pm = "";
                                            if (hourOfDay == 0) {
                                                hourOfDay = +12;
                                                am_pm = "AM";
                                            } else if (hourOfDay == 12) {
                                                am_pm = "PM";
                                            } else if (hourOfDay > 12) {
                                                hourOfDay = hourOfDay - 12;
                                                am_pm = "PM";
                                            } else {
                                                am_pm = "AM";
                                            }
                                            String hour= hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                                            String mins = minute < 10 ? "0" + minute : String.valueOf(minute);
                                            String strTime = hour + ":" + mins +" "+am_pm;
                                            notes_agenda_timetv.setText(strTime);
                                        }
                                    }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);
                            // Only the first date callback after this click shows the time picker.
                            if(timpicFlag1 == 0){
                                timePickerDialog.show();
                                timpicFlag1 = 1;
                            }
                        }
                    };
                    DatePickerDialog datePickerDialog = new DatePickerDialog(edit_event_agenda, onDateSetListener, mYear, mMonth, mDay);

                    // Same minimum-date rule: the event's day in the current year.
                    c.set(mYear, Integer.parseInt(EventMonth)-1, Integer.parseInt(EventDate));
                    Date beginDate = c.getTime();
                    datePickerDialog.getDatePicker().setMinDate(beginDate.getTime());
                    datePickerDialog.show();
                }
            });

        }
    }


//Collect every note with its date and time and submit them
    private void display(Activity activity) {
        //Get List
        final LinearLayout linearLayoutForm = (LinearLayout) activity.findViewById(R.id.scroll_linear_lyotu);
        // Collects each row's entry. Nothing is sent unless the loop reaches the last child with
        // no blank note seen, and an empty container sends nothing.
        List<String> theStrings = new ArrayList<>();
        oneNoteWasEmpty=false;
        // Each child must be a LinearLayout holding the note, overall-date and time views, because
        // they are cast and read without checks.
        for (int i = 0; i < linearLayoutForm.getChildCount(); i++) {
            LinearLayout nestedLinearLayout = (LinearLayout) linearLayoutForm.getChildAt(i);
            EditText edt_notes_agenda_add_notedisplay = (EditText) nestedLinearLayout.findViewById(R.id.edt_notes_agenda_add_note);
            TextView txt_overal_date_and_time =(TextView) nestedLinearLayout.findViewById(R.id.txt_overal_date_and_time);
            TextView notes_agenda_timetv =(TextView) nestedLinearLayout.findViewById(R.id.notes_agenda_timetv);
            String theString = edt_notes_agenda_add_notedisplay.getText().toString().trim();
            // Date and time are joined by a space, so "YYYY/06/15" and "05:42 PM" give "YYYY/06/15
            // 05:42 PM".
            String theStringTime = txt_overal_date_and_time.getText().toString().trim() +" "+ notes_agenda_timetv.getText().toString().trim();

            if (!theString.equals("")) {
                // Each entry is the description, "~", the date-time, then a marker. The marker
                // lets the list's ", " separators be told apart from commas typed in a
                // description.
                theStrings.add(theString +"~" + theStringTime+"tempStringForDifferentiateTwoAgendas");
                // Submission happens only while the last child is handled. A blank last note takes
                // the else branch, so it also blocks submission, and each blank note raises its
                // own toast.
                if(i==linearLayoutForm.getChildCount()-1){
                    if(!oneNoteWasEmpty){ //only if the previous note was not empty
                    // List.toString joins entries with ", " inside brackets. With M standing for
                    // the marker, "[A~d1 t1M, B~d2 t2M]" becomes "[A~d1 t1; B~d2 t2]": marker plus
                    // comma turns into ";" and the trailing marker is dropped. The substring then
                    // strips the brackets, and the space after each ";" stays.
                    str_agenda = theStrings.toString().replace("tempStringForDifferentiateTwoAgendas,",";").replace("tempStringForDifferentiateTwoAgendas","");
                    str_agenda = str_agenda.substring(1, str_agenda.length() - 1);
                    // Add_agenda reads str_agenda when Volley builds the request body.
                    Add_agenda();
                    }
                }
            } else {
                oneNoteWasEmpty=true;
                CommonUtils.toastLong(Edit_Event_Agenda.this,getString(R.string.Agendadescriptioncannotbeempty));
            }
        }
    }

    /**
     * Wires one add button so that each click inflates a new agenda row. The datetime parameter is
     * captured as final. onCreate passes "", so rows take the event's month name and day from
     * monthDateForAddAgenda, which the load must already have set before a click.
     */
    private void add(Activity activity, ImageView img_add_note_agenda, final String datetime) {

        // The container is looked up once when the button is wired and reused by every click.
        final LinearLayout linearLayoutForm = (LinearLayout) activity.findViewById(R.id.scroll_linear_lyotu);

        img_add_note_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.hideKeyPad(Edit_Event_Agenda.this);
                // Each click inflates a fresh row and repoints the shared label fields at it.
                final LinearLayout newView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.agenda_inflate_view, null);
                final ImageView img_minus_agenda = (ImageView) newView.findViewById(R.id.img_minus_agenda);
                ImageView imageView_calender = (ImageView) newView.findViewById(R.id.imageView_calender);
                notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
                notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
                notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
                notes_agenda_amtv = (TextView) newView.findViewById(R.id.notes_agenda_amtv);
                txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);
                String patternMonth ="";
                String patternDate="";
                String partsOne = "";
                // A non-empty datetime is read as "yyyy/MM/dd ..." as in add_view. An empty one
                // uses monthDateForAddAgenda, where " /Jun/15" gives "Jun" and "15".
                if(!datetime.equals("")){
                    String[] parts = datetime.split(" ");
                    partsOne = parts[0];
                    String[] od = partsOne.split("/");
                    patternMonth = od[1].toString();
                    patternDate = od[2].toString();
                }else{
                    String patternMonthDate = monthDateForAddAgenda;
                    String[] od = patternMonthDate.split("/");
                    patternMonth = od[1].toString();
                    patternDate = od[2].toString();
                }




                // With no datetime, the month label takes the name straight from the event data.
                if (datetime.equals("")) {  // If description doesn't have date and time
                    notes_agenda_monthtv.setText(patternMonth);
                    notes_agenda_datetv.setText(patternDate);
                }
                    // With a datetime, the month number is mapped to a name, and the event's raw
                    // time and the date part are shown.
                    if (!datetime.equals("")) {
                        if (patternMonth.equals("01") || patternMonth.equals("1")) {
                            notes_agenda_monthtv.setText("Jan");
                        } else if (patternMonth.equals("02") || patternMonth.equals("2")) {
                            notes_agenda_monthtv.setText("Feb");
                        } else if (patternMonth.equals("03") || patternMonth.equals("3")) {
                            notes_agenda_monthtv.setText("Mar");
                        } else if (patternMonth.equals("04") || patternMonth.equals("4")) {
                            notes_agenda_monthtv.setText("Apr");
                        } else if (patternMonth.equals("05") || patternMonth.equals("5")) {
                            notes_agenda_monthtv.setText("May");
                        } else if (patternMonth.equals("06") || patternMonth.equals("6")) {
                            notes_agenda_monthtv.setText("Jun");
                        } else if (patternMonth.equals("07") || patternMonth.equals("7")) {
                            notes_agenda_monthtv.setText("Jul");
                        } else if (patternMonth.equals("08") || patternMonth.equals("8")) {
                            notes_agenda_monthtv.setText("Aug");
                        } else if (patternMonth.equals("09") || patternMonth.equals("9")) {
                            notes_agenda_monthtv.setText("Sep");
                        } else if (patternMonth.equals("10")) {
                            notes_agenda_monthtv.setText("Oct");
                        } else if (patternMonth.equals("11")) {
                            notes_agenda_monthtv.setText("Nov");
                        } else if (patternMonth.equals("12")) {
                            notes_agenda_monthtv.setText("Dec");
                        }

                        notes_agenda_datetv.setText(String.valueOf(patternDate));
                        notes_agenda_timetv.setText(eventTimeForTimePicker);
                        txt_overal_date_and_time.setText(partsOne);
                    } else {

                        // Get Current Date
                        final Calendar c = Calendar.getInstance();
                        // Reached only with an empty datetime. Today's date is written first, but
                        // the check below is then true, so the month, day and overall date are
                        // replaced by the event's values; e.g. the current year with EventMonth
                        // "06" and EventDate "15" gives "YYYY/06/15".
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        txt_overal_date_and_time.setText(mYear + "/" + (mMonth + 1) + "/" + mDay);
                        if (String.valueOf(mMonth + 1).equals("01") || String.valueOf(mMonth + 1).equals("1")) {
                            notes_agenda_monthtv.setText("Jan");
                        } else if (String.valueOf(mMonth + 1).equals("02") || String.valueOf(mMonth + 1).equals("2")) {
                            notes_agenda_monthtv.setText("Feb");
                        } else if (String.valueOf(mMonth + 1).equals("03") || String.valueOf(mMonth + 1).equals("3")) {
                            notes_agenda_monthtv.setText("Mar");
                        } else if (String.valueOf(mMonth + 1).equals("04") || String.valueOf(mMonth + 1).equals("4")) {
                            notes_agenda_monthtv.setText("Apr");
                        } else if (String.valueOf(mMonth + 1).equals("05") || String.valueOf(mMonth + 1).equals("5")) {
                            notes_agenda_monthtv.setText("May");
                        } else if (String.valueOf(mMonth + 1).equals("06") || String.valueOf(mMonth + 1).equals("6")) {
                            notes_agenda_monthtv.setText("Jun");
                        } else if (String.valueOf(mMonth + 1).equals("07") || String.valueOf(mMonth + 1).equals("7")) {
                            notes_agenda_monthtv.setText("Jul");
                        } else if (String.valueOf(mMonth + 1).equals("08") || String.valueOf(mMonth + 1).equals("8")) {
                            notes_agenda_monthtv.setText("Aug");
                        } else if (String.valueOf(mMonth + 1).equals("09") || String.valueOf(mMonth + 1).equals("9")) {
                            notes_agenda_monthtv.setText("Sep");
                        } else if (String.valueOf(mMonth + 1).equals("10")) {
                            notes_agenda_monthtv.setText("Oct");
                        } else if (String.valueOf(mMonth + 1).equals("11")) {
                            notes_agenda_monthtv.setText("Nov");
                        } else if (String.valueOf(mMonth + 1).equals("12")) {
                            notes_agenda_monthtv.setText("Dec");
                        }

                        notes_agenda_datetv.setText(String.valueOf(mDay));
                        if (datetime.equals("")) {
                            notes_agenda_monthtv.setText(patternMonth);
                            notes_agenda_datetv.setText(patternDate);
                            txt_overal_date_and_time.setText(mYear + "/" + EventMonth + "/" + EventDate);
                        }
                        // The new row's time shows the event time as the server sent it, e.g.
                        // "05:42PM".
                        notes_agenda_timetv.setText(eventTimeForTimePicker);
                    }

                // Removing a row takes it out of what display collects.
                img_minus_agenda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linearLayoutForm.removeView(newView);
                    }
                });
                linearLayoutForm.addView(newView);

                // Calendar for a row added by add, guarded by timpicFlag2. Unlike the other two
                // calendar listeners, it does not hide the keyboard first.
                imageView_calender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timpicFlag2=0;
                        // Get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                notes_agenda_monthtv = (TextView) newView.findViewById(R.id.notes_agenda_monthtv);
                                notes_agenda_datetv = (TextView) newView.findViewById(R.id.notes_agenda_datetv);
                                txt_overal_date_and_time = (TextView) newView.findViewById(R.id.txt_overal_date_and_time);
                                // Padded to two digits like the top form, so month index 5 and day
                                // 3 give "year/06/03".
                                String d = "" + (monthOfYear + 1);
                                String day_month = ""+dayOfMonth;
                                if((monthOfYear + 1) <10){
                                    d = "0" + (monthOfYear + 1) ;
                                }
                                if(dayOfMonth <10){
                                    day_month = "0" + dayOfMonth;
                                }
                                txt_overal_date_and_time.setText(String.valueOf(year + "/" + d + "/" + day_month));

                                if (String.valueOf(d).equals("01") || String.valueOf(d).equals("1")) {
                                    notes_agenda_monthtv.setText("Jan");
                                } else if (String.valueOf(d).equals("02") || String.valueOf(d).equals("2")) {
                                    notes_agenda_monthtv.setText("Feb");
                                } else if (String.valueOf(d).equals("03") || String.valueOf(d).equals("3")) {
                                    notes_agenda_monthtv.setText("Mar");
                                } else if (String.valueOf(d).equals("04") || String.valueOf(d).equals("4")) {
                                    notes_agenda_monthtv.setText("Apr");
                                } else if (String.valueOf(d).equals("05") || String.valueOf(d).equals("5")) {
                                    notes_agenda_monthtv.setText("May");
                                } else if (String.valueOf(d).equals("06") || String.valueOf(d).equals("6")) {
                                    notes_agenda_monthtv.setText("Jun");
                                } else if (String.valueOf(d).equals("07") || String.valueOf(d).equals("7")) {
                                    notes_agenda_monthtv.setText("Jul");
                                } else if (String.valueOf(d).equals("08") || String.valueOf(d).equals("8")) {
                                    notes_agenda_monthtv.setText("Aug");
                                } else if (String.valueOf(d).equals("09") || String.valueOf(d).equals("9")) {
                                    notes_agenda_monthtv.setText("Sep");
                                } else if (String.valueOf(d).equals("10")) {
                                    notes_agenda_monthtv.setText("Oct");
                                } else if (String.valueOf(d).equals("11")) {
                                    notes_agenda_monthtv.setText("Nov");
                                } else if (String.valueOf(d).equals("12")) {
                                    notes_agenda_monthtv.setText("Dec");
                                }

                                notes_agenda_datetv.setText(String.valueOf(day_month));

                                // Time picker with the event's starting time and the same 12-hour
                                // label format.
                                TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                                        new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                                  int minute) {

                                                notes_agenda_timetv = (TextView) newView.findViewById(R.id.notes_agenda_timetv);
                                                String am_pm = "";
                                                if (hourOfDay == 0) {
                                                    hourOfDay = +12;
                                                    am_pm = "AM";
                                                } else if (hourOfDay == 12) {
                                                    am_pm = "PM";
                                                } else if (hourOfDay > 12) {
                                                    hourOfDay = hourOfDay - 12;
                                                    am_pm = "PM";
                                                } else {
                                                    am_pm = "AM";
                                                }
                                                String hour= hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                                                String mins = minute < 10 ? "0" + minute : String.valueOf(minute);
                                                String strTime = hour + ":" + mins + " "+am_pm;
                                                notes_agenda_timetv.setText(strTime);
                                            }
                                        }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);
                                if(timpicFlag2 == 0){
                                    timePickerDialog.show();
                                    timpicFlag2 = 1;
                                }
                            }
                        };
                        // The minimum date is again the event's day in the current year.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, onDateSetListener, mYear, mMonth, mDay);
                        c.set(mYear, Integer.parseInt(EventMonth)-1, Integer.parseInt(EventDate));
                        Date beginDate = c.getTime();
                        datePickerDialog.getDatePicker().setMinDate(beginDate.getTime());
                        datePickerDialog.show();
                    }
                });
            }

        });
    }


//Update event Agenda
    private void Add_agenda() {

        // Posts str_agenda for the current event. The progress dialog blocks the screen until a
        // response or an error arrives.
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_Agenda.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // The URL is built from the access token and event id, like the load URL.
        String editAgenda = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        StringRequest request = new StringRequest(Request.Method.POST, editAgenda, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if(!isFinishing()){
                        dialog.dismiss();
                    }try {
                        JSONObject jsonObject = new JSONObject(response);
                        // This response is read with the capitalised key "Error", unlike the load
                        // response. "false" means success, and a missing key throws into the catch
                        // below.
                        String ErrorS = jsonObject.getString("Error");
                        if (ErrorS.equals("false")) {
                            // Success also requires a data key to be present.
                            if (jsonObject.has("data")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                // Custom confirmation dialog. Inside this block the name dialog
                                // refers to it, not to the progress dialog, so the OK listener
                                // cancels this one.
                                final Dialog dialog = new Dialog(Edit_Event_Agenda.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                // Partner builds tint the OK button with the theme colour.
                                if(CommonUtils.partner_id!=0){
                                    rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(Edit_Event_Agenda.this.getApplicationContext())));
                                }
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                                // OK closes the dialog, opens EventAdminActivity and finishes this
                                // screen.
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        Intent newIntent = new Intent(Edit_Event_Agenda.this, EventAdminActivity.class);
                                        startActivity(newIntent);
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                CommonUtils.toastShort(Edit_Event_Agenda.this, "No data");
                            }
                        } else {
                            // Server rejection: its message is shown, and the user can edit and
                            // save again.
                            CommonUtils.toastShort(Edit_Event_Agenda.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Malformed or incomplete JSON produces a generic "No data" toast.
                        e.printStackTrace();
                        CommonUtils.toastShort(Edit_Event_Agenda.this, "No data");
                    }

                } else {
                    if(!isFinishing()){
                        dialog.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only dismiss the dialog; no message appears and the screen stays
                // open.
                if (volleyError != null) {
                    if(!isFinishing()){
                        dialog.dismiss();
                    }
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("agenda", str_agenda);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<>();
                // Declares a form-encoded body to match the params map.
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                return stringStringMap;
            }
        };
        // Queued on the application-wide queue; afterwards any cache entry stored under the URL
        // string is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(editAgenda);
    }
    @Override
    public void onBackPressed() {
        // Default back handling runs first, then EventAdminActivity is started and this screen
        // finished. The back arrow and the load-error path both go through here.
        super.onBackPressed();
        Intent newIntent = new Intent(Edit_Event_Agenda.this, EventAdminActivity.class);
        startActivity(newIntent);
        finish();
    }

    //12-24 Hrs convertor
    private void converting12HrsTo24Hrs(String pattern,String date) {
        // Parses a 12-hour time with the given pattern and keeps its 24-hour hour and minute:
        // "05:42 PM" becomes "17:42", giving "17" and "42", and "12:10 AM" gives "00" and "10". On
        // ParseException both fields keep their previous values, which are null if they were never
        // set.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US); //format eg: "05:42PM"
            Date dateObj = sdf.parse(date);
            // Only the local parameter is reassigned. HH:mm always yields five characters, so the
            // substrings at 0 to 2 and 3 to 5 are the hour and the minute.
            date = new SimpleDateFormat("HH:mm", Locale.US).format(dateObj);
            hourForTimePicker = date.substring(0,2);
            minForTimePicker = date.substring(3,5);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

}
