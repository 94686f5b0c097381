/*
 * Shows the user's music and singing entries as profile cards. Each bind turns the item's numeric
 * code strings for type, ranking and ranking_in into display text and fills the card. It then
 * starts a GET for the category list to look up the display name of the item's category. The edit
 * icon's listener is attached only once that lookup succeeds. The add and edit icons both open
 * ProfilePersonal in category mode and are visible only when the item's feedstextnameid equals the
 * signed-in user id.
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

public class ProfileMusicAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    List<ProfileMusicmod> musicdata = Collections.emptyList();
    int currentPos = 0;
    public String streamurl;
    String categoryid,musicname;
    /**
     * Scratch labels for the current bind; each is reset to "" right after it is copied into its
     * view, so a type or ranking code that matches none of the branches shows an empty label
     * rather than the previous row's.
     */
    String Expertiseoptions="",Ranking="",Ranking_inn="";

    // create constructor to initialize context and data
    public ProfileMusicAdapter(Context context, List<ProfileMusicmod> musicdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.musicdata = musicdata;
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        ProfileMusicmod current = musicdata.get(position);

        // type must be non-null; codes "1" to "7" map to expertise labels, e.g. "5" gives
        // "Expert", and any other code leaves Expertiseoptions at "" from the last reset.
        if(musicdata.get(position).type.equalsIgnoreCase("1")){
            Expertiseoptions="Any";
        }else if(musicdata.get(position).type.equalsIgnoreCase("2")){
            Expertiseoptions="Enthusiast/Fan";

        }else if(musicdata.get(position).type.equalsIgnoreCase("3")){
            Expertiseoptions="Beginner";

        }else if(musicdata.get(position).type.equalsIgnoreCase("4")){
            Expertiseoptions="Intermediate";

        }else if(musicdata.get(position).type.equalsIgnoreCase("5")){
            Expertiseoptions="Expert";

        }else if(musicdata.get(position).type.equalsIgnoreCase("6")){
            Expertiseoptions="Professional";

        }else if(musicdata.get(position).type.equalsIgnoreCase("7")){
            Expertiseoptions=" Coach/Teacher";
        }

        // ranking "1" to "10" is shown as the same number and "11" as "Not Applicable"; any other
        // code shows "" because no branch sets it.
        if(musicdata.get(position).ranking.equalsIgnoreCase("1")){
            Ranking_inn="1";

        }else if(musicdata.get(position).ranking.equalsIgnoreCase("2")){
            Ranking_inn="2";

        }else if(musicdata.get(position).ranking.equalsIgnoreCase("3")){
            Ranking_inn="3";

        }else if(musicdata.get(position).ranking.equalsIgnoreCase("4")){
            Ranking_inn="4";
        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("5")){
            Ranking_inn="5";

        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("6")){
            Ranking_inn="6";

        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("7")){
            Ranking_inn="7";

        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("8")){
            Ranking_inn="8";
        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("9")){
            Ranking_inn="9";

        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("10")){
            Ranking_inn="10";
        }
        else if(musicdata.get(position).ranking.equalsIgnoreCase("11")){
            Ranking_inn="Not Applicable";
        }
        // ranking_in "1" to "11" map to a scope label, e.g. "9" gives "District", and every other
        // code falls through to "Nil", so this label is never left from a previous row.
        if(musicdata.get(position).ranking_in.equalsIgnoreCase("1")){
            Ranking="City";

        }else if(musicdata.get(position).ranking_in.equalsIgnoreCase("2")){
            Ranking="State";

        }else if(musicdata.get(position).ranking_in.equalsIgnoreCase("3")){
            Ranking="Regional Internalnational";

        }else if(musicdata.get(position).ranking_in.equalsIgnoreCase("4")){
            Ranking="Worldwide";
        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("5")){
            Ranking="School";

        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("6")){
            Ranking="College";

        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("7")){
            Ranking="Club";

        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("8")){
            Ranking="Not Applicable";
        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("9")){
            Ranking="District";

        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("10")){
            Ranking="Locality";
        }
        else if(musicdata.get(position).ranking_in.equalsIgnoreCase("11")){
            Ranking="Divisional";
        }else {
            Ranking="Nil";
        }

        // Add and edit icons appear only on the signed-in user's own entries; feedstextnameid must
        // be non-null or equals throws.
        if (musicdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))){
            holder.music_add.setVisibility(View.VISIBLE);
            holder.music_edt_img.setVisibility(View.VISIBLE);
        }else {
            holder.music_add.setVisibility(View.GONE);
            holder.music_edt_img.setVisibility(View.GONE);
        }

        // Stored on the holder so the edit listener, attached later inside getSubcategory's
        // response handler, can send this item's id.
        holder.edit_music_id=musicdata.get(position).id;
        holder.affliations.setText(musicdata.get(position).title);
        holder.expert.setText(Expertiseoptions);
        Expertiseoptions="";
        // The all-zero date string is treated as no debut date and shown as empty text.
        if ("0000-00-00".equalsIgnoreCase(musicdata.get(position).debut_date)){
            holder.debute.setText("");
        }else {
            holder.debute.setText(musicdata.get(position).debut_date);
        }

        holder.rank.setText(Ranking_inn);
        Ranking_inn="";

        holder.rankg.setText(Ranking);
        Ranking="";

        holder.achieve.setText(musicdata.get(position).achievements);
        holder.descr.setText(musicdata.get(position).description);


        // The category name is fetched once per bind and filled in asynchronously by
        // getSubcategory.
        categoryid=musicdata.get(position).musiccategory;

        Log.e("categorymusiceid", categoryid);

        getSubcategory(categoryid,holder.category,holder);

        // Add mode passes only the fixed category extras and no item data.
        holder.music_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ProfilePersonal.class);
                intent.putExtra("title","category");
                intent.putExtra("category_type","music_singing");
                intent.putExtra("profile_edit","category_add");
                intent.putExtra("register","personal");
                context.startActivity(intent);
            }
        });




    }

    // return total item from List
    @Override
    public int getItemCount() {
        return musicdata.size();
    }



    /**
     * Shows the music block of the shared profileview_page layout and hides the main profile
     * block; edit_music_id is refreshed on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView mm,category,affliations,expert,date,textType,textPrice,
                textFishName,workdescription,worklocation,debute,rank,rankg,achieve,descr;
        TextView textstreamm;
        ImageView ivFish,music_add,music_edt_img;
        String edit_music_id;

        RelativeLayout musicdataa;


        // create constructor to get widget reference
         public MyHolder(View itemView) {
            super(itemView);
            musicdataa=(RelativeLayout)itemView.findViewById(R.id.musicdataa);
            musicdataa.setVisibility(View.VISIBLE);
            RelativeLayout layoutprofile = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            layoutprofile.setVisibility(View.GONE);
           category = (TextView) itemView.findViewById(R.id.mcategory);
            affliations = (TextView) itemView.findViewById(R.id.maffliations);
            expert = (TextView) itemView.findViewById(R.id.mexpert);
            debute = (TextView) itemView.findViewById(R.id.mdebute);
            rank = (TextView) itemView.findViewById(R.id.mrank);
            rankg = (TextView) itemView.findViewById(R.id.mrankg);
            achieve = (TextView) itemView.findViewById(R.id.machieve);
            descr = (TextView) itemView.findViewById(R.id.mdescr);
            music_add=(ImageView) itemView.findViewById(R.id.music_add);
            music_edt_img=(ImageView) itemView.findViewById(R.id.music_edt_img);


             mm=(TextView)itemView.findViewById(R.id.mm);

             // Same header colour rule as the other profile cards: partner theme colour parsed
             // from the session when partner_id is non-zero, else the default red resource.
             if (CommonUtils.partner_id != 0) {
                 mm.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
             } else {
                 mm.setBackgroundResource(R.color.howdy_color_redd);
             }


        }
    }

    /**
     * Looks up categoryid under data.musics in the category list response, writes its display_name
     * into categoryset, then wires myHolder's edit icon to open ProfilePersonal with the card's
     * current texts and edit_music_id.
     */
    public  void getSubcategory(final String categoryid, final TextView categoryset, final MyHolder myHolder) {

        // The tag records which category this TextView is waiting for, and clearing the text keeps
        // a recycled view from showing an old name while the request runs.
        categoryset.setTag(categoryid);
        categoryset.setText("");
        String url_category = HowdyUtils.SubCategoryData( LoginSessionManagement.getAccessToken(context));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_category, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // If the view was rebound to another category before this response arrived, the
                // tag no longer matches and the response is dropped; e.g. a view bound to "12"
                // then rebound to "15" ignores the "12" response.
                if (!categoryid.equals(categoryset.getTag())) return;
                try {

                    JSONObject obj = new JSONObject(response);
                    // A missing data, musics or categoryid key throws JSONException, which is
                    // logged and leaves the text empty and the edit icon with whatever listener it
                    // already had.
                    JSONObject data=obj.getJSONObject("data");
                    JSONObject category=data.getJSONObject("musics");
                    JSONObject musiccategory=category.getJSONObject(categoryid);

                    musicname=category.getJSONObject(categoryid).getString("display_name");
                    Log.e("musicename",musicname);
                    categoryset.setText(musicname);

                    // The listener reads the views' texts at click time, so it sends what the card
                    // shows then, including the labels set during bind.
                    myHolder.music_edt_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,ProfilePersonal.class);
                            intent.putExtra("title","category");
                            intent.putExtra("category_type","music_singing");
                            intent.putExtra("profile_edit","category_edit");
                            intent.putExtra("register","personal");
                            intent.putExtra("category",categoryset.getText());
                            intent.putExtra("affliations", myHolder.affliations.getText());
                            intent.putExtra("expert", myHolder.expert.getText());
                            intent.putExtra("debute", myHolder.debute.getText());
                            intent.putExtra("rank",myHolder.rank.getText());
                            intent.putExtra("rankg", myHolder.rankg.getText());
                            intent.putExtra("achieve",myHolder.achieve.getText());
                            intent.putExtra("descr", myHolder.descr.getText());
                            intent.putExtra("id",myHolder.edit_music_id);
                            context.startActivity(intent);
                        }
                    });


                } catch (JSONException e) {
                    Log.e("musicename", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("musicename", String.valueOf(error));
            }
        }) {
            // Empty parameter map; Volley only builds a body from getParams for methods that carry
            // one, so this GET sends none.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();


                return stringMap;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Removes any cached entry for the category list URL after the request is queued.
        requestQueue.getCache().remove(url_category);
    }






}
