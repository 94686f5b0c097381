/*
 * Lets the user change which categories an event belongs to: it loads every category from the
 * server into a checkbox grid, pre-checks the ones whose ids appear in CommonUtils.category_id,
 * and on save posts the checked ids as one comma-separated string to the event edit URL.
 * beanListofCategoryList_Array is the shared state; getEventCategory fills it, the adapter's
 * checkbox listeners write each item's checked flag, and showToast reads those flags to build
 * str_category_id before event_category sends it. A nonzero CommonUtils.partner_id switches the
 * header, toolbar and buttons to colours and a logo from LoginSessionManagement. After a
 * successful save, or on back, the screen opens EventAdminActivity and finishes itself.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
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

public class Edit_Event_Category extends HowdyAppCompatActivity {
    ImageView  img_back_arrow ,rly_back_arrow,img_inside_title,img_inside_title_subdomain;
    TextView textView_choose_event_category_error;
    RelativeLayout headerlogo,rlyout_bottom_event_type,rlyout_bottom_category,rlyout_bottom_agenda;
    GridView gridView_category;
    Toolbar toolbar;
    Button img_btn_save ;
    Category_ListAdapter category_listadapter;
    String category_id;
    View rlyout_top;
    LinearLayout relativeLayout_bottom;
    /**
     * Holds one bean per category returned by the server, in server order, and each bean's
     * isChecked flag is the selection read on save; getEventCategory replaces it with a fresh
     * empty list before the request goes out.
     */
    List<BeanListofCategory> beanListofCategoryList_Array=new ArrayList<BeanListofCategory>();
    BeanListofCategory beanListofCategory_Obj;
    /**
     * Comma-joined ids of the checked categories without a trailing comma, set by showToast just
     * before event_category reads it.
     */
    StringBuilder str_category_id;
    /**
     * Ids that were already assigned to the event, split from CommonUtils.category_id; an entry is
     * overwritten with a single space once the user unchecks that category, so it no longer forces
     * the box back on.
     */
    String[] str_arry_category_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_event_category);
        rlyout_top=(View)findViewById(R.id.rlyout_top);

        headerlogo  = (RelativeLayout)findViewById(R.id.headerlogo);
        img_inside_title = (ImageView)findViewById(R.id.header_logo);
        img_inside_title_subdomain  =(ImageView)findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView)findViewById(R.id.img_back_arrow);
        img_btn_save=(Button)findViewById(R.id.img_btn_next);
        img_btn_save.setText(getResources().getString(R.string.save));
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        rlyout_bottom_event_type=(RelativeLayout)findViewById(R.id.rlyout_bottom_event_type);
        rlyout_bottom_category=(RelativeLayout)findViewById(R.id.rlyout_bottom_category);
        rlyout_bottom_agenda=(RelativeLayout)findViewById(R.id.rlyout_bottom_agenda);
        gridView_category=(GridView)findViewById(R.id.gridView_category);
        textView_choose_event_category_error=(TextView)findViewById(R.id.textView_choose_event_category_error);
        relativeLayout_bottom=(LinearLayout) findViewById(R.id.relativeLayout_bottom);
        // This code is for show logo image in subdomain
        if (CommonUtils.partner_id != 0) {
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title_subdomain);
            // Background code "0" gives a white toolbar with the dark back arrow, "1" a
            // theme-coloured toolbar with the light arrow, "2" a theme-coloured toolbar with the
            // dark arrow; any other code leaves the toolbar and arrow as inflated.
            if(LoginSessionManagement.getBackground(getApplicationContext()).equals("0")){
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);

            }else  if(LoginSessionManagement.getBackground(getApplicationContext()).equals("1")){
                // Integer.parseInt requires the stored theme colour to be a decimal integer
                // string, such as a packed ARGB value written as a signed int; anything else
                // throws NumberFormatException here and in the lines below.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);


            }else  if(LoginSessionManagement.getBackground(getApplicationContext()).equals("2")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);

            }

            rlyout_bottom_category.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            img_btn_save.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));


            relativeLayout_bottom.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getAlternate_color(getApplicationContext())));
            Log.e("logo_url","");
            // This  for show default image and color
        } else {
            img_inside_title.setVisibility(View.VISIBLE);


            rlyout_bottom_category.setBackgroundResource(R.color.dark_theme_color);
            img_btn_save.setBackgroundResource(R.color.dark_theme_color);
            img_inside_title_subdomain.setVisibility(View.GONE);
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }
        // category_id must be non-null because split is called on it; for example "3,7" becomes
        // {"3","7"}, and an empty string yields a one-element array holding "", which matches no
        // numeric id.
        category_id=CommonUtils.category_id;
        str_arry_category_id = category_id.split(",");
        // The fetch is started before the click listeners are attached, but its response is
        // delivered later on the main thread, so the grid fills after onCreate returns.
        getEventCategory();
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlyout_bottom_event_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast();
            }
        });
        rlyout_bottom_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlyout_bottom_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Checks whether at least one category is selected and, if so, triggers the save. With ids 3
     * and 7 checked the loop builds "3,7,", deleteCharAt drops the last comma to give "3,7", and
     * event_category is called; with none checked only the error label is shown and nothing is
     * sent.
     */
    private  void showToast() {

        // The list is empty until the fetch succeeds with at least one item, so pressing save
        // before that, or after a failed load, only shows the "List is Empty" toast.
        if((beanListofCategoryList_Array!= null) && (beanListofCategoryList_Array.size()>0)) {
            int count = 0;
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < beanListofCategoryList_Array.size(); i++) {
                if (beanListofCategoryList_Array.get(i).isChecked) {
                    count++;
                    result.append(beanListofCategoryList_Array.get(i).getId() + ",");
                }
            }

            if (count == 0) {
                textView_choose_event_category_error.setVisibility(View.VISIBLE);
            } else {
                textView_choose_event_category_error.setVisibility(View.GONE);
                // count is above zero here, so the builder ends with a comma and the deleted last
                // character is always that comma.
                str_category_id =result.deleteCharAt(result.length() - 1);
                event_category();
            }
        }
        else
            Toast.makeText(this, "List is Empty", Toast.LENGTH_SHORT).show();
    }



    /**
     * Fetches the category list with a GET on the access-token URL, shows a non-cancelable
     * progress dialog until a response or error arrives, and binds the grid adapter only when at
     * least one category was parsed.
     */
    private void getEventCategory() {
        String url = HowdyUtils.Event_Category(LoginSessionManagement.getAccessToken(getApplicationContext()));
        // The list is reset before the request, so a repeated call cannot append duplicates to
        // categories from an earlier load.
        beanListofCategoryList_Array=new ArrayList<BeanListofCategory>();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        StringRequest getEventCategory_request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body or one starting with "<HTML>" is treated as not JSON; the
                        // else branch only closes the dialog and leaves the grid empty.
                        if (response != null && !response.startsWith("<HTML>")) {
                            // Dismissing is skipped while the activity is finishing, since the
                            // dialog's window belongs to this activity.
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            try {
                                JSONObject obj = new JSONObject(response);
                                // getString throws JSONException when "Error" or "message" is
                                // absent, so a body missing either key goes to the catch block and
                                // nothing is listed; success is signalled by the text "false".
                                String error = obj.getString("Error");
                                obj.getString("message");

                                if (error.equals("false")) {
                                    if (obj.has("data")) {
                                        JSONArray dataArray = obj.getJSONArray("data");
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            beanListofCategory_Obj=new BeanListofCategory();
                                            JSONObject dataJObj = dataArray.getJSONObject(i);

                                            // Every item must carry id, name and image_url; one
                                            // missing key throws and stops the loop, leaving only
                                            // the items parsed before it in the list.
                                            String id = dataJObj.getString("id");
                                            String name = dataJObj.getString("name");
                                            String image_url = dataJObj.getString("image_url");
                                            beanListofCategory_Obj.setId(id);
                                            beanListofCategory_Obj.setName(name);
                                            beanListofCategory_Obj.setImage_url(image_url);
                                            beanListofCategoryList_Array.add(beanListofCategory_Obj);
                                        }
                                        // With an empty data array no adapter is set, so the grid
                                        // stays blank and save reports an empty list.
                                        if (beanListofCategoryList_Array.size() > 0) {
                                            category_listadapter = new Category_ListAdapter();
                                            gridView_category.setAdapter(category_listadapter);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(getEventCategory_request);
        // Drops any cached response stored under this URL key so the queue's cache holds no copy
        // of this category listing.
        Cache cache = queue.getCache();
        cache.remove(url);
    }
    /**
     * Posts the selected ids as form field category_id to the edit URL for CommonUtils.event_id;
     * str_category_id must already be set by showToast, so this runs only from there.
     */
    private void event_category() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        String url = HowdyUtils.Event_Edit_add(LoginSessionManagement.getAccessToken(getApplicationContext()), CommonUtils.event_id);
        StringRequest Event_category_request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // For a non-null body the progress dialog is dismissed first, then "Error" decides
                // between the success dialog and showing the server's own "message" text in a
                // toast.
                if (response != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("Error");
                        if (error.equals("false")) {
                            if (jsonObject.has("data")) {
                                jsonObject.getJSONObject("data");
                                // This local dialog shadows the progress dialog of the enclosing
                                // method, so the OK handler below cancels the success dialog, not
                                // the progress one.
                                final Dialog dialog = new Dialog(Edit_Event_Category.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_box);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView imageView_success = (ImageView) dialog.findViewById(R.id.imageView_success);
                                TextView textView_howdy = (TextView) dialog.findViewById(R.id.textView_howdy);
                                TextView textView_display_msg = (TextView) dialog.findViewById(R.id.textView_display_msg);
                                RelativeLayout rly_button_ok = (RelativeLayout) dialog.findViewById(R.id.rly_button_ok);

                                // Only partner branding recolours the OK button; otherwise it
                                // keeps the colour from custom_dialog_box.
                                if (CommonUtils.partner_id != 0) {
                                    rly_button_ok.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                                }

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                textView_display_msg.setText(getString(R.string.Event_updated_successfully));
                                // OK closes the dialog, opens EventAdminActivity and finishes this
                                // screen, so the edited event is shown there rather than here.
                                rly_button_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        Intent intent = new Intent(Edit_Event_Category.this, EventAdminActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                // "Error" was "false" but no data object came back, so the user
                                // gets a short notice and stays on this screen.
                                CommonUtils.toastShort(Edit_Event_Category.this, "No data");
                            }
                        } else {
                            String message = jsonObject.getString("message");
                            CommonUtils.toastShort(Edit_Event_Category.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON, lacks "Error", or whose data is not an object
                        // ends up here after the dialog was already dismissed.
                        CommonUtils.toastShort(Edit_Event_Category.this, "Unable to save category");
                    }
                } else {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError != null) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("category_id",str_category_id.toString());

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(Event_category_request);
        Cache cache = requestQueue.getCache();
        cache.remove(url);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edit_Event_Category.this, EventAdminActivity.class));
        finish();
    }

    /**
     * Grid adapter over beanListofCategoryList_Array; each cell shows a category's name, image and
     * checkbox, and ties the checkbox to that bean's isChecked flag and to the preselected ids.
     */
    private class Category_ListAdapter extends BaseAdapter{
        ListViewHolder holder;
        boolean isclick=false;

        @Override
        public int getCount() {
            // Reads the outer list directly, so the count follows whatever list the field
            // currently points to.
            return beanListofCategoryList_Array.size();
        }
        @Override
        public Object getItem(int position) {

            return beanListofCategoryList_Array.get(position);
        }
        @Override
        public long getItemId(int position) {

            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and then recycled; the holder kept in the view's tag
            // avoids repeating findViewById for reused cells.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.choose_category_gridview_item, null);
                holder = new ListViewHolder();

                holder.category_rlyout_bg = (RelativeLayout) convertView.findViewById(R.id.category_rlyout_bg);
                holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
                holder.category_imageView = (ImageView) convertView.findViewById(R.id.category_imageView);
                holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            final BeanListofCategory beanListofCategory_Obj = beanListofCategoryList_Array.get(position);
            holder.category_name.setText(beanListofCategory_Obj.getName());
            // A non-empty URL is loaded with Picasso, an empty one falls back to the launcher
            // icon, and a null URL leaves whatever image the recycled cell already showed.
            if(beanListofCategory_Obj.getImage_url()!=null)
            {
                if(!beanListofCategory_Obj.getImage_url().equals(""))
                    Picasso.with(getApplicationContext()).load(beanListofCategory_Obj.getImage_url()).into(holder.category_imageView);
                else
                    Picasso.with(getApplicationContext()).load(R.drawable.ic_launcher).into(holder.category_imageView);
            }
            // The listener is attached before setChecked below, so programmatic checks on this
            // cell also run it and update the bean for this position rather than for the cell's
            // previous one.
            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    // The new state is stored in the bean first, and any change hides the "choose
                    // a category" error raised by an empty save.
                    beanListofCategoryList_Array.get(position).setChecked(v.isChecked());
                    textView_choose_event_category_error.setVisibility(View.GONE);
                    if(!str_arry_category_id.equals("")){
                        for(int i=0;i<str_arry_category_id.length;i++) {
                            // The id is parsed and re-rendered before comparing, so a server id of
                            // "07" matches a preselected "7", and a non-numeric id throws
                            // NumberFormatException.
                            int str = Integer.parseInt(beanListofCategoryList_Array.get(position).getId());
                            if (str_arry_category_id[i].equals(String.valueOf(str))) {
                                beanListofCategoryList_Array.get(position).setChecked(isChecked);
                                // Unchecking a preselected category blanks its entry; for ids
                                // {"3","7"}, unchecking 7 leaves {"3"," "}, so later redraws no
                                // longer re-check it.
                                if(!isChecked)
                                    str_arry_category_id[i]=" ";
                            }
                        }
                    }
                }
            });
            holder.checkBox.setTag(beanListofCategory_Obj);
            // The box first takes the bean's stored state, then the loop below forces it on for
            // any id still listed as preselected.
            holder.checkBox.setChecked(beanListofCategoryList_Array.get(position).isChecked());
            if (!str_arry_category_id.equals("")) {

                for (int i = 0; i < str_arry_category_id.length; i++) {
                    int str=Integer.parseInt(beanListofCategoryList_Array.get(position).getId());
                    if (str_arry_category_id[i].equals(String.valueOf(str))) {
                        // Setting the box here fires the listener above, which also marks this
                        // bean checked; the explicit setChecked on the bean keeps the flag right
                        // regardless.
                        holder.checkBox.setChecked(true);
                        beanListofCategoryList_Array.get(position).setChecked(true);
                    }
                }
            }
            return convertView;
        }

    }
    /**
     * Caches the four child views of one grid cell so recycled cells can be rebound without
     * looking them up again.
     */
    private class ListViewHolder {
        RelativeLayout category_rlyout_bg;
        TextView category_name;
        ImageView category_imageView;
        CheckBox checkBox;
    }
}
