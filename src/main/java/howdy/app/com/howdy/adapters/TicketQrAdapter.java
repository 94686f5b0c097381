/*
 * Lists a transaction's ticket types with each type's total and an editable count still to check,
 * and keeps a parallel static list holding one {ticket_id, to_check} JSON object per row.
 * onBindViewHolder fills a row from its TickeckqrcheckModel and seeds that row's slot through
 * putSelectedTicket. It then attaches a TextWatcher that replaces the slot with the edited value
 * after each change. itemselectedticketlistadapter is pointed at the same list after each update,
 * so both static fields expose the same objects. txnid, ticketidd and valuechanged are shared
 * across rows and hold what the last bound or edited row wrote.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import howdy.app.com.howdy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketQrAdapter extends RecyclerView.Adapter<TicketQrAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView authorImageView;
        Button contactcoach;
        TextView dateandtimeoccupation;
        TextView detailsTextVieworganization;
        FrameLayout frameLayout;
        RelativeLayout layoutmain1;
        LinearLayout layoutmain2;
        TextView titleTextViewname;
        TextView txt_inside_t_type,txt_inside_total_ticket;
        EditText txt_inside_unsold;
        ColorStateList defaultTextColors;
        TextView txt_inside_sold;
        Button submitpend;
        public MyViewHolder(View v) {
            super(v);

            txt_inside_t_type = (TextView) v.findViewById(R.id.txt_inside_t_type);
            txt_inside_total_ticket = (TextView) v.findViewById(R.id.txt_inside_total_ticket);
            txt_inside_unsold = (EditText) v.findViewById(R.id.txt_inside_unsold);
            defaultTextColors = txt_inside_unsold.getTextColors();
            txt_inside_sold=(TextView)v.findViewById(R.id.txt_inside_sold);
            submitpend=(Button)v.findViewById(R.id.submitpend);
        }
    }
    public static String eventdatastring;

    int index=0;
    String url;
    int r;
    public static ArrayList<JSONObject> itemselectedticketlistadapter;
    /**
     * Static, so entries persist across adapter instances; slots are indexed by adapter position,
     * and a row gets a slot only once it has been bound.
     */
    public static ArrayList<JSONObject> itemselectedticketlist = new ArrayList<>();

    JSONArray ticketsarray;
    public ArrayList<TickeckqrcheckModel> list;
    private Context context;
    int width;
    String contentcoachdata;
    String userinput;
    /**
     * Overwritten on every bind and edit, so these hold the values of the last row touched, not of
     * any particular row.
     */
    public String txnid,pending,ticketidd,valuechanged;

    InputMethodManager inputManager;

    public TicketQrAdapter(ArrayList<TickeckqrcheckModel> list, Context context ) {
        this.list=list;
        this.context= context;
    }

    public void update(ArrayList<TickeckqrcheckModel> list){
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        width  = parent.getMeasuredWidth();

            final View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qrticketlist, parent, false);
            return new MyViewHolder(v2);

    }

    int indexdata,indexdataa,codee;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        try {

            list.get(i).getJsonObject();
            txnid =list.get(i).getTxn_id();
            holder.txt_inside_t_type.setText(list.get(i).getType());
            holder.txt_inside_total_ticket.setText(list.get(i).getActual_count());
            holder.txt_inside_unsold.setText(list.get(i).getUnchecked_count());
            holder.txt_inside_unsold.setText(list.get(i).getUnchecked_count());

            // Text of the count field right after it was set from the model.
            valuechanged = holder.txt_inside_unsold.getText().toString();
            Log.e("before change", valuechanged);


            // The row index captured for the watcher, which later writes the slot at this
            // position.
            final int pos = i;
            // The result is discarded, but a total that is not an integer throws here and stops
            // the rest of the binding.
            Integer.parseInt(list.get(i).getActual_count());
            final  int validatevalueofboth = Integer.parseInt(list.get(i).getUnchecked_count());


            ticketidd=list.get(i).getTicket_id();

            Log.e("valuebeforetextchanged ", String.valueOf(itemselectedticketlistadapter));




            // A row with nothing left to check cannot be edited; the field is greyed with the same
            // colour TicketQRAdapter uses.
            if (validatevalueofboth == 0){
                holder.txt_inside_unsold.setEnabled(false);
                holder.txt_inside_unsold.setTextColor(Color.parseColor("#339D9D9D"));
            }else {
                holder.txt_inside_unsold.setEnabled(true);
                holder.txt_inside_unsold.setTextColor(holder.defaultTextColors);
            }
            try {
                ticketidd =list.get(i).getTicket_id();
                valuechanged = list.get(i).getUnchecked_count();

                Log.e("before change", valuechanged);
                 index++;
                JSONObject obj = new JSONObject();
                obj.put("ticket_id", ticketidd);
                obj.put("to_check", valuechanged);
                // Seeds this row's slot with the stored count, so the list holds a value even if
                // the user never edits it.
                putSelectedTicket(i, obj);

                itemselectedticketlistadapter = itemselectedticketlist;
                Log.e("selected valuebefore", String.valueOf(itemselectedticketlistadapter));

            } catch (org.json.JSONException e) {

            }

            // After each edit, replaces this row's slot with the text as typed, kept as a string;
            // clearing the field stores to_check as "".
            holder.txt_inside_unsold.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    valuechanged = holder.txt_inside_unsold.getText().toString();


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    valuechanged = holder.txt_inside_unsold.getText().toString();

                }

                @Override
                public void afterTextChanged(Editable s) {
                    valuechanged = holder.txt_inside_unsold.getText().toString();

                    Log.e("afterchange", valuechanged);
                    // Uses i captured from this bind, so the ticket id stays that of the row bound
                    // when the watcher was added.
                    ticketidd = list.get(i).getTicket_id();
                    if (valuechanged != null || !"".equalsIgnoreCase(valuechanged)||valuechanged != ""||!valuechanged.isEmpty()) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("ticket_id", ticketidd);
                            obj.put("to_check", valuechanged);

                            // set needs the slot to exist already, which putSelectedTicket made
                            // sure of earlier in this bind.
                            itemselectedticketlist.set(pos, obj);
                            Log.e("added r", String.valueOf(r));
                            indexdata=1;

                            itemselectedticketlistadapter = itemselectedticketlist;
                            Log.e("final listindex1", String.valueOf(itemselectedticketlistadapter));
                        } catch (org.json.JSONException e) {

                        }
                    }
                }
            });
            if (indexdata==1){
                itemselectedticketlistadapter = itemselectedticketlist;
                Log.e("final listindex1", String.valueOf(itemselectedticketlistadapter));
            }
            else {
                itemselectedticketlistadapter = itemselectedticketlist;
                Log.e("final  listindex0", String.valueOf(itemselectedticketlistadapter));
            }


        }
        catch (Exception e)
        {

        }
    }



    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public int getItemViewType(int position) {

            return position;
    }





    private boolean validationDetails(){
        if (contentcoachdata.isEmpty()){
            Toast.makeText(context,"Please Provide Some Input", Toast.LENGTH_SHORT).show();
            return  false;
        }
        return true ;
    }


    /**
     * Returns true only for a non-null string longer than six characters; seven characters pass
     * and six fail.
     */
    private boolean isValidPassword(String contentcoachdata) {
        if (contentcoachdata != null && contentcoachdata.length() > 6) {
            return true;
        }
        return false;
    }



    /**
     * Grows the list with null placeholders up to position, then stores obj there. For example,
     * size 2 and position 4 append nulls at 2, 3 and 4, then replace slot 4, giving size 5. A slot
     * that already exists is simply overwritten, and slots for rows never bound stay null.
     */
    private void putSelectedTicket(int position, JSONObject obj) {
        while (itemselectedticketlist.size() <= position) {
            itemselectedticketlist.add(null);
        }
        itemselectedticketlist.set(position, obj);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }








}
