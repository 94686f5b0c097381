/*
 * Each bind copies one TubeVideoModel into a holder: title, handle and counts as text, the like
 * icon by the liked flag, the profile picture and cover through Glide, and the video path into the
 * player view. Holders come from the inflated item layout, and ButterKnife sets their views in the
 * constructor, before any bind.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.ButterKnife;

import howdy.app.com.howdy.R;

import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * A list of Tube videos (TubeVideoModel). The view holder's fields are set by the checked-in
 * ButterKnife binding TubeVideoAdapter$ViewHolder_ViewBinding, which ButterKnife.bind finds by
 * name, so their names and types must stay as that binding assigns them.
 */
public class TubeVideoAdapter extends RecyclerView.Adapter<TubeVideoAdapter.ViewHolder> {

    private Context context;
    private List<TubeVideoModel> list;

    public TubeVideoAdapter(Context context, List<TubeVideoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tube_video, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TubeVideoModel video = list.get(position);
        holder.textViewTitle.setText(video.getTitle());
        holder.userHandle.setText(video.getUserHandle());
        // Concatenating with an empty string hands setText a String, so a numeric count shows as
        // text rather than being taken as a string resource id.
        holder.likeCount.setText(video.getLikeCount() + "");
        holder.commentCount.setText(video.getCommentCount() + "");
        // Only a liked value of exactly 1 shows the filled icon; any other value shows the plain
        // one.
        if (video.getLiked() == 1) {
            holder.like.setImageResource(R.drawable.qlike);
        } else {
            holder.like.setImageResource(R.drawable.like);
        }
        Glide.with(context).load(video.getmProfileUrl()).into(holder.imageProfileView);
        // The cover shows the placeholder while loading and the same image if loading fails; the
        // profile picture gets neither.
        Glide.with(context).load(video.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.drawable.howdy_noimg).error(R.drawable.howdy_noimg))
                .into(holder.mCover);
        if (video.getUrl() != null) {
            holder.video_view.setVideoPath(video.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are not private because the binding class in this package assigns them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView buttonViewOptionfeeds;
        TextView textViewTitle;
        TextView userHandle;
        ImageView mCover;
        ProgressBar mProgressBar;
        SmallBangView like_img;
        ImageView like;
        TextView likeCount;
        ImageView comment;
        TextView commentCount;
        ImageView share;
        ImageView imageProfileView;
        VideoView video_view;
        RelativeLayout topLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
