/*
 * Shows coaches as cards in a RecyclerView, fills each card from the JSON object its list item
 * holds, and opens profile screens or a contact dialog when the user taps the card.
 * onBindViewHolder reads the coach's first name, subcategory display name and profile image URL
 * from that object. Taps on the name, image or occupation view start ProfileImageViewData, and a
 * tap on the subcategory view starts WebViewCoaches; each first stores the coach's id in the
 * static CommonUtils.other_user_id_coaches. The contact button opens a dialog whose submit button
 * passes the typed text to ContactCoachUpdate. That method posts the text with Volley through the
 * application-wide request queue, then reports success in a dialog or failure in a toast.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.WebViewCoaches;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialCoachesAdapter extends  RecyclerView.Adapter<SocialCoachesAdapter.MyViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * Rows being shown; update swaps in a new list but does not notify the RecyclerView, so the
     * caller must trigger a refresh afterwards.
     */
    private ArrayList<FeedsListModelcoaches> list;
    private Context context;
    /**
     * Measured width of the RecyclerView, refreshed each time a holder is created.
     */
    int width;
    private final Picasso picasso;
    /**
     * Message text most recently accepted by the contact dialog's submit button, assigned just
     * before ContactCoachUpdate is called.
     */
    String contentcoachdata;
    String userinput;
    InputMethodManager inputManager;

    /**
     * The context is used to start activities and to build the dialogs, so it must be able to host
     * both.
     */
    public SocialCoachesAdapter(ArrayList<FeedsListModelcoaches> list, Picasso picasso, Context context ) {
        this.list=list;
        this.picasso=picasso;
        this.context= context;
    }

    public void update(ArrayList<FeedsListModelcoaches> list){
        this.list = list;
    }

    /**
     * viewType is ignored, so every position gets the same card layout.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        width  = parent.getMeasuredWidth();

            final View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_cardcoaches, parent, false);
            return new MyViewHolder(v2);

    }

    /**
     * Looks up the card's views once for each inflated card, so binding only sets text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextViewname, detailsTextVieworganization,dateandtimeoccupation;
        FrameLayout frameLayout;
        RelativeLayout layoutmain1;
        LinearLayout layoutmain2;
        ImageView authorImageView;
        Button contactcoach;

        public MyViewHolder(View v) {
            super(v);
            frameLayout = (FrameLayout) v.findViewById(R.id.frame);
            layoutmain1 = (RelativeLayout) v.findViewById(R.id.layoutmain1);
            authorImageView=(ImageView) v.findViewById(R.id.authorImageView);
            titleTextViewname= (TextView) v.findViewById(R.id.titleTextViewname);
            detailsTextVieworganization= (TextView) v.findViewById(R.id.detailsTextVieworganization);
            dateandtimeoccupation=(TextView) v.findViewById(R.id.dateandtimeoccupation);
            contactcoach=(Button)v.findViewById(R.id.contactcoach);
                // With a non-zero partner id, the contact button takes the theme colour stored in
                // the session, and that value must be a decimal int string. For example,
                // "-16776961" is 0xFF0000FF, opaque blue, while anything that is not an integer
                // makes parseInt throw NumberFormatException.
                if (CommonUtils.partner_id != 0){
                final Integer themeColor = Integer.parseInt(LoginSessionManagement.getThemeColor(context));
                contactcoach.setBackgroundColor(themeColor);
            }
        }
    }

    /**
     * Binds row i entirely from the item's JSON object. A missing user_profiles, subcategories,
     * first_name, display_name or profile_url key throws JSONException into the outer catch, so
     * the click listeners below are attached only when all of those keys are present.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {

        Log.e("IMG URLprofile-----", "" +list.get(i).getProfile_url());


        list.get(i).getSetclick();

        try{
            // Final so each listener below captures this row's object; the coach id is read from
            // it when the tap happens, not at bind time.
            final JSONObject jsonObject = list.get(i).getObject();
                JSONObject userprofiles = jsonObject.getJSONObject("user_profiles");
                JSONObject subcategory = jsonObject.getJSONObject("subcategories");


                    // Html.fromHtml renders any markup or entities in the name, so "A&amp;B" shows
                    // as "A&B".
                    viewHolder.titleTextViewname.setText(Html.fromHtml(userprofiles.getString("first_name")));
                viewHolder.detailsTextVieworganization.setText(Html.fromHtml(subcategory.getString("display_name")));

                // RGB_565 keeps 2 bytes per pixel with no alpha instead of 4, so a 100x100 image
                // takes 20,000 bytes rather than 40,000.
                picasso.load(jsonObject.getString("profile_url")).config(Bitmap.Config.RGB_565).into(viewHolder.authorImageView);
                Log.e("IMG URL profileurl-----", "" +list.get(i).getProfile_url());



                viewHolder.authorImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The id goes into shared static state and into the "feedstextname"
                            // extra before the profile screen starts.
                            CommonUtils.other_user_id_coaches =  jsonObject.getString("id");
                            Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);

                            Intent intent = new Intent(context, ProfileImageViewData.class);

                            intent.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                        }

                    }
                });

                viewHolder.titleTextViewname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CommonUtils.other_user_id_coaches =  jsonObject.getString("id");
                            Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);

                            Intent intent = new Intent(context, ProfileImageViewData.class);

                            intent.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                        }

                    }
                });







                // WebViewCoaches is started with no extras, so the static field set just before is
                // the only coach id handed over.
                viewHolder.detailsTextVieworganization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CommonUtils.other_user_id_coaches =  jsonObject.getString("id");
                            Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);
                            context.startActivity(new Intent(context, WebViewCoaches.class));
                        } catch (JSONException e) {
                        }

                    }
                });
                viewHolder.dateandtimeoccupation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CommonUtils.other_user_id_coaches =  jsonObject.getString("id");
                            Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);
                            Intent intent = new Intent(context, ProfileImageViewData.class);

                            intent.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                            context.startActivity(intent);
                        } catch (JSONException e) {

                        }
                    }
                });
                // Each tap builds a fresh dialog, so no text typed into an earlier dialog carries
                // over.
                viewHolder.contactcoach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog dialogBuilder = new AlertDialog.Builder(context).create();

                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflated with a null root, so the layout root's own layout params are
                        // dropped; the view is attached to the dialog by setView below.
                        View dialogView = inflater.inflate(R.layout.contactcoach, null);
                        LinearLayout linearLay = (LinearLayout) dialogView.findViewById(R.id.linearlay);
                        final EditText userinputt=(EditText)dialogView.findViewById(R.id.edt_comment);
                        Button ok = (Button) dialogView.findViewById(R.id.buttonSubmit);
                        Button cancel=(Button)dialogView.findViewById(R.id.buttonCancel);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });




                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Rejects only a completely empty field; text made of spaces alone
                                // passes and is sent.
                                if (userinputt.getText().toString().equalsIgnoreCase("") || userinputt.getText().toString().isEmpty()|| userinputt.getText().toString().length()==0)  {
                                    // Hides the keyboard first so the error shown on the field is
                                    // not covered.
                                    CommonUtils.hideKeyPad(context);
                                    userinputt.setError(context.getString(R.string.Pleaseentermessage));
                                }
                                else {
                                    contentcoachdata = userinputt.getText().toString();
                                    try {
                                        // The dialog closes as soon as the request is queued;
                                        // success or failure is reported later by the listeners in
                                        // ContactCoachUpdate.
                                        ContactCoachUpdate(jsonObject, i, jsonObject.getString("id"), contentcoachdata);
                                        dialogBuilder.dismiss();
                                    } catch (JSONException e) {
                                    }
                                }

                            }
                        });

                        dialogBuilder.setView(dialogView);
                        dialogBuilder.show();
                    }
                });


            }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private boolean validationDetails(){
        if (contentcoachdata.isEmpty()){
            Toast.makeText(context,"Please Provide Some Input", Toast.LENGTH_SHORT).show();
            return  false;
        }
        return true ;
    }


    /**
     * Returns true only for a non-null string longer than six characters, so length 7 passes and
     * length 6 fails.
     */
    private boolean isValidPassword(String contentcoachdata) {
        if (contentcoachdata != null && contentcoachdata.length() > 6) {
            return true;
        }
        return false;
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The id is the position, so an item's id changes whenever items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }



    /**
     * Each position reports its own view type, but onCreateViewHolder ignores the type and always
     * inflates the same card.
     */
    @Override
    public int getItemViewType(int position) {

            return position;
    }




    /**
     * Sends the message as a form-encoded POST to the URL built from the session access token.
     * Volley runs both listeners on the main thread, so they can show dialogs and toasts directly.
     */
    public void ContactCoachUpdate(JSONObject object, int position,final String id, final String contentcoachdata) {


        String url = HowdyUtils.sendcontactcoach(LoginSessionManagement.getAccessToken(context));


        Log.e("url contentcoach",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {


                        // The success dialog appears only when the body parses as JSON; any other
                        // body just prints a stack trace.
                        if (response != null) {
                            Log.e("CONTACTCOACH", String.valueOf(response));
                            try {

                                // The parsed object is discarded; parsing serves only as a check
                                // that the body is JSON.
                                new JSONObject(response);


                                AlertDialog a = new AlertDialog.Builder(context).create();

                                a.setTitle("Howdy Do");
                                a.setMessage(context.getString(R.string.MessageSentSuccessfully));
                                a.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                a.show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                        }
                        CommonUtils.toastShort(context, "Couldn't reach please try again later");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("coach_id", id);
                params.put("content", contentcoachdata);
                params.put("domain", "Howdydo");
                params.put("send_via", "sms");



                Log.e("contentcoachparams", String.valueOf(params));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Uses the single queue held by the application object, so this request shares its threads
        // and cache with the rest of the app.
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(stringRequest);
        // Drops any cached entry stored under this URL, so an earlier response cannot be served
        // for it.
        requestQueue.getCache().remove(url);



    }


    /**
     * Hides the soft keyboard for the window that view belongs to; the view must be attached, or
     * it has no window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



}
