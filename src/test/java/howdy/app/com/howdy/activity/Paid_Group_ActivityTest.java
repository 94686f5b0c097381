/*
 * Creates paid groups through the whole path: "+" on Groups answered "Paid", the add screen, then
 * the plans screen. Each test checks the saved group through AddGroupEventActivityTest.mine.
 * plansFor fills the group's details and waits for the plans screen with its currency list loaded.
 * plan fills the first plan row, and okOn waits for the closing dialog and presses OK. The USD
 * case adds the e-mail and OTP exchange, where the right code is read from the server's
 * paypal_emails row.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Create a paid group": "+" -> "Paid" -> AddGroupEventActivity -> Paid_Group_Activity (membership plans, PayPal e-mail check). */
@RunWith(RobolectricTestRunner.class)
public class Paid_Group_ActivityTest {

    @Test
    public void aPaidGroupIsSavedWithItsPlanAndPublished() throws Exception {
        String token = StandIn.signIn("Trainer").getString("access_token");
        Paid_Group_Activity plans = plansFor("Strength club");
        // The price is typed as text, and the server is expected to keep it as the string "1200".
        plan(plans, "Annual pass", "1200");
        plans.findViewById(R.id.img_btn_next).performClick();
        // The public-group closing message is expected because plansFor chose public_groups.
        okOn(plans, AddGroupEventActivityTest.PUBLIC_GROUP_SENT);

        JSONObject g = AddGroupEventActivityTest.mine(token, "Strength club");
        assertEquals(1, g.getInt("is_paid_group"));
        assertEquals(1, g.getInt("is_active"));
        JSONArray memberships = g.getJSONArray("group_contact_memberships");
        // Exactly one membership, since only the first plan row was filled.
        assertEquals(1, memberships.length());
        assertEquals("Annual pass", memberships.getJSONObject(0).getString("name"));
        assertEquals("1200", memberships.getJSONObject(0).getString("amount"));
    }

    // Plans in USD are paid out by PayPal: the organiser's PayPal e-mail is confirmed with the OTP mailed to it first.
    @Test
    public void usdPlansNeedTheOrganisersPayPalEmailConfirmedByOtp() throws Exception {
        JSONObject me = StandIn.signIn("Dollar");
        String token = me.getString("access_token");
        Paid_Group_Activity plans = plansFor("Online chess coaching");
        plan(plans, "Monthly seat", "15");
        // Switching to USD shows the e-mail field.
        plans.findViewById(R.id.btn_usd).performClick();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.email_edit_field).getVisibility());
        // Next before the e-mail is confirmed asks for the confirmation
        plans.findViewById(R.id.img_btn_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirm your Email-ID by submitting the OTP recieved in your Email",
                ((TextView) confirm.findViewById(R.id.textView_display_msg)).getText().toString());
        // Dismissed so that later lookups find the newer dialogs.
        confirm.dismiss();

        plans.findViewById(R.id.btn_edit).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.edittext_email_editfield)).setText("payout@mail.example");
        email.findViewById(R.id.btn_email_submit).performClick();
        // otpDialog(null) accepts any OTP dialog; the next call passes this one so a fresh dialog
        // is awaited.
        Dialog otp = otpDialog(null);

        ((EditText) otp.findViewById(R.id.edittext_otp_editfield)).setText("000000");
        otp.findViewById(R.id.btn_otp_submit).performClick();
        // A refused code brings up a new OTP dialog along with the "Invalid OTP" toast.
        Dialog again = otpDialog(otp);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        // The code is read from the store row the e-mail submit created, so no mail has to be
        // read.
        JSONObject row = StandIn.server().store.where("paypal_emails", "user_id", me.getInt("id")).get(0);
        ((EditText) again.findViewById(R.id.edittext_otp_editfield)).setText(row.getString("otp"));
        again.findViewById(R.id.btn_otp_submit).performClick();
        okOn(plans, AddGroupEventActivityTest.PUBLIC_GROUP_SENT);
        // The row was read before the submit; these checks rely on it showing the update made
        // afterwards.
        assertEquals("1", row.getString("verified"));
        assertEquals("payout@mail.example", row.getString("email"));

        JSONObject g = AddGroupEventActivityTest.mine(token, "Online chess coaching");
        assertEquals("Monthly seat", g.getJSONArray("group_contact_memberships").getJSONObject(0).getString("name"));
    }

    /** "+" on Groups, "Paid", the group's details and Next: the plans screen that AddGroupEventActivity starts. */
    private static Paid_Group_Activity plansFor(String title) throws Exception {
        // Index 3 is Groups, and the negative button answers "Paid".
        AddGroupEventActivity add = AddGroupEventActivityTest.fromPlus(3, "What type of group do you want to create?",
                DialogInterface.BUTTON_NEGATIVE);
        ((EditText) add.findViewById(R.id.edt_add_event)).setText(title);
        ((EditText) add.findViewById(R.id.edt_group_desc)).setText("Members only");
        add.findViewById(R.id.public_groups).performClick();
        add.findViewById(R.id.img_btn_next).performClick();
        // A one-slot array, because a lambda can only capture effectively final locals; it carries
        // the found intent out of the wait.
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(add).getNextStartedActivity()) != null);
        assertEquals(Paid_Group_Activity.class.getName(), next[0].getComponent().getClassName());
        Paid_Group_Activity plans = Robolectric.buildActivity(Paid_Group_Activity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Plan rows and the USD button are used only after the currency spinner has items.
        StandIn.waitFor(() -> ((android.widget.Spinner) plans.findViewById(R.id.spinner_currency)).getCount() > 0);
        return plans;
    }

    private static void plan(Paid_Group_Activity plans, String name, String price) {
        // The first child of scrollview_llayout is the first plan row.
        LinearLayout row = (LinearLayout) ((LinearLayout) plans.findViewById(R.id.scrollview_llayout)).getChildAt(0);
        ((EditText) row.findViewById(R.id.edt_txt_type)).setText(name);
        ((EditText) row.findViewById(R.id.edt_txt_price)).setText(price);
    }

    /** Waits for the OTP dialog (a new one after the given one). */
    private static Dialog otpDialog(Dialog after) throws Exception {
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // d != after skips the dialog passed in, which can still be the latest until the new
            // one shows.
            return d != after && d.isShowing() && d.findViewById(R.id.edittext_otp_editfield) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the screen's closing message, presses OK and sees the screen finish. */
    private static void okOn(Paid_Group_Activity plans, String message) throws Exception {
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : (TextView) d.findViewById(R.id.textView_display_msg);
            return d.isShowing() && msg != null && msg.getText().toString().equals(message);
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        // OK on the closing dialog finishes the plans screen.
        assertTrue(plans.isFinishing());
    }
}
