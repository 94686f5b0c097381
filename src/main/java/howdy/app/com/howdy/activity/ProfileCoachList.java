/*
 * Lists the display names of sports categories fetched from the server, one text row each in a
 * RecyclerView. onCreate starts the fetch in getSubCategory before reading the launch extras and
 * locating the list view. Volley delivers the response on the main thread after onCreate returns,
 * so the view is ready when the rows are built. Each entry under data.sports becomes a
 * BeanListofTickets holding its display name, and the adapter is attached only when at least one
 * entry parsed. When launched with the eventbuycontact marker, the activity also copies room and
 * show fields into CommonUtils statics and reads a currency type extra.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.BeanListofTickets;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCoachList extends HowdyAppCompatActivity {

    ArrayList<HashMap<String, String>> ticketsDetailsToSet;
    ListAdapter listadapter;
    RecyclerView listView_tickets_price_listing;
    /**
     * beanListof_Ticket_Object is a scratch bean: getSubCategory replaces it with a fresh one for
     * every sports entry before filling and appending it.
     */
    BeanListofTickets beanListof_Ticket_Object,beanListof_Ticket_Object1;
    /**
     * Rows built by getSubCategory; the adapter receives this same list, and each parsed entry is
     * appended to it.
     */
    List<BeanListofTickets> beanListofTickets_lst_array = new ArrayList<>();
    List<BeanListofTickets> beanListofTickets_lst_array1 = new ArrayList<>();
    String user_id = "0", code = "";
    RelativeLayout rlyout_currency_type;
    RelativeLayout rly_back_arrow;
    String backpress, currency_id, event_id, ebDiscountInfo = "0",
            edit_ticket_price, servie_charge, payment_gateway, event_viewlist_data_url, eventbuycontact,
            event_ticket_index_url, included_commission, service_tax, str_title;
    public int publicdata,ticket_count1;
    int total_ticket_count = 0, pos,days_diff;
    ImageView img_inside_title,header_logo;
    public static String finalamount;
    Double promo_percentage=0.0, TotalAmount=0.0;
    String discountApplied = "false";
    String promo_code_applied = "false";
    int isPaid;
    public String jsonarray, total_ticket;
    LinearLayout lly_btns;
    public String final_commission;
    String username;
    TextView textView_total_ticket;
    /**
     * Holds the display name of the entry being parsed; as a field, it keeps the last name read
     * after the loop ends.
     */
    String displayname;
    String update_price;
    int s;
    String gateway_charge, commission;
    DecimalFormat DForm,DForm2;
    RelativeLayout btn_early_bird_discount,btn_promocode,btn_assign,btn_inr;
    ArrayList<String> array_room_id;
    JSONObject categorys;
    private String show_id;
    Button nettotal_int_done_btn;
    TextView txt_early_bird_discounts,txt_promocode,txt_assign,txt_inr;
    TextView txt_ticket_nettotal_int,txt_ticket_totalamount_int,txt_ticket_scst_int,txt_ticket_nettotal;
    Boolean is_edt_ticket = false;
    /**
     * Points at the most recently created instance of this activity; set at the top of onCreate.
     */
    public static Activity activity;
    ArrayList<String> list;
    ArrayList<Object> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachlsitview);
        activity=this;
        list=new ArrayList<String>();
        // Only starts the request. The RecyclerView it fills is looked up further down, before the
        // response is delivered on the main thread.
        getSubCategory();

        Intent intent = getIntent();
        // Any exception in this block is printed and skips the block's remaining lines, including
        // the creation of beanListof_Ticket_Object; getSubCategory creates its own beans anyway.
        try{
            event_id = intent.getStringExtra("event_id");
            str_title = intent.getStringExtra("str_title");
            // is_paid defaults to 0 when the extra is absent.
            isPaid = intent.getIntExtra("is_paid", 0);
            backpress=intent.getStringExtra("backpress");
            eventbuycontact = intent.getStringExtra("eventbuycontact");
            // Only a launch whose eventbuycontact extra equals "eventbuycontact", in any letter
            // case, copies array_room_id and show_id into CommonUtils and reads the currency_type
            // extra.
            if ("eventbuycontact".equalsIgnoreCase(eventbuycontact)) {
                CommonUtils.array_room_id=array_room_id;
                CommonUtils.show_id=show_id;
                currency_id=intent.getStringExtra("currency_type");
                // Log.e throws NullPointerException for a null message, so a missing currency_type
                // extra lands in the catch below.
                Log.e("currentpay",currency_id);
            }
            beanListof_Ticket_Object = new BeanListofTickets();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        listView_tickets_price_listing = (RecyclerView) findViewById(R.id.listView_tickets_price_listing);
        header_logo = (ImageView) findViewById(R.id.header_logo);
        // With a non-zero partner_id the stored logo is loaded with Glide; both branches leave the
        // header logo visible.
        if (CommonUtils.partner_id!=0)
        {

            Glide.with(getApplicationContext())
                    .load(LoginSessionManagement.getLogoUrl(getApplicationContext()))
                    .into(header_logo);
            header_logo.setVisibility(View.VISIBLE);
            String logo_url ="";

        }else
            {
            header_logo.setVisibility(View.VISIBLE);
        }


    }

    private void getSubCategory()
    {
        // The URL is built from the stored access token alone; no paging or filter values are
        // passed.
        String access_token = LoginSessionManagement.getAccessToken(getApplicationContext());
        String event_ticket_index_url = HowdyUtils.SubCategoryData(access_token);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, event_ticket_index_url,
                new com.android.volley.Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response)
                    {

                        // A null body or one starting with "<HTML>" is dropped without touching
                        // the list.
                        if ((response == null )||(response.startsWith("<HTML>")))
                        {

                        } else
                        {
                            Log.e("onResponse", response);
                            // Skips parsing when the activity is finishing, so no adapter is
                            // attached to a screen that is closing.
                            if(!isFinishing())
                            {
                                try
                                {
                                    JSONObject obj = new JSONObject(response);
                                    JSONObject jsonObjectdata = obj.getJSONObject("data");
                                    Log.e("jsonObjectdata",String.valueOf(jsonObjectdata)
                                    );

                                    // data.sports must be a JSON object whose values are objects
                                    // with a display_name; if data or sports is missing, the catch
                                    // below ends parsing and no adapter is attached.
                                    JSONObject jsonObjectsports = jsonObjectdata.getJSONObject("sports");

                                    Iterator<String> iter = jsonObjectsports.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        try {

                                            beanListof_Ticket_Object = new BeanListofTickets();
                                            JSONObject value = (JSONObject) jsonObjectsports.get(key);
                                            displayname = (String) value.get("display_name");
                                            Log.e("jsonObjectdata",displayname );
                                        } catch (JSONException e) {
                                            // An entry without a display_name is skipped; the loop
                                            // moves on to the next key without adding a row.
                                            continue;
                                        }

                                        beanListof_Ticket_Object.setcoachlist(displayname);
                                        // Appends to the field list, so entries from any earlier
                                        // call stay ahead of these.
                                        beanListofTickets_lst_array.add(beanListof_Ticket_Object);
                                        Log.e("beanListofTicket",String.valueOf(beanListof_Ticket_Object));
                                    }

                                    // With no parsed entries the RecyclerView gets no adapter or
                                    // layout manager, so nothing is drawn.
                                    if(beanListofTickets_lst_array.size()>0)
                                    {
                                        listadapter = new ListAdapter(beanListofTickets_lst_array);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ProfileCoachList.this);
                                        listView_tickets_price_listing.setLayoutManager(layoutManager);
                                        listView_tickets_price_listing.setItemAnimator(new DefaultItemAnimator());
                                        listView_tickets_price_listing.setAdapter(listadapter);



                                    }

                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    if (!ProfileCoachList.this.isFinishing()) {

                                    }
                                }
                            }
                        }


                    }
                }, new com.android.volley.Response.ErrorListener()
        {
            // Network and server errors are ignored: the list stays empty and the user sees no
            // message.
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        });
        // Uses the request queue owned by MyApplication.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Volley keys cached GET responses by URL, so this drops whatever is cached under this
        // list's URL right after queuing the request.
        requestQueue.getCache().remove(event_ticket_index_url);
    }


    /**
     * Binds each BeanListofTickets' coach name into a coachlist row. It reads the list it was
     * given directly, so later appends appear only after a notify call.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder>  {


        List<BeanListofTickets> beanListofTickets_lst_array;
        int myCount;
        private Context context;




        public ListAdapter(List<BeanListofTickets> beanListofTickets_lst_array)
        {
            // Keeps the caller's list by reference rather than copying it.
            this.beanListofTickets_lst_array = beanListofTickets_lst_array;
            context = context;
        }

        /**
         * Only the coach TextView is looked up; the other view fields stay null.
         */
        class ListViewHolder extends RecyclerView.ViewHolder{

            TextView coach,price,txtview_ticket_price,txt_ticket_price,txt_count,txt_ticket_type_des;
            ImageView img_minus,img_plus,info;
            EditText edt_ticket_price;
            LinearLayout llyout_item1;



            public ListViewHolder(View view)
            {
                super(view);
                coach=(TextView)view.findViewById(R.id.coach);

            }
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Passes the parent for layout params with attachToRoot false, because RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coachlist, parent, false);
            ListViewHolder evh = new ListViewHolder(view);
            return evh;
        }

        @Override
        public void onBindViewHolder(final ListViewHolder holder, final int position)
        {
            final BeanListofTickets beanListofTickets = beanListofTickets_lst_array.get(position);
            holder.coach.setText((beanListofTickets.getcoachlist()));


            // The click listener has an empty body, so tapping a name does nothing.
            holder.coach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {




                }
            });




        }


        @Override
        public int getItemCount() {
            return beanListofTickets_lst_array.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id; RecyclerView reads ids only when stable ids are
            // enabled, which this adapter does not do.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a recycled row is reused only for the same
            // position; for example, the view built for position 3 is never rebound to position 4.
            return position;
        }




    }
}
