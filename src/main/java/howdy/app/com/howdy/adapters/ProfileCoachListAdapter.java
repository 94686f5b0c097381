/*
 * Lists a user's coach entries, one row per Profilecoachmod, each showing only the coach block of
 * the shared profileview_page layout. Binding looks at coach_list_id: "0" or an empty string shows
 * "No information provided", and any other value starts a Volley GET whose response supplies
 * sports.<id>.display_name. The coach text view's tag holds the id being resolved, so a late
 * response cannot overwrite a row that has since been rebound. Tapping coach_img opens
 * ProfilePersonal in coach edit mode with the row's id.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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

public class ProfileCoachListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Profilecoachmod> coachesdata = Collections.emptyList();
    int currentPos = 0;
    /**
     * Shared by all rows and overwritten by each successful response. The row text is set from it
     * right after assignment.
     */
    String coaches_name;
    private LayoutInflater inflater;
    private Context context;
    JSONObject categorys;
    public String streamurl;
    public ProfileCoachListAdapter(Context context, List<Profilecoachmod>coachesdata ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.coachesdata = coachesdata;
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
        // coach_list_id must be non-null, since the equals checks below would throw on null.
        final String coachdata = coachesdata.get(position).coach_list_id;
        Log.e("coachdata",coachdata);
        // The tag and a blank text are set before any request, so a recycled row neither shows the
        // previous name nor accepts the previous row's response.
        myHolder.coachh.setTag(coachdata);
        myHolder.coachh.setText("");

        // For example, "14" queues a lookup, while "0" or "" shows the placeholder and sends
        // nothing.
        if(!(coachdata.equals("0"))&& !(coachdata.equals(""))) {
            getSubcategory(coachdata,myHolder.coachh);


        }
        else
        {
            myHolder.coachh.setText("No information provided");
        }

        // The click captures this bind's coachdata, so it sends the id of the row as bound.
        myHolder.coach_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", "coachlist");
                i.putExtra("profile_edit", "category_edit");
                i.putExtra("id",coachdata);
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });
    }

    /**
     * Fetches all subcategory data for the user's access token and writes the sports display name
     * for categoryid into coaches_txt. It writes only if the view's tag still equals that id.
     */
    public void getSubcategory(final String categoryid, final TextView coaches_txt) {
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        Log.e("category",url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            Log.e("jsonObjectdata", String.valueOf(data));
                            JSONObject sports = data.getJSONObject("sports");
                            // A missing id or key makes getJSONObject throw. The empty catch
                            // leaves the text blank.
                            JSONObject sport = sports.getJSONObject(categoryid);
                            coaches_name = sports.getJSONObject(categoryid).getString("display_name");
                            Log.e("musicename",coaches_name);
                            // getTag returns the latest bound id, and String.equals compares its
                            // contents. A mismatch means the view now belongs to another row, so
                            // the name is dropped.
                            if (categoryid.equals(coaches_txt.getTag())) {
                                coaches_txt.setText(coaches_name);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the row stays blank.
                if (error != null){
                    Log.e("error", String.valueOf(error));
                }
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

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();;
        // Volley delivers the response later on the main thread, so several binds may have their
        // requests pending at once.
        requestQueue.add(strReq);

        // remove the cache for that url
        requestQueue.getCache().remove(url);
    }

    @Override
    public int getItemCount() {
        return coachesdata.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        public TextView organization, occupation, about, address, bloodgroup, organdonar, blddonar, gender,tshirts, dob, orgname,firs_name,zip;
        ImageView authorImageView, blood_donor_add, blood_donor_edt_img;
        RelativeLayout layoutaboutq, layoutmain11, layout31, layoutabout, layoutprofile, layoutprofileq, layoutorgan,layoutcoach;
        TextView coach;
        ListView listView;
        CardView cardView;
        public TextView coach_img,coachh;
        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            // Only the coach block is made visible, and the holder never hides the layout's other
            // blocks.
            layoutcoach=(RelativeLayout)itemView.findViewById(R.id.layoutcoach);layoutcoach.setVisibility(View.VISIBLE);
            coach=(TextView)itemView.findViewById(R.id.coach);coach_img=(TextView)itemView.findViewById(R.id.coach_img);
            coachh=(TextView)itemView.findViewById(R.id.coachh);
            // With a nonzero partner_id, the theme colour string from the session is parsed as an
            // int and throws on non-numeric text. Otherwise the app's colour resource is used.
            if (CommonUtils.partner_id != 0) {
                coach.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                coach.setBackgroundResource(R.color.howdy_color_redd);
            }
        }

    }
}
