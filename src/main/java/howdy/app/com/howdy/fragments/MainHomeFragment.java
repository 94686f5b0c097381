/*
 * Builds a tabbed screen whose pages depend on the integer "message" argument (modes 1 to 5), the
 * static CommonUtils.partner_id and values stored through LoginSessionManagement. onCreateView
 * inflates the layout, colours the tab strip, calls setupViewPager to fill a ViewPagerAdapter with
 * child fragments and titles, and binds the TabLayout to the pager. setCustomIndicator then gives
 * each tab a custom view with a title and a count badge, and a listener recolours that title on
 * selection. The order matters: the views must be found before setupViewPager uses them, tabs
 * exist only after setupWithViewPager, and the listener expects every tab to have a custom view.
 */
package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFragment extends Fragment {
/**
 * Screen mode read from the "message" argument; both setupViewPager and setCustomIndicator branch
 * on it, and a value outside 1 to 5 adds no pages at all.
 */
int myValue;

    /**
     * Bound in onCreateView and later read by setupViewPager and setCustomIndicator, so those must
     * not run before the lookups.
     */
    TabLayout tabLayout;
    ViewPager vpPager;
    AppBarLayout id_appbar;

    @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {

        View rootView = layoutInflater.inflate(
                R.layout.activity_main_mx, viewGroup, false);

        // getArguments() must not be null, or this throws. A missing key makes Bundle.getInt
        // return 0, which leaves the pager empty.
        myValue = this.getArguments().getInt("message");

        id_appbar = (AppBarLayout) rootView.findViewById(R.id.id_appbar);


        tabLayout = (TabLayout)rootView. findViewById(R.id.pager_header);
        vpPager = (ViewPager)rootView. findViewById(R.id.vpPager);

        // Keeps up to four pages on each side of the current one alive. Since at most five pages
        // are added, every page stays created once the pager is shown.
        vpPager.setOffscreenPageLimit(4);

        if (CommonUtils.partner_id != 0) {
            // The stored theme colour is a decimal integer string parsed with Integer.parseInt, so
            // a non-numeric value throws NumberFormatException.
            tabLayout.setSelectedTabIndicatorColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
            // 40 dp converted to pixels: on a density of 2.0 this gives (int)(40 * 2.0) = 80 px.
            // An indicator this tall fills the tab as a highlight.
            tabLayout.setSelectedTabIndicatorHeight((int) (40* getResources().getDisplayMetrics().density));
            tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
        }else{
            // Non-partner colours come from resources instead of the session theme. Unselected
            // text is black and selected text is white.
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.status_bar));
            tabLayout.setSelectedTabIndicatorHeight((int) (40* getResources().getDisplayMetrics().density));
            tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        }

        // Must come before setupWithViewPager, which creates one tab per adapter page and titles
        // it with getPageTitle.
        setupViewPager(vpPager);
        tabLayout.setupWithViewPager(vpPager);

        // Runs after the tabs exist and replaces each tab's default view. Its labels come from its
        // own index rules, not from the adapter titles, so the two must agree index by index.
        setCustomIndicator();


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView() is non-null only because setCustomIndicator set one for every
                // tab; a tab added later without one would throw here.
                TextView tabTitle = (TextView) tab.getCustomView().findViewById(R.id.tabTitle);
                tabTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the title to black, mirroring the white set on selection, so only the
                // current tab reads white.
                TextView tabTitle = (TextView) tab.getCustomView().findViewById(R.id.tabTitle);
                tabTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return rootView;

    }

    /**
     * For each tab, inflates layout_custom_tab, picks a title by mode and index, and shows the
     * count badge only where a stored count applies. Indexes with no matching branch keep the
     * layout's default text.
     */
    private void setCustomIndicator() {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // Inflated with no parent, so the root's XML layout params are not applied; TabLayout
            // sizes the custom view itself.
            View customTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_tab, null);
            TextView tabTitle = (TextView) customTabView.findViewById(R.id.tabTitle);
            TextView count = (TextView) customTabView.findViewById(R.id.count);
            // the first tab starts out selected
            if (i == 0) {
                tabTitle.setTextColor(getResources().getColor(R.color.white));
            }

            if (myValue == 1) {
                if (CommonUtils.partner_id != 0) {
                    // With a partner, the Feeds page exists only if the segment list contains
                    // "feeds". Otherwise the index is shifted by one so that pos 1 still means the
                    // first non-feed segment. Example: segments "coaches" and "players" give tabs
                    // 0 and 1, which become pos 1 and 2 and are labelled Coach and players.
                    int pos = LoginSessionManagement.getFeeds_segment_list(getContext()).contains("feeds") ? i : i + 1;
                    if (pos == 0) {
                        tabTitle.setText(getResources().getString(R.string.Feeds));

                            // The stored count is a string. Exactly "0" hides the badge, and any
                            // other value is shown as-is.
                            if (!LoginSessionManagement.getfeed_list_bc(getContext()).equals("0")) {
                                count.setVisibility(View.VISIBLE);
                                count.setText(LoginSessionManagement.getfeed_list_bc(getContext()));
                            } else {
                                count.setVisibility(View.GONE);
                            }
                    } else {

                        // Branches run from the most segments to the fewest, in the order
                        // setupViewPager adds pages (coaches, social, players). Each pos therefore
                        // maps to the label of the page at that index.
                        if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("coaches") && LoginSessionManagement.getFeeds_segment_list(getContext()).contains("social") && LoginSessionManagement.getFeeds_segment_list(getContext()).contains("players")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Coach));
                            } else if (pos == 2) {
                                tabTitle.setText(getResources().getString(R.string.Network));
                            } else if (pos == 3) {
                                tabTitle.setText(getResources().getString(R.string.players));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("coaches") && LoginSessionManagement.getFeeds_segment_list(getContext()).contains("social")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Coach));
                            } else if (pos == 2) {
                                tabTitle.setText(getResources().getString(R.string.Network));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("coaches") && LoginSessionManagement.getFeeds_segment_list(getContext()).contains("players")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Coach));
                            } else if (pos == 2) {
                                tabTitle.setText(getResources().getString(R.string.players));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("social") && LoginSessionManagement.getFeeds_segment_list(getContext()).contains("players")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Network));
                            } else if (pos == 2) {
                                tabTitle.setText(getResources().getString(R.string.players));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("coaches")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Coach));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("social")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.Network));
                            }
                        }else  if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("players")){
                            if (pos == 1) {
                                tabTitle.setText(getResources().getString(R.string.players));
                            }
                        }

                    }

                }else{
                    // Without a partner, setupViewPager always adds five pages, so indexes 0 to 4
                    // map to fixed labels.
                    if(i == 0){
                        tabTitle.setText(getResources().getString(R.string.Feeds));

                        if (!LoginSessionManagement.getfeed_list_bc(getContext()).equals("0")) {
                            count.setVisibility(View.VISIBLE);
                            count.setText(LoginSessionManagement.getfeed_list_bc(getContext()));
                        } else {
                            count.setVisibility(View.GONE);
                        }

                    }else if(i == 1){
                        tabTitle.setText(getResources().getString(R.string.Coach));
                    }else if(i == 2){
                        tabTitle.setText(getResources().getString(R.string.Network));
                    }else if(i == 3){
                        tabTitle.setText(getResources().getString(R.string.players));
                    }else if(i == 4){
                        tabTitle.setText(getResources().getString(R.string.topics));
                    }
                }

            } else if (myValue == 2) {

                // Events: the labels for indexes 0 to 2 follow the order setupViewPager uses for
                // event pages.
                if (i == 0) {
                    tabTitle.setText(getResources().getString(R.string.Explore));
                } else if (i == 1) {
                    tabTitle.setText(getResources().getString(R.string.My));
                } else if (i == 2) {
                    tabTitle.setText(getResources().getString(R.string.Invited));
                }else if (i == 3) {
                    tabTitle.setText(getResources().getString(R.string.topics));
                }
                // The badge is shown only on index 1, the "My" tab, and only when the stored event
                // count is not "0". Every other tab has it hidden.
                if (!LoginSessionManagement.getevent_list_bc(getContext()).equals("0") && i == 1) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(LoginSessionManagement.getevent_list_bc(getContext()));
                } else {
                    count.setVisibility(View.GONE);
                }

            } else if (myValue == 3) {

                // Groups: Explore, My, Invited and Admin follow the order of the four group pages
                // added in setupViewPager.
                if (i == 0) {
                    tabTitle.setText(getResources().getString(R.string.Explore));
                } else if (i == 1) {
                    tabTitle.setText(getResources().getString(R.string.My));
                } else if (i == 2) {
                    tabTitle.setText(getResources().getString(R.string.Invited));
                } else if (i == 3) {
                    tabTitle.setText(getResources().getString(R.string.Admin));
                }else if (i == 4) {
                    tabTitle.setText(getResources().getString(R.string.topics));
                }
                // Same badge rule as events, using the group count.
                if (!LoginSessionManagement.getgroup_list_bc(getContext()).equals("0") && i == 1) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(LoginSessionManagement.getgroup_list_bc(getContext()));
                } else {
                    count.setVisibility(View.GONE);
                }
            } else if (myValue == 4) {

                // Classes use the same label order as groups.
                if (i == 0) {
                    tabTitle.setText(getResources().getString(R.string.Explore));
                } else if (i == 1) {
                    tabTitle.setText(getResources().getString(R.string.My));
                } else if (i == 2) {
                    tabTitle.setText(getResources().getString(R.string.Invited));
                } else if (i == 3) {
                    tabTitle.setText(getResources().getString(R.string.Admin));
                }else if (i == 4) {
                    tabTitle.setText(getResources().getString(R.string.topics));
                }
                // Badge on the "My" tab from the class count.
                if (!LoginSessionManagement.getclass_list_bc(getContext()).equals("0") && i == 1) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(LoginSessionManagement.getclass_list_bc(getContext()));
                } else {
                    count.setVisibility(View.GONE);
                }
            } else if (myValue == 5) {

                if (i == 0) {
                    tabTitle.setText(getResources().getString(R.string.Explore));
                } else if (i == 1) {
                    tabTitle.setText(getResources().getString(R.string.My));
                } else if (i == 2) {
                    tabTitle.setText(getResources().getString(R.string.Invited));
                } else if (i == 3) {
                    tabTitle.setText(getResources().getString(R.string.Admin));
                } else if (i == 4) {
                    tabTitle.setText(getResources().getString(R.string.topics));
                }
                // Mode 5 reads the class count too, matching the "My" title that setupViewPager
                // builds for this mode.
                if (!LoginSessionManagement.getclass_list_bc(getContext()).equals("0") && i == 1) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(LoginSessionManagement.getclass_list_bc(getContext()));
                } else {
                    count.setVisibility(View.GONE);
                }
            }
            // getTabAt(i) is non-null because i stays below getTabCount().
            tabLayout.getTabAt(i).setCustomView(customTabView);


        }
    }

    /**
     * Colours the bars, sets the visibility of MainActivity's static views, and adds pages and
     * titles for the mode before attaching the adapter. MainActivity.bottomNavigationView and
     * MainActivity.searchIcon must already be set when this runs.
     */
    @SuppressLint("ResourceAsColor")
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (CommonUtils.partner_id != 0) {
            // A partner colours the whole app bar with the parsed theme colour. Otherwise only the
            // tab strip gets a fixed background.
            id_appbar.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(getContext())));
        }else{
            tabLayout.setBackgroundColor(Color.parseColor("#D1D0CE"));
        }

        // Shown by default. Only mode 5 hides it again below.
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);
        if (myValue == 1) {
            // Without a partner, all five pages are added. The Feeds title gets the count appended
            // when it is not "0": a count of "3" gives the Feeds string followed by "(3)" with no
            // space, while the "My" titles below use " (3)".
            if(CommonUtils.partner_id == 0){
                if (LoginSessionManagement.getfeed_list_bc(getContext()).equals("0")) {
                    adapter.addFragment(new SocialFeedsFragment(), getResources().getString(R.string.Feeds));
                } else {
                    adapter.addFragment(new SocialFeedsFragment(), getResources().getString(R.string.Feeds) + "(" + LoginSessionManagement.getfeed_list_bc(getContext()) + ")");
                }

                adapter.addFragment(new SocialCoachFragment(), getResources().getString(R.string.Coach));
                adapter.addFragment(new SocialNetworkFragment(), getResources().getString(R.string.Social));
                adapter.addFragment(new PlayersFragment(), getResources().getString(R.string.players));
                adapter.addFragment(new TopicFragment(), getResources().getString(R.string.topics));
            } else{
                // With a partner, a page is added only for each segment present, always in the
                // order feeds, coaches, social, players. An empty segment list gives no pages and
                // no tabs.
                if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("feeds")){
                    adapter.addFragment(new SocialFeedsFragment(), getResources().getString(R.string.Feeds));
                }

                if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("coaches")){
                    adapter.addFragment(new SocialCoachFragment(), getResources().getString(R.string.Coach));
                }

                if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("social")){
                    adapter.addFragment(new SocialNetworkFragment(), getResources().getString(R.string.Social));
                }

                if(LoginSessionManagement.getFeeds_segment_list(getContext()).contains("players")){
                    adapter.addFragment(new PlayersFragment(), getResources().getString(R.string.players));
                }
            }

        } else if (myValue == 2) {
            // Three event pages: Explore, My and Invited, in that order.
            adapter.addFragment(new EventExploreFragment(), getResources().getString(R.string.Explore));
            if (LoginSessionManagement.getevent_list_bc(getContext()).equals("0")) {
                adapter.addFragment(new EventMyFragment(), getResources().getString(R.string.My));
            } else {
                // For a non-"0" count, e.g. "2", the title reads My followed by " (2)".
                adapter.addFragment(new EventMyFragment(), getResources().getString(R.string.My) + " (" + LoginSessionManagement.getevent_list_bc(getContext()) + ")");
            }

            adapter.addFragment(new EventInvitedFragment(), getResources().getString(R.string.Invited));

        } else if (myValue == 3) {
            // The search icon is shown for groups and classes and hidden for teams. Modes 1 and 2
            // leave it as it was.
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            adapter.addFragment(new GroupExploreFragment(), getResources().getString(R.string.Explore));
            if (LoginSessionManagement.getgroup_list_bc(getContext()).equals("0")) {
                adapter.addFragment(new GroupMyFragment(), getResources().getString(R.string.My));
            } else {
                adapter.addFragment(new GroupMyFragment(), getResources().getString(R.string.My) + " (" + LoginSessionManagement.getgroup_list_bc(getContext()) + ")");
            }
            // Four group pages: Explore, My, Invited and Admin.
            adapter.addFragment(new GroupInvitedFragment(), getResources().getString(R.string.Invited));
            adapter.addFragment(new GroupAdminFragment(), getResources().getString(R.string.Admin));

        } else if (myValue == 4) {
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            adapter.addFragment(new ClassExploreFragment(), getResources().getString(R.string.Explore));
            if (LoginSessionManagement.getclass_list_bc(getContext()).equals("0")) {
                adapter.addFragment(new ClassMyFragment(), getResources().getString(R.string.My));

            } else {
                adapter.addFragment(new ClassMyFragment(), getResources().getString(R.string.My) + " (" + LoginSessionManagement.getclass_list_bc(getContext()) + ")");
            }
            adapter.addFragment(new ClassInvitedFragment(), getResources().getString(R.string.Invited));
            adapter.addFragment(new ClassAdminFragment(), getResources().getString(R.string.Admin));

        }else if (myValue == 5) {
            MainActivity.searchIcon.setVisibility(View.GONE);
            // Team mode hides both the search icon and the bottom navigation.
            MainActivity.bottomNavigationView.setVisibility(View.GONE);
            adapter.addFragment(new TeamExploreFragment(), getResources().getString(R.string.Explore));
            if (LoginSessionManagement.getclass_list_bc(getContext()).equals("0")) {
                adapter.addFragment(new TeamMyFragment(), getResources().getString(R.string.My));

            } else {
                // Uses the class count for the team "My" title.
                adapter.addFragment(new TeamMyFragment(), getResources().getString(R.string.My) + " (" + LoginSessionManagement.getclass_list_bc(getContext()) + ")");
            }
            adapter.addFragment(new TeamInvitedFragment(), getResources().getString(R.string.Invited));
            adapter.addFragment(new TeamAdminFragment(), getResources().getString(R.string.Admin));

        }

        // Attached only after every page has been added, so the adapter's count is final when the
        // tabs are built.
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds two parallel lists in which index i of each describes the same page. addFragment is
     * the only method that adds to them, and it adds to both in step, so getItem and getPageTitle
     * stay aligned.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(); FragmentPagerAdapter asks only for indexes in
            // that range.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitles.add(title);
        }

    }

}
