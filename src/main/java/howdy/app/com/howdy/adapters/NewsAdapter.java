/*
 * Displays a list of news items in a RecyclerView. Each card is inflated from news_list_item, its
 * description is rendered from HTML, and its picture is loaded with Glide. The adapter holds the
 * list reference directly, so update, onBindViewHolder and getItemCount all read the same list.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.WebviewActivity;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    /**
     * Set from the parent's measured width each time a holder is created; it is 0 if the parent
     * has not been measured yet.
     */
    int width;

    InputMethodManager inputManager;

    private ArrayList<NewsModel> list;
    private Context context;

    public NewsAdapter(ArrayList<NewsModel> list, Context context) {
        this.list = list;
        this.context = context;

    }

    /**
     * Only swaps the list reference, so the RecyclerView shows the new data only after the caller
     * notifies the adapter.
     */
    public void update(ArrayList<NewsModel> list) {
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        width = parent.getMeasuredWidth();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.description.setText(Html.fromHtml(list.get(position).getDesc()));
            // The same no-image drawable is shown while the picture loads and when the load fails.
            Glide.with(context).load(list.get(position).getImage_url())
                    .apply(new RequestOptions().error(R.drawable.howdy_no_image).placeholder(R.drawable.howdy_no_image))
                    .into(holder.imageViewfeed);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent1 = new Intent(context,WebviewActivity.class);
                }
            });

        } catch (Exception e) {
            // Any exception during binding, such as a bad position or a failed HTML parse, is
            // printed and leaves that row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView imageViewfeed;
        TextView description;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);

            imageViewfeed = (ImageView) view.findViewById(R.id.imageViewfeed);
            description = (TextView) view.findViewById(R.id.statusmesssage);
            card_view = (CardView) view.findViewById(R.id.card_view);


        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for a row at that same
        // position.
        return position;
    }


}
