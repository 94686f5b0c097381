/*
 * Checks that the answer dialog for a friend request refuses a submit when both Accept and Reject
 * are checked. Meenakshi's request to Ravindra is created over HTTP. Ravindra, signed in last,
 * opens the Network tab and taps her row. After the submit, the test checks that the dialog stays
 * open with its warning and that the stored request keeps its status.
 */
package howdy.app.com.howdy.fragments;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.activity.MainActivity;

import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.socialTab;
import static howdy.app.com.howdy.fragments.SocialFeedsFragmentTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The network list's answer to a friend request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialNetworkAdapterTest {

    @Test
    public void checkingBothAcceptAndRejectWarnsAndAnswersNothing() throws Exception {
        JSONObject meena = StandIn.signIn("Meenakshi");
        // Ravindra signs in second, so he is the session user who receives the request.
        JSONObject ravi = StandIn.signIn("Ravindra");
        // The request is created on the server with Meenakshi's token, so only the receiving side
        // is exercised through the UI.
        StandIn.call("POST", "user_friends?token=" + meena.getString("access_token"),
                "other_user_id=" + ravi.getString("id") + "&status=Waiting&user_id=" + meena.getString("id"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 of the Social pager is the Network tab.
        RecyclerView network = socialTab(main, SocialNetworkFragment.class, 2).getView().findViewById(R.id.recyclerviewstatussocial);
        View request = waitForRow(network, "Meenakshi");
        request.findViewById(R.id.likesImageViewSocial).performClick();
        // On a request row, the tap opens the answer dialog instead of sending anything.
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) answer.findViewById(R.id.Accept)).setChecked(true);
        ((CheckBox) answer.findViewById(R.id.Reject)).setChecked(true);
        answer.findViewById(R.id.buttonSubmit).performClick();

        // A refused submit leaves the dialog showing and shows the condition warning.
        assertTrue(answer.isShowing());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.condition).getVisibility());
        List<JSONObject> asked = StandIn.server().store.where("user_friends", "user_id", meena.getString("id"));
        // The record still reads InProgress, so the refused submit sent no answer.
        assertEquals("InProgress", asked.get(0).getString("status"));
    }
}
