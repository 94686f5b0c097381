/*
 * Builds the Pair array for an activity scene transition: the system bar backgrounds found in the
 * window's decor view come first, then whatever pairs the caller passed.
 */
package howdy.app.com.howdy.helpers;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
Shared views for a scene transition: the status and navigation bar backgrounds are added so they
do not flicker over the transition.
 */
public class TransitionHelper {

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        // Capacity 3 fits the two bar views plus one caller pair; more pairs simply grow the list.
        List<Pair> participants = new ArrayList<>(3);
        if (includeStatusBar) {
            // findViewById returns null when the decor has no view with that id, and
            // addNonNullView skips it, so the array may hold fewer pairs.
            addNonNullView(decor.findViewById(android.R.id.statusBarBackground), participants);
        }
        addNonNullView(decor.findViewById(android.R.id.navigationBarBackground), participants);
        // A varargs call with no pairs gives an empty array; null arrives only when passed
        // explicitly.
        if (otherParticipants != null) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNullView(View view, List<Pair> participants) {
        if (view != null) {
            participants.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
