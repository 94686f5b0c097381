/*
 * Shows the feed screen for one event or group. It reads its arguments into fields and embeds a
 * SocialFeedsFragment in a child container. When CommonUtils.partner_id is non-zero, it themes the
 * toolbar and icons from values stored by LoginSessionManagement. It also wires buttons that open
 * ticket payment, add a feed post, start a live broadcast, or close the host activity. The
 * arguments must be read before startFragment runs, since the child gets myValue and event_id from
 * those fields. The click listeners read the fields at click time, not at wiring time.
 */
package howdy.app.com.howdy.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.medialablk.easygifview.EasyGifView;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.FeedAdd;
import howdy.app.com.howdy.activity.Ticket_PayActivity;
import howdy.app.com.howdy.live_video.liveVideoBroadcaster.LiveVideoBroadcasterActivity;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

public class FeedsFragment extends Fragment {
    View rlyout_top;
    ImageView img_inside_title,img_inside_title_subdomain;
    RelativeLayout live_video_layout,headerlogo;
    String str_title;
    NetworkCheck cd;
    ImageView backImg;
    EasyGifView livee;
    Button event_buy_img;
    /**
     * Compared against "1" to hide the Buy button for admins; it comes straight from the
     * "is_Admin" argument.
     */
    String is_Admin;
    private Context contexT;
    TextView txt_create_event, textView_default_msg;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EasyGifView live;
    ImageView img_back_arrow;
    Toolbar toolbar;
    String event;
    boolean first = false;
    TextView txt_event_title;
    /**
     * Taken from the "private" argument. The value 2 makes the add-post button treat event_id as a
     * group id.
     */
    int myValue;
    View rlyout_topp,rlyout_topLogo;
    Button img_btn_next_event;
    ImageView feedAdImage;
    Button img_btn_next,img_button_nex;
    /**
     * Only forwarded to the ticket payment screen.
     */
    public String currency_id_event;

    LinearLayoutManager layoutManager;
    /**
     * Any non-zero value shows the Buy button to non-admins. It defaults to 0 when "is_paid" is
     * absent.
     */
    int isPaid;
    String event_id;
    String str_paid;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        contexT=getActivity();

        try {

            // getInt falls back to 0 and getString to null for missing keys. The catch only
            // matters if the arguments Bundle itself is null, which leaves every field at its
            // default.
            myValue = getArguments().getInt("private");
            event_id = getArguments().getString("event_id");
            str_title = getArguments().getString("str_title");
            isPaid = getArguments().getInt("is_paid", 0);
            is_Admin=getArguments().getString("is_Admin");
            currency_id_event = getArguments().getString("currency_id_event");
        } catch (Exception e) { e.printStackTrace(); }

        // Runs before any view lookup because it only needs the argument fields.
        startFragment();

        rlyout_top=view.findViewById(R.id.rlyout_top);
        img_inside_title=(ImageView)view.findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) view.findViewById(R.id.img_inside_title_subdomain);
        backImg=(ImageView)view.findViewById(R.id.img_back_arrow);

        txt_event_title=(TextView)view.findViewById(R.id.txt_event_title);
        txt_event_title.setText(str_title);
        img_back_arrow=(ImageView)view.findViewById(R.id.img_back_arrow);
        toolbar=(Toolbar)view.findViewById(R.id.toolbar) ;

        live_video_layout=(RelativeLayout)view.findViewById(R.id.live_video_layout);
        live_video_layout.setVisibility(View.VISIBLE);
        livee=(EasyGifView)view.findViewById(R.id.live);
        livee.setVisibility(View.VISIBLE);
        img_btn_next = (Button) view.findViewById(R.id.img_btn_next);
        img_btn_next.setVisibility(View.GONE);

        event_buy_img=(Button)view.findViewById(R.id.img_btn_next_event);
        event_buy_img.setVisibility(View.VISIBLE);
        event_buy_img.setText(R.string.Buy);
        feedAdImage=(ImageView) view.findViewById(R.id.event_add_image_plus_event);
        feedAdImage.setVisibility(View.VISIBLE);

        // A non-zero partner id swaps the default header logo for one loaded by Picasso from the
        // session's logo URL.
        if(CommonUtils.partner_id!=0){
            img_inside_title_subdomain.setVisibility(View.VISIBLE);
            img_inside_title.setVisibility(View.GONE);

            Picasso.with(getActivity())
                    .load(LoginSessionManagement.getLogoUrl(getActivity()))
                    .into(img_inside_title_subdomain);

            // Background "0" means a white toolbar with the dark back arrow. Any value other than
            // "0", "1" or "2" leaves the layout's default toolbar and arrow.
            if(LoginSessionManagement.getBackground(getContext()).equals("0")){
                toolbar.setBackgroundResource(R.color.white);
                img_back_arrow.setImageResource(R.drawable.back_arrow);

            }

            else if(LoginSessionManagement.getBackground(getContext()).equals("1")){
                // The stored theme colour must be a decimal integer string, such as "-16776961",
                // or parseInt throws a NumberFormatException. Modes "1" and "2" differ only in the
                // back arrow drawable.
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            }

            else if(LoginSessionManagement.getBackground(getContext()).equals("2")){
                toolbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
                img_back_arrow.setImageResource(R.drawable.back_arrow);
            }

            // A second check on the same background value picks the live GIF and add icon. Mode
            // "0" gets the black live GIF and the plus icon, "1" the live_icon GIF with addeditt,
            // and "2" the live_icon GIF with the plus icon.
            if(LoginSessionManagement.getBackground(contexT).equals("0")){
                livee.setGifFromResource(R.drawable.live_ic_black);
                feedAdImage.setImageDrawable( getResources().getDrawable(R.drawable.plus_icon));
            }

            else if(LoginSessionManagement.getBackground(contexT).equals("1")){
                livee.setGifFromResource(R.drawable.live_icon);
                feedAdImage.setImageDrawable( getResources().getDrawable(R.drawable.addeditt));
            }

            else if(LoginSessionManagement.getBackground(contexT).equals("2")){
                livee.setGifFromResource(R.drawable.live_icon);
                feedAdImage.setImageDrawable( getResources().getDrawable(R.drawable.plus_icon));
            }

        }else {
            // Without a partner, the fixed default look is used: the live_icon GIF, the default
            // logo, the back_arrow_icon arrow and the addeditt icon.
            livee.setGifFromResource(R.drawable.live_icon);
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
            feedAdImage.setImageDrawable( getResources().getDrawable(R.drawable.addeditt));
        }

        // is_Admin must be non-null at this point because equals is called on it. Admins never see
        // Buy. For everyone else, isPaid decides, so is_paid 1 shows it and 0 hides it.
        if(is_Admin.equals("1")){
            event_buy_img.setVisibility(View.GONE);
        }else{
            if (isPaid==0) {
                event_buy_img.setVisibility(View.GONE);
            } else {
                event_buy_img.setVisibility(View.VISIBLE);
            }
        }

        event_buy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Ticket_PayActivity.class);
                // The payment screen always gets private = 1, whatever myValue holds.
                int value = 1;
                intent.putExtra("private", value);
                intent.putExtra("event_id", event_id);
                intent.putExtra("str_title", str_title);
                intent.putExtra("is_paid", isPaid);
                intent.putExtra("backpress", "contact_frag");
                intent.putExtra("currency_id_event", currency_id_event);
                // Sets the shared CommonUtils.offline flag before the activity starts, so the
                // payment screen sees it.
                CommonUtils.offline = "2";
                startActivity(intent);
            }
        });


        feedAdImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getActivity(), FeedAdd.class);
                intent.putExtra("statusupdatefirsttime", "statusupdatefirsttime");
                intent.putExtra("user_idprofile", "0");
                intent.putExtra("private", myValue);
                // event_id must be numeric for parseInt. For example, "42" becomes 42. It is sent
                // as "group_id" when myValue is 2 and as "event_id" otherwise.
                if (myValue == 2) {
                    intent.putExtra("group_id", Integer.parseInt(event_id));
                } else {
                    intent.putExtra("event_id", Integer.parseInt(event_id));
                }
                startActivity(intent);
            }
        });


        cd = new NetworkCheck(getActivity());

        txt_create_event = (TextView) view.findViewById(R.id.txt_create_event);
        textView_default_msg=(TextView)view.findViewById(R.id.textView_default_msg);
        live_video_layout=(RelativeLayout)view.findViewById(R.id.live_video_layout);
        live_video_layout.setVisibility(View.VISIBLE);
        livee=(EasyGifView)view.findViewById(R.id.live);
        livee.setVisibility(View.VISIBLE);


        ImageView feedAdImagePlus=(ImageView) view.findViewById(R.id.event_add_image_plus);
        // The layout's other plus image is hidden, so only event_add_image_plus_event offers
        // adding a post.
        feedAdImagePlus.setVisibility(View.GONE);


        livee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The access token and CommonUtils.categoryidevent are read when the click
                // happens, so they reflect the session at that moment.
                Intent intent = new Intent(getActivity(), LiveVideoBroadcasterActivity.class);
                intent.putExtra("type","event");
                intent.putExtra("event_id", event_id);
                intent.putExtra("category_id", CommonUtils.categoryidevent);
                intent.putExtra("accesstoken", LoginSessionManagement.getAccessToken(contexT));
                startActivity(intent);
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity instead of popping a fragment.
                getActivity().finish();
            }
        });




        return view;

    }

    /**
     * Uses the child fragment manager, so the nested feed lives and dies with this fragment.
     * replace clears whatever already sits in rootLayoutFeedPrivate. commit only schedules the
     * transaction, which is why calling this from onCreateView works before the view is returned.
     */
    private void startFragment() {
        FragmentManager fragmentManager = this.getChildFragmentManager();

        Fragment fragment = new SocialFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("private", myValue);
        bundle.putString("event_id", event_id);
        fragment.setArguments(bundle);

        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.replace(R.id.rootLayoutFeedPrivate, fragment);
                fragmentTransaction.commit();
            }
        }

    }
}
