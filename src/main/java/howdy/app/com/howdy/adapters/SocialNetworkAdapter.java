/*
 * Binds a list of social-network user rows to a RecyclerView and runs the follow, unfollow and
 * friend-request actions for each row. onBindViewHolder reads each row's JSON (profile, counts,
 * follow flag and two friend-request arrays) to pick the follow button style and the friend-status
 * icon and caption, then attaches click listeners. Those listeners send Volley requests through
 * the application-wide queue. Each response handler updates the row's views directly and writes
 * the new state back into the row's model through updateJson, updateaccepted, updatereject or
 * updateJsonfollow, so a later bind shows the same state. An accepted request exposes a download
 * icon whose tap fetches a vCard with getvcard; vcard then writes it to the cache directory and
 * hands it to a viewer through a FileProvider URI. A shared progress dialog and several shared
 * fields (clicked ids, counts, statuses) hold whatever the latest bind or response wrote.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deprecation suppression covers calls used below such as Html.fromHtml,
 * Resources.getDrawable, Resources.getColor and ProgressDialog. The empty-body suppression covers
 * the catch blocks that swallow JSONException without doing anything.
 */
@SuppressWarnings({"deprecation", "StatementWithEmptyBody"})
public class SocialNetworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String followerstype = "";
    // clickeduserid holds the other_user_id from the latest friend-request or accept response.
    // other_user_id_sociall holds the row id recorded by the name, picture and organization click
    // handlers.
    public String clickeduserid, other_user_id_sociall;
    // Measured width of the parent, recorded again each time a view holder is created.
    int width;
    // Counts from the most recent follow or unfollow response. followers_count is the value that
    // the row's follower TextView and its model are updated with.
    int followers_count;
    int following_count;
    // These are static, so every adapter instance shares them. They hold the status and requesting
    // user id from the latest successful getuser_friendpost response.
    public static String otherstatuss, loggeduserid;
    // Position of the row bound most recently. Binding follows scrolling, so this value is not
    // tied to the row whose listener later reads it.
    int globalindexposition;
    boolean user = true;
    // Backing rows. The positions given to add, remove and the bind listeners index into this
    // list.
    private ArrayList<FeedListModelSocial> list;
    // Progress dialog shared by getuser_friendpost, getvcard and dialogdismiss. getuser_friendpost
    // replaces it with a new instance on every call, so a delayed dismissal acts on whichever
    // instance the field holds when it runs.
    public ProgressDialog dialog;
    private final Picasso picasso;
    private Context con;
    // Context used for resources, session lookups, dialogs and starting activities. The
    // ProgressDialog and AlertDialog instances below are built from it.
    private Context context;

    // Subdirectory of the app cache directory where vcard writes downloaded vCards. The
    // FileProvider configuration must cover this folder for getUriForFile to return a URI.
    private static final String VCF_DIRECTORY = "/vcf_howdy";

    // The vCard file written most recently by vcard.
    private File vcfFile;

    // View holder for one social row. It looks up the child views of single_cardsocial once, so
    // binding does not repeat findViewById.
    @SuppressWarnings("unused")
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutmain1;
        TextView titleTextViewname;
        TextView commentsCountImageViewcount;
        TextView dateImageViewcount;
        TextView detailsTextVieworganization;
        TextView dateandtimeoccupation;
        FrameLayout frameLayout;
        LinearLayout layoutmain2;
        Button followbutton;
        Button contactcoach;
        ImageView authorImageView;
        TextView place;
        /**
         * likesImageViewSocial is the tappable friend-request icon, likesImageView is its caption,
         * and likesImageViewcountt is the download icon shown once a request is accepted.
         */
        TextView likesImageView;
        ImageView likesImageViewSocial;
        ImageView likesImageViewcountt;
        RelativeLayout layout5;

        public MyViewHolder(View view) {
            super(view);
            frameLayout = (FrameLayout) view.findViewById(R.id.frame);
            layoutmain1 = (RelativeLayout) view.findViewById(R.id.layoutmain1);
            authorImageView = (ImageView) view.findViewById(R.id.authorImageView);
            titleTextViewname = (TextView) view.findViewById(R.id.titleTextViewname);

            detailsTextVieworganization = (TextView) view.findViewById(R.id.detailsTextVieworganization);

            likesImageViewSocial = (ImageView) view.findViewById(R.id.likesImageViewSocial);
            likesImageView = (TextView) view.findViewById(R.id.likesImageView);

            place = (TextView) view.findViewById(R.id.place);

            commentsCountImageViewcount = (TextView) view.findViewById(R.id.commentsCountImageViewcount);
            dateImageViewcount = (TextView) view.findViewById(R.id.dateImageViewcount);
            likesImageViewcountt = (ImageView) view.findViewById(R.id.likesImageViewcountt);

            layout5 = (RelativeLayout) view.findViewById(R.id.layout5);
            followbutton = (Button) view.findViewById(R.id.followbutton);

            dateandtimeoccupation = (TextView) view.findViewById(R.id.dateandtimeoccupation);

            // In partner builds (nonzero partner_id) the follow button takes the stored theme
            // color. Integer.parseInt needs that value to be a decimal integer string, which
            // setBackgroundColor reads as a packed ARGB color. This reads the outer context field,
            // which the adapter constructor sets before any holder exists.
            if (CommonUtils.partner_id != 0) {
                followbutton.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            }

        }
    }

    // this constructor is used to initailize variables
    public SocialNetworkAdapter(ArrayList<FeedListModelSocial> list, Picasso picasso, Context conte) {
        // The list is kept by reference, so changes the caller makes to it later appear once the
        // RecyclerView is notified.
        this.list = list;
        this.picasso = picasso;
        this.context = conte;
        // A dialog is created up front so that getvcard can show the field even if
        // getuser_friendpost has never run.
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
    }

    // Swaps the backing list without notifying the RecyclerView, so rows refresh only after a
    // notify call or a rebind.
    public void update(ArrayList<FeedListModelSocial> list) {
        this.list = list;
    }

    public void add(FeedListModelSocial s, int position) {
        // position must lie between 0 and the current list size inclusive; otherwise ArrayList.add
        // throws IndexOutOfBoundsException.
        list.add(position, s);
        notifyItemInserted(position);
    }

    public void remove(FeedListModelSocial s) {
        // The row must already be in the list. Otherwise indexOf returns -1 and list.remove(-1)
        // throws.
        int position = list.indexOf(s);
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position, so a holder is created for each distinct position
        // rather than shared between rows.
        width = parent.getMeasuredWidth();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_cardsocial, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every bind overwrites this shared field, so it ends up holding the last row bound.
        globalindexposition =position;
        try {
            // The row JSON must carry user_profiles, the two counts, profile_url and the
            // user_friend array. Any missing key throws JSONException, which is caught at the end
            // of the method and leaves the row partly bound.
            final JSONObject jsonObject = list.get(position).getObject();

            JSONObject u_profilesw = jsonObject.getJSONObject("user_profiles");
            // ja is the model's other_user_friend array, and only its first entry is examined
            // below.
            JSONArray ja = list.get(position).getOther_user_friend_social_jsonarrayy();

            Log.e("ja----", String.valueOf(ja));

            // Follow flag "1" means the logged-in user already follows this row, so the button
            // offers unfollow in the red style. Any other value offers follow in the partner theme
            // color or the status-bar color.
            if (list.get(position).getFollow().equalsIgnoreCase("1")) {
                ((MyViewHolder) holder).followbutton.setBackgroundResource(R.drawable.coachredbutton);
                ((MyViewHolder) holder).followbutton.setText(R.string.socialunfollow);
            } else {
                if (CommonUtils.partner_id != 0) {
                    ((MyViewHolder) holder).followbutton.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
                } else {
                    ((MyViewHolder) holder).followbutton.setBackgroundColor(context.getResources().getColor(R.color.status_bar));
                }
                ((MyViewHolder) holder).followbutton.setText(R.string.socialfollow);
            }
            Log.e("datasizebeforeclick", String.valueOf(list.get(position).getJsonObject()));

            list.get(position).getOther_user_friend_social();
            // jaa is the user_friend array taken from the row JSON, and the loop below walks every
            // entry of it.
            JSONArray jaa = jsonObject.getJSONArray("user_friend");

            // Captured here so the friend-request click can pass it on to getuser_friendpost.
            final List<JSONObject> postList1 = list.get(position).getPostList();

            list.get(position).getPostListfriend();
            ((MyViewHolder) holder).titleTextViewname.setText(Html.fromHtml(u_profilesw.getString("first_name")));

            // Android's getString returns the text "null" for a JSON null, so both a null address
            // and an empty one show as blank.
            if (u_profilesw.getString("address").equalsIgnoreCase("null") || u_profilesw.getString("address").equalsIgnoreCase("")) {
                ((MyViewHolder) holder).place.setText(Html.fromHtml(""));
            } else {
                ((MyViewHolder) holder).place.setText(Html.fromHtml(u_profilesw.getString("address")));
            }

            ((MyViewHolder) holder).detailsTextVieworganization.setText(Html.fromHtml(u_profilesw.getString("organization")));
            ((MyViewHolder) holder).dateandtimeoccupation.setText(Html.fromHtml(u_profilesw.getString("occupation")));
            ((MyViewHolder) holder).commentsCountImageViewcount.setText(Html.fromHtml(jsonObject.getString("followers_count")));
            ((MyViewHolder) holder).dateImageViewcount.setText(Html.fromHtml(jsonObject.getString("following_count")));
            // Loads the profile picture with Picasso in RGB_565, which uses two bytes per pixel
            // and drops alpha.
            Picasso.with(context).load(jsonObject.getString("profile_url")).config(Bitmap.Config.RGB_565).into(((MyViewHolder) holder).authorImageView);

            // When neither array holds a request, the row is in the contact state, and tapping the
            // icon sends a new request (see the click listener below). The tag records the bound
            // position.
            if (ja.length() == 0 && jaa.length() == 0) {
                ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.friend));
                ((MyViewHolder) holder).likesImageView.setText(R.string.socialcontact);
                ((MyViewHolder) holder).likesImageViewSocial.setTag(position);

            } else if (ja.length() > 0) {
                Log.e("jalength", String.valueOf(ja.length()));
                final JSONObject other_user_friend_objectt;
                // Only the first entry of ja decides the state; any further entries are ignored.
                other_user_friend_objectt = ja.getJSONObject(0);
                other_user_friend_objectt.getString("other_user_id");
                other_user_friend_objectt.getString("user_id");
                // The status selects InProgress, Accept or Reject handling. Any other value leaves
                // the icon and caption as they were last set.
                final String geinprogress = other_user_friend_objectt.getString("status");
                Log.e("geinprogress", geinprogress);
                if (geinprogress.equalsIgnoreCase("InProgress")) {
                    Log.e("pending", "pendingstart");
                    // InProgress with user_id equal to the logged-in user means this user sent the
                    // request, so it shows as pending.
                    if (other_user_friend_objectt.getString("user_id").equalsIgnoreCase(LoginSessionManagement.getUserId(context))) {
                        Log.e("user_id1", other_user_friend_objectt.getString("user_id"));
                        Log.e("loggedid1", LoginSessionManagement.getUserId(context));
                        Log.e("other_user1", other_user_friend_objectt.getString("other_user_id"));

                        ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.friendchanging));
                        ((MyViewHolder) holder).likesImageView.setText(R.string.socialpending);
                        ((MyViewHolder) holder).likesImageViewSocial.setEnabled(false);
                        Log.e("pending", "pendingstop");

                    }
                    else if (other_user_friend_objectt.getString("other_user_id") != null && geinprogress.equalsIgnoreCase("Accept")) {
                        Log.e("geinprogress", geinprogress);
                        ((MyViewHolder) holder).likesImageView.setText(R.string.socialaccept);
                        ((MyViewHolder) holder).likesImageViewcountt.setImageDrawable(context.getResources().getDrawable(R.drawable.downloadico));
                        ((MyViewHolder) holder).likesImageViewcountt.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).likesImageViewSocial.setEnabled(false);
                    }
                    else  {
                        ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.friendchanging));
                        ((MyViewHolder) holder).likesImageView.setText(R.string.socialpending);
                        ((MyViewHolder) holder).likesImageViewSocial.setEnabled(false);
                    }
                } else if (geinprogress.equalsIgnoreCase("Accept")) {
                    ((MyViewHolder) holder).likesImageView.setText(R.string.socialaccept);
                    ((MyViewHolder) holder).likesImageView.setTypeface(null, Typeface.BOLD);
                    ((MyViewHolder) holder).likesImageViewcountt.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).likesImageViewcountt.setImageDrawable(context.getResources().getDrawable(R.drawable.downloadico));
                    ((MyViewHolder) holder).likesImageViewcountt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // An accepted entry in ja fetches the vCard of its other_user_id.
                                getvcard(other_user_friend_objectt.getString("other_user_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (geinprogress.equalsIgnoreCase("Reject")) {
                    ((MyViewHolder) holder).likesImageView.setText(R.string.socialreject);
                    ((MyViewHolder) holder).likesImageView.setTypeface(null, Typeface.BOLD);
                    ((MyViewHolder) holder).likesImageViewcountt.setVisibility(View.GONE);
                    ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.blockicon));
                }
            }

            // Entries of jaa are applied in order, so when several of them set the icon, the last
            // one's icon and caption stay on screen.
            if (jaa.length() > 0) {
                Log.e("jaalength---", String.valueOf(jaa.length()));
                for (int p = 0; p < jaa.length(); p++) {
                    final JSONObject other_user_friend_objectt = jaa.getJSONObject(p);
                    final String geinprogress = other_user_friend_objectt.getString("status");

                    // InProgress entries change the icon only when this user is the recipient.
                    // Other InProgress entries leave it as it was.
                    if (geinprogress.equalsIgnoreCase("InProgress")) {
                        Log.e("userfriend1", geinprogress);

                        Log.e("userfrndother", other_user_friend_objectt.getString("other_user_id"));
                        Log.e("userfrnd", LoginSessionManagement.getUserId(context));

                        // matches() treats the logged-in id as a regular expression, which for ids
                        // without regex metacharacters is an exact comparison. A match means the
                        // request was sent to this user and is waiting for their answer.
                        if (other_user_friend_objectt.getString("other_user_id").matches(LoginSessionManagement.getUserId(context))) {
                            ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.friendgreen));
                            ((MyViewHolder) holder).likesImageView.setText(R.string.socialwaiting);
                        }
                    } else if (geinprogress.equalsIgnoreCase("Accept")) {
                        ((MyViewHolder) holder).likesImageView.setText(R.string.socialaccept);
                        ((MyViewHolder) holder).likesImageView.setTypeface(null, Typeface.BOLD);
                        ((MyViewHolder) holder).likesImageViewcountt.setImageDrawable(context.getResources().getDrawable(R.drawable.downloadico));
                        ((MyViewHolder) holder).likesImageViewSocial.setEnabled(false);
                        ((MyViewHolder) holder).likesImageViewcountt.setVisibility(View.VISIBLE);

                        ((MyViewHolder) holder).likesImageViewcountt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // For a user_friend entry the vCard fetched is the entry's
                                    // user_id, whereas the ja branch above uses other_user_id.
                                    getvcard(other_user_friend_objectt.getString("user_id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (geinprogress.equalsIgnoreCase("Reject")) {
                        ((MyViewHolder) holder).likesImageView.setText(R.string.socialreject);
                        ((MyViewHolder) holder).likesImageView.setTypeface(null, Typeface.BOLD);
                        ((MyViewHolder) holder).likesImageViewSocial.setImageDrawable(context.getResources().getDrawable(R.drawable.blockicon));
                        ((MyViewHolder) holder).likesImageView.setEnabled(false);
                    }
                }
            }

            ((MyViewHolder) holder).likesImageViewSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The arrays are re-read from the row JSON at click time. A new request is
                        // sent only when both other_user_friend and user_friend are empty; a
                        // missing key throws and the tap does nothing.
                        if (jsonObject.getJSONArray("other_user_friend").length() == 0 && jsonObject.getJSONArray("user_friend").length() == 0) {

                            try {
                                // The row's id is passed as both id and other_user_id, with the
                                // logged-in user as user_id and Waiting as the initial status.
                                getuser_friendpost(position, jsonObject.getString("id"), jsonObject.getString("id"), LoginSessionManagement.getUserId(context), "Waiting", ((MyViewHolder) holder).likesImageViewSocial, ((MyViewHolder) holder).likesImageView, postList1, ja, globalindexposition);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (jaa.length() > 0) {
                            // An Accept/Reject dialog is built for each InProgress entry whose
                            // other_user_id is the logged-in user, that is, for each request this
                            // user received.
                            for (int u = 0; u < jaa.length(); u++) {
                                try {
                                    final JSONObject other_user_friend_objectt = jaa.getJSONObject(u);
                                    final String geinprogress = other_user_friend_objectt.getString("status");
                                    // The request record's own id, used to build the PUT url for
                                    // accepting or rejecting it.
                                    final String socialdataidd = other_user_friend_objectt.getString("id");
                                    if (geinprogress.equalsIgnoreCase("InProgress")) {
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // toggleSoftInput flips the keyboard's current visibility
                                        // rather than forcing it to show.
                                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                                        if (other_user_friend_objectt.getString("other_user_id").equalsIgnoreCase(LoginSessionManagement.getUserId(context))) {

                                            final AlertDialog dialogBuilderr = new AlertDialog.Builder(context).create();
                                            LayoutInflater inflater = LayoutInflater.from(context);
                                            @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.contactsocial, null);
                                            // requestWindowFeature must run before the dialog's
                                            // content is set and it is shown, so the title bar is
                                            // removed here, ahead of setView and show.
                                            dialogBuilderr.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            LinearLayout linearlay = (LinearLayout) dialogView.findViewById(R.id.linearlay);
                                            final CheckBox Accept = (CheckBox) dialogView.findViewById(R.id.Accept);
                                            final TextView conditiontext = (TextView) dialogView.findViewById(R.id.condition);

                                            final CheckBox Reject = (CheckBox) dialogView.findViewById(R.id.Reject);
                                            Button buttonSubmit = (Button) dialogView.findViewById(R.id.buttonSubmit);
                                            Button buttonCancel = (Button) dialogView.findViewById(R.id.buttonCancel);
                                            // Keeps the keyboard hidden while the dialog is open.
                                            dialogBuilderr.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                                            // Both branches dismiss the dialog. They differ only
                                            // in how they treat the keyboard, and a failure of the
                                            // hide call is ignored.
                                            final View.OnClickListener buttonCancelClickListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (Accept.isChecked() && Reject.isChecked()) {
                                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                                        dialogBuilderr.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                                        dialogBuilderr.dismiss();

                                                    } else {
                                                        try {
                                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            imm.hideSoftInputFromWindow(linearlay.getWindowToken(), 0);
                                                        } catch (Exception e) {

                                                        }
                                                        dialogBuilderr.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                                        dialogBuilderr.dismiss();
                                                    }
                                                }
                                            };

                                            buttonCancel.setOnClickListener(buttonCancelClickListener);
                                            // Submit acts only when exactly one box is checked. If
                                            // both or neither are checked, the condition text
                                            // appears and the dialog stays open.
                                            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    if (Accept.isChecked() && !Reject.isChecked()) {
                                                        try {
                                                            // Accept sends a PUT for this request record, with
                                                            // the row id as other_user_id and the logged-in user
                                                            // as user_id. The social icon, download icon and
                                                            // caption are passed along so the response can
                                                            // update them.
                                                            getsocialuserfriendacceptpu(position, jsonObject.getString("id"), LoginSessionManagement.getUserId(context), socialdataidd, "Accept", ((MyViewHolder) holder).likesImageViewSocial, ((MyViewHolder) holder).likesImageViewcountt, ((MyViewHolder) holder).likesImageView, jaa);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        // HIDE_IMPLICIT_ONLY hides the keyboard only if the
                                                        // user did not open it explicitly.
                                                        imm.hideSoftInputFromWindow(dialogBuilderr.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                                                        dialogBuilderr.dismiss();
                                                    } else if (Reject.isChecked() && !Accept.isChecked()) {
                                                        try {
                                                            // Reject uses the same record id and arguments as
                                                            // Accept, except for the download icon, which the
                                                            // reject path does not touch.
                                                            getsocialuserfriendrejectpu(position, jsonObject.getString("id"), LoginSessionManagement.getUserId(context), socialdataidd, "Reject", ((MyViewHolder) holder).likesImageViewSocial, ((MyViewHolder) holder).likesImageView, jaa);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        dialogBuilderr.dismiss();
                                                    } else if (Reject.isChecked() && Accept.isChecked()) {
                                                        conditiontext.setVisibility(TextView.VISIBLE);

                                                    } else {
                                                        conditiontext.setVisibility(TextView.VISIBLE);
                                                        dialogBuilderr.show();
                                                    }
                                                }
                                            });
                                            // The custom layout must be set before show for it to
                                            // appear in the dialog.
                                            dialogBuilderr.setView(dialogView);
                                            dialogBuilderr.show();
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            });


            ((MyViewHolder) holder).detailsTextVieworganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getJSONObject(0) throws on an empty other_user_friend array, so the id
                        // is recorded only for rows that have an entry there.
                        JSONObject jsonObject = list.get(position).getObject();
                        jsonObject.getJSONArray("other_user_friend").getJSONObject(0);
                        other_user_id_sociall = jsonObject.getString("id");
                    } catch (JSONException e) {
                    }
                }
            });
            ((MyViewHolder) holder).followbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The follow flag is read from the model at click time, so a follow or
                        // unfollow that finished after the bind is taken into account: "0"
                        // follows, and any other value unfollows.
                        JSONObject jsonObject = list.get(position).getObject();
                        final String other_user_id_followcount = jsonObject.getString("id");
                        String follow1 = list.get(position).getFollow();
                        if (follow1.equalsIgnoreCase("0")) {
                            followusers(other_user_id_followcount, jsonObject, position, ((MyViewHolder) holder).followbutton, follow1, ((MyViewHolder) holder).commentsCountImageViewcount, ((MyViewHolder) holder).dateImageViewcount);
                        } else {
                            unfollowusers(other_user_id_followcount, jsonObject, position, ((MyViewHolder) holder).followbutton, follow1, ((MyViewHolder) holder).commentsCountImageViewcount, ((MyViewHolder) holder).dateImageViewcount);
                        }

                    } catch (JSONException e) {
                    }
                }

            });


            ((MyViewHolder) holder).titleTextViewname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If the row has no other_user_friend key, this throws and the profile
                        // screen does not open. The avatar listener below has no such check.
                        JSONObject jsonObject = list.get(position).getObject();
                        jsonObject.getJSONArray("other_user_friend");
                        other_user_id_sociall = jsonObject.getString("id");
                        Log.e("other_id", other_user_id_sociall);

                        // ProfileImageViewData receives the tapped user's id under the extra
                        // feedstextname.
                        Intent intent = new Intent(context, ProfileImageViewData.class);
                        intent.putExtra("feedstextname", other_user_id_sociall);
                        context.startActivity(intent);


                    } catch (JSONException e) {
                    }
                }

            });


            ((MyViewHolder) holder).authorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject jsonObject = list.get(position).getObject();

                        other_user_id_sociall = jsonObject.getString("id");
                        Log.e("other_user_id", other_user_id_sociall);
                        Intent intent = new Intent(context, ProfileImageViewData.class);
                        intent.putExtra("feedstextname", other_user_id_sociall);
                        context.startActivity(intent);

                    } catch (JSONException e) {
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    // Sends a friend request with status Waiting for the row at position. On success it switches
    // the icon to pending and stores the returned request record in jaa through updateJson. Any
    // dialog already held in the field is dismissed first and replaced with a new one. That dialog
    // stays up until three seconds after a response, or closes at once on error.
    public void getuser_friendpost(final int position, final String id, final String other_user_id, final String user_id, final String statusselected, final ImageView imageViewcount, final TextView imageviewcontent, List<JSONObject> postList, final JSONArray jaa, final int globalindexposition) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // The access token is part of the url built by HowdyUtils, while the ids travel as form
        // fields from getParams.
        final String url = HowdyUtils.getuser_friendspost(LoginSessionManagement.getAccessToken(context));
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // Volley delivers responses on the main thread, so this Handler posts
                            // to the main looper. The three-second delay keeps the loading dialog
                            // on screen after the views have changed.
                            Handler handler = new Handler();
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            }, 3000);
                            Log.e("responSEOFgroupinvite", String.valueOf(response));

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // The response must carry error.code; if the error object is
                                // missing, this throws and nothing below runs. Only code 0 goes
                                // on.
                                JSONObject errorobj = jsonObject.getJSONObject("error");
                                int errorcode = errorobj.getInt("code");
                                if (errorcode == 0) {
                                    otherstatuss = jsonObject.getString("status");
                                    loggeduserid = jsonObject.getString("user_id");
                                    clickeduserid = jsonObject.getString("other_user_id");
                                    final String other_user_id = jsonObject.getString("id");
                                    String crated = jsonObject.getString("created");
                                    String modifieddata = jsonObject.getString("modified");
                                    Log.e("loggeduserid", loggeduserid);

                                    // A record with status InProgress and user_id equal to the
                                    // logged-in user is the request just sent, so the icon becomes
                                    // pending and is disabled.
                                    if (otherstatuss.equalsIgnoreCase("InProgress")) {


                                        if (loggeduserid.matches(LoginSessionManagement.getUserId(context))) {
                                            imageViewcount.setImageDrawable(context.getResources().getDrawable(R.drawable.friendchanging));
                                            imageViewcount.setEnabled(false);
                                            imageviewcontent.setText(R.string.socialpending);
                                            Log.e("calling ", "calling update");
                                            Log.e("other_user_afterclick", String.valueOf(jaa));
                                            // Stores the new record as the row's first
                                            // other_user_friend entry so that a later bind shows
                                            // pending. For example, response id 31, user 5 and
                                            // other user 9 become
                                            // {"id":"31","user_id":"5","other_user_id":"9","status":"InProgress",...}.
                                            updateJson(position, other_user_id, clickeduserid, loggeduserid, otherstatuss, modifieddata, crated, jaa);
                                        }
                                    } else {
                                        // Any status other than InProgress shows the waiting icon
                                        // and text, and the model is not updated.
                                        imageViewcount.setImageDrawable(context.getResources().getDrawable(R.drawable.friendgreen));
                                        imageviewcontent.setText(" Waiting");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog closes at once and the row stays unchanged.
                        dismissProgressDialog();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields: the row's id as other_user_id, the chosen status, and the logged-in
                // user as user_id.
                Map<String, String> params = new HashMap<>();
                params.put("other_user_id", other_user_id);
                params.put("status", statusselected);
                params.put("user_id", user_id);
                Log.e("user_friendpost", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The explicit form content type matches the url-encoded body that Volley builds
                // from getParams.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // Requests go through the application-wide queue. Right after queuing, any response cached
        // under this url key is removed from the queue's cache.
        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(url);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    // Accepts a received friend request with a PUT to the url of the request record, built from
    // socialdataid. On error code 0 with status Accept, the social icon becomes a download icon
    // that fetches the vCard of the response's user_id, and updateaccepted replaces the record in
    // jaa. Errors are only logged, and the views keep their previous state.
    public void getsocialuserfriendacceptpu(final int position, final String other_user_id, final String user_id, final String socialdataid, final String statusselected, final ImageView imageViewcount, final ImageView downloadicon, final TextView imagetext, final JSONArray jaa) {
        final String url1 = HowdyUtils.getsocialuserfriendacceptput(LoginSessionManagement.getAccessToken(context), socialdataid);
        Log.e("url socialaccept", url1);
        StringRequest postRequest = new StringRequest(Request.Method.PUT, url1,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("CONTACTCOACH", String.valueOf(response));

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject errorobj = jsonObject.getJSONObject("error");
                                int errorcode = errorobj.getInt("code");
                                if (errorcode == 0) {
                                    Log.e("datat", "status");

                                    String statusgets = jsonObject.getString("status");
                                    String loggueduserid = jsonObject.getString("user_id");
                                    clickeduserid = jsonObject.getString("other_user_id");
                                    // The response's id is the request record's id, which
                                    // updateaccepted uses to find the entry to replace in jaa.
                                    final String other_user_id = jsonObject.getString("id");
                                    String modifieddata = jsonObject.getString("modified");
                                    String crated = jsonObject.getString("created");

                                    Log.e("loggeduserid", loggueduserid);

                                    // The status check ignores case. Any status other than Accept
                                    // leaves the views as they are.
                                    if (statusgets == "Accept" || statusgets.equalsIgnoreCase("Accept")) {
                                        imageViewcount.setImageDrawable(context.getResources().getDrawable(R.drawable.downloadico));
                                        imagetext.setText(R.string.socialaccept);
                                        imageViewcount.setVisibility(View.VISIBLE);
                                        imageViewcount.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                getvcard(loggueduserid);
                                            }
                                        });
                                        // downloadicon is the separate download view, and
                                        // updateaccepted makes it visible as well.
                                        updateaccepted(position, other_user_id, clickeduserid, loggueduserid, statusgets, modifieddata, crated, jaa, imageViewcount, imagetext, downloadicon);
                                    }

                                }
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
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("other_user_id", other_user_id);
                params.put("status", statusselected);
                params.put("user_id", user_id);
                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(url1);
    }

    // Rejects a received request with a PUT to the same record url as accept; the two differ only
    // in the status field. The response is parsed without checking its error code, and a missing
    // field throws, is logged, and leaves the views unchanged. On success the icon becomes the
    // block icon and is disabled, and updatereject stores the record in jaa.
    public void getsocialuserfriendrejectpu(final int position, final String other_user_id, final String user_id, final String socialdataid, final String statusselected, final ImageView imageViewcount, final TextView imagetext, final JSONArray jaa) {
        final String url1 = HowdyUtils.getsocialuserfriendacceptput(LoginSessionManagement.getAccessToken(context), socialdataid);
        Log.e("url socialdeny", url1);
        StringRequest postRequest = new StringRequest(Request.Method.PUT, url1,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("CONTACTCOACHdeny", String.valueOf(response));

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String statussreject = jsonObject.getString("status");
                                String loggedueserid = jsonObject.getString("user_id");
                                String clickeduserid = jsonObject.getString("other_user_id");
                                final String other_user_idd = jsonObject.getString("id");
                                String createdat = jsonObject.getString("created");
                                String modifiedat = jsonObject.getString("modified");
                                imageViewcount.setImageDrawable(context.getResources().getDrawable(R.drawable.blockicon));
                                imagetext.setText(R.string.socialreject);
                                imageViewcount.setEnabled(false);

                                Log.e("loggeduserid", loggedueserid);
                                updatereject(position, loggedueserid, clickeduserid, other_user_idd, createdat, modifiedat, statussreject, imageViewcount, imagetext, jaa);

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
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("other_user_id", other_user_id);
                params.put("status", statusselected);
                params.put("user_id", user_id);
                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(url1);
    }

    // Fetches the vCard text for otheruserid with a GET and passes the body to vcard. Errors are
    // only logged, and no file is written.
    public void getvcard(String otheruserid) {
        dialog.show();
        // The dismissal is scheduled now, 500 ms after showing, regardless of when the response
        // arrives, so a slow download finishes with no dialog on screen.
        dialogdismiss();

        final String downloadUrl = HowdyUtils.getvcard(otheruserid, LoginSessionManagement.getAccessToken(context));
        Log.e("url socialdenvcard", downloadUrl);
        StringRequest postRequest = new StringRequest(Request.Method.GET, downloadUrl,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("CONTACTCOACHdeny", String.valueOf(response));
                            vcard(response);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(downloadUrl);
    }

    // Follows the row's user with a PUT to the follow url for object_id. On success it sets the
    // model's follow flag to "1", restyles the button as unfollow, and writes the returned
    // followers_count into both the row JSON and the followers TextView. For example, data
    // {"followers_count":12,"following_count":5} shows 12.
    public void followusers(final String object_id, final JSONObject jsonObject, final int i, final Button followbutton, final String follow, final TextView comment_count_ll, final TextView follow_textcountt) {


        // A local dialog shadows the field, so this request never touches the shared dialog, and
        // its dismissals close only this instance.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        final String url = HowdyUtils.follow(object_id, LoginSessionManagement.getAccessToken(context));
        Log.e("followusers", url);
        StringRequest postRequest = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            Log.e("follow response", String.valueOf(response));

                            // The dialog closes one second after the response; on error it closes
                            // at once.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 1000);

                            try {

                                JSONObject responseObject = new JSONObject(response);
                                Log.e("followresponsew", String.valueOf(responseObject));
                                // A response without data or without either count throws, is
                                // logged, and leaves the button and the flag unchanged.
                                JSONObject data = responseObject.getJSONObject("data");
                                followers_count = data.getInt("followers_count");
                                following_count = data.getInt("following_count");
                                Log.e("followers_count", String.valueOf(followers_count));
                                Log.e("following_count", String.valueOf(following_count));

                                // The model flag changes here, so the next tap on this row reads
                                // "1" and unfollows.
                                list.get(i).setFollow("1");
                                followbutton.setText(R.string.socialunfollow);
                                followbutton.setBackgroundColor(Color.RED);
                                updateJsonfollow(i, followers_count, jsonObject);

                                comment_count_ll.setText(Integer.toString(followers_count));

                                list.get(i).setFollow("1");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(url);
    }

    // Mirrors followusers. It sends a PUT to the unfollow url, and on success the flag becomes
    // "0", the button offers follow in the howdy red color, and the returned followers_count
    // replaces the row's count in the JSON and on screen.
    public void unfollowusers(final String object_id, final JSONObject jsonObject, final int i, final Button followbutton, final String follow, final TextView comment_count_ll, final TextView follow_textcountt) {

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        final String url = HowdyUtils.unfollow(object_id, LoginSessionManagement.getAccessToken(context));
        Log.e("unfollowusers", url);

        StringRequest postRequest = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            Log.e("unfollow response", String.valueOf(response));

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 1000);

                            try {

                                JSONObject responseObject = new JSONObject(response);
                                Log.e("followresponse", String.valueOf(responseObject));
                                JSONObject data = responseObject.getJSONObject("data");
                                followers_count = data.getInt("followers_count");
                                following_count = data.getInt("following_count");
                                Log.e("followcount_unfollow", String.valueOf(followers_count));
                                Log.e("foling_count_infolw", String.valueOf(following_count));


                                // The stored count is updated before the views, so a rebind after
                                // this point shows the new number.
                                updateJsonfollow(i, followers_count, jsonObject);
                                followbutton.setText(R.string.socialfollow);
                                followbutton.setBackgroundColor(context.getResources().getColor(R.color.howdy_color_red));
                                list.get(i).setFollow("0");
                                comment_count_ll.setText(Integer.toString(followers_count));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        if (error != null) {
                            Log.e("error", String.valueOf(error));
                            return;
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("contentsocialaccept", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        RequestQueue mRequestQueue = MyApplication.getInstance().getmRequestQueue();
        mRequestQueue.add(postRequest);
        mRequestQueue.getCache().remove(url);


    }

    // Appends content plus a newline to a fixed .vcf file at the root of external storage,
    // creating the file first if it is absent. The writer opens in append mode, so each call adds
    // to the same file rather than replacing it. A failed create is logged and the write is still
    // attempted.
    public void appendData(String content) {
        String extStorage = android.os.Environment.getExternalStorageDirectory().getPath();

        String path = extStorage + "/howdydosocialvcard.vcf";
        Log.e("pathhh--->", path);
        File file = new File(path);
        Log.e("filename", String.valueOf(file));
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        BufferedWriter buf;
        try {
            buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(content);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Writes content to a new file named android_<current millis>.vcf in the cache's vcf_howdy
    // folder and opens it with ACTION_VIEW as text/x-vcard. Each call makes a new file, so earlier
    // downloads stay in the cache.
    public void vcard(String content) {
        File direct = new File(context.getCacheDir() + VCF_DIRECTORY);

        if (!direct.exists()) {
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failure shows up as an IOException from the FileWriter below.
            direct.mkdirs();
        }

        String fileName = "android_" + Calendar.getInstance().getTimeInMillis() + ".vcf";

        vcfFile = new File(direct, fileName);
        try {
            FileWriter fw = new FileWriter(vcfFile);
            fw.write(content);
            fw.close();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Other apps cannot read the app's cache path directly. The FileProvider content URI
            // together with FLAG_GRANT_READ_URI_PERMISSION lets the viewing app read just this
            // file. The authority must match a provider declared in the manifest.
            intent.setDataAndType(FileProvider.getUriForFile(context, "howdy.app.com.howdy.fileprovider", vcfFile), "text/x-vcard");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }


    // Builds a request record from the response fields and stores it as the first entry of jaa. It
    // then sets jaa back as the model's other_user_friend array so later binds read it. The remove
    // calls run on a new, empty object and change nothing, so each put alone sets its key.
    // Exceptions are logged.
    public void updateJson(int position, final String other_user_id, final String clickeduserid, final String loggeduserid, final String statusselected, final String modifiedat, final String createdat, final JSONArray jaa) {
        try {
            Log.e("calling ", "calling update1");
            list.get(position).getOther_user_friend_social_jsonarrayy();
            Log.e("otheruerfriend", String.valueOf(list.get(position).getOther_user_friend_social_jsonarrayy()));
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            jsonObject.remove("id");
            jsonObject.put("id", other_user_id);
            jsonObject.remove("created");
            jsonObject.put("created", createdat);
            jsonObject.remove("modified");
            jsonObject.put("modified", modifiedat);
            jsonObject.remove("user_id");
            jsonObject.put("user_id", loggeduserid);
            jsonObject.remove("other_user_id");
            jsonObject.put("other_user_id", clickeduserid);
            jsonObject.remove("status");
            jsonObject.put("status", statusselected);
            // JSONArray.remove exists only from API 19 (KitKat). For an empty jaa, as in the
            // contact state, remove(0) does nothing and put(0, ...) then adds the record, so jaa
            // ends up with that one record on any API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                jaa.remove(0);
            }
            jaa.put(0, jsonObject);
            list.get(position).setOther_user_friend_social_jsonarrayy(jaa);
            list.get(position).getOther_user_friend_social_jsonarrayy();

            Log.e("otheruerfriendset", String.valueOf(list.get(position).getOther_user_friend_social_jsonarrayy()));
            Log.e("lotjsinarray", String.valueOf(jaa));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // The position of the friend request with this id in jaa; 0 when none has it.
    private static int indexOfRequest(JSONArray jaa, String id) throws JSONException {
        // Every entry is checked, so the last match wins. For example, ids ["5","7","7"] searched
        // for "7" give 2.
        int index = 0;
        for (int k = 0; k < jaa.length(); k++) {
            if (jaa.getJSONObject(k).optString("id").equals(id)) {
                index = k;
            }
        }
        return index;
    }

    // Replaces the accepted request's entry in jaa with a record rebuilt from the response, and
    // stores jaa as the model's user_friend array. For status Accept it also shows the download
    // icon and points it at the vCard of loggeduserid, the user_id from the accept response. For
    // example, jaa [{id 31, InProgress}] and response id 31 become [{id 31, Accept}].
    public void updateaccepted(int position, final String other_user_id, final String clickeduserid, final String loggeduserid, final String statusselected, final String modifiedat, final String createdat, final JSONArray jaa, final ImageView imageViewcount, final TextView imagetext, final ImageView downloadicon) {
        try {
            Log.e("calling ", "calling update1");
            list.get(position).getUser_friend_jsonarrayy();
            Log.e("uerfriend", String.valueOf(list.get(position).getUser_friend_jsonarrayy()));
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            jsonObject.remove("id");
            jsonObject.put("id", other_user_id);
            jsonObject.remove("created");
            jsonObject.put("created", createdat);
            jsonObject.remove("modified");
            jsonObject.put("modified", modifiedat);
            jsonObject.remove("user_id");
            jsonObject.put("user_id", loggeduserid);
            jsonObject.remove("other_user_id");
            jsonObject.put("other_user_id", clickeduserid);
            jsonObject.remove("status");
            jsonObject.put("status", statusselected);
            // put(index, ...) overwrites the entry at that index. When no entry carries the id,
            // the entry at index 0 is overwritten.
            jaa.put(indexOfRequest(jaa, other_user_id), jsonObject);
            list.get(position).setUser_friend_jsonarrayy(jaa);
            list.get(position).getUser_friend_jsonarrayy();

            if (statusselected == "Accept" || statusselected.equalsIgnoreCase("Accept")) {
                downloadicon.setVisibility(View.VISIBLE);
                downloadicon.setImageDrawable(context.getResources().getDrawable(R.drawable.downloadico));
                downloadicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getvcard(loggeduserid);
                    }
                });
                Log.e("otheruerfriendset", String.valueOf(list.get(position).getOther_user_friend_social_jsonarrayy()));
                Log.e("losinarray", String.valueOf(jaa));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Does the same storage as updateaccepted, but for a rejected request. The rebuilt record
    // replaces its entry in jaa, jaa is stored as the model's user_friend array, and a Reject
    // status sets the block icon and disables it. A JSONException here is swallowed without
    // logging.
    public void updatereject(int position, final String loggeduserid, final String clickeduserid, final String other_user_id, final String createdat, final String modifiedat, final String statusselected, final ImageView imageViewcount, final TextView imagetext, final JSONArray jaa) {
        try {
            Log.e("calling ", "calling update1");
            list.get(position).getUser_friend_jsonarrayy();
            Log.e("uerfriend", String.valueOf(list.get(position).getUser_friend_jsonarrayy()));
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            jsonObject.remove("id");
            jsonObject.put("id", other_user_id);
            jsonObject.remove("created");
            jsonObject.put("created", createdat);
            jsonObject.remove("modified");
            jsonObject.put("modified", modifiedat);
            jsonObject.remove("user_id");
            jsonObject.put("user_id", loggeduserid);
            jsonObject.remove("other_user_id");
            jsonObject.put("other_user_id", clickeduserid);
            jsonObject.remove("status");
            jsonObject.put("status", statusselected);
            jaa.put(indexOfRequest(jaa, other_user_id), jsonObject);
            list.get(position).setUser_friend_jsonarrayy(jaa);
            list.get(position).getUser_friend_jsonarrayy();

            Log.e("otheruerfriendset", String.valueOf(list.get(position).getOther_user_friend_social_jsonarrayy()));
            Log.e("losinarray", String.valueOf(jaa));

            if (statusselected == "Reject" || statusselected.equalsIgnoreCase("Reject")) {
                imageViewcount.setImageDrawable(context.getResources().getDrawable(R.drawable.blockicon));
                imagetext.setText(R.string.socialreject);
                imageViewcount.setEnabled(false);
            }

        } catch (JSONException e) {
        }


    }

    // Writes the new follower count into the row JSON and sets that JSON back on the model, so the
    // next bind of this position shows the count.
    public void updateJsonfollow(int position, int new_followers_count, final JSONObject jsonObjectNew) {
        try {

            jsonObjectNew.remove("followers_count");
            jsonObjectNew.put("followers_count", new_followers_count);
            list.get(position).setObject(jsonObjectNew);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    // Dismisses the progress dialog after half a second
    private void dialogdismiss() {
        // The dialog field is read when the delay ends, so this closes whichever dialog the field
        // holds at that moment, even one created later by getuser_friendpost.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 500);

    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type. The RecyclerView pool therefore reuses a holder
        // only for the same position and creates a new holder for each new position scrolled into
        // view.
        return position;
    }
}
