/*
 * Tests picking a phone contact for CheckerActivity. setUp signs in two users, creates an event as
 * the organiser, installs PhoneContacts with the checker's number split by a space and a dash, and
 * grants READ_CONTACTS. Each test moves between CheckerActivity and CheckerContactPick through the
 * started Intents and reads CommonUtils.view_id and CommonUtils.event_id, static fields both
 * screens share. view_id tells CheckerActivity whether to read the "mobileNumber" extra.
 */
package howdy.app.com.howdy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * CheckerActivity's contact picker: a picked phone contact goes back to CheckerActivity as the
 * checker to add. The phone's contacts are stood in for by PhoneContacts, a provider with one contact.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckerContactPickTest {

    private String token;
    private String checkerMobile;

    @Before
    public void setUp() throws Exception {
        // The checker signs in first only so that its username, the mobile number, can be placed
        // in the phone contacts.
        checkerMobile = StandIn.signIn("Ravi").getString("username");
        token = StandIn.signIn("Organiser").getString("access_token");
        JSONObject created = StandIn.call("POST", "eventscreate?token=" + token, "title=Gate+duty");
        // get(...).toString() accepts event_id whether the server sends it as a number or as a
        // string.
        CommonUtils.event_id = created.getJSONObject("data").get("event_id").toString();
        // A number such as "1234567890" is stored as "123 45678-90"; since the pick must hand back
        // the plain username, the picker has to drop the space and the dash.
        PhoneContacts.install(checkerMobile.substring(0, 3) + " " + checkerMobile.substring(3, 8) + "-" + checkerMobile.substring(8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void aPickedContactGoesBackToCheckerActivityAsTheCheckerToAdd() throws Exception {
        // view_id "0" means CheckerActivity opens without a number to add.
        CommonUtils.view_id = "0";
        Activity checkers = Robolectric.buildActivity(CheckerActivity.class, new Intent()).setup().get();
        checkers.findViewById(R.id.btn_rly_contact_plus_img).performClick();
        Intent toPick = shadowOf(checkers).getNextStartedActivity();
        assertEquals(CheckerContactPick.class.getName(), toPick.getComponent().getClassName());

        Activity pick = Robolectric.buildActivity(CheckerContactPick.class, toPick).setup().get();
        final ListView list = (ListView) pick.findViewById(R.id.contacts_list);
        // The list is filled after the contacts have been read, so the test waits until it holds
        // the single installed contact.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent back = shadowOf(pick).getNextStartedActivity();
        assertEquals(CheckerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(checkerMobile, back.getStringExtra("mobileNumber"));
        // A pick sets view_id to "1", the signal for CheckerActivity to read the number it was
        // sent.
        assertEquals("1", CommonUtils.view_id);

        // CheckerActivity adds the number as a checker of the event; it posts to group_contacts/{the event id kept in
        // the session}, which MapActivity stores when the organiser creates the event
        LoginSessionManagement.create_event_id_Session(RuntimeEnvironment.getApplication(), CommonUtils.event_id);
        // Building CheckerActivity from the returned Intent with view_id "1" triggers the add
        // request for the event stored in the session.
        Robolectric.buildActivity(CheckerActivity.class, back).setup();
        StandIn.waitFor(() -> "Checker added successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = StandIn.call("GET", "user_checkers/index/" + CommonUtils.event_id + "?token=" + token, null);
        // The first entry of the "message" array is the checker just added, identified by its
        // username.
        assertEquals(checkerMobile, stored.getJSONArray("message").getJSONObject(0).getJSONObject("user").getString("username"));
    }

    @Test
    public void backWithoutAPickReopensCheckerActivityWithNothingToAdd() throws Exception {
        CommonUtils.view_id = "1"; // left by an earlier pick
        Activity pick = Robolectric.buildActivity(CheckerContactPick.class,
                new Intent().putExtra("event_id", CommonUtils.event_id)).setup().get();
        // Back without a pick must still return to CheckerActivity.
        pick.onBackPressed();

        Intent back = shadowOf(pick).getNextStartedActivity();
        assertEquals(CheckerActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(back.hasExtra("mobileNumber"));
        // Back resets view_id to "0", so the reopened CheckerActivity does not look for a number.
        assertEquals("0", CommonUtils.view_id);
        // CheckerActivity reads "mobileNumber" only when view_id is "1": it must open without one
        Robolectric.buildActivity(CheckerActivity.class, back).setup();
    }
}
