/*
 * Backs a ListView of SelectUser contacts, each row showing a name, a phone number and a checkbox
 * from contact_info. Two lists work together: _data is the caller's list and holds the rows now
 * shown, while arraylist is a snapshot taken in the constructor that filter searches. filter
 * empties and refills _data in place, so the caller's list changes too, and entries added to it
 * after construction are dropped at the next filter.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.SelectUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectUserAdapter extends BaseAdapter {

    Context _c;
    ViewHolder v;
    /**
     * The caller's own list, not a copy; getCount, getItem and getView read it.
     */
    public List<SelectUser> _data;
    /**
     * Full contact list copied at construction; filter rebuilds _data from it.
     */
    private ArrayList<SelectUser> arraylist;

    public SelectUserAdapter(ArrayList<SelectUser> data, Context c){
        _data = data;
        _c    = c;
        arraylist = new ArrayList<>();
        arraylist.addAll(_data);
    }
    public int getCount() {
        return _data.size();
    }

    public Object getItem(int position) {
        return _data.get(position);
    }

    /**
     * The id is the position in the current filtered list, so the same contact can get a different
     * id after filter.
     */
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // Inflates only when no recycled row is passed in; a new ViewHolder is still built on
        // every call and looks the views up again.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.contact_info, null);
        }
        v = new ViewHolder();
        v.title   = (TextView) vi.findViewById(R.id.name);
        v.check   = (CheckBox) vi.findViewById(R.id.check);
        v.phone   = (TextView)vi.findViewById(R.id.no);

        SelectUser data = _data.get(position);

        v.title.setText(data.getName());
        v.check.setChecked(data.getCheckedBox());
        v.phone.setText(data.getPhone());

        // The row's tag is the SelectUser itself, so a click handler can read the contact straight
        // from the view.
        vi.setTag(data);
        return vi;
    }
    /**
     * Matching ignores case on the name but compares the phone as stored: for example "ann" keeps
     * "Joanne", and "98" keeps a phone "0987". An empty query restores every contact, and a query
     * matching nothing leaves the list empty and shows a "No Contacts" toast; charText must not be
     * null.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        _data.clear();
        if (charText.length() == 0) {
            _data.addAll(arraylist);
        }

        else if (charText.length() != 0) {

            for (SelectUser wp : arraylist) {

                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText) || wp.getPhone().contains(charText) ) {

                    _data.add(wp);
                }
            }
        }
        if(_data.size()==0){
            Toast.makeText(_c,"No Contacts",Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }
    static class ViewHolder
    {
        ImageView imageView;
        TextView title;
        CheckBox check;
        TextView phone;
    }
}
