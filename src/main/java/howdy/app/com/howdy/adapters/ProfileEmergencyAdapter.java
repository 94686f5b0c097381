/*
 * Binds a list of emergency contacts into rows of the shared profile layout, showing the contact
 * name, a relationship label and a phone number. onCreateViewHolder inflates profileview_page, and
 * MyHolder switches that layout to its emergency section. onBindViewHolder then fills the row from
 * the ProfileEmergencymod at that position. The numeric relation_ship code becomes a label through
 * the RelationShipOptions field, which all rows share and which is cleared after each bind. Add
 * and edit icons appear when the row's feedstextnameid equals the logged-in user id, and both
 * start ProfilePersonal with extras that select the emergency contact form.
 */
package howdy.app.com.howdy.adapters;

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

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ProfileEmergencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ProfileEmergencymod> emergencydata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the relationship label of the row being bound. It belongs to the adapter, not the row,
     * so bind must reset it after use.
     */
    String RelationShipOptions="";
    public String streamurl;


    public ProfileEmergencyAdapter(Context context, List<ProfileEmergencymod> emergencydata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.emergencydata = emergencydata;
    }

    // create a new view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypey) {

        View x = inflater.inflate(R.layout.profileview_page, viewGroup, false);
        MyHolder viewHolder = new MyHolder(x);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;

        // Codes are compared as text, ignoring case: relation_ship "3" gives "Sibling". A code
        // outside 1 to 7 leaves the label empty.
        if(emergencydata.get(position).relation_ship .equalsIgnoreCase("1"))
        RelationShipOptions = "Parent";
        else if (emergencydata.get(position).relation_ship .equalsIgnoreCase("2"))
            RelationShipOptions = "Spouse";
        else if (emergencydata.get(position).relation_ship .equalsIgnoreCase("3"))
            RelationShipOptions = "Sibling";
        else if (emergencydata.get(position).relation_ship .equalsIgnoreCase("4"))
            RelationShipOptions = "Relative";
        // A new if starts a second chain here. One value can equal at most one code, so at most
        // one branch across both chains sets the label.
        if(emergencydata.get(position).relation_ship .equalsIgnoreCase("5"))
            RelationShipOptions = "Friend";
        else if (emergencydata.get(position).relation_ship .equalsIgnoreCase("6"))
            RelationShipOptions = "6";
        else if (emergencydata.get(position).relation_ship .equalsIgnoreCase("7"))
            RelationShipOptions = "Others";
        // Only the profile owner gets the add and edit icons. The GONE branch is needed because a
        // recycled holder may still show VISIBLE from an earlier row. A null feedstextnameid would
        // throw here.
        if(emergencydata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.emergency_add.setVisibility(View.VISIBLE);
            myHolder.emergency_edt_img.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.emergency_add.setVisibility(View.GONE);
            myHolder.emergency_edt_img.setVisibility(View.GONE);
        }
        // Kept on the holder so the edit click sends the id of the row this holder currently
        // shows.
        myHolder.edit_emergencydata_id = emergencydata.get(position).id;
        myHolder.ecategory.setText(emergencydata.get(position).person);
        myHolder.eaffliations.setText(RelationShipOptions);
        // Cleared so a later row with an unknown code shows an empty label, not the previous row's
        // label.
        RelationShipOptions = "";
        myHolder.eexpert.setText(emergencydata.get(position).phone_number);
        myHolder.emergency_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ProfilePersonal.class);
                i.putExtra("title","emergency_category");
                i.putExtra("category_type","emergency_contact");
                i.putExtra("profile_edit","emergency_contact_add");
                i.putExtra("register","personal");
                context.startActivity(i);
            }
        });
        // Edit pre-fills the form from the row. The relationship extra is the displayed label
        // text, such as "Parent", not the numeric code.
        myHolder.emergency_edt_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ProfilePersonal.class);
                i.putExtra("title","emergency_category");
                i.putExtra("category_type","emergency_contact");
                i.putExtra("profile_edit","category_edit");
                i.putExtra("register", "personal");
                i.putExtra("person",emergencydata.get(position).person);
                i.putExtra("relationship",myHolder.eaffliations.getText());
                i.putExtra("id",myHolder.edit_emergencydata_id);
                i.putExtra("phone_number",emergencydata.get(position).phone_number);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emergencydata.size();
    }
    /**
     * Holds one row's views. The constructor shows the emergencydat block and hides layoutmain11
     * in the shared layout, so only the emergency part is visible.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textType;
        TextView textPrice;
        TextView textstreamm;
        TextView date,eexpert,eaffliations;
        TextView worklocation;
        TextView workdescription;
        TextView ecategory;
        TextView  debute,achieve,rank,rankg,textFishName,descr,mmie;
        ImageView ivFish,emergency_add,emergency_edt_img;
        RelativeLayout emergencydat;
        String edit_emergencydata_id;
        public MyHolder(View itemView) {
            super(itemView);

            emergencydat = (RelativeLayout) itemView.findViewById(R.id.emergencydat);
            emergencydat.setVisibility(View.VISIBLE);
            RelativeLayout user_edu = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            user_edu.setVisibility(View.GONE);
            ecategory =(TextView) itemView.findViewById(R.id.ecategory);
            eaffliations =(TextView) itemView.findViewById(R.id.eaffliations);
            eexpert =(TextView) itemView.findViewById(R.id.eexpert);
            emergency_add = (ImageView) itemView.findViewById(R.id.emergency_add);
            emergency_edt_img = (ImageView) itemView.findViewById(R.id.emergency_edt_img);
            Log.e("insideemergency","going insideemergency");
            mmie=(TextView)itemView.findViewById(R.id.mmie);
            // A non-zero partner_id applies the session theme colour, which parseInt requires to
            // be a decimal integer string, or it throws NumberFormatException. Otherwise the
            // default red resource is used.
            if(CommonUtils.partner_id !=0){
                mmie.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                mmie.setBackgroundResource(R.color.howdy_color_redd);
            }


        }}}
