/*
 * Loads one post from the server and shows it again each time the screen comes back. onCreate
 * reads the post id, author id, opening mode and privacy from the intent, fills the header from
 * the feed list's extras when they are present, and wires the clicks. onResume calls
 * viewStatusUpdate, whose answer goes through showPost: it refills every view, replaces the author
 * id and privacy with the server's values and rebuilds the media list. likeClickUpdate toggles the
 * like on the server and shows the count it sends back. onBackPressed closes the photo overlay or
 * the player before leaving.
 */
package howdy.app.com.howdy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.FeedsDetailAdapter;
import howdy.app.com.howdy.adapters.FeedsDetailModel;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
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

import tcking.github.com.giraffeplayer2.PlayerManager;

/**
 * One feed post: its author, text, photos and videos (FeedsDetailAdapter, a tapped photo opens full size
 * in photoLayoutD), its like, comment and view counts, and for its author the edit (FeedAdd in edit mode,
 * which finishes this screen when it has saved).
 */
public class FeedsDetailView extends HowdyAppCompatActivity {

    /**
     * Static, so they can be reached without an instance of this screen; each onCreate overwrites
     * them with the newest screen's views.
     */
    public static Activity activity;
    public static RelativeLayout photoLayoutD;
    public static PhotoView photoViewD;

    /**
     * statusid keys every request from this screen. user_idprofile and privacy start as intent
     * extras and are replaced by the server's values in showPost. statusupdate decides whether the
     * author may edit.
     */
    String statusid, user_idprofile, statusupdate, privacy;
    ImageView authorImageView, editImageView, likesImageView, commentsCountImageView;
    TextView titleTextView, detailsTextView, dateandtime, statusmesssage, detailmesssage, likeCounterTextView, commtTextView, vCountTextView;
    RecyclerView recyclerView;
    FeedsDetailAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built before the post loads; showPost builds a new list
     * and hands it over.
     */
    List<FeedsDetailModel> mediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_detail_view);

        activity = this;

        Intent intent = getIntent();
        statusid = intent.getStringExtra("statusupdateiddetails");
        user_idprofile = intent.getStringExtra("user_idprofile");
        statusupdate = intent.getStringExtra("statusupdatefirsttime");
        privacy = intent.getStringExtra("privacy");

        authorImageView = (ImageView) findViewById(R.id.authorImageView);
        editImageView = (ImageView) findViewById(R.id.editImageView);
        likesImageView = (ImageView) findViewById(R.id.likesImageView);
        commentsCountImageView = (ImageView) findViewById(R.id.commentsCountImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        detailsTextView = (TextView) findViewById(R.id.detailsTextView);
        dateandtime = (TextView) findViewById(R.id.dateandtime);
        statusmesssage = (TextView) findViewById(R.id.statusmesssage);
        detailmesssage = (TextView) findViewById(R.id.detailmesssage);
        likeCounterTextView = (TextView) findViewById(R.id.likeCounterTextView);
        commtTextView = (TextView) findViewById(R.id.commtTextView);
        vCountTextView = (TextView) findViewById(R.id.vCountTextView);
        photoLayoutD = (RelativeLayout) findViewById(R.id.photoLayoutD);
        photoViewD = (PhotoView) findViewById(R.id.photoViewD);

        // what the feed list already knows, until the post itself has loaded
        if (intent.getStringExtra("firstname") != null) {
            // Html.fromHtml renders markup and entities in these texts; showPost uses the same
            // call when it refills them.
            titleTextView.setText(Html.fromHtml(intent.getStringExtra("firstname")));
            detailsTextView.setText(Html.fromHtml(intent.getStringExtra("organization")));
            statusmesssage.setText(Html.fromHtml(intent.getStringExtra("statussubject")));
            detailmesssage.setText(Html.fromHtml(intent.getStringExtra("content")));
            Picasso.with(this)
                    .load(intent.getStringExtra("profile_urlimage"))
                    .config(Bitmap.Config.RGB_565)
                    .into(authorImageView);
        }

        recyclerView = (RecyclerView) findViewById(R.id.feedsdetailrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Built over the still-empty mediaList; showPost later passes the loaded list through
        // update.
        mAdapter = new FeedsDetailAdapter(mediaList, Picasso.with(this), this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.photoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoLayoutD.setVisibility(View.GONE);
            }
        });

        likesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeClickUpdate();
            }
        });

        commentsCountImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments open on their own screen, keyed by the post id under the extra
                // statusidpost.
                Intent i = new Intent(FeedsDetailView.this, FeedComments.class);
                i.putExtra("statusidpost", statusid);
                startActivity(i);
            }
        });

        commtTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count does exactly what tapping the comment icon does.
                commentsCountImageView.callOnClick();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FeedsDetailView.this, FeedAdd.class);
                i.putExtra("statusupdateiddetails", statusid);
                i.putExtra("statusupdatefirsttime", statusupdate);
                i.putExtra("user_idprofile", user_idprofile);
                // privacy is parsed at click time, so after showPost has run it is the server's
                // value; a non-numeric string would throw NumberFormatException.
                i.putExtra("private", Integer.parseInt(privacy));
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume fills the screen on first open and refreshes counts and media
        // after FeedComments or FeedAdd return.
        viewStatusUpdate();
    }

    /** Loads the post with its media and counts (statusupdate/view/{id}/all). */
    public void viewStatusUpdate() {
        // A new dialog for each load; both the success and the error listener dismiss it.
        final ProgressDialog csprogress = new ProgressDialog(this);
        csprogress.setMessage(getString(R.string.loading));
        csprogress.show();
        String url = HowdyUtils.getStatusUpdateView(LoginSessionManagement.getAccessToken(getApplicationContext()), statusid);
        Log.e("statusupdateview", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("resstatusupdateview", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success is error.code 0 inside an error object. Any other code
                                // shows the server's message and leaves the views as they were.
                                if (jsonObject.getJSONObject("error").getInt("code") == 0) {
                                    // Only the first element of data is used as the post.
                                    showPost(jsonObject.getJSONArray("data").getJSONObject(0));
                                } else {
                                    CommonUtils.toastShort(FeedsDetailView.this, jsonObject.getJSONObject("error").getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Placed after the try, so a JSON error still closes the dialog.
                        if (csprogress != null) {
                            csprogress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                if (csprogress != null) {
                    csprogress.dismiss();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(FeedsDetailView.this, url, request);
    }

    private void showPost(JSONObject feed) throws JSONException {
        JSONObject userProfile = feed.getJSONObject("user_profile");
        // Overwrites the intent's author id and privacy, so the edit check below and the edit
        // click use the server's values.
        user_idprofile = userProfile.getString("user_id");
        privacy = feed.getString("privacy");

        titleTextView.setText(Html.fromHtml(userProfile.getString("first_name")));
        detailsTextView.setText(Html.fromHtml(userProfile.getString("organization")));
        dateandtime.setText(Html.fromHtml(feed.getString("created")));
        statusmesssage.setText(Html.fromHtml(feed.getString("subject")));
        detailmesssage.setText(Html.fromHtml(feed.getString("content")));
        likeCounterTextView.setText(feed.getString("like_count"));
        commtTextView.setText(feed.getString("comment_count"));
        vCountTextView.setText(feed.getString("views_count_display"));
        // liked_user 0 means not liked and shows ashlike; any other number shows qlike.
        // likeClickUpdate sets the same two icons.
        likesImageView.setImageResource(feed.getInt("liked_user") == 0 ? R.drawable.ashlike : R.drawable.qlike);
        Picasso.with(this)
                .load(feed.getString("profile_url"))
                .config(Bitmap.Config.RGB_565)
                .into(authorImageView);

        // the author may edit the post when the feed list opened it for that
        if ("statusupdateedittime".equalsIgnoreCase(statusupdate)
                && user_idprofile.equalsIgnoreCase(LoginSessionManagement.getUserId(this))) {
            editImageView.setVisibility(View.VISIBLE);
        } else {
            editImageView.setVisibility(View.GONE);
        }

        // A fresh list on each load, so reloading on resume does not add the media twice. Videos
        // come first: 2 videos and 3 images give video rows 0 and 1 and image rows 2 to 4.
        mediaList = new ArrayList<>();
        JSONArray videos = feed.getJSONArray("status_videos");
        for (int i = 0; i < videos.length(); i++) {
            // A video row carries its URL in the second argument and null in the first; image rows
            // are the other way round.
            mediaList.add(new FeedsDetailModel(null, videos.getString(i), ""));
        }
        JSONArray images = feed.getJSONArray("status_images");
        for (int i = 0; i < images.length(); i++) {
            mediaList.add(new FeedsDetailModel(images.getString(i), null, ""));
        }
        mAdapter.update(mediaList);
        mAdapter.notifyDataSetChanged();
    }

    // LIKE CLICK LISTENER
    public void likeClickUpdate() {
        // The icon stays unclickable until an answer or an error arrives, so a second tap cannot
        // send another toggle meanwhile.
        likesImageView.setClickable(false);
        String url = HowdyUtils.apilike(LoginSessionManagement.getAccessToken(getApplicationContext()), statusid);
        StringRequest request = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("reslike", response);
                            try {
                                JSONObject jresp = new JSONObject(response);
                                // Here error is a plain number, not the object the view answer
                                // carries; a non-zero value changes nothing on screen.
                                if (jresp.getInt("error") == 0) {
                                    // The message like means the post is now liked and shows
                                    // qlike; anything else shows ashlike. count, for example 12,
                                    // replaces the counter text.
                                    if (jresp.getString("message").equalsIgnoreCase("like")) {
                                        likesImageView.setImageResource(R.drawable.qlike);
                                    } else {
                                        likesImageView.setImageResource(R.drawable.ashlike);
                                    }
                                    likeCounterTextView.setText(jresp.getString("count"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-enabled outside the try, so a parse failure does not leave the icon
                        // unclickable.
                        likesImageView.setClickable(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                likesImageView.setClickable(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        CommonUtils.timeOutError(FeedsDetailView.this, url, request);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open full-size photo, and the screen stays.
        if (photoLayoutD.getVisibility() == View.VISIBLE) {
            photoLayoutD.setVisibility(View.GONE);
            return;
        }
        // Next the player gets the key; when it handles it, this screen stays.
        if (PlayerManager.getInstance().onBackPressed()) return;
        super.onBackPressed();
        // When the screen was started with fromPush 1, leaving it also opens MainActivity.
        if (getIntent().getIntExtra("fromPush", 0) == 1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
