/*
 * Binds a list of Statuscommentlist comments to RecyclerView rows inflated from
 * item_message_received. Each row shows the Commented_by string with the username, the comment
 * text, and the profile image loaded by Glide. The caller owns the list: update swaps the
 * reference, and the holder's insert changes it in place.
 */
package howdy.app.com.howdy.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.Statuscommentlist;

import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before data arrives; insert
     * needs a mutable list passed through the constructor or update.
     */
    List<Statuscommentlist> data = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    public String streamurl;

    int currentPos = 0;


    // create constructor to initialize context and data
    public MessageListAdapter(Context context, List<Statuscommentlist> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message_received, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Replace the data list
    public void update(List<Statuscommentlist> arrayList) {
        // Only swaps the reference; the caller must call one of the notify methods for the rows on
        // screen to change.
        data = arrayList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Get current position of item in recyclerview to bind data and assign values from list
        MyHolder myHolder = (MyHolder) holder;
        Statuscommentlist current = data.get(position);
        int textLimit = 28;
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(textLimit);
        // The label is the localized Commented_by string, a space, then listusername.
        myHolder.textSize.setText(context.getString(R.string.Commented_by)+" "+current.listusername );
        myHolder.textType.setText(current.listcontent);
        Glide.with(context).load(current.listprofileurl).into(myHolder.ivFish);
    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the row views found once when the holder is created; onBindViewHolder writes into
     * ivFish, textSize and textType.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView textFishName;
        TextView textPrice;
        ImageView ivFish;
        TextView textSize;
        TextView textType;
        TextView textstreamm;

        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);

            ivFish = (ImageView) itemView.findViewById(R.id.image_message_profile);
            textSize = (TextView) itemView.findViewById(R.id.text_message_name);
            textType = (TextView) itemView.findViewById(R.id.text_message_body);

        }

        // Insert a new item to RecyclerView on a predefined position
        public void insert(int position, Statuscommentlist data) {
            // Adds to the adapter's list at the given position, which must be from 0 to the list
            // size, and notifies that single insertion so only that row is added on screen.
            MessageListAdapter.this.data.add(position, data);
            notifyItemInserted(position);
        }



    }
}
