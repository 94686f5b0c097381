/*
 * Runs an organiser's control screen for one event. It shows the event header and badges, and
 * sends the admin rows to editor screens, info dialogs or placeholder alerts. onCreate binds
 * views, applies partner branding, takes the event id and room ids from CommonUtils and calls
 * viewEvent_details. That Volley response fills the header and sets is_paid, videoUrl, latitude,
 * longitude, category_id, matrix_room_id and event_type_name, which click handlers read later.
 * Until then those fields are null, so several handlers test is_paid first. trackData is a state
 * string shared by the Track button and track_viewcall, and cancelling chains
 * sales_report_viewcall, a confirm or refusal dialog, then Cancel_Event.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are bound in onCreate and data fields are set when the viewEvent_details response
 * arrives on the main thread. A handler that runs before that response sees the data fields at
 * their initial values, which is null for the Strings.
 */
public class EventAdminActivity extends HowdyAppCompatActivity {

    /**
     * Rows of the admin menu, and all sixteen get a click listener in onCreate. The editing rows
     * start their editor and then finish this activity, so the editor does not sit above this
     * screen on the back stack.
     */
    LinearLayout llyout_goto_event, llyout_checkin, llyout_edit_title, llyout_edit_date,
        llyout_edit_agenda, llyout_edit_location, llyout_edit_event_type,
        llyout_edit_category, llyout_ticket_pricing, llyout_cancel_event,
        llyout_sales_report, llyout_checker, llyout_free_tickets, llyout_ask_question,
        llyout_early_bird_discounts, llyout_promo_code;
    RelativeLayout rlyout_row_promocode_early_dis, is_featured;
    RadioButton charitable_no, charitable_yes, fixtures;
    int charitable_event;
    /**
     * latitude and longitude come from the event data and go unchanged as extras to
     * Edit_Event_Location. category_id is copied into CommonUtils.category_id before
     * Edit_Event_Category starts.
     */
    String latitude, longitude,EventMonth, EventDate, category_id, matrix_room_id,
            event_type_name;
    TextView txt_by_name, txt_name, txt_address, txt_month_and_date, txt_time, event_type;
    ImageView ivVideoIcon, img_icon_checkers, img_icon_1, img_icon_2, img_icon_4,
            img_icon_5, img_icon_6, img_icon_mail, img_back_arrow, img_inside_title,img_inside_title_subdomain,
            event_img, event_img_teama, event_img_teamb;
    TextView img_icon_3;
    /**
     * Room id list handed to the detail, check-in and location screens. onCreate replaces the
     * freshly created list with the CommonUtils.array_room_id reference, so this field and
     * CommonUtils point at one list object.
     */
    ArrayList<String> array_room_id;
    RelativeLayout headerlogo, rlyout_red, draft_img;
    /**
     * event_id goes into every request URL built here and into several extras. onCreate overwrites
     * its intent value with CommonUtils.event_id. viewEvent_details reads the event's id into a
     * local of the same name, so this field is left unchanged.
     */
    String event_id, strAdmin, event, event_date = "", event_month = "",
            event_time = "", dateString = "";
    int pickerHour, event_pickermonth;
    int pickerMinute;
    String str_time, str_date, videoUrl;
    String minForTimePicker, hourForTimePicker;
    Button track_btn;
    long timeInMilliseconds;
    Thread showUnReadMsgThread;
    Toolbar toolbar;
    View rlyout_top;
    /**
     * is_paid holds the server's "0" or "1" flag as text and stays null until viewEvent_details
     * has parsed it; the paid-only rows branch on it. team_a and team_b are image sources for the
     * two-team header.
     */
    String is_paid, team_a, team_b;
    ImageView img_go_to_event;
    Date mDate, d, date;

    String eventTimeForTimePicker;
    LinearLayout team_list_img;

    private int minHour = -1;
    private int minMinute = -1;

    /**
     * Tracking state that every track_viewcall sends and that the "track" value of a successful
     * reply replaces. It starts as "check". The first call is made from viewEvent_details while
     * the Track button is still hidden, so that call sends "check", and later button taps move the
     * value to "start" or "end" before calling again.
     */
    String trackData = "check";

    /**
     * Order matters here: setContentView must run before any findViewById, and every view is bound
     * before viewEvent_details queues its request. Volley delivers the reply on the main thread
     * after onCreate returns, so the listeners registered further down are already in place when
     * it arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleevent_editlayout);
        // Window enter transitions exist only from API 21, so older devices open the screen
        // without the slide-from-bottom animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom);
            getWindow().setEnterTransition(transition);
        }


        // Both extras are read in one try. A missing "event_id" extra makes trim() throw
        // NullPointerException, which is only printed, and event_id is replaced from CommonUtils
        // further down anyway.
        try {
            event = getIntent().getStringExtra("event");
            Log.e("eventdetail",event);
            event_id = getIntent().getStringExtra("event_id").trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        array_room_id = new ArrayList<>();


        // Passed through unchanged as the is_admin extra to EventDetailView.
        strAdmin = getIntent().getStringExtra("is_admin");

        img_icon_checkers = (ImageView) findViewById(R.id.img_icon_checkers);
        img_icon_1 = (ImageView) findViewById(R.id.img_icon_1);
        img_icon_2 = (ImageView) findViewById(R.id.img_icon_2);
        img_icon_3 = (TextView) findViewById(R.id.img_icon_3);
        img_icon_4 = (ImageView) findViewById(R.id.img_icon_4);
        img_icon_5 = (ImageView) findViewById(R.id.img_icon_5);
        img_icon_6 = (ImageView) findViewById(R.id.img_icon_6);
        img_icon_mail = (ImageView) findViewById(R.id.img_icon_mail);
        draft_img = (RelativeLayout) findViewById(R.id.draft_img);

        img_go_to_event=(ImageView)findViewById(R.id.img_go_to_event);

        event_img = (ImageView) findViewById(R.id.event_img);
        ivVideoIcon = (ImageView) findViewById(R.id.iv_event_detail_play_button);
        txt_by_name = (TextView) findViewById(R.id.txt_by_name);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_month_and_date = (TextView) findViewById(R.id.txt_month_and_date);
        txt_time = (TextView) findViewById(R.id.txt_time);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        rlyout_red=(RelativeLayout)findViewById(R.id.rlyout_red);

        event_type = (TextView) findViewById(R.id.event_type);

        event_img_teama = (ImageView) findViewById(R.id.event_img_teama);
        event_img_teamb = (ImageView) findViewById(R.id.event_img_teamb);

        team_list_img = (LinearLayout) findViewById(R.id.team_list_img);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlyout_top = (View) findViewById(R.id.rlyout_top);

        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);

         img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        track_btn = (Button) findViewById(R.id.img_btn_next);
        // The Track button starts hidden, and only a track_viewcall reply can show it. Its label
        // stays Track until a "start" reply relabels it Stop.
        track_btn.setVisibility(View.GONE);
        track_btn.setText(getString(R.string.Track));

        // A click moves trackData along: "start" becomes "end" and is sent, "end" just hides the
        // button without a request, and any other value becomes "start" and is sent. Example: the
        // server answers track "" and the button appears; a click sends start; the reply start
        // relabels it Stop; the next click sends end.
        track_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (trackData.equals("start")) {

                    trackData = "end";
                    track_viewcall();
                } else if (trackData.equals("end")) {
                    track_btn.setVisibility(View.GONE);
                } else {
                    trackData = "start";

                    track_viewcall();
                }
            }
        });


        // A non-zero CommonUtils.partner_id switches to partner branding. The partner logo
        // replaces the default header logo, and the toolbar, back arrow and red strip follow the
        // session's theme. Otherwise the default logo and back_arrow_icon are used.
        if (CommonUtils.partner_id != 0) {

            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);

            // Background code "0" gives a white toolbar with back_arrow, "1" a theme-coloured
            // toolbar with back_arrow_icon, and "2" a theme-coloured toolbar with back_arrow. Any
            // other code leaves the toolbar as the layout defines it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // Integer.parseInt is used, so the theme colour must be stored as a decimal
                // integer string, for example "-65536" for opaque red. A hex form such as
                // "#FF0000" would throw NumberFormatException here, and nothing catches it.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }
            // The strip is tinted for every partner whatever the background code, so it keeps the
            // brand colour even under a white toolbar.
            rlyout_red.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            Log.e("logo_url", "");
        } else {
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            img_inside_title.setVisibility(View.VISIBLE);
        }


        llyout_goto_event = (LinearLayout) findViewById(R.id.llyout_goto_event);
        llyout_checkin = (LinearLayout) findViewById(R.id.llyout_checkin);
        llyout_edit_title = (LinearLayout) findViewById(R.id.llyout_edit_title);
        llyout_edit_date = (LinearLayout) findViewById(R.id.llyout_edit_date);
        llyout_edit_agenda = (LinearLayout) findViewById(R.id.llyout_edit_agenda);
        llyout_edit_location = (LinearLayout) findViewById(R.id.llyout_edit_location);
        llyout_edit_event_type = (LinearLayout) findViewById(R.id.llyout_edit_event_type);
        llyout_edit_category = (LinearLayout) findViewById(R.id.llyout_edit_category);
        llyout_ticket_pricing = (LinearLayout) findViewById(R.id.llyout_ticket_pricing);
        llyout_cancel_event = (LinearLayout) findViewById(R.id.llyout_cancel_event);
        llyout_sales_report = (LinearLayout) findViewById(R.id.llyout_sales_report);
        llyout_checker = (LinearLayout) findViewById(R.id.llyout_checker);
        llyout_free_tickets = (LinearLayout) findViewById(R.id.llyout_free_tickets);
        llyout_ask_question = (LinearLayout) findViewById(R.id.llyout_ask_question);
        llyout_early_bird_discounts = (LinearLayout) findViewById(R.id.llyout_early_bird_discounts);
        llyout_promo_code = (LinearLayout) findViewById(R.id.llyout_promo_code);

        rlyout_row_promocode_early_dis = (RelativeLayout) findViewById(R.id.rlyout_row_promocode_early_dis);
        is_featured = (RelativeLayout) findViewById(R.id.is_featured);

        // Replaces the intent's event_id and the empty list made above with the shared CommonUtils
        // values. The details request and all handlers below use these.
        event_id = CommonUtils.event_id;
        array_room_id = CommonUtils.array_room_id;

        // Queues the details request now. Its reply arrives later and fills the fields the
        // listeners below read, so a tap before it completes sees null is_paid, matrix_room_id and
        // event_type_name.
        viewEvent_details();


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the event image opens EventDetailView in edit mode with the same extras as the
        // go-to-event row, except is_paid.
        event_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent goEventFullView = new Intent(EventAdminActivity.this, EventDetailView.class);
                goEventFullView.putExtra("page_type", "edit");
                goEventFullView.putExtra("event_id", event_id);
                goEventFullView.putExtra("is_admin", strAdmin);
                goEventFullView.putExtra("event_title", txt_name.getText().toString().trim());
                // matrix_room_id is null until the details reply arrives, so an empty string is
                // sent instead.
                if (matrix_room_id != null) {
                    goEventFullView.putExtra("matrix_room_id", matrix_room_id);
                } else {
                    goEventFullView.putExtra("matrix_room_id", "");
                }


                goEventFullView.putExtra("View_id", "0");
                goEventFullView.putExtra("admin", "1");

                goEventFullView.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(goEventFullView);
            }
        });

        // The checker, ask-question, early-bird, promo-code and cancel-event rows all show the
        // same non-cancelable Coming Soon alert titled ask_questions. Back and outside taps do not
        // close it; only its OK button does.
        llyout_checker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(EventAdminActivity.this);
                builder.setTitle(R.string.ask_questions);
                builder.setMessage(R.string.Coming_Soon)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        })
                ;

                AlertDialog alert = builder.create();

                alert.show();
            }
        });

        // Free tickets depend on the paid flag. Before the event loads nothing happens, an unpaid
        // event ("0") gets a toast, and a paid one ("1") gets a confirmation whose OK opens
        // FreeTicketContactList while this screen stays open.
        llyout_free_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_paid != null) {
                    if (is_paid.equals("0")) {
                        CommonUtils.toastLong(EventAdminActivity.this, getString(R.string.This_is_not_paid_event));

                    } else if (is_paid.equals("1")) {
                        final Dialog dialog = new Dialog(EventAdminActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.alert_box);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        TextView buttonOk = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                        buttonOk.setText(getString(R.string.ok));
                        TextView buttonCancel = (TextView) dialog.findViewById(R.id.textView_btn_cancel);
                        buttonCancel.setText(getString(R.string.cancel));
                        RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                        RelativeLayout ly_button_cancel = (RelativeLayout) dialog.findViewById(R.id.rly_button_cancel);
                        // set values for custom dialog components - text, image and button
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The message concatenates two string resources around the app name, so
                        // translations of both parts must read correctly with the app name between
                        // them.
                        textDisplayMsg.setText(getString(R.string.free_tickets_content1)+getString(R.string.app_name)+getString(R.string.free_tickets_content2));

                        ly_button_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();
                                // The contact list receives only event_id and view_id "0" as
                                // extras.
                                Intent intent_free_tickets=new Intent(EventAdminActivity.this,FreeTicketContactList.class);
                                intent_free_tickets.putExtra("event_id",event_id);
                                intent_free_tickets.putExtra("view_id","0");

                                startActivity(intent_free_tickets);

                            }

                        });

                        ly_button_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();


                            }
                        });
                        dialog.show();

                    }
                }
            }
        });

        llyout_ask_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(EventAdminActivity.this);
                builder.setTitle(R.string.ask_questions);
                builder.setMessage(R.string.Coming_Soon)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        })
                ;

                AlertDialog alert = builder.create();

                alert.show();
            }
        });


        llyout_early_bird_discounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(EventAdminActivity.this);
                builder.setTitle(R.string.ask_questions);
                builder.setMessage(R.string.Coming_Soon)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        })
                ;

                AlertDialog alert = builder.create();

                alert.show();
            }
        });

        llyout_promo_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(EventAdminActivity.this);
                builder.setTitle(R.string.ask_questions);
                builder.setMessage(R.string.Coming_Soon)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        })
                ;

                AlertDialog alert = builder.create();

                alert.show();
            }
        });


        // The lock or unlock icon explains the event type. A name other than "Public" or
        // "Private", or null before loading, leaves the message as the custom_dialog_box layout
        // defines it.
        img_icon_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(EventAdminActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_box);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                // set values for custom dialog components - text, image and button
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if ("Public".equals(event_type_name)) {

                    textDisplayMsg.setText(getString(R.string.event_type_public));
                } else if ("Private".equals(event_type_name)) {
                    textDisplayMsg.setText(getString(R.string.event_type_private));
                }
                ly_button_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.cancel();


                    }
                });
                dialog.show();
            }
        });


        // Explains the admin badge, which viewEvent_details shows only when the data's admin flag
        // is "1".
        img_icon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(EventAdminActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_dialog_box);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                // set values for custom dialog components - text, image and button
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDisplayMsg.setText(getString(R.string.This_Shows_you_arethe_admin_of_event));
                ly_button_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.cancel();


                    }
                });
                dialog.show();

            }
        });


        // The paid-status icon ignores taps until is_paid is loaded. After that, "0" and "1" pick
        // the unpaid or paid explanation, and any other value leaves the layout's text.
        img_icon_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_paid == null) return;

                final Dialog dialog = new Dialog(EventAdminActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_box);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                // set values for custom dialog components - text, image and button
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (is_paid.equals("0")) {
                    textDisplayMsg.setText(getString(R.string.UnpaidEvent));
                } else if (is_paid.equals("1")) {
                    textDisplayMsg.setText(getString(R.string.PaidEvent));
                }
                ly_button_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.cancel();


                    }
                });
                dialog.show();

            }
        });




        // Same destination as tapping the event image, with is_paid added. is_paid is null here if
        // the details have not arrived yet.
        llyout_goto_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goEventFullView = new Intent(EventAdminActivity.this, EventDetailView.class);
                goEventFullView.putExtra("page_type", "edit");
                goEventFullView.putExtra("event_id", event_id);
                goEventFullView.putExtra("event_title", txt_name.getText().toString().trim());
                goEventFullView.putExtra("is_admin", strAdmin);
                if (matrix_room_id != null) {
                    goEventFullView.putExtra("matrix_room_id", matrix_room_id);
                } else {
                    goEventFullView.putExtra("matrix_room_id", "");
                }

                goEventFullView.putExtra("View_id", "0");
                goEventFullView.putExtra("admin", "1");

                goEventFullView.putStringArrayListExtra("array_room_id", array_room_id);
                goEventFullView.putExtra("is_paid",is_paid);
                startActivity(goEventFullView);

            }
        });

        // Check-in treats every loaded value other than "0" as paid. "0" shows an explanatory
        // alert and keeps this screen open. Anything else opens Edit_Event_Checkin with from "0"
        // and finishes this activity.
        llyout_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_paid == null) return;
                if (is_paid.equals("0")) {
                    AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(EventAdminActivity.this);
                        builder.setTitle(R.string.messageevent);
                        builder.setMessage(R.string.alertcheckin)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                })
                        ;
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                else {
                    Intent checkin = new Intent(EventAdminActivity.this, Edit_Event_Checkin.class);
                    checkin.putExtra("event_id", event_id);
                    checkin.putExtra("event_title", txt_name.getText().toString().trim());
                    checkin.putStringArrayListExtra("array_room_id", array_room_id);
                    checkin.putExtra("from","0");

                    startActivity(checkin);

                    finish();
                }


            }
        });

        // The title, date, agenda and event-type editors start with no extras, and this activity
        // finishes. Whatever event data those editors use does not come from their intent.
        llyout_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent edittitle = new Intent(EventAdminActivity.this, Edit_Event_Title.class);
                startActivity(edittitle);
                finish();

            }
        });

        llyout_edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent editdate = new Intent(EventAdminActivity.this, Edit_Event_datatime.class);
                startActivity(editdate);
                finish();

            }
        });

        llyout_edit_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent agenda = new Intent(EventAdminActivity.this, Edit_Event_Agenda.class);
                startActivity(agenda);
                finish();

            }
        });

        // Location editing receives the event id, coordinates and room ids as extras. The
        // coordinates are null if the details have not loaded.
        llyout_edit_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent eventlocation = new Intent(EventAdminActivity.this, Edit_Event_Location.class);
                eventlocation.putExtra("event_id", event_id);
                eventlocation.putExtra("latitude", latitude);
                eventlocation.putExtra("longitude", longitude);
                eventlocation.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(eventlocation);
                finish();

            }
        });

        llyout_edit_event_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent eventType = new Intent(EventAdminActivity.this, Edit_Event_Type.class);
                startActivity(eventType);
                finish();

            }
        });

        // The category id travels through CommonUtils.category_id instead of an extra, and before
        // the details load it writes null there.
        llyout_edit_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent category = new Intent(EventAdminActivity.this, Edit_Event_Category.class);
                CommonUtils.category_id = category_id;
                startActivity(category);
                finish();

            }
        });

        // Ticket pricing does nothing before loading. For an unpaid event it shows a dialog whose
        // OK and cancel buttons both just close it. A paid event opens Edit_Event_Ticketpricing
        // and finishes this screen.
        llyout_ticket_pricing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (is_paid != null) {
                    if (is_paid.equals("0")) {

                        final Dialog dialog = new Dialog(EventAdminActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.cancel_event_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                        RelativeLayout ly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                        TextView tv_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                        // For partners the OK button is tinted with the theme colour, and the
                        // colour must follow the same decimal-string rule as the toolbar.
                        if (CommonUtils.partner_id != 0) {


                            ly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                        }


                        tv_btn_ok.setText(R.string.ok);
                        TextView tv_btn_no = (TextView) dialog.findViewById(R.id.textView_btn_no);
                        tv_btn_no.setText(R.string.cancel);
                        // set values for custom dialog components - text, image and button
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        textDisplayMsg.setText(getString(R.string.This_is_not_paid_event));

                        ly_button_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();


                            }
                        });

                        ly_button_no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();


                            }
                        });
                        dialog.show();


                    } else if (is_paid.equals("1")) {
                        Intent eventticketprice = new Intent(EventAdminActivity.this, Edit_Event_Ticketpricing.class);
                        startActivity(eventticketprice);
                        finish();
                    }
                }
            }
        });

        llyout_cancel_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(EventAdminActivity.this);
                builder.setTitle(R.string.ask_questions);
                builder.setMessage(R.string.Coming_Soon)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        })
                ;

                AlertDialog alert = builder.create();

                alert.show();
            }
        });

        // Sales report follows the ticket-pricing pattern. For a paid event, the title in txt_name
        // is stored in CommonUtils.event_title first, since the report screen starts without
        // extras.
        llyout_sales_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_paid != null) {
                    if (is_paid.equals("0")) {

                        final Dialog dialog = new Dialog(EventAdminActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.cancel_event_dialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
                        TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                        TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                        RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                        RelativeLayout ly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
                        TextView tv_btn_ok = (TextView) dialog.findViewById(R.id.textView_btn_ok);
                        tv_btn_ok.setText(getString(R.string.ok));

                        if (CommonUtils.partner_id != 0) {


                            ly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                        }


                        TextView tv_btn_no = (TextView) dialog.findViewById(R.id.textView_btn_no);
                        tv_btn_no.setText(getString(R.string.cancel));
                        // set values for custom dialog components - text, image and button
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        textDisplayMsg.setText(getString(R.string.This_is_not_paid_event));

                        ly_button_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();


                            }
                        });

                        ly_button_no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close dialog
                                dialog.cancel();


                            }
                        });
                        dialog.show();


                    } else if (is_paid.equals("1")) {
                        Intent eventsalesreport = new Intent(EventAdminActivity.this, Edit_Event_SalesReport.class);
                        CommonUtils.event_title = txt_name.getText().toString().trim();
                        startActivity(eventsalesreport);
                        finish();
                    }
                }
            }
        });

        // Plays the event video in VideoWebViewActivity. The icon is visible only when
        // viewEvent_details found a video_url longer than five characters.
        ivVideoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent videoPlayUrl = new Intent(EventAdminActivity.this, VideoWebViewActivity.class);
                videoPlayUrl.putExtra("videoUrl", videoUrl);
                startActivity(videoPlayUrl);
            }
        });
    }


    //Cancel event

    private void Cancel_Event() {
        // Deletes the event with a GET to the URL that HowdyUtils builds from the session access
        // token and event_id. A non-cancelable progress dialog covers the request until a reply or
        // an error dismisses it.
        String url = HowdyUtils.Event_delete(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        Log.e("event_delete_url", url);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A null body, or one starting with the literal "<HTML>", counts as failure and
                // only closes the progress dialog.
                if (s != null && !s.startsWith("<HTML>")) {

                    // isFinishing guards each dismiss, since the activity may already be closing
                    // when the network reply is delivered.
                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jobject = new JSONObject(s);


                        // This endpoint reports its outcome under "Error" with a capital E and its
                        // text under "message". Both keys are required; a missing one throws
                        // JSONException into the catch below.
                        String str_Error = jobject.getString("Error");

                        String str_message = jobject.getString("message");

                        // Success needs Error "false" and a "data" key. If Error is "false" but
                        // "data" is missing, no dialog or toast appears.
                        if (str_Error.equals("false")) {

                            if (jobject.has("data")) {

                                JSONArray jarray_data = jobject.getJSONArray("data");
                                final Dialog success_dialog = new Dialog(EventAdminActivity.this);
                                success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                success_dialog.setContentView(R.layout.custom_dialog_box);
                                success_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                success_dialog.setCanceledOnTouchOutside(false);
                                ImageView imageSuccess = (ImageView) success_dialog.findViewById(R.id.imageView_success);
                                TextView textHowdy = (TextView) success_dialog.findViewById(R.id.textView_howdy);
                                TextView textDisplayMsg = (TextView) success_dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout ly_button_ok = (RelativeLayout) success_dialog.findViewById(R.id.rly_button_ok);
                                // set values for custom dialog components - text, image and button
                                success_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textDisplayMsg.setText("Event deleted successfully");
                                ly_button_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Close dialog
                                        success_dialog.cancel();
                                        // OK on the success dialog closes this screen. If the
                                        // intent carries fromPush 1, MainActivity is started
                                        // first, the same as in onBackPressed.
                                        int fromPush = getIntent().getIntExtra("fromPush", 0);
                                        if (fromPush == 1) {
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();

                                    }
                                });
                                success_dialog.show();


                            }
                        } else {
                            // If Error is not "false", the server's message is toasted; the
                            // progress dialog was already dismissed above.
                            Toast.makeText(EventAdminActivity.this.getApplication(), str_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!EventAdminActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                } else {

                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network and HTTP errors only close the progress dialog, and no message is shown.
                if (volleyError != null) {

                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                }
            }
        });
        // The request goes on the app-wide queue from MyApplication. Right after queuing, any
        // cached response stored under this URL is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);

    }


    //Event_view
    private void viewEvent_details() {
        // Loads the event with a GET and fills the screen. Besides the visible views, it stores
        // the fields other handlers depend on and may start a tracking status call.
        String url = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);

        Log.e("eventDetailsUrl", url);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String s) {
                if (s != null && !s.startsWith("<HTML>")) {
                    Log.e("eventDetailsUrlOnResponse", s);
                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jobject = new JSONObject(s);

                        // This reply is read with a lowercase "error" key, unlike the delete and
                        // sales-report replies. "message" must also be present, or parsing jumps
                        // to the catch.
                        String error_code = jobject.getString("error");

                        String str_message = jobject.getString("message");

                        if (error_code.equals("false")) {
                            if (jobject.has("data")) {

                                JSONObject jdata = jobject.getJSONObject("data");
                                String strStart_Date = jdata.getString("date_time");

                                String strEnd_Date = jdata.getString("end_date_time");

                                // Both date_time and end_date_time must match this pattern: date,
                                // a literal T, time with seconds, then a numeric zone offset such
                                // as +0530. A mismatch throws ParseException, and the generic
                                // catch below then skips the rest of the screen fill.
                                SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ssZ");


                                final String strCurrentDate = sdftime.format(new Date());

                                Date start_date = sdftime.parse(strStart_Date);

                                Date current_date = new Date();

                                Date end_date = sdftime.parse(strEnd_Date);


                                // diff is now minus start in milliseconds. Dividing by 3,600,000
                                // gives whole hours, and dividing that by 24 gives whole days,
                                // both truncating toward zero. Examples: 30 hours after the start
                                // gives 30 then 1, 20 hours before it gives -20 then 0, and 30
                                // hours before gives -30 then -1.
                                long diff = current_date.getTime() - start_date.getTime();

                                long timeInDays = (diff / (1000 * 60 * 60)) / 24;


                                // tracking is offered while the event has not ended, from the day before it starts
                                if (end_date.getTime() > current_date.getTime()) {

                                    // Days 0 or 1 cover the span from just under 24 hours before
                                    // the start to just under 48 hours after it. The else branch
                                    // adds any moment after the start, so while the event has not
                                    // ended, a call is made from about a day before the start
                                    // onward. With the start 30 hours away (days -1), no call is
                                    // sent.
                                    if (timeInDays == 1 || timeInDays == 0) {

                                        track_viewcall();

                                    } else {

                                        if (current_date.getTime() > start_date.getTime()) {

                                            track_viewcall();
                                        }
                                    }
                                }


                                // This local shadows the event_id field, so the field keeps the
                                // CommonUtils value.
                                String event_id = jdata.getString("id");
                                String name = jdata.getString("title");
                                String location = jdata.getString("description");
                                String city = jdata.getString("address");
                                String is_active = jdata.getString("is_active");
                                String guest_invite = jdata.getString("guest_invite");
                                 // is_paid is written to the field part-way through parsing. If a
                                 // later getString throws, is_paid is already set while the views
                                 // below stay unfilled.
                                 is_paid = jdata.getString("is_paid");
                                String is_guest = jdata.getString("is_guest");
                                String description = jdata.getString("event_description");
                                String website_url = jdata.getString("website_url");
                                // Kept on the field for the play-button handler.
                                videoUrl = jdata.getString("video_url");
                                String is_featuredevent = jdata.getString("is_featured_event");


                                // The featured badge shows for values "1" and "2" and hides for
                                // anything else.
                                if (is_featuredevent.equals("1") || is_featuredevent.equals("2")) {

                                    is_featured.setVisibility(View.VISIBLE);
                                } else {

                                    is_featured.setVisibility(View.GONE);
                                }
                                String draft = jdata.getString("is_draft");
                                latitude = jdata.getString("latitude");
                                longitude = jdata.getString("longitude");
                                category_id = jdata.getString("category_id");
                                // These four fields are read later by the location, category and
                                // detail handlers.
                                matrix_room_id=jdata.getString("matrix_room_id");


                                JSONObject jobj_event_type = jdata.getJSONObject("event_type");
                                String event_type_id = jobj_event_type.getString("id");
                                // event_type_name feeds both the lock icon below and the
                                // type-explanation dialog.
                                event_type_name = jobj_event_type.getString("name");

                                // "user" and its "user_profile" must exist as nested objects. From
                                // them, only first_name is shown, in the "By" line.
                                JSONObject jobj_user = jdata.getJSONObject("user");
                                String user_id = jobj_user.getString("id");

                                JSONObject jobj_user_profile = jobj_user.getJSONObject("user_profile");
                                String user_profile_id = jobj_user_profile.getString("id");
                                String first_name = jobj_user_profile.getString("first_name");


                                // event_date and event_month are locals that shadow the fields of
                                // the same names, so those fields keep their earlier values.
                                String event_date = jdata.getString("event_date");

                                String event_month = jdata.getString("event_month");
                                // This int local shadows the RadioButton field named fixtures; it
                                // decides between the single image and the two team images.
                                int fixtures=jdata.getInt("fixtures");


                                // team_a and team_b become the image sources for the two-team
                                // header when fixtures is non-zero.
                                if (jdata.getString("team_a") != null){
                                    team_a = jdata.getString("team_a");
                                }
                                else
                                {
                                    team_a=jdata.getString("team_a");
                                }
                                if (jdata.getString("team_a") != null) {
                                    team_b = jdata.getString("team_b");
                                }
                                else
                                {
                                    team_b=jdata.getString("team_b");
                                }


                                // EventDate keeps the day text as received from the server.
                                EventDate=event_date;



                                // Turns the three-letter English month abbreviation into a
                                // two-digit month, so "Mar" gives "03". Any other abbreviation
                                // leaves EventMonth at its previous value.
                                if (event_month.equals("Jan")) {
                                    EventMonth = "01";
                                } else if (event_month.equals("Feb")) {
                                    EventMonth = "02";
                                } else if (event_month.equals("Mar")) {
                                    EventMonth = "03";
                                } else if (event_month.equals("Apr")) {
                                    EventMonth = "04";
                                } else if (event_month.equals("May")) {
                                    EventMonth = "05";
                                } else if (event_month.equals("Jun")) {
                                    EventMonth = "06";
                                } else if (event_month.equals("Jul")) {
                                    EventMonth = "07";
                                } else if (event_month.equals("Aug")) {
                                    EventMonth = "08";
                                } else if (event_month.equals("Sep")) {
                                    EventMonth = "09";
                                } else if (event_month.equals("Oct")) {
                                    EventMonth = "10";
                                } else if (event_month.equals("Nov")) {
                                    EventMonth = "11";
                                } else if (event_month.equals("Dec")) {
                                    EventMonth = "12";
                                }


                                // The event time is stored twice: in event_time for display and in
                                // eventTimeForTimePicker.
                                event_time = jdata.getString("event_time");
                                eventTimeForTimePicker = jdata.getString("event_time");

                                String admin = jdata.getString("admin");
                                String image_url = jdata.getString("image_url");


                                // Takes the clock part before the first space and splits it at
                                // colons, so "07:30 PM" gives "07:30", then ["07","30"]. A value
                                // with no space is split whole.
                                String start_event = event_time.split(" ")[0];


                                String[] event_timearray = start_event.split(":");


                                // The header uses fixed English prefixes "By " and "Venue: ", and
                                // the venue line shows the "description" field.
                                txt_by_name.setText("By " + first_name);
                                txt_name.setText(name);
                                txt_address.setText("Venue: " + location);


                                // Shown as month, then day; event_month "Mar" and event_date "05"
                                // give "Mar 05".
                                txt_month_and_date.setText(event_month+" "+ event_date);
                                txt_time.setText(event_time);

                                // fixtures 0 means one event image; any other value hides it and
                                // shows team_a and team_b side by side. Glide shows howdy_noimg
                                // while loading and when a load fails.
                                if (fixtures==0) {
                                    event_img.setVisibility(View.VISIBLE);
                                    team_list_img.setVisibility(View.GONE);

                                    Glide.with(getApplicationContext()).load(image_url).apply(new RequestOptions()
                                            .error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).into(event_img);


                                } else {
                                    team_list_img.setVisibility(View.VISIBLE);
                                    event_img.setVisibility(View.GONE);
                                    Glide.with(getApplicationContext()).load(team_a).apply(new RequestOptions()
                                            .error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg))

                                            .into(event_img_teama);
                                    Glide.with(getApplicationContext()).load(team_b).apply(new RequestOptions()
                                            .error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).into(event_img_teamb);
                                }

// event type View
                                if (event_type_name != null) {
                                    if (event_type_name.equals("Public")) {
                                        img_icon_1.setBackgroundResource(R.drawable.icon_unlock);
                                    } else if (event_type_name.equals("Private")) {
                                        img_icon_1.setBackgroundResource(R.drawable.icon_lock);
                                    } else {
                                        img_icon_1.setVisibility(View.GONE);
                                    }
                                }


                                //role admin view


                                if (admin != null) {
                                    if (admin.equals("1")) {

                                        if (draft.equals("0")){
                                            draft_img.setVisibility(View.GONE);
                                        }else{
                                            draft_img.setVisibility(View.VISIBLE);
                                        }

                                        img_icon_2.setVisibility(View.VISIBLE);
                                        img_icon_5.setVisibility(View.GONE);
                                        img_icon_6.setVisibility(View.GONE);
                                    } else if (admin.equals("0")) {
                                        img_icon_2.setVisibility(View.GONE);
                                        img_icon_6.setVisibility(View.VISIBLE);

                                    }
                                }
// Ispaid
                                if (is_paid != null) {
                                    if (is_paid.equals("0")) {
                                        img_icon_3.setVisibility(View.GONE);
                                        img_icon_4.setVisibility(View.GONE);
                                        rlyout_row_promocode_early_dis.setVisibility(View.GONE);
                                    } else if (is_paid.equals("1")) {
                                        img_icon_3.setVisibility(View.VISIBLE);
                                        rlyout_row_promocode_early_dis.setVisibility(View.VISIBLE);
                                    }
                                }

                                // video_url view

                                if (videoUrl.length() > 5) {
                                    ivVideoIcon.setVisibility(View.VISIBLE);
                                } else {
                                    ivVideoIcon.setVisibility(View.GONE);
                                }


                            }


                        } else {

                            // A server-side error shows its message as a toast; the progress
                            // dialog is already closed at this point.
                            Toast.makeText(getApplicationContext(), str_message, Toast.LENGTH_SHORT).show();


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!EventAdminActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } else {

                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A network or HTTP error only closes the progress dialog, and the screen stays
                // unfilled.
                if (volleyError != null) {

                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                }
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);

    }



    //******************** POST METHODS *********************//


    private void DateandTime_edit() {
        // Posts a new date and time for the event as form data. The value is str_date and str_time
        // joined by one space, read from the fields when Volley builds the body.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {


                // Only a null body counts as failure here. Otherwise the progress dialog closes
                // before parsing, so the JSONException path needs no dismiss of its own.
                if (response != null) {
                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }

                    try {
                        JSONObject jobject = new JSONObject(response);

                        // Success needs Error "false" and a "data" object. Success without data
                        // toasts "No data", and any other Error value toasts the server's message.
                        String strError = jobject.getString("Error");

                        if (strError.equals("false")) {
                            if (jobject.has("data")) {

                                JSONObject jdata = jobject.getJSONObject("data");


                                final Dialog success_dialog = new Dialog(EventAdminActivity.this);
                                success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                success_dialog.setContentView(R.layout.custom_dialog_box);
                                success_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                success_dialog.setCanceledOnTouchOutside(false);
                                ImageView imageSuccess = (ImageView) success_dialog.findViewById(R.id.imageView_success);
                                TextView textHowdy = (TextView) success_dialog.findViewById(R.id.textView_howdy);
                                TextView textDisplayMsg = (TextView) success_dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout ly_button_ok = (RelativeLayout) success_dialog.findViewById(R.id.rly_button_ok);
                                // set values for custom dialog components - text, image and button
                                success_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textDisplayMsg.setText("Event updated successfully");
                                ly_button_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Close dialog
                                        success_dialog.cancel();

                                    }
                                });
                                success_dialog.show();
                            } else {
                                CommonUtils.toastShort(EventAdminActivity.this, "No data");
                            }
                        } else {
                            CommonUtils.toastShort(EventAdminActivity.this, jobject.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                else {

                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError != null) {
                    if (!EventAdminActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            // Volley calls getParams to build the POST body, and date_time is the only parameter.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("date_time", str_date + " " + str_time);

                return params;
            }

            // Declares the URL-encoded form content type to match the parameters above.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };


        // Queued on the shared app queue, then any cached response for this URL is removed.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);


    }








    @Override
    public void onBackPressed() {
        // The default back handling runs first. Then, if the intent has fromPush 1, MainActivity
        // is started before the activity finishes.
        super.onBackPressed();
        int fromPush = getIntent().getIntExtra("fromPush", 0);
        if (fromPush == 1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Interrupts the thread only when the field holds a live one. interrupt only signals the
        // thread and does not wait for it to stop.
        if (showUnReadMsgThread != null && showUnReadMsgThread.isAlive()) {
            showUnReadMsgThread.interrupt();
        }
    }


    /**
     * Converts a time in the given pattern to 24-hour form and splits it for a time picker. With
     * pattern "hh:mm a" and "07:30 PM", the parse gives 19:30, so hourForTimePicker becomes "19"
     * and minForTimePicker "30". Locale.US makes AM/PM parse in English, and on ParseException
     * both fields keep their earlier values.
     */
    private void converting12HrsTo24Hrs(String hours, String theTime) {

        try {
            DateFormat readFormat = new SimpleDateFormat(hours, Locale.US);
            DateFormat writeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            String date = null;
            Date parsed = readFormat.parse(theTime);
            date = writeFormat.format(parsed);

            // "HH:mm" formats to five characters, so characters 0–1 are the hour and 3–4 the
            // minute.
            minForTimePicker = date.substring(3, 5);
            hourForTimePicker = date.substring(0, 2);

        } catch (ParseException e) {
            e.printStackTrace();

        }
    }








    /*
     *  Sale report event
     * */
    private void sales_report_viewcall() {
        // Checks for sold tickets before cancelling. Error "false" with a non-empty
        // purchase_detail array shows the refusal dialog, and Error "true" shows the confirmation.
        // Error "false" with no purchases does nothing, and no progress dialog is shown.
        String salesreport = HowdyUtils.Event_sales_report(LoginSessionManagement.getAccessToken(getApplicationContext()), event_id);
        StringRequest request = new StringRequest(Request.Method.GET, salesreport, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                {

                    if (s != null && !s.startsWith("<HTML>")) {
                        Log.e("inCancel_onResponse", s);
                        try {
                            JSONObject jobject = new JSONObject(s);

                            String error_obj = jobject.getString("Error");
                            String message = jobject.getString("message");
                            if (error_obj.equals("false")) {
                                if (jobject.has("purchase_detail")) {


                                    JSONArray jarray = jobject.getJSONArray("purchase_detail");

                                    if (jarray.length() > 0) {


                                        notableto_Cancel_Event();
                                    }
                                }
                            } else if (error_obj.equals("true")) {
                                cancel_event();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so a failed check shows the user no dialog.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(salesreport);


    }


    /**
     * Asks the organiser to confirm the cancellation. OK calls Cancel_Event before closing this
     * dialog, and Cancel_Event then shows its own progress dialog for the request.
     */
    private void cancel_event() {


        final Dialog dialog = new Dialog(EventAdminActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_event_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
        TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
        TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
        RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        RelativeLayout ly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
        // set values for custom dialog components - text, image and button
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDisplayMsg.setText("Are you sure want to cancel this event.");

        ly_button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cancel_Event();
                dialog.cancel();


            }
        });

        ly_button_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.cancel();


            }
        });

        dialog.show();


    }


    /**
     * Tells the organiser the event cannot be cancelled because tickets were bought. Only the OK
     * button has a listener, and it just closes the dialog.
     */
    private void notableto_Cancel_Event() {
        final Dialog dialog = new Dialog(EventAdminActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_event_ok);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageSuccess = (ImageView) dialog.findViewById(R.id.imageView_success);
        TextView textHowdy = (TextView) dialog.findViewById(R.id.textView_howdy);
        TextView textDisplayMsg = (TextView) dialog.findViewById(R.id.textView_display_msg);
        RelativeLayout ly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
        RelativeLayout ly_button_no = (RelativeLayout) dialog.findViewById(R.id.rly_button_no);
        // set values for custom dialog components - text, image and button
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDisplayMsg.setText("Event tickets are puchased by user.So,you are not allow to cancel this event");

        ly_button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.cancel();


            }
        });
        dialog.show();

    }

    /**
     * Sends the current trackData to the geo-tracking endpoint for this event and updates the
     * Track button from the reply.
     */
    private void track_viewcall(){

        // The URL carries the access token, the object type "event", event_id and the current
        // state.
        String geotrackapi =HowdyUtils.geotrackstartApi(LoginSessionManagement.getAccessToken(getApplicationContext()),"event",event_id , trackData);
        Log.e("Track hit", geotrackapi);
        StringRequest request = new StringRequest(Request.Method.GET, geotrackapi, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                if (s != null && !s.startsWith("<HTML>")) {

                    Log.e("inCancel_onResponse", s);

                    try {

                        JSONObject jobject = new JSONObject(s);
                        // This reply nests its error as an object with an int "code". 0 means
                        // success, and any other code leaves the button and trackData unchanged.
                        JSONObject jerroObject = jobject.getJSONObject("error");
                        int errorcode = jerroObject.getInt("code");

                        if (errorcode == 0) {

                            // Only the first entry of the data array is read. An empty array
                            // throws JSONException, and trackData keeps the value that was sent.
                            JSONArray jarray = jobject.getJSONArray("data");

                            JSONObject jobj = jarray.getJSONObject(0);

                            // The reply's track value replaces trackData, so the server sets the
                            // state the next button tap starts from.
                            trackData = jobj.getString("track");

                            // "start" relabels the button Stop and shows it, "end" hides it, and
                            // an empty value shows it with its current label. Any other value
                            // leaves the button as it is.
                            if (trackData.equals("start")) {
                                track_btn.setText(getResources().getString(R.string.Stop));
                                track_btn.setVisibility(View.VISIBLE);

                            } else if (trackData.equals("end")) {
                                track_btn.setVisibility(View.GONE);
                            } else if (trackData.equals("")) {
                                track_btn.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        });

        // The request is handed to CommonUtils.timeOutError with its URL instead of being added to
        // the queue here.
        CommonUtils.timeOutError(getApplicationContext(), geotrackapi,request);

    }


}
