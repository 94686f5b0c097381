/*
 * Drives the profile screen and its ProfilePersonal editor against the server that StandIn talks
 * to. Each test signs a user in, seeds data with StandIn.call, opens ProfileImageViewData from an
 * Intent, and waits until expected text appears before reading views. An edit starts from a
 * section's icon: ProfilePersonal is built from the Intent the profile screen started, its fields
 * are filled and update is clicked. The result is then checked in the record held by
 * StandIn.server().store. The private helpers own, profile, section, savedAndOk and settle hold
 * the steps the tests share.
 */
package howdy.app.com.howdy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;
import howdy.app.com.howdy.fragments.SocialFeedsFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "view my / someone's profile" (drawer header, a post author's name), "edit profile sections" (the
 * sections' edit and add icons open ProfilePersonal, the coach editor too) and "profile privacy switches".
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileImageViewDataTest {

    @Test
    public void myProfileFromTheDrawerHeaderShowsEverySectionWithItsEditIcon() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        String id = me.getString("id");
        String token = me.getString("access_token");
        // Profile fields, one work entry, one category and one education are stored on the server
        // before the screen opens, so each section has a row to show.
        StandIn.call("PUT", "updateusers/" + id + "?token=" + token, "organization=Acme&occupation=Engineer&about_me=Weekend+cricketer");
        StandIn.call("PUT", "updateusersotherdetails/" + id + "/work?token=" + token,
                "name=Harbour+Works&position=Engineer&location=Chennai&start_date=2019-01-01&end_date=2020-01-01&description=Cranes");
        StandIn.call("PUT", "updateusersotherdetails/" + id + "/category?token=" + token, "category=1&category_id=1&title=Opening+batsman");
        StandIn.call("PUT", "updateusersotherdetails/" + id + "/education?token=" + token,
                "name=Anna+University&type=2&year=2016&description=Marine+engineering");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, so it can be read only
        // once.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileImageViewData.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("mainProfile", 0));

        // Waiting for a text from the work section makes sure that section has loaded before the
        // asserts below read it.
        View screen = profile(open, "Harbour Works").getWindow().getDecorView();
        assertTrue(StandIn.texts(screen).contains("Nila"));
        assertTrue(StandIn.texts(screen).contains("Weekend cricketer"));
        assertTrue(StandIn.texts(screen).contains("Opening batsman"));
        assertTrue(StandIn.texts(screen).contains("Acme"));
        // The same edit icon is expected to be GONE on another user's profile.
        assertEquals(View.VISIBLE, section(screen, R.id.recycleviewerpersonaldata).findViewById(R.id.personal_edit_img).getVisibility());
        // each value under its own label
        List<String> work = StandIn.texts(section(screen, R.id.fishPriceListt));
        // texts returns the strings in view order, so the entry right after a label is its value.
        // If a label were missing, indexOf gives -1, -1 + 1 is 0, and the first text is compared
        // instead, failing the check.
        assertEquals("Harbour Works", work.get(work.indexOf("Organization") + 1));
        assertEquals("Engineer", work.get(work.indexOf("Position") + 1));
        List<String> education = StandIn.texts(section(screen, R.id.recycleedu));
        assertEquals("2016", education.get(education.indexOf("Year") + 1));
        assertEquals("Marine engineering", education.get(education.indexOf("Description") + 1));
        // The education was stored with type=2 and must show under Type as College.
        assertEquals("College", education.get(education.indexOf("Type") + 1));
    }

    @Test
    public void someoneElsesProfileFromAPostShowsTheirDetailsWithoutEditIcons() throws Exception {
        JSONObject omar = StandIn.signIn("Omar");
        StandIn.call("PUT", "updateusers/" + omar.getString("id") + "?token=" + omar.getString("access_token"), "organization=Port+Trust");
        SocialFeedsFragmentTest.post(omar.getString("access_token"), "Ships in the harbour", null);
        // Nila signs in after Omar posts, so she is the viewer and the post's author is someone
        // else.
        StandIn.signIn("Nila");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = SocialFeedsFragmentTest.waitForRow(SocialFeedsFragmentTest.feedsTab(main), "Ships in the harbour");
        // Clicking the author's name on the feed row must start the author's profile screen.
        row.findViewById(R.id.titleTextView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        View screen = profile(open, "Port Trust").getWindow().getDecorView();
        assertTrue(StandIn.texts(screen).contains("Omar"));
        assertEquals(View.GONE, section(screen, R.id.recycleviewerpersonaldata).findViewById(R.id.personal_edit_img).getVisibility());
        // Another user's profile leaves the completion percentage empty.
        assertEquals("", ((TextView) section(screen, R.id.layoutmain2).findViewById(R.id.profilecompletepercentage)).getText().toString());
    }

    @Test
    public void personalDetailsAreEditedRefusingAMissingAddress() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        ProfileImageViewData mine = profile(own(), "Nila");
        section(mine.getWindow().getDecorView(), R.id.recycleviewerpersonaldata).findViewById(R.id.personal_edit_img).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(ProfilePersonal.class.getName(), edit.getComponent().getClassName());

        // The form is built from the exact Intent the click started, so it gets whatever extras
        // the profile screen put on it.
        ProfilePersonal form = Robolectric.buildActivity(ProfilePersonal.class, edit).setup().get();
        // Gives the form a second to load its data before its fields are read.
        settle();
        assertEquals("Nila", ((EditText) form.findViewById(R.id.name)).getText().toString());
        ((TextView) form.findViewById(R.id.date_of_birth)).setText("1994-06-12");
        ((EditText) form.findViewById(R.id.current_position)).setText("Pilot");
        ((EditText) form.findViewById(R.id.orgnaization)).setText("Port Trust");
        ((EditText) form.findViewById(R.id.address)).setText("");
        ((EditText) form.findViewById(R.id.zipcode)).setText("600001");
        // The first update goes out with an empty address and must stop with an error on that
        // field. The second, once the address is filled, is checked through the stored user.
        form.findViewById(R.id.img_btn_update).performClick();
        assertEquals("Please enter address", String.valueOf(((EditText) form.findViewById(R.id.address)).getError()));

        ((EditText) form.findViewById(R.id.address)).setText("12 Beach Road");
        form.findViewById(R.id.img_btn_update).performClick();
        Intent back = savedAndOk(form);
        assertEquals(ProfileImageViewData.class.getName(), back.getComponent().getClassName());
        // The record is read from the server's store, so these checks show that the save reached
        // the server, not just the form.
        JSONObject user = StandIn.server().store.get("users", me.get("id"));
        assertEquals("Pilot", user.getString("occupation"));
        assertEquals("Port Trust", user.getString("organization"));
        assertEquals("12 Beach Road", user.getString("address"));
        assertEquals("1994-06-12", user.getString("dob"));
    }

    @Test
    public void anEducationIsAddedFromItsEmptySection() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        ProfileImageViewData mine = profile(own(), "Nila");
        // edu_add_no is the add icon the empty education section shows. The Intent it starts must
        // carry the title extra education.
        section(mine.getWindow().getDecorView(), R.id.recycleedu).findViewById(R.id.edu_add_no).performClick();
        Intent add = shadowOf(mine).getNextStartedActivity();
        assertEquals("education", add.getStringExtra("title"));

        ProfilePersonal form = Robolectric.buildActivity(ProfilePersonal.class, add).setup().get();
        settle();
        // With every field empty, update must stop at the name field first.
        form.findViewById(R.id.img_btn_update).performClick();
        assertEquals("Please Enter Name", String.valueOf(((EditText) form.findViewById(R.id.choose_cate)).getError()));
        ((EditText) form.findViewById(R.id.choose_cate)).setText("Anna University");
        ((EditText) form.findViewById(R.id.affiltions)).setText("2016");
        ((EditText) form.findViewById(R.id.achievements)).setText("Marine engineering");
        form.findViewById(R.id.img_btn_update).performClick();
        savedAndOk(form);
        // where returns every education row for this user; only one was added, so get(0) is that
        // row.
        JSONObject education = StandIn.server().store.where("user_educations", "user_id", me.get("id")).get(0);
        assertEquals("Anna University", education.getString("name"));
        assertEquals("2016", education.getString("year"));
        assertEquals("Marine engineering", education.getString("description"));
    }

    @Test
    public void aFailedSaveClosesTheLoadingBoxAndSaysSo() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        ProfileImageViewData mine = profile(own(), "Nila");
        section(mine.getWindow().getDecorView(), R.id.recycleedu).findViewById(R.id.edu_add_no).performClick();
        Intent add = shadowOf(mine).getNextStartedActivity();
        ProfilePersonal form = Robolectric.buildActivity(ProfilePersonal.class, add).setup().get();
        settle();
        ((EditText) form.findViewById(R.id.choose_cate)).setText("Anna University");
        ((EditText) form.findViewById(R.id.affiltions)).setText("2016");
        StandIn.server().store.remove("users", me.get("id")); // the server now refuses the save
        form.findViewById(R.id.img_btn_update).performClick();
        // The toast text shows that the failure was handled. Once it appears, the loading dialog
        // must already be closed.
        StandIn.waitFor(() -> "Couldn't reach please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is expected to be the loading box the save opened; a null here would
        // throw rather than fail the assertion.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureRefusedForGoodIsNotAskedForAgain() throws Exception {
        StandIn.signIn("Nila");
        ProfileImageViewData mine = profile(own(), "Nila");
        section(mine.getWindow().getDecorView(), R.id.recycleviewerpersonaldata).findViewById(R.id.personal_edit_img).performClick();
        ProfilePersonal form = Robolectric.buildActivity(ProfilePersonal.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        settle();
        // Tapping the picture asks for permissions. The shadow records the request instead of
        // showing a system prompt.
        form.findViewById(R.id.add_event_imageiv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // the user refused with "don't ask again": the system answers at once from now on
        int refused = PackageManager.PERMISSION_DENIED;
        // All three answers are denied, as the system gives them once the user has refused for
        // good.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{refused, refused, refused});
        // assertSame shows no new request was made after the refusal: the last recorded request is
        // still the first one.
        assertSame(asked, shadowOf(form).getLastRequestedPermission());
        assertEquals(form.getString(R.string.due_to_missing_permission), ShadowToast.getTextOfLatestToast());
    }

    // The coach editor needs both the sub-categories and the user's answer, whichever would come first.
    @Test
    public void theCoachIsChangedFromTheCoachSection() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        StandIn.call("PUT", "updateusers/" + me.getString("id") + "?token=" + me.getString("access_token"), "sub_category=4");
        // sub_category=4 must make the profile show Swimming; waiting for that text ensures the
        // coach section has its data.
        ProfileImageViewData mine = profile(own(), "Swimming");
        section(mine.getWindow().getDecorView(), R.id.recycleviewercoach).findViewById(R.id.coach_img).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals("coachlist", edit.getStringExtra("title"));

        ProfilePersonal form = Robolectric.buildActivity(ProfilePersonal.class, edit).setup().get();
        settle();
        ListView coaches = form.findViewById(R.id.coach_list);
        // The loop keeps the last index whose item equals Tennis; it stays -1 when no item
        // matches.
        int tennis = -1;
        for (int i = 0; i < coaches.getAdapter().getCount(); i++) {
            tennis = "Tennis".equals(coaches.getAdapter().getItem(i)) ? i : tennis;
        }
        shadowOf(coaches).performItemClick(tennis);
        // Picking Tennis must store sub_category 3; the wait polls the store until it does.
        StandIn.waitFor(() -> "3".equals(StandIn.server().store.get("users", me.get("id")).optString("sub_category")));
    }

    @Test
    public void thePrivacySwitchesAreSavedOnTheServer() throws Exception {
        JSONObject me = StandIn.signIn("Nila");
        RecyclerView privacy = profile(own(), "Nila").findViewById(R.id.recycleviewerprivacysetting);
        // getChildAt(0) is the one row the privacy list lays out, and both switches sit in it.
        assertEquals("Do not send me SMS", ((TextView) privacy.getChildAt(0).findViewById(R.id.togglebtn)).getText().toString());
        assertEquals("Do not send me e-mail", ((TextView) privacy.getChildAt(0).findViewById(R.id.togglebtnemail)).getText().toString());
        privacy.getChildAt(0).findViewById(R.id.togglebtn).performClick();
        // Turning SMS off must store 1 for do_not_send_sms while do_not_send_mail stays 0, so the
        // SMS switch does not change the mail field.
        StandIn.waitFor(() -> "1".equals(StandIn.server().store.get("users", me.get("id")).optString("do_not_send_sms")));
        assertEquals("0", StandIn.server().store.get("users", me.get("id")).optString("do_not_send_mail"));
        privacy.getChildAt(0).findViewById(R.id.togglebtnemail).performClick();
        StandIn.waitFor(() -> "1".equals(StandIn.server().store.get("users", me.get("id")).optString("do_not_send_mail")));
    }

    // ---- arrangement ----

    /** My profile as the drawer header and the avatarprofile item open it. */
    private static Intent own() {
        // The header test checks the same mainProfile value of 1 on the Intent the drawer actually
        // starts.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProfileImageViewData.class)
                .putExtra("feedstextname", "").putExtra("mainProfile", 1);
    }

    /** Opens the profile screen and waits until its sections show the given text; returns its window. */
    private static ProfileImageViewData profile(Intent open, String shown) throws Exception {
        ProfileImageViewData screen = Robolectric.buildActivity(ProfileImageViewData.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        // Each poll idles the main looper for 20 ms and runs a layout pass, because RecyclerView
        // rows become children only after layout. The loop ends once the text shows.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SocialFeedsFragmentTest.layout(root);
            return StandIn.texts(root).contains(shown);
        });
        return screen;
    }

    /** Waits for ProfilePersonal's "Profile updated" box, taps its OK and returns the screen it opens. */
    private static Intent savedAndOk(ProfilePersonal form) throws Exception {
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The message view is checked for null because another dialog, such as the loading
            // box, may be the latest while the save runs.
            return d != null && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null
                    && "Profile updated".equals(((TextView) d.findViewById(R.id.textView_display_msg)).getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rly_button_ok).performClick();
        // This is null if OK started nothing, and callers that read its component then fail there.
        return shadowOf(form).getNextStartedActivity();
    }

    /** The first row of a profile section's list (each section's adapter inflates the whole profile page layout). */
    private static View section(View screen, int list) {
        // Needs a laid-out first row; before layout, getChildAt(0) returns null.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(0);
    }

    private static void settle() throws Exception {
        // Runs for a fixed second whatever happens. Each round advances the main looper by 50 ms
        // and sleeps 20 ms, so other threads can deliver their answers.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
