/*
 * Shows contact groups in a ListView, one row per group with its title and contact count, and
 * narrows them by a case-insensitive title search. The list passed to the constructor is both
 * ArrayAdapter's backing list and _data, so filter changes what is shown by clearing and refilling
 * that same list from the snapshot in arraylist before notifying the view.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import howdy.app.com.howdy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class to create Group View.
 */
public class GroupContactsAdapter extends ArrayAdapter<GroupContactsItems> {

    /**
     * Null until the first filter call, which sets it as a marker so the snapshot in arraylist is
     * retaken only once.
     */
    String restrictSearch;
    public List<GroupContactsItems> _data;
    private Context context;
    private List<GroupContactsItems> arraylist = new ArrayList<>();

    public GroupContactsAdapter(Context context, int textViewResourceId,
                                List<GroupContactsItems> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this._data = items;
        arraylist.addAll(_data);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final GroupContactsItems rowItems = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_goup_contacts, null);
            holder = new ViewHolder();

            holder.tvGroupTitle = convertView.findViewById(R.id.tv_group_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a group titled Friends with 12 contacts the row reads "Friends (12)".
        String strGroupTitle = rowItems.getGroupTitle() + " ("
                + rowItems.getContactsCount() + ")";

        holder.tvGroupTitle.setText(strGroupTitle);

        return convertView;
    }

    /**
     * Class to hold Group Items.
     */
    private class ViewHolder {
        TextView tvGroupTitle;
    }

    /**
     * Search Group Contacts
     *
     * @param charText text to match against the group titles
     */
    public void filter(String charText) {
        // charText must be non-null; lowercasing both sides with the default locale is what makes
        // the match case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        // The first search copies _data again, picking up items added after construction; later
        // searches rebuild _data only from that copy.
        if (restrictSearch == null) {
            restrictSearch = "fulFilled";
            arraylist.clear();
            arraylist.addAll(_data);
        }
        _data.clear();
        // An empty query restores the full set, for example after "fam" had narrowed "Family" and
        // "Work" down to just "Family".
        if (charText.length() == 0) {
            _data.addAll(arraylist);
        } else {
            for (GroupContactsItems wp : arraylist) {
                if (wp.getGroupTitle().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    _data.add(wp);
                }
            }
        }
        if (_data.size() == 0) {
            Toast.makeText(context, "No Record", Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();

    }
}
