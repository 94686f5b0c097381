/*
 * Shows a grid of event categories fetched from the server, lets the user tick any number of them,
 * and saves the ticked ids as an edit of the event held in the login session. onCreate binds
 * views, applies partner branding and starts getEventCategory, which fills
 * beanListofCategoryList_Array and attaches Category_ListAdapter. The adapter's checkboxes write
 * each tick back into the matching bean. The Next button calls showToast, which joins the ticked
 * ids into the str_category_id field and then calls event_category. That POST reads
 * str_category_id in getParams, and its success dialog leads on to Agenda_Activity.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.session.BeanListofCategory;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseEventCategoryActivity extends HowdyAppCompatActivity{
	// Event Category
	RelativeLayout rlyout_bottom_event_type,rlyout_bottom_category,rlyout_bottom_agenda;
	GridView gridView_category;
	Button img_btn_next;
	TextView textView_choose_event_category_error;
	BeanListofCategory beanListofCategory_Obj;
	/**
	 * Single list behind both the grid and the selection. The adapter and showToast read this
	 * field directly, and getEventCategory replaces it with a new list on each fetch.
	 */
	List<BeanListofCategory> beanListofCategoryList_Array = new ArrayList<>();
	ArrayList<String> beanListofCategoryList_Arrayy = new ArrayList<>();
	Category_ListAdapter category_listadapter;
	/**
	 * Comma-separated ids of the ticked categories. It is set only in showToast and read by
	 * event_category's getParams, so it must be set before that request is built.
	 */
	StringBuilder str_category_id;
	ArrayList<String> array_room_id;
	ImageView txt_back_home;
	//for branding
	Toolbar toolbar;
	RelativeLayout headerlogo,rly_back_home;
	ImageView img_inside_title,img_inside_title_subdomain,img_back_arrow;
	View rlyout_top;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.choose_event_category);
		// Created before the home and back handlers that append to it are registered.
		array_room_id = new ArrayList<>();
		rlyout_top=(View)findViewById(R.id.rlyout_top);
		headerlogo=(RelativeLayout)findViewById(R.id.headerlogo);
		img_inside_title=(ImageView)findViewById(R.id.header_logo);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		img_inside_title_subdomain=(ImageView)findViewById(R.id.img_inside_title_subdomain);
		txt_back_home = (ImageView)findViewById(R.id.txt_back_home);
		img_btn_next = (Button)findViewById(R.id.img_btn_next);
		img_btn_next.setText(getResources().getString(R.string.next));

		rlyout_bottom_event_type =  (RelativeLayout)findViewById(R.id.rlyout_bottom_event_type);
		rlyout_bottom_category =  (RelativeLayout)findViewById(R.id.rlyout_bottom_category);
		rlyout_bottom_agenda =  (RelativeLayout)findViewById(R.id.rlyout_bottom_agenda);

		gridView_category = (GridView)findViewById(R.id.gridView_category);
		textView_choose_event_category_error = (TextView)findViewById(R.id.textView_choose_event_category_error);

		// A non-zero partner_id switches to partner branding: the logo is loaded from the session
		// URL, and the stored background code picks the toolbar colour and home icon.
		if (CommonUtils.partner_id!= 0) {
			Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
			img_inside_title.setVisibility(View.GONE);
			img_inside_title_subdomain.setVisibility(View.VISIBLE);
			// Example: code "0" gives a white toolbar with the homeblack icon; "1" gives the theme
			// colour with homehowdy; "2" gives the theme colour with homeblack. The theme colour
			// is a string passed to Integer.parseInt, so a non-numeric value throws
			// NumberFormatException here and onCreate fails.
			if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
				toolbar.setBackgroundResource(R.color.white);
			} else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			} else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
				toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			}
			img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
			//if theme color is white then home button will be black
			if (LoginSessionManagement.getBackground(getApplicationContext()).equals("0")) {
				txt_back_home.setImageResource(R.drawable.homeblack);
			} else if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
				txt_back_home.setImageResource(R.drawable.homehowdy);
			} else if (LoginSessionManagement.getBackground(getApplicationContext()).equals("2")) {
				txt_back_home.setImageResource(R.drawable.homeblack);
			}
		} else {
			img_inside_title.setVisibility(View.VISIBLE);
			txt_back_home.setImageResource(R.drawable.homehowdy);
		}
		/**EVENT CATEGORY*/
		getEventCategory();
		txt_back_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records "1" in array_room_id and closes this screen, as onBackPressed does.
				array_room_id.add("1");
				finish();
			}
		});

		/**EVENT CATEGORY*/
		rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		/** NEXT BUTTON*/
			img_btn_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showToast();
				}
			});
		/**EVENT CATEGORY*/
		rlyout_bottom_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		/** AGENDA*/
		rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * show toast for click next button
	 */
	private void showToast() {

		// Despite its name, this validates the selection and starts the save. If nothing is
		// ticked, it shows the error text instead.
		if (beanListofCategoryList_Array != null && beanListofCategoryList_Array.size() > 0) {
			StringBuilder str_category_id = new StringBuilder();
			int selected = 0;
			// Example: categories with ids 3, 5 and 9, with 3 and 9 ticked, build "3,9," here; the
			// trailing comma is then dropped to give "3,9".
			for (int i = 0; i < beanListofCategoryList_Array.size(); i++) {
				if (beanListofCategoryList_Array.get(i).isChecked()) {
					selected++;
					str_category_id.append(beanListofCategoryList_Array.get(i).getId() + ",");
				}
			}
			if (selected == 0) {
				textView_choose_event_category_error.setVisibility(View.VISIBLE);
				textView_choose_event_category_error.setText(R.string.Please_Select_Category);
			} else {
				textView_choose_event_category_error.setVisibility(View.GONE);
				// The local builder is assigned to the field of the same name for getParams to
				// read. deleteCharAt cannot underflow here, because selected > 0 means at least
				// one "id," was appended.
				this.str_category_id = str_category_id.deleteCharAt(str_category_id.length() - 1);
				event_category();
			}
		} else {
			// Reached when the fetch has not returned yet, failed, or returned no categories.
			Toast.makeText(this, "List is Empty", Toast.LENGTH_SHORT).show();
		}

	}

	// Web service for get event category--->
	private void getEventCategory() {
		// The category list URL is built from the session access token.
		String url_event_category = HowdyUtils.Event_Category(LoginSessionManagement.getAccessToken(getApplicationContext()));
		// A fresh list is used so a repeated fetch does not append duplicates to entries the
		// adapter already shows.
		beanListofCategoryList_Array = new ArrayList<>();
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();

		StringRequest request = new StringRequest(Request.Method.GET, url_event_category, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// A response starting with "<HTML>" is treated as non-JSON: the spinner is
				// dismissed and the grid stays empty.
				if (response != null && !response.startsWith("<HTML>")) {
					// Dismissing is skipped while the activity is finishing, since its window may
					// already be going away.
					if (!isFinishing()){
						dialog.dismiss();
					}
					try {

						JSONObject jsonObject = new JSONObject(response);
						// getString throws JSONException if "Error" or "message" is absent; that
						// is caught below. "Error" is compared as the string "false".
						String err_status_category = jsonObject.getString("Error");
						String message = jsonObject.getString("message");

						if (err_status_category.equals("false")) {

							// When "Error" is not "false" or "data" is missing, nothing is shown.
							// The spinner was already dismissed above.
							if (jsonObject.has("data")) {

								JSONArray jsonArrayData = jsonObject.getJSONArray("data");
								for (int i = 0; i < jsonArrayData.length(); i++) {

									// A new bean is created for each array element. The field only
									// holds the most recent one.
									beanListofCategory_Obj = new BeanListofCategory();

									JSONObject jsonEventCategory = jsonArrayData.getJSONObject(i);

									String id = jsonEventCategory.getString("id");
									String name = jsonEventCategory.getString("name");
									String img_url = jsonEventCategory.getString("image_url");


									beanListofCategory_Obj.setId(id);
									beanListofCategory_Obj.setName(name);
									beanListofCategory_Obj.setImage_url(img_url);

									beanListofCategoryList_Array.add(beanListofCategory_Obj);
								}
								// The adapter is attached only when at least one category was
								// parsed, so an empty array leaves the grid without an adapter.
								if (beanListofCategoryList_Array.size() > 0){
									category_listadapter = new Category_ListAdapter();
									gridView_category.setAdapter(category_listadapter);
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if (!isFinishing()){
							dialog.dismiss();
						}
					}
				} else {
					if (!isFinishing()){
						dialog.dismiss();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A null error leaves the dialog showing.
				if (error != null) {
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			}
		});

		// The request goes on the application-wide Volley queue.
		RequestQueue rq = MyApplication.getInstance().getmRequestQueue();
		// Add the request to the RequestQueue.
		rq.add(request);
		// Drops any cached response stored under this URL so a later fetch is not served stale
		// data.
		rq.getCache().remove(url_event_category);
	}
	/**
	 * Event Category
	 */

	private void event_category(){

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();
		// The edit URL combines the access token with the event id stored in the login session.
		String url_event_edit = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()),
				LoginSessionManagement.getEvent_id(getApplicationContext()));
		StringRequest request_event_edit = new StringRequest(Request.Method.POST, url_event_edit,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// The spinner is dismissed before parsing, so a parse failure or server
						// error leaves no blocking dialog.
						if (response != null){
							if (!isFinishing())
							{
								dialog.dismiss();
							}

							try {

								JSONObject eventJsonObject = new JSONObject(response);
								String err_status = eventJsonObject.getString("Error");


								if (err_status.equals("false")) {

									if (eventJsonObject.has("data")) {

										JSONObject jsonEventObject = eventJsonObject.getJSONObject("data");
										// getString throws if "event_id" is missing, which skips
										// the success dialog and lands in the catch.
										String event_id = jsonEventObject.getString("event_id");
										final Dialog dialog_show = new Dialog(ChooseEventCategoryActivity.this);
										dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
										dialog_show.setContentView(R.layout.custom_dialog_box);
										dialog_show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
										// The success dialog cannot be dismissed by an outside
										// touch; the user has to tap OK to move on.
										dialog_show.setCanceledOnTouchOutside(false);

										ImageView imageView_success = (ImageView)dialog_show.findViewById(R.id.imageView_success);
										TextView textView_howdy = (TextView)dialog_show.findViewById(R.id.textView_howdy);
										TextView textView_display_msg = (TextView)dialog_show.findViewById(R.id.textView_display_msg);
										RelativeLayout rly_button_ok = (RelativeLayout)dialog_show.findViewById(R.id.rly_button_ok);


										// Partner builds colour the OK button with the same parsed
										// theme colour used in onCreate.
										if (CommonUtils.partner_id != 0) {
											rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
										}

										dialog_show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
										textView_display_msg.setText(getString(R.string.Drafthasbeensaved));

										rly_button_ok.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// OK closes the dialog, opens the agenda screen and
												// finishes this one, so going back from the agenda
												// does not return here.
												dialog_show.cancel();
												Intent agenda = new Intent(ChooseEventCategoryActivity.this,Agenda_Activity.class);
												startActivity(agenda);
												finish();

											}
										});


										dialog_show.show();


									} else {
										CommonUtils.toastShort(ChooseEventCategoryActivity.this, "No data");
									}
								} else {
									// When "Error" is not "false", the server's "message" text is
									// shown as a toast.
									CommonUtils.toastShort(ChooseEventCategoryActivity.this, eventJsonObject.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else {
							if (!isFinishing())
							{
								dialog.dismiss();
							}
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null){
							if (!isFinishing())
							{
								dialog.dismiss();
							}

						}
					}
				}) {
			// Volley calls this when it builds the request body, so it sends whatever
			// str_category_id holds at that moment. Here "is_edit" is fixed to "1".
			@Override
			protected Map<String, String> getParams() {
				// Posting the selected category ids
				Map<String, String> params_event_plan = new HashMap<String, String>();
				params_event_plan.put("category_id", str_category_id.toString());
				params_event_plan.put("is_edit", "1"); //1= edit
				return params_event_plan;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
		};

		// Adding request to request queue

		RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
		requestQueue.add(request_event_edit);
		requestQueue.getCache().remove(url_event_edit);
	}

	/**
	 * Customize Adapter of Choose Category
	 */
	private class Category_ListAdapter extends BaseAdapter {

		boolean isclick=false;
		 /**
		  * Held as a field, but getView reassigns it before every use, so each call works on the
		  * holder of the view being bound.
		  */
		 ListViewHolder holder;

		@Override
		public int getCount() {
			return beanListofCategoryList_Array.size();
		}

		@Override
		public Object getItem(int position) {
			return beanListofCategoryList_Array.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; there is no stable id per category.
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled view already carries its holder in its tag, so inflation and lookups
			// happen only for new views.
			if (convertView == null) {
				// inflate the layout
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.choose_category_gridview_item, null);

				holder = new ListViewHolder();

				holder.category_rlyout_bg = (RelativeLayout) convertView
						.findViewById(R.id.category_rlyout_bg);

				holder.category_name = (TextView) convertView.findViewById(R.id.category_name);

				holder.category_imageView = (ImageView) convertView.findViewById(R.id.category_imageView);

				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

				convertView.setTag(holder);


			} else {
				holder = (ListViewHolder) convertView.getTag();
			}

			final BeanListofCategory beanListofCategory = beanListofCategoryList_Array.get(position);

			holder.category_name.setText(beanListofCategory.getName());

			// Load the category image using Picasso, falling back to the launcher icon
			String imgURL = beanListofCategory.getImage_url();

			// An empty URL loads the launcher icon instead; a null URL skips loading altogether.
			if (imgURL != null){
				if (!imgURL.equals("")){
					Picasso.with(getApplicationContext()).load(imgURL).into(holder.category_imageView);
				}else {
					Picasso.with(getApplicationContext()).load(R.drawable.ic_launcher).into(holder.category_imageView);
				}
			}

			// The listener is replaced before setChecked below. On a recycled view, the previous
			// listener would otherwise write this row's checked state into the bean at the old
			// position.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the final position captured for this binding. Ticking also hides the
					// "please select" error.
					beanListofCategoryList_Array.get(position).setChecked(buttonView.isChecked());
					textView_choose_event_category_error.setVisibility(View.GONE);

				}
			});


			holder.checkBox.setTag(beanListofCategory);
			// Restores the tick from the bean, because recycled checkboxes keep the state of
			// whichever row used them last.
			holder.checkBox.setChecked(beanListofCategoryList_Array.get(position).isChecked());

			return convertView;
		}

	}


	 /**
	  * Customize class for Handling Layout
	  */
	private class ListViewHolder{

		// Choose Category
		RelativeLayout category_rlyout_bg;
		ImageView category_imageView;
		TextView category_name;
		CheckBox checkBox;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Appends "1" to array_room_id after the default back handling, as the home button does.
		array_room_id.add("1");
		finish();
	}
}
