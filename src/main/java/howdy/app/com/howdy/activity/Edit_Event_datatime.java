/*
 * Lets an event admin change an event's start and end date-time and its stop-selling-tickets hour
 * count, then posts them back to the server. onCreate themes the header for partner builds, loads
 * the event through viewEvent_details when online, and wires the plus/minus, date-field and save
 * listeners. Loaded values pass through dateConversion and enddateConversion into the two text
 * fields and into finalStartDateTime and finalEndDateTime; tapping either date field opens a date
 * dialog, then a time dialog, and both rewrite the same fields. Save validates the field texts
 * with CheckDates before updateEvent_startEnd_datetime sends the two final values and the hour
 * label. The toolbar arrow, the system back button and the success dialog's OK button all reopen
 * EventAdminActivity and finish this screen.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in package-private fields that the listener classes below share. The two
 * pickers and the network callbacks all write the same date strings, so whichever wrote last
 * decides what save sends.
 */
public class Edit_Event_datatime extends HowdyAppCompatActivity {
    TextView txt_stopselling_ticket_hrs;
    EditText et_start_date, et_end_date;
    ImageView img_plus, img_minus, img_back_arrow, img_inside_title_subdomain, img_inside_title;
    /**
     * F_date and E_date hold dates as yyyy-MM-dd and are set either from the server response or
     * from the pickers. F_time and E_time hold the picked time as hh:mm followed by AM or PM.
     * F_date also sets the day the end-date picker opens on.
     */
    String F_date, F_time, E_date, E_time;
    NetworkCheck cd;
    Boolean isInternetPresent = false;
    RelativeLayout headerlogo;
    /**
     * timpicFlag1 and timpicFlag2 let each date dialog open its time dialog only once per tap on
     * its field. count mirrors the number in txt_stopselling_ticket_hrs and starts from the
     * server's stop_selling_ticket value.
     */
    int timpicFlag2 = 0, timpicFlag1 = 0, count = 0;
    /**
     * These values are posted as date_time and end_date_time. A start loaded from the server reads
     * yyyy-MM-dd hh:mm AM/PM, while a start chosen in the pickers reads dd-MMM-yyyy hh:mm AM/PM.
     * The end value keeps the yyyy-MM-dd date part on both paths.
     */
    String finalStartDateTime = "";
    String finalEndDateTime = "";
    /**
     * Year, month and day strings split from F_date when the end field is tapped. Once they are
     * set, the end picker opens on the start date instead of today, and they keep their values
     * across later taps.
     */
    String s_year = "", s_month = "", s_date = "";
    Button img_btn_save;
    /**
     * Holds the last outcome of compareDates and compareDates2: "after", "before" or "equal". A
     * parse failure leaves the value unchanged.
     */
    String days_diff = "";
    String Start_days_diff = "";
    View rlyout_top;
    ImageView rly_back_arrow;
    /**
     * hourForTimePicker and minForTimePicker are the two-digit 24-hour values written by
     * converting12HrsTo24Hrs, and the time dialogs open at them. b_stime_formate and
     * b_etime_formate keep the AM or PM of the last picked start and end time.
     */
    String hourForTimePicker, minForTimePicker, b_stime_formate = "", b_etime_formate = "";
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_edit_datetime);
        img_plus = (ImageView) findViewById(R.id.img_plus);
        img_minus = (ImageView) findViewById(R.id.img_minus);
        txt_stopselling_ticket_hrs = (TextView) findViewById(R.id.txt_stopselling_ticket_hrs);
        et_start_date = (EditText) findViewById(R.id.et_start_date);
        et_end_date = (EditText) findViewById(R.id.et_end_date);
        rlyout_top = (View) findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A nonzero partner_id switches to partner branding. The partner logo replaces the default
        // title image, and the toolbar, back arrow and borders follow the stored background mode
        // and theme color.
        if (CommonUtils.partner_id != 0) {

            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            // Picasso loads the logo URL stored in the session into the subdomain title image
            // without blocking onCreate.
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // Background mode "0" gives a white toolbar with the plain back arrow. Mode "1" uses
            // the theme color with the alternate arrow icon, and mode "2" the theme color with the
            // plain arrow. Any other value leaves the toolbar as laid out.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);

            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme color is stored as a decimal integer string and parsed straight into a
                // color int, so a stored value that is not an integer throws NumberFormatException
                // here.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);


            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);

            }

            // One rounded rectangle with a 3-pixel theme-color border backs both date fields and,
            // briefly, the save button. The setBackgroundColor call that follows replaces it on
            // the button, so only the two fields keep the outline.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(3, Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))); //border width and color
            gradientDrawable.setCornerRadius(15f);
            et_start_date.setBackgroundDrawable(gradientDrawable);
            et_end_date.setBackgroundDrawable(gradientDrawable);
            img_btn_save.setBackgroundDrawable(gradientDrawable);
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // Connectivity is checked once, at creation. Without a connection nothing is loaded, the
        // date fields stay empty and the hour label keeps its layout text.
        cd = new NetworkCheck(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            viewEvent_details();
        } else {
            CommonUtils.toastShort(getApplication(), "You don't have internet connection.");
        }

        // The toolbar arrow reopens the event admin screen and finishes this one, the same as
        // onBackPressed.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Edit_Event_datatime.this,EventAdminActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // count rises on every tap, but the label is rewritten only while it does not already read
        // 24. From 23, one tap shows 24. A second tap raises count to 25 while the label stays at
        // 24. The next minus tap reparses 24 from the label, so the label drops to 23.
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (!txt_stopselling_ticket_hrs.getText().toString().trim().equals("24")) {
                    txt_stopselling_ticket_hrs.setText(String.valueOf(count));
                }
            }
        });

        // Reads the label back into count before decrementing, so the label is what the minus
        // button works from. A label reading 0 is left alone, which stops the button-driven value
        // at zero.
        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txt_stopselling_ticket_hrs.getText().toString().trim().equals("0")) {
                    count = Integer.parseInt(txt_stopselling_ticket_hrs.getText().toString().trim());
                    count--;
                    txt_stopselling_ticket_hrs.setText(String.valueOf(count));
                }
            }
        });


        // Start field flow: a date dialog that blocks past days, then a time dialog. The chosen
        // time is checked against the moment of the tap before it is accepted.
        et_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_start_date.setError(null);
                // Reset so the date dialog opened by this tap may show its time dialog once.
                timpicFlag1 = 0;
                // calendar view for date picker
                final Calendar c = Calendar.getInstance();

                String Current_Date = new SimpleDateFormat("yyyy-MM-dd HH:mm aa").format(c.getTime());

                // Captures the tap moment in the same dd-MMM-yyyy hh:mm AM/PM layout as a picked
                // start, so the time callback can compare the two directly.
                final String Current_Date1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US).format(c.getTime());
                Log.e("Current_Date", Current_Date);
                String curtdate[] = Current_Date.split(" ");
                String curtdate1 = curtdate[0];
                String curttime = curtdate[1];
                String curtmeridiem = curtdate[2];


                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                final DatePickerDialog picker = new DatePickerDialog(Edit_Event_datatime.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Only the date fields of the tap-time Calendar change, so it
                                // keeps the hour and minute of the tap. time12 below is therefore
                                // the current time of day on the chosen date.
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, monthOfYear);
                                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                F_date = df1.format(c.getTime());

                                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                final String split_date = formatter.format(c.getTime());

                                SimpleDateFormat datepar = new SimpleDateFormat("hh:mm a", Locale.US);
                                final String  time12 = datepar.format(c.getTime());
                                // Fills hourForTimePicker and minForTimePicker from time12; for
                                // example, 02:05 PM gives 14 and 05. The time dialog therefore
                                // opens at the current time of day.
                                converting12HrsTo24Hrs("hh:mm aa",time12);

                                // The dialog uses a 12-hour display, set by the final false, and
                                // starts at the hour and minute just filled. If
                                // converting12HrsTo24Hrs never managed to set them, parseInt of
                                // null throws NumberFormatException.
                                final TimePickerDialog timePickerDialog = new TimePickerDialog(Edit_Event_datatime.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                        // Turns the dialog's 0–23 hour into a 12-hour clock. 0
                                        // becomes 12 AM, 12 stays 12 PM, 13–23 drop by 12 and take
                                        // PM, and 1–11 stay AM. For example, 13 and minute 5
                                        // become hour 1, padded below to 01, giving 01:05 PM.
                                        String AM_PM = " ";
                                        if (selectedHour == 0) {
                                            selectedHour += 12;
                                            AM_PM = "AM";
                                        } else if (selectedHour == 12) {
                                            AM_PM = "PM";
                                        } else if (selectedHour > 12) {
                                            selectedHour -= 12;
                                            AM_PM = "PM";
                                        } else {
                                            AM_PM = "AM";
                                        }

                                        String h_hour = String.valueOf(selectedHour);
                                        if (selectedHour < 10) {
                                            h_hour = "0" + h_hour;
                                        }

                                        //Formatting minutes
                                        String h_minute = String.valueOf(selectedMinute);
                                        if (selectedMinute < 10) {
                                            h_minute = "0" + h_minute;
                                        }

                                        //Return the formatted time as a String
                                        final String selectedTime = h_hour + ":" + h_minute + " " + AM_PM;
                                        F_time = selectedTime;
                                        b_stime_formate = AM_PM;
                                        finalStartDateTime = split_date + " " + F_time;

                                        // The tap moment is passed first and the chosen start
                                        // second. A "before" result is treated as a start in the
                                        // past, so both the field and finalStartDateTime are
                                        // cleared.
                                        String d_result = CommonUtils.compareDateEvent(Current_Date1, finalStartDateTime);
                                        if (d_result.equals("before")) {

                                            Toast.makeText(getApplicationContext(), "Start Date and Time cannot be before Current Date and Time", Toast.LENGTH_LONG).show();
                                            finalStartDateTime = "";
                                            et_start_date.setText("");
                                        } else {
                                            et_start_date.setText(split_date + " " + F_time);
                                            Log.e("selectedTime", selectedTime);

                                            finalStartDateTime = split_date + " " + F_time;
                                        }
                                    }
                                }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);

                                // Only the first date callback after a tap shows the time dialog.
                                // The flag stays at 1 until the field is tapped again.
                                if (timpicFlag1 == 0) {

                                    timePickerDialog.show();
                                    timpicFlag1 = 1;
                                }

                            }
                        }, mYear, mMonth, mDay);
                c.set(mYear, mMonth, mDay);
                // Days before today cannot be picked; the limit sits 10000 ms before the current
                // time.
                picker.getDatePicker().setMinDate(new Date().getTime() - 10000);
                picker.updateDate(mYear, mMonth, mDay);
                picker.show();

            }
        });


        // End field flow: the date dialog opens on the start date when one is known. The time
        // dialog's choice is then rejected unless it comes after the start field's value.
        et_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timpicFlag2 = 0;

                // calendar view for date picker
                final Calendar c = Calendar.getInstance();
                String Current_Date = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa").format(c.getTime());
                et_end_date.setError(null);
                // F_date is yyyy-MM-dd, so the split yields year, month and day in that order.
                // With no start date, the s_ fields keep whatever they held before.
                if (F_date != null && !F_date.equals("")) {
                    String start_date[] = F_date.split("-");
                    s_year = start_date[0];
                    s_month = start_date[1];
                    s_date = start_date[2];
                }

                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // date picker dialog
                final DatePickerDialog.OnDateSetListener endDatesetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, int monthOfYear,
                                          int dayOfMonth) {

                        // Only the date changes, so the Calendar still carries the tap-time hour
                        // and minute that seed the time dialog through converting12HrsTo24Hrs.
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        E_date = df1.format(c.getTime());

                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        final String split_date = formatter.format(c.getTime());
                        SimpleDateFormat datepar = new SimpleDateFormat("hh:mm a", Locale.US);
                        final String  time12 = datepar.format(c.getTime());
                        converting12HrsTo24Hrs("hh:mm aa",time12);

                        final TimePickerDialog timePickerDialog = new TimePickerDialog(Edit_Event_datatime.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                        // Uses the same 12-hour conversion as the start time
                                        // dialog. Hour 0 with minute 7, for example, becomes 12:07
                                        // AM.
                                        String AM_PM = " ";
                                        if (selectedHour == 0) {
                                            selectedHour += 12;
                                            AM_PM = "AM";
                                        } else if (selectedHour == 12) {
                                            AM_PM = "PM";
                                        } else if (selectedHour > 12) {
                                            selectedHour -= 12;
                                            AM_PM = "PM";
                                        } else {
                                            AM_PM = "AM";
                                        }

                                        String h_hour = String.valueOf(selectedHour);
                                        String h_minute = String.valueOf(selectedMinute);
                                        if (selectedHour < 10) {
                                            h_hour = "0" + h_hour;
                                        }
                                        if (selectedMinute < 10) {
                                            h_minute = "0" + h_minute;
                                        }

                                //Return the formatted time as a String
                                final String selectedTime = h_hour + ":" + h_minute + " " + AM_PM;

                                E_time = selectedTime;
                                b_etime_formate = AM_PM;
                                Log.e("selectedTime", selectedTime);
                                // The field is filled before comparing because the comparison
                                // reads both fields' texts. A rejected value is cleared again
                                // right after.
                                et_end_date.setText(split_date + " " + E_time);
                                String endDate = et_end_date.getText().toString().trim();
                                String startDate = et_start_date.getText().toString().trim();
                                // Start text goes first and end text second. A "before" result is
                                // handled as an end that lies before the start.
                                String d_result = CommonUtils.compareDateEvent(startDate, endDate);
                                if (d_result.equals("before")) {

                                    Toast.makeText(
                                            getApplicationContext(),
                                            "End Date and Time cannot be before Start Date and Time",
                                            Toast.LENGTH_LONG).show();
                                    et_end_date.setText("");
                                    et_end_date
                                            .setHint("End date and time");
                                } else {
                                    et_end_date.setText(split_date + " " + E_time);
                                     // Repeats the comparison to catch the "equal" case.
                                     // finalEndDateTime is written before that check, so it keeps
                                     // the value even when an equal time clears the field; save's
                                     // empty-field check then stops the request.
                                     String finalCondition = CommonUtils.compareDateEvent(startDate, endDate);
                                    finalEndDateTime = E_date + " " + E_time;
                                    Log.e("finalEndDateTime", finalEndDateTime);

                                    if (finalCondition.equals("before")) {
                                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be before Start Date and Time", Toast.LENGTH_LONG).show();
                                        et_end_date.setText("");
                                        et_end_date
                                                .setHint("End date and time");

                                    } else if (finalCondition.equals("equal")) {

                                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be same as Start Date and Time", Toast.LENGTH_LONG).show();
                                        et_end_date.setText("");
                                        et_end_date.setHint("End date and time");

                                    }

                                        }
                            }
                        }, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker), false);
                        if (timpicFlag2 == 0) {


                            timePickerDialog
                                    .show();
                            timpicFlag2 = 1;

                        }

                    }
                };

                // The picker is built on today, then moved to the start date through updateDate
                // when s_month is set. Months are 1-based in F_date and 0-based in Calendar, hence
                // the minus one: "03" becomes 2.
                final DatePickerDialog picker = new DatePickerDialog(Edit_Event_datatime.this, endDatesetListener, mYear, mMonth, mDay);

                if (!s_month.equals("")) {
                    c.set(Integer.parseInt(s_year), Integer.parseInt(s_month) - 1, Integer.parseInt(s_date));

                } else {
                    c.set(mYear, mMonth, mDay);

                }
                // The lower limit is today, not the start date, so days between today and the
                // start stay selectable here and are left to the comparison in the time callback.
                picker.getDatePicker().setMinDate(new Date().getTime() - 10000);
                if (!s_month.equals("")) {
                    picker.updateDate(Integer.parseInt(s_year), Integer.parseInt(s_month) - 1, Integer.parseInt(s_date));

                } else {
                    picker.updateDate(mYear, mMonth, mDay);

                }
                picker.show();
            }
        });

        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Strips AM and PM from both final values and hands them to compareDates, which
                // records its outcome in days_diff. The decision below works from the field texts
                // instead.
                compareDates(finalStartDateTime.replace("PM", "").replace("AM", ""), finalEndDateTime.replace("PM", "").replace("AM", ""));

                // The empty-field checks run in order. When both fields are empty, both get an
                // error, and the end field, requested last, ends up with the focus.
                if (et_start_date.getText().toString().trim().equals("") && et_end_date.getText().toString().trim().equals("")) {
                    et_start_date.requestFocus();
                    et_start_date.setError("Start date must be filled out");
                    et_end_date.requestFocus();
                    et_end_date.setError("End date must be filled out");
                } else if (et_start_date.getText().toString().trim().equals("")) {
                    et_start_date.requestFocus();
                    et_start_date.setError("Start date must be filled out");
                } else if (et_end_date.getText().toString().trim().equals("")) {

                    et_end_date.requestFocus();
                    et_end_date.setError("End date must be filled out");
                } else {
                    String endDate = et_end_date.getText().toString().trim();
                    String strDate = et_start_date.getText().toString().trim();
                    String isDiffDateGrter = CommonUtils.compareDateEvent(strDate, endDate);
                    Log.e("finalEndDateTime", finalEndDateTime);

                    // The end text goes first because CheckDates reports whether its first
                    // argument is at or before its second, so true here means the end is not after
                    // the start. A text CheckDates cannot parse yields false, and the update goes
                    // ahead.
                    Boolean check = CheckDates(endDate, strDate);

                    Log.e("CheckDates", String.valueOf(check));
                    if (check.equals(true)) {
                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be before Start Date and Time", Toast.LENGTH_LONG).show();

                    } else {

                        updateEvent_startEnd_datetime();
                    }
                }
            }
        });

    }

    //event_view_list_data
    private void viewEvent_details() {
        // Loads the event by access token and CommonUtils.event_id, then fills the hour label and
        // both date fields. The progress dialog is closed on each response path and on error
        // responses, unless the activity is already finishing.
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("getEvDetaldatetimepage", url);
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_datatime.this);
        dialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the screen stays blocked until a response or an error arrives.
        dialog.setCancelable(false);
        dialog.setMax(1000);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override

            public void onResponse(String response) {
                // A null body, or one starting with <HTML>, counts as a failed load: only the
                // dialog is closed and the fields keep their current contents.
                if (response != null && !response.startsWith("<HTML>")) {
                    Log.e("getEventDetailsUrlOnResponse", response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        // getString throws JSONException for a missing key, so every key read
                        // below must be present. If any is absent, the catch runs and none of the
                        // fields are filled.
                        JSONObject object = new JSONObject(response);
                        String error = object.getString("error");
                        String message = object.getString("message");
                        if (error.equals("false")) {
                            if (object.has("data")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                String id = jsonObject.getString("id");
                                String title = jsonObject.getString("title");
                                String description = jsonObject.getString("description");
                                String address = jsonObject.getString("address");
                                String is_active = jsonObject.getString("is_active");
                                String guest_invite = jsonObject.getString("guest_invite");
                                String is_paid = jsonObject.getString("is_paid");
                                String is_guest = jsonObject.getString("is_guest");
                                String event_description = jsonObject.getString("event_description");
                                String website_url = jsonObject.getString("website_url");
                                String video_url = jsonObject.getString("video_url");
                                String image_url = jsonObject.getString("image_url");
                                String stop_selling_ticket = jsonObject.getString("stop_selling_ticket");
                                String date_time = jsonObject.getString("date_time");
                                Log.e("end_date_time", date_time);

                                String end_date_time = jsonObject.getString("end_date_time");
                                Log.e("end_date_time", end_date_time);

                                txt_stopselling_ticket_hrs.setText(stop_selling_ticket);
                                // count starts from the server value so the next plus tap
                                // continues from it. A non-integer value throws
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                count = Integer.parseInt(stop_selling_ticket);

                                dateConversion(date_time);
                                enddateConversion(end_date_time);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // The request goes onto the shared application RequestQueue. Removing this URL's cache
        // entry right after queuing keeps a stored response for it from being served later.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    /**
     * Turns the server's start value, a date and a time joined by T, into the on-screen
     * dd-Mon-yyyy hh:mm AM/PM text and into finalStartDateTime, and stores the date part in
     * F_date. Hour and minute are the first two colon-separated fields after the T; for
     * ...T14:30:00+0000 that gives 14 and 30, so period is 02:30 PM. A value without a T throws
     * ArrayIndexOutOfBoundsException.
     */
    private void dateConversion(String date_time) {

        String arry[] = date_time.split("T");
        String date = arry[0];
        String time = arry[1];
        F_date = date;
        String time_arr[] = time.split(":00+0000");
        String arr_time[] = time_arr[0].split(":");
        String hour = arr_time[0];
        String min = arr_time[1];

        String AM_PM = " ";
        // Same 12-hour rule as the time dialogs: 0 becomes 12 AM, 12 becomes 12 PM, and 13–23 drop
        // by 12 and take PM.
        int H= Integer.parseInt(hour);
        if (H == 0) {
            H += 12;
            AM_PM = "AM";
        } else if (H == 12) {
            AM_PM = "PM";
        } else if (H > 12) {
            AM_PM = "PM";
            H -= 12;
        } else {
            AM_PM = "AM";
        }


        // The hour is padded to two digits; the minute is used exactly as the server sent it.
        String h_hour = String.valueOf(H);
        String h_minute = min;
        if (h_hour != null && !h_hour.equals("0")) {
            if (H < 10) {
                h_hour = "0" + h_hour;
            }
        }
        if (h_minute != null && !h_minute.equals("0")) {
            if (Integer.parseInt(h_minute) < 10) {
                h_minute = "" + h_minute;
            }
        }

        //Return the formatted time as a String
        String period = h_hour + ":" + h_minute + " " + AM_PM;
        Log.e("F_time", period);
        // finalStartDateTime keeps the server's yyyy-MM-dd date, unlike the field text, which
        // shows the month name.
        finalStartDateTime = F_date + " " + period;
        String position[] = date.split("-");
        String year = position[0];
        String month = position[1];
        String date_ = position[2];
        // Maps the two-digit month to its three-letter English name. A month outside 01–12 leaves
        // the start field unchanged.
        if (month.equals("01")) {
            String month_name = "Jan";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("02")) {

            String month_name = "Feb";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("03")) {

            String month_name = "Mar";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("04")) {

            String month_name = "Apr";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("05")) {

            String month_name = "May";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("06")) {

            String month_name = "Jun";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("07")) {

            String month_name = "Jul";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("08")) {

            String month_name = "Aug";
            et_start_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("09")) {

            String month_name = "Sep";
            et_start_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("10")) {

            String month_name = "Oct";

            et_start_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("11")) {

            String month_name = "Nov";
            et_start_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("12")) {

            String month_name = "Dec";
            et_start_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        }
    }

    /**
     * Does the same conversion as dateConversion for the end value, writing E_date,
     * finalEndDateTime and the end field. For ...T00:15:00+0000, hour 0 becomes 12 AM, giving
     * 12:15 AM.
     */
    private void enddateConversion(String end_date_time) {

        String arry[] = end_date_time.split("T");
        String date = arry[0];
        String time = arry[1];
        E_date = date;
        String time_arr[] = time.split(":00+0000");
        String arr_time[] = time_arr[0].split(":");
        String hour = arr_time[0];
        String min = arr_time[1];

        String AM_PM = " ";
        int E = Integer.parseInt(hour);
        if (E == 0) {
            E += 12;
            AM_PM = "AM";
        } else if (E == 12) {
            AM_PM = "PM";
        } else if (E > 12) {
            AM_PM = "PM";
            E -= 12;
        } else {
            AM_PM = "AM";
        }


        String h_hour = String.valueOf(E);
        String h_minute = min;
        // After conversion the hour lies between 1 and 12, so only 1–9 get a leading zero; 9
        // becomes 09.
        if (h_hour != null ) {
            if (E < 10) {
                h_hour = "0" + h_hour;
            }
        }
        if (h_minute != null && !h_minute.equals("0")) {
            if (Integer.parseInt(h_minute) < 10) {
                h_minute = "" + h_minute;
            }
        }

        //Return the formatted time as a String
        String period = h_hour + ":" + h_minute + " " + AM_PM;
        Log.e("E_time", period);
        // finalEndDateTime keeps the yyyy-MM-dd date as received; only the field shows the month
        // name.
        finalEndDateTime = E_date + " " + period;
        String position[] = date.split("-");
        String year = position[0];
        String month = position[1];
        String date_ = position[2];
        if (month.equals("01")) {
            String month_name = "Jan";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("02")) {

            String month_name = "Feb";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("03")) {

            String month_name = "Mar";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("04")) {

            String month_name = "Apr";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("05")) {

            String month_name = "May";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("06")) {

            String month_name = "Jun";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("07")) {

            String month_name = "Jul";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("08")) {

            String month_name = "Aug";
            et_end_date.setText(date_ + "-" + month_name + "-" + year
                    + " " + period);
        } else if (month.equals("09")) {

            String month_name = "Sep";
            et_end_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("10")) {

            String month_name = "Oct";

            et_end_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("11")) {

            String month_name = "Nov";
            et_end_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        } else if (month.equals("12")) {

            String month_name = "Dec";
            et_end_date.setText(
                    date_ + "-" + month_name + "-" + year + " " + period);
        }
    }

    /**
     * Posts the edited start, end and stop-selling hours as a form-encoded request to the event
     * edit URL. On success it shows a confirmation dialog whose OK button returns to the event
     * admin screen. A server-side error shows the response message, and JSON that cannot be parsed
     * shows a generic retry toast.
     */
    @SuppressLint("LongLogTag")
    private void updateEvent_startEnd_datetime() {
        final ProgressDialog dialog = new ProgressDialog(Edit_Event_datatime.this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        String url = (HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id));
        Log.e("update_event_location_url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On a non-null response the progress dialog is dismissed before parsing, so the
                // confirmation dialog below does not appear on top of it.
                if (response != null) {
                    Log.e("response", response);
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // This response reports its flag under "Error" with a capital E, unlike
                        // the "error" key read by viewEvent_details. A missing key falls into the
                        // catch and the generic toast.
                        String error = jsonObject.getString("Error");
                        if (error.equals("false")) {
                            if (jsonObject.has("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // This local dialog shadows the progress dialog, so the OK
                                // button's dialog.cancel closes the confirmation, not the progress
                                // dialog.
                                final Dialog dialog = new Dialog(Edit_Event_datatime.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);

                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                                // Partner builds color the OK button with the same integer theme
                                // color as the toolbar.
                                if (CommonUtils.partner_id != 0) {
                                    rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                }

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        Intent i = new Intent(Edit_Event_datatime.this, EventAdminActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                                dialog.show();


                            } else {
                                CommonUtils.toastShort(Edit_Event_datatime.this, "No data");
                            }
                        } else {
                            CommonUtils.toastShort(Edit_Event_datatime.this, jsonObject.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtils.toastShort(Edit_Event_datatime.this, "Something went wrong. Please try again.");
                    }
                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", error.toString());
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            // Volley calls getParams when it builds the request body, so the values sent are
            // whatever the fields hold at that moment. The hour count is the trimmed label text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("date_time", finalStartDateTime);
                postParam.put("end_date_time", finalEndDateTime);
                postParam.put("stop_selling_ticket", txt_stopselling_ticket_hrs.getText().toString().trim());
                return postParam;
            }

            // Declares the form-encoded content type that matches the body built by getParams.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    /**
     * Parses time with the given 12-hour pattern, reformats it as HH:mm, then slices out the
     * two-digit hour and minute; 12:40 AM gives 00 and 40. On a ParseException both fields keep
     * their previous values, which start as null.
     */
    private void converting12HrsTo24Hrs(String time12Hour, String time) {
        try {
            DateFormat df = new SimpleDateFormat(time12Hour, Locale.US);
            SimpleDateFormat datepar = new SimpleDateFormat("HH:mm", Locale.US);
            String time24 = datepar.format(df.parse(time));
             hourForTimePicker = time24.substring(0, 2);
             minForTimePicker = time24.substring(3, 5);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits startDate minus endDate into whole days, hours, minutes and seconds by repeated
     * division and remainder. For 90061000 ms: 1 day of 86400000 leaves 3661000, which gives 1
     * hour and leaves 61000, which gives 1 minute and 1 second. When endDate is later the
     * difference is negative, and since Java division truncates toward zero, every part comes out
     * negative.
     */
    private void dayCalculation(Date startDate, Date endDate) {
        long different = startDate.getTime() - endDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        Log.e("elapsedDays", "" + elapsedDays);
    }

    /**
     * Parses both strings as yyyy-MM-dd HH:mm and records in days_diff whether date2 is after,
     * before or equal to date1; exactly one of the three checks matches a parsed pair.
     * SimpleDateFormat.parse reads from the start of the string and ignores leftover text, so a
     * trailing space left by stripping AM or PM is accepted.
     */
    private void compareDates(String date1, String date2) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {

            Date parse = sdf.parse(date1);
            Date parse1 = sdf.parse(date2);
            Log.e("Date2", "" + sdf.format(parse1));
            Log.e("Date1", "" + sdf.format(parse));

            if (parse1.after(parse)) {
                Log.e("Date2 is after Date1", "");
                days_diff = "after";
            }

            if (parse1.before(parse)) {
                Log.e("Date2 is before Date1", "");
                days_diff = "before";

            }

            if (parse1.equals(parse)) {
                Log.e("Date2 is equal Date1", "");
                days_diff = "equal";

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same parse and three-way comparison as compareDates but writes the outcome to
     * Start_days_diff; a parse failure leaves it unchanged.
     */
    private void compareDates2(String date1, String date2) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {

            Date parse = sdf.parse(date1);
            Date parse1 = sdf.parse(date2);
            Log.e("Date1", "" + sdf.format(parse));
            Log.e("Date2", "" + sdf.format(parse1));

            if (parse1.after(parse)) {
                Log.e("Date2 is after Date1", "");
                Start_days_diff = "after";


            }

            if (parse1.before(parse)) {
                Log.e("Date2 is before Date1", "");
                Start_days_diff = "before";

            }

            if (parse1.equals(parse)) {
                Log.e("Date2 is equal Date1", "");
                Start_days_diff = "equal";

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    // Returns true when the first date is before or equal to the second one
    public static boolean CheckDates(String d1, String d2) {
        // Both texts must follow the field layout dd-MMM-yyyy hh:mm AM/PM with English month
        // names, as Locale.US fixes. An end and a start both at 09:00 AM on the same day give
        // true. If either text fails to parse, the method returns false.
        SimpleDateFormat dfDate1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
        Log.e("startdate", d2);
        Log.e("enddate", d1);
        boolean before = false;
        try {

            if (dfDate1.parse(d1).before(dfDate1.parse(d2)) || dfDate1.parse(d1).equals(dfDate1.parse(d2))) {
                before = true;
            } else {
                Log.e("condition", "else");
            }

        } catch (ParseException e) {
            Log.e("condition1", "else");
            e.printStackTrace();
        }
        return before;
    }

    /**
     * Lets the default back handling run, then opens the event admin screen and finishes. This is
     * the same destination as the toolbar arrow and the success dialog's OK button.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(Edit_Event_datatime.this,EventAdminActivity.class);
        startActivity(intent);
        finish();

    }
}
