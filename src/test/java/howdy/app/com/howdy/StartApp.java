/*
 * Starts the local API server, builds SplashActivity under Robolectric, then builds whichever
 * activity the splash started and prints its visible widgets as an indented text tree.
 */
package howdy.app.com.howdy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import howdy.app.com.howdy.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the API stand-in, runs the app from its launcher under Robolectric
 * and prints what the screen shows. Not a test: its name keeps it out of `mvn test`;
 * run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the howdy.api, howdy.media and howdy.sync
        // properties already point at the server when the app starts.
        StandIn.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash only starts the next screen; the intent it started is read from its shadow,
        // and if it started none, next is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class named in the intent is loaded and narrowed with asSubclass, so any Activity
        // type can be built with that same intent and its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // For three seconds the main looper is drained about every 50 ms (waitFor with an
        // always-true condition idles it once per pass), so network answers and the views they
        // update are in place before printing.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StandIn.waitFor(() -> true);
            Thread.sleep(50);
        }
        System.out.println("\n=== " + screen.getClass().getSimpleName() + " (API stand-in at " + StandIn.server().baseUrl() + ") ===");
        print(screen.getWindow().getDecorView(), "");
        System.out.println("===\n");
    }

    private static void print(View v, String indent) {
        // Skipping a non-visible view also skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (v instanceof EditText) {
            line = "[field: " + ((EditText) v).getText() + (((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : "") + "]";
        } else if (v instanceof CompoundButton) {
            line = "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + ((CompoundButton) v).getText();
        } else if (v instanceof Button) {
            line = "[button: " + ((Button) v).getText() + "]";
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = ((TextView) v).getText() + (v.hasOnClickListeners() ? "  (tap)" : "");
        } else if (v instanceof ImageView && v.hasOnClickListeners()) {
            // Shows the resource entry name of the view's id, or nothing when the view has no id.
            line = "[image button: " + (v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "") + "]";
        }
        if (line != null) {
            System.out.println(indent + line);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children indent two more spaces only under a view that printed a line, so items
                // inside an unprinted layout line up with that layout's siblings.
                print(((ViewGroup) v).getChildAt(i), indent + (line != null ? "  " : ""));
            }
        }
    }
}
