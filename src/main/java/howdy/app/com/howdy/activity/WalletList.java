/*
 * Shows the signed-in user's wallet history as an expandable list, loading it from the server one
 * page at a time. onCreate sends the first request with offset "0", binds the views, and adds a
 * scroll listener that asks for more rows, passing the current row count as the offset. Wallet
 * builds the URL and sends a Volley GET. Its response callback stores the summary totals, turns
 * each JSON row into a BeanListofTickets with display action, status and expected text, appends it
 * to the shared list and reattaches the adapter. ListAdapter reads that same list, while the two
 * load flags allow one page request at a time and stop paging after a short page.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.BeanListofTickets;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet list
 * <p>
 * In WalletList class, display the list of wallet transactions (credited, debited, pending, ...) under the wallet section.
 */
public class WalletList extends HowdyAppCompatActivity {
    ImageView img_back_arrow;
    ListView listView_wallet;
    ImageView img_inside_title;
    String page = "";
    /**
     * Rebuilt from the shared list each time a row parses and reattached after every page; stays
     * null until the first row of any page parses.
     */
    ListAdapter listadapter;
    /**
     * Holds the "data" rows of the most recent response only; the accumulated rows live in
     * beanListofTickets_lst_array.
     */
    JSONArray array;
    BeanListofTickets beanListof_Ticket_Object;

    /**
     * Grows across pages and is never cleared, so rows from every loaded page stay in arrival
     * order; ListAdapter reads this list directly for count, items and views.
     */
    List<BeanListofTickets> beanListofTickets_lst_array = new ArrayList<>();
    String available, pending;
    /**
     * isLoadMoreRunning blocks a second page request while one is outstanding; isLoadMoreCompleted
     * stops paging for good once a page comes back with fewer than 15 rows.
     */
    private boolean isLoadMoreRunning = false, isLoadMoreCompleted = false;
    String jsonArray;

    /**
     * Summary totals from the top-level response object, overwritten by every page that parses.
     */
    String deposited, pending_debit, pending_credit, debit, credit;

    Boolean visible = false;



    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_list);


        jsonArray = getIntent().getStringExtra("data");


        // Safe to call before the views are bound, because Volley delivers the response on the
        // main thread after onCreate has returned, so listView_wallet is already assigned when
        // setAdapter runs.
        Wallet("0");


        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        listView_wallet = (ListView) findViewById(R.id.listView_wallet);
        img_inside_title = (ImageView) findViewById(R.id.img_inside_title);

        // A non-zero partner id loads the partner logo from the session into the title image with
        // Picasso; both branches leave the title image visible.
        if (CommonUtils.partner_id != (0)) {
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_inside_title.setVisibility(View.VISIBLE);
        } else {
            img_inside_title.setVisibility(View.VISIBLE);
        }


        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Scroll listener that requests the next wallet page.
        listView_wallet.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible_item,
                                 int total_items) {
                // How close to the last loaded row the user may scroll before the next page is
                // requested.
                int treshold = 5;

                // Fires once the last visible row is within five rows of the end of the loaded
                // rows, e.g. rows 3 to 12 visible of 15.
                if (total_items > 0 && first + visible_item + treshold >= total_items) {
                    // Keeps the list's scroll state in the shared CommonUtils field before the
                    // next page is requested.
                    CommonUtils.listViewPosition = listView_wallet.onSaveInstanceState();

                    // The running flag is set before the request goes out, so further scroll
                    // events ignore the condition until a row from the new page has parsed.
                    if (!isLoadMoreRunning && !isLoadMoreCompleted) {
                        isLoadMoreRunning = true;

                        // The current row count is the pagination offset: after one full page of
                        // 15 rows the next request asks from "15".
                        String value = String.valueOf(total_items);
                        Wallet(value);
                    }

                }

            }
        });


        listView_wallet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
    }


    // API Call
    @SuppressWarnings("deprecation")
    private void Wallet(String int_value) {


        String async_url;

        // Any value other than "0" is treated as an offset and selects the pagination URL; "0"
        // selects the first-page URL, which takes only the access token.
        if (!int_value.equalsIgnoreCase("0")) {

            async_url = HowdyUtils.getWalletPagination(LoginSessionManagement.getAccessToken(getApplicationContext()), int_value);
        } else {
            async_url = HowdyUtils.getWallet(LoginSessionManagement.getAccessToken(getApplicationContext()));
        }

        Log.e("Wallet_url", async_url);

        StringRequest ipAddrRequest = new StringRequest(Request.Method.GET, async_url,

                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {


                        Log.e("Walletresponse", response);
                        if (response != null) {

                            Log.e("Walletresponse", response);

                            JSONObject mainObject = null;

                            try {


                                mainObject = new JSONObject(response);


                                // Each getString throws if its key is missing, which jumps to the
                                // outer catch, so no rows from this response are added and the
                                // adapter is not reattached.
                                available = mainObject.getString("available");
                                Log.e("available", available);

                                credit = mainObject.getString("credit");

                                debit = mainObject.getString("debit");

                                pending_credit = mainObject.getString("pending_credit");

                                pending_debit = mainObject.getString("pending_debit");

                                deposited = mainObject.getString("deposited");

                                pending = mainObject.getString("pending");
                                Log.e("pending", pending);


                                array = mainObject.getJSONArray("data");



                                // A page shorter than 15 rows is taken as the last one; an exactly
                                // full final page leaves paging open and one more request goes
                                // out.
                                if (array.length() < 15) {
                                    isLoadMoreCompleted = true;

                                }

                                if (array.length() > 0) {

                                    // A row with a missing field throws inside the inner try and
                                    // is skipped alone; the rows around it are still added.
                                    for (int count = 0; count < array.length(); count++) {
                                        try {
                                            String module, created, term, action_type, status, title, amount, debits, pending_count;
                                            JSONObject object = array.getJSONObject(count);
                                            module = object.getString("module");
                                            action_type = object.getString("action_type");
                                            amount = object.getString("amount");
                                            created = object.getString("created");
                                            title = object.getString("title");
                                            status = object.getString("status");
                                            debits = object.getString("debit");
                                            pending_count = object.getString("pending_count");

                                            term = object.getString("term");
                                            // The "users" value is discarded, but the key must be
                                            // present or the whole row is skipped.
                                            object.getString("users");
                                            // A new bean per row is required because the shared
                                            // field is reused and every bean is kept in the list.
                                            beanListof_Ticket_Object = new BeanListofTickets();
                                            beanListof_Ticket_Object.setWalletAmount(amount);
                                            beanListof_Ticket_Object.setWallet_createdDate(created);
                                            beanListof_Ticket_Object.setWalletTitle(title);
                                            // Always empty here, so the last part of the expanded
                                            // detail text is blank.
                                            beanListof_Ticket_Object.setWalletusers("");
                                            // Maps module and action_type to a display label; any
                                            // combination not listed, such as module "feeds" with
                                            // an unknown action, leaves the action unset on the
                                            // bean.
                                            if (module.equals("users")) {
                                                if (action_type.equals("add to wallet")) {
                                                    beanListof_Ticket_Object.setWalletAction("Added To Wallet");
                                                } else if (action_type.equals("referral")) {
                                                    beanListof_Ticket_Object.setWalletAction("User Referred");
                                                }
                                            } else if (module.equals("feeds")) {
                                                if (action_type.equals("post")) {
                                                    beanListof_Ticket_Object.setWalletAction("Feed Posted");
                                                } else if (action_type.equals("like")) {
                                                    beanListof_Ticket_Object.setWalletAction("Feed Liked");
                                                } else if (action_type.equals("comment")) {
                                                    beanListof_Ticket_Object.setWalletAction("Feed Commented");
                                                }
                                            } else if (module.equals("events")) {
                                                if (action_type.equals("post")) {
                                                    beanListof_Ticket_Object.setWalletAction("Event Created");
                                                } else if (action_type.equals("invite")) {
                                                    beanListof_Ticket_Object.setWalletAction("Event Joined");
                                                }
                                            } else if (module.equals("groups")) {
                                                if (action_type.equals("post")) {
                                                    beanListof_Ticket_Object.setWalletAction("Group Created");
                                                } else if (action_type.equals("invite")) {
                                                    beanListof_Ticket_Object.setWalletAction("Group Joined");
                                                }
                                            }
                                            if (module.equals("classes")) {
                                                if (action_type.equals("post")) {
                                                    beanListof_Ticket_Object.setWalletAction("Classes Created");
                                                } else if (action_type.equals("invite")) {
                                                    beanListof_Ticket_Object.setWalletAction("Classes Joined");
                                                }
                                            }


                                            // Status "0" shows Pending and "2" Rejected; any other
                                            // value leaves the status unset and the row keeps its
                                            // default text colour.
                                            if (status.equals("0")) {
                                                beanListof_Ticket_Object.setWalletStatus("Pending");
                                            } else if (status.equals("1")) {
                                                // For status "1", a users "add to wallet" row is
                                                // Deposited, otherwise the row's "debit" flag
                                                // decides: "1" gives Debited and anything else
                                                // Credited.
                                                if (module.equals("users") && action_type.equals("add to wallet")) {
                                                    beanListof_Ticket_Object.setWalletStatus("Deposited");
                                                } else if (debits.equals("1")) {
                                                    beanListof_Ticket_Object.setWalletStatus("Debited");
                                                } else {
                                                    beanListof_Ticket_Object.setWalletStatus("Credited");
                                                }
                                            } else if (status.equals("2")) {
                                                beanListof_Ticket_Object.setWalletStatus("Rejected");
                                            }
                                            // For events, groups and classes that were posted, the
                                            // expected text is the pending_count value followed by
                                            // a fixed note about new attendees; every other row
                                            // shows the server's term text.
                                            if (module.equals("events") || module.equals("groups") || module.equals("classes")) {
                                                if (action_type.equals("post")) {
                                                    beanListof_Ticket_Object.setWalletExpected(pending_count + " more new user attendees to get reward.");
                                                } else {
                                                    beanListof_Ticket_Object.setWalletExpected(term);
                                                }
                                            } else {
                                                beanListof_Ticket_Object.setWalletExpected(term);
                                            }
                                            // Cleared once per parsed row, so the running flag
                                            // only resets when at least one row of the page
                                            // parses; an empty or unreadable page leaves it set.
                                            isLoadMoreRunning = false;
                                            beanListofTickets_lst_array.add(beanListof_Ticket_Object);


                                            if (beanListofTickets_lst_array.size() > 0) {
                                                // Replaces the adapter on every added row; only the
                                                // instance left after the loop is attached.
                                                listadapter = new ListAdapter();
                                            }
                                        } catch (JSONException e) {

                                            e.printStackTrace();
                                        }


                                    }




                                }

                                // Runs once per response, even for an empty page; it reattaches
                                // the adapter over the whole accumulated list rather than only the
                                // new rows.
                                Parcelable listState = listView_wallet.onSaveInstanceState();
                                listView_wallet.setAdapter(listadapter);
                                listView_wallet.onRestoreInstanceState(listState);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Logs the failure and clears the running flag so a later scroll can retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isLoadMoreRunning = false;


                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                    }
                });

        // The request is handed to CommonUtils.timeOutError with its URL and this activity;
        // nothing in this class queues it directly.
        CommonUtils.timeOutError(this, async_url, ipAddrRequest);
    }


    // SERVICE RESPONSE ADAPTER
    @SuppressWarnings("WeakerAccess")
    public class ListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Row count tracks the shared list, which the response callback extends before each
            // setAdapter call.
            return beanListofTickets_lst_array.size();
        }

        @Override
        public Object getItem(int position) {
            return beanListofTickets_lst_array.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Uses the row position as its id, since the beans carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ListViewHolder holder;

            // Inflates and binds the view holder only for new row views; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {

                LayoutInflater minflater;
                minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = minflater.inflate(R.layout.walletlist_listview, null);

                holder = new ListViewHolder();
                holder.action = (TextView) convertView.findViewById(R.id.action);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
                holder.llyout_wallet_title = (LinearLayout) convertView.findViewById(R.id.llyout_wallet_title);
                holder.detail_view = (LinearLayout) convertView.findViewById(R.id.detail_view);


                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            // The bean for this position is captured by the click listener below, so the detail
            // text always belongs to the row bound last.
            BeanListofTickets beanListofTickets = beanListofTickets_lst_array.get(position);

            holder.action.setText(beanListofTickets.getWalletAction_type());
            holder.amount.setText(beanListofTickets.getWalletAmount());
            holder.status.setText(beanListofTickets.getWalletStatus());
            holder.detail_view.setVisibility(View.GONE);

            // Colours the status by the text just set: blue Deposited, yellow Debited, dark green
            // Credited, red Pending and Rejected; other text keeps the current colour.
            if (holder.status.getText().equals("Deposited")) {
                holder.status.setTextColor(getResources().getColor(R.color.blue));
            } else if (holder.status.getText().equals("Debited")) {
                holder.status.setTextColor(getResources().getColor(R.color.yellow_500));
            } else if (holder.status.getText().equals("Credited")) {
                holder.status.setTextColor(getResources().getColor(R.color.green_900));
            } else if (holder.status.getText().equals("Pending")) {
                holder.status.setTextColor(getResources().getColor(R.color.red));
            } else if (holder.status.getText().equals("Rejected")) {
                holder.status.setTextColor(getResources().getColor(R.color.red));
            }


            // Tapping the title row toggles the detail panel, filling its text only when the panel
            // opens.
            holder.llyout_wallet_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.detail_view.getVisibility() == View.VISIBLE) {
                        holder.detail_view.setVisibility(View.GONE);
                    } else {

                        holder.detail_view.setVisibility(View.VISIBLE);
                        // Lists the created date, title, expected text and users value, separated
                        // by blank lines.
                        holder.txt_detail.setText("Date : " + beanListofTickets.getWalletcretaedDate() + "\n" + "\n" + "Title : "
                                + beanListofTickets.getWalletTitle() + "\n" + "\n" + " Expected By : " + beanListofTickets.getWalletExpected()
                                + "\n" + "\n" + beanListofTickets.getWalletusers());


                    }
                }
            });


            return convertView;
        }

        /**
         * innerclass
         * view holder for a wallet row
         */
        private class ListViewHolder {
            TextView action, amount, status, txt_detail;
            Button pay_btn;
            LinearLayout llyout_wallet_title, detail_view;
        }
    }

}
