/*
 * Binds a profile's education entries into the shared profileview_page layout. Each row shows
 * institution, year, description and a type label, hides any of these that is empty, and gives the
 * entry's owner add and edit icons. Type codes become labels through the typen scratch field,
 * which is reset after use. The edit icon starts ProfilePersonal with the row's id and values,
 * reusing the extra keys of the dance form.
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

public class ProfileEducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    List<ProfileEdumod> edudata = Collections.emptyList();
    public String streamurl;
    int currentPos = 0;
    /**
     * Scratch label for the type code. onBindViewHolder writes it and resets it to empty once it
     * has been copied into the view.
     */
    String typen = "";
    private LayoutInflater inflater;
    private Context context;

    public ProfileEducationAdapter(Context context, List<ProfileEdumod> data)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.edudata = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.profileview_page, parent, false);

        MyHolder holder = new MyHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position)
    {
        final MyHolder holder = (MyHolder) holders;

        // Codes "1" to "4" map to School, College, Institute and Other; for example, type "2"
        // gives "College". Any other non-empty code leaves typen empty, so the type view is shown
        // but blank.
        if(edudata.get(position).type.equalsIgnoreCase("1"))
        {
            typen = "School";
        }else if(edudata.get(position).type.equalsIgnoreCase("2"))
        {
            typen = "College";
        }else if(edudata.get(position).type.equalsIgnoreCase("3"))
        {
            typen = "Institute";
        }
        else if(edudata.get(position).type.equalsIgnoreCase("4"))
        {
            typen = "Other";
        }

        // Each text field is shown only when non-empty and is otherwise cleared and hidden, so a
        // recycled row never keeps a field from its previous entry.
        if(!edudata.get(position).inst.equalsIgnoreCase("") && edudata.get(position).inst != null && !edudata.get(position).inst.isEmpty()) {
            holder.textSizee.setText(edudata.get(position).inst);
            holder.textSizee.setVisibility(View.VISIBLE);
        }else
        {
            holder.textSizee.setText("");
            holder.textSizee.setVisibility(View.GONE);
        }

        if(!edudata.get(position).year.equalsIgnoreCase("") && edudata.get(position).year != null && !edudata.get(position).year.isEmpty()) {
            holder.textTypee.setText( edudata.get(position).year);
            holder.textTypee.setVisibility(View.VISIBLE);
        }else
        {
            holder.textTypee.setText("");
            holder.textTypee.setVisibility(View.GONE);
        }

        if(!edudata.get(position).description.equalsIgnoreCase("") && edudata.get(position).description != null && !edudata.get(position).description.isEmpty()) {
            holder.worklocatione.setText(edudata.get(position).description);
            holder.worklocatione.setVisibility(View.VISIBLE);
        }else
        {
            holder.worklocatione.setText("");
            holder.worklocatione.setVisibility(View.GONE);
        }

        // The check is on the raw type code, but the text set is the mapped label from typen.
        if(!edudata.get(position).type.equalsIgnoreCase("") && edudata.get(position).type != null && !edudata.get(position).type.isEmpty()) {
            holder.workdescriptione.setText(typen);
            typen = "";
            holder.workdescriptione.setVisibility(View.VISIBLE);
        }else
        {
            holder.workdescriptione.setText("");
            holder.workdescriptione.setVisibility(View.GONE);
        }

        // The id is kept on the holder so the edit listener sends the id of the row currently
        // bound.
        holder.edudata_id = edudata.get(position).id;

        // Add and edit icons appear only when the entry's owner id equals the session user id.
        // Both are set in each branch because holders are recycled.
        if (edudata.get(position).feedstextnameid.equals(LoginSessionManagement.getUserId(context))) {
            holder.edu_add.setVisibility(View.VISIBLE);
            holder.edu_edit_img.setVisibility(View.VISIBLE);

        } else {
            holder.edu_add.setVisibility(View.GONE);
            holder.edu_edit_img.setVisibility(View.GONE);
        }

        // This add listener carries no row data and opens the education add form.
        holder.edu_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "education");
                intent.putExtra("category_type", "education");
                intent.putExtra("profile_edit", "category_add");
                intent.putExtra("register", "personal");
                context.startActivity(intent);
            }
        });

        // The extras reuse the dance form's keys with other meanings: affliations carries the
        // year, category the institution, rankg the type label and achieve the description. The
        // list element is read at tap time at the position captured in this bind.
        holder.edu_edit_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, ProfilePersonal.class);
                intent.putExtra("title", "education");
                intent.putExtra("profile_edit", "edu_edit");
                intent.putExtra("category_type", "education");
                intent.putExtra("register", "personal");
                intent.putExtra("affliations", edudata.get(position).year);
                intent.putExtra("category",edudata.get(position).inst);
                intent.putExtra("id", holder.edudata_id);
                // rankg and achieve are taken from the views, so they hold the mapped label and
                // description as shown, and are blank when the field was hidden.
                intent.putExtra("rankg",holder.workdescriptione.getText());
                intent.putExtra("achieve",holder.worklocatione.getText());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return edudata.size();
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView textPrice, date, textstreamm;
        TextView textFishName;
        ImageView ivFish;
        String edudata_id;
        RelativeLayout user_edu;

        TextView textTypee;
        TextView textSizee;
        TextView worklocatione;
        TextView workdescriptione;

        ImageView edu_add;
        ImageView edu_edit_img;
        TextView edu;

        // create constructor to get widget reference
        public MyHolder(View itemView)
        {
            super(itemView);
            user_edu = itemView.findViewById(R.id.user_edu);
            // The education block is shown and layoutmain11 is hidden. textSizee, textTypee,
            // worklocatione and workdescriptione hold the institution, year, description and type
            // label.
            user_edu.setVisibility(View.VISIBLE);

            RelativeLayout workdata = (RelativeLayout)itemView.findViewById(R.id.layoutmain11);
            workdata.setVisibility(View.GONE);

            textSizee = (TextView) itemView.findViewById(R.id.edtextnamed);
            textTypee = (TextView) itemView.findViewById(R.id.edtexttypeen);
            worklocatione = (TextView) itemView.findViewById(R.id.edworklocation);
            workdescriptione = (TextView) itemView.findViewById(R.id.eddate);

            edu_add = (ImageView) itemView.findViewById(R.id.edu_add);
            edu_edit_img = (ImageView) itemView.findViewById(R.id.edu_edit_img);

            edu =(TextView) itemView.findViewById(R.id.edu);
            // With a nonzero partner_id, the header takes the stored theme colour, which parseInt
            // must read as a decimal integer string. Otherwise the red resource is used.
            if (CommonUtils.partner_id != 0)
                edu.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(context)));
            else
                edu.setBackgroundResource(R.color.howdy_color_redd);

        }
    }
}
