/*
 * Binds a list of social feed posts, each held as a JSONObject inside a FeedsListModel, into card
 * rows that show the author, text, categories, counters and one image or one video.
 * onBindViewHolder reads the post JSON, fills the holder's views and attaches click handlers.
 * Those handlers either open other activities or call the network helpers below (like, delete,
 * block, report, like notification), which queue Volley requests on the shared application queue.
 * Response callbacks then edit the same list and JSON objects, so later binds show the new like
 * state or the shortened list.
 */
package howdy.app.com.howdy.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedComments;
import howdy.app.com.howdy.activity.FeedsDetailView;
import howdy.app.com.howdy.activity.LiveVideoplayerview;
import howdy.app.com.howdy.activity.ProfileImageViewData;
import howdy.app.com.howdy.activity.VideoPlayerView;
import howdy.app.com.howdy.fragments.SocialFeedsFragment;
import howdy.app.com.howdy.services.MyApplication;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.PlayerListener;
import tcking.github.com.giraffeplayer2.VideoView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Adapter over the FeedsListModel list held in `list`; `getItemCount` and every bind read that
 * list, so it must be non-null before the RecyclerView asks for items.
 */
public class FeedVideoListAdapter extends RecyclerView.Adapter<FeedVideoListAdapter.VideoItemHolder> {
    /**
     * The bind, count and network code below read and change `list`, never this list.
     */
    private List<VideoItem> data=new LinkedList<>();
    private ArrayList<FeedsListModel> list;
    private final Picasso picasso;
    /**
     * Replaced by the parent's context in onCreateViewHolder. All dialogs, intents and resource
     * lookups after that use the parent's context.
     */
    private Context context;
    int width;
    /**
     * One listener instance is shared by every holder's VideoView; both overridden callbacks are
     * empty, so it only provides the DefaultPlayerListener behaviour for the other events.
     */
    private PlayerListener playerListener = new DefaultPlayerListener() {
        @Override
        public void onPreparing(GiraffePlayer player) {

        }

        @Override
        public void onCompletion(GiraffePlayer player) {

        }
    };

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * after the next notify. The Picasso argument is stored, but binding uses
     * Picasso.with(context) instead.
     */
    public FeedVideoListAdapter(ArrayList<FeedsListModel> urls, Picasso picasso, Context context) {
        this.list = urls;
        this.picasso = picasso;
        this.context = context;
    }

    /**
     * Only swaps the list reference; no notify call is made here, so rows on screen keep their old
     * data until the caller triggers a refresh.
     */
    public void update(ArrayList<FeedsListModel> urls1){
        this.list=urls1;
    }
    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taking the context from the parent lets dialogs and Picasso/Glide loads use the host's
        // context rather than the one given to the constructor.
        context = parent.getContext();
        return new VideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card, parent, false));
    }

    /**
     * Fills one card from the post at `position`. Click listeners capture `feed`, `userProfile`,
     * `holder` and this `position` as they are at bind time, so after a removal, rows must be
     * rebound for their handlers to act on the right index. A missing JSON key or a runtime error
     * stops the rest of the bind, and the exception is only printed.
     */
    @Override
    public void onBindViewHolder(final VideoItemHolder holder, final int position) {
        try {
            // `feed` is the same JSONObject the model holds, so updateJson's edits to it are seen
            // by the next bind.
            final JSONObject feed = list.get(position).getObject();
            final JSONObject userProfile = feed.getJSONObject("user_profile");
            String privacy = feed.getString("privacy");

            //category block
            JSONArray eventCategories = feed.getJSONArray("event_categories");

            // Collects child category names; the top-level category name goes to catTxt instead.
            final List<String> catNames = new ArrayList<>();
            for(int i=0; i<eventCategories.length(); i++){
                JSONObject eobj = eventCategories.getJSONObject(i);
                String catname = eobj.getJSONObject("category").getString("name");
                // matches() treats category_id as a regex over the whole parent_id, which for
                // digit ids means plain equality. Example: parent_id "12", category_id "12" sets
                // catTxt to that name; parent_id "12", category_id "40" adds the name to catNames.
                // If several entries match, the last one written wins.
                if(eobj.getString("parent_id").matches(eobj.getString("category_id"))){
                    holder.catTxt.setText(catname);
                }else{
                    catNames.add(catname);
                }
            }

            // Turns the list's toString into one name per line: ["Music", "Jazz"] gives "[Music,
            // Jazz]" and then "Music\nJazz"; an empty list gives "". Brackets or ", " inside a
            // name are rewritten as well.
            final String finalSTxt = catNames.toString().replace("[","").replace("]", "").replace(", ", "\n");
            holder.subCatTxt.setText(finalSTxt);

            // Tapping the bottom bar shows the top category as the dialog title and the child
            // categories as its message, using the text already shown on the card.
            holder.likeshareLinBtm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createAlertDialog(holder.catTxt.getText().toString(), finalSTxt);
                }
            });

            //img-video mixed
            int count_num=0;

            JSONArray jsonArray1 = feed.getJSONArray("status_videos");
            JSONArray jsonArray2 = feed.getJSONArray("status_images");

            // The "More" tag appears only when the post has two or more media items in total.
            // Example: 1 video + 1 image = 2 shows it; 0 + 1 = 1 hides it.
            count_num = jsonArray1.length()+jsonArray2.length();

            if(count_num>1){
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("More");
            }else{
                holder.count.setVisibility(View.GONE);
            }


            String id = userProfile.getString("id");
            // Server text is run through Html.fromHtml, so entities and simple tags in names,
            // subject, content and counters are rendered rather than shown raw.
            holder.textprofilename.setText(Html.fromHtml(userProfile.getString("first_name")));
            holder.textstatussubject.setText(Html.fromHtml(feed.getString("subject")));
            holder.detailmesssage.setText(Html.fromHtml(feed.getString("content")));
            holder.dateandtime.setText(Html.fromHtml(feed.getString("created")));
            holder.textorganization.setText(Html.fromHtml(userProfile.getString("organization")));
            holder.likeCounterTextView.setText(Html.fromHtml(feed.getString("like_count")));
            holder.commtTextView.setText(Html.fromHtml(feed.getString("comment_count")));
            holder.vCountTextView.setText(Html.fromHtml(feed.getString("views_count_display")));

            // The block/report options menu is hidden on the signed-in user's own posts, matched
            // case-insensitively on user_id; the delete icon below uses the same test the other
            // way round.
            if(userProfile.getString("user_id").equalsIgnoreCase(LoginSessionManagement.getUserId(context))){
                holder.buttonViewOptionfeeds.setVisibility(View.GONE);

            }else{
                holder.buttonViewOptionfeeds.setVisibility(View.VISIBLE);
            }


            // liked_user 0 means the current user has not liked the post; any other value shows
            // the filled icon and puts the SmallBangView into its selected state.
            if(feed.getInt("liked_user") == 0){
                holder.likesImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ashlike));
                holder.like_img.setSelected(false);
            }
            else{
                holder.likesImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.qlike));
                holder.like_img.setSelected(true);
            }

            // Tapping the comment count does the same as tapping the comment icon, so both lead to
            // the comments screen.
            holder.commtTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.commentsCountImageView.callOnClick();
                }
            });

            // Name and avatar both open the author's profile, passing the author's user_id under
            // "feedstextname"; a missing user_id is swallowed and nothing opens.
            holder.textprofilename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(context, ProfileImageViewData.class);
                        i.putExtra("feedstextname", userProfile.getString("user_id"));
                        context.startActivity(i);
                    } catch (JSONException e) {
                    }
                }
            });
            holder.profile_urlimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent i = new Intent(context, ProfileImageViewData.class);
                        i.putExtra("feedstextname", userProfile.getString("user_id"));
                        context.startActivity(i);


                    }catch (JSONException E){
                    }
                }
            });

            // Reads the post id when tapped and hands off to likeClickUpdate with the bind-time
            // position, so the like result is written back to that list index.
            holder.likesImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String statusid = feed.getString("id");
                        likeClickUpdate(feed, position, statusid, holder.likesImageView, holder.likeCounterTextView, holder.like_img);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the comments screen for this post, passing its id as "statusidpost".
            holder.commentsCountImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(context, FeedComments.class);
                        i.putExtra("statusidpost", feed.getString("id"));
                        context.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });



            // checkin Share Image Click Listerner in the feeds text
            holder.dateImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String gettest = "https://social.example/feeds/viewstatus/" + feed.getString("id");
                        Intent textintent = new Intent(android.content.Intent.ACTION_SEND);
                        textintent.setType("text/plain");
                        textintent.putExtra(android.content.Intent.EXTRA_TEXT, gettest);
                        context.startActivity(Intent.createChooser(textintent, "Share Via"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the detail screen with the post and author fields as extras.
            // "statusupdatefirsttime" is always sent with the fixed value "statusupdateedittime".
            holder.layoutmain1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(context, FeedsDetailView.class);
                        i.putExtra("statusupdateiddetails", feed.getString("id"));
                        i.putExtra("organization", userProfile.getString("organization"));
                        i.putExtra("firstname", userProfile.getString("first_name"));
                        i.putExtra("user_idprofile",userProfile.getString("user_id"));
                        i.putExtra("statussubject", feed.getString("subject"));
                        i.putExtra("profile_urlimage", feed.getString("profile_url"));
                        i.putExtra("statusupdatefirsttime", "statusupdateedittime");
                        i.putExtra("content", feed.getString("content"));
                        i.putExtra("privacy", feed.getString("privacy"));
                        context.startActivity(i);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.buttonViewOptionfeeds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popup for posts by other users: menu1 asks to confirm a block, menu2 asks to
                    // confirm a report, and each calls its network helper only after the positive
                    // button.
                    android.widget.PopupMenu popup = new android.widget.PopupMenu(context, holder.buttonViewOptionfeeds);
                    //Inflating the Popup using xml file
                    popup.inflate(R.menu.options_menu);

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {


                                case R.id.menu1:
                                    //handle menu1 click
                                    //Block options
                                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setTitle(R.string.Feeds);
                                    alertDialog.setMessage(context.getString(R.string.alertblock));
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.block), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            try {

                                                // Sends the post id as the module id and the
                                                // author's user_id as the user to block.
                                                String blockmoduleid = feed.getString("id");
                                                String blockuserid=userProfile.getString("user_id");

                                                Log.e("moduleid feeds",blockmoduleid);
                                                Log.e("blockuserid",blockuserid);
                                                blockfeed("feeds", blockmoduleid,blockuserid, position, holder);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.show();
                                    break;
                                case R.id.menu2:
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
                                    alertDialog1.setTitle(R.string.Feeds);
                                    alertDialog1.setMessage(context.getString(R.string.alertreport));
                                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.report), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                            try {

                                                String blockmoduleid = feed.getString("id");

                                                blockreport("feeds", blockmoduleid, position, holder);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    alertDialog1.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog1.show();
                                    break;
                            }

                            // Returning false reports the menu click as not consumed; the dialogs
                            // have already been shown by then.
                            return false;
                        }
                    });

                    popup.show(); //showing popup menu
                }
            });


            // Delete icon: it is visible only on the user's own posts (see the check below), and
            // deletion runs only after the user confirms with "yes".
            holder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle(R.string.Feeds);
                    alertDialog.setMessage(context.getString(R.string.Doyouwanttodeletethepost));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            try {
                                // Passes the bind-time position and holder; deletefeed removes
                                // that index from the list and uses the holder's card for the
                                // Snackbar.
                                deletefeed(feed.getString("id"),position,holder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });



            if(userProfile.getString("user_id").equalsIgnoreCase(LoginSessionManagement.getUserId(context)))
            {
                holder.editImageView.setVisibility(View.VISIBLE);
            }else{
                holder.editImageView.setVisibility(View.GONE);
            }

            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving avatar bitmap
            // memory while dropping transparency.
            Picasso.with(context)
                    .load(feed.getString("profile_url"))
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.profile_urlimage);
            Log.e("------",list.get(position).getImage_url()+"==="+list.get(position).getVideo_url());

            // Media URLs are turned into local proxy URLs from the app's HttpProxyCacheServer, so
            // repeat loads can be served from its cache.
            HttpProxyCacheServer proxy = MyApplication.getProxy(context);

            // The media area is hidden only when both URLs are null. A video URL takes priority
            // over an image URL, so a post with both shows only the video.
            if((list.get(position).getImage_url()== null) && (list.get(position).getVideo_url()==null)){
                holder.layoutmain2.setVisibility(View.GONE);
            }else{
                holder.layoutmain2.setVisibility(View.VISIBLE);



                if(list.get(position).getVideo_url()!=null){
                    holder.imageViewfeed.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    // Keeps the full-screen video from being forced into portrait.
                    holder.videoView.getVideoInfo().setPortraitWhenFullScreen(false);
                    String url = list.get(position).getVideo_url();
                    String proxyUrl = proxy.getProxyUrl(url);
                    // The fingerprint ties the player to this adapter position, so the player can
                    // tell which row's video a player belongs to.
                    holder.videoView.setVideoPath(proxyUrl)
                            .setFingerprint(position);

                    RequestOptions options = new RequestOptions()
                            .frame(6000000);
                    // Builds the poster URL by replacing every "mp4" in the video URL with "png".
                    // Example: ".../clip.mp4" becomes ".../clip.png"; "mp4" elsewhere in the path
                    // is replaced as well. The poster is loaded through the proxy into the
                    // player's cover view.
                    String url1 = url.replace("mp4","png");
                    String proxyUrl1 = proxy.getProxyUrl(url1);


                    Glide.with(context)
                            .load(proxyUrl1)
                            .apply(new RequestOptions().placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(holder.videoView.getCoverView());
                    // CENTER_CROP fills the cover area and trims overflow instead of letterboxing
                    // the poster.
                    holder.videoView.getCoverView().setScaleType(ImageView.ScaleType.CENTER_CROP);

                        if(list.get(position).getVideo_url().length()>5){
                            if(list.get(position).getVideo_url().endsWith(".m3u8")){
                                String s = list.get(position).getVideo_url();;
                                s = s.replaceFirst("https://", "http://");
                            }
                        }

                }

                else if(list.get(position).getImage_url()!=null && (!list.get(position).getImage_url().isEmpty())){

                    // Image-only post: shows the ImageView and hides the player; Glide caches both
                    // original and transformed images on disk, with the same placeholder on load
                    // and on error.
                    holder.imageViewfeed.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.GONE);

                    String imgurl = list.get(position).getImage_url();
                    String proxyUrl1 = proxy.getProxyUrl(imgurl);

                    Glide.with(context)
                            .load(proxyUrl1)
                            .apply(new RequestOptions().placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(holder.imageViewfeed);

                }

                // Chooses the player by URL suffix: ".m3u8" streams open LiveVideoplayerview with
                // type "live", and any other URL opens VideoPlayerView. The URL is read from the
                // list when tapped, not at bind time.
                holder.viewClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(list.get(position).getVideo_url().endsWith(".m3u8") ){

                            Intent videoplay=new Intent(context,LiveVideoplayerview.class);
                            videoplay.putExtra("type","live");
                            videoplay.putExtra("url",list.get(position).getVideo_url());
                            context.startActivity(videoplay);

                        }else{
                            Intent videoplay=new Intent(context,VideoPlayerView.class);
                            videoplay.putExtra("url",list.get(position).getVideo_url());
                            context.startActivity(videoplay);
                        }

                    }
                });

            }

            // The tap overlay, volume and playback icons are set to GONE at the end of every bind,
            // whatever media the post has.
            holder.viewClick.setVisibility(View.GONE);
            holder.img_vol.setVisibility(View.GONE);
            holder.img_playback.setVisibility(View.GONE);


        }catch (JSONException e){
            e.printStackTrace();
        }catch (RuntimeException re){
            re.printStackTrace();
        }

    }

    /**
     * Ids equal positions, so after a removal the rows that follow take new ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only hands back a holder that was
     * created for the same position, and the pool never shares holders between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }





    /**
     * Caches the views of one single_card layout; every lookup happens once, in the constructor,
     * and binding only fills them.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder{
        FrameLayout frameLayout;
        final ImageView img_playback,img_vol;
        ImageView dateImageView,profile_urlimage,likesImageView,commentsCountImageView,editImageView;
        VideoView videoView;
        CardView card_view,card_viewCat,card_viewSCat;
        TextView statusupdateidlist,detailmesssage,count,textstatussubject,textorganization,dateandtime,commtTextView,textprofilename,vCountTextView,
                buttonViewOptionfeeds,catTxt,subCatTxt,likeCounterTextView;
        /**
         * Not read or set anywhere in this adapter.
         */
        boolean isMuted;
        TextView name,url;
        SmallBangView like_img;
        RelativeLayout layoutmain1;
        LinearLayout layoutmain2,likeshareLinBtm;
        View viewClick;
        ImageView imageViewfeed;

        /**
         * The video view may be absent from the layout, so the shared listener is attached only
         * when it is found.
         */
        public VideoItemHolder(View itemView) {
            super(itemView);
            videoView=(VideoView) itemView.findViewById(R.id.video_view);
            if (videoView != null) {
                videoView.setPlayerListener(playerListener);
            }
            buttonViewOptionfeeds = (TextView) itemView.findViewById(R.id.textViewOptions);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frame);
            // ButterKnife.findById does the same lookup as findViewById, with the cast written out
            // here.
            img_vol = (ImageView) ButterKnife.findById(itemView, R.id.img_vol);
            img_playback=(ImageView) ButterKnife.findById(itemView, R.id.img_playback);

            like_img=(SmallBangView) itemView.findViewById(R.id.like_img);

            layoutmain1 = (RelativeLayout) itemView.findViewById(R.id.layoutmain1);
            layoutmain2 = (LinearLayout) itemView.findViewById(R.id.layout2);


            commentsCountImageView = (ImageView) itemView.findViewById(R.id.commentsCountImageView);
            statusupdateidlist = (TextView) itemView.findViewById(R.id.statusupdateidlist);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            textstatussubject = (TextView) itemView.findViewById(R.id.statusmesssage);
            profile_urlimage = (ImageView) itemView.findViewById(R.id.authorImageView);
            textprofilename = (TextView) itemView.findViewById(R.id.titleTextView);
            textorganization = (TextView) itemView.findViewById(R.id.detailsTextView);
            likeCounterTextView = (TextView) itemView.findViewById(R.id.likeCounterTextView);
            likesImageView = (ImageView) itemView.findViewById(R.id.likesImageView);
            dateImageView = (ImageView) itemView.findViewById(R.id.dateImageView);
            dateandtime = (TextView) itemView.findViewById(R.id.dateandtime);
            commtTextView = (TextView) itemView.findViewById(R.id.commtTextView);
            detailmesssage = (TextView) itemView.findViewById(R.id.detailmesssage);
            count = (TextView) itemView.findViewById(R.id.count);
            editImageView = (ImageView) itemView.findViewById(R.id.editImageView);


            viewClick=itemView.findViewById(R.id.viewClick);

            catTxt=itemView.findViewById(R.id.catText);
            subCatTxt=itemView.findViewById(R.id.subCatText);
            likeshareLinBtm=itemView.findViewById(R.id.likeshareLinBtm);
            imageViewfeed = (ImageView) itemView.findViewById(R.id.imageViewfeed);
            buttonViewOptionfeeds = (TextView) itemView.findViewById(R.id.textViewOptions);

            vCountTextView = (TextView) itemView.findViewById(R.id.vCountTextView);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Simple holder of a name, URI and type, where type is meant to be TYPE_VIDEO (0) or
     * TYPE_COMMENT (1); the bind and network code above and below never reads it.
     */
    public static class VideoItem{
        public static final int TYPE_VIDEO = 0;
        public static final int TYPE_COMMENT = 1;
        public String name;
        public String uri;
        public int type;
    }


    // LIKE CLICK LISTENER
    public void likeClickUpdate(final JSONObject feed,final int pos, final String statusids, final ImageView ivLike, final TextView textView, final SmallBangView likeimgn){

        // Disabling the icon blocks further taps while this request is pending; the success and
        // error paths both enable it again.
        ivLike.setClickable(false);
        Log.e("like update",statusids);
        String url= HowdyUtils.apilike(LoginSessionManagement.getAccessToken(context), statusids);
        StringRequest reqGroup = new StringRequest(Request.Method.PUT, url, new
                Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("responSEOFgroupinvite", String.valueOf(response));
                            try {
                                JSONObject jresp = new JSONObject(response);
                                // Here "error" is a plain int, while the delete, block and report
                                // replies carry an "error" object with a "code". If error is not
                                // 0, the icon and count stay as they were.
                                if(jresp.getInt("error")==0){
                                    if(jresp.getString("message").equalsIgnoreCase("like")){

                                        // Writes liked_user 1 and the returned count back into the
                                        // post JSON, so scrolling away and back shows the new
                                        // state. Example: count 4 stores like_count 4 and the
                                        // counter text becomes "4".
                                        updateJson(pos, 1, jresp.getInt("count"), feed);

                                        ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.qlike));
                                        likeimgn.likeAnimation();

                                        loadnotification(statusids);

                                    }
                                    else {
                                        updateJson(pos, 0, jresp.getInt("count"), feed);
                                        ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ashlike));
                                    }

                                    // The counter is set from the reply's count in both the like
                                    // and the unlike case.
                                    textView.setText(jresp.getString("count"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ivLike.setClickable(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", String.valueOf(volleyError));}
                ivLike.setClickable(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The URL's cache entry is removed right after queuing, so no stored response for this URL
        // is left in the queue's cache.
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(reqGroup);
        queue.getCache().remove(url);
    }

    /**
     * Stores liked state `i` (1 or 0) and `likecount` in the post JSON and sets it back on the
     * model at `pos`. `pos` is the position from when the row was bound. A JSONException leaves
     * any fields written so far changed and is only printed.
     */
    public void updateJson(int pos, int i, int likecount, JSONObject feed){

        try {
            feed.remove("liked_user");
            feed.put("liked_user", i);
            feed.remove("like_count");
            feed.put("like_count", likecount);
            list.get(pos).setObject(feed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*----------------deleted feed-------------------*/
    private void deletefeed(String id, int pos, VideoItemHolder holder) {

        // A blocking progress dialog stays up until the success or error callback dismisses it.
        final ProgressDialog csProgress = new ProgressDialog(context);
        csProgress.setMessage(context.getString(R.string.loading));
        csProgress.show();

        String url= HowdyUtils.DELETE_FEED(LoginSessionManagement.getAccessToken(context), id);

        StringRequest reqGroup = new StringRequest(Request.Method.DELETE, url, new
                Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("responSEOFgroupinvite", String.valueOf(response));

                            try {
                                JSONObject jresp = new JSONObject(response);
                                JSONObject jerr=jresp.getJSONObject("error");

                                // code 0 means the server deleted the post; any other code only
                                // shows an error Snackbar and leaves the list untouched.
                                if(jerr.getInt("code")==0){

                                    Log.e("Remove----",""+list.get(pos));

                                    // The subject is read from the holder before removal so the
                                    // Snackbar can name the post.
                                    String getsubject=holder.textstatussubject.getText().toString();

                                    list.remove(pos);

                                    // When the last post is removed, the fragment's static
                                    // empty-state view is shown.
                                    if(list.size()==0){
                                        SocialFeedsFragment.rly_default_create_txt.setVisibility(View.VISIBLE);
                                    }

                                    // Besides the removal, the range change rebinds the rows from
                                    // `pos` onward, so their click handlers capture their new,
                                    // shifted positions.
                                    notifyItemRemoved(pos);
                                    notifyItemRangeChanged(pos, getItemCount());
                                    notifyDataSetChanged();

                                    // The Snackbar is anchored to the removed row's card view.
                                    Snackbar.make(holder.card_view, getsubject+" "+"removed successfully.", Snackbar.LENGTH_SHORT).show();

                                }

                                else {
                                    Snackbar.make(holder.card_view, "Error in delete..!", Snackbar.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (csProgress != null)
                        {
                            csProgress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", String.valueOf(volleyError));}
                if (csProgress != null)
                {
                    csProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        queue.add(reqGroup);
        queue.getCache().remove(url);

    }

    /*----------category dialog-----------*/
    public void createAlertDialog(String cat, String subCat){
        // Plain information dialog; its only button dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(cat);
        alertDialog.setMessage(subCat);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Reports a "like" on the post as a feed notification event. It is fire-and-forget: the reply
     * is only logged, and failures are only logged.
     */
    private void loadnotification(String statusidget) {

        String url= HowdyUtils.notificationload(statusidget,"feed","like",
                LoginSessionManagement.getAccessToken(context));
        StringRequest reqbro = new StringRequest(Request.Method.POST, url, new
                Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("responseofpreregister", String.valueOf(response));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", String.valueOf(volleyError));
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // calling back for post values
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        };
        int socketTimeout = 30000;
        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        reqbro.setShouldCache(false);
        // 30-second timeout with zero retries, so a slow server does not cause the notification to
        // be sent twice.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        reqbro.setRetryPolicy(policy);
        queue.add(reqbro);
        queue.getCache().remove(url);
    }

    /*------------------------User block---------------------*/
    private void blockfeed(String module_type, String module_id,String blockuserid, int pos, VideoItemHolder holder) {

        final ProgressDialog csProgress = new ProgressDialog(context);
        csProgress.setMessage(context.getString(R.string.loading));
        csProgress.show();

        String url= HowdyUtils.blockuser(LoginSessionManagement.getAccessToken(context), module_type, module_id,blockuserid);

        StringRequest reqGroup = new StringRequest(Request.Method.GET, url, new
                Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("responSEOFBLOCK", String.valueOf(response));

                            try {
                                JSONObject jresp = new JSONObject(response);
                                JSONObject jerr=jresp.getJSONObject("error");
                                // Only a reply with error.code 0 shows a dialog; other codes and
                                // malformed replies just dismiss the progress dialog.
                                if(jerr.getInt("code")==0) {

                                    String getemail = "";
                                    getemail=jresp.getString("message");
                                    Log.e("message", getemail);

                                    String getsubject=holder.textstatussubject.getText().toString();

                                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setTitle(R.string.Feeds);

                                    // The message is compared case-insensitively to the server's
                                    // already-blocked text; any other success message is shown as
                                    // a fresh block.
                                    if(getemail.equalsIgnoreCase("Feeds user already blocked")){
                                        alertDialog.setMessage(context.getString(R.string.Useralreadyblocked));
                                    }
                                    else{
                                        alertDialog.setMessage(context.getString(R.string.Userblockedsuccessfully));
                                    }

                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    });

                                    alertDialog.show();

                            }

                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (csProgress != null)
                        {
                            csProgress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", String.valueOf(volleyError));}
                if (csProgress != null)
                {
                    csProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        int socketTimeout = 30000;

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();

        // Caching is off and retries are zero, so the block request is sent once per confirm tap.
        reqGroup.setShouldCache(false);

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        reqGroup.setRetryPolicy(policy);
        queue.add(reqGroup);
        queue.getCache().remove(url);

    }
    /**
     * Reports the post for the "feeds" module via a GET, with the same progress dialog, zero
     * retries and 30-second timeout as blockfeed. On error.code 0 it shows a single fixed
     * confirmation whatever the message says; `pos` and the subject read from the holder play no
     * part in the result.
     */
    private void blockreport(String module_type, String module_id, int pos, VideoItemHolder holder) {

        final ProgressDialog csProgress = new ProgressDialog(context);
        csProgress.setMessage(context.getString(R.string.loading));
        csProgress.show();

        String url= HowdyUtils.report(LoginSessionManagement.getAccessToken(context), module_id, module_type);

        StringRequest reqGroup = new StringRequest(Request.Method.GET, url, new
                Response.Listener<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.e("responSEOFBLOCK", String.valueOf(response));

                            try {
                                JSONObject jresp = new JSONObject(response);
                                JSONObject jerr=jresp.getJSONObject("error");
                                if(jerr.getInt("code")==0) {

                                    String getemail = "";
                                    getemail=jresp.getString("message");
                                    Log.e("message", getemail);

                                    String getsubject=holder.textstatussubject.getText().toString();

                                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setTitle(R.string.Feeds);

                                    // The confirmation text comes from resources; the server's
                                    // message is only logged.
                                    alertDialog.setMessage(context.getString(R.string.report_submit_g));

                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                        }
                                    });

                                    alertDialog.show();

                                }

                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (csProgress != null)
                        {
                            csProgress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Log.e("error", String.valueOf(volleyError));}
                if (csProgress != null)
                {
                    csProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        int socketTimeout = 30000;

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();

        reqGroup.setShouldCache(false);

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        reqGroup.setRetryPolicy(policy);
        queue.add(reqGroup);
        queue.getCache().remove(url);

    }


}
