/*
 * Binds one row holder of ProfileMusicAdapter to a filled entry and then to one with empty fields.
 * It waits until the network requests started by both binds have finished, then checks that the
 * row shows only the second entry's values. Both binds must run on the same holder, and the
 * request listener must be in place before them.
 */
package howdy.app.com.howdy.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.services.MyApplication;

import static org.junit.Assert.assertEquals;

/** Rows of the music section of the profile screen as the list recycles them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMusicAdapterTest {

    // A row scrolled away is bound to an entry with no category and no expertise before its lookup answers.
    @Test
    public void aRecycledRowKeepsNothingOfTheEntryItShowedBefore() throws Exception {
        String me = StandIn.signIn("Nila").getString("id");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Both entries belong to the signed-in account, and the second leaves empty several fields
        // that the first fills, so any text left over from the first entry would show.
        ProfileMusicAdapter adapter = new ProfileMusicAdapter(app, Arrays.asList(
                new ProfileMusicmod("Choir", "", "2016-01-01", "1", "", "1", "5", "8", "1", me),
                new ProfileMusicmod("Band", "", "2018-01-01", "", "", "", "", "0", "2", me)));
        // One holder is reused for positions 0 and 1, as a RecyclerView does when it recycles a
        // row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        RequestQueue queue = MyApplication.getInstance().getmRequestQueue();
        AtomicInteger answered = new AtomicInteger();
        // Counts every request the application-wide queue finishes, whichever bind started it.
        RequestQueue.RequestFinishedListener<Object> count = (Request<Object> r) -> answered.incrementAndGet();
        queue.addRequestFinishedListener(count);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Two finished requests, one per bind, mean a late answer for the first entry has already
        // had its chance to write into the row before the checks run.
        StandIn.waitFor(() -> answered.get() == 2);
        // The queue is shared through MyApplication, so the counter is removed to keep it out of
        // later work.
        queue.removeRequestFinishedListener(count);

        assertEquals("", ((TextView) row.itemView.findViewById(R.id.mcategory)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.mexpert)).getText().toString());
        assertEquals("2018-01-01", ((TextView) row.itemView.findViewById(R.id.mdebute)).getText().toString());
    }
}
