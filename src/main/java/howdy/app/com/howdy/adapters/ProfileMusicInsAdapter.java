/*
 * Shows a profile's music-instrument entries in a RecyclerView, one row per entry, using the
 * shared profile layout with only its music-instrument section visible. On bind, numeric codes for
 * expertise, rank and rank scope are turned into labels through adapter-level scratch fields that
 * are cleared after each use. The add and edit icons appear only when the entry belongs to the
 * signed-in user. The category name is fetched on every bind with a Volley GET, and the edit
 * icon's click handler is set only after that response parses, so it sends the row's displayed
 * texts to ProfilePersonal.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMusicInsAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String streamurl;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty default with the list it is given, held by reference
	 * rather than copied.
	 */
	List<ProfileMusicInsmod> musicinsdata = Collections.emptyList();
	int currentPos = 0;
	String categoryid, musiciname;
	/**
	 * These are scratch fields shared by every bind. Each is set by a code-to-label chain in
	 * onBindViewHolder and reset to "" right after its TextView is filled, so an unlisted code
	 * shows empty instead of the previous row's label.
	 */
	String Expertiseoptions = "";
	String Ranking = "";
	String Ranking_inn = "";

	// create constructor to initialize context and data
	public ProfileMusicInsAdapter(Context context,
			List<ProfileMusicInsmod> musicinsdata) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.musicinsdata = musicinsdata;

	}

	// Inflate the layout when viewholder created
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing attachToRoot as false lets the RecyclerView attach the row itself; the holder
		// then picks which section of the layout is visible.
		View view = inflater.inflate(R.layout.profileview_page, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyHolder myHolder = (MyHolder) holder;
		// Type codes "1" through "7" map to expertise labels, for example "5" becomes "Expert".
		// Any other code leaves the field at "", because the previous bind cleared it.
		if (musicinsdata.get(position).type.equalsIgnoreCase("1")) {
			Expertiseoptions = "Any";
		} else if (musicinsdata.get(position).type.equalsIgnoreCase("2")) {

			Expertiseoptions = "Enthusiast/Fan";

		} else if (musicinsdata.get(position).type.equalsIgnoreCase("3")) {

			Expertiseoptions = "Beginner";

		} else if (musicinsdata.get(position).type.equalsIgnoreCase("4")) {

			Expertiseoptions = "Intermediate";

		} else if (musicinsdata.get(position).type.equalsIgnoreCase("5")) {

			Expertiseoptions = "Expert";

		} else if (musicinsdata.get(position).type.equalsIgnoreCase("6")) {

			Expertiseoptions = "Professional";

		} else if (musicinsdata.get(position).type.equalsIgnoreCase("7")) {

			Expertiseoptions = " Coach/Teacher";

		}
		// Rank codes "1" through "10" are shown as the number itself and "11" as "Not Applicable".
		// For example, "4" shows "4" and "12" shows an empty rank.
		if (musicinsdata.get(position).ranking.equalsIgnoreCase("1")) {
			Ranking_inn = "1";
		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("2")) {

			Ranking_inn = "2";

		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("3")) {

			Ranking_inn = "3";

		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("4")) {

			Ranking_inn = "4";

		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("5")) {

			Ranking_inn = "5";

		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("6")) {

			Ranking_inn = "6";

		} else if (musicinsdata.get(position).ranking.equalsIgnoreCase("7")) {

			Ranking_inn = "7";

		}
		else if (musicinsdata.get(position).ranking.equalsIgnoreCase("8")) {

			Ranking_inn = "8";

		}
		else if (musicinsdata.get(position).ranking.equalsIgnoreCase("9")) {

			Ranking_inn = "9";

		}
		else if (musicinsdata.get(position).ranking.equalsIgnoreCase("10")) {

			Ranking_inn = "10";

		}
		else if (musicinsdata.get(position).ranking.equalsIgnoreCase("11")) {

			Ranking_inn = "Not Applicable";

		}
		// Scope codes "1" through "11" map to labels, for example "9" becomes "District" and "8"
		// becomes "Not Applicable".
		if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("1")) {
			Ranking = "City";
		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("2")) {

			Ranking = "State";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("3")) {

			Ranking = "Regional Internalnational";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("4")) {

			Ranking = "Worldwide";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("5")) {

			Ranking = "School";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("6")) {

			Ranking = "College";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("7")) {

			Ranking = "Club";

		} else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("8")) {

			Ranking = "Not Applicable";

		}else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("9")) {

			Ranking = "District";

		}else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("10")) {

			Ranking = "Locality";

		}
		else if (musicinsdata.get(position).ranking_in.equalsIgnoreCase("11")) {

			Ranking = "Divisional";

		}



		final ProfileMusicInsmod current = musicinsdata
				.get(position);

		// Only the entry's owner, matched by feedstextnameid against the session user id, sees the
		// add and edit icons. The else branch is needed because holders are recycled and would
		// otherwise keep a previous row's visibility.
		if (musicinsdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
			myHolder.music_ins_add.setVisibility(View.VISIBLE);
			myHolder.music_ins_edt_img.setVisibility(View.VISIBLE);
		} else {
			myHolder.music_ins_add.setVisibility(View.GONE);
			myHolder.music_ins_edt_img.setVisibility(View.GONE);
		}

		// Kept on the holder so the edit click sends the id of whichever entry is bound to it at
		// click time.
		myHolder.edit_musicinsdata_id=musicinsdata.get(position).id;
		myHolder.affliations.setText(musicinsdata.get(position).title);
		myHolder.expert.setText(Expertiseoptions);
		Expertiseoptions = "";
		// The placeholder date "0000-00-00" is shown as an empty field; any other value is shown
		// as stored.
		if("0000-00-00".equalsIgnoreCase(musicinsdata.get(position).debut_date))
		{
			myHolder.debute.setText("");
		}else {
			myHolder.debute.setText(musicinsdata.get(position).debut_date);
		}

		myHolder.rank.setText(Ranking_inn);
		Ranking_inn = "";
		myHolder.rankg.setText(Ranking);
		Ranking = "";
		myHolder.achieve.setText(musicinsdata.get(position).achievements);
		myHolder.descr.setText(musicinsdata.get(position).description);

		// The category id is turned into a display name asynchronously. getSubcategory first
		// clears the text, so a recycled row does not keep an old name while the request is in
		// flight.
		categoryid = musicinsdata.get(position).musicinscategory;
		Log.e("categorymusinnnnnceid", categoryid);
		getSubcategory(categoryid, myHolder.category, myHolder);

		// Set again on every bind. It opens ProfilePersonal in category_add mode and passes no
		// entry data.
		myHolder.music_ins_add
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
	 * Holds the music-instrument views of one row. The constructor shows that section and hides
	 * layoutmain11.
	 */
	class MyHolder extends RecyclerView.ViewHolder {

		TextView workdescription;
		TextView date;
		TextView textFishName;
		TextView textType;
		TextView textstreamm;
		TextView worklocation, category,affliations,expert,debute,rank,rankg,achieve,descr, mmi;
		TextView textPrice;
		ImageView ivFish,music_ins_edt_img;
		ImageView music_ins_add;
String edit_musicinsdata_id;

		RelativeLayout musicinsdataa;
		public MyHolder(View itemView) {
			super(itemView);

			musicinsdataa=(RelativeLayout)itemView.findViewById(R.id.musicinsdataa);
			musicinsdataa.setVisibility(View.VISIBLE);
			RelativeLayout layoutmain11=(RelativeLayout)itemView.findViewById(R.id.layoutmain11);
			layoutmain11.setVisibility(View.GONE);

			category = (TextView) itemView.findViewById(R.id.micategory);
			affliations= (TextView) itemView.findViewById(R.id.miaffliations);
			expert= (TextView) itemView.findViewById(R.id.miexpert);
			debute= (TextView) itemView.findViewById(R.id.midebute);
			rank= (TextView) itemView.findViewById(R.id.mirank);
			rankg= (TextView) itemView.findViewById(R.id.mirankg);
			achieve= (TextView) itemView.findViewById(R.id.miachieve);
			descr= (TextView) itemView.findViewById(R.id.midescr);
			music_ins_add = (ImageView) itemView.findViewById(R.id.music_ins_add);
			music_ins_edt_img = (ImageView) itemView.findViewById(R.id.music_ins_edt_img);
			mmi = (TextView) itemView.findViewById(R.id.mmi);
			// When CommonUtils.partner_id is nonzero, the header uses the session theme colour,
			// parsed from a string as a decimal int; a value that is not one would throw
			// NumberFormatException here. Otherwise a fixed colour resource is used.
			if (CommonUtils.partner_id != 0) {
				mmi.setBackgroundColor((Integer.parseInt(LoginSessionManagement.getThemeColor(context))));
			} else {
				mmi.setBackgroundResource(R.color.howdy_color_redd);
			}

		}

	}

	/**
	 * Requests the full category data, with the access token carried in the URL, and reads
	 * data.music_instruments.<categoryid>.display_name. The TextView's tag is set to categoryid
	 * before the request is sent. A response whose id no longer matches the tag is dropped. For
	 * example, if a row is bound to "12" and then recycled to "7", the late "12" response sees tag
	 * "7" and returns.
	 */
	public void getSubcategory(final String categoryid, final TextView categoryset,
	final MyHolder myHolder) {
		String URL = HowdyUtils.SubCategoryData(LoginSessionManagement.getAccessToken(context));
		Log.e("GET_TOKEN", URL);
		categoryset.setTag(categoryid);
		categoryset.setText("");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
				new Response.Listener<String>() {
					@SuppressLint("SetTextI18n")
					@Override
					public void onResponse(String response) {
						if (!categoryid.equals(categoryset.getTag())) {
							return;
						}
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject objdata = obj.getJSONObject("data");
							JSONObject musiccategories=objdata.getJSONObject("music_instruments");
							JSONObject restaurent=musiccategories.getJSONObject(categoryid);
							// The shared musiciname field is overwritten by whichever response
							// arrives last, but the row reads its own categoryset text, so rows do
							// not mix.
							ProfileMusicInsAdapter.this.musiciname=restaurent.getString("display_name");
							Log.e("musicename",ProfileMusicInsAdapter.this.musiciname);
							categoryset.setText(ProfileMusicInsAdapter.this.musiciname);
							// The edit listener is attached only after a successful parse. If the
							// request fails or the id key is missing, the icon gets no new
							// listener in this bind.
							myHolder.music_ins_edt_img.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(context, ProfilePersonal.class);
									intent.putExtra("title", "category");
									intent.putExtra("category_type", "music_instruments");
									intent.putExtra("profile_edit", "category_edit");
									intent.putExtra("register", "personal");
									// Extras are read from the TextViews when the icon is clicked,
									// so they carry display labels such as "Expert" or "City", not
									// the numeric codes.
									intent.putExtra("category", categoryset.getText());
									intent.putExtra("affliations", myHolder.affliations.getText());
									intent.putExtra("expert", myHolder.expert.getText());
									intent.putExtra("debute", myHolder.debute.getText());
									intent.putExtra("rank", myHolder.rank.getText());
									intent.putExtra("rankg", myHolder.rankg.getText());
									intent.putExtra("achieve", myHolder.achieve.getText());
									intent.putExtra("descr", myHolder.descr.getText());
									intent.putExtra("id", myHolder.edit_musicinsdata_id);
									context.startActivity(intent);
								}
							});


						} catch (JSONException e) {
							// A missing key or malformed JSON is only logged; the category text
							// stays empty.
							Log.e("musicename", "category parse failed", e);
						}
					}
				},
				new Response.ErrorListener() {
					// Failed requests are ignored, so the category field stays blank.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();

				return params;
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> params = new HashMap<>();

				// A form-encoded Content-Type header is sent with an empty parameter map.
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(stringRequest);
		// Removes whatever the queue's cache holds under this URL at the moment the request is
		// queued.
		requestQueue.getCache().remove(URL);
	}

}
