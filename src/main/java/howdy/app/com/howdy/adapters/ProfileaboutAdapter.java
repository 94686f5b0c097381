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
 * The about section of the profile screen (ProfileImageViewData): the user's about text, and
 * for the user's own profile an edit icon that opens ProfilePersonal on it.
 */
public class ProfileaboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Profileaboutmod> aboutdata;
    private LayoutInflater inflater;
    private Context context;

    public ProfileaboutAdapter(Context context, List<Profileaboutmod> aboutdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.aboutdata = aboutdata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_profile_section, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.text.setText(aboutdata.get(position).about_me);

        if (aboutdata.get(position).feedstextnameidd.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.edit.setVisibility(View.VISIBLE);
        } else {
            myHolder.edit.setVisibility(View.GONE);
        }
        myHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", "about");
                i.putExtra("profile_edit", "category_edit");
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return aboutdata.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title, text;
        ImageView edit;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.profile_section_title);
            text = (TextView) itemView.findViewById(R.id.profile_section_text);
            edit = (ImageView) itemView.findViewById(R.id.profile_section_edit);
            title.setText("About");
            if (CommonUtils.partner_id != 0) {
                title.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                title.setBackgroundResource(R.color.howdy_color_redd);
            }
        }
    }
}
