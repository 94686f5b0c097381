/*
 * Lists a user's past sports experience, one card per Profilesportmodel, in the profileview_page
 * layout with only the experience section shown. Binding fills the sport name, position, location
 * and description, plus a start-to-end date range. It shows the add and edit icons only on the
 * logged-in user's own rows. Both icons open ProfilePersonal in past_experience mode; the edit
 * path passes the row's values as extras so the screen can pre-fill them.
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

public class ProfileSportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * userwor_id is overwritten on each bind, so it holds the id of the most recently bound row,
     * not of any particular card.
     */
    public String streamurl,userwor_id;
    List<Profilesportmodel> workdata = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;

    // constructor to initialize context and data
    public ProfileSportsAdapter(Context context, List<Profilesportmodel> details) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.workdata = details;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.profileview_page, parent, false);
        RecyclerView.ViewHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        Profilesportmodel current = workdata.get(position);

        // Hides the empty-state section on every filled row; the constructor hides user_works, so
        // it appears only once a row is bound.
        myHolder.user_works_empty.setVisibility(View.GONE);

        // Only the owner of the row, whose feedstextnameid equals the session user id, sees the
        // add and edit icons; the field must not be null.
        if (workdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))){
            myHolder.past_exp_add.setVisibility(View.VISIBLE);
            myHolder.passe_img_edt.setVisibility(View.VISIBLE);
        }else {
            myHolder.past_exp_add.setVisibility(View.GONE);
            myHolder.passe_img_edt.setVisibility(View.GONE);
        }

        myHolder.user_works.setVisibility(View.VISIBLE);

        userwor_id = workdata.get(position).id;

        // Displaying sport name
        myHolder.textSize.setText(workdata.get(position).sportsname);
        Log.e("currentsports", workdata.get(position).sportsname);
        // Displaying sport position
        myHolder.textType.setText(workdata.get(position).sportsposition);
        // Displaying location and description
        myHolder.worklocation.setText(workdata.get(position).worklocation);
        myHolder.workdescription.setText(workdata.get(position).description);

        // The start and end strings are joined with " - " exactly as they arrive.
        myHolder.date.setText(workdata.get(position).start_dates+" - "+workdata.get(position).end_dates);

        Log.e("currentsports",workdata.get(position).sportsposition);

        // Add needs no row data and opens the past_experience form in add mode.
        myHolder.past_exp_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "ProfilePersonal");
                intent.putExtra("profile_edit", "category_add");
                intent.putExtra("profile", "past_experience");
                intent.putExtra("register","personal");
                context.startActivity(intent);
            }
        });

        // The extras reuse keys whose names differ from their values: "gender" carries the
        // position, "bloodgroup" the location, "organization" the description and "occupation" the
        // start date. The receiving screen must read them under these keys.
        myHolder.passe_img_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "ProfilePersonal");
                intent.putExtra("profile", "past_experience");
                intent.putExtra("profile_edit", "category_edit");
                intent.putExtra("register","personal");
                intent.putExtra("id", workdata.get(position).id);
                intent.putExtra("name", workdata.get(position).sportsname);
                intent.putExtra("gender", workdata.get(position).sportsposition);
                intent.putExtra("bloodgroup", workdata.get(position).worklocation);
                intent.putExtra("organization", workdata.get(position).description);
                intent.putExtra("occupation", workdata.get(position).start_dates);
                intent.putExtra("end_date", workdata.get(position).end_dates);
                context.startActivity(intent);
            }
        });

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return workdata.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView textFishName, textPrice, textType, textSize, date, worklocation, workdescription,textstreamm;
        TextView passe,pastemptydata;
        ImageView ivFish;
        RelativeLayout user_works_empty,user_works;
        ImageView past_exp_add,passe_img_edt;
        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);

            user_works_empty = itemView.findViewById(R.id.user_works_empty);
            user_works = itemView.findViewById(R.id.user_works);
            // user_works starts hidden and is made visible in onBindViewHolder.
            user_works.setVisibility(View.GONE);

            // Hides the layoutmain11 section of the shared layout for this card.
            RelativeLayout user_works_empty = itemView.findViewById(R.id.layoutmain11);
            user_works_empty.setVisibility(View.GONE);

            textSize = (TextView) itemView.findViewById(R.id.textnamed);
            textType = (TextView) itemView.findViewById(R.id.texttypeen);
            worklocation = (TextView) itemView.findViewById(R.id.worklocation);
            workdescription = (TextView) itemView.findViewById(R.id.workdescription);
            date = (TextView) itemView.findViewById(R.id.date);

            pastemptydata = (TextView) itemView.findViewById(R.id.pastemptydata);

            past_exp_add = itemView.findViewById(R.id.past_exp_add);
            passe_img_edt = itemView.findViewById(R.id.passe_img_edt);


            passe = (TextView) itemView.findViewById(R.id.passe);


            // A nonzero partner_id colors the header with the theme color parsed from the session
            // string, which must be a decimal integer; otherwise it uses the default red.
            if (CommonUtils.partner_id != 0) {
                passe.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                passe.setBackgroundResource(R.color.howdy_color_redd);
            }

        }

    }
}
