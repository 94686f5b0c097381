/*
 * Shows a user's club entries in a RecyclerView, one row per ProfileClubsmod. Each row inflates
 * the shared profileview_page layout and shows only its club block. Binding fills the category,
 * title, debut date and description, and shows the add and edit icons only when the row's
 * feedstextnameid equals the logged-in user id. It then queues a Volley GET for subcategory data.
 * When that response arrives, the club id is looked up under "associations" to get a display name,
 * and an edit listener is attached that opens ProfilePersonal with the row's current values. The
 * edit icon's tag records which club id the pending request belongs to, so answers meant for a
 * recycled row are dropped.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list by reference, so the
     * adapter reads whatever that list holds at bind time.
     */
    List<ProfileClubsmod> clubsdata = Collections.emptyList();
    int currentPos = 0;
    /**
     * ccategoryy is shared by all rows and is overwritten on every bind, so it only holds the most
     * recently bound row's club id. The field clubname is never written here, because onResponse
     * declares a local variable of the same name.
     */
    String ccategoryy,clubname;
    private LayoutInflater inflater;
    private Context context;
    public String streamurl;
    public ProfileClubAdapter(Context context, List<ProfileClubsmod>clubsdata ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clubsdata = clubsdata;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //Inflate the layout, initialize the View Holder
        View itemView = inflater.inflate(R.layout.profileview_page, parent, false);
        final MyHolder holder = new MyHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
//Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        //Set the data to the views here
        final MyHolder myHolder = (MyHolder) holder;

        final ProfileClubsmod currentObject=clubsdata.get(position);

        // feedstextnameid must be non-null or this call throws. Owners see the add and edit icons,
        // and other users see neither.
        if (clubsdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.clubs_add.setVisibility(View.VISIBLE);
            myHolder.clubs_edt_img.setVisibility(View.VISIBLE);
        }else {
            myHolder.clubs_add.setVisibility(View.GONE);
            myHolder.clubs_edt_img.setVisibility(View.GONE);
        }
        ccategoryy=clubsdata.get(position).clubid;
        myHolder.ccategory.setText(clubsdata.get(position).category);
        myHolder.caffliations.setText(clubsdata.get(position).title);
        // The all-zero date is treated as "no date" and shown blank. Any other value, such as
        // "2015-06-01", is shown exactly as stored.
        if ("0000-00-00".equalsIgnoreCase(clubsdata.get(position).debut_date)){
            myHolder.cdebute.setText("");
        }else{
            myHolder.cdebute.setText(clubsdata.get(position).debut_date);
        }
        myHolder.cdescr.setText(clubsdata.get(position).description);

        // The row's own entry id is kept on the holder so the edit click reads the id of the row
        // currently bound to it.
        myHolder.edit_club_id = clubsdata.get(position).id;

        // Every bind, including a rebind of a recycled row, queues a new network request.
        getSubcategory(ccategoryy,myHolder);

        // The listener is set again on each bind. Add mode sends no id or field values, only the
        // mode extras.
        myHolder.clubs_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", "category");
                i.putExtra("category_type", "clubs");
                i.putExtra("profile_edit", "category_add");
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });

    }



    @Override
    public int getItemCount() {
        return clubsdata.size();
    }

    /**
     * Fetches the full subcategory data for the user's access token and resolves categoryid under
     * data.associations. The result only attaches an edit listener to the holder's edit icon and
     * changes no visible text.
     */
    public void getSubcategory(final String categoryid, final MyHolder myHolder) {
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        Log.e("Subcategory",url);
        // The tag is set and the old listener cleared before queuing. Until this id's response
        // arrives, a recycled row's edit icon does nothing, rather than opening the previous row's
        // entry.
        myHolder.clubs_edt_img.setTag(categoryid);
        myHolder.clubs_edt_img.setOnClickListener(null);

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // getTag returns the id from the latest bind. If the holder has since been
                        // rebound to a different club id, this response is ignored. If two rows
                        // share a club id, a late response still applies, which gives the same
                        // display name.
                        if (!categoryid.equals(myHolder.clubs_edt_img.getTag())) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            Log.e("clubnameq", String.valueOf(data));
                            JSONObject associations = data.getJSONObject("associations");
                            Log.e("clubname", categoryid);
                            Log.e("name", String.valueOf(associations));
                            // getJSONObject throws JSONException when the id is absent from
                            // associations. That is caught below, so the edit icon keeps no
                            // listener.
                            final String clubname = associations.getJSONObject(categoryid).getString("display_name");
                            Log.e("clubname",clubname);


                            // The listener reads the holder's text views when clicked, not when
                            // bound, so it sends whatever the row shows at that moment.
                            myHolder.clubs_edt_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    Intent i = new Intent(context, ProfilePersonal.class);
                                    i.putExtra("title", "category");
                                    i.putExtra("category_type", "clubs");
                                    i.putExtra("profile_edit", "category_edit");
                                    i.putExtra("register","personal");
                                    i.putExtra("category",clubname);
                                    // Extras come from the visible views: affliations from
                                    // ccategory, achieve from caffliations, debute from cdebute
                                    // and descr from cdescr. The expert and rank fields are sent
                                    // empty.
                                    i.putExtra("affliations",myHolder.ccategory.getText());
                                    i.putExtra("expert","");
                                    i.putExtra("debute",myHolder.cdebute.getText());
                                    i.putExtra("rank","");
                                    i.putExtra("rankg","");
                                    i.putExtra("achieve",myHolder.caffliations.getText());
                                    i.putExtra("id",myHolder.edit_club_id);
                                    i.putExtra("descr",myHolder.cdescr.getText());
                                    context.startActivity(i);
                                }
                            });
                        } catch (JSONException e) {
                            Log.e("Subcategory", "Invalid subcategory response", e);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Subcategory", "Subcategory request failed", error);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            // Returns no form parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();;
        // Volley runs the request asynchronously and delivers the response on the main thread,
        // after this method has returned.
        requestQueue.add(strReq);

        // remove the cache for that url
        requestQueue.getCache().remove(url);
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView ccategory,caffliations,cdebute,cdescr;
        ImageView clubs_add,clubs_edt_img;
        RelativeLayout clubsdat;
        String edit_club_id;
        TextView worklocation, workdescription, textFishName, date,  textPrice, textstreamm, textType, expert, achieve,rank,rankg;
        public TextView mmic;
        ImageView ivFish;

        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            // All row types share one layout, so each adapter shows its own block and hides the
            // others.
            clubsdat = (RelativeLayout) itemView.findViewById(R.id.clubsdat);clubsdat.setVisibility(View.VISIBLE);
            RelativeLayout layoutmain11= (RelativeLayout)itemView.findViewById(R.id.layoutmain11);layoutmain11.setVisibility(View.GONE);
            ccategory=(TextView)itemView.findViewById(R.id.ccategory);
            caffliations=(TextView)itemView.findViewById(R.id.caffliations);
            // Binding writes by field name. cdebute refers to the view with id cexpert, and cdescr
            // to the view with id cdebute.
            cdebute=(TextView)itemView.findViewById(R.id.cexpert);
            cdescr=(TextView)itemView.findViewById(R.id.cdebute);
            clubs_add=(ImageView)itemView.findViewById(R.id.clubs_add);
            clubs_edt_img=(ImageView)itemView.findViewById(R.id.clubs_edt_img);

            mmic=(TextView) itemView.findViewById(R.id.mmic);
            // With a nonzero partner_id, the stored theme colour string is parsed as a decimal
            // int. A non-numeric value throws NumberFormatException. context here is the adapter's
            // field, reachable because MyHolder is an inner class.
            if (CommonUtils.partner_id!=0) {
                mmic.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                mmic.setBackgroundResource(R.color.howdy_color_redd);
            }
        }

    }

}
