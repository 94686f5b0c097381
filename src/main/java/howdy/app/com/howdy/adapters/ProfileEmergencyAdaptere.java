/*
 * Fills rows of the shared profile layout with an empty-state notice for emergency contacts: each
 * row shows "No information provided" and, for the profile owner, an add icon. MyHolder hides the
 * filled emergency block and shows the empty one. onBindViewHolder sets the text and chooses the
 * icon's visibility by comparing the row's feedstextnameid with the logged-in user id. Tapping the
 * icon starts ProfilePersonal with the same extras as the add action for emergency contacts.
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

public class ProfileEmergencyAdaptere extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ProfileEmergencymod> emergencydata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;
    public String streamurl;


    public ProfileEmergencyAdaptere(Context context, List<ProfileEmergencymod> emergencydata) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
       // Only feedstextnameid is read from the row's model. The row count is the list size, so
       // each model yields one notice row.
       myHolder.eccat.setText("No information provided");
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous row left.
        if(emergencydata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.emergency_add_no.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.emergency_add_no.setVisibility(View.GONE);
        }
        // Opens the emergency contact form in add mode; no row data goes into the intent.
        myHolder.emergency_add_no.setOnClickListener(new View.OnClickListener() {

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
    }

    @Override
    public int getItemCount() {
        return emergencydata.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textType;
        TextView textPrice;
        TextView textstreamm;
        TextView date,eexpert,eaffliations;
        TextView worklocation;
        TextView workdescription;
        TextView ecategory;
       TextView  debute,achieve,rank,rankg,textFishName,descr,eccat,mmieem;
        ImageView ivFish,emergency_add_no;
        RelativeLayout emergencydat,emergencydate;
        /**
         * Switches the shared layout to its empty emergency block by hiding emergencydat and
         * layoutmain11 and showing emergencydatae.
         */
        public MyHolder(View itemView) {
            super(itemView);

            emergencydat = (RelativeLayout) itemView.findViewById(R.id.emergencydat);
            emergencydat.setVisibility(View.GONE);
             emergencydate = (RelativeLayout) itemView.findViewById(R.id.emergencydatae);
            emergencydate.setVisibility(View.VISIBLE);
            RelativeLayout user_edu = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            user_edu.setVisibility(View.GONE);
            eccat =(TextView) itemView.findViewById(R.id.ecatt);
            emergency_add_no = (ImageView) itemView.findViewById(R.id.emergency_add_no);
            mmieem=(TextView)itemView.findViewById(R.id.mmieem);
            // A non-zero partner_id applies the session theme colour, parsed as a decimal integer
            // (NumberFormatException otherwise). Otherwise the default red resource is used.
            if(CommonUtils.partner_id !=0){
                mmieem.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                mmieem.setBackgroundResource(R.color.howdy_color_redd);
            }


        }}}
