/*
 * Follows a buyer from a paid group's page through the plan list and the gateway dialog to the
 * HTML form Group_PayActivity loads into its WebView. It then checks over StandIn.call that the
 * buyer's membership request is still pending and unjoined. paidGroup creates the group and its
 * single plan as the owner, and the buyer signs in afterwards so the pages are seen as that buyer.
 * A second test opens the plan list directly and presses the bottom button with no plan chosen.
 */
package howdy.app.com.howdy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Buy a paid-group membership": "Buy" on the group page, the plan list (GroupTicket_PayActivity), the gateway choice,
 * and Group_PayActivity up to the gateway page. The gateway is a billing service that isn't here: the membership stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GroupTicket_PayActivityTest {

    @Test
    public void buyingAPlanLeadsToThePayPalPageAndTheMembershipStaysUnpaid() throws Exception {
        String owner = StandIn.signIn("Club").getString("access_token");
        String id = paidGroup(owner, "Cricket academy", "Season ticket", "800");
        // The whole sign-in object is kept because its id is needed later for the membership
        // filter.
        JSONObject buyer = StandIn.signIn("Batter");
        String token = buyer.getString("access_token");

        Group_Details_View page = open(id);
        // A signed-in user who has not paid for the group sees "Buy" on the join button.
        StandIn.waitFor(() -> ((TextView) page.findViewById(R.id.join_btn)).getText().toString().equals("Buy"));
        page.findViewById(R.id.join_btn).performClick();
        Intent toPlans = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupTicket_PayActivity.class.getName(), toPlans.getComponent().getClassName());
        assertEquals(id, toPlans.getStringExtra("group_id"));

        GroupTicket_PayActivity plans = Robolectric.buildActivity(GroupTicket_PayActivity.class, toPlans).setup().get();
        ListView list = plans.findViewById(R.id.listView_tickets_price_listing);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Season ticket", ((TextView) row.findViewById(R.id.event_img1)).getText().toString());
        assertEquals("800", ((TextView) row.findViewById(R.id.txt_ticket_price1)).getText().toString());
        // currency_id=1 from paidGroup is what shows as INR here and in the form.
        assertEquals("INR", ((TextView) row.findViewById(R.id.currency_name)).getText().toString());

        // The row's pay button opens the gateway choice as an AlertDialog, which
        // getLatestAlertDialog then returns.
        row.findViewById(R.id.pay_btn).performClick();
        AlertDialog gateways = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) gateways.findViewById(R.id.upayu)).setChecked(true);
        // addcsh confirms the checked gateway and starts Group_PayActivity with the gateway extra.
        gateways.findViewById(R.id.addcsh).performClick();
        Intent toGateway = shadowOf(plans).getNextStartedActivity();
        assertEquals(Group_PayActivity.class.getName(), toGateway.getComponent().getClassName());
        assertEquals("paypal", toGateway.getStringExtra("gateway"));

        Group_PayActivity pay = Robolectric.buildActivity(Group_PayActivity.class, toGateway).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        // The pay page builds its form as HTML and loads it with loadDataWithBaseURL, so this
        // waits until the shadow has recorded that call.
        StandIn.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String form = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Passing the form as the assertion message prints the whole HTML on failure. The amount
        // and currency come from the plan, and the return URL embeds the group id, so group 42
        // would return to .../42/paymentsuccess.
        assertTrue(form, form.contains("action='https://api.ticketing.example/api/v1/thirdparty_payment/paypal'"));
        assertTrue(form, form.contains("name='amount' value='800'"));
        assertTrue(form, form.contains("name='currency_code' value='INR'"));
        assertTrue(form, form.contains("name='return' value=https://portal.ticketing.example/" + id + "/paymentsuccess"));

        // The filter puts the group id in as a JSON number and the user id as a string, and the
        // whole filter is URL-encoded into the query.
        JSONObject request = StandIn.call("GET", "group_contact_invites?token=" + token + "&filter=" + URLEncoder.encode(
                "{\"where\":{\"group_contact_id\":" + id + ",\"to_user_id\":\"" + buyer.getString("id") + "\"}}", "UTF-8"), null)
                .getJSONArray("data").getJSONObject(0);
        // The form is never submitted, so the request stays pending and not joined.
        assertEquals("pending", request.getString("payment_status"));
        assertEquals(0, request.getInt("is_joined"));

        // unpaid, so the page still offers "Buy"
        Group_Details_View again = open(id);
        StandIn.waitFor(() -> ((TextView) again.findViewById(R.id.join_btn)).getText().toString().equals("Buy"));
        // Members stays hidden because the buyer has not joined.
        assertEquals(View.GONE, again.findViewById(R.id.members_btn).getVisibility());
    }

    @Test
    public void thePayButtonUnderThePlansAsksForAPlanInsteadOfCrashing() throws Exception {
        String owner = StandIn.signIn("Coach").getString("access_token");
        String id = paidGroup(owner, "Tennis ladder", "Monthly", "300");
        // Only the side effect of signing in is used: Player becomes the current user for the plan
        // list.
        StandIn.signIn("Player");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupTicket_PayActivity.class);
        i.putExtra("group_id", id);
        i.putExtra("title", "Tennis ladder");
        GroupTicket_PayActivity plans = Robolectric.buildActivity(GroupTicket_PayActivity.class, i).setup().get();
        ListView list = plans.findViewById(R.id.listView_tickets_price_listing);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Pressing btn_assign with no plan selected must show a toast instead of going on to
        // payment.
        plans.findViewById(R.id.btn_assign).performClick();
        assertEquals("Choose  Tickets", ShadowToast.getTextOfLatestToast());
    }

    /** A public paid group with one plan in rupees (currency 1), as Paid_Group_Activity saves it; returns its id. */
    private static String paidGroup(String token, String title, String plan, String amount) throws Exception {
        // The plan list is sent as a URL-encoded JSON array in group_contact_memberships. Plan
        // name and amount are inserted into it verbatim.
        JSONObject g = StandIn.call("POST", "group_contacts?token=" + token,
                "title=" + URLEncoder.encode(title, "UTF-8") + "&group_type=1&is_group=1&category_id=1&sub_category_id=1"
                        + "&privacy_id=1&min_age=1&max_age=100&gender_id=3&is_paid_group=1&is_active=1&description=Nets+daily"
                        + "&admin_only_post=0&guest_invite=1&is_donate=0&terms_and_conditions=&currency_id=1&group_contact_memberships="
                        + URLEncoder.encode("[{\"name\":\"" + plan + "\",\"amount\":\"" + amount + "\",\"description\":\"\",\"term\":\"\"}]",
                        "UTF-8"));
        return g.get("id").toString();
    }

    /** The group page as a group card opens it. */
    private static Group_Details_View open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Group_Details_View.class);
        i.putExtra("event_id", id);
        i.putExtra("grouptype", "group");
        return Robolectric.buildActivity(Group_Details_View.class, i).setup().get();
    }
}
