/*
 * Shows the signed-in user's wallet: balance figures, reward amounts for each kind of action, and
 * a way into the transaction list. onCreate starts the wallet fetch first, then binds views and
 * applies partner or default branding. The Volley response parses the JSON into the String fields
 * and writes them into those views, so the callback relies on running after onCreate has bound
 * them. A fully successful parse also attaches the transaction button's handler. That handler
 * passes the "data" array to WalletList, or shows a "No Transaction List" dialog when the array is
 * empty. During a refetch the refresh icon becomes an animated GIF, and the response and error
 * handlers put the static icon back.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wallet extends HowdyAppCompatActivity {

    ImageView arrow, img_back_arrow;
    RelativeLayout headerlogo;
    ImageView img_inside_title, img_inside_title_subdomain;
    /**
     * These amount and info labels for each reward are bound in onCreate and filled from the
     * reward array when walletget's response arrives.
     */
    TextView for_group_amount, for_class_amount, create_group_info, class_info, group_invite_amount, for_classinvite_amount;
    TextView user_refer, user_ref_info;
    ImageView forward;
    ImageView refersh;
    View rlyout_top;
    TextView event_inivte_info, group_invite_info, classes_info_invite;
    /**
     * Text form of the response's "data" array, kept only to be parsed into array_data.
     */
    String jsonArray;
    /**
     * Transaction entries from the last parsed response, null until then. Its length decides
     * whether the transaction button opens WalletList or the empty-list dialog.
     */
    JSONArray array_data;
    TextView balance;
    TextView deposite;
    Button card_view_transaction;
    Button addcash;
    String credited;
    TextView credit;
    String debited;
    String reward;
    TextView debit;
    String pending_credit;
    String pending_debit;
    String deposited;
    TextView pending;
    String pending_amount;
    /**
     * The "reward" array, read by position: index 0 must hold "event", 1 "group", 2 "class", 3
     * "feed" and 4 "user".
     */
    JSONArray array;
    String event_create_amount;
    String event_create_info;
    String event_invite_aount;
    String event_invite_info;
    TextView feed_post_amount, feed_like_amt, feed_like_comd;

    String group_create_amount;
    String group_create_info;
    String group_invite_aount;
    String groups_invite_info;

    String class_create_amount;
    String class_create_info;
    String class_invite_aount;
    String class_invite_info;

    String feed_create_amount;
    String feed_create_info;
    String feed_like_amount;
    String feed_like_info;
    String feed_comment_amount;
    String feed_comment_info;
    String user_refer_amount;
    String user_refer_info;
    /**
     * The "available" figure, null until a response is parsed. It is forwarded to WalletAddcash as
     * the "available" extra.
     */
    String total_amount;
    ArrayList<String> event_reward;
    ArrayList<String> group_reward;
    ArrayList<String> class_reward;
    ArrayList<String> feed_reward;
    TextView txtevent_create_amount, txtevent_invite_amount, for_event_create_info;
    TextView feed_info_post, feed_info_like, feed_info_comment;
    TextView txt_my_transaction;
    Toolbar toolbar;

    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_wallet);

        // Called before any findViewById call. The response handler writes into view fields
        // assigned further down, so it depends on the callback arriving after onCreate returns.
        walletget();
        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        addcash = (Button) findViewById(R.id.img_btn_next);
        addcash.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        addcash.setText(getResources().getString(R.string.addcash));

        addcash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent walletAdd = new Intent(getApplicationContext(), WalletAddcash.class);
                // total_amount is read at tap time, so it carries the latest parsed balance, or
                // null if no response has been parsed yet.
                walletAdd.putExtra("available", total_amount);
                startActivity(walletAdd);
            }
        });

        balance = (TextView) findViewById(R.id.balance);
        credit = (TextView) findViewById(R.id.credit);
        debit = (TextView) findViewById(R.id.debit);
        deposite = (TextView) findViewById(R.id.deposite);
        pending = (TextView) findViewById(R.id.pending);
        refersh = (ImageView) findViewById(R.id.refersh);

        if (CommonUtils.partner_id != 0) {

            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);

            // The background code picks the toolbar colour and arrow: "0" gives a white toolbar
            // with back_arrow, "1" gives the theme colour with back_arrow_icon, and "2" gives the
            // theme colour with back_arrow. Any other value keeps the layout's toolbar background
            // and arrow.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The theme colour is stored as a decimal ARGB int string; for example,
                // "-16777216" is opaque black (0xFF000000). A value that isn't a decimal int makes
                // Integer.parseInt throw NumberFormatException.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

            addcash.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            addcash.setTextColor(Color.parseColor("#3e6402"));
        } else {
            // Default branding uses a white-filled button drawable, the standard back arrow and
            // the built-in header logo.
            addcash.setBackgroundResource(R.drawable.bg_event_type_fill_color_white);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            img_inside_title.setVisibility(View.VISIBLE);

        }

        card_view_transaction = (Button) findViewById(R.id.card_view_transaction);
        for_event_create_info = (TextView) findViewById(R.id.for_event_create_info);

        event_inivte_info = (TextView) findViewById(R.id.event_inivte_info);
        create_group_info = (TextView) findViewById(R.id.group_info);
        group_invite_info = (TextView) findViewById(R.id.group_invite_info);
        class_info = (TextView) findViewById(R.id.class_info);
        classes_info_invite = (TextView) findViewById(R.id.class_info_invite);
        feed_info_post = (TextView) findViewById(R.id.feed_info_post);
        feed_info_like = (TextView) findViewById(R.id.feed_info_like);
        feed_info_comment = (TextView) findViewById(R.id.feed_info_comment);

        txtevent_create_amount = (TextView) findViewById(R.id.txtevent_create_amount);
        for_group_amount = (TextView) findViewById(R.id.for_group_amount);
        for_class_amount = (TextView) findViewById(R.id.for_class_amount);
        txtevent_invite_amount = (TextView) findViewById(R.id.txtevent_invite_amount);
        group_invite_amount = (TextView) findViewById(R.id.group_invite_amount);
        for_classinvite_amount = (TextView) findViewById(R.id.for_classinvite_amount);
        feed_post_amount = (TextView) findViewById(R.id.feed_post_amount);
        feed_like_amt = (TextView) findViewById(R.id.feed_like_amount);
        feed_like_comd = (TextView) findViewById(R.id.feed_like_comd);

        user_ref_info = (TextView) findViewById(R.id.user_ref_info);
        user_refer = (TextView) findViewById(R.id.user_refer);
        forward = (ImageView) findViewById(R.id.forward);


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        refersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walletget();
                // Swaps in the animated GIF; the static ic_menu_refresh icon returns when a
                // response reaches the icon reset or an error arrives.
                Glide.with(getApplicationContext()).asGif().load(R.drawable.syncc).into(refersh);
            }
        });
    }


    private void walletget() {
        // The GET URL is built from the session access token by HowdyUtils.getWallet.
        String walledetail = HowdyUtils.getWallet(LoginSessionManagement.getAccessToken(getApplicationContext()));
        Log.e("Wallet_url", walledetail);
        // With Volley's default delivery, both listeners run on the main thread, so they update
        // views directly.
        StringRequest request = new StringRequest(Request.Method.GET, walledetail, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response)
            {
                Log.e("walletresponse",response);
                if (response != null)
                {

                    Log.e("wallet_response",response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // getString and getJSONArray throw JSONException on a missing key. A
                        // failure jumps to the catch and leaves every later field and view as it
                        // was.
                        total_amount = jsonObject.getString("available");
                        credited = jsonObject.getString("credit");
                        debited = jsonObject.getString("debit");
                        pending_credit = jsonObject.getString("pending_credit");
                        pending_debit = jsonObject.getString("pending_debit");
                        deposited = jsonObject.getString("deposited");
                        pending_amount = jsonObject.getString("pending");
                        jsonArray = String.valueOf(jsonObject.getJSONArray("data"));
                        reward = String.valueOf(jsonObject.getJSONArray("reward"));
                        // Runs only once both the "data" and "reward" arrays were found; if either
                        // is missing, the exception skips this line and the GIF keeps playing.
                        refersh.setImageDrawable(getApplication().getResources().getDrawable(R.drawable.ic_menu_refresh));

                        // Both arrays are rebuilt from their string forms into fields, so
                        // array_data stays available to the transaction click handler after this
                        // callback returns.
                        array = new JSONArray(reward);
                        array_data = new JSONArray(jsonArray);

                        // The event, group and class arrays each hold two objects read by
                        // position: index 0 carries "create", index 1 carries "joined", and both
                        // carry an "info" text.
                        JSONArray event_array = array.getJSONObject(0).getJSONArray("event");
                        event_create_amount = event_array.getJSONObject(0).getString("create");
                        event_create_info = event_array.getJSONObject(0).getString("info");
                        event_invite_aount = event_array.getJSONObject(1).getString("joined");
                        event_invite_info = event_array.getJSONObject(1).getString("info");

                        JSONArray group_array = array.getJSONObject(1).getJSONArray("group");
                        group_create_amount = group_array.getJSONObject(0).getString("create");
                        group_create_info = group_array.getJSONObject(0).getString("info");
                        group_invite_aount = group_array.getJSONObject(1).getString("joined");
                        groups_invite_info = group_array.getJSONObject(1).getString("info");

                        JSONArray class_array = array.getJSONObject(2).getJSONArray("class");
                        class_create_amount = class_array.getJSONObject(0).getString("create");
                        class_create_info = class_array.getJSONObject(0).getString("info");
                        class_invite_aount = class_array.getJSONObject(1).getString("joined");
                        class_invite_info = class_array.getJSONObject(1).getString("info");

                        // The feed array needs three objects in order, keyed "post", "like" and
                        // "comment"; a shorter array throws and aborts the rest of the update.
                        JSONArray feed_array = array.getJSONObject(3).getJSONArray("feed");
                        feed_create_amount = feed_array.getJSONObject(0).getString("post");
                        feed_create_info = feed_array.getJSONObject(0).getString("info");
                        feed_like_amount = feed_array.getJSONObject(1).getString("like");
                        feed_like_info = feed_array.getJSONObject(1).getString("info");
                        feed_comment_amount = feed_array.getJSONObject(2).getString("comment");
                        feed_comment_info = feed_array.getJSONObject(2).getString("info");

                        // The user array's first object carries the "referral" amount and its
                        // "info" text.
                        JSONArray user_array = array.getJSONObject(4).getJSONArray("user");
                        user_refer_amount = user_array.getJSONObject(0).getString("referral");
                        user_refer_info = user_array.getJSONObject(0).getString("info");

                        // setCompoundDrawables draws a drawable only if it already has bounds, so
                        // the intrinsic size is applied first to place the arrow at the button's
                        // right end.
                        Drawable drawable = ContextCompat.getDrawable(Wallet.this, R.drawable.arrow_right);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        card_view_transaction.setCompoundDrawables(null, null, drawable, null);

                        // "INFO : " is 7 characters, and the bold span covers 0..6, which is "INFO
                        // :" without the trailing space. TextUtils.concat returns new styled text
                        // on each call, so one builder serves every label. For example, "Host an
                        // event" becomes "INFO : Host an event" with "INFO :" in bold.
                        SpannableStringBuilder ssb = new SpannableStringBuilder("INFO : ");
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 6,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        for_event_create_info.setText(TextUtils.concat(ssb, event_create_info));
                        event_inivte_info.setText(TextUtils.concat(ssb, event_invite_info));
                        create_group_info.setText(TextUtils.concat(ssb, group_create_info));
                        group_invite_info.setText(TextUtils.concat(ssb, groups_invite_info));
                        class_info.setText(TextUtils.concat(ssb, class_create_info));
                        classes_info_invite.setText(TextUtils.concat(ssb, class_invite_info));
                        feed_info_post.setText(TextUtils.concat(ssb, feed_create_info));
                        feed_info_like.setText(TextUtils.concat(ssb, feed_like_info));
                        feed_info_comment.setText(TextUtils.concat(ssb, feed_comment_info));

                        // Each amount is shown as the rupee sign, a space and the server's string
                        // unchanged; for example, "25" becomes "₹ 25". No number parsing or
                        // formatting happens.
                        txtevent_invite_amount.setText("\u20B9 " + event_invite_aount);
                        group_invite_amount.setText("\u20B9 " + group_invite_aount);
                        for_classinvite_amount.setText("\u20B9 " + class_invite_aount);
                        txtevent_create_amount.setText("\u20B9 " + event_create_amount);
                        for_group_amount.setText("\u20B9 " + group_create_amount);
                        for_class_amount.setText("\u20B9 " + class_create_amount);

                        feed_post_amount.setText("\u20B9 " + feed_create_amount);
                        feed_like_amt.setText("\u20B9 " + feed_like_amount);
                        feed_like_comd.setText("\u20B9 " + feed_comment_amount);

                        user_ref_info.setText(TextUtils.concat(ssb, user_refer_info));
                        user_refer.setText("\u20B9 " + user_refer_amount);
                        balance.setText("\u20B9 " + total_amount);
                        credit.setText("\u20B9 " + credited);
                        debit.setText("\u20B9 " + debited);
                        deposite.setText("\u20B9 " + deposited);
                        pending.setText("\u20B9 " + pending_amount);

                        // Attached only after a full parse, so until the first successful response
                        // this activity sets no handler on the button. Each later successful
                        // response replaces it.
                        card_view_transaction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A non-empty list is passed whole, as its JSON text under "data",
                                // for WalletList to read.
                                if (array_data.length() > 0) {
                                    Intent walletlist = new Intent(Wallet.this, WalletList.class);
                                    walletlist.putExtra("data", String.valueOf(array_data));
                                    startActivity(walletlist);
                                } else {
                                    final Dialog dialog = new Dialog(Wallet.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog_box);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Outside taps are ignored; only the OK button, which cancels
                                    // the dialog, or the back key closes it.
                                    dialog.setCanceledOnTouchOutside(false);
                                    final TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    textView_display_msg.setText("No Transaction List");

                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });

                                    dialog.show();
                                }

                            }
                        });
                    } catch (JSONException e) {
                        // Parse failures are only printed. The user sees no message, and if the
                        // failure came before the icon reset, the refresh GIF keeps playing.
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network, HTTP or timeout failure restores the static refresh icon and shows a
                // short retry toast; values already on screen stay as they were.
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                refersh.setImageDrawable(getApplication().getResources().getDrawable(R.drawable.ic_menu_refresh));
                CommonUtils.toastShort(Wallet.this, "Couldn't reach please try again later");
            }
        });

        // Nothing else in this class submits the request; it is handed, with its URL, to
        // CommonUtils.timeOutError.
        CommonUtils.timeOutError(Wallet.this, walledetail, request);

    }
}
