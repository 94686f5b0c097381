/*
 * Shows placeholder rows for a profile without dance details. It uses the same profileview_page
 * layout as ProfileDanceAdapter but switches it to the empty-dance block, sets the category text
 * to "No information provided" and shows an add icon only to the entry's owner. Binding reads each
 * entry's owner id and category. getSubcategory is a separate lookup that stores a dance's name in
 * the adapter-wide dancename field and updates no view.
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

public class ProfileDanceAdaptere extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The constructor replaces this with the caller's list, and one placeholder row is bound per
     * element.
     */
    List<Profiledancemod> dancesdata = Collections.emptyList();
    public String streamurl;
    int currentPos = 0;
    String dancename;
    private LayoutInflater inflater;
    private Context context;
    String category;
    String name;

    public ProfileDanceAdaptere(Context context, List<Profiledancemod> data)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dancesdata = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.profileview_page, parent, false);

        MyHolder holder = new MyHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position)
    {
        // category is an adapter field, so after binding it holds the category of the most
        // recently bound row.
        category = dancesdata.get(position).categorydance;
        final MyHolder holder = (MyHolder) holders;
        Profiledancemod current = dancesdata.get(position);
        String[] items = {"Any","Enthusiast/Fan","Beginner","Intermediate","Expert","Professional","Coach/Teacher"};

         // The text is fixed, so every row shows the same placeholder whatever its entry holds.
         holder.category.setText("No information provided");

        // Only the owner sees the add icon. Both branches set visibility because holders are
        // recycled between rows.
        if (dancesdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
        {
            holder.dance_add.setVisibility(View.VISIBLE);

        } else
        {
            holder.dance_add.setVisibility(View.GONE);
        }
        // The listener carries no row data, so every placeholder opens the same add form in
        // ProfilePersonal.
        holder.dance_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "category");
                intent.putExtra("category_type", "dance");
                intent.putExtra("profile_edit", "category_add");
                intent.putExtra("register", "personal");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return dancesdata.size();
    }
    //Subcategory
    public void getSubcategory(final String category) {
        // Issues a GET for the sub-category data and reads data.dances.<category>.name.
        // ProfileDanceAdapter reads display_name instead.
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject Teams = new JSONObject(response);
                    JSONObject Team = Teams.getJSONObject("data").getJSONObject("dances");
                    Team.getJSONObject(category);
                    // The name is stored in the adapter's dancename field. Nothing in this method
                    // puts it on screen.
                    dancename = Team.getJSONObject(category).getString("name");
                    Log.e("dancename",dancename);
                } catch (JSONException e) {
                    Log.e("dancename", "Could not read subcategory for " + category, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged.
                if(error!=null)
                {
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        // The cached response for this URL is removed after the request is queued.
        requestQueue.getCache().remove(url);
    }
    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView textPrice, textType, date, textstreamm;
        TextView textFishName;
        ImageView ivFish;

        RelativeLayout dancedataa;
        RelativeLayout musicdataae;

        TextView category;
        TextView affliations;
        TextView expert;
        TextView debute;
        TextView rank;
        TextView rankg;
        TextView achieve;
        TextView descr;
        TextView worklocation;
        TextView workdescription;

        ImageView dance_add;
        TextView dde;

        // create constructor to get widget reference
        public MyHolder(View itemView)
        {
            super(itemView);
            // Hides the dance detail block and layoutmain11 and shows the block with id
            // dancedataaempty. The category and dance_add fields then point at that empty block's
            // own views.
            dancedataa = itemView.findViewById(R.id.dancedataa);
            dancedataa.setVisibility(View.GONE);

            musicdataae = itemView.findViewById(R.id.dancedataaempty);
            musicdataae.setVisibility(View.VISIBLE);

            RelativeLayout workdata = (RelativeLayout)itemView.findViewById(R.id.layoutmain11);
            workdata.setVisibility(View.GONE);


            category = (TextView) itemView.findViewById(R.id.dcatempty);
            dance_add = (ImageView) itemView.findViewById(R.id.dance_add_no);

            dde =(TextView) itemView.findViewById(R.id.dde);
            // Same header colour rule as the detail adapter: a nonzero partner_id needs a decimal
            // integer theme colour string, and otherwise the red resource is used.
            if (CommonUtils.partner_id != 0)
                dde.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            else
                dde.setBackgroundResource(R.color.howdy_color_redd);

        }
    }
}
