/*
 * Displays a user's emergency contacts in a RecyclerView, each row showing the person, a
 * relationship label and a phone number. Each row's numeric relation_ship code is mapped to a
 * label through the shared RelationShipOptions field. The add and edit icons appear only when the
 * row belongs to the logged-in user. Both icons open ProfilePersonal, which receives the row's
 * values through the edit icon's intent extras.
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

public class ProfileBloodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 if no list is ever set. The constructor
     * replaces it with the given list.
     */
    List<ProfileBloodmod> blooddata = Collections.emptyList();
    int currentPos = 0;
    /**
     * Scratch value shared across binds. It is cleared after each row so one row's label cannot
     * carry into the next.
     */
    String RelationShipOptions = "";
    public String streamurl;
    private LayoutInflater inflater;
    private Context context;

    public ProfileBloodAdapter(Context context, List<ProfileBloodmod> blooddata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.blooddata = blooddata;

    }


    // sets the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses profileview_page. The holder hides that layout's other sections and shows
        // only the contact block.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myfavorite= (MyHolder) holder;
        // Maps codes "1" to "4" to labels; for example, "3" gives "Sibling". A null relation_ship
        // throws here.
        if(blooddata.get(position).relation_ship.equalsIgnoreCase("1"))
        {
            RelationShipOptions =  "Parent";
        }
        else if (blooddata.get(position).relation_ship.equalsIgnoreCase("2"))
        {
            RelationShipOptions =  "Spouse";
        }
        else if (blooddata.get(position).relation_ship.equalsIgnoreCase("3"))
        {
            RelationShipOptions =  "Sibling";
        }
        else if (blooddata.get(position).relation_ship.equalsIgnoreCase("4"))
        {
            RelationShipOptions =  "Relative";
        }
        // Second chain for codes "5" to "7". Code "6" shows the literal text "6", and any other
        // code leaves the label empty.
        if(blooddata.get(position).relation_ship.equalsIgnoreCase("5"))
            RelationShipOptions =  "Friend";
        else if (blooddata.get(position).relation_ship.equalsIgnoreCase("6"))
            RelationShipOptions =  "6";
        else if (blooddata.get(position).relation_ship.equalsIgnoreCase("7"))
            RelationShipOptions =  "Others";

        // The row belongs to the viewer when its feedstextnameid matches the logged-in user's id;
        // only then are add and edit offered.
        if(blooddata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
        {
            myfavorite.emergency_blood_add.setVisibility(View.VISIBLE);
            myfavorite.emergency_blood_edt_img.setVisibility(View.VISIBLE);
        }else{
            myfavorite.emergency_blood_add.setVisibility(View.GONE);
            myfavorite.emergency_blood_edt_img.setVisibility(View.GONE);
        }
        // Stored on the holder so that the edit listener sends the id of the row most recently
        // bound to it.
        myfavorite.edit_blooddata_id = blooddata.get(position).id;
        myfavorite.category.setText(blooddata.get(position).person);
        myfavorite.affliations.setText(RelationShipOptions);
        // Reset after use, so a later row with an unknown code shows an empty label instead of
        // this row's label.
        RelationShipOptions = "";
        myfavorite.expert.setText(blooddata.get(position).phone_number);
        myfavorite.emergency_blood_add.setOnClickListener(new View.OnClickListener() {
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
        myfavorite.emergency_blood_edt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent editemergencysdata = new Intent(context, ProfilePersonal.class);
                editemergencysdata.putExtra("title", "emergency_category");
                editemergencysdata.putExtra("category_type", "emergency_blood_group");
                editemergencysdata.putExtra("profile_edit", "category_edit");
                editemergencysdata.putExtra("person", blooddata.get(position).person);
                // Sends the displayed label, such as "Sibling", not the numeric code, and sends it
                // as a CharSequence.
                editemergencysdata.putExtra("relationship", myfavorite.affliations.getText());
                editemergencysdata.putExtra("id", myfavorite.edit_blooddata_id);
                editemergencysdata.putExtra("phone_number", blooddata.get(position).phone_number);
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
        TextView category,affliations, expert;
        String edit_blooddata_id;
        TextView date,achieve,descr,rankg,rank,workdescription,worklocation,textFishName,textPrice,textType,textstreamm,blddonar;
        ImageView ivFish,emergency_blood_add,emergency_blood_edt_img;
        RelativeLayout blooddata;

        public MyHolder(View itemView) {
            super(itemView);
            blooddata = (RelativeLayout) itemView.findViewById(R.id.blooddata);
            // The condition is always true, so every row shows the contact block and hides
            // layoutmain11.
            if(1==1) {
                blooddata.setVisibility(View.VISIBLE);
                RelativeLayout newstrips = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
                newstrips.setVisibility(View.GONE);
            }
            category = (TextView) itemView.findViewById(R.id.bcategory);
            affliations = (TextView) itemView.findViewById(R.id.baffliations);
            expert = (TextView) itemView.findViewById(R.id.bexpert);
            emergency_blood_add = (ImageView) itemView.findViewById(R.id.emergency_blood_add);
            emergency_blood_edt_img = (ImageView) itemView.findViewById(R.id.emergency_blood_edt_img);
            blddonar = (TextView) itemView.findViewById(R.id.mmib);
                       /*
                       * Use the theme colour when a partner id is set.
                         */
            if (CommonUtils.partner_id != 0)

            {
                // The theme colour string must parse as a decimal int. Otherwise parseInt throws
                // and no holder is created.
                blddonar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }
            else
            {
                blddonar.setBackgroundResource(R.color.howdy_color_redd);
            }

        }
    }
}
