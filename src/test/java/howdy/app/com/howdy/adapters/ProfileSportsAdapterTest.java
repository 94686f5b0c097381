/*
 * Creates two past-experience rows of ProfileSportsAdapter, each on its own holder, and taps the
 * edit icon of the first. It checks that the activity this starts carries the first entry's name
 * and id, not those of the entry bound last.
 */
package howdy.app.com.howdy.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The past-experience rows of the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSportsAdapterTest {

    @Test
    public void editingTheFirstOfTwoExperiencesEditsThatOne() throws Exception {
        String me = StandIn.signIn("Nila").getString("id");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileSportsAdapter adapter = new ProfileSportsAdapter(app, Arrays.asList(
                new Profilesportmodel("Harbour Works", "Engineer", "Chennai", "2019-01-01", "2020-01-01", "Cranes", "11", me),
                new Profilesportmodel("Port Trust", "Pilot", "Kochi", "2020-02-01", "2021-01-01", "Ships", "12", me)));
        // Separate holders, so each keeps its own binding and the two rows' edit actions can be
        // told apart.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        first.itemView.findViewById(R.id.passe_img_edt).performClick();
        // The started intent is read from the activity's shadow; the expected name and id are the
        // first entry's first and seventh constructor arguments.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("Harbour Works", edit.getStringExtra("name"));
        assertEquals("11", edit.getStringExtra("id"));
    }
}
