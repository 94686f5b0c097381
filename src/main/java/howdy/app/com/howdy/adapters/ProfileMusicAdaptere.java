/*
 * Placeholder card for the music and singing section. Each row hides the normal music block and
 * the main profile block and shows an alternate block with "No information provided". Only on the
 * signed-in user's own profile does it also show an add icon that opens ProfilePersonal to add a
 * music category. Items are read only for their feedstextnameid.
 */
package howdy.app.com.howdy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.ProfilePersonal;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ProfileMusicAdaptere extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    List<ProfileMusicmod> musicdata = Collections.emptyList();
    int currentPos = 0;
    public String streamurl;


    // create constructor to initialize context and data
    public ProfileMusicAdaptere(Context context, List<ProfileMusicmod> musicdata) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.musicdata = musicdata;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.profileview_page,parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // The text is fixed for every row; no other item field is shown.
        holder.category.setText("No information provided");

        // feedstextnameid must be non-null; a match with the stored user id marks the profile as
        // the viewer's own and reveals the add icon.
        if (musicdata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))){
            holder.music_add_no.setVisibility(View.VISIBLE);
        }else {
            holder.music_add_no.setVisibility(View.GONE);
        }

        // Set on every bind but reachable only while the icon is visible; it sends the same
        // add-mode extras as ProfileMusicAdapter's add icon, with no item data.
        holder.music_add_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ProfilePersonal.class);
                intent.putExtra("title","category");
                intent.putExtra("category_type","music_singing");
                intent.putExtra("profile_edit","category_add");
                intent.putExtra("register","personal");
                context.startActivity(intent);
            }
        });

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return musicdata.size();
    }



    /**
     * Swaps visibility in the shared profileview_page layout: music block musicdataa hidden,
     * alternate block musicdataae shown, main profile block hidden.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView mme,category,affliations,expert,date,textType,textPrice,
                textFishName,workdescription,worklocation,debute,rank,rankg,achieve,descr;
        TextView textstreamm;
        ImageView ivFish,music_add_no;

        RelativeLayout musicdataa,musicdataae;


        // create constructor to get widget reference
         public MyHolder(View itemView) {
            super(itemView);
            musicdataa=(RelativeLayout)itemView.findViewById(R.id.musicdataa);
            musicdataa.setVisibility(View.GONE);

            musicdataae=(RelativeLayout)itemView.findViewById(R.id.musicdataae);
            musicdataae.setVisibility(View.VISIBLE);

            RelativeLayout layoutprofile = (RelativeLayout) itemView.findViewById(R.id.layoutmain11);
            layoutprofile.setVisibility(View.GONE);
            category = (TextView) itemView.findViewById(R.id.mcatem);



            music_add_no=(ImageView) itemView.findViewById(R.id.music_add_no);

            mme=(TextView)itemView.findViewById(R.id.mme);

            // A non-zero partner_id takes the header colour from the session theme colour, which
            // must parse as a decimal integer; otherwise the default red resource is used.
            if (CommonUtils.partner_id != 0) {
                mme.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            } else {
                mme.setBackgroundResource(R.color.howdy_color_redd);
            }

        }
    }


}
