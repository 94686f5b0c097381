/*
 * Shows the sales report for the event whose id and title are held in CommonUtils. It fetches one
 * JSON report with a Volley GET request, then adds one row per ticket type with running totals of
 * total, unsold and sold tickets. Where a ticket id also appears in the offline ticket map, it
 * adds a second row whose amount is price times offline count. Finally it shows the difference
 * between the reported final amount and the summed offline amount. The running totals live only in
 * the text of the total TextViews, so the row builders must run before gross() reads them. When
 * the server reports an error, a dialog leads back to EventAdminActivity.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Edit_Event_SalesReport extends HowdyAppCompatActivity {

    ScrollView scrollview;
    /**
     * These two lists run in parallel: the ticket id at index n in offlineticket_detail_Array
     * pairs with the offline count at index n in offlineticket_count. They are rebuilt on each
     * successful response.
     */
    ArrayList<String> offlineticket_detail_Array;
    ArrayList<String> offlineticket_count;
    /**
     * Holds the server's final_amounts string. It is shown as the total sales amount and later
     * passed to gross().
     */
    String final_amounts = "";
    LinearLayout llyout_freeticket_heading,llyout_freeticket_totalsales_amount,llyout_total_gross_amount,llyout_ticke_calculation_field;
    LinearLayout llyout_totalsales_amount;
    RelativeLayout headerlogo;
    TextView textView_title, txt_inside_total_sales_amount_int, txt_inside_freeticket_total_sales_amount_int;
    TextView txt_inside_overalltotal_ticket, txt_inside_overalltotal_unsold, txt_inside_overalltotal_sold,txt_gross_amount_int;
    TextView txt_freeticket, txt_no_freeticket;


    ImageView img_inside_title,img_inside_title_subdomain;
    Button img_btn_save;
    ImageView rly_back_arrow, img_back_arrow;
    /**
     * Stays empty unless the response has an offlineticket_detail value that is not a JSON object,
     * in which case it becomes "0". That value selects dialog_popup() instead of gross().
     */
    String is_offline_ticket = "";
    Toolbar toolbar;
    View rlyout_top;
    /**
     * Binds every view, applies partner branding to the header, then starts the report request.
     * The request comes after the binding because its callbacks write into these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_salesreport);
        rlyout_top = findViewById(R.id.rlyout_top);

        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);

        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_save = (Button) findViewById(R.id.img_btn_next);
        // No action on this screen uses the shared header button, so it stays hidden.
        img_btn_save.setVisibility(View.GONE);
        textView_title = (TextView) findViewById(R.id.textView_title);
        txt_inside_total_sales_amount_int = (TextView) findViewById(R.id.txt_inside_total_sales_amount_int);
        txt_inside_freeticket_total_sales_amount_int = (TextView) findViewById(R.id.txt_inside_freeticket_total_sales_amount_int);
        txt_inside_overalltotal_ticket = (TextView) findViewById(R.id.txt_inside_overalltotal_ticket);
        txt_inside_overalltotal_unsold = (TextView) findViewById(R.id.txt_inside_overalltotal_unsold);
        txt_inside_overalltotal_sold = (TextView) findViewById(R.id.txt_inside_overalltotal_sold);
        txt_gross_amount_int = (TextView) findViewById(R.id.txt_gross_amount_int);

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        txt_freeticket = (TextView) findViewById(R.id.txt_freeticket);
        txt_no_freeticket = (TextView) findViewById(R.id.txt_no_freeticket);

        /*layout of textview*/
        llyout_freeticket_heading = (LinearLayout) findViewById(R.id.llyout_freeticket_heading);
        llyout_freeticket_totalsales_amount = (LinearLayout) findViewById(R.id.llyout_freeticket_totalsales_amount);
        llyout_total_gross_amount = (LinearLayout) findViewById(R.id.llyout_total_gross_amount);
        llyout_ticke_calculation_field = (LinearLayout) findViewById(R.id.llyout_ticke_calculation_field);
        llyout_totalsales_amount = (LinearLayout) findViewById(R.id.llyout_totalsales_amount);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A non-zero partner id switches the header to the partner logo, loaded by Picasso from
        // the stored logo URL. The toolbar and back arrow are then styled from the stored
        // background mode. Without a partner, the default logo and the light back arrow are used.
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // Background mode "0" gives a white toolbar with the dark arrow. "1" gives the theme
            // colour with the light arrow, and "2" gives the theme colour with the dark arrow. Any
            // other value leaves the toolbar as the layout defines it.
            if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("1")) {
                // The stored theme colour must be a decimal integer string such as an ARGB int.
                // Anything else makes Integer.parseInt throw a NumberFormatException here.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            } else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

        } else {
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }


        textView_title.setText(CommonUtils.event_title);
        sales_report_viewcall();
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }




    /**
     * Builds the report URL from the session access token and CommonUtils.event_id and shows a
     * blocking progress dialog. It then queues the GET request. The response listener fills the
     * ticket rows, the offline rows and the gross amount, or shows the server message in a dialog.
     */
    private void sales_report_viewcall() {
        String url_sales_report = HowdyUtils.Event_sales_report(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        final
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        // The progress dialog cannot be cancelled by the user. Every callback path below dismisses
        // it: the success branch, the null or HTML branch and the error listener.
        dialog.setCancelable(false);
        dialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url_sales_report,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A null body or one beginning with "<HTML>" is not parsed. In that case
                        // the dialog is only dismissed and the screen stays empty.
                        if (null != response && !response.startsWith("<HTML>")) {

                            Log.e("onResponse", response);
                            // The dismiss is skipped when the activity is already finishing,
                            // because its window may be gone by then.
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "Error" or "message" is
                                // absent. The catch below then only prints the trace, and the
                                // progress dialog has already been dismissed.
                                String Error = jsonObject.getString("Error");
                                String message = jsonObject.getString("message");
                                // The flag is compared as text, so only the exact string "false"
                                // counts as success.
                                if (Error.equals("false")) {
                                    final_amounts = jsonObject.getString("final_amounts");
                                    String site_fees = jsonObject.getString("site_fees");
                                    txt_inside_total_sales_amount_int.setText(final_amounts);

                                    offlineticket_detail_Array = new ArrayList<String>();
                                    offlineticket_count = new ArrayList<String>();

                                    // offlineticket_detail may be a JSON object mapping ticket id
                                    // to offline count, or some other value. optString turns it
                                    // into text, and JSONTokener.nextValue re-parses that text.
                                    // Only a value that parses to a JSONObject fills the lists;
                                    // any other value sets is_offline_ticket to "0".
                                    if (jsonObject.has("offlineticket_detail")) {
                                       String ticket_type = jsonObject.optString("offlineticket_detail");
                                        boolean is_ticket = new JSONTokener(ticket_type).nextValue() instanceof JSONObject;
                                        if(is_ticket)
                                        {
                                            txt_no_freeticket.setVisibility(View.GONE);
                                            JSONObject myJson = jsonObject.getJSONObject("offlineticket_detail");
                                            // Each key is a ticket id and its value is the count,
                                            // both kept as strings. For example, {"12":"3"} adds
                                            // "12" to offlineticket_detail_Array and "3" to
                                            // offlineticket_count at the same index.
                                            Iterator<String> iter = myJson.keys();
                                            while (iter.hasNext()) {
                                                String key = iter.next();
                                                String offline_ticket_count = myJson.getString(key);
                                                offlineticket_detail_Array.add(key);
                                                offlineticket_count.add(offline_ticket_count);
                                            }
                                        }
                                        else
                                        {
                                            is_offline_ticket="0";
                                        }

                                    }


                                    if (jsonObject.has("purchase_detail")) {

                                        final JSONArray jsonArray = jsonObject.getJSONArray("purchase_detail");

                                        // One row is built per purchase_detail entry, in array
                                        // order. Each entry must carry every field read here, or
                                        // getString throws and the loop stops at that entry. Rows
                                        // already added stay on screen.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject purchase_detail_jsonObject = jsonArray.getJSONObject(i);
                                            String ticket_id = purchase_detail_jsonObject.getString("id");
                                            String user_id = purchase_detail_jsonObject.getString("user_id");
                                            String event_id = purchase_detail_jsonObject.getString("event_id");
                                            String ticket_type = purchase_detail_jsonObject.getString("type");
                                            String price = purchase_detail_jsonObject.getString("price");
                                            String ticket = purchase_detail_jsonObject.getString("ticket");
                                            String event_tickets = purchase_detail_jsonObject.getString("event_tickets");
                                            String currency_type = purchase_detail_jsonObject.getString("currency_type");
                                            String is_buy = purchase_detail_jsonObject.getString("is_buy");

                                            // event_tickets is passed as the total number of
                                            // tickets and ticket as the unsold count. add_view
                                            // derives the sold figure from those two values.
                                            add_view(Edit_Event_SalesReport.this,
                                                    ticket_type,
                                                    event_tickets,
                                                    ticket,
                                                    i);

                                            if (offlineticket_detail_Array != null && offlineticket_detail_Array.size()>0) {

                                               // indexOf returns the first matching id. The same
                                               // index is used in both lists, so the count belongs
                                               // to this ticket. The offline row is priced with
                                               // this entry's price.
                                               if(offlineticket_detail_Array.contains(ticket_id)) {
                                                int offline_index = offlineticket_detail_Array.indexOf(ticket_id);
                                                String free_ticket_sold = offlineticket_count.get(offline_index);

                                                add_freeticket_view(Edit_Event_SalesReport.this,
                                                        ticket_type,
                                                        free_ticket_sold,
                                                        price,
                                                        i);
                                                // Both lists drop the same index, which keeps them
                                                // aligned. Each offline entry is therefore used at
                                                // most once: a later purchase_detail entry with the
                                                // same id adds no second offline row.
                                                offlineticket_detail_Array.remove(offline_index);
                                                offlineticket_count.remove(offline_index);
                                               }
                                            }
                                        }

                                    }

                                    // This runs after the loop because gross() reads the offline
                                    // total that add_freeticket_view built up. If
                                    // offlineticket_detail is missing altogether,
                                    // is_offline_ticket stays empty, so gross() still runs against
                                    // whatever the offline total text holds.
                                    if(is_offline_ticket.equals("0")){
                                        dialog_popup();
                                    }
                                    else{
                                        gross(final_amounts);
                                    }

                                } else {
                                    // On a server error, the ticket table, the totals and all
                                    // offline sections are hidden. The message is then shown in a
                                    // dialog that cannot be dismissed by touching outside it.
                                    llyout_ticke_calculation_field.setVisibility(View.INVISIBLE);
                                    llyout_totalsales_amount.setVisibility(View.INVISIBLE);
                                    txt_freeticket.setVisibility(View.GONE);
                                    llyout_freeticket_heading.setVisibility(View.GONE);
                                    llyout_freeticket_totalsales_amount.setVisibility(View.GONE);
                                    llyout_total_gross_amount.setVisibility(View.GONE);
                                    final Dialog ticketDialog = new Dialog(Edit_Event_SalesReport.this);
                                    ticketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    ticketDialog.setContentView(R.layout.cancel_event_dialog);
                                    ticketDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ticketDialog.setCanceledOnTouchOutside(false);
                                    ImageView imageView_success = (ImageView) ticketDialog.findViewById(R.id.imageView_success);
                                    TextView textView_howdy = (TextView) ticketDialog.findViewById(R.id.textView_howdy);
                                    TextView textView_display_msg = (TextView) ticketDialog.findViewById(R.id.textView_display_msg);
                                    RelativeLayout rly_button_ok = (RelativeLayout) ticketDialog.findViewById(R.id.rly_button_ok);
                                    RelativeLayout rly_button_no = (RelativeLayout) ticketDialog.findViewById(R.id.rly_button_no);
                                    TextView textView_btn_ok = (TextView) ticketDialog.findViewById(R.id.textView_btn_ok);
                                    textView_btn_ok.setText(getString(R.string.ok));
                                    TextView textView_btn_no = (TextView) ticketDialog.findViewById(R.id.textView_btn_no);
                                    textView_btn_no.setText(getString(R.string.cancel));
                                    ticketDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    // The exact server text "Zero Tickets sold", in any letter
                                    // case, is replaced by the localized string. Any other message
                                    // is shown as received.
                                    if (message.equalsIgnoreCase("Zero Tickets sold")) {
                                        textView_display_msg.setText(getString(R.string.ZeroTicketssold));
                                    } else {
                                        textView_display_msg.setText(message);
                                    }

                                    // OK and Cancel behave the same way: each closes the dialog,
                                    // opens EventAdminActivity and finishes this screen.
                                    rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ticketDialog.cancel();
                                            Intent intent=new Intent(Edit_Event_SalesReport.this,EventAdminActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    rly_button_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ticketDialog.cancel();
                                            Intent intent=new Intent(Edit_Event_SalesReport.this,EventAdminActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    // Tapping the image only closes the dialog. The user stays on
                                    // this screen with the report sections hidden.
                                    imageView_success.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ticketDialog.dismiss();
                                        }
                                    });

                                    ticketDialog.show();
                                }

                            } catch (JSONException e) {
                                // A parse failure leaves any rows already added in place. Nothing
                                // is retried.
                                e.printStackTrace();
                            }
                        } else if (!isFinishing()) {
                            // The dialog is dismissed here only when the activity is not
                            // finishing, matching the check on the success path.
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    // Network or HTTP failures close the progress dialog and show a short toast.
                    // No retry is made.
                    dialog.dismiss();
                }
                CommonUtils.toastShort(Edit_Event_SalesReport.this, "Couldn't reach please try again later");
            }
        });
        // Add the request to the RequestQueue.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Removes any cached entry keyed by this URL, the cache key Volley uses for a GET request.
        // A later visit therefore does not reuse a stored report.
        requestQueue.getCache().remove(url_sales_report);
    }

    /**
     * Used when offlineticket_detail is not an object: the offline heading, the offline total and
     * the gross rows are hidden, and the no-offline-ticket text is shown instead.
     */
    private void dialog_popup() {
        llyout_freeticket_heading.setVisibility(View.GONE);
        llyout_freeticket_totalsales_amount.setVisibility(View.GONE);
        llyout_total_gross_amount.setVisibility(View.GONE);
        txt_no_freeticket.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the gross text to the positive difference between final_amounts and the offline total
     * text. When the two values are equal, the text is left as it was.
     */
    private void gross(String final_amounts) {

        // If either value contains a decimal point, both are compared as BigDecimal, so both
        // strings must be valid decimals. For example, final "120.50" and offline "20" give 120.50
        // − 20 = 100.50, which stripTrailingZeros().toPlainString() shows as "100.5".
        if(final_amounts.contains(".") || txt_inside_freeticket_total_sales_amount_int.getText().toString().contains(".")){
            BigDecimal double_final_amounts = new BigDecimal(final_amounts.trim());
            BigDecimal free_ticket_total = new BigDecimal(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim());

            if(double_final_amounts.compareTo(free_ticket_total) < 0){
                BigDecimal gross_value= free_ticket_total.subtract(double_final_amounts);
                txt_gross_amount_int.setText(gross_value.stripTrailingZeros().toPlainString());
            }
            else if(double_final_amounts.compareTo(free_ticket_total) > 0){
                BigDecimal gross_value= double_final_amounts.subtract(free_ticket_total);
                txt_gross_amount_int.setText(gross_value.stripTrailingZeros().toPlainString());
            }
        }
        else{

            // When the final amount is "0", the gross is the offline total itself. For example,
            // offline "40" gives 40 − 0 = 40.
            if(final_amounts.equals("0"))
            {
                int gross_value= Integer.parseInt(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim()) - Integer.parseInt(final_amounts);
                txt_gross_amount_int.setText(String.valueOf(gross_value));
            }
            else if(Integer.parseInt(final_amounts) < Integer.parseInt(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim())){
                int gross_value= Integer.parseInt(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim()) - Integer.parseInt(final_amounts);
                txt_gross_amount_int.setText(String.valueOf(gross_value));
            }
            else if(Integer.parseInt(final_amounts) > Integer.parseInt(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim())){
                int gross_value= Integer.parseInt(final_amounts) - Integer.parseInt(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim());
                txt_gross_amount_int.setText(String.valueOf(gross_value));
            }
        }


    }

    /**
     * Inflates one row into llyout_scroll showing the type, total, unsold and sold counts. It also
     * adds this row's figures to the overall totals. All count strings, and the current overall
     * texts, must parse as ints.
     */
    private void add_view(Edit_Event_SalesReport refundRequestList, String
            ticket_type, String total_ticket, String ticket_unsold, int i) {
        LinearLayout llyout_scroll = (LinearLayout) refundRequestList.findViewById(R.id.llyout_scroll);
        LayoutInflater layoutInflater = refundRequestList.getLayoutInflater();
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.sales_inflate_viewshow, null);

        TextView txt_inside_t_type = (TextView) view.findViewById(R.id.txt_inside_t_type);
        TextView txt_inside_total_ticket = (TextView) view.findViewById(R.id.txt_inside_total_ticket);
        TextView txt_inside_unsold = (TextView) view.findViewById(R.id.txt_inside_unsold);
        TextView txt_inside_sold = (TextView) view.findViewById(R.id.txt_inside_sold);

        txt_inside_t_type.setText(ticket_type);
        txt_inside_total_ticket.setText(total_ticket);
        txt_inside_unsold.setText(ticket_unsold);
        // Sold is total minus unsold. For example, total "100" and unsold "30" show 70.
        int sold = Integer.parseInt(total_ticket) - Integer.parseInt(ticket_unsold);
        txt_inside_sold.setText(String.valueOf(sold));


        // The overall totals are kept only as TextView text. Each call reads the current value,
        // adds this row's figure and writes it back, so the layout must start them at a number.
        int total_ticket_int = Integer.parseInt(txt_inside_overalltotal_ticket.getText().toString().trim());
        int add_ticket = total_ticket_int + Integer.parseInt(total_ticket);
        txt_inside_overalltotal_ticket.setText(String.valueOf(add_ticket));


        int total_unsold_int = Integer.parseInt(txt_inside_overalltotal_unsold.getText().toString().trim());
        int add_unsold = total_unsold_int + Integer.parseInt(ticket_unsold);
        txt_inside_overalltotal_unsold.setText(String.valueOf(add_unsold));


        // The overall sold count is recomputed from the two updated totals, not summed row by row.
        // After rows of 100/30 and 50/10, it shows 150 − 40 = 110.
        int sum_overall = Integer.parseInt(txt_inside_overalltotal_ticket.getText().toString().trim()) - Integer.parseInt(txt_inside_overalltotal_unsold.getText().toString().trim());
        txt_inside_overalltotal_sold.setText(String.valueOf(sum_overall));

        llyout_scroll.addView(view);

    }


    /**
     * Inflates one row into freeticket_details. The count goes in the second column and price
     * times count goes in the third. The amount is also added to the offline total that gross()
     * later reads.
     */
    private void add_freeticket_view(Edit_Event_SalesReport refundRequestList, String
            ticket_type, String sold_count, String price, int i) {
        LinearLayout llyout_scroll = (LinearLayout) refundRequestList.findViewById(R.id.freeticket_details);
        LayoutInflater layoutInflater = refundRequestList.getLayoutInflater();
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.sales_inflate_freeticket, null);

        TextView txt_inside_t_type = (TextView) view.findViewById(R.id.txt_inside_t_type);
        TextView txt_inside_total_ticket = (TextView) view.findViewById(R.id.txt_inside_total_ticket);
        TextView txt_inside_unsold = (TextView) view.findViewById(R.id.txt_inside_unsold);
        TextView txt_inside_sold = (TextView) view.findViewById(R.id.txt_inside_sold);

        txt_inside_t_type.setText(ticket_type);
        txt_inside_total_ticket.setText(sold_count);
        // The amount is the BigDecimal product of price and count. For example, price "25.50" and
        // count "4" give "102.00". toPlainString keeps the scale and never uses exponent notation.
        BigDecimal free_ticket_amount = new BigDecimal(price.trim()).multiply(new BigDecimal(sold_count.trim()));
        txt_inside_unsold.setText(free_ticket_amount.toPlainString());

        //Total sales Amount
        BigDecimal total_sales_amount_int = new BigDecimal(txt_inside_freeticket_total_sales_amount_int.getText().toString().trim());
        BigDecimal add_ticket_int = total_sales_amount_int.add(free_ticket_amount);
        txt_inside_freeticket_total_sales_amount_int.setText(add_ticket_int.toPlainString());
        llyout_scroll.addView(view);

    }
    /**
     * After the default back handling, this screen explicitly starts EventAdminActivity and
     * finishes. The back arrow and both error dialog buttons lead to the same place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(Edit_Event_SalesReport.this,EventAdminActivity.class);
        startActivity(intent);
        finish();
    }

}
