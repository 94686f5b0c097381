/*
 * Subclasses supply only how an item gives its text and its owner's id. The base inflates one
 * shared row layout and writes the section title and its colour once per holder. On each bind it
 * fills the text and shows the edit icon only when the owner matches the signed-in user id.
 */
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

import org.json.JSONObject;

import java.util.List;

/**
 * A one-text section of the profile screen (ProfileImageViewData) under its title bar: the section's text, and
 * for the user's own profile an edit icon that opens ProfilePersonal on the section ("title" extra).
 */
public abstract class ProfileSectionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> data;
    private LayoutInflater inflater;
    private Context context;
    private String sectionTitle;
    private String editTitle;

    ProfileSectionAdapter(Context context, List<T> data, String sectionTitle, String editTitle) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.sectionTitle = sectionTitle;
        this.editTitle = editTitle;
    }

    /** The section's text for the item. */
    abstract String text(T item);

    /** The id of the user whose profile the item belongs to. */
    abstract String userId(T item);

    /** The label of a yes/no setting's value (CommonUtils.getBloodDonor, getOrganDonor). */
    static String label(JSONObject labels, String value) {
        // optString yields an empty string when the value has no entry, so a missing key and an
        // empty label both fall back to the default. For example, labels {"1": "Yes"} with value
        // "2" gives "No information provided".
        String label = labels.optString(value);
        if (label.equals("")) {
            label = "No information provided";
        }
        return label;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_profile_section, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.text.setText(text(data.get(position)));

        // Both branches set visibility because holders are recycled; without the else, a row of
        // another user could keep the icon shown from an earlier bind.
        if (userId(data.get(position)).equals(LoginSessionManagement.getUserId(context))) {
            myHolder.edit.setVisibility(View.VISIBLE);
        } else {
            myHolder.edit.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is gone, where it cannot be tapped. It uses
        // editTitle and not the item, so every row of one section opens the same editor with the
        // same two fixed extras.
        myHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ProfilePersonal.class);
                i.putExtra("title", editTitle);
                i.putExtra("profile_edit", "category_edit");
                i.putExtra("register", "personal");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title, text;
        ImageView edit;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.profile_section_title);
            text = (TextView) itemView.findViewById(R.id.profile_section_text);
            edit = (ImageView) itemView.findViewById(R.id.profile_section_edit);
            title.setText(sectionTitle);
            // A non-zero partner id selects the stored theme colour, which must be a decimal
            // integer string because Integer.parseInt throws on anything else; otherwise the
            // default red resource is used.
            if (CommonUtils.partner_id != 0) {
                title.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                title.setBackgroundResource(R.color.howdy_color_redd);
            }
        }
    }
}
