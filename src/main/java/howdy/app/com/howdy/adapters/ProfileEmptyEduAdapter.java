/*
 * Shows an empty-state row for the education section of the shared profile layout, with the text
 * "No information provided" and an add icon for the profile owner. MyHolder finds the empty and
 * filled education blocks, shows the first and hides the second. onBindViewHolder repeats those
 * visibility settings, sets the text and shows the add icon when the row's feedstextnameid equals
 * the logged-in user id. The icon starts ProfilePersonal in category_add mode for education.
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

public class ProfileEmptyEduAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ProfileEdumod> edudata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;
    public String streamurl;


    public ProfileEmptyEduAdapter(Context context, List<ProfileEdumod> edudata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.edudata = edudata;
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
        // Visibility is set again on each bind, not only in the constructor, so a reused holder
        // still shows the empty block and hides the filled one.
        myHolder.einsemptyy.setText("No information provided");
        myHolder.einsempty.setVisibility(View.VISIBLE);
        myHolder.user_edu.setVisibility(View.GONE);
        // Compared against the session user id; a null feedstextnameid in the ProfileEdumod would
        // throw here.
        if(edudata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context)))
        {
            myHolder.edu_add_no.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.edu_add_no.setVisibility(View.GONE);
        }
        // Unlike the emergency adapters, this add action sends title and category_type "education"
        // with profile_edit "category_add".
        myHolder.edu_add_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,ProfilePersonal.class);
                i.putExtra("title","education");
                i.putExtra("category_type","education");
                i.putExtra("profile_edit","category_add");
                i.putExtra("register","personal");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return edudata.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textType;
        TextView textPrice;
        TextView textstreamm;
        TextView date;
        TextView worklocation;
        TextView workdescription;
        TextView  pastemptydata,eduempty;
        TextView textSize,textFishName;
        RelativeLayout einsempty,user_edu;
        TextView einsemptyy;
        ImageView ivFish,edu_add_no;
        RelativeLayout user_works_empty,user_works;
        /**
         * Looks up views of the shared profile layout. eduempty takes the theme background, and
         * the filled user_edu block is hidden.
         */
        public MyHolder(View itemView) {
            super(itemView);

             einsempty = (RelativeLayout) itemView.findViewById(R.id.user_eduempty);
            einsempty.setVisibility(View.VISIBLE);
            einsemptyy =(TextView) itemView.findViewById(R.id.einsempty);
             user_edu = (RelativeLayout) itemView.findViewById(R.id.user_edu);
            edu_add_no = (ImageView) itemView.findViewById(R.id.edu_add_no);
            eduempty =(TextView) itemView.findViewById(R.id.eduempty);
            // A non-zero partner_id applies the session theme colour, which parseInt requires to
            // be a decimal integer string. Otherwise the default red resource is used.
            if(CommonUtils.partner_id !=0){
                eduempty.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }else{
                eduempty.setBackgroundResource(R.color.howdy_color_redd);
            }
            user_edu.setVisibility(View.GONE);



        }}}
