/*
 * Binds a list of ProfileHobbiesmod entries to RecyclerView rows that use the shared
 * profileview_page layout, showing only its hobby section. Each bind turns numeric codes for
 * expertise, rank and rank scope into display text, shows the add button only to the entry's
 * owner, and starts a Volley GET whose JSON response supplies the category display name. That
 * response also installs the edit button's listener, which passes the row's shown texts and id to
 * ProfilePersonal. The fields Expertiseoptions, Ranking_inn and Ranking are scratch values shared
 * by all bind calls: each bind fills them, copies them into the row, then resets them to empty.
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

public class ProfileHobbiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's list reference, not a copy, so row count and contents
     * follow whatever that list holds when RecyclerView asks.
     */
    List<ProfileHobbiesmod> hobbiessdata = Collections.emptyList();
    private LayoutInflater inflater;
    int currentPos = 0;
    /**
     * Overwritten on every bind; the request and its callback use their own final parameter, so a
     * later bind changing this field does not affect a request already sent.
     */
    String categoryid;
    public String streamurl;
    /**
     * Written by each category response.
     */
    String hobbynamename;
    /**
     * These three are scratch values for the bind in progress and are reset to empty right after
     * each is shown.
     */
    String Expertiseoptions = "";
    String Ranking = "";
    String Ranking_inn = "";

    public ProfileHobbiesAdapter(Context context, List<ProfileHobbiesmod> hobbiessdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.hobbiessdata = hobbiessdata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        RecyclerView.ViewHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textPrice, textType, textstreamm, mmih;
        TextView textFishName, date, worklocation, workdescription;
        ImageView ivFish;
        String edit_hobbiessdata_id;
        TextView haffliations, hdescr, hachieve, hrankg, hrank, hdebute, hexpert, hcategory;
        ImageView hobbies_add, hobbies_edt_img;
        RelativeLayout hobbiesdat;


        public MyHolder(View itemView) {
            super(itemView);


            // The layout holds several profile sections; this holder shows the hobby block and
            // hides layoutmain11 so only hobby details appear.
            hobbiesdat = (RelativeLayout) itemView.findViewById(R.id.hobbiesdat);
            hobbiesdat.setVisibility(View.VISIBLE);

            RelativeLayout ss = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            ss.setVisibility(View.GONE);


            hcategory = (TextView) itemView.findViewById(R.id.hcategory);
            haffliations = (TextView) itemView.findViewById(R.id.haffliations);
            hexpert = (TextView) itemView.findViewById(R.id.hexpert);
            hdebute = (TextView) itemView.findViewById(R.id.hdebute);
            hrank = (TextView) itemView.findViewById(R.id.hrank);
            hrankg = (TextView) itemView.findViewById(R.id.hrankg);
            hachieve = (TextView) itemView.findViewById(R.id.hachieve);
            hdescr = (TextView) itemView.findViewById(R.id.hdescr);
            hobbies_add = (ImageView) itemView.findViewById(R.id.hobbies_add);
            hobbies_edt_img = (ImageView) itemView.findViewById(R.id.hobbies_edt_img);

            mmih = (TextView) itemView.findViewById(R.id.mmih);
            // With a nonzero partner_id the header takes the session theme color, parsed as a
            // decimal int by Integer.parseInt, so a non-numeric stored value throws
            // NumberFormatException here; otherwise a fixed color resource is used.
            if (CommonUtils.partner_id!=0){
                mmih.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else {
                mmih.setBackgroundResource(R.color.howdy_color_redd);
            }



        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Type codes "1" to "7" map to expertise labels, for example "5" gives "Expert"; any other
        // code matches no branch and leaves the value empty from the reset after the previous row.
        if (hobbiessdata.get(position).type.equalsIgnoreCase("1")) {
            Expertiseoptions = "Any";
        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("2")) {
            Expertiseoptions = "Enthusiast/Fan";
        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("3")) {
            Expertiseoptions = "Beginner";
        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("4")) {
            Expertiseoptions = "Intermediate";

        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("5")) {
            Expertiseoptions = "Expert";

        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("6")) {
            Expertiseoptions = "Professional";

        } else if (hobbiessdata.get(position).type.equalsIgnoreCase("7")) {

            Expertiseoptions = " Coach/Teacher";
        }

        // Rank codes "1" to "10" are shown as the same number and "11" as "Not Applicable"; an
        // unmatched code leaves the rank text empty.
        if (hobbiessdata.get(position).ranking.equalsIgnoreCase("1")) {
            Ranking_inn = "1";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("2")) {
            Ranking_inn = "2";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("3")) {
            Ranking_inn = "3";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("4")) {
            Ranking_inn = "4";

        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("5")) {
            Ranking_inn = "5";

        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("6")) {
            Ranking_inn = "6";

        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("7")) {

            Ranking_inn = "7";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("8")) {

            Ranking_inn = "8";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("9")) {

            Ranking_inn = "9";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("10")) {

            Ranking_inn = "10";
        } else if (hobbiessdata.get(position).ranking.equalsIgnoreCase("11")) {

            Ranking_inn = "Not Applicable";
        }


        // Unlike the two chains above, this one has a final else, so an unknown or empty scope
        // code shows "Nil" rather than a blank.
        if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("1")) {
            Ranking = "City";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("2")) {
            Ranking = "State";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("3")) {
            Ranking = "Regional Internalnational";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("4")) {
            Ranking = "Worldwide";

        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("5")) {
            Ranking = "School";

        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("6")) {
            Ranking = "College";

        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("7")) {
            Ranking = "Club";

        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("8")) {

            Ranking = "Not Applicable";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("9")) {

            Ranking = "District";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("10")) {

            Ranking = "Locality";
        } else if (hobbiessdata.get(position).ranking_in.equalsIgnoreCase("11")) {

            Ranking = "Divisional";
        }else{
            Ranking = "Nil";
        }

        // Only the entry's owner, compared by user id string, sees the add button; the edit image
        // is hidden in both branches. A null feedstextnameid throws NullPointerException here.
        if (hobbiessdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.hobbies_add.setVisibility(View.VISIBLE);
            myHolder.hobbies_edt_img.setVisibility(View.GONE);
        } else {
            myHolder.hobbies_add.setVisibility(View.GONE);
            myHolder.hobbies_edt_img.setVisibility(View.GONE);
        }


        final ProfileHobbiesmod streamobj = hobbiessdata.get(position);
        // Kept on the holder so the edit listener, created later in the network callback, reads
        // the id of whatever entry the holder is bound to at click time.
        myHolder.edit_hobbiessdata_id = hobbiessdata.get(position).id;

        myHolder.haffliations.setText(hobbiessdata.get(position).title);
        myHolder.hexpert.setText(Expertiseoptions);
        // Resetting after use means an unmatched type on the next row shows empty text instead of
        // this row's label.
        Expertiseoptions = "";
        // An all-zero date string is treated as having no debut date and shown blank.
        if ("0000-00-00".equalsIgnoreCase(hobbiessdata.get(position).debut_date)) {
            myHolder.hdebute.setText("");
        } else {
            myHolder.hdebute.setText(hobbiessdata.get(position).debut_date);
        }
        myHolder.hrank.setText(Ranking_inn);
        Ranking_inn = "";
        myHolder.hrankg.setText(Ranking);
        Ranking = "";
        myHolder.hachieve.setText(hobbiessdata.get(position).achievements);
        myHolder.hdescr.setText(hobbiessdata.get(position).description);
        // The category name is not in the entry itself; only its id is, and the name is filled in
        // asynchronously by getSubcategory.
        categoryid = hobbiessdata.get(position).hobbiesid;
        Log.e("categorydanceid", categoryid);
        getSubcategory(categoryid, myHolder.hcategory, myHolder);

        // Opens ProfilePersonal in category-add mode; no row data is passed, unlike the edit
        // listener.
        myHolder.hobbies_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent viewbook = new Intent(context, ProfilePersonal.class);
                viewbook.putExtra("title", "category");
                viewbook.putExtra("category_type", "hobbies_interests");
                viewbook.putExtra("profile_edit", "category_add");
                viewbook.putExtra("register", "personal");
                context.startActivity(viewbook);

            }
        });
    }

    @Override
    public int getItemCount() {
        return hobbiessdata.size();
    }


    /**
     * Every bind sends a fresh request for the full category data and picks one name out of it.
     * The TextView is tagged with the category id and cleared first, so a recycled row does not
     * keep showing the name from its earlier entry while the new response is pending.
     */
    public void getSubcategory(final String categoryid, final TextView categoryset, final MyHolder myHolder) {

        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        categoryset.setTag(categoryid);
        categoryset.setText("");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // Guards against late responses on recycled rows: if a row bound to id
                        // "12" is rebound to id "30" before the first reply arrives, the tag now
                        // reads "30" and the "12" response is dropped.
                        if (!categoryid.equals(categoryset.getTag())) {
                            return;
                        }

                        try {
                            // Expects the shape data, then interests, then an object keyed by the
                            // category id holding display_name; any missing key throws
                            // JSONException, which leaves the text empty and the edit listener
                            // unset.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("data").getJSONObject("interests");
                            jsonObject.getJSONObject(categoryid);
                            hobbynamename = jsonObject.getJSONObject(categoryid).getString("display_name");
                            Log.e("musicename", hobbynamename);
                            categoryset.setText(hobbynamename);

                            // The edit listener is installed only after a successful parse, and it
                            // reads the TextViews when clicked, so it sends what the row shows at
                            // that moment.
                            myHolder.hobbies_edt_img.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    Intent viewbook = new Intent(context, ProfilePersonal.class);
                                    viewbook.putExtra("title", "category");
                                    viewbook.putExtra("category_type", "hobbies_interests");
                                    viewbook.putExtra("profile_edit", "category_edit");
                                    viewbook.putExtra("register", "personal");
                                    viewbook.putExtra("category", categoryset.getText());
                                    viewbook.putExtra("affliations", myHolder.haffliations.getText());
                                    viewbook.putExtra("expert", myHolder.hexpert.getText());
                                    viewbook.putExtra("debute", myHolder.hdebute.getText());
                                    viewbook.putExtra("rank", myHolder.hrank.getText());
                                    viewbook.putExtra("rankg", myHolder.hrankg.getText());
                                    viewbook.putExtra("achieve", myHolder.hachieve.getText());
                                    viewbook.putExtra("descr", myHolder.hdescr.getText());
                                    viewbook.putExtra("id", myHolder.edit_hobbiessdata_id);


                                    context.startActivity(viewbook);
                                }
                            });


                        } catch (JSONException e) {
                            // Parse failures are only logged; the row keeps a blank category.
                            Log.e("ProfileHobbiesAdapter", "category parse error", e);
                        }


                    }
                }, new Response.ErrorListener() {

            // On a network error nothing happens, so the category text stays empty and the edit
            // button has no listener.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // No body parameters are added; the request carries its data only in the URL.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Uses the one request queue held by the application object instead of creating a queue
        // per row.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Drops any response Volley has stored under this URL from its cache, since Volley keys
        // GET responses by URL.
        Cache cache = requestQueue.getCache();
        cache.remove(url);
    }

}
