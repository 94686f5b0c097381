/*
 * Shows the app's available locales in a list that a search view in the toolbar filters as the
 * user types. Choosing a locale applies it through LanguageUtils, clears the task and opens either
 * the mobile-number screen or the main screen, depending on the int extra "key". The skip button
 * sets CommonUtils.lang_pick and goes to the mobile-number screen only when the stored
 * "is_registered" flag is false.
 */
package howdy.app.com.howdy.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.adapters.LanguagesAdapter;
import howdy.app.com.howdy.helpers.HowdyAppCompatActivity;
import howdy.app.com.howdy.util.LanguageUtils;
import howdy.app.com.howdy.util.ThemeUtils;
import howdy.app.com.howdy.utils.CommonUtils;

import java.util.Locale;

public class LanguagePickerActivity extends HowdyAppCompatActivity implements
        LanguagesAdapter.OnSelectLocaleListener, SearchView.OnQueryTextListener {

    private View mLanguagesEmptyView;
    private SearchView mSearchView;
    private LanguagesAdapter mAdapter;

    /**
     * A static helper that takes a Context; it does not replace Activity.getIntent(), which
     * onSelectLocale calls to read the launch extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, LanguagePickerActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_select_language);
        setContentView(R.layout.activity_langagues_picker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        initViews();



        Button skip = (Button) findViewById(R.id.buttonSkip);

        // Sets lang_pick first. A registered user only has the picker closed; anyone else has the
        // task restarted at the mobile-number screen.
        skip.setOnClickListener((v) ->{
            CommonUtils.lang_pick = 1;
            SharedPreferences sharedPreferences1 = getSharedPreferences("preference", Context.MODE_PRIVATE);
            boolean isregistered = sharedPreferences1.getBoolean("is_registered", false);
            if (!isregistered) {
                Intent in = new Intent(LanguagePickerActivity.this, howdy.app.com.howdy.activity.MobileNumberActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_languages_picker, menu);
        LanguageUtils.tintMenuIcons(menu, ThemeUtils.getColor(this, R.attr.icon_tint_on_dark_action_bar_color));
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        // mSearchView is set only when the menu contains the search item; until then it stays
        // null, which onDestroy checks.
        if (menuItem != null) {
            SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            // A max width of Integer.MAX_VALUE lets the expanded search field span the whole
            // toolbar.
            mSearchView.setMaxWidth(Integer.MAX_VALUE);
            mSearchView.setSubmitButtonEnabled(false);
            mSearchView.setQueryHint(getString(R.string.search_hint));
            mSearchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
            mSearchView.setOnQueryTextListener(this);

            SearchView.SearchAutoComplete searchSrcTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
            searchSrcTextView.setHintTextColor(ThemeUtils.getColor(this, R.attr.default_text_hint_color));
            searchSrcTextView.setTextColor(getResources().getColor(R.color.white));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow reports RESULT_CANCELED, while choosing a locale reports
        // RESULT_OK.
        if (itemId == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSearchView != null) {
            // Detaches the activity from the search view so that no query callbacks reach it after
            // destruction.
            mSearchView.setOnQueryTextListener(null);
        }
    }

    private void initViews() {
        mLanguagesEmptyView = findViewById(R.id.languages_empty_view);
        RecyclerView languagesRecyclerView = (RecyclerView) findViewById(R.id.languages_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        languagesRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created in a runnable posted to the main looper, so mAdapter is set only
        // once the queue reaches it after onCreate; filterLocales relies on that having happened.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdapter = new LanguagesAdapter(CommonUtils.localesList, LanguagePickerActivity.this);
                languagesRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    private void filterLocales(String query) {
        mAdapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                // A filter that yields zero matches shows the empty-state view, and any match
                // hides it.
                mLanguagesEmptyView.setVisibility(count > 0
                        ? View.GONE
                        : View.VISIBLE);
            }
        });
    }

    @Override
    public void onSelectLocale(Locale locale) {
        LanguageUtils.updateApplicationLocale(locale, this);
        setResult(RESULT_OK);

        try {

            // A missing "key" defaults to 0 and leads to MobileNumberActivity, and any other value
            // leads to MainActivity. Both launches use NEW_TASK | CLEAR_TASK, so the back stack is
            // replaced and the new screen is built under the new locale.
            int opened_from = getIntent().getIntExtra("key",0);
            if (opened_from == 0)
            {
                Intent in = new Intent(LanguagePickerActivity.this, howdy.app.com.howdy.activity.MobileNumberActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);

            }else{
                Intent in = new Intent(LanguagePickerActivity.this, MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the launch threw, because the catch above only prints.
        finish();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterLocales(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }
}
