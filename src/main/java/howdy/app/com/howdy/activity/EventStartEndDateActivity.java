/*
 * Collects an event's start and end date-time through chained date and time pickers and checks
 * each pick against the current time and the end against the start. It also lets the user step a
 * stop-selling hour count from 0 to 24 and passes the results to MapActivity through static fields
 * of CommonUtils. Tapping either date field opens a DatePickerDialog whose callback opens a
 * TimePickerDialog preset to the current clock time. The time callback writes the 12-hour text
 * into the field and into finalStartDateTime or finalEndDateTime. A new start pick clears the end,
 * and the end picker opens on the day saved in F_date by the last start pick. When a partner is
 * set, the header and field borders take the partner logo and theme color from
 * LoginSessionManagement.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * EventStartEndDateActivity lets the user pick the start and end date and time of an event.
 */

public class EventStartEndDateActivity extends HowdyAppCompatActivity {

    Toolbar toolbar;
    View rlyout_top;
    Button img_btn_next;
    RelativeLayout headerlogo;
    ImageView img_inside_title, img_inside_title_subdomain, img_back_arrow, img_plus, img_minus;
    EditText et_start_date, et_end_date;
    TextView txt_stopselling_ticket_hrs;
    LinearLayout bottomLayout;
    ProgressDialog dialog ;


    /**
     * F_date and E_date hold the picked days as yyyy-MM-dd, F_time and E_time the picked times as
     * "hh:mm AM/PM". hourForTimePicker and minForTimePicker hold the 24-hour clock time that
     * presets the time pickers. s_year, s_month and s_date keep the start day split out of F_date
     * for the end picker.
     */
    String strVideoUrl, picture_filePath, stopselling_ticket_hrs,
            event_website_url, F_date = "", E_date, E_time, F_time, minForTimePicker, hourForTimePicker,
            finalStartDateTime = "",finalEndDateTime= "", event_description, add_event_name, s_year = "", s_month = "",
            s_date = "";
    /**
     * timpicFlag1 and timpicFlag2 let each date pick open at most one time picker per tap. count
     * is the stop-selling hour counter behind the plus button.
     */
    int timpicFlag2 = 0, timpicFlag1 = 0, count = 0;
    /**
     * These receive the "after", "before" or "equal" verdicts written by compareDates and
     * compareDates2.
     */
    String days_diff = "", Start_days_diff = "";
    private int mYear;
    private int mMonth;
    private int mDay;
    private Date date;
    private Date dateCompareOne;
    private Date dateCompareTwo;

    private String compareStringOne = "";
    private String compareStringTwo = "";
    /**
     * These hold the AM or PM marker of the last start and end time picks.
     */
    String b_stime_formate = "", b_etime_formate = "";

    /**
     * Holds the most recently created instance, assigned in onCreate, so other code can reach this
     * screen through a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_start_enddate);
        activity = this;

        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = findViewById(R.id.headerlogo);
        img_inside_title = findViewById(R.id.header_logo);
        img_inside_title_subdomain = findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_btn_next = findViewById(R.id.img_btn_next);
        img_plus = findViewById(R.id.img_plus);
        img_minus = findViewById(R.id.img_minus);
        et_start_date = findViewById(R.id.et_start_date);
        et_end_date = findViewById(R.id.et_end_date);
        txt_stopselling_ticket_hrs = findViewById(R.id.txt_stopselling_ticket_hrs);
        bottomLayout = findViewById(R.id.bottomLayout);
        toolbar = findViewById(R.id.toolbar);


        // For "fund" events the bottom layout is hidden. Next still reads
        // txt_stopselling_ticket_hrs whatever its visibility.
        if (CommonUtils.event_type.equals("fund")) {
            bottomLayout.setVisibility(View.GONE);
        }

        // A non-zero partner_id switches the header from the default logo to the partner logo
        // loaded by Picasso from the stored URL, and tints the controls below with the partner
        // theme color.
        if (CommonUtils.partner_id != 0) {


            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title_subdomain);
            img_inside_title_subdomain.setVisibility(View.VISIBLE);


            // Background "0" gives a white toolbar with back_arrow. "1" and "2" both paint it with
            // the theme color and differ only in the arrow image. Any other value leaves the
            // toolbar as the layout set it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {

                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);


            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {

                // The theme color is stored as a decimal int string holding an ARGB value, so
                // opaque black is stored as -16777216, which is 0xFF000000.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);


            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {

                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

            // it use to handle the corner rounding
            GradientDrawable gradientDrawable = new GradientDrawable();
            // shape use to design the rect shape
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // borderWidth
            int borderWidth = 3;
            // border color
            gradientDrawable.setStroke(borderWidth, (Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext()))));

            float cornerRadius = 15;
            gradientDrawable.setCornerRadius(cornerRadius);

            // Both fields get the same GradientDrawable instance, so any later change to it shows
            // on both borders.
            et_start_date.setBackgroundDrawable(gradientDrawable);
            et_end_date.setBackgroundDrawable(gradientDrawable);

            img_btn_next.setBackgroundDrawable(gradientDrawable);
            // setBackgroundColor replaces the gradient just set on the button with a plain color
            // drawable, so the button shows a flat fill without the rounded border.
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            Log.e("logo_url", "");

        } else {

            img_inside_title_subdomain.setVisibility(View.GONE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            img_inside_title.setVisibility(View.VISIBLE);
        }

        // When CommonUtils.map is "1" the three extras must be present, since trim is called on
        // each result. Only the visible texts are restored: F_date, finalStartDateTime and
        // finalEndDateTime stay empty and count stays 0.
        if (CommonUtils.map.equals("1")) {

            String startDate = getIntent().getStringExtra("s_Date").trim();
            String endDate = getIntent().getStringExtra("e_Date").trim();
            stopselling_ticket_hrs = getIntent().getStringExtra("stopselling_ticket_hrs").trim();

            et_start_date.setText(startDate);
            et_end_date.setText(endDate);
            txt_stopselling_ticket_hrs.setText(stopselling_ticket_hrs);

        }

        // The arrow delegates to onBackPressed, so it behaves exactly like the system back key.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStartEndDateActivity.this.onBackPressed();
            }
        });


        et_start_date.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any "must be filled out" error that Next left on the field.
                et_start_date.setError(null);
                // Reset on every tap so this tap's date pick may open one time picker.
                timpicFlag1 = 0;
                Calendar mcurrentDate = Calendar.getInstance();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm aa");
                SimpleDateFormat formatter_send_1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                // Current_Date1 is the "now" that the picked start is compared with. It is
                // captured when the field is tapped, not when the time is set, and uses the same
                // dd-MMM-yyyy hh:mm aa pattern as the field text.
                String Current_Date1 = formatter_send_1.format(mcurrentDate.getTime());

                String Current_Date = formatter.format(mcurrentDate.getTime());


                Log.e("Current_Date", Current_Date);
                String[] dateTime = Current_Date.split(" "); // Split on space
                String date1 = dateTime[0]; // Get date
                String time = dateTime[1]; // Get time
                String am_pm = dateTime[2]; // Get am or pm

                // date picker dialog

                final Calendar c = Calendar.getInstance();
                // The date picker opens on today.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        c.set(Calendar.YEAR, selectedYear);
                        c.set(Calendar.MONTH, selectedMonth);
                        c.set(Calendar.DAY_OF_MONTH, selectedDay);
                        String myFormattodateserver = "yyyy-MM-dd";
                        SimpleDateFormat sdformattodateserver = new SimpleDateFormat(myFormattodateserver, Locale.US);
                        // F_date keeps the start day as yyyy-MM-dd. The end field's tap later
                        // splits it on "-" to open the end picker on that day.
                        F_date = sdformattodateserver.format(c.getTime());


                        String myFormat = "dd-MMM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        final String split_date = sdf.format(c.getTime());

                        String FINAL_TIME_FORMAT = "hh:mm a";
                        SimpleDateFormat COVERT_sdf = new SimpleDateFormat(FINAL_TIME_FORMAT, Locale.US);
                        String Converted_TIME = COVERT_sdf.format(c.getTime());
                        // Example: a tap at 3:07 PM formats as "03:07 PM", which converts to
                        // "15:07", so the time picker opens at hour 15 and minute 7.
                        converting12HrsTo24Hrs("hh:mm aa", Converted_TIME);



                        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                                String am_pm = "";
                                final String strHrsToShow;
                                // Maps TimePicker's 0 to 23 hours onto a 12-hour clock: 0 becomes
                                // 12 AM, 12 stays 12 PM, 13 to 23 lose 12 and are PM, and 1 to 11
                                // are AM. For example 13:05 becomes "01:05 PM" and 0:30 becomes
                                // "12:30 AM".
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                    am_pm = "AM";
                                } else if (hourOfDay == 12) {
                                    am_pm = "PM";
                                } else if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    am_pm = "PM";
                                } else {
                                    am_pm = "AM";
                                }
                                strHrsToShow = (hourOfDay < 10) ? "0" + hourOfDay : String.valueOf(hourOfDay);
                                F_time = strHrsToShow + ":" + ((minuteOfHour < 10) ? "0" + minuteOfHour : String.valueOf(minuteOfHour)) + " " + am_pm;

                                b_stime_formate = am_pm;
                                finalStartDateTime = split_date + " " + F_time;

                                // A "before" result from compareDateEvent is treated as the start
                                // being earlier than the tap-time now, so the pick is rejected and
                                // both the field and finalStartDateTime are emptied.
                                if (CommonUtils.compareDateEvent(Current_Date1, finalStartDateTime).equals("before")) {
                                    Toast.makeText(getApplicationContext(), "Start Date and Time cannot be before Current Date and Time", Toast.LENGTH_LONG).show();
                                    finalStartDateTime = "";
                                    et_start_date.setText("");

                                } else {
                                    et_start_date.setText(split_date + " " + F_time);
                                    Log.e("selectedTime", strHrsToShow + ":" + ((minuteOfHour < 10) ? "0" + minuteOfHour : String.valueOf(minuteOfHour)) + " " + am_pm);
                                    finalStartDateTime = split_date + " " + F_time;
                                }

                                // The end field is cleared after every start pick, accepted or
                                // not, so the end must be picked again against the new start.
                                et_end_date.setText("");


                            }
                        };

                        // The last argument false shows the picker in 12-hour mode. It opens at
                        // the time worked out by converting12HrsTo24Hrs above.
                        TimePickerDialog tpd = new TimePickerDialog(EventStartEndDateActivity.this,
                                timePickerListener, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker),
                                false);

                        // If onDateSet fires again during the same tap, the flag is already 1 and
                        // no second time picker opens.
                        if (timpicFlag1 == 0) {
                            tpd.show();
                            timpicFlag1 = 1;
                        }

                    }
                };


                DatePickerDialog datePickerDlg;

                datePickerDlg = new DatePickerDialog(EventStartEndDateActivity.this, datePickerListener, mYear, mMonth, mDay);
                c.set(mYear, mMonth, mDay);

                // The minimum is set 10 seconds before now so today stays selectable while earlier
                // days are disabled.
                datePickerDlg.getDatePicker().setMinDate((new Date()).getTime() - (10000));
                datePickerDlg.updateDate(mYear, mMonth, mDay);
                datePickerDlg.show();


            }
        }));


        et_end_date.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                et_end_date.setError(null);

                Calendar mcurrentDate = Calendar.getInstance();

                SimpleDateFormat formatter_send_1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
                // As for the start field, this tap-time now is the reference for rejecting an end
                // earlier than the current time.
                String Current_Date1 = formatter_send_1.format(mcurrentDate.getTime());


                timpicFlag2 = 0;

                // The split fields are only overwritten when a start has been picked. Once set,
                // they keep the last start day across later taps.
                if (!F_date.equals("")) {
                    String[] dateTime = F_date.split("-"); // Split on dash
                    s_year = dateTime[0]; // Get year
                    s_month = dateTime[1]; // Get month
                    s_date = dateTime[2]; // Get day
                }


                // date picker dialog

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        c.set(Calendar.YEAR, selectedYear);
                        c.set(Calendar.MONTH, selectedMonth);
                        // Only the day changes here, so c keeps the current clock time for the
                        // time picker preset below.
                        c.set(Calendar.DAY_OF_MONTH, selectedDay);

                        String myFormattodateserver = "yyyy-MM-dd";
                        SimpleDateFormat sdformattodateserver = new SimpleDateFormat(myFormattodateserver, Locale.US);
                        // E_date holds the end day as yyyy-MM-dd and becomes the date part of
                        // finalEndDateTime.
                        E_date = sdformattodateserver.format(c.getTime());


                        String myFormat = "dd-MMM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        final String split_date = sdf.format(c.getTime());

                        String FINAL_TIME_FORMAT = "hh:mm a";
                        SimpleDateFormat COVERT_sdf = new SimpleDateFormat(FINAL_TIME_FORMAT, Locale.US);
                        String Converted_TIME = COVERT_sdf.format(c.getTime());
                        // The end time picker also opens at the current clock time, not at the
                        // start time.
                        converting12HrsTo24Hrs("hh:mm aa", Converted_TIME);

                        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                                String am_pm = "";
                                final String strHrsToShow;
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                    am_pm = "AM";
                                } else if (hourOfDay == 12) {
                                    am_pm = "PM";
                                } else if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    am_pm = "PM";
                                } else {
                                    am_pm = "AM";
                                }
                                strHrsToShow = (hourOfDay < 10) ? "0" + hourOfDay : String.valueOf(hourOfDay);
                                E_time = strHrsToShow + ":" + ((minuteOfHour < 10) ? "0" + minuteOfHour : String.valueOf(minuteOfHour)) + " " + am_pm;


                                b_etime_formate = am_pm;
                                Log.e("selectedTime", strHrsToShow + ":" + ((minuteOfHour < 10) ? "0" + minuteOfHour : String.valueOf(minuteOfHour)) + " " + am_pm);
                                // The text is written before the checks because START_DATE and
                                // END_DATE are read back from the two fields in display form.
                                et_end_date.setText(split_date + " " + E_time);

                                String END_DATE = et_end_date.getText().toString().trim();
                                String START_DATE = et_start_date.getText().toString().trim();


                                // The end is first checked against the tap-time now, and only then
                                // against the start.
                                if (CommonUtils.compareDateEvent(Current_Date1, END_DATE).equals("before")) {
                                    Toast.makeText(getApplicationContext(), "End Date and Time cannot be before Current Date and Time", Toast.LENGTH_LONG).show();
                                    et_end_date.setText("");
                                    et_end_date.setHint("End date and time");
                                } else {

                                    et_end_date.setText(split_date + " " + E_time);


                                    // The start and end field texts are compared. A "before" or
                                    // "equal" verdict empties the end field and restores its hint.
                                    String Differnce_Date_is = CommonUtils.compareDateEvent(START_DATE, END_DATE);

                                    // finalEndDateTime joins the yyyy-MM-dd day with the 12-hour
                                    // time. finalStartDateTime instead carries the dd-MMM-yyyy
                                    // display form of the start.
                                    finalEndDateTime = E_date + " " + E_time;
                                    Log.e("finalEndDateTime", finalEndDateTime);
                                    if (Differnce_Date_is.equals("before")) {
                                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be before Start Date and Time", Toast.LENGTH_LONG).show();
                                        et_end_date.setText("");
                                        et_end_date.setHint("End date and time");

                                    } else if (Differnce_Date_is.equals("equal")) {
                                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be same as Start Date and Time", Toast.LENGTH_LONG).show();
                                        et_end_date.setText("");
                                        et_end_date.setHint("End date and time");
                                    }


                                }

                            }
                        };


                        // Same 12-hour picker as for the start field, preset from
                        // hourForTimePicker and minForTimePicker.
                        TimePickerDialog tpd = new TimePickerDialog(EventStartEndDateActivity.this,
                                timePickerListener, Integer.parseInt(hourForTimePicker), Integer.parseInt(minForTimePicker),
                                false);

                        // Guards against a second time picker if onDateSet repeats during this
                        // tap.
                        if (timpicFlag2 == 0) {
                            tpd.show();
                            timpicFlag2 = 1;
                        }

                    }
                };

                // The dialog is built on today, and updateDate below moves it to the start day
                // when one is known.
                DatePickerDialog datePickerDlg = new DatePickerDialog(EventStartEndDateActivity.this, datePickerListener, mYear, mMonth, mDay);
                if (!s_month.equals("")) {
                    // F_date stores the month 1-based ("03" for March), while Calendar months are
                    // 0-based, hence the minus one.
                    c.set(Integer.parseInt(s_year), Integer.parseInt(s_month) - 1, Integer.parseInt(s_date));
                } else {
                    c.set(mYear, mMonth, mDay);
                }
                // Days before today stay disabled even when the picker opens on the start day.
                datePickerDlg.getDatePicker().setMinDate((new Date()).getTime() - (10000));
                if (!s_month.equals("")) {
                    datePickerDlg.updateDate(Integer.parseInt(s_year), Integer.parseInt(s_month) - 1, Integer.parseInt(s_date));
                } else {
                    datePickerDlg.updateDate(mYear, mMonth, mDay);
                }
                datePickerDlg.show();

            }
        }));


        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button increments count without reading the label. Example: with count
                // 23 and label "23", a press shows "24". Another press raises count to 25 but
                // leaves the label at "24" because of the check below.
                count++;

                if (!txt_stopselling_ticket_hrs.getText().toString().trim().equals("24")) {
                    txt_stopselling_ticket_hrs.setText(Integer.toString(count));//display the string
                }

            }
        });
        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The minus button reloads count from the label before decrementing, which puts
                // count back in step with the label. The label floors at "0". Example: label "24"
                // and count 25 give count 23 and label "23".
                if (!txt_stopselling_ticket_hrs.getText().toString().trim().equals("0")) {
                    count = Integer.parseInt(txt_stopselling_ticket_hrs.getText().toString().trim());
                    count--;
                    txt_stopselling_ticket_hrs.setText(Integer.toString(count));

                }

            }
        });


        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stop-selling hours are taken from the label text, not from count.
                stopselling_ticket_hrs = txt_stopselling_ticket_hrs.getText().toString().trim();


// it is using for compare the start_date and end_date
                compareDates(finalStartDateTime.replace("PM", "").replace("AM",""), finalEndDateTime.replace("PM", "").replace("AM",""));

                // With both fields empty both get errors. Focus ends on the end field because it
                // is requested last.
                if ((et_start_date.getText().toString().trim().equals("")) && (et_end_date.getText().toString().trim().equals(""))) {


                    et_start_date.requestFocus();
                    et_start_date.setError("Start date must be filled out");

                    et_end_date.requestFocus();
                    et_end_date.setError("End date must be filled out");

                } else if ((et_start_date.getText().toString().trim().equals(""))) {


                    et_start_date.requestFocus();
                    et_start_date.setError("Start date must be filled out");

                } else if ((et_end_date.getText().toString().trim().equals(""))) {


                    et_end_date.requestFocus();
                    et_end_date.setError("End date must be filled out");

                }
                // checking of start_date and end_date
                else {

                    String END_DATE = et_end_date.getText().toString().trim();
                    String START_DATE = et_start_date.getText().toString().trim();

                    String Differnce_Date_is = CommonUtils.compareDateEvent(START_DATE, END_DATE);
                    Log.e("finalEndDateTime", finalEndDateTime);

                    // The arguments go end first, then start. A true result means the end is not
                    // after the start.
                    Boolean check_Date = CheckDates(END_DATE, START_DATE);
                    Log.e("CheckDates", String.valueOf(check_Date));


                    if (check_Date.equals(true)) {
                        Toast.makeText(getApplicationContext(), "End Date and Time cannot be before Start Date and Time", Toast.LENGTH_LONG).show();
                    } else
                    {

                        // The dialog cannot be cancelled and is dismissed by the delayed runnable
                        // below.
                        dialog = new ProgressDialog(EventStartEndDateActivity.this);
                        dialog.setMessage(getResources().getString(R.string.loading));
                        dialog.setCancelable(false);
                        dialog.show();

                        // store the chosen values in CommonUtils and open the map
                        String s_date = et_start_date.getText().toString().trim();
                        // s_date here is a local copy of the start field's text and shadows the
                        // field of the same name, so the split start day stays unchanged.
                        String e_date = et_end_date.getText().toString().trim();
                        Intent i_map = new Intent(EventStartEndDateActivity.this, MapActivity.class);
                        // The next screen receives the values through these static CommonUtils
                        // fields, not through intent extras.
                        CommonUtils.event_dateandtime = finalStartDateTime;
                        CommonUtils.end_date_time = finalEndDateTime;
                        CommonUtils.stopselling_ticket_hrs = stopselling_ticket_hrs;
                        CommonUtils.s_Date = s_date;
                        CommonUtils.e_Date = e_date;
                        startActivity(i_map);

                        // The Handler is created on the UI thread, so the runnable dismisses the
                        // dialog on that thread about one second after MapActivity is started.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                dialog.dismiss();

                            }
                        }, 1000);
                    }
                }
            }
        });

    }


    /**
     * Parses both strings as yyyy-MM-dd HH:mm and records in days_diff whether the second is
     * after, before or equal to the first. An unparsable string is caught, logged, and leaves
     * days_diff unchanged.
     */
    private void compareDates(String compareStringOne, String compareStringTwo) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date Date1 = sdf.parse(compareStringOne);
            Date Date2 = sdf.parse(compareStringTwo);

            Log.e("Date2", "" + sdf.format(Date2));
            Log.e("Date1", "" + sdf.format(Date1));

            // The three checks are separate ifs, but only one can match for any pair of parsed
            // dates.
            if (Date2.after(Date1)) {
                Log.e("Date2 is after Date1", "");
                days_diff = "after";
            }

            if (Date2.before(Date1)) {
                Log.e("Date2 is before Date1", "");
                days_diff = "before";
            }

            if (Date2.equals(Date1)) {
                Log.e("Date2 is equal Date1", "");
                days_diff = "equal";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like compareDates but writes its verdict into Start_days_diff, so the two results
     * never overwrite each other.
     */
    private void compareDates2(String compareStringOne, String compareStringTwo) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date Date1 = sdf.parse(compareStringOne);
            Date Date2 = sdf.parse(compareStringTwo);

            Log.e("Date1", "" + sdf.format(Date1));
            Log.e("Date2", "" + sdf.format(Date2));

            if (Date2.after(Date1)) {
                Log.e("Date2 is after Date1", "");
                Start_days_diff = "after";
            }

            if (Date2.before(Date1)) {
                Log.e("Date2 is before Date1", "");
                Start_days_diff = "before";
            }

            if (Date2.equals(Date1)) {
                Log.e("Date2 is equal Date1", "");
                Start_days_diff = "equal";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses Date_Value with the given pattern, re-formats it as HH:mm, and stores the hour and
     * minute substrings as the time picker preset. On a parse failure the two fields keep whatever
     * they held before.
     */
    private void converting12HrsTo24Hrs(String myOldFormat, String Date_Value) {
        final String OLD_FORMAT = myOldFormat;
        final String NEW_FORMAT = "HH:mm";

        String oldDateString = Date_Value;
        String newDateString;

        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.US);
        try {
            Date d = sdf.parse(oldDateString);
            sdf.applyPattern(NEW_FORMAT);
            // Example: "09:45 PM" re-formats as "21:45", so characters 0 to 2 give "21" and
            // characters 3 to 5 give "45".
            newDateString = sdf.format(d);
            // newDateString has 24 hrs format time
            hourForTimePicker = newDateString.substring(0, 2);
            minForTimePicker = newDateString.substring(3, 5);

        } catch (ParseException e) {
            e.printStackTrace();

        }
    }


    /**
     * Breaks the millisecond gap startDate minus endDate into whole days, hours, minutes and
     * seconds, and only logs them. When endDate is later, every part comes out negative, because
     * Java's remainder keeps the sign of the dividend.
     */
    private void dayCalculation(Date startDate, Date endDate) {
        //milliseconds
        long different = startDate.getTime() - endDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        // The unit sizes are 1000 ms per second, 60000 per minute, 3600000 per hour and 86400000
        // per day.
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each step divides by the largest unit left and keeps the remainder. For example 90061000
        // ms gives 1 day with 3661000 left, then 1 hour with 61000 left, then 1 minute and 1
        // second.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);

        Log.e("days", "" + elapsedDays);
        Log.e("hours", "" + elapsedHours);
        Log.e("minutes", "" + elapsedMinutes);
        Log.e("elapsedSeconds", "" + elapsedSeconds);
        Log.e("elapsedDays", "" + elapsedDays);

    }


    /**
     * Parses both strings in the field display pattern dd-MMM-yyyy hh:mm aa with US month names.
     * It returns true when d1 is before or equal to d2, and false when d1 is later.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
        boolean b = false;
        Log.e("startdate", d2);
        Log.e("enddate", d1);
        try {
            // Example on one day: d1 "… 01:00 PM" and d2 "… 02:00 PM" give true, as do two equal
            // times.
            if (dfDate.parse(d1).before(dfDate.parse(d2))) {
                b = true;//If end date is before start date
            } else if (dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;//If two dates are equal
            } else {
                Log.e("condition", "else");
                b = false; //If end date is after the start date
            }
        } catch (ParseException e) {
            // If either string fails to parse, b stays false, so the caller goes on as if the end
            // were after the start.
            Log.e("condition1", "else");
            e.printStackTrace();
        }
        return b;
    }

}
