/*
 * Fills the shared profileview_page rows with a placeholder for entries that have no hobby
 * details: the hobby detail block is hidden and the hobbiesdate block is shown instead. Every row
 * shows the fixed text "No information provided", and no network request or code mapping is done.
 * Only the add button stays active: it is shown when the entry's owner id equals the logged-in
 * user id and opens ProfilePersonal in category-add mode.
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

public class ProfileHobbiesAdaptere extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      private Context context;
    /**
     * The constructor stores the caller's list reference, so the row count follows that list.
     */
    List<ProfileHobbiesmod> hobbiessdata = Collections.emptyList();
      private LayoutInflater inflater;
      int currentPos = 0;
    public String streamurl;

    public ProfileHobbiesAdaptere(Context context, List<ProfileHobbiesmod> hobbiessdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.hobbiessdata = hobbiessdata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        RecyclerView.ViewHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textPrice, textType, textstreamm, mmihe;
        TextView textFishName, date, worklocation, workdescription;
        ImageView ivFish;


        TextView haffliations, hdescr, hachieve, hrankg, hrank, hdebute, hexpert, hcategory;
        ImageView hobbies_add_no;
        RelativeLayout hobbiesdat,hobbiesdate;


        public MyHolder(View itemView) {
            super(itemView);


            // Swaps the two blocks of the shared layout, hiding the hobby detail block and showing
            // the placeholder one; layoutmain11 is hidden as in the hobbies adapter.
            hobbiesdat = (RelativeLayout) itemView.findViewById(R.id.hobbiesdat);
            hobbiesdat.setVisibility(View.GONE);

             hobbiesdate = (RelativeLayout) itemView.findViewById(R.id.hobbiesdate);
             hobbiesdate.setVisibility(View.VISIBLE);

            RelativeLayout ss = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            ss.setVisibility(View.GONE);

            // Points at hcate in the placeholder block, not the hcategory view used by the detail
            // block.
            hcategory = (TextView) itemView.findViewById(R.id.hcate);

            hobbies_add_no = (ImageView) itemView.findViewById(R.id.hobbies_add_no);
            mmihe = (TextView) itemView.findViewById(R.id.mmihe);

            // With a nonzero partner_id the header takes the session theme color via
            // Integer.parseInt, which throws on a non-numeric stored value; otherwise a fixed
            // color resource is used.
            if (CommonUtils.partner_id!=0){
                mmihe.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else {
                mmihe.setBackgroundResource(R.color.howdy_color_redd);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        // The same text for every entry; none of the entry's fields other than the owner id are
        // read.
        myHolder.hcategory.setText("No information provided");


        // Compares user id strings, so a null feedstextnameid throws NullPointerException.
        if (hobbiessdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.hobbies_add_no.setVisibility(View.VISIBLE);
        } else {
            myHolder.hobbies_add_no.setVisibility(View.GONE);
        }

        myHolder.hobbies_add_no.setOnClickListener(new View.OnClickListener() {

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
        // One row per entry in the stored list.
        return hobbiessdata.size();
    }

}
