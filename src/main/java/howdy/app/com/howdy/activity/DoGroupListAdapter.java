/*
 * Backs a list of groups, showing each group's title, member count and an invited marker, and lets
 * the list be narrowed by title. The adapter displays the caller's own list and keeps a private
 * copy of all items made at construction. filter clears and refills the displayed list from that
 * copy, then notifies the view.
 */
package howdy.app.com.howdy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import howdy.app.com.howdy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoGroupListAdapter extends BaseAdapter {
	
	/**
	 * This is the same list object the caller passed in, so filter changes it in place for the
	 * caller as well.
	 */
	private List<DoGroupObjectclass> dogroupobjectclassArrayList = null;
	private ArrayList<DoGroupObjectclass> doGroupObjectclass;
	LayoutInflater inflater;
	Context mContext;

	public DoGroupListAdapter(Context context,
							  List<DoGroupObjectclass> dogroupobjectclassArrayList) {
		mContext = context;
		this.dogroupobjectclassArrayList = dogroupobjectclassArrayList;
		inflater = LayoutInflater.from(mContext);
		// Snapshot of the full set taken once; items added to the caller's list later are not in
		// it, so filter cannot bring them back.
		this.doGroupObjectclass = new ArrayList<DoGroupObjectclass>();
		this.doGroupObjectclass.addAll(dogroupobjectclassArrayList);
    }

	@Override
	public int getCount() {
		return dogroupobjectclassArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the group object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ListViewHolder holder;

		// Child views are inflated and looked up only for a new row. Recycled rows reuse the
		// holder stored in the view's tag.
		if (view == null) {
			holder = new ListViewHolder();
			view = inflater.inflate(R.layout.contact_info, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.no = (TextView) view.findViewById(R.id.no);
			holder.imageView_invites_success = (ImageView) view.findViewById(R.id.imageView_invites_success);
			view.setTag(holder);
		} else {
			holder = (ListViewHolder) view.getTag();
		}

		holder.name.setText(dogroupobjectclassArrayList.get(position).getTitle());

		holder.no.setText("Member : "+dogroupobjectclassArrayList.get(position).getMember());
		// Invited is compared as trimmed text: "0" hides the tick and "1" shows it. Any other
		// value leaves whatever visibility the recycled row already had.
		if(dogroupobjectclassArrayList.get(position).getInvited().toString().trim().equals("0"))
		{
			holder.imageView_invites_success.setVisibility(View.GONE);
		}else if(dogroupobjectclassArrayList.get(position).getInvited().toString().trim().equals("1")){
			holder.imageView_invites_success.setVisibility(View.VISIBLE);
		}
	 
		return view;
	}

	private class ListViewHolder {
		TextView name, no;
		ImageView imageView_invites_success;
	}
	public void filter(String charText) {
		// For example, "Run" lowercases to "run" and keeps a group titled "Morning Runners". An
		// empty query restores every item from the snapshot.
		charText = charText.toLowerCase(Locale.getDefault());
		dogroupobjectclassArrayList.clear();
		if (charText.length() == 0) {
			dogroupobjectclassArrayList.addAll(doGroupObjectclass);
		} else {
			for (DoGroupObjectclass wp : doGroupObjectclass) {
				if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
					dogroupobjectclassArrayList.add(wp);
				}
			}
		}

		// The toast appears on each filter call that leaves nothing to show, including when the
		// snapshot itself is empty.
		if(dogroupobjectclassArrayList.size()==0){

			Toast.makeText(mContext,"No Record found!",Toast.LENGTH_SHORT).show();
		}

		notifyDataSetChanged();
	}

}
