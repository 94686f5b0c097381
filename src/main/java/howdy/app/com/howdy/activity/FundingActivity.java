/*
 * Shows three funding fragments, Explore, My and Invited, in a ViewPager linked to a TabLayout.
 * ViewPagerAdapter keeps the fragments and their titles in two parallel lists, which addFragment
 * fills before setAdapter. setupWithViewPager must run before setCustomIndicator, because that
 * method gives custom views to tabs created from the adapter. The selected tab's title is white
 * and the others are black. Selecting a different tab also starts AddFundingActivity.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.NewsAdapter;
import howdy.app.com.howdy.adapters.NewsModel;
import howdy.app.com.howdy.fragments.FundingExploreFragment;
import howdy.app.com.howdy.fragments.FundingInvitedFragment;
import howdy.app.com.howdy.fragments.FundingMyFragment;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FundingActivity extends HowdyAppCompatActivity {
    ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView recyclerView;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;

    ViewPager vpPager;
    TabLayout tabLayout;
    NewsAdapter newsAdapter;
    public ArrayList<NewsModel> newsModelList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mx);
        tabLayout = findViewById(R.id.pager_header);
        vpPager = findViewById(R.id.vpPager);
        // The order of addFragment calls sets the tab indexes 0 to 2, which setCustomIndicator
        // matches with fixed titles.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FundingExploreFragment(), getResources().getString(R.string.Explore));
        adapter.addFragment(new FundingMyFragment(), getResources().getString(R.string.My));
        adapter.addFragment(new FundingInvitedFragment(), getResources().getString(R.string.Invited));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3e6402"));
        // Converts 40 dp to pixels; for example, a density of 2.0 gives 80 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (40 * getResources().getDisplayMetrics().density));
        vpPager.setAdapter(adapter);
        // A limit of 4 is more than the other two pages, so every fragment is kept once created.
        vpPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(vpPager);
        setCustomIndicator();
        // This listener is added after setCustomIndicator, so getCustomView in these callbacks
        // returns the inflated tab view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView txSelected = tab.getCustomView().findViewById(R.id.tabTitle);
                txSelected.setTextColor(ContextCompat.getColor(FundingActivity.this, R.color.white));
                // This runs on each switch to a different tab; reselecting the current tab goes to
                // onTabReselected, which does nothing.
                Intent intent = new Intent(FundingActivity.this,AddFundingActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView txUnSelected = tab.getCustomView().findViewById(R.id.tabTitle);
                txUnSelected.setTextColor(ContextCompat.getColor(FundingActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setCustomIndicator() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);
            TextView title = view.findViewById(R.id.tabTitle);
            TextView count = view.findViewById(R.id.count);
            // The titles here repeat the ones given to addFragment, so both places must change
            // together.
            if (i == 0) {
                title.setText(getResources().getString(R.string.Explore));
            } else if (i == 1) {
                title.setText(getResources().getString(R.string.My));
            } else if (i == 2) {
                title.setText(getResources().getString(R.string.Invited));
            }
            tabLayout.getTabAt(i).setCustomView(view);
        }
        // Tab 0 starts selected before the listener exists, so its title is colored white by hand.
        TextView textView = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabTitle);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));

    }

    /**
     * Index i of fragmentList and of fragmentTitles describe the same page, and addFragment keeps
     * the two lists in step.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new fragment.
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
