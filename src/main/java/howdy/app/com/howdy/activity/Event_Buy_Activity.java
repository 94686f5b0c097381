/*
 * Shows one event to the signed-in user and lets them respond to it. The user can buy a ticket,
 * accept with guests, decline, set an alert, donate, invite contacts or groups, or report or block
 * the event's creator. onCreate reads the event id from the launching intent into
 * CommonUtils.event_id, themes the toolbar, and starts two Volley GETs, viewEvent_details and
 * Group_list_view. Their callbacks fill the views and the fields events_id, title, is_paid,
 * currency_type, stop_selling and user_id, plus the group lists, which the click handlers read
 * later. Each network action builds its URL with HowdyUtils and the session access token, shows a
 * non-cancelable progress dialog, then either shows a result dialog or starts another screen,
 * usually finishing this one. The event id, show id, currency and room ids reach later screens
 * both as intent extras and through static fields of CommonUtils.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps the server's event data in instance fields so that click handlers running after the
 * response can use it. The static fields and the CommonUtils statics it writes are shared with
 * other screens and outlive this instance.
 */
public class Event_Buy_Activity extends HowdyAppCompatActivity {
    private Context context;

    LinearLayout donatelay;
    TextView txt_adds, txt_address, txt_month_and_date, txt_time, txt_ticket_price_start_end, txt_count, txt_guests, txt_month_date, txt_description, tvDescriptionTitle;
    ImageView img_plus, img_minus, img_me, img_info, img_buy, img_back_arrow, img_inside_title, img_inside_title_subdomain, img_close, img_icon_6, img_icon_5, img_info_icon, img_alert, event_img, event_img_teama, event_img_teamb;
    RelativeLayout rly_back_arrow, rly_txt_round_bg, is_featured, rlyout_ticket_txt, headerlogo;
    View rlyout_top;
    ArrayList<String> Group_invite_ArrayList;
    JSONArray Group_invite_ArrayList_id;
    JSONArray jsonArray, jsonArrayOfEventPermission;
    LinearLayout team_list_img;
    RelativeLayout rlInviteContacts;
    Toolbar toolbar;
    Button donate, img_btn_next;
    /**
     * Guest count mirrored in txt_count. It starts at 0, img_plus raises it, and img_minus first
     * resyncs it from the text before lowering it, so the buttons never take it below 0.
     */
    int count = 0;
    /**
     * Reset to 0 each time the payby dialog opens and set to 1 as soon as either radio button
     * there becomes checked.
     */
    public int publicdata;
    /**
     * Integer copy of the event's "is_donate" field. A value of 1 shows the donate section, and
     * the value is also written to the GET_GROUPS preferences as a string.
     */
    int is_donate;
    /**
     * Static, so every instance shares these values and they persist after this activity finishes.
     * currency_type is overwritten by each details response; this class only reads show_id and
     * forwards it to later screens and CommonUtils.
     */
    public static String show_id, currency_type;
    /**
     * Room ids taken from the launching intent and passed on unchanged to the agenda, contact
     * picker, detail and payment screens.
     */
    public static ArrayList<String> array_room_id;
    /**
     * Static handle set to the current instance in onCreate.
     */
    public static Activity eventBuyActivityObject;
    /**
     * Filled from the details response. stop_selling starts as "", so buy, decline and alert stay
     * allowed until a response sets it to "1". Question_track_status stays "" until Question_track
     * stores a status.
     */
    String event_type_name, title, events_id, team_a, team_b, user_id, Question_track_status = "", is_paid, matrix_room_id, eventTitleForInviteContacts, videoUrl, stop_selling = "", payment_gateway;
    ImageView ivVideo;

    /* Permissions requested before picking contacts */
    String perms[] = {Manifest.permission.READ_CONTACTS};
    /**
     * Passed to requestPermissions in inviteFrom. onRequestPermissionsResult acts only on this
     * value, case 200.
     */
    int permsRequestCode = 200;


    /**
     * The launching intent must carry the String extra "event_id". It may also carry
     * "array_room_id" and the int "fromPush". The two requests started below run at the same time,
     * each with its own progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_buy);
        // The static activity field must be set before inviteFrom or payby run, because both use
        // it as the dialog context.
        activity = this;

        // Window enter transitions exist only from API 21. Older devices open the screen without
        // the slide-from-bottom animation.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Transition slide = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom);
            getWindow().setEnterTransition(slide);

        }
        eventBuyActivityObject = this;
        array_room_id = new ArrayList<>();

        // Required extra: getStringExtra returns null when "event_id" is absent. The trimmed value
        // is what every URL and later extra uses.
        CommonUtils.event_id = getIntent().getStringExtra("event_id").trim();

        // Replaces the empty list created just above. When the intent has no "array_room_id", this
        // field becomes null.
        array_room_id = getIntent().getStringArrayListExtra("array_room_id");
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = findViewById(R.id.headerlogo);
        img_inside_title = findViewById(R.id.header_logo);
        img_inside_title_subdomain = findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_btn_next = findViewById(R.id.img_btn_next);
        img_btn_next.setVisibility(View.GONE);
        event_img = findViewById(R.id.event_img);
        ivVideo = findViewById(R.id.iv_home_event_list_video);
        txt_adds = findViewById(R.id.txt_adds);
        txt_address = findViewById(R.id.txt_address);
        txt_month_and_date = findViewById(R.id.txt_month_and_date);
        txt_month_date = findViewById(R.id.txt_month_date);
        txt_time = findViewById(R.id.txt_time);
        donatelay = findViewById(R.id.donatelay);
        rlyout_ticket_txt = findViewById(R.id.rlyout_ticket_txt);

        img_me = findViewById(R.id.img_me);
        txt_ticket_price_start_end = findViewById(R.id.txt_ticket_price_start_end);
        tvDescriptionTitle = findViewById(R.id.txt_description_title);
        txt_description = findViewById(R.id.txt_description);
        rlInviteContacts = findViewById(R.id.rl_event_buy_invite_contacts);

        img_info = findViewById(R.id.img_info);
        img_close = findViewById(R.id.img_close);
        img_buy = findViewById(R.id.img_buy);
        img_alert = findViewById(R.id.img_alert);
        img_icon_6 = findViewById(R.id.img_icon_6);
        img_icon_5 = findViewById(R.id.img_icon_5);
        txt_guests = findViewById(R.id.txt_guests);
        img_plus = findViewById(R.id.img_plus);
        txt_count = findViewById(R.id.txt_count);
        rly_txt_round_bg = findViewById(R.id.rly_txt_round_bg);
        img_minus = findViewById(R.id.img_minus);
        img_info_icon = findViewById(R.id.img_info_icon);
        is_featured = findViewById(R.id.is_featured);
        event_img_teama = findViewById(R.id.event_img_teama);
        event_img_teamb = findViewById(R.id.event_img_teamb);
        team_list_img = findViewById(R.id.team_list_img);
        toolbar = findViewById(R.id.toolbar);
        donatelay = findViewById(R.id.donatelay);
        donate = findViewById(R.id.donate);
        // A nonzero partner_id switches to partner branding. The logo comes from the session's
        // logo URL via Picasso, and the toolbar style comes from the stored background code.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(img_inside_title_subdomain);

            // Background codes: "0" gives a white toolbar with back_arrow, "1" the theme color
            // with back_arrow_icon, and "2" the theme color with back_arrow. Any other code leaves
            // the toolbar as the layout defines it. The theme color goes through Integer.parseInt,
            // so it must be stored as a decimal color int such as "-16777216" (0xFF000000, opaque
            // black). A hex string like "#FF0000" would throw NumberFormatException.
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
            // The donate button also takes the theme color, so the same decimal-int format is
            // required here.
            donate.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

            Log.e("logo_url", "");

        } else {
            // Without a partner, the default drawable, white text and the standard header logo are
            // used.
            donate.setBackgroundResource(R.drawable.bg_event_type_fill_color);
            donate.setTextColor(Color.parseColor("#FFFFFF"));
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // Both requests are queued here. The details response fills the fields the buttons below
        // depend on, and the group response fills the lists that the invite_groups option passes
        // on.
        viewEvent_details();
        Group_list_view();

        // Opens WalletAddcash with the "donate" and "event" markers. It passes events_id, the id
        // from the details response, which stays null until that response is handled.
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WalletAddcash.class);
                intent.putExtra("donate", "donate");
                intent.putExtra("event", "event");
                intent.putExtra("event_id", events_id);
                startActivity(intent);
            }
        });

        // Shows a confirmation dialog. Only its OK button calls blockUser, which acts on user_id,
        // the event creator's id from the details response.
        img_icon_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Event_Buy_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cancel_event_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                ImageView imageSuccess;
                TextView  messageText;

                RelativeLayout okButton, noButton;

                imageSuccess = dialog.findViewById(R.id.imageView_success);

                messageText = dialog.findViewById(R.id.textView_display_msg);
                okButton = dialog.findViewById(R.id.rly_button_ok);
                noButton = dialog.findViewById(R.id.rly_button_no);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageText.setText(getString(R.string.cantunblockevent));


                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        blockUser();
                    }
                });

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        // One-button dialog showing the offensive-content question. OK only closes it; no request
        // is sent.
        img_icon_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Event_Buy_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_box);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                ImageView imageSuccess;
                TextView howdyText, messageText;
                RelativeLayout okButton;

                imageSuccess = dialog.findViewById(R.id.imageView_success);
                howdyText = dialog.findViewById(R.id.textView_howdy);

                messageText = dialog.findViewById(R.id.textView_display_msg);
                okButton = dialog.findViewById(R.id.rly_button_ok);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                messageText.setText(getString(R.string.Doyoufindthieventoritscontentoffensive));


                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });

                dialog.show();
            }
        });

        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event_Buy_Activity.this.onBackPressed();
            }
        });

        // Opens the agenda with the event id, title, show id and room ids, then finishes, so going
        // back from the agenda does not return to this screen.
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Event_Buy_Activity.this, ViewAgenda_Activity.class);
                i.putExtra("event_id", CommonUtils.event_id);
                i.putExtra("event_title", title);
                i.putExtra("show_id", show_id);
                i.putStringArrayListExtra("array_room_id", array_room_id);
                startActivity(i);
                finish();
            }
        });

        // Declining is refused with a toast while stop_selling is "1". Otherwise Reject_call sends
        // the current guest count.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stop_selling.equals("1")) {
                    Log.e("stop_selling_ticket", "stop_selling_ticket = 1");
                    Toast.makeText(getApplicationContext(), "You are not allowed to change the status of this event.Event Opening time was closed", Toast.LENGTH_SHORT).show();
                } else {
                    Reject_call();
                }
            }
        });

        // Blocked with a toast while stop_selling is "1". For a paid event (is_paid "1"), a
        // non-INR currency goes straight to payment. For an INR event, payment is direct only when
        // the session user name contains "+91"; otherwise the conversion runs first. A free event
        // ("0") calls Success_Accept_Call, and any other is_paid value does nothing.
        img_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("img_buy", "img_buy");
                if (stop_selling.equals("1")) {
                    Log.e("selling", stop_selling);
                    Log.e("stop_selling_ticket", "stop_selling_ticket = 1");
                    Toast.makeText(getApplicationContext(), "You are not allowed to change the status of this event.Event Opening time was closed", Toast.LENGTH_SHORT).show();
                } else {
                    // is_paid and currency_type are assigned in viewEvent_details, so they hold
                    // server values only once that response has been handled.
                    if (is_paid.equals("1")) {
                        Log.e("is_paid", is_paid);
                        // The session user name is checked for the "+91" prefix to choose between
                        // direct payment and conversion.
                        String country_code_check = LoginSessionManagement.getUserName(Event_Buy_Activity.this);
                        if (currency_type.equals("INR")) {
                            if (country_code_check.contains("+91")) {
                                callTicketPayActivity();
                                Log.e("currenytype", currency_type);
                                Log.e("is_paid", "is_paid");
                            } else {
                                // INR events are paid in USD by users without an Indian number
                                String splitUrl = HowdyUtils.covert_inr_usd(LoginSessionManagement.getAccessToken(getApplicationContext()), "1", "/INR/USD");
                                // covert_int_to_usd requests the USD value of 1 INR and opens the
                                // payment screen with that value kept in
                                // CommonUtils.converted_decimal.
                                covert_int_to_usd(splitUrl);
                                Log.e("is_paid1", "is_paid");
                            }
                        } else {
                            callTicketPayActivity();
                            Log.e("is_paid2", "is_paid");

                        }
                    } else if (is_paid.equals("0")) {
                        Success_Accept_Call();
                    }
                }
            }
        });

        img_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stop_selling.equals("1")) {
                    Log.e("stop_selling_ticket", "stop_selling_ticket = 1");
                    Toast.makeText(getApplicationContext(), "You are not allowed to change the status of this event.Event Opening time was closed", Toast.LENGTH_SHORT).show();
                } else {
                    Alert();
                }
            }
        });

        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field drives the text. For example, two taps from 0 give 1 and then 2, and
                // txt_count shows "2".
                count = count + 1;
                txt_count.setText(String.valueOf(count));
            }
        });

        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the text reads "0". Otherwise it parses the text back into
                // count before lowering it, keeping field and text in step; for example, "2"
                // becomes count 2, then 1, and the text shows "1".
                if (!txt_count.getText().toString().trim().equals("0")) {
                    count = Integer.parseInt(txt_count.getText().toString().trim());
                    count = count - 1;
                    txt_count.setText(String.valueOf(count));
                }
            }
        });

        rlInviteContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raises the global CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC flag, then opens the
                // invite chooser.
                CommonUtils.NAV_EVENT_BUY_TO_CONTACT_PIC = true;
                inviteFrom();
            }
        });

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoUrl comes from the details response. This icon is visible only when that
                // URL is neither "" nor "null".
                Intent intent = new Intent(Event_Buy_Activity.this, VideoWebViewActivity.class);
                intent.putExtra("videoUrl", videoUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * Static context for the inviteFrom and payby dialogs, assigned in onCreate. Being static, it
     * always points at the most recently created instance.
     */
    static public Activity activity;

    /**
     * Chooser dialog with contacts, groups and cancel options. Each option dismisses the dialog
     * after acting.
     */
    public void inviteFrom() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.invite_from, null);

        TextView invite_contacts, invite_groups;
        Button cancel;
        invite_contacts = dialogView.findViewById(R.id.invite_contacts);
        invite_groups = dialogView.findViewById(R.id.invite_groups);
        cancel = dialogView.findViewById(R.id.cancel);

        invite_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and above, READ_CONTACTS is requested on every tap, and the picker
                // opens later from onRequestPermissionsResult. Below API 23 the picker starts
                // immediately with only the event id and the two markers. For example, API 22
                // makes canMakeSmores false and takes the direct path.
                if (canMakeSmores()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    }
                } else {
                    Intent intent = new Intent(Event_Buy_Activity.this, MultipleContactActivity.class);
                    intent.putExtra("event_id", CommonUtils.event_id);
                    intent.putExtra("contact_pick", "events");
                    intent.putExtra("add_from", "event_buy");
                    startActivity(intent);
                }

                dialogBuilder.dismiss();
            }
        });

        invite_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Event_Buy_Activity.this, GroupInviteList.class);
                // Sends the group titles as a serializable list and the id/title JSONArray as its
                // text form, for example [{"id":"7","title":"Runners"}]. Both are null if no group
                // response has been handled yet.
                i.putExtra("Group_My_ArrayList", Group_invite_ArrayList);
                i.putExtra("Group_My_ArrayList_id", String.valueOf(Group_invite_ArrayList_id));
                i.putExtra("event_id", CommonUtils.event_id);
                startActivity(i);
                dialogBuilder.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * Copies show id, currency and room ids into CommonUtils and sets offline to "0" before
     * starting Ticket_PayActivity. The intent carries events_id and "backpress" = "event_buy".
     * This activity then finishes.
     */
    private void callTicketPayActivity() {
        Intent i = new Intent(this, Ticket_PayActivity.class);
        i.putExtra("event_id", events_id);
        i.putExtra("backpress", "event_buy");
        CommonUtils.event_id = CommonUtils.event_id;
        CommonUtils.show_id = show_id;
        CommonUtils.currency_type = currency_type;
        CommonUtils.array_room_id = array_room_id;
        CommonUtils.offline = "0";
        CommonUtils.eventscurrencytype = currency_type;
        startActivity(i);
        finish();
    }

    /**
     * Sends a GET that targets type "event", the current event id and the creator's user_id. The
     * response's "Error" key decides the outcome: "false" shows a result dialog, any other value
     * shows the server message as a toast.
     */
    private void blockUser() {
        String blockurl = HowdyUtils.blockuser(LoginSessionManagement.getAccessToken(getApplicationContext()), "event", CommonUtils.event_id, user_id);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, blockurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // A body that starts exactly with "<HTML>" is treated as non-JSON, and
                            // only the progress dialog is closed. The test is case-sensitive:
                            // "<html>" goes on to JSON parsing, which throws and is caught below.
                            if (!response.startsWith("<HTML>")) {
                                // Dismissal is skipped once the activity is finishing, because its
                                // window may already be gone.
                                if (!isFinishing())
                                    dialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String error = jsonObject.getString("Error");
                                    String message = jsonObject.getString("message");


                                    if (error.equals("false")) {
                                        final Dialog dialog = new Dialog(Event_Buy_Activity.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_box);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        dialog.setCanceledOnTouchOutside(false);

                                        ImageView imageSuccess;
                                        TextView howdyText, messageText;
                                        RelativeLayout okButton;

                                        imageSuccess = dialog.findViewById(R.id.imageView_success);
                                        howdyText = dialog.findViewById(R.id.textView_howdy);


                                        messageText = dialog.findViewById(R.id.textView_display_msg);
                                        okButton = dialog.findViewById(R.id.rly_button_ok);

                                        // Two known server messages, compared ignoring case, are
                                        // replaced by localized strings. Any other message is
                                        // shown as sent.
                                        if (message.equalsIgnoreCase("Event user already blocked")) {
                                            messageText.setText(getString(R.string.Useralreadyblocked));
                                        } else if (message.equalsIgnoreCase("Event user blocked successfully")) {
                                            messageText.setText(getString(R.string.Userblockedsuccessfully));
                                        } else {
                                            messageText.setText(message);
                                        }

                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        });
                                        dialog.show();

                                    } else {
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (!isFinishing())
                                        dialog.dismiss();
                                }
                            } else {
                                if (!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        // Uses the application-wide queue and then removes any cache entry stored under this URL.
        // Volley delivers both listeners on the main thread.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);
        queue.getCache().remove(blockurl);
    }

    /**
     * GETs the event. This response signals failure with a lowercase "error" key. On "false" with
     * a "data" object, the code fills the fields and views from it. Every getString or getInt on a
     * missing key throws JSONException: the catch skips all remaining steps, and views set before
     * the failing key keep their new values.
     */
    private void viewEvent_details() {
        String eventBuyUrl = HowdyUtils.Event_View_list_data(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        Log.e("eventBuyUrl", eventBuyUrl);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        @SuppressLint("SetTextI18n") StringRequest stringRequest = new StringRequest(Request.Method.GET, eventBuyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (!response.startsWith("<HTML>")) {
                                Log.e("eventBuyUrlOnResponse", response);
                                // The spinner is closed before parsing, so a parse failure cannot
                                // leave it on screen.
                                if (!isFinishing())
                                    dialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String error = jsonObject.getString("error");
                                    String message = jsonObject.getString("message");
                                    String ticket_lower, ticket_higher, event_description;

                                    if (error.equals("false")) {
                                        if (jsonObject.has("data")) {
                                            JSONObject get_obj = jsonObject.getJSONObject("data");
                                            events_id = get_obj.getString("id");
                                            Log.e("id", events_id);

                                            title = get_obj.getString("title");
                                            Log.e("title", title);
                                            String venue_name = get_obj.getString("description");
                                            Log.e("description", venue_name);
                                            String address = get_obj.getString("address");
                                            Log.e("address", address);
                                            String is_active = get_obj.getString("is_active");
                                            Log.e("is_active", is_active);
                                            String guest_invite = get_obj.getString("guest_invite");
                                            Log.e("guest_invite", guest_invite);
                                            is_paid = get_obj.getString("is_paid");
                                            Log.e("is_paid", is_paid);
                                            String is_guest = get_obj.getString("is_guest");
                                            event_description = get_obj.getString("event_description");
                                            get_obj.getString("website_url");

                                            String is_featured_event = get_obj.getString("is_featured_event");
                                            is_donate = get_obj.getInt("is_donate");
                                            Log.e("eventbuyisdonate", String.valueOf(is_donate));
                                            // Only an is_donate of exactly 1 shows the donate
                                            // section; every other integer hides it.
                                            if (is_donate == 1) {
                                                donatelay.setVisibility(View.VISIBLE);
                                            } else {
                                                donatelay.setVisibility(View.GONE);
                                            }
                                            // Featured values "1" and "2" both show the badge; any
                                            // other value hides it.
                                            if (is_featured_event.equals("1") || is_featured_event.equals("2")) {
                                                is_featured.setVisibility(View.VISIBLE);
                                            } else {
                                                is_featured.setVisibility(View.GONE);
                                            }

                                            // stop_selling is optional. When it is absent it
                                            // resets to "", which keeps buy, decline and alert
                                            // allowed.
                                            if (get_obj.has("stop_selling")) {
                                                stop_selling = get_obj.getString("stop_selling");
                                            } else {
                                                stop_selling = "";
                                            }

                                            matrix_room_id = get_obj.getString("matrix_room_id");

                                            String latitude = get_obj.getString("latitude");
                                            String longitude = get_obj.getString("longitude");
                                            String category_id = get_obj.getString("category_id");
                                            // event_type, user and user.user_profile must all be
                                            // objects. user.id becomes user_id, which blockUser
                                            // sends.
                                            String event_type_id = get_obj.getJSONObject("event_type").getString("id");
                                            event_type_name = get_obj.getJSONObject("event_type").getString("name");
                                            user_id = get_obj.getJSONObject("user").getString("id");
                                            String username_profile_id = get_obj.getJSONObject("user").getJSONObject("user_profile").getString("id");
                                            String username = get_obj.getJSONObject("user").getJSONObject("user_profile").getString("first_name");
                                            String event_date = get_obj.getString("event_date");
                                            String event_month = get_obj.getString("event_month");
                                            String event_time = get_obj.getString("event_time");
                                            String is_admin = get_obj.getString("admin");
                                            String url1 = get_obj.getString("image_url");

                                            videoUrl = get_obj.getString("video_url");

                                            // These three values come from the top-level response,
                                            // beside "data" rather than inside it.
                                            ticket_lower = jsonObject.getString("ticket_lower");
                                            ticket_higher = jsonObject.getString("ticket_higher");
                                            currency_type = jsonObject.getString("currency_type");

                                            // A fixtures value of 0 shows the single event image.
                                            // Any other value shows the team_a and team_b images
                                            // instead.
                                            int fixtures = get_obj.getInt("fixtures");

                                            if (get_obj.getString("team_a") != null) {
                                                team_a = get_obj.getString("team_a");
                                            } else {
                                                team_a = get_obj.getString("team_a");
                                            }

                                            if (get_obj.getString("team_a") != null) {
                                                team_b = get_obj.getString("team_b");
                                            } else {
                                                team_b = get_obj.getString("team_b");
                                            }


                                            /*event permission*/

                                            if (get_obj.has("event_permissions")) {
                                                // optString returns "" when the key has no usable
                                                // value. JSONTokener.nextValue then tells an array
                                                // from other JSON: "[\"gender\"]" is stored, while
                                                // "{}" gives a JSONObject and leaves the field at
                                                // its previous value, which is null at first.
                                                String eventParmission = get_obj.optString("event_permissions");
                                                if (!eventParmission.equals("")) {
                                                    Object jsonObject2 = new JSONTokener(eventParmission).nextValue();
                                                    if (jsonObject2 instanceof JSONArray) {

                                                        jsonArrayOfEventPermission = get_obj.getJSONArray("event_permissions");

                                                    }
                                                }


                                            }

                                            String is_set_permission = get_obj.getString("is_set_permission");

                                            // Only "1" starts Question_track, which POSTs the
                                            // event id and user name and stores the returned
                                            // track_status in Question_track_status.
                                            if (is_set_permission.equals("1")) {

                                                Question_track();

                                            }

                                            /*End Event Permission*/


                                            txt_ticket_price_start_end.setText("Registration Starts From " + ticket_lower + " to " + ticket_higher + " " + currency_type);

                                            // On API 24 and above, Html.fromHtml takes a mode
                                            // flag; older devices use the one-argument form. The
                                            // "null" comparison matters because org.json's
                                            // getString turns a JSON null into the text "null".
                                            // Either "" or "null" hides the description title.
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                if (event_description != null) {
                                                    if ((!event_description.equals("")) && (!event_description.equals("null"))) {
                                                        tvDescriptionTitle.setVisibility(View.VISIBLE);
                                                        txt_description.setText(Html.fromHtml(event_description, Html.FROM_HTML_MODE_LEGACY));
                                                    } else {
                                                        tvDescriptionTitle.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                if (event_description != null) {
                                                    if ((!event_description.equals("")) && (!event_description.equals("null"))) {
                                                        tvDescriptionTitle.setVisibility(View.VISIBLE);
                                                        txt_description.setText(Html.fromHtml(event_description));
                                                    } else {
                                                        tvDescriptionTitle.setVisibility(View.GONE);
                                                    }
                                                }
                                            }

                                            // Only "1" shows the invite row; every other value
                                            // hides it.
                                            if (guest_invite.equals("1")) {
                                                rlInviteContacts.setVisibility(View.VISIBLE);
                                            } else {
                                                rlInviteContacts.setVisibility(View.GONE);
                                            }

                                            // The title is kept separately so the
                                            // granted-permission path can pass it to the contact
                                            // picker as "event_title".
                                            eventTitleForInviteContacts = title;

                                            txt_adds.setText(title);
                                            txt_address.setText("Venue: " + venue_name);
                                            txt_month_and_date.setText(event_month);
                                            txt_month_date.setText(event_date);
                                            txt_time.setText(event_time);


                                            // Glide shows howdy_noimg while loading and whenever
                                            // the URL fails, including when the server sends
                                            // "null" as the image URL.
                                            if (fixtures == 0) {
                                                event_img.setVisibility(View.VISIBLE);

                                                team_list_img.setVisibility(View.GONE);

                                                Glide.with(getApplicationContext())
                                                        .load(url1)
                                                        .apply(new RequestOptions()
                                                                .error(R.drawable.howdy_noimg)
                                                                .placeholder(R.drawable.howdy_noimg))
                                                        .into(event_img);
                                            } else {
                                                // team_a and team_b are loaded as image URLs into
                                                // the two team views, each with the same placeholder
                                                // and error image.
                                                team_list_img.setVisibility(View.VISIBLE);
                                                event_img.setVisibility(View.GONE);

                                                Glide.with(getApplicationContext())
                                                        .load(team_a)
                                                        .apply(new RequestOptions()
                                                                .error(R.drawable.howdy_noimg)
                                                                .placeholder(R.drawable.howdy_noimg))
                                                        .into(event_img_teama);

                                                Glide.with(getApplicationContext())
                                                        .load(team_b)
                                                        .apply(new RequestOptions()
                                                                .error(R.drawable.howdy_noimg)
                                                                .placeholder(R.drawable.howdy_noimg))
                                                        .into(event_img_teamb);


                                            }


                                            // Paid events show the ticket-price row and use
                                            // INVISIBLE for the guest controls, so they still take
                                            // up layout space. Free events show the success icon,
                                            // send the "going" notification via loadnotification,
                                            // and set guest controls from is_guest. Any is_guest
                                            // other than "0" or "1" leaves the layout's default
                                            // visibility.
                                            if (is_paid.equals("1")) {
                                                rlyout_ticket_txt.setVisibility(View.VISIBLE);
                                                img_buy.setBackgroundResource(R.drawable.buy);
                                                txt_guests.setVisibility(View.INVISIBLE);
                                                img_plus.setVisibility(View.INVISIBLE);
                                                txt_count.setVisibility(View.INVISIBLE);
                                                rly_txt_round_bg.setVisibility(View.INVISIBLE);
                                                img_minus.setVisibility(View.INVISIBLE);
                                            } else if (is_paid.equals("0")) {
                                                rlyout_ticket_txt.setVisibility(View.GONE);
                                                img_buy.setBackgroundResource(R.drawable.success_white);
                                                loadnotification();

                                                if (is_guest.equals("1")) {
                                                    img_plus.setVisibility(View.VISIBLE);
                                                    txt_count.setVisibility(View.VISIBLE);
                                                    img_minus.setVisibility(View.VISIBLE);
                                                    txt_guests.setVisibility(View.VISIBLE);
                                                    rly_txt_round_bg.setVisibility(View.VISIBLE);


                                                } else if (is_guest.equals("0")) {
                                                    img_plus.setVisibility(View.GONE);
                                                    txt_count.setVisibility(View.GONE);
                                                    img_minus.setVisibility(View.GONE);
                                                    txt_guests.setVisibility(View.GONE);
                                                    rly_txt_round_bg.setVisibility(View.GONE);
                                                }
                                            }

                                            // A video URL of "" or "null" hides the play icon; any
                                            // other value shows it and feeds the click handler.
                                            if ((!videoUrl.equals("")) && (!videoUrl.equals("null"))) {
                                                ivVideo.setVisibility(View.VISIBLE);
                                            } else {
                                                ivVideo.setVisibility(View.GONE);
                                            }
                                            // The currency goes to CommonUtils, and is_donate is
                                            // persisted as "0" or "1" in the private GET_GROUPS
                                            // preferences.
                                            CommonUtils.eventscurrencytype = currency_type;
                                            SharedPreferences sharedpreferences = getSharedPreferences("GET_GROUPS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor_is_donate = sharedpreferences.edit();
                                            editor_is_donate.putString("is_donate", String.valueOf(is_donate));
                                            editor_is_donate.apply();
                                            editor_is_donate.commit();
                                            Log.e("event_donate", String.valueOf(is_donate));
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (!isFinishing())
                                        dialog.dismiss();
                                }
                            } else {
                                if (!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);
        queue.getCache().remove(eventBuyUrl);
    }

    /**
     * Sends the acceptance POST.
     */
    @SuppressLint("LongLogTag")

    private void Success_Accept_Call() {

        // The count sent includes the user: for example, txt_count "2" gives count2 "3".
        // Integer.valueOf requires the text to be a plain integer.
        int count1 = Integer.valueOf(txt_count.getText().toString().trim());
        int count_f = 1;

        int init_count = count1 + count_f;
        String count2 = String.valueOf(init_count);
        String user_name = LoginSessionManagement.getUserName(getApplicationContext());
        // Removes every "+" from the user name, so "+9100000" is sent as "9100000".
        user_name = user_name.toString().trim().replace("+", "");
        // The status argument here is "1". Reject_call passes "0" and Alert passes "2", all
        // through the same URL builder.
        String url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id, "1", count2, user_name);
        Log.e("event_by_attend_accept_call", url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", response);
                    // The spinner is closed before parsing. The JSONException catch below
                    // therefore only logs.
                    if (!isFinishing())
                        dialog.dismiss();
                    try {
                        JSONObject login_obj = new JSONObject(response);
                        Log.e("login_obj", String.valueOf(login_obj));
                        String login_error = login_obj.getString("Error");

                        if (login_error.equals("false")) {

                            Log.e("response", "response");
                            // Records the event id in CommonUtils.ACCEPTED_OR_DECLINED, but only
                            // on a successful response.
                            CommonUtils.ACCEPTED_OR_DECLINED.add(CommonUtils.event_id);

                            if (login_obj.has("data")) {
                                JSONObject login_user_otp_obj = login_obj.getJSONObject("data");
                                // This local int is_paid hides the String field of the same name.
                                // EventDetailView receives the int from the response, not the
                                // field.
                                int is_paid = login_user_otp_obj.getInt("is_paid");
                                Log.e("login_user_otp_obj", String.valueOf(login_user_otp_obj));
                                Intent intent = new Intent(Event_Buy_Activity.this, EventDetailView.class);
                                intent.putExtra("event_id", CommonUtils.event_id);
                                intent.putExtra("show_id", show_id);
                                intent.putExtra("str_title", title);
                                intent.putExtra("View_id", "0");
                                intent.putExtra("alert", "1");
                                intent.putExtra("home", "1");
                                intent.putExtra("is_paid", is_paid);
                                intent.putStringArrayListExtra("array_room_id", array_room_id);
                                startActivity(intent);
                                finish();
                            } else {
                                CommonUtils.toastShort(Event_Buy_Activity.this, "No data");
                            }

                        } else {
                            CommonUtils.toastShort(Event_Buy_Activity.this, login_obj.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }

            }
        }) {

            // No form fields are sent; every value travels in the URL built above.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Sends the decline POST with status "0". Unlike Success_Accept_Call, it sends the guest-count
     * text as is, without adding 1; for example, "2" stays "2".
     */
    private void Reject_call() {

        String count2;
        String user_name;
        count2 = txt_count.getText().toString().trim();
        user_name = LoginSessionManagement.getUserName(getApplicationContext());
        user_name = user_name.toString().trim().replace("+", "");
        String url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id, "0", count2, user_name);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                    try {
                        JSONObject login_obj = new JSONObject(response);
                        String login_error = login_obj.getString("Error");

                        if (login_error.equals("false")) {
                            // Records the event id as answered before checking for "data". A
                            // response with Error "false" but no data is still recorded and shows
                            // "No data".
                            CommonUtils.ACCEPTED_OR_DECLINED.add(CommonUtils.event_id);
                            if (login_obj.has("data")) {

                                final Dialog dialog = new Dialog(Event_Buy_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);

                                ImageView imageSuccess;
                                TextView howdyText, messageText;
                                RelativeLayout okButton;

                                imageSuccess = dialog.findViewById(R.id.imageView_success);
                                howdyText = dialog.findViewById(R.id.textView_howdy);


                                messageText = dialog.findViewById(R.id.textView_display_msg);
                                okButton = dialog.findViewById(R.id.rly_button_ok);

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                messageText.setText(getString(R.string.Event_updated_successfully));


                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        // When the screen was launched with fromPush 1, OK also
                                        // opens MainActivity before this activity finishes.
                                        if (getIntent().getIntExtra("fromPush", 0) == 1) {
                                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(i);
                                        }
                                        finish();

                                    }
                                });

                                dialog.show();

                            } else {
                                CommonUtils.toastShort(Event_Buy_Activity.this, "No data");
                            }

                        } else {
                            CommonUtils.toastShort(Event_Buy_Activity.this, login_obj.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * Sends the alert POST with status "2" and a fixed count of "0", ignoring the guest counter.
     * Unlike accept and decline, it does not add the event id to ACCEPTED_OR_DECLINED.
     */
    private void Alert() {

        String user_name;
        user_name = LoginSessionManagement.getUserName(getApplicationContext());
        user_name = user_name.toString().trim().replace("+", "");

        String url = HowdyUtils.Event_By_attend_accept_call(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id, "2", "0", user_name);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                    try {
                        JSONObject login_obj = new JSONObject(response);
                        String login_error = login_obj.getString("Error");

                        if (login_error.equals("false")) {
                            if (login_obj.has("data")) {

                                final Dialog dialog = new Dialog(Event_Buy_Activity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);

                                ImageView imageSuccess;
                                TextView howdyText, messageText;
                                RelativeLayout okButton;

                                imageSuccess = dialog.findViewById(R.id.imageView_success);
                                howdyText = dialog.findViewById(R.id.textView_howdy);


                                messageText = dialog.findViewById(R.id.textView_display_msg);
                                okButton = dialog.findViewById(R.id.rly_button_ok);

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                messageText.setText(getString(R.string.Event_updated_successfully));


                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        if (getIntent().getIntExtra("fromPush", 0) == 1) {
                                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(i);
                                        }
                                        finish();

                                    }
                                });

                                dialog.show();

                            } else {
                                CommonUtils.toastShort(Event_Buy_Activity.this, "No data");
                            }

                        } else {
                            CommonUtils.toastShort(Event_Buy_Activity.this, login_obj.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strRequest);
        requestQueue.getCache().remove(url);
    }

    /**
     * GETs the signed-in user's profile. For each name in jsonArrayOfEventPermission, it reads the
     * field of the same name from user_profile, after renaming two keys, and logs the value.
     * jsonArrayOfEventPermission must already hold an array from viewEvent_details. A name missing
     * from user_profile throws JSONException, which ends the loop through the catch.
     */
    private void getUserProfile() {
        String user_id = LoginSessionManagement.getUserId(getApplicationContext());
        String access_token = LoginSessionManagement.getAccessToken(getApplicationContext());

        String profileURL = HowdyUtils.HOWDY_Profile_View(access_token, user_id);

        Log.e("user_profile_view", profileURL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, profileURL,
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (!response.startsWith("<HTML>")) {
                                Log.e("onResponse------>Profile Response", response);
                                final JSONObject get_obj;

                                try {

                                    JSONObject jsonobject = new JSONObject(response);
                                    String error = jsonobject.getString("Error");
                                    String message = jsonobject.getString("message");


                                    if (error.equals("false")) {

                                        if (jsonobject.has("data")) {

                                            get_obj = jsonobject.getJSONObject("data");

                                            String input_email = get_obj.getString("email");
                                            String input_user_name = get_obj.getJSONObject("user_profile").getString("first_name");
                                            String input_oraganization = get_obj.getJSONObject("user_profile").getString("organization");
                                            String input_occupation = get_obj.getJSONObject("user_profile").getString("occupation");
                                            String input_mobile = get_obj.getJSONObject("user_profile").getString("mobile");

                                            for (int i = 0; i < jsonArrayOfEventPermission.length(); i++) {
                                                String strPermission = jsonArrayOfEventPermission.get(i).toString();

                                                // permission keys that differ from the profile field names
                                                if (strPermission.equals("gender")) {
                                                    strPermission = "gender_id";
                                                } else if (strPermission.equals("organ_donor")) {
                                                    strPermission = "organ_donor_type";
                                                }
                                                String strData = get_obj.getJSONObject("user_profile").getString(strPermission);
                                                Log.e("strPermission", strData);
                                                if (!strData.equals("")) {
                                                    strData.equals("null");
                                                }
                                            }
                                        }


                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        requestQueue.getCache().remove(profileURL);
    }

    /**
     * Two-button dialog. OK opens TrackQuestionStatusWebviewActivity with the event id, the
     * guest-count text, the show id and "from" = "event_buy", then finishes. Cancel routes through
     * onBackPressed, which also finishes.
     */
    private void webViewAlert() {
        final Dialog dialog = new Dialog(Event_Buy_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waring_alert_box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageSuccess;
        TextView howdyText, messageText;
        RelativeLayout okButton, noButton;
        TextView cancelBtnText, okBtnText;
        imageSuccess = dialog.findViewById(R.id.imageView_success);
        howdyText = dialog.findViewById(R.id.textView_howdy);

        messageText = dialog.findViewById(R.id.textView_display_msg);

        okBtnText = dialog.findViewById(R.id.textView_btn_ok);
        cancelBtnText = dialog.findViewById(R.id.textView_btn_cancel);

        okButton = dialog.findViewById(R.id.rly_button_ok);
        noButton = dialog.findViewById(R.id.rly_button_cancel);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        howdyText.setText("Event Related Questions");
        messageText.setText("The event organizer wants some information about you. Please answer them to get a valid entry.");

        okBtnText.setText("Ok");
        cancelBtnText.setText("Cancel");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                String txtcount = txt_count.getText().toString().trim();

                Intent intent = new Intent(Event_Buy_Activity.this, TrackQuestionStatusWebviewActivity.class);
                intent.putExtra("event_id", CommonUtils.event_id);
                intent.putExtra("count", txtcount);
                intent.putExtra("show_id", show_id);
                intent.putExtra("from", "event_buy");
                startActivity(intent);
                finish();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onBackPressed();
            }
        });

        dialog.show();

    }

    /**
     * POSTs form fields for the question-tracking status. Only "0", "1" or "2" are stored in
     * Question_track_status; other values, or an Error other than "false", leave the field as it
     * was.
     */
    @SuppressLint("LongLogTag")
    private void Question_track() {
        String URL = HowdyUtils.Question_track_status(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("event_question_track URL", URL);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("event_question_trackresponse", response);
                    if (!isFinishing())
                        dialog.dismiss();
                    try {
                        JSONObject login_obj = new JSONObject(response);
                        String login_error = login_obj.getString("Error");

                        if (login_error.equals("false")) {

                            String track_status = login_obj.getString("track_status");

                            if (track_status.equals("0")) {

                                Question_track_status = "0";

                            } else if (track_status.equals("1")) {

                                Question_track_status = "1";

                            } else if (track_status.equals("2")) {

                                Question_track_status = "2";
                            }


                        } else {
                            CommonUtils.toastShort(Event_Buy_Activity.this, login_obj.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", CommonUtils.event_id);
                // The user name is sent with its "+" intact, unlike the accept, decline and alert
                // calls, which strip it.
                params.put("username", LoginSessionManagement.getUserName(Event_Buy_Activity.this));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The explicit header declares the body as URL-encoded form data, matching the
                // fields from getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }

        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strRequest);
        requestQueue.getCache().remove(URL);

    }

    /**
     * Runs the default back handling first. When the intent carries fromPush 1, it then opens
     * MainActivity, and finish ends this activity in both cases.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (getIntent().getIntExtra("fromPush", 0) == 1) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        }
        finish();

    }

    /**
     * True from API 23 on, where READ_CONTACTS must be requested at runtime. LOLLIPOP_MR1 is API
     * 22, so API 22 returns false and API 23 returns true.
     */
    private boolean canMakeSmores() {
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * The permsRequestCode parameter hides the field of the same name; only code 200 is handled.
     * An empty grantResults, as happens when the permission request is cancelled, does nothing. A
     * grant opens the picker with more extras than the direct path in inviteFrom: show id, title,
     * matrix_room_id, admin "0" and the room ids.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case 200:
                if (grantResults.length > 0) {
                    boolean contactsAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (contactsAccepted) {
                        Log.e("", "");
                        Intent intent = new Intent(Event_Buy_Activity.this, MultipleContactActivity.class);
                        intent.putExtra("contact_pick", "events");
                        intent.putExtra("add_from", "event_buy");
                        intent.putExtra("event_id", CommonUtils.event_id);
                        intent.putExtra("show_id", show_id);
                        intent.putExtra("event_title", eventTitleForInviteContacts);
                        intent.putExtra("matrix_room_id", matrix_room_id);
                        intent.putExtra("admin", "0");
                        intent.putStringArrayListExtra("array_room_id", array_room_id);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.due_to_missing_permission), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }
    }

    /**
     * GETs the INR-to-USD conversion. "data" is read before "Error" is checked, so a response
     * without it goes to the catch. Only Error "false" together with the exact message
     * "Successfully converted" stores data in CommonUtils.converted_decimal and opens
     * Ticket_PayActivity with CommonUtils.event_id; any other success message does nothing
     * further.
     */
    private void covert_int_to_usd(String covert_amount_url) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, covert_amount_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (!response.startsWith("<HTML>")) {
                                dialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String error = jsonObject.getString("Error");
                                    String message = jsonObject.getString("message");

                                    String data = jsonObject.getString("data");


                                    if (error.equals("false")) {

                                        if (message.equals("Successfully converted")) {
                                            Intent i = new Intent(Event_Buy_Activity.this, Ticket_PayActivity.class);
                                            i.putExtra("event_id", CommonUtils.event_id);
                                            CommonUtils.event_id = CommonUtils.event_id;
                                            i.putExtra("backpress", "event_buy");
                                            CommonUtils.show_id = show_id;
                                            CommonUtils.currency_type = currency_type;
                                            CommonUtils.array_room_id = array_room_id;
                                            CommonUtils.offline = "0";
                                            CommonUtils.converted_decimal=data;
                                            startActivity(i);
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    dialog.dismiss();
                }
            }
        });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        // Caching is turned off for this request, and the remove call below also drops any stored
        // entry for the URL.
        stringRequest.setShouldCache(false);
        // A 30000 ms socket timeout, 0 retries and a backoff multiplier of 1: a conversion either
        // answers within 30 seconds or fails once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        queue.add(stringRequest);
        queue.getCache().remove(covert_amount_url);
    }

    /**
     * POSTs a "going" notification for this event. Event id, type "event" and the token are in the
     * URL, with no body fields or headers. The response is only logged, and nothing on screen
     * depends on it. viewEvent_details calls it every time a free event loads.
     */
    private void loadnotification() {

        String notificationload = HowdyUtils.notificationload(CommonUtils.event_id, "event",
                "going", LoginSessionManagement.getAccessToken(getApplicationContext()));

        Log.e("loadnotification", notificationload);

        StringRequest strRequest = new StringRequest(Request.Method.POST, notificationload, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responseofpreregister", String.valueOf(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headerParams = new HashMap<String, String>();

                return headerParams;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        strRequest.setShouldCache(false);
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(strRequest);
        requestQueue.getCache().remove(notificationload);
    }

    /**
     * Payment-choice dialog. Opening it resets publicdata to 0 and sets a default gateway;
     * checking either radio button sets publicdata to 1 and assigns payment_gateway. The addcsh
     * button hands off to callTicketPayActivity, which finishes this activity, and the cancel icon
     * only closes the dialog.
     */
    public void payby() {

        final AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.group_paylayout, null);
        CardView cardView = dialogView.findViewById(R.id.cardvieewaddcash);
        LinearLayout paylayout = dialogView.findViewById(R.id.paylayout);
        LinearLayout LinearLayout1 = dialogView.findViewById(R.id.LinearLayout1);

        Button addcsh;
        RadioGroup radioprivacy;
        final RadioButton upaypal, upayu;
        ImageView img_icon_cancel;

        addcsh = dialogView.findViewById(R.id.addcsh);
        radioprivacy = dialogView.findViewById(R.id.radioprivacy);
        upaypal = dialogView.findViewById(R.id.upaypal);
        upayu = dialogView.findViewById(R.id.upayu);
        img_icon_cancel = dialogView.findViewById(R.id.img_icon_cancel);

        publicdata = 0;
        payment_gateway = "payu";


        upaypal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each listener acts only when its own button becomes checked, so the change that
                // unchecks the other button leaves the values alone.
                if (upaypal.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "payu";
                    Log.e("paymentgateway", payment_gateway);
                    Log.e("public data", String.valueOf(publicdata));
                }
            }
        });

        upayu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (upayu.isChecked()) {
                    publicdata = 1;
                    payment_gateway = "paypal";
                    Log.e("paymentgateway", payment_gateway);
                    Log.e("public private data", String.valueOf(publicdata));
                }

            }
        });

        addcsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTicketPayActivity();

            }
        });

        img_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });


        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

    }

    /**
     * GETs group lists for the invite_groups option.
     */
    private void Group_list_view() {

        // The filter is appended after the access token. It selects rows with is_group 1,
        // group_type 1 and is_deleted 0, includes user, category, sub_category and attachment,
        // orders by id descending, and returns up to 300 rows from offset 0.
        String group_admin = HowdyUtils.myAdminGroups(LoginSessionManagement.getAccessToken(getApplicationContext()) + "&filter={\"where\":{\"is_group\":1,\"group_type\":1,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"},\"order\":\"id desc\",\"limit\":\"300\",\"skip\":\"0\"}");
        Log.e("group_list_data_url", group_admin);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, group_admin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (!response.startsWith("<HTML>")) {
                                Log.e("onResponse", response);
                                if (!isFinishing())
                                    dialog.dismiss();

                                try {

                                    JSONObject jsonobject = new JSONObject(response);
                                    Log.e("jsonobj", String.valueOf(jsonobject));

                                    // getJSONObject requires "error" to be a JSON object.
                                    // Otherwise a JSONException jumps to the catch before the
                                    // lists below are built.
                                    Log.e("error", String.valueOf(jsonobject.getJSONObject("error")));
                                    // Fresh lists on every response, so a repeated load replaces
                                    // the previous groups instead of appending to them.
                                    Group_invite_ArrayList = new ArrayList<>();
                                    Group_invite_ArrayList_id = new JSONArray();
                                    jsonArray = jsonobject.getJSONArray("data");
                                    // Each row adds its title to the list and an {id, title}
                                    // object to the JSONArray, keeping both in the same order. For
                                    // example, a row with id 7 and title "Runners" adds "Runners"
                                    // and {"id":"7","title":"Runners"}, since getString turns the
                                    // number 7 into "7".
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String id = jsonArray.getJSONObject(i).getString("id");
                                        String title = jsonArray.getJSONObject(i).getString("title");
                                        JSONObject jsonId = new JSONObject();
                                        jsonId.put("id", id);
                                        jsonId.put("title", title);

                                        Group_invite_ArrayList_id.put(jsonId);

                                        Group_invite_ArrayList.add(title);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (!isFinishing())
                                        dialog.dismiss();
                                }
                            } else {
                                if (!isFinishing())
                                    dialog.dismiss();
                            }
                        } else {
                            if (!isFinishing())
                                dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        // Shares the application queue and then removes any cache entry stored under the full
        // filtered URL.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(stringRequest);
        queue.getCache().remove(group_admin);
    }

}
