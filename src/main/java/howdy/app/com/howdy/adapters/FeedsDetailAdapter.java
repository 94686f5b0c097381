/*
 * Shows FeedsDetailModel items in a RecyclerView, each row with a text line and a media frame that
 * holds either a video player or a Glide-loaded image. onCreateViewHolder reads the screen width
 * into a shared field just before building a holder, and the inner holder class reads that field
 * to size its frame. onBindViewHolder chooses video whenever the item's video URL is non-null and
 * otherwise falls back to the image URL. A tap on an image row loads the same image into the
 * static photo views of FeedsDetailView and makes that layout visible.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedsDetailView;

import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class FeedsDetailAdapter extends RecyclerView.Adapter<FeedsDetailAdapter.VideoItemHolder> {



    private List<FeedsDetailModel> list;
    Context context;
    int screenWidth;
    VideoView videoView;

    public FeedsDetailAdapter(List<FeedsDetailModel> listItems, Picasso picasso, Context context) {
        this.list = listItems;
        this.context = context;

    }

    /**
     * Only swaps the list reference; nothing here tells the RecyclerView to redraw, so rows
     * already bound keep their old content until they are bound again.
     */
    public void update(List<FeedsDetailModel> listItems) {
        this.list = listItems;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the VideoItemHolder constructor, which reads screenWidth through the
        // enclosing adapter; on a 1080-pixel-wide screen the frame is set to 540 pixels tall.
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statusvideoitem, parent, false);

        return new VideoItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final VideoItemHolder holder, final int position) {


        try {

            holder.tv.setText(list.get(position).getName());
            // Any non-null video URL, even an empty one, selects the video branch, and the image
            // URL is then ignored.
            if  ((list.get(position).getVideo_url() !=null))
                      {
                holder.imageViewfeed.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                holder.videoView.getVideoInfo().setPortraitWhenFullScreen(false);
                holder.videoView.setVideoPath(list.get(position).getVideo_url()).setFingerprint(position);

                holder.videoView.getCoverView().setImageResource(R.drawable.howdy_noimg);
                holder.videoView.getCoverView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (list.get(position).getVideo_url().length() > 5) {
                    list.get(position).getVideo_url().replaceFirst("https://", "http://");

                }
            } else if (list.get(position).getImage_url() != null && !list.get(position).getImage_url().isEmpty()) {
                // Reached only when there is no video URL and the image URL is non-empty; when
                // neither is present, both views keep whatever visibility they already had.
                holder.imageViewfeed.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                Glide.with(context)
                        .load(list.get(position).getImage_url())
                        .apply(new RequestOptions().placeholder(
                                R.drawable.howdy_noimg)
                                .error(R.drawable.howdy_noimg))
                        .into(holder.imageViewfeed);

            }

            // tapping an image item opens it in the full-size photo view
            holder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses a stricter length rule than the bind step: an image URL of 5 characters
                    // or fewer, such as "a.png", is still shown in the row but a tap does nothing.
                    if (list.get(position).getVideo_url() == null
                            && list.get(position).getImage_url() != null
                            && list.get(position).getImage_url()
                            .length() > 5) {
                        FeedsDetailView.photoLayoutD.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(list.get(position).getImage_url())
                                .apply(new RequestOptions().placeholder(
                                        R.drawable.howdy_noimg)
                                        .error(R.drawable.howdy_noimg))
                                .into(FeedsDetailView.photoViewD);
                    }
                }
            });




        } catch (RuntimeException e) {
            // Any runtime failure while binding, such as a null entry in the list, is only
            // printed, so the row may stay partly bound while scrolling continues.
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify slots rather than items and point at different items
        // once the list is replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position its own view type, so a holder is never
        // reused for another position and onCreateViewHolder runs at least once for every position
        // shown.
        return position;
    }


    class VideoItemHolder extends RecyclerView.ViewHolder {

        final TextView tv;
        final ImageView img_vol;
        final ImageView img_playback;
        FrameLayout frame;
        boolean isMuted;
        View viewClick;
        CardView cardViewMain;
        CardView cardViewVideo;
        VideoView videoView;
        ImageView imageViewfeed;


        public VideoItemHolder(View itemView) {
            super(itemView);
            tv = ButterKnife.findById(itemView, R.id.tv);
            img_vol = ButterKnife.findById(itemView, R.id.img_vol);
            img_playback = ButterKnife.findById(itemView, R.id.img_playback);
            frame = (FrameLayout) itemView.findViewById(R.id.frame);
            // Half the screen width recorded in onCreateViewHolder, so this depends on that field
            // being set before the holder is built.
            frame.getLayoutParams().height = screenWidth / 2;
            viewClick = itemView.findViewById(R.id.viewClick);
            cardViewMain = itemView.findViewById(R.id.card_viewMain);
            cardViewVideo = itemView.findViewById(R.id.card_viewVideo);
            videoView = itemView.findViewById(R.id.video_view);
            imageViewfeed = itemView.findViewById(R.id.imageViewfeed);
        }
    }
}
