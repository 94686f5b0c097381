/*
 * Fills rows for a profile that has no music-instrument entries. Each row shows the empty-state
 * section of the shared profile layout with a fixed "No information provided" text, and an add
 * icon that opens ProfilePersonal in add mode. The list items are used only to decide, through
 * feedstextnameid, whether the viewer owns the profile and may add an entry.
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

public class ProfileMusicInsAdaptere extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String streamurl;

	private Context context;
	private LayoutInflater inflater;
	List<ProfileMusicInsmod> musicinsdata = Collections.emptyList();
	int currentPos = 0;

	// create constructor to initialize context and data
	public ProfileMusicInsAdaptere(Context context,
			List<ProfileMusicInsmod> musicinsdata) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.musicinsdata = musicinsdata;

	}

	// Inflate the layout when viewholder created
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = inflater.inflate(R.layout.profileview_page, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyHolder myHolder = (MyHolder) holder;

		final ProfileMusicInsmod current = musicinsdata
				.get(position);

		// The text is fixed whatever the item holds; no field of the entry other than its owner id
		// is shown.
		myHolder.category.setText("No information provided");

		// The add icon is shown only to the owner. The else branch resets visibility on recycled
		// holders.
		if (musicinsdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
			myHolder.music_ins_add_no.setVisibility(View.VISIBLE);
		} else {
			myHolder.music_ins_add_no.setVisibility(View.GONE);
		}
		// Opens ProfilePersonal in category_add mode with the same extras as the add icon in
		// ProfileMusicInsAdapter.
		myHolder.music_ins_add_no
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ProfilePersonal.class);
						intent.putExtra("title", "category");
						intent.putExtra("category_type", "music_instruments");
						intent.putExtra("profile_edit", "category_add");
						intent.putExtra("register", "personal");
						context.startActivity(intent);
					}
				});

	}

	// return total item from List
	@Override
	public int getItemCount() {
		return musicinsdata.size();
	}

	/**
	 * Switches the shared layout to its empty-state section by hiding musicinsdataa and
	 * layoutmain11 and showing musicinsdataae. Only category, music_ins_add_no and mmiee are
	 * looked up.
	 */
	class MyHolder extends RecyclerView.ViewHolder {
		RelativeLayout musicinsdataa, musicinsdataae;
		TextView workdescription;
		TextView date;
		TextView textFishName;
		TextView textType;
		TextView textstreamm;
		TextView worklocation, category,affliations,expert,debute,rank,rankg,achieve,descr, mmiee;
		TextView textPrice;
		ImageView ivFish,music_ins_edt;
		ImageView music_ins_add_no;

		public MyHolder(View itemView) {
			super(itemView);
			musicinsdataa=(RelativeLayout)itemView.findViewById(R.id.musicinsdataa);
			musicinsdataa.setVisibility(View.GONE);
			musicinsdataae=(RelativeLayout)itemView.findViewById(R.id.musicinsdataae);
			musicinsdataae.setVisibility(View.VISIBLE);
			RelativeLayout layoutmain11=(RelativeLayout)itemView.findViewById(R.id.layoutmain11);
			layoutmain11.setVisibility(View.GONE);

			category = (TextView) itemView.findViewById(R.id.micateempty);
			music_ins_add_no = (ImageView) itemView.findViewById(R.id.music_ins_add_no);
			mmiee = (TextView) itemView.findViewById(R.id.mmiee);
			// The header uses the session theme colour when CommonUtils.partner_id is nonzero, and
			// the fixed colour resource otherwise.
			if (CommonUtils.partner_id != 0) {
				mmiee.setBackgroundColor((Integer.parseInt(LoginSessionManagement.getThemeColor(context))));
			} else {
				mmiee.setBackgroundResource(R.color.howdy_color_redd);
			}

		}
	}
}
