/*
 * Collects a calendar day, an hour, a quarter-hour minute and an AM/PM choice for an event being
 * created, then hands everything on to MapActivity. onCreate reads the event fields from the
 * launching intent, wires one click listener per hour, minute and meridiem button, and sets up a
 * month grid backed by CalendarAdapter. Each of those listeners updates one shared field (hour,
 * min, amorpm, or CommonUtils.selectedGridDate for the grid) and then rebuilds dateandtime from
 * all of them, so taps can come in any order. Hours are held in 24-hour form through pmtv's
 * selected state and the AM/PM conversions. The next button checks that hour, minute and AM/PM are
 * set, copies the collected values into static CommonUtils fields and starts MapActivity.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every listener is an anonymous inner class created in onCreate that reads and writes this
 * activity's fields directly, so the fields below are the only link between the hour, minute,
 * AM/PM, calendar and next handlers.
 */
public class DateTimeSelectActivity extends Activity {

    Toolbar toolbar;
    RelativeLayout rly_back_arrow;
    ImageView img_inside_title,img_btn_next;
    RelativeLayout rlyout_bottom_title,rlyout_bottom_date_and_time,rlyout_bottom_location;
    /**
     * These TextViews act as buttons: hr01 to hr12 pick the hour, min00 to min45 pick the minute,
     * and amtv/pmtv pick the meridiem. The hour handlers treat pmtv's selected flag as the PM
     * state. setErrorTv shows the validation message from the next button.
     */
    TextView setErrorTv,hr01,hr02,hr03,hr04,hr05,hr06,hr07,hr08,hr09,hr10,hr11,hr12, min00,min15,
            min30,min45,amtv,pmtv;
    /**
     * An empty string means "not chosen yet", which the next button checks in the order hour, min,
     * amorpm. Once PM is in effect, hour holds 24-hour text, for example "15" rather than the
     * button's own text.
     */
    String hour="",min="",amorpm="";
    /**
     * dateandtime is always built as grid date, a space, hour, a colon and min. The other strings
     * are copies of the intent extras that the next button forwards unchanged.
     */
    String dateandtime=""; String picture_filePath, strVideoUrl, add_event_name,event_website_url,add_event_address,event_description,stopselling_ticket_hrs;
    /**
     * Created, shown and dismissed inside a single next-button tap.
     */
    ProgressDialog dialog;
    /**
     * Filled by the grid listener: date1 from CommonUtils.curentDateString and date2 from the
     * tapped day. Both are compared to reject past days.
     */
    Date date1, date2;
    private int previousSelectedPosition = -1;

    /**
     * month is the month the grid shows and the one setNextMonth/setPreviousMonth move. itemmonth
     * is a separate clone that calendarUpdater advances day by day, so moving it never changes the
     * displayed month.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    public CalendarAdapter adapter;// adapter instance
    /**
     * Created in onCreate on the main thread, so the runnables posted to it run later on that same
     * thread, after the current callback returns.
     */
    public Handler handler; // for grabbing some event values for showing the dot
    /**
     * A raw ArrayList of date strings. calendarUpdater clears and refills it, then hands it to
     * adapter.setItems.
     */
    public ArrayList items; // container to store calendar items which needs showing the event marker


    /**
     * Builds the whole screen in one pass: it reads the extras, binds the views, attaches every
     * listener, sets up the calendar grid, and finally sets today's date as the default selected
     * day.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_date_time_layout);

        // getStringExtra returns null when a key is absent, and trim would then throw. The
        // launching intent must therefore carry all seven keys read here, even if some values are
        // empty strings.
        add_event_name= getIntent().getStringExtra("add_event_name").trim();
        add_event_address=getIntent().getStringExtra("add_event_address").trim();
        picture_filePath = getIntent().getStringExtra("picture_filePath").trim();
        event_description = getIntent().getStringExtra("event_description").trim();
        event_website_url = getIntent().getStringExtra("event_website_url").trim();
        strVideoUrl = getIntent().getStringExtra("videoUrl").trim();
        stopselling_ticket_hrs = getIntent().getStringExtra("stopselling_ticket_hrs").trim();

        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);
        // A non-zero CommonUtils.partner_id makes Picasso load the logo URL stored by
        // LoginSessionManagement into the title image. The load is asynchronous, so the image
        // appears once it arrives.
        if (CommonUtils.partner_id != 0) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
            // Logs under the "logo_url" tag with an empty message; the URL itself is not logged.
            Log.e("logo_url", "");
        } else {
            // The image is made visible in both branches, but only the partner branch loads
            // anything into it.
            img_inside_title.setVisibility(View.VISIBLE);
        }
        rlyout_bottom_title = (RelativeLayout) findViewById(R.id.rlyout_bottom_title);
        rlyout_bottom_date_and_time = (RelativeLayout) findViewById(R.id.rlyout_bottom_date_and_time);
        rlyout_bottom_location = (RelativeLayout) findViewById(R.id.rlyout_bottom_location);
        img_btn_next = (ImageView) findViewById(R.id.img_btn_next);
        rly_back_arrow = (RelativeLayout) findViewById(R.id.rly_back_arrow);
        setErrorTv = (TextView) findViewById(R.id.seterror);
        hr01 = (TextView) findViewById(R.id.hr01tv);
        hr02 = (TextView) findViewById(R.id.hr02tv);
        hr03 = (TextView) findViewById(R.id.hr03tv);
        hr04 = (TextView) findViewById(R.id.hr04tv);
        hr05 = (TextView) findViewById(R.id.hr05tv);
        hr06 = (TextView) findViewById(R.id.hr06tv);
        hr07 = (TextView) findViewById(R.id.hr07tv);
        hr08 = (TextView) findViewById(R.id.hr08tv);
        hr09 = (TextView) findViewById(R.id.hr09tv);
        hr10 = (TextView) findViewById(R.id.hr10tv);
        hr11 = (TextView) findViewById(R.id.hr11tv);

        hr12 = (TextView) findViewById(R.id.hr12tv);
        min00 = (TextView) findViewById(R.id.min00tv);
        min15 = (TextView) findViewById(R.id.min15tv);
        min30 = (TextView) findViewById(R.id.min30tv);
        min45 = (TextView) findViewById(R.id.min45tv);
        amtv = (TextView) findViewById(R.id.amtv);

        pmtv = (TextView) findViewById(R.id.pmtv);

        // The back arrow goes through onBackPressed, so the arrow and the system back key behave
        // the same.
        rly_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeSelectActivity.this.onBackPressed();
            }
        });
        // These three listeners are empty: attaching them makes the bottom tabs clickable, but a
        // tap does nothing.
        rlyout_bottom_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rlyout_bottom_date_and_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rlyout_bottom_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each hour handler follows one pattern: take the tapped button's text as hour, paint that
        // button as chosen (white text on a filled red circle), and repaint all eleven others as
        // unchosen (red text, red outline). If PM is active, hour is replaced by the fixed 24-hour
        // value for that button, and then dateandtime is rebuilt.
        hr01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr01.getText().toString();
                hr01.setSelected(true);
                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr01.setBackgroundResource(R.drawable.circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                // pmtv's selected flag is set by the PM button and cleared by the AM button. If
                // its text is 1, tapping PM first and then this button yields "13", and tapping
                // this button first and then PM also yields 13 through the +12 conversion.
                if(pmtv.isSelected()){
                    hour="13";
                }
                // Rebuilt after every change so that it matches the latest hour, min and grid
                // date. If no minute is chosen yet, min is empty and the string ends in a bare
                // colon, for example grid date + " 13:".
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });



        // Same pattern as hr01, with PM mapping this button to "14".
        hr02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr02.getText().toString();
                hr02.setSelected(true);
                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr02.setBackgroundResource(R.drawable.circle_red);


                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    // Hard-coded rather than computed, so it does not depend on what text the
                    // button shows.
                    hour="14";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }

        });




        // Same pattern as hr01, with PM mapping this button to "15".
        hr03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr03.getText().toString();
                hr03.setSelected(true);
                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr03.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    hour="15";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }

        });

        // Same pattern as hr01, with PM mapping this button to "16".
        hr04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr04.getText().toString();
                hr04.setSelected(true);
                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr04.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    hour="16";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as hr01, with PM mapping this button to "17".
        hr05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr05.getText().toString();
                hr05.setSelected(true);
                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr05.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);

                if(pmtv.isSelected()){
                    hour="17";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as hr01, with PM mapping this button to "18".
        hr06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr06.getText().toString();
                hr06.setSelected(true);
                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr06.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);

                if(pmtv.isSelected()){
                    hour="18";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as hr01, with PM mapping this button to "19".
        hr07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr07.getText().toString();
                hr07.setSelected(true);
                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr07.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);

                if(pmtv.isSelected()){
                    hour="19";
                }

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // Same pattern as hr01, with PM mapping this button to "20".
        hr08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr08.getText().toString();
                hr08.setSelected(true);
                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr08.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    hour="20";
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as hr01, with PM mapping this button to "21".
        hr09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr09.getText().toString();
                hr09.setSelected(true);
                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr09.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    hour="21";
                }

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as hr01, with PM mapping this button to "22".
        hr10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr10.getText().toString();
                hr10.setSelected(true);
                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr10.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);
                if(pmtv.isSelected()){
                    hour="22";
                }


                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // Same pattern as hr01, with PM mapping this button to "23".
        hr11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hour = hr11.getText().toString();
                hr11.setSelected(true);
                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr11.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);

                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr12.setBackgroundResource(R.drawable.border_circle_red);

                if(pmtv.isSelected()){
                    hour="23";
                }

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });


        // Same pattern as hr01, but noon and midnight need their own 24-hour values, so the
        // meridiem check below has an extra branch.
        hr12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = hr12.getText().toString();
                hr12.setSelected(true);
                hr12.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                hr12.setBackgroundResource(R.drawable.circle_red);

                hr01.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr01.setBackgroundResource(R.drawable.border_circle_red);

                hr03.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr03.setBackgroundResource(R.drawable.border_circle_red);

                hr04.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr04.setBackgroundResource(R.drawable.border_circle_red);

                hr05.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr05.setBackgroundResource(R.drawable.border_circle_red);

                hr06.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr06.setBackgroundResource(R.drawable.border_circle_red);

                hr07.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr07.setBackgroundResource(R.drawable.border_circle_red);

                hr08.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr08.setBackgroundResource(R.drawable.border_circle_red);

                hr09.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr09.setBackgroundResource(R.drawable.border_circle_red);

                hr10.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr10.setBackgroundResource(R.drawable.border_circle_red);

                hr11.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr11.setBackgroundResource(R.drawable.border_circle_red);

                hr02.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                hr02.setBackgroundResource(R.drawable.border_circle_red);
                // Under PM, twelve o'clock stays "12" (noon). Under AM it becomes "00" (midnight),
                // which matches what the AM button's -12 conversion produces from "12". The result
                // is therefore the same whichever order the two taps come in.
                if(pmtv.isSelected()){
                    hour="12";
                } else if (amorpm.equals(amtv.getText().toString())) {
                    hour="00";
                }

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // Each minute handler takes the tapped button's text as min, paints it as chosen, repaints
        // the other three as unchosen, and rebuilds dateandtime. Unlike the hour handlers, nothing
        // here depends on AM/PM.
        min00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button text is used verbatim as the minute part, so whatever it shows
                // appears after the colon in dateandtime.
                min = min00.getText().toString();
                min00.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                min00.setBackgroundResource(R.drawable.circle_red);

                min15.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min15.setBackgroundResource(R.drawable.border_circle_red);

                min30.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min30.setBackgroundResource(R.drawable.border_circle_red);

                min45.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min45.setBackgroundResource(R.drawable.border_circle_red);

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;

            }
        });

        // Same pattern as min00 for the 15-minute button.
        min15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                min = min15.getText().toString();
                min15.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                min15.setBackgroundResource(R.drawable.circle_red);

                min00.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min00.setBackgroundResource(R.drawable.border_circle_red);

                min30.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min30.setBackgroundResource(R.drawable.border_circle_red);

                min45.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min45.setBackgroundResource(R.drawable.border_circle_red);
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // Same pattern as min00 for the 30-minute button.
        min30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                min = min30.getText().toString();
                min30.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                min30.setBackgroundResource(R.drawable.circle_red);

                min15.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min15.setBackgroundResource(R.drawable.border_circle_red);

                min00.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min00.setBackgroundResource(R.drawable.border_circle_red);

                min45.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min45.setBackgroundResource(R.drawable.border_circle_red);
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // Same pattern as min00 for the 45-minute button.
        min45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                min = min45.getText().toString();
                min45.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                min45.setBackgroundResource(R.drawable.circle_red);

                min15.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min15.setBackgroundResource(R.drawable.border_circle_red);

                min00.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min00.setBackgroundResource(R.drawable.border_circle_red);

                min30.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                min30.setBackgroundResource(R.drawable.border_circle_red);

                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // The AM handler records the meridiem, shows AM as chosen (filled green) and PM as
        // unchosen (green outline), then converts an already chosen hour back from 24-hour form.
        amtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // amorpm receives the button's text. The hr12 handler later compares against that
                // same text to detect AM.
                amorpm = amtv.getText().toString();
                // the hour buttons read pmtv's selected state as the PM flag
                pmtv.setSelected(false);
                amtv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                amtv.setBackgroundResource(R.drawable.circle_fill_green);


                pmtv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_black));
                pmtv.setBackgroundResource(R.drawable.border_circle_green);
                // Only hours 12 and above are shifted, and the %02d format pads the result to two
                // digits: "17" becomes "05" and "12" becomes "00". An empty hour is skipped so
                // that parseInt never sees "". The hour text must otherwise parse as an integer.
                if (!hour.equals("") && Integer.parseInt(hour) >= 12) {
                    hour = String.format(Locale.US, "%02d", Integer.parseInt(hour) - 12);
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });

        // The PM handler mirrors the AM one: it records the meridiem, sets pmtv's selected flag
        // that the hour handlers read, swaps the green styling, and converts an already chosen
        // hour into 24-hour form.
        pmtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amorpm = pmtv.getText().toString();
                pmtv.setSelected(true);
                pmtv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_white));
                pmtv.setBackgroundResource(R.drawable.circle_fill_green);


                amtv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_black));
                amtv.setBackgroundResource(R.drawable.border_circle_green);

                // Only hours below 12 are shifted: "05" becomes "17" and "00" becomes "12", while
                // "12" is left as it is. The result is at least 12, so it needs no zero padding.
                // An empty hour is skipped so that parseInt never sees "".
                if (!hour.equals("") && Integer.parseInt(hour) < 12) {
                    hour = String.valueOf(Integer.parseInt(hour) + 12);
                }
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });


        // The next button is the only way forward. It either shows one validation message or hands
        // off the collected event data and closes this screen.
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and report only the first missing choice, so
                // with nothing chosen the message asks for the hour. The grid date is not checked
                // because onCreate already sets it to today.
                if (hour.equals("")) {

                    setErrorTv.setVisibility(View.VISIBLE);
                    setErrorTv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                    setErrorTv.setText("Please choose hour");
                } else if (min.equals("")) {
                    setErrorTv.setVisibility(View.VISIBLE);
                    setErrorTv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                    setErrorTv.setText("Please choose minutes");
                } else if (amorpm.equals("")) {
                    setErrorTv.setVisibility(View.VISIBLE);
                    setErrorTv.setTextColor(ContextCompat.getColor(DateTimeSelectActivity.this, R.color.howdy_color_red));
                    setErrorTv.setText("Please choose am or pm");
                } else {

                    // Made non-cancelable so that a tap cannot dismiss it while the handoff below
                    // is running.
                    dialog = new ProgressDialog(DateTimeSelectActivity.this);
                    dialog.setMessage("Loading..." );
                    dialog.setCancelable(false);
                    dialog.show();
                    Intent i = new Intent(DateTimeSelectActivity.this, MapActivity.class);
                    // The event data travels to the next screen through static CommonUtils fields
                    // rather than intent extras. They must be set before startActivity so the new
                    // activity can read them.
                    CommonUtils.event_dateandtime = dateandtime;
                    CommonUtils.stopselling_ticket_hrs = stopselling_ticket_hrs;
                    CommonUtils.add_event_name = add_event_name;
                    CommonUtils.event_description = event_description;
                    CommonUtils.event_website_url = event_website_url;
                    CommonUtils.videoUrl = strVideoUrl;
                    CommonUtils.picture_filePath = picture_filePath;
                    // The address is the only value passed as an intent extra.
                    i.putExtra("add_event_address", add_event_address);
                    startActivity(i);

                    // Dismissed before finish so that the dialog window is not left attached to an
                    // activity that is finishing.
                    dialog.dismiss();
                    finish();

                }
            }
        });



        /** Setting calendar instance with the current month year **/
        Locale.setDefault(Locale.US);
        // Locale.setDefault just above is process-wide and runs before this calendar is created.
        // This calendar, and the SimpleDateFormat instances later built without an explicit
        // locale, therefore use US conventions.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        // A clone gives calendarUpdater its own cursor, so the days it adds do not move the
        // displayed month.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList();

        // The adapter receives the same month object that setNextMonth/setPreviousMonth change in
        // place. refreshCalendar then asks it to rebuild its days.
        adapter = new CalendarAdapter(this, month);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);


        adapter.notifyDataSetChanged();


        // Posting instead of calling directly lets calendarUpdater run after onCreate returns, on
        // the main thread.
        handler = new Handler();
        handler.post(calendarUpdater);

        TextView title = (TextView) findViewById(R.id.title);
        // Uses the full month name and four-digit year. refreshCalendar repeats this format after
        // each month change.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        // setPreviousMonth must run before refreshCalendar, because the refresh reads the already
        // changed month.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);

        // setNextMonth must run before refreshCalendar, for the same reason as the previous-month
        // button.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();

                refreshCalendar();

            }
        });
        // The current time, used once to set today as the default selected day.
        Calendar x = Calendar.getInstance();
        System.out.println( "Current time => " + x.getTime() );

        SimpleDateFormat tempdate=new SimpleDateFormat("yyyy-MM-dd");
        // Until a grid cell is tapped, every rebuilt dateandtime uses today's date in yyyy-MM-dd
        // form.
        CommonUtils.selectedGridDate = tempdate.format(x.getTime());

        // function to get selected grid date and save to a string
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                TextView date = (TextView) view.findViewById(R.id.date);

                ((CalendarAdapter) parent.getAdapter()).setSelected(view);
                // The day string is looked up by grid position in CalendarAdapter's static
                // dayString list. The code below splits it on "-", so entries must be in
                // yyyy-MM-dd form.
                CommonUtils.selectedGridDate = CalendarAdapter.dayString.get(position);

                String[] separatedTime = CommonUtils.selectedGridDate.split("-");
                // The third field is the day of the month, with leading zeros stripped, so "02"
                // becomes "2" before parseInt.
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");

                // taking last part of date. ie; 2 from 2012-12-02.
                int gridvalue = Integer.parseInt(gridvalueString);

                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    // A large day number in the first row belongs to the previous month. For
                    // example, a cell at position 3 showing 29 passes both tests (29 > 10 and 3 <
                    // 8), so the grid moves back a month.
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }

                ((CalendarAdapter) parent.getAdapter()).setSelected(view);


                //------------------------- Comparison Dates --------------------//

                long millis=System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.format(millis);


                try {
                    // Both strings are parsed with the same yyyy-MM-dd pattern, so
                    // CommonUtils.curentDateString must use it as well. If parsing throws, the
                    // stack trace is printed and date1 and date2 keep whatever they held before.
                    date1 = sdf.parse(CommonUtils.curentDateString);
                    date2 = sdf.parse(CommonUtils.selectedGridDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }


                SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");


                // Date.compareTo returns 1 when date1, the current day, is later than the chosen
                // day. That is the case where a past day was tapped; the same day or any later day
                // goes to the else branch.
                if (date1.compareTo(date2) == 1) {

                    // Resets the selection to the current day, so dateandtime below is rebuilt
                    // with today rather than the rejected past day.
                    CommonUtils.selectedGridDate = CommonUtils.curentDateString;
                    Toast toast =  Toast.makeText(DateTimeSelectActivity.this.getApplicationContext(), "You are not allowed to choose previous date", Toast.LENGTH_SHORT);
                    toast.show();
                    // The toast is cancelled after 500 ms through a Handler on the main thread, so
                    // it shows for less time than the usual LENGTH_SHORT.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            toast.cancel();


                        }
                    }, 500);


                } else {
                    // Echoes the accepted day string back to the user, with the same 500 ms
                    // cancellation as the rejection message.
                    Toast toast =  Toast.makeText(DateTimeSelectActivity.this.getApplicationContext(), CommonUtils.selectedGridDate, Toast.LENGTH_SHORT);
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            toast.cancel();

                        }
                    }, 500);

                }
                // Runs in both branches, so the rejected case pairs the current day with the
                // chosen hour and minute.
                dateandtime = CommonUtils.selectedGridDate + " " + hour + ":" + min;
            }
        });


    }




    /**
     * Moves the shared month calendar forward by one month. The grid listener and the next arrow
     * both call it, and both follow it with refreshCalendar.
     */
    protected void setNextMonth() {
        // For a Gregorian calendar the highest MONTH value is December. From December the calendar
        // is set to January 1 of the next year; any other month simply has its MONTH field
        // increased by one.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month
                    .getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Moves the shared month calendar back by one month, mirroring setNextMonth.
     */
    protected void setPreviousMonth() {
        // From January, which is the lowest MONTH value, the calendar is set to December 1 of the
        // previous year. Any other month has its MONTH field decreased by one.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month
                    .getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Shows the given text as a short toast, using this activity as the context.
     */
    protected void showToast(String date) {
        Toast.makeText(this, date, Toast.LENGTH_SHORT).show();

    }


    /**
     * Redraws the grid after month has changed: the adapter rebuilds its days, the view is
     * notified, the marker items are refilled later through the handler, and the title is reset to
     * the new month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        // Posted rather than run directly, so calendarUpdater executes after this click handler
        // finishes.
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Refills items and hands them to the adapter. onCreate and refreshCalendar both post it to
     * handler, so it always runs on the main thread.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Cleared first, so each run replaces the list instead of adding to it.
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Each of the seven passes moves itemmonth forward one day and appends the same six
            // fixed strings. The list therefore ends with 42 entries, each string appearing seven
            // times, and every run moves itemmonth seven days further on.
            for (int i = 0; i < 7; i++) {
                df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add("2012-09-12");
                items.add("2012-10-07");
                items.add("2012-10-15");
                items.add("2012-10-20");
                items.add("2012-11-30");
                items.add("2012-11-28");
            }

            // The adapter receives the same list object that the next run will clear, and
            // notifyDataSetChanged then asks the grid to redraw with it.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Both the system back key and the toolbar's back arrow arrive here. The screen closes without
     * writing anything to CommonUtils.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register_otp, menu);
        return true;
    }

    /**
     * The settings item is reported as handled but does nothing. Every other item goes to the
     * default Activity handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
