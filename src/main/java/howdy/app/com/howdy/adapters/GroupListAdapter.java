/*
 * Binds a list of EventsObject rows (groups, teams and classes) into RecyclerView cards and wires
 * each card's actions. onBindViewHolder fills in the text, image, unread-mail count and paid
 * badge. When a partner id is set it tints the badges with the session theme color, and it decides
 * whether the report and block icons show, hiding them for the signed-in user's own rows and for
 * rows flagged admin. The report and block icons open a confirm dialog that calls blockreport or
 * blockfeed, and each of those sends one GET through the shared Volley queue behind a progress
 * dialog and shows the server's answer in an alert. Tapping the card opens Group_Details_View, and
 * the share icon offers a link through a chooser. The static fields are overwritten on every bind,
 * so they describe only the last row bound.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.Group_Details_View;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list reference rather than a copy, so changes made to that list show up on
 * the next bind. The Context is used for inflating, dialogs, session lookups and starting
 * activities.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder>{
    private List<EventsObject> eventsObjectArray;
    private Context context;
    /**
     * Set during bind to "group", "team" or "class" from the row's group type. For any other group
     * type it is left unchanged, so it still holds the value from the previously bound row.
     */
    public String type;
    // values of the most recently bound item
public static String event_iddata;
public  static String grouptype;
public  static String compare;

    public String alertmessge;
    public static String blockuserid;
    public static String moduleid;

    public GroupListAdapter(List<EventsObject> eventsObjectArray, Context context){
        this.eventsObjectArray = eventsObjectArray;
        this.context = context;
    }

    /**
     * Only swaps the list reference. The caller must still notify the adapter for the RecyclerView
     * to redraw with the new rows.
     */
    public void update(List<EventsObject> eventsObjectArray){
        this.eventsObjectArray = eventsObjectArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_event_lst_item_group, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final  MyViewHolder holder, final int position) {


        if (eventsObjectArray.size() > 0) {
            eventsObjectArray.get(position).getCheckers();

        }

        // The group type codes are "1" for group, "2" for team and "3" for class, as mapped in the
        // branches below.
        grouptype=eventsObjectArray.get(position).getgroup_type();
        Log.e("grouptype",grouptype);


       // Compares the row creator's id with the signed-in user's id. If either value makes
       // equalsIgnoreCase throw, the catch logs it and binding continues, leaving the icons'
       // visibility unchanged.
       try{
           compare=eventsObjectArray.get(position).getUser_user_id_profile();
           Log.e("comparegroup",compare);
           String compare1=LoginSessionManagement.getUserId(context);
           // The user's own row never offers report or block, so both icons are hidden. Any other
           // creator id falls into the two branches below, which both show the icons.
           if(compare.equalsIgnoreCase(compare1)) {
               holder.img_icon_55.setVisibility(View.GONE);
               holder.img_icon_66.setVisibility(View.GONE);
           }else if(compare!=null&&compare!="0"){
               holder.img_icon_55.setVisibility(View.VISIBLE);
               holder.img_icon_66.setVisibility(View.VISIBLE);
           }else{
               holder.img_icon_55.setVisibility(View.VISIBLE);
               holder.img_icon_66.setVisibility(View.VISIBLE);
           }

       }catch (Exception e){
           e.printStackTrace();
       }

        // For groups, the row's id and creator id are recorded in the static fields, and the owner
        // check is repeated so a group owned by the user keeps its icons hidden.
        if(grouptype.equalsIgnoreCase("1")){
            type = "group";

            event_iddata=eventsObjectArray.get(position).getId();
            moduleid=eventsObjectArray.get(position).getId();
            blockuserid=eventsObjectArray.get(position).getUser_user_id_profile();
            Log.e("moduleid feedsgroups ", moduleid);
            Log.e("blockuseridgroups", blockuserid);

            String compare1=LoginSessionManagement.getUserId(context);
            if(compare.equalsIgnoreCase(compare1)) {
                holder.img_icon_55.setVisibility(View.GONE);
                holder.img_icon_66.setVisibility(View.GONE);
            }else{
                holder.img_icon_55.setVisibility(View.VISIBLE);
                holder.img_icon_66.setVisibility(View.VISIBLE);
            }

        }else if (grouptype.equalsIgnoreCase("3") || grouptype.equalsIgnoreCase("2")){
            // Example: group type "2" gives "team", and "3" gives "class". The ids are recorded
            // the same way as for groups, but the icon visibility is left as the earlier check set
            // it.
            type = grouptype.equalsIgnoreCase("2") ? "team" : "class";
            event_iddata=eventsObjectArray.get(position).getId();
            moduleid=eventsObjectArray.get(position).getId();
            blockuserid=eventsObjectArray.get(position).getUser_user_id_profile();
            Log.e("moduleid feedsgroups ", moduleid);
        }
        // Captured as a final local so that the listeners created for this row keep this row's
        // type, even after type is overwritten when later rows are bound.
        final String rowType = type;
        // A title equal to the literal text "null" is replaced with fixed placeholder text instead
        // of being shown as is.
        if ("null".equals(eventsObjectArray.get(position).getTitle())) {
            holder.txt_name.setText("git");
        } else {
            holder.txt_name.setText(eventsObjectArray.get(position).getTitle());
        }
        // Runs after the owner checks, so an admin flag of "1" hides both icons whatever those
        // checks decided. The same admin value is also displayed in txt_time below.
        if (eventsObjectArray.get(position).getAdmin().equals("1")){
                holder.img_icon_55.setVisibility(View.GONE);
                holder.img_icon_66.setVisibility(View.GONE);
        }

        // The view count is parsed as HTML, so any markup in the server's count string is rendered
        // rather than shown as raw text.
        holder.viewCount.setText(Html.fromHtml(eventsObjectArray.get(position).getviews_count()));

        holder.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from the row id at tap time. Group types "1" and "2" use the
                // group path and every other type uses the class path. For example, type "3" with
                // id "42" produces the class path ending in "/42".
                String eventid=eventsObjectArray.get(position).getId();
                Log.e("eventiddata",eventid);
                String url=null;
                String group_type = eventsObjectArray.get(position).getgroup_type();
                if (group_type.equals("1")) {
                    url="https://portal.example/group/"+eventid;
                } else if (group_type.equals("2")) {
                    url="https://portal.example/group/"+eventid ;
                } else {
                    url="https://portal.example/class/" + eventid;
                }
                Log.e("urlshare",url);

                // A plain-text SEND intent carries only the link; Intent.createChooser lets the
                // user pick the app that receives it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, url);

                context.startActivity(Intent.createChooser(share, "Share Via"));

            }
        });

        // Month and time are joined with " - ", for example "March - 10:00".
        holder.txt_address.setText(eventsObjectArray.get(position).getEvent_month()
                +" - "
                +eventsObjectArray.get(position).getEvent_time()
        );
        holder.img_icon_4.setText( eventsObjectArray.get(position).getDescription());
        holder.txt_time.setText( eventsObjectArray.get(position).getAdmin());
        holder.img_icon_5.setText( eventsObjectArray.get(position).getAddress());

        // Only when a partner id is set are the address and description badges tinted. The stored
        // theme color must be a decimal integer string, such as an ARGB int, or parseInt throws.
        if (CommonUtils.partner_id != 0) {
            customView_cat(holder, Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            customView_sub(holder, Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
        }

        // A mail value of "0" hides both the mail icon and the counter. Any other value is shown
        // directly as the unread count, so "3" displays as 3.
        if (eventsObjectArray.get(position).getMail_icon().equals("0")){
            holder.img_icon_mail.setVisibility(View.GONE);
            holder.textView_unread_count.setVisibility(View.GONE);
        }
        else {
            holder.img_icon_mail.setVisibility(View.VISIBLE);
            holder.textView_unread_count.setVisibility(View.VISIBLE);
            holder.textView_unread_count.setText(eventsObjectArray.get(position).getMail_icon());
        }
            // A null URL skips loading entirely. An empty URL loads the bundled no-image drawable,
            // and any other value is loaded by Picasso into the card image.
            if (eventsObjectArray.get(position).getImage_url()!=null) {
                if (!eventsObjectArray.get(position).getImage_url().equals("")) {
                    Picasso.with(context).load(eventsObjectArray.get(position).getImage_url()).into(holder.event_img);
                } else {
                    Picasso.with(context).load(R.drawable.howdy_no_image).into(holder.event_img);
                }
            }
            // An is_paid value of "0" hides the paid badge, and "1" shows it and tints it when a
            // partner id is set. Any other value leaves the badge as it was.
            if (eventsObjectArray.get(position).getIs_paid()!=null){
                if (eventsObjectArray.get(position).getIs_paid().equals("0"))
                    holder.img_icon_3.setVisibility(View.GONE);
                else if (eventsObjectArray.get(position).getIs_paid().equals("1")){
                    holder.img_icon_3.setVisibility(View.VISIBLE);
                    if (CommonUtils.partner_id != 0) {
                        customView_paid(holder, Integer.parseInt(LoginSessionManagement.getThemeColor(context)));

                    }

                }
            }

            // Reporting needs confirmation. The positive button passes this row's id and captured
            // type to blockreport, and any exception there is logged so the dialog callback does
            // not crash.
            holder.img_icon_55.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    AlertDialog alert = new AlertDialog.Builder(context).create();
                    alert.setTitle(R.string.groupalert);

                    alert.setMessage(context.getString(R.string.alertreportgroup));
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.report), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            try {
                                 blockreport(eventsObjectArray.get(position).getId(),rowType,position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    alert.show();


                }
            });
        // Blocking also needs confirmation. The dialog is dismissed before the request starts, and
        // blockfeed then receives the row type, the row id as module id, and the row creator's id
        // as the user to block.
        holder.img_icon_66.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AlertDialog alert = new AlertDialog.Builder(context).create();
                alert.setTitle(R.string.groupalert);

                alert.setMessage(context.getString(R.string.alertblock));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.block), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                try {
                    blockfeed(rowType, eventsObjectArray.get(position).getId(), eventsObjectArray.get(position).getUser_user_id_profile());
                } catch (Exception e) {
                    e.printStackTrace();
                }



                    }
                });
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                alert.show();


            }
        });




            // Opens the detail screen with the row's id, title, captured type and creator id as
            // extras, read from the list at tap time by the bound position.
            holder.rlyout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Group_Details_View.class);
                    i.putExtra("event_id", eventsObjectArray.get(position).getId());
                    i.putExtra("title",eventsObjectArray.get(position).getTitle());
                    i.putExtra("grouptype",rowType);
                    i.putExtra("blockuserid",eventsObjectArray.get(position).getUser_user_id_profile());

                    context.startActivity(i);

                }
            });
        }



    @Override
    public int getItemCount() {
        return eventsObjectArray.size();
    }

    /**
     * Looks up each child view once per inflated item, so binding only sets values and does not
     * search the layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView event_img ,img_icon_22;
        TextView txt_name, txt_address, txt_month_and_date, txt_time;
        CardView rlyout_parent;
        ImageView img_icon_mail;
        TextView textView_unread_count,viewCount;

        ImageView img_icon_1,img_icon_2,img_icon_55,img_icon_66,share_btn;
        TextView img_icon_3,img_icon_4,img_icon_5;

        ImageView img_icon_6;

        MyViewHolder(final View view) {
            super(view);
            event_img = (ImageView) view.findViewById(R.id.event_img);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_month_and_date = (TextView) view.findViewById(R.id.txt_month_and_date);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            rlyout_parent = (CardView) view.findViewById(R.id.rlyout_parent);
            img_icon_mail = (ImageView) view.findViewById(R.id.img_icon_mail);
            textView_unread_count = (TextView) view.findViewById(R.id.textView_unread_count);

            img_icon_1 = (ImageView) view.findViewById(R.id.img_icon_1);
            img_icon_2 = (ImageView) view.findViewById(R.id.img_icon_2);
            img_icon_3 = (TextView) view.findViewById(R.id.img_icon_3);
            img_icon_4 = (TextView) view.findViewById(R.id.img_icon_4);
            img_icon_5 = (TextView) view.findViewById(R.id.img_icon_5);
            img_icon_6 = (ImageView) view.findViewById(R.id.img_icon_6);
            img_icon_55=(ImageView) view.findViewById(R.id.img_icon_55);
            img_icon_66=(ImageView) view.findViewById(R.id.img_icon_66);
            share_btn = (ImageView) view.findViewById(R.id.share_btn);
            viewCount=(TextView) view.findViewById(R.id.viewcount);




        }
    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    /**
     * Builds a rounded rectangle with 10 px radii on all four corners, given as x and y pairs in
     * the eight-value array. It is filled and stroked 3 px in the same color, so no border
     * contrast shows. The drawable has an intrinsic size of 120 by 50 and becomes the address
     * badge's background.
     */
    public static void customView_cat(GroupListAdapter.MyViewHolder viewHolder, int color) {

        GradientDrawable button = new GradientDrawable();
        button.setShape(GradientDrawable.RECTANGLE);
        button.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });
        button.setColor(color);
        button.setSize(120, 50);
        button.setStroke(3, color);
        viewHolder.img_icon_5.setBackgroundDrawable(button);

    }
    /**
     * Same rounded badge as customView_cat, but 150 wide, and applied to the description text
     * view.
     */
    public static void customView_sub(GroupListAdapter.MyViewHolder viewHolder, int color) {

        GradientDrawable button = new GradientDrawable();
        button.setShape(GradientDrawable.RECTANGLE);
        button.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });
        button.setColor(color);
        button.setSize(150, 50);
        button.setStroke(3, color);
        viewHolder.img_icon_4.setBackgroundDrawable(button);

    }
    /**
     * Same 120 by 50 rounded badge, applied to the paid indicator.
     */
    public static void customView_paid(GroupListAdapter.MyViewHolder viewHolder, int color) {

        GradientDrawable button = new GradientDrawable();
        button.setShape(GradientDrawable.RECTANGLE);
        button.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });
        button.setColor(color);
        button.setSize(120, 50);
        button.setStroke(3, color);
        viewHolder.img_icon_3.setBackgroundDrawable(button);

    }

    /**
     * Sends the block request for one row and shows a progress dialog until either Volley callback
     * dismisses it. The type ("group", "team" or "class") decides which success message is shown.
     */
    private void blockfeed(final String type,String moduleId , String blockuserid){
        final ProgressDialog csprogress = new ProgressDialog(context);
        csprogress.setMessage(context.getString(R.string.loading));
        csprogress.show();

        String acccess_token = LoginSessionManagement.getAccessToken(context);
        // The access token, type, module id and blocked user id all go into the URL that
        // HowdyUtils builds, because the request is a GET with no body.
        String url = HowdyUtils.blockuser(acccess_token,type,moduleId,blockuserid);


        Log.e("blockgroups",url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        Log.e("responSEOFBLOCK", String.valueOf(response));

                        JSONObject jsonObj = new JSONObject(response);
                        // The response must contain an "error" object with an integer "code". If
                        // either is missing, a JSONException is thrown and logged, and no alert is
                        // shown.
                        JSONObject objError = jsonObj.getJSONObject("error");
                        int code = objError.getInt("code");

                        // Only code 0 produces an alert. Any other code just falls through to
                        // dismissing the progress dialog.
                        if (code == 0) {
                            String message = jsonObj.getString("message");
                            Log.e("message",message);

                            AlertDialog alert = new AlertDialog.Builder(context).create();
                            alert.setTitle(R.string.groupalert);
                            // Matching on the exact server text "Group user already blocked",
                            // ignoring case, picks the already-blocked message. Otherwise the
                            // success message depends on whether the row type is "group" or
                            // something else.
                            if(type.equalsIgnoreCase("group")){

                                if (message.equalsIgnoreCase("Group user already blocked")){
                                    alert.setMessage(context.getString(R.string.Useralreadyblocked));
                                }
                                else {
                                    alert.setMessage(context.getString(R.string.Groupuserblockedsuccessfully));
                                }


                            }else{

                                if (message.equalsIgnoreCase("Group user already blocked")){
                                    alert.setMessage(context.getString(R.string.Useralreadyblocked));
                                }
                                else {
                                    alert.setMessage(context.getString(R.string.Classuserblockedsuccessfully));
                                }

                            }


                            alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });


                            alert.show();




                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
                // Dismissed on every response path, whether or not parsing succeeded, so the
                // progress dialog does not stay on screen.
                if (csprogress !=null)
                    csprogress.dismiss();

                        }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                // A network failure or timeout only logs the error and removes the progress
                // dialog. The user is shown no alert.
                if (csprogress !=null)
                    csprogress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns no form fields, since everything the server needs is already in the URL.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }

        };
        //Creating a Request Queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        // The response is not cached, and the retry policy gives a 30000 ms timeout, 0 retries and
        // a backoff multiplier of 1.0. A slow server therefore fails once after 30 seconds and
        // ends in onErrorResponse.
        strReq.setShouldCache(false);

        //Disabling retrys
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        //Adding request to the queue
        requestQueue.add(strReq);
        // Removes any cached entry for this URL, so a stale stored response is not reused for a
        // later identical request.
        requestQueue.getCache().remove(url);

    }


    /**
     * Sends a report for one row through the same request pattern as blockfeed, with a progress
     * dialog, a no-cache request and no retries.
     */
    private void blockreport(String eventid,String grouptype,int position ){
        final ProgressDialog csprogress = new ProgressDialog(context);
        csprogress.setMessage(context.getString(R.string.loading));
        csprogress.show();

        String acccess_token = LoginSessionManagement.getAccessToken(context);
        // The token, row id and group type are placed in the report URL by HowdyUtils, and the
        // request is sent as a GET.
        String url = HowdyUtils.report(acccess_token,eventid,grouptype);


        Log.e("block events",url);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        Log.e("responSEOFBLOCK", String.valueOf(response));

                        JSONObject jsonObj = new JSONObject(response);
                        JSONObject objError = jsonObj.getJSONObject("error");
                        int code = objError.getInt("code");

                        // On code 0 the alert always shows the same report-submitted text. The
                        // server's message is only logged.
                        if (code == 0) {
                            String message = jsonObj.getString("message");
                            Log.e("message",message);



                            AlertDialog alert = new AlertDialog.Builder(context).create();
                            alert.setTitle(R.string.groups_classes);

                                alert.setMessage(context.getString(R.string.report_submit_g));


                            alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });


                            alert.show();




                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
                // Dismissed for every response, including unparsable ones, so the loading dialog
                // always closes when an answer arrives.
                if (csprogress !=null)
                    csprogress.dismiss();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (csprogress !=null)
                    csprogress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }

        };
        //Creating a Request Queue
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        // Same settings as blockfeed: no caching, a single 30 second attempt, and the cached entry
        // for the URL removed after queuing.
        strReq.setShouldCache(false);

        //Disabling retrys
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        //Adding request to the queue
        requestQueue.add(strReq);
        requestQueue.getCache().remove(url);

    }


}
