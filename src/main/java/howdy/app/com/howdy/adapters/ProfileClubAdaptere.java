/*
 * Shows the empty-state row for a user's clubs section using the shared profileview_page layout.
 * Each holder hides the club details block and shows the alternate block, and binding sets the
 * text "No information provided". The add icon is visible only when the row's feedstextnameid
 * equals the logged-in user id, and it opens ProfilePersonal in club add mode. No network lookup
 * or edit path exists here, unlike ProfileClubAdapter.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ProfileClubAdaptere extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProfileClubsmod> clubsdata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;
    public String streamurl;
    public ProfileClubAdaptere(Context context, List<ProfileClubsmod>clubsdata ) {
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

        // Every row shows the same fixed placeholder, whatever the entry's other fields contain.
        myHolder.ccategory.setText("No information provided");

        // feedstextnameid must be non-null or equals throws. This row's only action is adding a
        // club, offered to the owner.
        if (clubsdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.clubs_add_no.setVisibility(View.VISIBLE);
        }else {
            myHolder.clubs_add_no.setVisibility(View.GONE);
        }

        // The listener is set on every bind even when the icon is hidden. It carries only mode
        // extras, because there is no entry to edit.
        myHolder.clubs_add_no.setOnClickListener(new View.OnClickListener() {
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


    class MyHolder extends RecyclerView.ViewHolder {

        TextView ccategory,caffliations,cdebute,cdescr;
        ImageView clubs_add_no;
        RelativeLayout clubsdat,clubsdate;
        TextView worklocation, workdescription, textFishName, date,  textPrice, textstreamm, textType, expert, achieve,rank,rankg;
        public TextView mmice;
        ImageView ivFish;

        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            // The same layout as the filled club row, with the opposite blocks visible: clubsdat
            // is hidden and clubsdate is shown.
            clubsdat = (RelativeLayout) itemView.findViewById(R.id.clubsdat);clubsdat.setVisibility(View.GONE);
            clubsdate=(RelativeLayout)itemView.findViewById(R.id.clubsdate);clubsdate.setVisibility(View.VISIBLE);
            RelativeLayout layoutmain11= (RelativeLayout)itemView.findViewById(R.id.layoutmain11);layoutmain11.setVisibility(View.GONE);
            ccategory=(TextView)itemView.findViewById(R.id.ccate);
            clubs_add_no=(ImageView)itemView.findViewById(R.id.clubs_add_no);
            mmice=(TextView) itemView.findViewById(R.id.mmice);
            // A nonzero partner_id takes the colour from the session string parsed as an int,
            // which throws on non-numeric text. A zero partner_id uses the app's colour resource.
            if (CommonUtils.partner_id!=0) {
                mmice.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                mmice.setBackgroundResource(R.color.howdy_color_redd);
            }
        }

    }

}
