package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.List;

/**
 * The organ donor section of the profile screen (ProfileImageViewData): the label of the user's
 * organ donor setting, and for the user's own profile an edit icon that opens ProfilePersonal on it.
 */
public class ProfileorgantypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Profileorgantypemod> organtypedata;
    private LayoutInflater inflater;
    private Context context;

    public ProfileorgantypeAdapter(Context context, List<Profileorgantypemod> organtypedata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.organtypedata = organtypedata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_profile_section, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        String value = organtypedata.get(position).organdonar;
        String label = CommonUtils.getOrganDonor().optString(value);
        if (label.equals("")) {
            label = "No information provided";
        }
        myHolder.text.setText(label);

        if (organtypedata.get(position).feedstextnameidd.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.edit.setVisibility(View.VISIBLE);
        } else {
            myHolder.edit.setVisibility(View.GONE);
        }
        myHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", "organ_donor");
                i.putExtra("profile_edit", "category_edit");
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return organtypedata.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title, text;
        ImageView edit;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.profile_section_title);
            text = (TextView) itemView.findViewById(R.id.profile_section_text);
            edit = (ImageView) itemView.findViewById(R.id.profile_section_edit);
            title.setText("Organ Donor");
            if (CommonUtils.partner_id != 0) {
                title.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                title.setBackgroundResource(R.color.howdy_color_redd);
            }
        }
    }
}
