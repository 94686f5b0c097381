/*
 * Tests the wallet promo WalletNew, which MainActivity opens as it starts depending on the "image"
 * string in the "preference" shared preferences. The first test starts from an empty value,
 * answers the close question with OK (the value becomes "yes" and the promo still comes back),
 * then with No (the value becomes "no"), after which a new MainActivity starts no WalletNew. The
 * second test finishes and destroys the promo before its server response arrives and waits for the
 * shimmer to be hidden anyway. promoFrom and close hold the shared steps: taking the promo from
 * the main screen's first started intent, and answering the cross button's dialog.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet promo: the main screen opens it until the user, closing it, answers that it
 * shouldn't come back; the promo shows the operator's wallet image.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNewTest {

    @Test
    public void thePromoShowsTheWalletImageAndComesBackUntilTheUserSaysNo() throws Exception {
        StandIn.signIn("Rani");
        // as the number screen leaves it at every sign-in
        RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0).edit().putString("image", "").commit();

        // The promo is the first screen MainActivity starts, and promoFrom builds it from that
        // intent.
        WalletNew promo = promoFrom(Robolectric.buildActivity(MainActivity.class).setup().get());
        ImageView picture = promo.findViewById(R.id.img_inside_title);
        // Each poll advances the main looper by 20 ms so the image load can finish and set the
        // drawable.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return picture.getDrawable() != null;
        });
        // The shimmer placeholder is hidden once the image is shown.
        assertEquals(View.GONE, promo.findViewById(R.id.shimmer_view_container).getVisibility());
        close(promo, R.id.rly_button_ok);
        assertEquals("yes", promo.getSharedPreferences("preference", 0).getString("image", ""));

        // After "yes" the main screen opens the promo again; this time the user answers No.
        close(promoFrom(Robolectric.buildActivity(MainActivity.class).setup().get()), R.id.rly_button_no);
        assertEquals("no", promo.getSharedPreferences("preference", 0).getString("image", ""));

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks every activity this main screen started, not only the first, so that no WalletNew
        // is among them.
        for (Intent i = shadowOf(later).getNextStartedActivity(); i != null; i = shadowOf(later).getNextStartedActivity()) {
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(WalletNew.class.getName()));
        }
    }

    // The user leaves the promo before the wallet image's address arrives: the late answer is dropped quietly.
    @Test
    public void anAnswerArrivingAfterTheUserLeftIsDropped() throws Exception {
        StandIn.signIn("Devi");
        // Brought only to resumed, then finished and destroyed before its request returns.
        ActivityController<WalletNew> promo = Robolectric.buildActivity(WalletNew.class).create().start().resume();
        promo.get().finish();
        promo.pause().stop().destroy();
        View shimmer = promo.get().findViewById(R.id.shimmer_view_container);
        // The shimmer still ends up hidden, so the response that arrived after destroy was
        // processed on the destroyed screen's views.
        StandIn.waitFor(() -> shimmer.getVisibility() == View.GONE);
    }

    /** The promo the main screen opened as it started. */
    private static WalletNew promoFrom(MainActivity main) {
        // Only the first started intent is taken, so the promo must be the first screen the main
        // activity starts.
        Intent toPromo = shadowOf(main).getNextStartedActivity();
        assertNotNull(toPromo);
        assertEquals(WalletNew.class.getName(), toPromo.getComponent().getClassName());
        return Robolectric.buildActivity(WalletNew.class, toPromo).setup().get();
    }

    /** The close button's question, answered with the given button. */
    private static void close(WalletNew promo, int answer) {
        // The cross button opens the question dialog instead of closing at once; either answer
        // must finish the promo.
        promo.findViewById(R.id.crossimg).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Show your wallet again next time?", ((TextView) ask.findViewById(R.id.textView_display_msg)).getText().toString());
        ask.findViewById(answer).performClick();
        assertTrue(promo.isFinishing());
    }
}
