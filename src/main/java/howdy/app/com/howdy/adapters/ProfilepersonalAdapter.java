/*
 * Shows a user's personal profile as RecyclerView rows, one per Profilepersonalmodel, each
 * inflated from profileview_page. onBindViewHolder turns the model's coded t-shirt, blood group
 * and gender strings into display labels. It shows an edit icon only when the row's owner id
 * equals the logged-in user's id, and shows or hides the mobile, t-shirt, zip and birth-date views
 * according to the static ProfileImageViewData.profileMain flag. Tapping the edit icon opens
 * ProfilePersonal with the row's values as intent extras, while the add icon opens it with none.
 * The label fields are shared by all rows and are reset at the start of each bind.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ProfilepersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setup; the constructor replaces it
     * with the caller's list itself, not a copy, so later changes to that list are seen once the
     * adapter is notified.
     */
    List<Profilepersonalmodel> personaldata = Collections.emptyList();
    int currentPos = 0;
    /**
     * Scratch label for the t-shirt size, written in onBindViewHolder and then shown in the row;
     * like genderq and bloodgroup it belongs to the adapter, not to a row.
     */
    String Expertiseoptions ="";
    String genderq="";
    String bloodgroup="";
    String blooddonar="";
    String blooddonarr="";
    public String streamurl;
    private Context context;
    private LayoutInflater inflater;

    public ProfilepersonalAdapter(Context context, List<Profilepersonalmodel> sportData) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.personaldata = sportData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own size attributes apply.
        View view = inflater.inflate(R.layout.profileview_page, parent, false);

        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;

        // Reset so that a code matching none of the cases below leaves the label empty instead of
        // keeping the previous row's value.
        Expertiseoptions = "";
        bloodgroup = "";
        genderq = "";

        // Maps t-shirt codes "1" to "7" from largest to smallest; for example "3" gives "XL -
        // Extra Large", and any other code leaves the label empty. The tshirt, group and gender
        // fields must not be null, since equalsIgnoreCase is called on them.
        if(personaldata.get(position).tshirt.equalsIgnoreCase("1"))
        {
            Expertiseoptions = "XXXL - Triple Extra Large";

        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("2"))
        {
            Expertiseoptions = "XXL - Double Extra Large" ;

        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("3"))
        {
            Expertiseoptions = "XL - Extra Large"  ;


        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("4"))
        {
            Expertiseoptions = "Large"  ;


        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("5"))
        {
            Expertiseoptions = "Medium"  ;

        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("6"))
        {
            Expertiseoptions = "Small" ;


        }
        else if(personaldata.get(position).tshirt.equalsIgnoreCase("7"))
        {
            Expertiseoptions = " Extra Small"  ;


        }

        // Blood group codes "1" to "8" map in pairs to A, B, O and AB, positive before negative;
        // for example "7" gives "AB+".
        if(personaldata.get(position).group.equalsIgnoreCase("1"))
        {
            bloodgroup = "A+";
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("2"))
        {
            bloodgroup = "A-";
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("3"))
        {
            bloodgroup = "B+" ;
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("4"))
        {
            bloodgroup = "B-";
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("5"))
        {
            bloodgroup = "O+" ;
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("6"))
        {
            bloodgroup = "O-";
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("7"))
        {
            bloodgroup = "AB+" ;
        }
        else if(personaldata.get(position).group.equalsIgnoreCase("8"))
        {
            bloodgroup = "AB-";
        }




        // "1" gives Male and "2" gives Female; any other code shows an empty gender.
        if(personaldata.get(position).gender.equalsIgnoreCase("1"))
        {
            genderq = "Male"  ;

        }
        else if(personaldata.get(position).gender.equalsIgnoreCase("2"))
        {
            genderq = "Female"  ;
        }



        // Only the owner of the profile sees the edit icon, and the add icon is hidden in both
        // branches; feedstextnameid must be non-null here.
        if(personaldata.get(position).feedstextnameid.equals( LoginSessionManagement.getUserId(context))){
            myHolder.personal_edit_img.setVisibility(View.VISIBLE);
            myHolder.personal_add.setVisibility(View.GONE);
        }else{
            myHolder.personal_edit_img.setVisibility(View.GONE);
            myHolder.personal_add.setVisibility(View.GONE);
        }



        myHolder.firs_name.setText(personaldata.get(position).name);
        Log.e("first_name_personal",personaldata.get(position).name);
        myHolder.gender.setText(genderq);

        myHolder.bloodgroup.setText(bloodgroup);

        myHolder.organization.setText(personaldata.get(position).organization);
        myHolder.occupation.setText(personaldata.get(position).occupation);


        // Only profileMain equal to 1 shows the mobile, t-shirt, zip and birth-date views with
        // their companion views, and any other value hides all of them. Their text is written only
        // in this branch, so hidden views keep whatever text they had before.
        if(ProfileImageViewData.profileMain == 1) {
            myHolder.mobileno.setVisibility(View.VISIBLE);
            myHolder.tshirts.setVisibility(View.VISIBLE);
            myHolder.zip.setVisibility(View.VISIBLE);
            myHolder.tel.setVisibility(View.VISIBLE);
            myHolder.tshirt.setVisibility(View.VISIBLE);
            myHolder.zipcode.setVisibility(View.VISIBLE);
            myHolder.Address.setVisibility(View.VISIBLE);
            myHolder.dob.setVisibility(View.VISIBLE);
            myHolder.dobb.setVisibility(View.VISIBLE);


            myHolder.mobileno.setText(personaldata.get(position).mobile);
            myHolder.tshirts.setText(Expertiseoptions);
            myHolder.address.setText(personaldata.get(position).address);
            myHolder.zip.setText(personaldata.get(position).zip);
            myHolder.dob.setText(personaldata.get(position).dob);


        }
        else {

            myHolder.mobileno.setVisibility(View.GONE);
            myHolder.tshirts.setVisibility(View.GONE);
            myHolder.zip.setVisibility(View.GONE);
            myHolder.tel.setVisibility(View.GONE);
            myHolder.tshirt.setVisibility(View.GONE);
            myHolder.zipcode.setVisibility(View.GONE);
            myHolder.Address.setVisibility(View.GONE);
            myHolder.dob.setVisibility(View.GONE);
            myHolder.dobb.setVisibility(View.GONE);


        }

        // Opens ProfilePersonal in add mode (profile_edit "category_add") without any field
        // values.
        myHolder.personal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,ProfilePersonal.class);
                i.putExtra("title", "ProfilePersonal");
                i.putExtra("profile", "profilepersonal");
                i.putExtra("profile_edit", "category_add");
                i.putExtra("register", "personal");
                context.startActivity(i);

            }
        });


        // Opens ProfilePersonal in edit mode, using the position captured when this row was bound.
        myHolder.personal_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", "ProfilePersonal");
                i.putExtra("profile_edit", "category_edit");
                i.putExtra("profile", "profilepersonal");
                i.putExtra("register", "personal");
                i.putExtra("name",personaldata.get(position).name);
                // Gender, blood group and t-shirt extras are read back from the row's TextViews,
                // so they carry labels such as "A+" rather than the model's codes; gender and
                // t-shirt go in as CharSequence, blood group as String.
                i.putExtra("gender",myHolder.gender.getText());
                i.putExtra("bloodgroup",myHolder.bloodgroup.getText().toString());
                i.putExtra("organization",personaldata.get(position).organization);
                i.putExtra("occupation",personaldata.get(position).occupation);
                i.putExtra("mobileno",personaldata.get(position).mobile);
                i.putExtra("Expertiseoptions",myHolder.tshirts.getText());
                i.putExtra("address",personaldata.get(position).address);
                i.putExtra("zip",personaldata.get(position).zip);
                i.putExtra("dobs",personaldata.get(position).dob);


                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return personaldata.size();
    }


    //View Holder Class to handle Recycler View.
    class MyHolder extends RecyclerView.ViewHolder {

        public TextView firs_name;
        public TextView gender;
        public TextView bloodgroup;
        public TextView organization;
        public TextView occupation;
        public TextView about;


        public TextView organdonar;
        public TextView blooddonar;

        public TextView orgname;
        public TextView tshirts;
        public TextView mobileno;
        public TextView address;
        public TextView dob;
        public TextView zip;

        CardView cardView;
        ImageView authorImageView2;


        /**
         * Shown and hidden together with mobileno, tshirts, zip and dob, but never given text by
         * this adapter.
         */
        TextView tel;
        TextView tshirt;

        TextView Address;
        TextView zipcode;
        TextView dobb;

        LinearLayout layname;

        RelativeLayout layoutmain11;
        ImageView personal_add;
        ImageView personal_edit_img;
        public TextView per;

        ListView listView;

        //Init the Views
        public MyHolder(View view) {
            // Looks up each view once per holder, so binding does not search the layout again.
            super(view);

            layname = (LinearLayout)view.findViewById(R.id.layname);

            layoutmain11 = (RelativeLayout) view.findViewById(R.id.layoutmain11);
            // Forced visible on creation, whatever the layout declares.
            layoutmain11.setVisibility(View.VISIBLE);

            firs_name = (TextView) view.findViewById(R.id.titleqq);
            gender = (TextView) view.findViewById(R.id.detailss);
            bloodgroup = (TextView) view.findViewById(R.id.bloodgroup);
            organization = (TextView) view.findViewById(R.id.organizationn);
            occupation = (TextView) view.findViewById(R.id.occupation);


            tshirts = (TextView) view.findViewById(R.id.tshirts);
            mobileno = (TextView) view.findViewById(R.id.mobileno);
            address = (TextView) view.findViewById(R.id.address);
            dob = (TextView) view.findViewById(R.id.dob);
            zip = (TextView) view.findViewById(R.id.zip);

            tel = (TextView) view.findViewById(R.id.tel);
            tshirt = (TextView) view.findViewById(R.id.tshirt);
            Address = (TextView) view.findViewById(R.id.Address);
            zipcode = (TextView) view.findViewById(R.id.zipcode);
            dobb = (TextView) view.findViewById(R.id.dobb);

            personal_add = (ImageView) view.findViewById(R.id.personal_add);
            personal_edit_img = (ImageView) view.findViewById(R.id.personal_edit_img);
            per = (TextView)view.findViewById(R.id.per);

            // With a nonzero CommonUtils.partner_id the strip takes the session's theme colour,
            // which must be stored as a decimal integer string or Integer.parseInt throws
            // NumberFormatException; otherwise it uses the howdy_color_redd resource. The context
            // is the adapter's, since MyHolder is an inner class.
            if(CommonUtils.partner_id!=0)
                per.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            else
                per.setBackgroundResource(R.color.howdy_color_redd);




        }

    }
}
