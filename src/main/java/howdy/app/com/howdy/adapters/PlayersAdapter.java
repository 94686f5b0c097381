/*
 * Displays a list of coaches in a RecyclerView, taking each row's name, subcategory, picture and
 * id from the JSONObject stored in its model. Tapping the picture, the name or the occupation text
 * copies the coach id into the static CommonUtils.other_user_id_coaches and opens
 * ProfileImageViewData with that id. The contact button opens a dialog that requires a non-empty
 * message. ContactCoachUpdate then posts the message as a form through the application's shared
 * Volley queue and reports success in a dialog or failure in a toast. The last submitted message
 * is also kept in the shared contentcoachdata field.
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
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.MyViewHolder> {
    private final Picasso picasso;
    /**
     * Overwritten with the parent's measured width each time a holder is created.
     */
    int width;
    private ArrayList<FeedsListModelcoaches> list;
    /**
     * contentcoachdata holds the text of the most recent submit in the contact dialog and stays
     * null until the first submit.
     */
    String userinput, contentcoachdata;
    private Context context;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_VIDEO = 0;
    InputMethodManager inputManager;


    public PlayersAdapter(ArrayList<FeedsListModelcoaches> list, Picasso picasso, Context context) {
        this.list = list;
        this.picasso = picasso;
        this.context = context;
    }

    /**
     * Replaces the list reference only, so the caller must notify the adapter before the rows
     * change.
     */
    public void update(ArrayList<FeedsListModelcoaches> list) {
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        width = parent.getMeasuredWidth();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_cardcoaches, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.e("IMG URLprofile-----", "" + list.get(position).getProfile_url());
        list.get(position).getSetclick();

        try {
            // The listeners below capture this final object, so each click reads the id of the row
            // it was bound with.
            final JSONObject jsonObject = list.get(position).getObject();
            // getJSONObject throws if user_profiles or subcategories is missing. The catch at the
            // end then skips the rest of this row, including every click listener.
            JSONObject user_profiles = jsonObject.getJSONObject("user_profiles");
            JSONObject subcategories = jsonObject.getJSONObject("subcategories");
            holder.titleTextViewname.setText(Html.fromHtml(user_profiles.getString("first_name")));
            holder.detailsTextVieworganization.setText(Html.fromHtml(subcategories.getString("display_name")));
            // RGB_565 uses two bytes per pixel instead of four, at the cost of the alpha channel.
            picasso.load(jsonObject.getString("profile_url")).config(Bitmap.Config.RGB_565).into(holder.authorImageView);
            Log.e("IMG URL profileurl-----", "" + list.get(position).getProfile_url());
            holder.authorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The id is also written to a static field so that other screens can read
                        // it after this activity starts.
                        CommonUtils.other_user_id_coaches = jsonObject.getString("id");
                        Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);
                        Intent intent1 = new Intent(context, ProfileImageViewData.class);
                        intent1.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                        context.startActivity(intent1);

                    } catch (JSONException e) {
                    }
                }
            });
            holder.titleTextViewname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CommonUtils.other_user_id_coaches = jsonObject.getString("id");
                        Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);
                        Intent intent1 = new Intent(context, ProfileImageViewData.class);
                        intent1.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                        context.startActivity(intent1);

                    } catch (JSONException e) {
                    }
                }
            });
            // This listener only records and logs the id; it opens no screen.
            holder.detailsTextVieworganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CommonUtils.other_user_id_coaches = jsonObject.getString("id");
                        Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);

                    } catch (JSONException e) {
                    }
                }
            });
            holder.dateandtimeoccupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CommonUtils.other_user_id_coaches = jsonObject.getString("id");
                        Log.e("other_user_idinfo", CommonUtils.other_user_id_coaches);
                        Intent intent1 = new Intent(context, ProfileImageViewData.class);
                        intent1.putExtra("feedstextname", CommonUtils.other_user_id_coaches);
                        context.startActivity(intent1);

                    } catch (JSONException e) {
                    }
                }
            });
            // Each tap builds a new dialog from the contactcoach layout. Its own buttons either
            // close it or validate the message and send it.
            holder.contactcoach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    final AlertDialog dialogBuilder = new AlertDialog.Builder(context).create();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    final View dialogView = inflater.inflate(R.layout.contactcoach, null);

                    final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.linearlay);
                    final EditText userinputt = (EditText) dialogView.findViewById(R.id.edt_comment);
                    Button giveaplus = (Button) dialogView.findViewById(R.id.buttonSubmit);
                    Button cancel = (Button) dialogView.findViewById(R.id.buttonCancel);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();

                        }
                    });
                    giveaplus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // All three checks test for empty text. On empty input the keypad is
                            // hidden and an error is shown on the field, and the dialog stays
                            // open.
                            if (userinputt.getText().toString().equalsIgnoreCase("") || userinputt.getText().toString().isEmpty() || userinputt.getText().toString().length() == 0) {
                                CommonUtils.hideKeyPad(context);
                                userinputt.setError(context.getString(R.string.Pleaseentermessage));
                            } else {

                            contentcoachdata = userinputt.getText().toString();
                            try {
                                // getString("id") throws if the row has no id. The call and the
                                // dismiss are then both skipped, so the dialog stays open.
                                ContactCoachUpdate(jsonObject,position, jsonObject.getString("id"), contentcoachdata);

                                dialogBuilder.dismiss();
                            } catch (JSONException e) {
                            }
                            }


                        }
                    });


                    // The custom layout must be set before show, so that it replaces the dialog's
                    // default content.
                    dialogBuilder.setView(dialogView);

                    dialogBuilder.show();
                }
            });

        } catch (JSONException e) {
            // A missing or wrongly typed field stops binding at that point and leaves the earlier
            // views already set.
            e.printStackTrace();
        }
    }

    /**
     * Reads the field set by the dialog's submit. Before any submit it is null, and isEmpty
     * throws.
     */
    private boolean validationDetails() {

        if (contentcoachdata.isEmpty()) {

            Toast.makeText(context, "Please Provide Some Input", Toast.LENGTH_SHORT).show();
            return false;

        }
        else {
            return true;
        }
    }

    /**
     * Requires at least seven characters: "abcdefg" (7) passes, "abcdef" (6) fails, and null
     * fails.
     */
    private boolean isValidPassword(String pass) {

        if (pass != null && pass.length() > 6) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up every view once per holder. The contact button starts hidden here, and
     * onBindViewHolder never makes it visible again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView authorImageView;
        TextView titleTextViewname;
        TextView detailsTextVieworganization;
        LinearLayout layoutmain2;
        RelativeLayout layoutmain1;
        TextView dateandtimeoccupation;
        FrameLayout frameLayout;
        Button contactcoach;

        public MyViewHolder(View view) {
            super(view);
            frameLayout = (FrameLayout) view.findViewById(R.id.frame);
            layoutmain1 = (RelativeLayout) view.findViewById(R.id.layoutmain1);
            authorImageView = (ImageView) view.findViewById(R.id.authorImageView);
            titleTextViewname = (TextView) view.findViewById(R.id.titleTextViewname);
            detailsTextVieworganization = (TextView) view.findViewById(R.id.detailsTextVieworganization);
            dateandtimeoccupation = (TextView) view.findViewById(R.id.dateandtimeoccupation);
            contactcoach = (Button) view.findViewById(R.id.contactcoach);
            contactcoach.setVisibility(View.GONE);
            if (CommonUtils.partner_id != 0) {
                // The theme colour string must parse as a decimal int, or parseInt throws while
                // the holder is being created.
                contactcoach.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }
        }
    }


    /**
     * The jsonObject and position parameters are not read here. Only id and contentcoachdata go
     * into the request.
     */
    public void ContactCoachUpdate(final JSONObject jsonObject, final int position,
                                   final String id, final String contentcoachdata) {
        // The access token is placed in the URL by HowdyUtils.sendcontactcoach, so each user gets
        // a different URL.
        String urlContactCoach = HowdyUtils.sendcontactcoach(LoginSessionManagement.getAccessToken(context));
        Log.e("url contentcoach", urlContactCoach);
        StringRequest postRequest = new StringRequest(Request.Method.POST, urlContactCoach,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        // The body is parsed only to check that it is JSON. If the body is not
                        // JSON, the exception is printed and no confirmation is shown.
                        if (response != null) {
                            Log.e("CONTACTCOACH", String.valueOf(response));

                            try {
                                JSONObject jsonResult = new JSONObject(response);
                                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle("Howdy Do");
                                alertDialog.setMessage(context.getString(R.string.MessageSentSuccessfully));
                                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        });
                                alertDialog.show();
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
                        // The toast appears for every Volley failure, including timeouts and error
                        // status codes, even when error is null.
                        CommonUtils.toastShort(context, "Couldn't reach please try again later");
                    }
                }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("coach_id", id);

                params.put("content", contentcoachdata);

                params.put("domain", "Howdydo");
                params.put("send_via", "sms");

                Log.e("contentcoachparams", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;

            }

        };
        // Uses one queue from the application instance, so this request shares its threads and
        // cache with the app's other Volley calls.
        final RequestQueue rQueue = MyApplication.getInstance().getmRequestQueue();
        rQueue.add(postRequest);
        // Drops any cached entry for this URL after the request is queued.
        rQueue.getCache().remove(urlContactCoach);

    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when earlier items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are recycled only for rows at the same
        // position.
        return position;
    }
}
