/*
 * Shows one video post as a page: it reads the post's URLs, ids and counts from the fragment
 * arguments, plays the video through a local caching proxy behind a shimmer placeholder, and wires
 * buttons for play/pause, like, comments, share, profile and a block/report menu. The play flag is
 * shared by the tap handler, the player listener and setUserVisibleHint, which stops playback once
 * the page is hidden. Liking sends a PUT through the app-wide Volley queue and writes the new
 * count and liked state back into the arguments, so a view rebuilt later by onCreateView shows
 * them. Blocking and reporting each ask for confirmation, show a progress dialog, send a GET and
 * then show the server's message, swapped for a localized string when it is a known one.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedComments;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.services.MyApplication;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.PlayerListener;
import tcking.github.com.giraffeplayer2.VideoView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Each instance holds one post, and all of its per-post state comes from the argument bundle,
 * which onCreateView reads again every time it builds the view.
 */
public class TubeVideoFragment extends Fragment implements Observer {

    VideoView video_view;
    TextView viewCountTex,commentCount,likeCount;
    ShimmerFrameLayout shimmerFrameLayout;
    ImageView pauseplay;
    private String videoURl;
    String coverUrl;
    private String profileURl;
    private String username1;
    ImageView comment,like,share,imageProfileView;
    private String title1;
    RelativeLayout topLayout;
    TextView buttonViewOptionfeeds;
    SmallBangView like_img;

    private int comment_count;
    private int id;
    private int user_id;
    /**
     * 1 when the current user has liked the post; any other value shows the unfilled icon.
     * likeClickUpdate keeps it in step with the arguments.
     */
    int liked_user = 0;
    int like_count = 0;
    /**
     * Shown exactly as received, so the server's formatting of the view count is kept.
     */
    String views_count = "";
    final int liked;
    final int like_cnt;

    public TubeVideoFragment() {
        liked = 0;
        like_cnt = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 0 = paused, 1 = playing
    final int[] play = {0};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_layout, container, false);

        // If there is no argument bundle, the first getString throws, the exception is logged and
        // every field keeps its default: null strings, zero counts and an empty view count. With a
        // null video URL no path is set further down.
        try {
            videoURl = getArguments().getString("videoURl");
            profileURl = getArguments().getString("profileUrl");
            username1 =getArguments().getString("username");
            title1 =getArguments().getString("title");
            id =getArguments().getInt("id");
            user_id =getArguments().getInt("user_id");
            comment_count =getArguments().getInt("comment_count");
            liked_user =getArguments().getInt("liked_user");
            like_count = getArguments().getInt("like_count");
            views_count = getArguments().getString("views_count");
            coverUrl = getArguments().getString("coverUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        shimmerFrameLayout = (ShimmerFrameLayout)view.findViewById(R.id.shimmer_view_container);

        video_view = (VideoView) view.findViewById(R.id.video_view);

       TextView username=(TextView) view.findViewById(R.id.userHandle);

        TextView title=(TextView) view.findViewById(R.id.textViewTitle);

        RelativeLayout pauseplaylay = (RelativeLayout) view
                .findViewById(R.id.pauseplayLayout);

        pauseplay = (ImageView) view
                .findViewById(R.id.pauseplayImage);

        like = (ImageView) view
                .findViewById(R.id.like);

        like_img = (SmallBangView) view
                .findViewById(R.id.like_img);

        comment = (ImageView) view
                .findViewById(R.id.comment);

        share = (ImageView) view
                .findViewById(R.id.share);

        imageProfileView = (ImageView) view
                .findViewById(R.id.imageProfileView);

        likeCount = (TextView) view
                .findViewById(R.id.likeCount);

        commentCount = (TextView) view
                .findViewById(R.id.commentCount);

        topLayout = (RelativeLayout) view
                .findViewById(R.id.topLayout);

        buttonViewOptionfeeds = (TextView) view
                .findViewById(R.id.textViewOptions);

        viewCountTex = (TextView) view
                .findViewById(R.id.viewCountTex);

        Glide.with(this.getActivity()).load(profileURl).into(imageProfileView);


        // The proxy turns the remote URL into a local one, so the stream is cached on disk while
        // it plays and is read from that cache on later plays.
        HttpProxyCacheServer proxy = MyApplication.getProxy(getActivity());

        if (videoURl != null) {
            String proxyUrl = proxy.getProxyUrl(videoURl);
            video_view.setVideoPath(proxyUrl);
        }

        // The listener has to be attached after the shimmer and the pause icon have been looked
        // up, because its callbacks change both.
        video_view.setPlayerListener(playerListener);
        username.setText(username1);
        title.setText(title1);
        viewCountTex.setText(views_count);



        RequestOptions options = new RequestOptions().frame(6000000);

        // The cover is drawn over the player until playback starts. A missing or failing cover URL
        // falls back to the same placeholder drawable, and only the decoded, resized resource is
        // kept in the disk cache.
        Glide.with(getActivity())
                .load(coverUrl)
                .apply(new RequestOptions().placeholder(R.drawable.howdy_noimg)
                        .error(R.drawable.howdy_noimg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(video_view.getCoverView());


        video_view.getVideoInfo().setPortraitWhenFullScreen(false);
        video_view.getVideoInfo().setBgColor(Color.BLACK);
        video_view.getCoverView().setBackgroundColor(getActivity().getResources().getColor(R.color.black));

        pauseplaylay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trace: play is 0, so a tap starts the player, sets 1 and hides the icon. The
                // next tap pauses, sets 0 and shows the icon again.
                if (play[0] == 0) {
                    video_view.getPlayer().start();
                    play[0] = 1;
                    pauseplay.setVisibility(View.INVISIBLE);
                } else {
                    video_view.getPlayer().pause();
                    play[0] = 0;
                    pauseplay.setVisibility(View.VISIBLE);
                }

            }
        });

        // Only a value of exactly 1 selects the filled icon, matching what likeClickUpdate writes
        // back.
        if (liked_user == 1){
            like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.qlike));
        }else {
            like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.like));
        }

        like.setOnClickListener(view1 -> {
            likeClickUpdate();
        });

        // The ints are turned into strings first, because TextView.setText(int) would treat the
        // number as a string resource id.
        likeCount.setText(like_count+"");
        commentCount.setText(comment_count+"");

        comment.setOnClickListener(v -> {

            // The comments screen receives the post id as a string under the "statusidpost" key.
            Intent intent = new Intent(getActivity(), FeedComments.class);
            intent.putExtra("statusidpost", ""+id);
            getActivity().startActivity(intent);

        });

        share.setOnClickListener(view12 -> {
            // Shares the video's remote URL as plain text, not the proxy URL, with the post title
            // as the chooser's title extra.
            String shareBody = videoURl;
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, title1);
            getActivity().startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        });


        imageProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the author's user id as a string under
                // "feedstextname".
                Intent redirect = new Intent(getActivity(), ProfileImageViewData.class);
                redirect.putExtra("feedstextname",""+user_id);
                getActivity().startActivity(redirect);
            }
        });

        username.setOnClickListener(view1 -> {
            // Tapping the name reuses the avatar's click handler, so both open the same profile.
            imageProfileView.callOnClick();
        });


        buttonViewOptionfeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is anchored to the options text. Item menu1 leads to blocking and item
                // menu2 to reporting, each behind its own confirmation dialog.
                PopupMenu popupMenu = new PopupMenu(getActivity(), buttonViewOptionfeeds);
                popupMenu.inflate(R.menu.options_menu);

                popupMenu
                        .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.menu1:

                                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setTitle(R.string.Feeds);
                                        alertDialog.setMessage(getActivity().getString(R.string.alertblock));
                                        // The network call only starts after the user confirms;
                                        // cancel just closes the dialog.
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.block), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    String feedid = String.valueOf(id);
                                                    String blockuserid = String.valueOf(user_id);
                                                    Log.e("moduleid feeds",feedid);
                                                    Log.e("blockuserid",blockuserid);
                                                    // The module name "feeds" picks the feed section on
                                                    // the server, and the post id and the author's id
                                                    // say what to block.
                                                    blockfeed("feeds", feedid, blockuserid);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                        break;

                                    case R.id.menu2:

                                        final AlertDialog alertDialog_report = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog_report.setTitle(R.string.Feeds);
                                        alertDialog_report.setMessage(getActivity().getString(R.string.alertreport));
                                        // Reporting sends only the module name and the post id,
                                        // without the author's id.
                                        alertDialog_report.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.report), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    String feedid_report = String.valueOf(id);
                                                    blockreport("feeds", feedid_report);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        alertDialog_report.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog_report.show();
                                        break;

                                }
                                return false;
                            }
                        });

                popupMenu.show();


            }
        });
        return view;
    }

    /**
     * Created along with the fragment but only attached in onCreateView, so every view its
     * callbacks touch has already been looked up when they run.
     */
    private PlayerListener playerListener = new DefaultPlayerListener() {
        @Override
        public void onPreparing(GiraffePlayer giraffePlayer) {
        }

        @Override
        public void onCompletion(GiraffePlayer giraffePlayer) {
            // Resetting the flag when playback ends makes the next tap call start again instead of
            // pause.
            play[0] = 0;
        }

        @Override
        public void onPrepared(GiraffePlayer giraffePlayer) {

            // The shimmer placeholder stays until the player is prepared, then is stopped and
            // removed from the layout.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            super.onPrepared(giraffePlayer);
        }

        @Override
        public void onLazyLoadProgress(GiraffePlayer giraffePlayer, int progress) {
            super.onLazyLoadProgress(giraffePlayer, progress);
        }

        @Override
        public void onStart(GiraffePlayer giraffePlayer) {
            // Keeps the icon in line with the player's real state, including starts and pauses
            // that did not come from the tap handler.
            pauseplay.setVisibility(View.INVISIBLE);
            super.onStart(giraffePlayer);
        }

        @Override
        public void onPause(GiraffePlayer giraffePlayer) {
            pauseplay.setVisibility(View.VISIBLE);
            super.onPause(giraffePlayer);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs whenever the page becomes visible or hidden, and it may run before onCreateView.
        // The try block covers that case, since pauseplay can still be null.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                pauseplay.setVisibility(View.VISIBLE);
            } else {
                if (video_view != null) {
                    // Hiding the page stops the player and clears the flag, so only the visible
                    // page plays. The next tap then calls start again.
                    video_view.getPlayer().stop();
                    play[0] = 0;
                    pauseplay.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a like request for this post. The server's reply decides whether the post is now liked
     * or unliked, and the local count, icon and arguments follow that reply.
     */
    public void likeClickUpdate() {
        // Blocks repeat taps while a request is in flight. Both the response and the error
        // listener make the button clickable again.
        like.setClickable(false);
        // The URL is built from the session's access token and the post id, so the request body is
        // empty.
        final String apilikes = HowdyUtils.apilike(LoginSessionManagement.getAccessToken(getActivity()),String.valueOf(id));
        StringRequest m_dataLog = new StringRequest(Request.Method.PUT, apilikes, new Response.Listener<String>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                // If the fragment has left its activity, nothing is updated, because resources and
                // arguments are reached through it.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {
                    Log.e("responSEOFgroupinvite", String.valueOf(response));
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // The like reply carries "error" as a plain integer, while the block and
                        // report replies nest it in an object with a "code" field.
                        int errorcode = jObj.getInt("error");
                        if (errorcode == 0) {

                            // Trace: with like_count 5, the reply "like" gives 6 and the filled
                            // icon, and any other message gives 4 and the unfilled icon. Either
                            // way the bundle is updated, so a rebuilt view starts from the new
                            // values.
                            if (jObj.getString("message").equalsIgnoreCase("like")){
                                like_count = like_count + 1;
                                getArguments().putInt("like_count",like_count);
                                getArguments().putInt("liked_user",1);
                                like_img.likeAnimation();
                                like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.qlike));
                            }else{
                                like_count = like_count - 1;
                                getArguments().putInt("like_count",like_count);
                                getArguments().putInt("liked_user",0);
                                like.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.like));
                            }
                            // Only a successful reply changes the shown count. A non-zero error
                            // code or bad JSON leaves the count and icon as they were.
                            likeCount.setText("" + like_count);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                like.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
                like.setClickable(true);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // The request goes on the app-wide queue, and the cache entry under the like URL is
        // removed afterwards so no stored reply is reused for it.
        RequestQueue rq = MyApplication.getInstance().getmRequestQueue();
        rq.add(m_dataLog);
        rq.getCache().remove(apilikes);
    }


    /**
     * Blocks the author of this post in the given module, then tells the user the outcome in a
     * dialog. The progress dialog is closed on success, on a server-side error code, on bad JSON
     * and on a network error.
     */
    private void blockfeed(final String moduleid, final String feedid_, final String blockuserid) {

        final ProgressDialog csprogress = new ProgressDialog(getActivity());
        csprogress.setMessage("Loading...");
        csprogress.show();

        // The URL carries the access token, module, post id and user id, so the GET needs no body
        // parameters.
        final String Feeds = HowdyUtils.blockuser(LoginSessionManagement.getAccessToken(getActivity()),moduleid, feedid_, blockuserid);
        Log.e("tubeblock",Feeds);
        StringRequest m_dataLog = new StringRequest(Request.Method.GET, Feeds, new Response.Listener<String>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responSEOFBLOCK", String.valueOf(response));
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Expects "error" to be an object with an integer "code". Only code 0
                        // leads to a dialog; any other code just closes the progress dialog.
                        JSONObject error = jObj.getJSONObject("error");
                        int errorcode = error.getInt("code");

                        if (errorcode == 0) {
                            String message = jObj.getString("message");
                            Log.e("message",message);

                            // Once the fragment is detached, no dialog can be built, so only the
                            // progress dialog is closed.
                            if (getActivity() == null) {
                                csprogress.dismiss();
                                return;
                            }
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle(R.string.Feeds);

                            // The two known English replies are shown as localized strings. Any
                            // other message is shown as the server sent it.
                            if (message.equalsIgnoreCase("Feeds user blocked successfully")){
                                alertDialog.setMessage(getActivity().getString(R.string.Userblockedsuccessfully));
                            }else if (message.equalsIgnoreCase("Feeds user already blocked")){
                                alertDialog.setMessage(getActivity().getString(R.string.Useralreadyblocked));
                            }else{
                                alertDialog.setMessage(message);
                            }

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // Closes the progress dialog on every response path, including a non-zero code or
                // a parse failure.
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        RequestQueue rq = MyApplication.getInstance().getmRequestQueue();
        // Block replies are never stored. The retry policy waits 30000 ms, makes no retries and
        // uses a backoff multiplier of 1, so a timeout goes straight to the error listener.
        m_dataLog.setShouldCache(false);
        m_dataLog.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        rq.add(m_dataLog);
        rq.getCache().remove(Feeds);

    }

    /**
     * Reports this post in the given module. It follows the same request, progress and dialog flow
     * as blockfeed, with a different URL, dialog title and known message.
     */
    private void blockreport(final String moduleid, final String feedid_) {

        final ProgressDialog csprogress = new ProgressDialog(getActivity());
        csprogress.setMessage("Loading...");
        csprogress.show();

        // The arguments are passed as token, then post id, then module name.
        final String Feeds = HowdyUtils.report(LoginSessionManagement.getAccessToken(getActivity()),feedid_, moduleid);
        StringRequest m_dataLog = new StringRequest(Request.Method.GET, Feeds, new Response.Listener<String>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("responSEOFBLOCK", String.valueOf(response));
                    try {
                        JSONObject jObj = new JSONObject(response);
                        JSONObject error = jObj.getJSONObject("error");
                        int errorcode = error.getInt("code");

                        if (errorcode == 0) {
                            String message = jObj.getString("message");
                            Log.e("message",message);

                            if (getActivity() == null) {
                                csprogress.dismiss();
                                return;
                            }
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle(R.string.Tube);

                            // Only this exact reply, ignoring case, is swapped for the localized
                            // confirmation; anything else is shown verbatim.
                            if (message.equalsIgnoreCase("Your report been submitted sucessfully. We will act on it within 24 hours")){
                                alertDialog.setMessage(getActivity().getString(R.string.YourreportbeensubmittedsuccessfullyWewillactonitwithin24hours));
                            }else{
                                alertDialog.setMessage(message);
                            }

                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        RequestQueue rq = MyApplication.getInstance().getmRequestQueue();
        // Like the block request, the report is not cached and is sent once with a 30000 ms
        // timeout.
        m_dataLog.setShouldCache(false);
        m_dataLog.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        rq.add(m_dataLog);
        rq.getCache().remove(Feeds);

    }

    @Override
    public void update(Observable observable, Object arg) {
        View rowView = getView();
    }


}
