/*
 * Binds a profile's dance entries into rows of the shared profileview_page layout. Each entry's
 * numeric codes for expertise, rank and ranking scope become text labels, and add and edit icons
 * appear only when the entry's owner id matches the logged-in user. The category name is not part
 * of the entry: every bind starts a Volley GET for the sub-category data and fills the category
 * text when the reply arrives, using a view tag to match the reply to the row. The edit icon's
 * listener is set inside that reply and copies the row's shown texts into an intent for
 * ProfilePersonal.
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

public class ProfileDanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Starts as an empty list so getItemCount returns 0 before data is given. The constructor
     * replaces it with the caller's list object itself, which is then read on every bind.
     */
    List<Profiledancemod> dancesdata = Collections.emptyList();
    public String streamurl;
    int currentPos = 0;
    String dancename;
    Intent intent;
    private LayoutInflater inflater;
    private Context context;
    String category;
    String name;
    /**
     * Scratch labels shared by all binds. onBindViewHolder writes them, copies them into the
     * holder and then resets them to empty, so a row whose code matches no branch shows a blank
     * label rather than the previous row's.
     */
    String Expertiseoptions = "";
    String Ranking="";
    String Ranking_in="";

    public ProfileDanceAdapter(Context context, List<Profiledancemod> data)
    {
        // The context is kept for session lookups, for the holder's header colour and for starting
        // ProfilePersonal.
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dancesdata = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself. The parent is
        // still passed so the layout's params are applied.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);

        MyHolder holder = new MyHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position)
    {
        final MyHolder holder = (MyHolder) holders;
        Profiledancemod current = dancesdata.get(position);

        // The expertise labels below follow this order, with code n taking the nth entry: type "3"
        // gives "Beginner" and type "7" gives "Coach/Teacher".
        String[] items = {"Any","Enthusiast/Fan","Beginner","Intermediate","Expert","Professional","Coach/Teacher"};

        if(dancesdata.get(position).type.equalsIgnoreCase("1"))
        {
            Expertiseoptions = "Any";
        }else if(dancesdata.get(position).type.equalsIgnoreCase("2"))
        {
            Expertiseoptions = "Enthusiast/Fan";
        }else if(dancesdata.get(position).type.equalsIgnoreCase("3"))
        {
            Expertiseoptions = "Beginner";
        }
        else if(dancesdata.get(position).type.equalsIgnoreCase("4"))
        {
            Expertiseoptions = "Intermediate";
        }
        else if(dancesdata.get(position).type.equalsIgnoreCase("5"))
        {
            Expertiseoptions = "Expert";
        }
        else if(dancesdata.get(position).type.equalsIgnoreCase("6"))
        {
            Expertiseoptions = "Professional";
        }
        else if(dancesdata.get(position).type.equalsIgnoreCase("7"))
        {
            Expertiseoptions = "Coach/Teacher";
        }
// Ranking
        if(dancesdata.get(position).ranking.equalsIgnoreCase("1"))
        {
            // The entry's ranking field fills Ranking_in. Codes "1" to "10" show the same digits
            // as text, and "11" shows "Not Applicable"; for example, ranking "4" puts "4" in the
            // rank view.
            Ranking_in = "1";
        }else if(dancesdata.get(position).ranking.equalsIgnoreCase("2"))
        {
            Ranking_in = "2";
        }else if(dancesdata.get(position).ranking.equalsIgnoreCase("3"))
        {
            Ranking_in = "3";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("4"))
        {
            Ranking_in = "4";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("5"))
        {
            Ranking_in = "5";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("6"))
        {
            Ranking_in = "6";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("7"))
        {
            Ranking_in = "7";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("8"))
        {
            Ranking_in = "8";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("9"))
        {
            Ranking_in = "9";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("10"))
        {
            Ranking_in = "10";
        }
        else if(dancesdata.get(position).ranking.equalsIgnoreCase("11"))
        {
            Ranking_in = "Not Applicable";
        }

//ranking in
        if(dancesdata.get(position).ranking_in.equalsIgnoreCase("1"))
        {
            // The entry's ranking_in field fills Ranking with a scope label. For example, "2"
            // gives "State" and "8" gives "Not Applicable". A code outside "1" to "11" leaves
            // Ranking empty from the last reset.
            Ranking = "City";
        }else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("2"))
        {
            Ranking = "State";
        }else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("3"))
        {
            Ranking = "Regional Internalnational";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("4"))
        {
            Ranking = "Worldwide";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("5"))
        {
            Ranking = "School";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("6"))
        {
            Ranking = "College";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("7"))
        {
            Ranking = "Club";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("8"))
        {
            Ranking = "Not Applicable";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("9"))
        {
            Ranking = "District";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("10"))
        {
            Ranking = "Locality";
        }
        else if(dancesdata.get(position).ranking_in.equalsIgnoreCase("11"))
        {
            Ranking = "Divisional";
        }


        // The entry's owner id is compared with the session user id. Both icons are set in each
        // branch because a recycled holder keeps the visibility from the row it showed before.
        if (dancesdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
        {
            holder.dance_add.setVisibility(View.VISIBLE);
            holder.dance_edt_img.setVisibility(View.VISIBLE);
        } else
        {
            holder.dance_add.setVisibility(View.GONE);
            holder.dance_edt_img.setVisibility(View.GONE);
        }


        // The id is kept on the holder so that the edit listener sends the id of whatever row the
        // holder shows when it is tapped.
        holder.edit_dance_id = dancesdata.get(position).id;

        holder.affliations.setText(dancesdata.get(position).title);
        holder.expert.setText(Expertiseoptions);
        // Reset right after use, so the next bind starts from an empty label.
        Expertiseoptions = "";

        // The value "0000-00-00" is treated as having no debut date and is shown blank. Any other
        // value is shown as given.
        if("0000-00-00".equalsIgnoreCase(dancesdata.get(position).debut_date))
        {
            holder.debute.setText("");
        }else {
            holder.debute.setText(dancesdata.get(position).debut_date);
        }

        holder.rank.setText(Ranking_in);
        Ranking_in = "";
        holder.rankg.setText(Ranking);
        Ranking = "";
        holder.achieve.setText(dancesdata.get(position).achievements);
        holder.descr.setText(dancesdata.get(position).description);

        // The category id is turned into a display name by getSubcategory over the network, not
        // read from the entry.
        String categorydance = dancesdata.get(position).categorydance;

        Log.e("categorydanceid",categorydance);
        getSubcategory(categorydance,holder.category,holder);

        // This listener carries no row data, so every row's add icon opens the same add form.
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
    public void getSubcategory(final String categoryid, final TextView categoryset , final MyHolder myHolder) {
        // The view is tagged with the id it is waiting for, so onResponse can tell whether the
        // holder was rebound to another row before the reply came. Clearing the text stops the old
        // row's category from showing in the meantime.
        categoryset.setTag(categoryid);
        categoryset.setText("");
        String url = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                // Example: a holder bound to category "5" is scrolled away and rebound to "9". The
                // late reply for "5" finds the tag "9" and is dropped.
                if (!categoryid.equals(categoryset.getTag())) {
                    return;
                }
                try {

                    JSONObject Teams = new JSONObject(response);
                    // The reply is expected to hold data.dances keyed by category id, with
                    // display_name read from the matching object. A missing key throws
                    // JSONException, which is caught with no further action, leaving the category
                    // text blank. The name also passes through the adapter-wide dancename field.
                    JSONObject Team = Teams.getJSONObject("data").getJSONObject("dances");
                    Team.getJSONObject(categoryid);
                    dancename = Team.getJSONObject(categoryid).getString("display_name");
                    Log.e("dancename",dancename);
                    categoryset.setText(dancename);


                    //dance
                    myHolder.dance_edt_img.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The adapter's shared intent field gets a new Intent on every tap.
                            intent = new Intent(context, ProfilePersonal.class);
                            intent.putExtra("title", "category");
                            intent.putExtra("category_type", "dance");
                            intent.putExtra("profile_edit", "category_edit");
                            intent.putExtra("category", categoryset.getText());
                            intent.putExtra("affliations", myHolder.affliations.getText());
                            intent.putExtra("expert", myHolder.expert.getText());
                            intent.putExtra("debute", myHolder.debute.getText());
                            intent.putExtra("rank", myHolder.rank.getText());
                            intent.putExtra("rankg", myHolder.rankg.getText());
                            intent.putExtra("achieve",myHolder.achieve.getText());
                            intent.putExtra("descr", myHolder.descr.getText());
                            intent.putExtra("id", myHolder.edit_dance_id);
                            intent.putExtra("register", "personal");
                            context.startActivity(intent);
                        }
                    });


                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A GET carries no body, so this empty params map adds nothing to the request.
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
        // The app-wide queue from MyApplication is used. The URL's cache entry is removed after
        // queueing, so a later lookup cannot be answered from that stored entry.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }
    /**
     * One holder per row view. It switches the shared layout to its dance section and looks up the
     * views once, so that binding only sets text, visibility and listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView textPrice, textType, date, textstreamm;
        TextView textFishName;
        ImageView ivFish;
        String edit_dance_id;

        RelativeLayout dancedataa;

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
        ImageView dance_edt_img;
        TextView dd;

        // create constructor to get widget reference
        public MyHolder(View itemView)
        {
            super(itemView);
            dancedataa = itemView.findViewById(R.id.dancedataa);
            // The dance block is shown and the block with id layoutmain11 is hidden.
            dancedataa.setVisibility(View.VISIBLE);

            RelativeLayout workdata = (RelativeLayout)itemView.findViewById(R.id.layoutmain11);
            workdata.setVisibility(View.GONE);


            category = (TextView) itemView.findViewById(R.id.dcategory);
            affliations = (TextView) itemView.findViewById(R.id.daffliations);
            expert = (TextView) itemView.findViewById(R.id.dexpert);
            debute = (TextView) itemView.findViewById(R.id.ddebute);
            rank = (TextView) itemView.findViewById(R.id.drank);
            rankg = (TextView) itemView.findViewById(R.id.drankg);
            achieve = (TextView) itemView.findViewById(R.id.dachieve);
            descr = (TextView) itemView.findViewById(R.id.ddescr);

            dance_add = (ImageView) itemView.findViewById(R.id.dance_add);
            dance_edt_img = (ImageView) itemView.findViewById(R.id.dance_edt_img);

            dd =(TextView) itemView.findViewById(R.id.dd);
            // With a nonzero partner_id, the header takes the stored theme colour. parseInt needs
            // that colour as a decimal integer string and throws NumberFormatException otherwise.
            // When partner_id is 0, the fixed red resource is used.
            if (CommonUtils.partner_id != 0)
                dd.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            else
                dd.setBackgroundResource(R.color.howdy_color_redd);



        }
    }
}
