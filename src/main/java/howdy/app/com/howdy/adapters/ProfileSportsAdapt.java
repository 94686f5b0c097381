/*
 * Shows a user's sports entries in a RecyclerView, one card per Profilesportmod, and opens
 * ProfilePersonal to add or edit them. onBindViewHolder turns the row's numeric code strings into
 * labels and writes the text fields. It shows the add and edit icons only on the logged-in user's
 * own rows. The sport's display name is not in the row: getSubcategory fetches sub-category data
 * with Volley, fills the category field when the reply arrives, and only then attaches the edit
 * listener. The label strings live in adapter fields shared by every bind, so each one is cleared
 * right after it is written to its view.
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

import com.android.volley.Cache;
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

public class ProfileSportsAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String streamurl;
    Intent intent;
    /**
     * Starts as an immutable empty list and is replaced by the constructor's list; the adapter
     * only reads it, through get and size.
     */
    List<Profilesportmod> sportsdat = Collections.emptyList();
    int currentPos = 0;
    /**
     * Scratch label fields shared by all binds. onBindViewHolder fills them from the row's codes
     * and resets each to an empty string after use, so a code with no match leaves its view blank
     * rather than showing the previous row's label.
     */
    String categoryid,Expertiseoptions = "",Ranking = "",Ranking_inn = "";
    String sportsname;
    private LayoutInflater inflater;
    private Context context;

    // constructor to initialize context and data
    public ProfileSportsAdapt(Context context, List<Profilesportmod> details) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is stored as given, not copied, so changes the caller makes to it show
        // after a notify call.
        this.sportsdat = details;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the shared profileview_page layout without attaching it to the parent; MyHolder
        // then makes the sports section visible.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        RecyclerView.ViewHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;

        // Maps the type codes "1" to "7" to an expertise label, e.g. "3" gives "Beginner"; any
        // other value leaves the empty string from the previous reset.
        if (sportsdat.get(position).type.equalsIgnoreCase("1")) {
            Expertiseoptions = "Any";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("2")) {
            Expertiseoptions = "Enthusiast/Fan";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("3")) {
            Expertiseoptions = "Beginner";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("4")) {
            Expertiseoptions = "Intermediate";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("5")) {
            Expertiseoptions = "Expert";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("6")) {
            Expertiseoptions = "Professional";
        }else if (sportsdat.get(position).type.equalsIgnoreCase("7")) {
            Expertiseoptions = " Coach/Teacher";
        }

        Log.e("rankingsports_1", sportsdat.get(position).ranking);
        Log.e("rankingsports_2", sportsdat.get(position).ranking_in);

        // The ranking codes "1" to "10" are shown as the same number and "11" as "Not Applicable";
        // the result goes to the rank view.
        if (sportsdat.get(position).ranking.equalsIgnoreCase("1")) {
            Ranking_inn = "1";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("2")) {
            Ranking_inn = "2";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("3")) {
            Ranking_inn = "3";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("4")) {
            Ranking_inn = "4";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("5")) {
            Ranking_inn = "5";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("6")) {
            Ranking_inn = "6";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("7")) {
            Ranking_inn = "7";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("8")) {
            Ranking_inn = "8";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("9")) {
            Ranking_inn = "9";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("10")) {
            Ranking_inn = "10";
        }else if (sportsdat.get(position).ranking.equalsIgnoreCase("11")) {
            Ranking_inn = "Not Applicable";
        }

        // The ranking_in codes "1" to "11" map to a scope label shown in rankg, e.g. "4" gives
        // "Worldwide" and "8" gives "Not Applicable".
        if (sportsdat.get(position).ranking_in.equalsIgnoreCase("1")) {
            Ranking = "City";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("2")) {
            Ranking = "State";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("3")) {
            Ranking = "Regional Internalnational";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("4")) {
            Ranking = "Worldwide";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("5")) {
            Ranking = "School";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("6")) {
            Ranking = "College";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("7")) {
            Ranking =  "Club";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("8")) {
            Ranking =  "Not Applicable";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("9")) {
            Ranking =  "District";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("10")) {
            Ranking =  "Locality";
        }else if (sportsdat.get(position).ranking_in.equalsIgnoreCase("11")) {
            Ranking =  "Divisional";
        }



        // Only the owner of the entry, whose id equals the logged-in user id from the session,
        // sees the add and edit icons. equals is called on the row's field, so that field must not
        // be null.
        if (sportsdat.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))){
            myHolder.sports_add.setVisibility(View.VISIBLE);
            myHolder.sports_edt_img.setVisibility(View.VISIBLE);
        }else {
            myHolder.sports_add.setVisibility(View.GONE);
            myHolder.sports_edt_img.setVisibility(View.GONE);
        }





        // Kept on the holder so that the edit listener set later in getSubcategory sends the id of
        // the row this holder now shows.
        myHolder.edit_sports_id = sportsdat.get(position).id;
        myHolder.affliations.setText(sportsdat.get(position).title);
        Log.e("dsportachieveaff",sportsdat.get(position).title);
        myHolder.achieve.setText(sportsdat.get(position).achievements);
        myHolder.descr.setText(sportsdat.get(position).description);
        myHolder.expert.setText(Expertiseoptions);
        // Cleared right after use so that the next bind starts from an empty label.
        Expertiseoptions = "";

        Log.e("debute empty",sportsdat.get(position).debut_date);

        // A debut date of "0000-00-00" counts as not set and is shown blank; any other string is
        // shown as it is.
        if ("0000-00-00".equalsIgnoreCase(sportsdat.get(position).debut_date)){
            myHolder.debute.setText("");
        }else {
            myHolder.debute.setText(sportsdat.get(position).debut_date);
        }
        myHolder.rank.setText(Ranking_inn);
        Ranking_inn = "";
        myHolder.rankg.setText(Ranking);
        Ranking = "";


        // The adapter field keeps only the latest bind's value; the request below gets the value
        // as an argument and does not read this field.
        categoryid = sportsdat.get(position).sportsid;
        Log.e("categorydsportsid", categoryid);



        // Starts the network lookup of the sport's display name; the category view stays blank
        // until the reply arrives.
        getSubcategory(categoryid,myHolder.category,myHolder);


        // The add icon needs no row data: it opens ProfilePersonal in sports category add mode.
        myHolder.sports_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "category");
                intent.putExtra("category_type", "sports");
                intent.putExtra("profile_edit", "category_add");
                intent.putExtra("register","personal");
                context.startActivity(intent);


            }
    });


    }
    // return total item from List
    @Override
    public int getItemCount() {
        return sportsdat.size();
    }

    /**
     * Fetches the whole sub-category data set for the session's access token. It picks the entry
     * keyed by categoryid under data.sports, writes its display_name into categoryset, and then
     * wires the edit icon.
     */
    public void getSubcategory(final String categoryid, final TextView categoryset,final MyHolder myHolder ) {
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        // The tag records which category this view now expects. If the holder is rebound before
        // the reply arrives, the tag changes and the older reply is dropped at the check below.
        categoryset.setTag(categoryid);
        categoryset.setText("");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // Ignores replies meant for an earlier bind of this recycled view, so a
                        // slow reply cannot write another row's category name.
                        if (!categoryid.equals(categoryset.getTag())) {
                            return;
                        }
                        try {

                            JSONObject jsonObjectstudent = new JSONObject(response);
                            JSONObject jsonObject1stude =  jsonObjectstudent.getJSONObject("data");
                            JSONObject jsonObjectarts = jsonObject1stude.getJSONObject("sports");

                            // getJSONObject throws JSONException if categoryid is not a key of the
                            // sports object. The catch logs it, the category stays blank, and no
                            // listener is set on the edit icon.
                            JSONObject jsonObjectworks = jsonObjectarts.getJSONObject(categoryid);

                            sportsname =  jsonObjectarts.getJSONObject(categoryid).getString("display_name");
                            Log.e("musicename",sportsname);

                            categoryset.setText(sportsname);

                            // The edit listener is attached only after the name resolves. It reads
                            // the holder's views when clicked, so the edit screen receives what
                            // the card shows, including the resolved category name.
                            myHolder.sports_edt_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, ProfilePersonal.class);
                                    intent.putExtra("title", "category");
                                    intent.putExtra("category_type", "sports");
                                    intent.putExtra("profile_edit", "category_edit");
                                    intent.putExtra("register","personal");
                                    intent.putExtra("category", categoryset.getText());
                                    intent.putExtra("affliations", myHolder.affliations.getText());
                                    intent.putExtra("expert", myHolder.expert.getText());
                                    intent.putExtra("debute", myHolder.debute.getText());
                                    intent.putExtra("rank", myHolder.rank.getText());
                                    intent.putExtra("rankg", myHolder.rankg.getText());
                                    intent.putExtra("achieve", myHolder.achieve.getText());
                                    intent.putExtra("descr", myHolder.descr.getText());
                                    intent.putExtra("id", myHolder.edit_sports_id);
                                    context.startActivity(intent);
                                }
                            });

                        } catch (JSONException e) {
                            Log.e("ProfileSportsAdapt", "Sports category parse failed", e);
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are not handled, so on failure the category view keeps the blank text
            // set before the request.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;

            }


        };
        // Uses the application-wide Volley queue.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Removes any entry cached under this URL from the queue's cache.
        Cache cache = requestQueue.getCache();
        cache.remove(url);
    }

    /**
     * Holds the views of the filled sports section and the id of the entry the holder now shows.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView category;
        TextView affliations;
        TextView expert;
        TextView debute;
        TextView rank;
        TextView rankg;
        TextView achieve;
        TextView descr;
        ImageView sports_add,sports_edt_img;
        RelativeLayout sportscat;
        String edit_sports_id;


        TextView textFishName, textPrice, textType, date, worklocation, workdescription,textstreamm;
        TextView sportsimage;
        ImageView ivFish;
        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            sportscat = itemView.findViewById(R.id.sportscat);
            // The shared layout has several sections; this adapter makes the sports section
            // visible.
            sportscat.setVisibility(View.VISIBLE);
            category = (TextView) itemView.findViewById(R.id.category);
            affliations = (TextView) itemView.findViewById(R.id.affliations);
            expert = (TextView) itemView.findViewById(R.id.expert);
            debute = (TextView) itemView.findViewById(R.id.debute);
            rank = (TextView) itemView.findViewById(R.id.rank);
            rankg = (TextView) itemView.findViewById(R.id.rankg);
            achieve = (TextView) itemView.findViewById(R.id.achieve);
            descr = (TextView) itemView.findViewById(R.id.descr);
            sports_add = (ImageView) itemView.findViewById(R.id.sports_add);
            sports_edt_img = (ImageView) itemView.findViewById(R.id.sports_edt_img);

            sportsimage = (TextView) itemView.findViewById(R.id.ss);

            // A nonzero partner_id selects the partner theme. The stored theme color string is
            // parsed as an int color, so it must be a decimal integer; otherwise the default red
            // color resource is used.
            if (CommonUtils.partner_id != 0) {
                sportsimage.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                sportsimage.setBackgroundResource(R.color.howdy_color_redd);
            }
        }

    }
}
