/*
 * Displays one placeholder row per list item, reading "No information provided", for a user whose
 * emergency contacts are empty. It uses the same profileview_page layout but hides both the
 * contact section and the news section and shows only the blooddatae block. The add icon is shown
 * only when the row belongs to the logged-in user and opens ProfilePersonal in add mode. It sends
 * the same extras as the add icon in ProfileBloodAdapter.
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

public class ProfileBloodAdaptere extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProfileBloodmod> blooddata = Collections.emptyList();
    int currentPos = 0;
    public String streamurl;
    private LayoutInflater inflater;
    private Context context;

    public ProfileBloodAdaptere(Context context, List<ProfileBloodmod> blooddata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.blooddata = blooddata;

    }


    // sets the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating the view
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        //creating the holder
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myfavorite= (MyHolder) holder;
        // The text is fixed; apart from the owner check, no field of the list item is shown.
        myfavorite.category.setText("No information provided");
        // Matching the logged-in user's id against feedstextnameid limits adding contacts to the
        // profile's owner. A null feedstextnameid throws here.
        if(blooddata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
            myfavorite.emergency_blood_add_no.setVisibility(View.VISIBLE);
        else
            myfavorite.emergency_blood_add_no.setVisibility(View.GONE);
        myfavorite.emergency_blood_add_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent editemergencysdata = new Intent(context, ProfilePersonal.class);
                editemergencysdata.putExtra("title", "emergency_category");
                editemergencysdata.putExtra("category_type", "emergency_blood_group");
                editemergencysdata.putExtra("profile_edit", "emergency_contact_add");
                editemergencysdata.putExtra("register", "personal");
                context.startActivity(editemergencysdata);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blooddata.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView date,achieve,descr,rankg,rank,workdescription,worklocation,textFishName,textPrice,textType,textstreamm,affliations, expert, category, mmibe;
        ImageView ivFish,emergency_blood_add_no;
        RelativeLayout blooddata,blooddatae;

        public MyHolder(View itemView) {
            super(itemView);
            blooddata = (RelativeLayout) itemView.findViewById(R.id.blooddata);
            // Always true, so the full contact section and layoutmain11 are both hidden in every
            // row.
            if(1==1) {
                blooddata.setVisibility(View.GONE);
                RelativeLayout newstrips = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
                newstrips.setVisibility(View.GONE);
            }

            blooddatae = (RelativeLayout) itemView.findViewById(R.id.blooddatae);
            // Always true, so every row shows the empty-state block.
            if(1==1) {
                blooddatae.setVisibility(View.VISIBLE);
            }

            category = (TextView) itemView.findViewById(R.id.bcate);
            emergency_blood_add_no = (ImageView) itemView.findViewById(R.id.emergency_blood_add_no);
            mmibe = (TextView) itemView.findViewById(R.id.mmibe);
            /*
                       * Use the theme colour when a partner id is set.
                         */
            if (CommonUtils.partner_id != 0)

            {
                // Uses the partner theme colour when partner_id is non-zero, otherwise the default
                // red. The theme string must parse as a decimal int.
                mmibe.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }
            else
            {
                mmibe.setBackgroundResource(R.color.howdy_color_redd);
            }

        }
    }
}
