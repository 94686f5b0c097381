/*
 * Shows a placeholder card for a user who has no sports entries. It reuses the profileview_page
 * layout with the empty-state section shown instead of the filled one. Each card reads "No
 * information provided", and the add icon, shown only when the row belongs to the logged-in user,
 * opens ProfilePersonal in sports category add mode.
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

public class ProfileSportsAdaptempty extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String streamurl;
    List<Profilesportmod> sportsdat = Collections.emptyList();
    int currentPos = 0;
    private LayoutInflater inflater;
    private Context context;

    // constructor to initialize context and data
    public ProfileSportsAdaptempty(Context context, List<Profilesportmod> details) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sportsdat = details;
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
        // No field of the row is displayed; the list's size only sets how many placeholder cards
        // appear.
        myHolder.category.setText("No information provided");

        // Same owner check as the filled adapter: the row's feedstextnameid must be non-null and
        // equal the session user id for the add icon to show.
        if (sportsdat.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            myHolder.sports_add_no.setVisibility(View.VISIBLE);
        } else {
            myHolder.sports_add_no.setVisibility(View.GONE);
        }

        // The listener is set on every bind, but a user can only reach it while the icon is
        // visible.
        myHolder.sports_add_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "category");
                intent.putExtra("category_type", "sports");
                intent.putExtra("profile_edit", "category_add");
                intent.putExtra("register","personal");
                context.startActivity(intent);


            }
        });

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return sportsdat.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView category;
        TextView affliations;
        TextView expert;
        TextView debute;
        TextView rank;
        TextView rankg;
        TextView achieve;
        TextView descr;
        ImageView sports_add_no;
        RelativeLayout sportscat,sportscatempty;
        TextView textFishName, textPrice, textType, date, worklocation, workdescription,textstreamm;
        TextView sportsimage;
        ImageView ivFish;
        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);

            sportscat = itemView.findViewById(R.id.sportscat);
            // Hides the filled sports section and shows the empty-state one; category here points
            // at the empty-state text view catempty, not the filled category field.
            sportscat.setVisibility(View.GONE);

            sportscatempty = itemView.findViewById(R.id.sportscatempty);
            sportscatempty.setVisibility(View.VISIBLE);
            category = (TextView) itemView.findViewById(R.id.catempty);
            sports_add_no = (ImageView) itemView.findViewById(R.id.sports_add_no);

            sportsimage = (TextView) itemView.findViewById(R.id.sse);

            // Same theme rule: a nonzero partner_id colors the header with the parsed theme color,
            // otherwise it uses the default red.
            if (CommonUtils.partner_id != 0) {
                sportsimage.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                sportsimage.setBackgroundResource(R.color.howdy_color_redd);
            }
        }

    }
}
