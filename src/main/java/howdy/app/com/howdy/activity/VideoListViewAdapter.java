/*
 * Binds a list of media items to RecyclerView rows, where each row shows either an image through
 * Glide or a video in a giraffeplayer VideoView. Each row's delete icon calls deleteapi. That
 * method sends a DELETE request with the access token stored in shared preferences. When the
 * server replies with error code 0, it removes the item from the list it shares with the caller
 * and tells the RecyclerView.
 */
package howdy.app.com.howdy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Only one row layout is used. getItemViewType returns TYPE_VIDEO for every position, and
 * onCreateViewHolder ignores viewType.
 */
public class VideoListViewAdapter extends RecyclerView.Adapter<VideoListViewAdapter.VideoItemHolder> {
    /**
     * Held by reference and changed by deleteapi, so the caller's list loses deleted items too.
     */
    private final List<VideoListViewr> list;
    public Context context;
    private final Picasso picasso;
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_TEXT = 1;
    String videourl;

    public VideoListViewAdapter(List<VideoListViewr> list, Picasso picasso, Context context) {
        this.list = list;
        this.context = context;
        this.picasso = picasso;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewvideo_activity, parent, false);
            return new VideoItemHolder(view);


    }

    @Override
    public void onBindViewHolder(final VideoItemHolder holder, final int position) {
        try {
            // getI() equal to 0 means a still image. Any other value is treated as a video path.
            // Each branch hides the other view, because recycled holders may still show the
            // previous row's view.
            if (list.get(position).getI() == 0) {
                holder.imageViewfeed.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);

                Glide.with(context).load(list.get(position).getVideovie())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.howdy_noimg)
                                .error(R.drawable.howdy_noimg)

                        ).into(holder.imageViewfeed);
            } else {

                holder.imageViewfeed.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                holder.videoView.getVideoInfo().setPortraitWhenFullScreen(false);
                // Tags the player with the adapter position it was bound at.
                holder.videoView.setVideoPath( list.get(position).getVideovie()).setFingerprint(position);
                holder.videoView.getCoverView().setImageResource(R.drawable.howdy_noimg);
                holder.videoView.getCoverView().setScaleType(ImageView.ScaleType.CENTER_CROP);


            }
            // The position is read at click time, not taken from the bind-time parameter. Earlier
            // deletions shift rows, so a row bound at 5 may sit at 4 by the time it is clicked.
            // NO_POSITION means the holder is not bound to an item, so the click is ignored.
            holder.deleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    videourl = String.valueOf(list.get(current).getVideovie());

                    Log.e("videourl", videourl);
                    deleteapi(videourl, current);

                }
            });
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    @Override
    public int getItemViewType(int position) {
        return TYPE_VIDEO;
    }

    class VideoItemHolder extends RecyclerView.ViewHolder {
        final TextView tv;
        final ImageView img_vol;
        boolean isMuted;
        final ImageView img_playback;
        ImageView imageViewfeed;
        VideoView videoView;
        View viewClick;
        CardView card_view;
        ImageView deleted;

        public VideoItemHolder(View itemView) {

            super(itemView);
            tv = (TextView) ButterKnife.findById(itemView, R.id.tv);
            img_vol = (ImageView) ButterKnife.findById(itemView, R.id.img_vol);
            img_playback = (ImageView) ButterKnife.findById(itemView, R.id.img_playback);
            deleted = (ImageView) ButterKnife.findById(itemView, R.id.delete);
            viewClick = itemView.findViewById(R.id.viewClick);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            videoView = (VideoView) itemView.findViewById(R.id.video_view);
            imageViewfeed= (ImageView) itemView.findViewById(R.id.imageViewfeed);

        }
    }
    /**
     * Captures the item object before the request, because position may no longer point at it when
     * the response arrives. The token comes from the "Get_Access_Token" preferences, with "" as
     * the default when none is stored.
     */
    public void deleteapi(String videourl,final int position) {
        final VideoListViewr item = list.get(position);
        SharedPreferences preferences = context.getSharedPreferences("Get_Access_Token", 0);
        String accessToken = preferences.getString("AccessToken", "");
        String deleteVideoUrl = HowdyUtils.deletevideourl(accessToken, videourl);
        Log.e("videourlurl", deleteVideoUrl);

        /**
         * Progress dialog
         */
        final ProgressDialog csprogress = new ProgressDialog(context);
        // The dialog is dismissed after either callback, whether or not the reply parsed.
        csprogress.setMessage(context.getString(R.string.Deleting));
        csprogress.show();


        StringRequest strReq = new StringRequest(Request.Method.DELETE, deleteVideoUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String responseString) {
                if (responseString != null) {
                    try {


                        Log.e("deleteurl", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A reply without an "error" object, or without an integer "code" in it,
                        // throws JSONException. The item then stays in the list.
                        JSONObject error = jsonObject.getJSONObject("error");
                        int code = error.getInt("code");
                        if(code==0){
                        // Looks the item up again by identity and equality. If rows above it were
                        // removed meanwhile, it is found at its new index. A result of -1 means it
                        // is already gone, so nothing is changed.
                        int index = list.indexOf(item);
                        if (index >= 0) {
                        list.remove(index);

                        VideoListViewAdapter.this.notifyItemRemoved(index);
                        VideoListViewAdapter.this.notifyItemRangeRemoved(index, getItemCount());
                        // Rebinds every row after the removal, so the holders re-read their
                        // positions.
                        VideoListViewAdapter.this.notifyDataSetChanged();
                        }}

                    } catch (JSONException e) {

                        e.printStackTrace();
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

                Log.e("paramsssofstatus", "" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("Content-Type", "application/x-www-form-urlencoded");
                return params2;

            }
        };

        // Response caching is turned off for this request, and its URL's cache entry is also
        // removed after queuing.
        strReq.setShouldCache(false);

        // A 30 000 ms timeout with 0 retries means the DELETE is sent at most once. The backoff
        // multiplier has no effect without retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strReq);
        requestQueue.getCache().remove(deleteVideoUrl);


    }

}
