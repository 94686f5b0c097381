/*
 * Lets the user choose who may post in a new community group, in four areas: discussion, wishes,
 * jobs and ask. Each area has a pair of all/admin text toggles. It also styles the header for
 * partner or default branding. onCreate reads the group type from the launching intent into static
 * fields and labels the action button Save or Next. It then attaches a click listener to every
 * toggle; each listener writes a "0"/"1" string flag and restyles both options of its pair.
 * Default selections come from clicks posted on the four admin options, which run only after
 * onCreate has attached the listeners.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

public class CommunityAdd extends AppCompatActivity {

    Button img_btn_next;
    RelativeLayout headerlogo;
    ImageView img_inside_title;
    ImageView img_inside_title_subdomain;
    ImageView img_back_arrow;
    View rlyout_top;

    /**
     * Static, so the values read from the most recent launching intent stay readable from other
     * classes and from later instances until the next launch overwrites them.
     */
    public static String free_group;
    public static String class_group;

    /**
     * One all/admin pair of toggles per posting area; each pair behaves as a two-way choice, with
     * exactly one option styled as selected after a click.
     */
    TextView tv_add_group_event_who_can_post_all_discussion, tv_add_group_event_who_can_post_admin_discussion;
    TextView tv_add_group_event_who_can_post_all_wishes, tv_add_group_event_who_can_post_admin_wishes,
            tv_add_group_event_who_can_post_all_jobs, tv_add_group_event_who_can_post_admin_jobs,
            tv_add_group_event_who_can_post_all_ask,
            tv_add_group_event_who_can_post_admin_ask;

    /**
     * Discussion flag: "1" when the all option is chosen, "0" for admin. It stays empty until a
     * click sets it.
     */
    String str_can_guest_invite_others_discussion = "";
    /**
     * The wishes, ask and jobs flags use the opposite encoding from discussion: "1" means the
     * admin option is selected and "0" the all option.
     */
    String admin_wishes = "";
    String admin_ask  = "";
    String admin_jobs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_add);

        tv_add_group_event_who_can_post_all_discussion = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_discussion);
        tv_add_group_event_who_can_post_admin_discussion = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_discussion);

        tv_add_group_event_who_can_post_all_wishes = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_wishes);
        tv_add_group_event_who_can_post_admin_wishes = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_wishes);

        tv_add_group_event_who_can_post_all_jobs = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_jobs);
        tv_add_group_event_who_can_post_admin_jobs = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_jobs);

        tv_add_group_event_who_can_post_all_ask = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_all_ask);
        tv_add_group_event_who_can_post_admin_ask = (TextView) findViewById(R.id.tv_add_group_event_who_can_post_admin_ask);

        rlyout_top = findViewById(R.id.rlyout_top);
        headerlogo = (RelativeLayout) findViewById(R.id.headerlogo);
        img_inside_title = (ImageView) findViewById(R.id.header_logo);
        img_inside_title_subdomain = (ImageView) findViewById(R.id.img_inside_title_subdomain);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        img_btn_next = (Button) findViewById(R.id.img_btn_next);
        // Set to Next here; the text is overwritten below once the group type is known.
        img_btn_next.setText(getResources().getString(R.string.next));
        Intent intent = getIntent();
        // Log.e throws NullPointerException when its message is null, so logging a missing extra
        // lands in this catch.
        try {
            free_group = intent.getStringExtra("free_group");
            // class_group is filled from the crated_msg extra, not from a key matching its own
            // name.
            class_group = intent.getStringExtra("crated_msg");
            Log.e("free_group",free_group);
            Log.e("class_group",class_group);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The comparison is exact and case-sensitive: only "free group" gives Save, while "Free
        // Group" or any other value gives Next. Both branches leave the button visible.
        if (free_group.equals("free group")) {
            img_btn_next.setText(R.string.save);
            img_btn_next.setVisibility(View.VISIBLE);
        } else {
            img_btn_next.setText(R.string.next);
            img_btn_next.setVisibility(View.VISIBLE);
        }
        // A non-zero partner_id switches to partner branding. The logo is loaded from the URL
        // stored in the login session, and the button takes the session theme color.
        if (CommonUtils.partner_id != 0) {
            img_inside_title.setVisibility(View.VISIBLE);

            Picasso.with(getApplicationContext()).load(LoginSessionManagement.getLogoUrl(getApplicationContext())).into(img_inside_title);
            img_back_arrow.setImageResource(R.drawable.back_arrow);
            // The theme color is stored as a decimal string and parsed to an ARGB int. For
            // example, "-16777216" parses to 0xFF000000, opaque black. A hex string such as
            // "#000000" would make parseInt throw NumberFormatException, so the stored value must
            // be decimal.
            img_btn_next.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
            String logo_url = "";
            Log.e("logo_url", logo_url);

        } else {

            // Default branding keeps the logo view visible but loads no image into it, and uses
            // the default back icon instead of the partner one.
            img_inside_title.setVisibility(View.VISIBLE);
            img_back_arrow.setImageResource(R.drawable.back_arrow_icon);
        }

        // The click is posted, even with only a 1 ms delay, so it runs on the main thread after
        // onCreate returns, when every listener below is attached. Calling performClick directly
        // here would run before any listener exists and set no flag. Together the four posts
        // select admin in every pair by default, which leaves discussion at "0" and the other
        // three flags at "1".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_discussion.performClick();
            }
        }, 1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_wishes.performClick();
            }
        }, 1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_jobs.performClick();
            }
        }, 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_add_group_event_who_can_post_admin_ask.performClick();
            }
        }, 1);

        // Selecting all for discussion fills that option and outlines admin. Under partner
        // branding, admin's text takes the theme color; otherwise it takes the textcolordomain
        // color resource.
        tv_add_group_event_who_can_post_all_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_can_guest_invite_others_discussion = "1";
                tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_discussion.setTextColor(Color.parseColor("#ffffff"));

                tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.linear_border_grey_curved);

                if (CommonUtils.partner_id != 0) {
                    // setBackgroundColor leaves a flat background of the theme color in place of
                    // the drawable set a few lines above, so partner branding does not keep that
                    // drawable.
                    tv_add_group_event_who_can_post_all_discussion.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_admin_discussion.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                } else {
                    // This branch re-applies the same drawable already set above. The two branches
                    // differ in the unselected option's text color and in the selected option's
                    // background.
                    tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_discussion.setTextColor(getResources().getColor(R.color.textcolordomain));
                }
            }
        });

        // Mirror of the all handler: admin becomes the filled option, all becomes outlined, and
        // the flag becomes "0".
        tv_add_group_event_who_can_post_admin_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_can_guest_invite_others_discussion = "0";
                tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_discussion.setTextColor(Color.parseColor("#ffffff"));


                tv_add_group_event_who_can_post_all_discussion.setBackgroundResource(R.drawable.linear_border_grey_curved);


                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_discussion.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_all_discussion.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));


                } else {
                    tv_add_group_event_who_can_post_admin_discussion.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_all_discussion.setTextColor(getResources().getColor(R.color.textcolordomain));

                }
            }
        });


        // Wishes admin handler. Unlike discussion, the default-branding text color for the
        // unselected option is the literal #003f77 rather than a color resource.
        tv_add_group_event_who_can_post_admin_wishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_wishes = "1";
                tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#FFFFFF"));


                tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.linear_border_grey_curved);


                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_wishes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));


                    tv_add_group_event_who_can_post_all_wishes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);

                    // #003f77 is parsed here on each click. Under partner branding the same text
                    // instead gets the session theme color.
                    tv_add_group_event_who_can_post_all_wishes.setTextColor(Color.parseColor("#003f77"));

                }
            }
        });


        // Selecting all for wishes first resets admin to the outlined style with #003f77 text.
        // Under partner branding, the branch below then overrides that text with the theme color.
        tv_add_group_event_who_can_post_all_wishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_wishes = "0";
                tv_add_group_event_who_can_post_admin_wishes.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#003f77"));

                tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_wishes.setTextColor(Color.parseColor("#FFFFFF"));


                if (CommonUtils.partner_id != 0){
                    // The selected option takes the theme color as its background, replacing the
                    // fill drawable set just above.
                    tv_add_group_event_who_can_post_all_wishes.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_admin_wishes.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                }else {
                    tv_add_group_event_who_can_post_all_wishes.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_wishes.setTextColor(Color.parseColor("#003f77"));

                }


            }
        });


        // The jobs pair follows the wishes pattern: admin sets "1", all sets "0", and the branch
        // only chooses between theme color and #003f77 for colors.
        tv_add_group_event_who_can_post_admin_jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_jobs = "1";
                tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#FFFFFF"));


                tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.linear_border_grey_curved);


                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_jobs.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_all_jobs.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);

                    tv_add_group_event_who_can_post_all_jobs.setTextColor(Color.parseColor("#003f77"));

                }


            }
        });


        // The all handler restyles both views before the branch, so the pair ends consistent
        // whichever option was selected before.
        tv_add_group_event_who_can_post_all_jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               admin_jobs ="0";
                tv_add_group_event_who_can_post_admin_jobs.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#003f77"));

                tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_jobs.setTextColor(Color.parseColor("#FFFFFF"));


                if (CommonUtils.partner_id != 0){
                    tv_add_group_event_who_can_post_all_jobs.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_admin_jobs.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                }else {
                    tv_add_group_event_who_can_post_all_jobs.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_jobs.setTextColor(Color.parseColor("#003f77"));

                }


            }
        });

        // The ask pair repeats the jobs logic with its own views and the admin_ask flag; admin
        // sets "1".
        tv_add_group_event_who_can_post_admin_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_ask = "1";
                tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#FFFFFF"));


                tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.linear_border_grey_curved);


                if (CommonUtils.partner_id != 0) {
                    tv_add_group_event_who_can_post_admin_ask.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_all_ask.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                } else {
                    tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);

                    tv_add_group_event_who_can_post_all_ask.setTextColor(Color.parseColor("#003f77"));

                }


            }
        });


        // Selecting all for ask sets admin_ask to "0" and hands the filled style to the all
        // option.
        tv_add_group_event_who_can_post_all_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admin_ask = "0";
                tv_add_group_event_who_can_post_admin_ask.setBackgroundResource(R.drawable.linear_border_grey_curved);
                tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#003f77"));

                tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                tv_add_group_event_who_can_post_all_ask.setTextColor(Color.parseColor("#FFFFFF"));


                if (CommonUtils.partner_id != 0){
                    tv_add_group_event_who_can_post_all_ask.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));

                    tv_add_group_event_who_can_post_admin_ask.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getApplicationContext())));
                }else {
                    tv_add_group_event_who_can_post_all_ask.setBackgroundResource(R.drawable.bg_event_type_fill_color);
                    tv_add_group_event_who_can_post_admin_ask.setTextColor(Color.parseColor("#003f77"));

                }


            }
        });




    }
}
