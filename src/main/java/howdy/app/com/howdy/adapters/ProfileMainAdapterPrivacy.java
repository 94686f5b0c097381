/*
 * Shows one privacy card per list item with two switches for the SMS and email opt-out flags, and
 * posts both flags to the user-update endpoint whenever either switch is tapped. Binding copies
 * the item's sms and email strings into the adapter-wide int fields str_do_not_send_sms and
 * str_do_not_send_mail. A tap flips one string on the item, sets the matching field and calls
 * updateUsers, whose getParams reads both fields when Volley builds the request body. Because
 * those two fields are shared by all rows, the value sent for the untouched switch is whatever the
 * last bind or tap left in it.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.CircleImage;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMainAdapterPrivacy extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor's list; the adapter reads the caller's items and also writes the
     * new sms and email strings back into them on taps.
     */
    List<ProfileMainmod> maindata = Collections.emptyList();
    int currentPos = 0;
    public String streamurl;
    /**
     * Values sent as do_not_send_sms and do_not_send_mail: 1 or 0 after a tap, or whatever integer
     * the item string parsed to on the last bind.
     */
    int str_do_not_send_sms,str_do_not_send_mail;

    // create constructor to initialize context and data
    public ProfileMainAdapterPrivacy(Context context, List<ProfileMainmod> maindata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.maindata = maindata;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.profileview_page,parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder holder = (MyHolder) viewHolder;
        // Both item strings must be decimal integer text, or parseInt throws NumberFormatException
        // (null included) and the bind fails.
        str_do_not_send_sms=Integer.parseInt(maindata.get(position).sms);
        str_do_not_send_mail=Integer.parseInt(maindata.get(position).email);

        // The listener captures the bind position, so it acts on whichever item sat at that
        // position when this view was last bound.
        holder.privacysms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggle rule: "1" becomes 0 and any other value becomes 1, e.g. "0" or "2" both
                // turn into 1; writing it back to the item lets the next bind and the next tap see
                // the new state.
                if(maindata.get(position).sms.equalsIgnoreCase("1")){
                    str_do_not_send_sms=0;
                }else {
                    str_do_not_send_sms=1;
                }
                maindata.get(position).sms = String.valueOf(str_do_not_send_sms);
                // Called after both the field and the item are updated, since getParams reads the
                // fields, not the item.
                updateUsers();
            }
        });

        holder.privacyemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(maindata.get(position).email.equalsIgnoreCase("1")){
                    str_do_not_send_mail=0;
                }else {
                    str_do_not_send_mail=1;
                }
                maindata.get(position).email = String.valueOf(str_do_not_send_mail);
                updateUsers();
            }
        });


        // Checked state is set after the listeners are attached; they are click listeners, not
        // checked-change listeners, so setChecked here never triggers updateUsers.
        if(maindata.get(position).sms.equalsIgnoreCase("1")){
            holder.privacysms.setChecked(true);
        }else {
            holder.privacysms.setChecked(false);
        }


        if(maindata.get(position).email.equalsIgnoreCase("1")){
            holder.privacyemail.setChecked(true);
        }else {
            holder.privacyemail.setChecked(false);
        }
    }

    // return total item from List
    @Override
    public int getItemCount() {
        return maindata.size();
    }



    /**
     * Hides the main profile block of the shared profileview_page layout and shows only the
     * privacy block with its two switches.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView plocation,porganization,pposition,debute,category,affliations,expert,date,textType,textPrice,
         textFishName,workdescription,worklocation,achieve,descr,rank,rankg;
        TextView pname,pfollowers,pfollowing,textstreamm,profilecompltepercentage,privacy;
        RelativeLayout layoutprofile,layoutprivacy;
        CircleImage authorImageView1;

        ImageView ivFish;
        LinearLayout commentsCounterContainer;
        Switch privacysms,privacyemail;

        // create constructor to get widget reference
         public MyHolder(View itemView) {
            super(itemView);
            ((RelativeLayout)itemView.findViewById(R.id.layoutmain11)).setVisibility(View.GONE);

            layoutprivacy=(RelativeLayout)itemView.findViewById(R.id.layoutprivacy);
            privacy=(TextView)itemView.findViewById(R.id.privacy);

            // A non-zero partner_id colours the header from the session theme colour, which must
            // be a decimal integer string for parseInt; otherwise the default red resource is
            // used.
            if (CommonUtils.partner_id != 0) {
                privacy.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                privacy.setBackgroundResource(R.color.howdy_color_redd);
            }

            layoutprivacy.setVisibility(View.VISIBLE);
            privacysms=(Switch)itemView.findViewById(R.id.togglebtn);
            privacyemail=(Switch)itemView.findViewById(R.id.togglebtnemail);

        }
    }


    private void updateUsers() {
        // The user id and access token go into the URL; the body carries only the two flags.
        String updateuser_url = HowdyUtils.updateusers(LoginSessionManagement.getUserId(context), LoginSessionManagement.getAccessToken(context));

        StringRequest summaryStringRequest = new StringRequest(Request.Method.POST, updateuser_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                // The response is only logged; a body that is not a JSON object is caught and its
                // stack trace printed, and the item and switch keep the new value either way.
                if (response!=null){
                    Log.e("response", String.valueOf(response));
                    try {
                        JSONObject obj = new JSONObject(response);
                        Log.e("register_before4", String.valueOf(obj));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error!=null){
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {
            // Volley calls getParams when it encodes the POST body, so the request carries the
            // field values current at that moment, form-encoded as the header below declares.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("do_not_send_sms", String.valueOf(str_do_not_send_sms));
                stringMap.put("do_not_send_mail", String.valueOf(str_do_not_send_mail));

                Log.e("param", String.valueOf(stringMap));
                return stringMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // 100000 ms initial timeout, one retry, and a backoff multiplier of 1.0, so the retry
        // waits another 100000 ms.
        summaryStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                1,
                1.0f));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(summaryStringRequest);
        // Removes any cached entry for this URL after the request is queued.
        requestQueue.getCache().remove(updateuser_url);
    }

}
