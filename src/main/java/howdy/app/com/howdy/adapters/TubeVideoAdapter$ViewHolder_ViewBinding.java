/*
 * Wires the views of one TubeVideoAdapter.ViewHolder to their layout widgets and later releases
 * them. The constructor looks up each id under the given source view, casts it to the field's type
 * and stores it on the holder. unbind nulls the same fields so the holder no longer points at the
 * widgets. Calls must come in that order: bind once through the constructor, then unbind at most
 * once.
 */
package howdy.app.com.howdy.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import howdy.app.com.howdy.R;

import tcking.github.com.giraffeplayer2.VideoView;

import xyz.hanks.library.bang.SmallBangView;

public class TubeVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, and that is how a second unbind is detected.
   */
  private TubeVideoAdapter.ViewHolder target;

  @UiThread
  public TubeVideoAdapter$ViewHolder_ViewBinding(TubeVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails, naming the quoted field, if the
    // id is absent under source or the view is not of the given class. A layout missing any of
    // these fourteen ids therefore cannot be bound.
    target.buttonViewOptionfeeds = Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'buttonViewOptionfeeds'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.userHandle = Utils.findRequiredViewAsType(source, R.id.userHandle, "field 'userHandle'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.like_img = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'like_img'", SmallBangView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.imageProfileView = Utils.findRequiredViewAsType(source, R.id.imageProfileView, "field 'imageProfileView'", ImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TubeVideoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a field added to the binding
    // must be added to both places.
    target.buttonViewOptionfeeds = null;
    target.textViewTitle = null;
    target.userHandle = null;
    target.mCover = null;
    target.mProgressBar = null;
    target.like_img = null;
    target.like = null;
    target.likeCount = null;
    target.comment = null;
    target.commentCount = null;
    target.share = null;
    target.imageProfileView = null;
    target.video_view = null;
    target.topLayout = null;
  }
}
