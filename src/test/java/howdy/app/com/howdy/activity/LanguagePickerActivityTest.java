/*
 * Drives the language picker in Robolectric: reaching it from the number screen and from the
 * drawer, tapping a row, searching and skipping. Each case then checks the default locale, the
 * resource configuration and the screen the restart intent targets. The "key" extra on the
 * picker's intent is 0 from the number screen and 1 from the drawer. The restart returns to that
 * screen with its task cleared. A pick changes the JVM-wide default locale, so each test saves it
 * before and restores it after.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the app's language: from the number screen's "Language" or the drawer's Language item,
 * a tap on a language switches the app to it and restarts at the screen the picker came from.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePickerActivityTest {

    /**
     * The default locale at the start of each test; picks change it process-wide, so without the
     * restore later tests would start in the picked language.
     */
    private Locale before;

    @Before
    public void keepLocale() {
        before = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void pickingTamilOnTheNumberScreenSwitchesTheAppAndRestartsAtTheNumberScreen() throws Exception {
        StandIn.server();
        Activity number = Robolectric.buildActivity(MobileNumberActivity.class).setup().get();
        assertEquals("Language", ((TextView) number.findViewById(R.id.languageButt)).getText().toString());
        number.findViewById(R.id.languageButt).performClick();
        // next() passes over WalletNew starts and intents without a component, so this is the
        // first real screen opened; key 0 marks the number screen as the origin.
        Intent toPicker = next(number);
        assertEquals(0, toPicker.getIntExtra("key", -1));

        LanguagePickerActivity picker = Robolectric.buildActivity(LanguagePickerActivity.class, toPicker).setup().get();
        // Rows are read only after rows() has laid the list out; before that the RecyclerView may
        // have no children and getChildAt(1) would be null.
        RecyclerView list = rows(picker);
        assertEquals(Arrays.asList("English", "தமிழ்"), StandIn.texts(list));
        // Index 1 is the Tamil row, per the order just asserted.
        list.getChildAt(1).performClick();

        // Both the JVM default and the picker's own resource configuration must switch.
        assertEquals("ta", Locale.getDefault().getLanguage());
        assertEquals("ta", picker.getResources().getConfiguration().locale.getLanguage());
        Intent restart = next(picker);
        assertEquals(MobileNumberActivity.class.getName(), restart.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK the screens started before the pick are removed from the
        // task rather than left under the restarted one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(picker.isFinishing());
        Activity again = Robolectric.buildActivity(MobileNumberActivity.class, restart).setup().get();
        // The same button read "Language" before the pick; after the restart it shows the picked
        // language's name.
        assertEquals("தமிழ்", ((TextView) again.findViewById(R.id.languageButt)).getText().toString());
        assertEquals("ta", again.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void pickingFromTheDrawerRestartsAtTheMainScreen() throws Exception {
        StandIn.signIn("Kala");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent toPicker = next(main);
        assertEquals(LanguagePickerActivity.class.getName(), toPicker.getComponent().getClassName());
        // Key 1 marks the drawer as the origin, so the restart below targets MainActivity instead
        // of the number screen.
        assertEquals(1, toPicker.getIntExtra("key", -1));

        LanguagePickerActivity picker = Robolectric.buildActivity(LanguagePickerActivity.class, toPicker).setup().get();
        rows(picker).getChildAt(0).performClick();

        assertEquals("en", Locale.getDefault().getLanguage());
        Intent restart = next(picker);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void searchKeepsTheMatchingLanguagesAndSaysWhenNoneMatch() throws Exception {
        // Built with no intent, so no key extra is present.
        LanguagePickerActivity picker = Robolectric.buildActivity(LanguagePickerActivity.class).setup().get();
        RecyclerView list = rows(picker);
        Toolbar bar = picker.findViewById(R.id.toolbar);
        MenuItem search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView field = (SearchView) search.getActionView();

        // submit is false: the list filters on the typed text alone. "tamil" finding the row
        // labelled "தமிழ்" shows the search also matches the English name.
        field.setQuery("tamil", false);
        // Idling the main looper lets posted filter results reach the adapter before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("தமிழ்"), StandIn.texts(list));
        assertEquals(View.GONE, picker.findViewById(R.id.languages_empty_view).getVisibility());

        // A query matching nothing empties the adapter and shows the empty view in its place.
        field.setQuery("klingon", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.languages_empty_view).getVisibility());
    }

    @Test
    public void skipGoesToTheNumberScreenOnlyBeforeRegistration() throws Exception {
        // No is_registered flag is set yet, so Skip leads to the number screen.
        LanguagePickerActivity first = Robolectric.buildActivity(LanguagePickerActivity.class).setup().get();
        first.findViewById(R.id.buttonSkip).performClick();
        assertEquals(MobileNumberActivity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // commit() writes synchronously, so the flag is stored before the next picker reads it.
        first.getSharedPreferences("preference", 0).edit().putBoolean("is_registered", true).commit();
        LanguagePickerActivity later = Robolectric.buildActivity(LanguagePickerActivity.class).setup().get();
        later.findViewById(R.id.buttonSkip).performClick();
        // Once registered, Skip only finishes the picker and starts no screen.
        assertNull(next(later));
        assertTrue(later.isFinishing());
    }

    /** The picker's list once its adapter is in and its rows are laid out. */
    private static RecyclerView rows(LanguagePickerActivity picker) {
        // Idle first so an adapter set in a posted step is attached before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.languages_recycler_view);
        // Fixed 480 by 800 EXACTLY specs give the list a size, so its rows exist as children for
        // getChildAt and performClick.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The next screen the activity started, past the system's permission requests and the promo; null if none. */
    private static Intent next(Activity a) {
        // getNextStartedActivity removes each intent it returns, so skipped intents are gone for
        // later calls; intents with no component and WalletNew starts are passed over.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && !i.getComponent().getClassName().equals(WalletNew.class.getName())) {
                return i;
            }
        }
        // Null when the queue is empty; the skip test relies on this to show nothing was started.
        return null;
    }
}
