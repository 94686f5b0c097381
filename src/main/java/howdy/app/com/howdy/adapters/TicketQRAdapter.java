/*
 * Lists ticket types with their total count and an editable count of tickets still to check,
 * backed by a static list of TickeckqrcheckModel items. Each holder's TextWatcher writes edits
 * straight back into the model at the holder's current adapter position, so the static list keeps
 * what the user typed. onBindViewHolder disables and greys the field when the stored count is
 * zero.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import howdy.app.com.howdy.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class TicketQRAdapter extends RecyclerView.Adapter<TicketQRAdapter.MyViewHolder> {
    /**
     * Static, so constructing another adapter replaces the list that every instance reads and
     * writes.
     */
    public static ArrayList<TickeckqrcheckModel> editModelArrayList;
    public static ArrayList<JSONObject> itemselectedticketlistadapter;


    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_inside_total_ticket,txt_inside_t_type;

        protected EditText editText;
        protected ColorStateList defaultTextColors;
        public MyViewHolder(View itemView) {
            super(itemView);

            editText = (EditText)itemView.findViewById(R.id.txt_inside_unsold);
            defaultTextColors = editText.getTextColors();
            txt_inside_total_ticket=(TextView)itemView.findViewById(R.id.txt_inside_total_ticket);
            txt_inside_t_type=(TextView)itemView.findViewById(R.id.txt_inside_t_type);

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Also runs when onBindViewHolder calls setText, which just writes the same
                    // value back. The current adapter position, rather than a captured index,
                    // makes a recycled holder update the row it now shows.
                    editModelArrayList.get(getAdapterPosition()).setUnchecked_count(editText.getText().toString());

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
    }
    private Context context;
    public static ArrayList<JSONObject> itemselectedticketlist = new ArrayList<>();

    public TicketQRAdapter(Context ctx,ArrayList<TickeckqrcheckModel> editModelArrayList) {

        this.context = ctx;
        this.editModelArrayList = editModelArrayList;


    }

    @Override
    public TicketQRAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.qrticketlist, parent, false);
        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        // Keeps the holder most recently created.
        holder = vh;
        return vh;
    }
    MyViewHolder holder;
    @Override
    public void onBindViewHolder(TicketQRAdapter.MyViewHolder holder, int position) {


        holder.editText.setText(editModelArrayList.get(position).getUnchecked_count());
        holder.txt_inside_total_ticket.setText(editModelArrayList.get(position).getActual_count());
        holder.txt_inside_t_type.setText(editModelArrayList.get(position).getType());



        // Empty text counts as editable; otherwise the count must be a decimal integer. "0"
        // disables the field and "3" enables it with its own colours, while a non-number throws
        // NumberFormatException.
        if (!editModelArrayList.get(position).getUnchecked_count().isEmpty() && Integer.parseInt(editModelArrayList.get(position).getUnchecked_count())== 0){
            holder.editText.setEnabled(false);
            // In #339D9D9D the leading 33 is the alpha byte, 51 of 255 or about 20 percent opaque,
            // so the disabled count shows as faint grey.
            holder.editText.setTextColor(Color.parseColor("#339D9D9D"));
        }else {
            holder.editText.setEnabled(true);
            holder.editText.setTextColor(holder.defaultTextColors);
        }
    }

    @Override
    public int getItemCount() {
        return editModelArrayList.size();
    }
    /**
     * Replaces the shared static list without notifying the RecyclerView.
     */
    public void update(ArrayList<TickeckqrcheckModel> list){
        this.editModelArrayList = list;
    }

}
