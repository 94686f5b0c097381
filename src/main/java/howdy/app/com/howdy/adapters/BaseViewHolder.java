package howdy.app.com.howdy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

   /**
    * Current position of item in RecyclerView to know which item is bound.
    */
   private int mCurrentPosition;

   public BaseViewHolder(View itemView) {
      super(itemView);
   }

   /**
    * @param position current position
    *
    * item is being displayed in the screen
    * subclass can override this method to add any custom functionality
    */
   public void onBind(int position) {
      mCurrentPosition = position;

      clear();
   }

   public int getCurrentPosition() {
      return mCurrentPosition;
   }

   /**
    * clear view if previous content was displayed in recycled item
    */
   protected abstract void clear();
}
