/*
 * Shows an empty-state row for the past experience section of the shared profile layout: "No
 * information provided" plus an add icon that only the profile owner sees. MyHolder hides the
 * filled user_works block and themes the pastempty label. onBindViewHolder shows user_works_empty,
 * sets the text and toggles the icon by comparing the row's feedstextnameid with the logged-in
 * user id. Tapping the icon starts ProfilePersonal to add a past experience entry.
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

public class ProfileEmptySportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Profilesportmodel> workdata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;
    public String streamurl;


    public ProfileEmptySportsAdapter(Context context, List<Profilesportmodel> workdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.workdata = workdata;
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
        Profilesportmodel profilesportmodel = workdata.get(position);
        myHolder.pastemptydata.setText("No information provided");
        myHolder.user_works_empty.setVisibility(View.VISIBLE);
        // Both branches set visibility because a recycled holder keeps the state of the row it
        // showed before. A null feedstextnameid would throw here.
        if(workdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
        {
            myHolder.past_exp_add_no.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.past_exp_add_no.setVisibility(View.GONE);
        }

        // This intent selects the section through a "profile" extra set to "past_experience", not
        // the category_type extra used by the other adapters.
        myHolder.past_exp_add_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title","ProfilePersonal");
                i.putExtra("profile_edit","category_add");
                i.putExtra("profile","past_experience");
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workdata.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textType;
        TextView textPrice;
        TextView textstreamm;
        TextView date;
        TextView worklocation;
        TextView workdescription;
        TextView textSize, pastemptydata,pastempty,textFishName;
        ImageView ivFish,past_exp_add_no;
        RelativeLayout user_works_empty,user_works,user_edu;
        /**
         * user_works is hidden once at creation, and bind never shows it again, so holders from
         * this adapter never display the filled block.
         */
        public MyHolder(View itemView) {
            super(itemView);

            user_works_empty = (RelativeLayout) itemView.findViewById(R.id.user_works_empty);
            user_works = (RelativeLayout) itemView.findViewById(R.id.user_works);
            user_works.setVisibility(View.GONE);
            pastemptydata =(TextView) itemView.findViewById(R.id.pastemptydata);
            past_exp_add_no = (ImageView) itemView.findViewById(R.id.past_exp_add_no);
            pastempty =(TextView) itemView.findViewById(R.id.pastempty) ;
            // A non-zero partner_id applies the session theme colour, parsed as a decimal integer
            // (NumberFormatException otherwise). A zero partner_id uses the default red resource.
            if(CommonUtils.partner_id !=0){
                pastempty.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                pastempty.setBackgroundResource(R.color.howdy_color_redd);
            }
        }}}
