package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's category" (jobs.md #24): admin menu "Edit category" -> Edit_Event_Category -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_CategoryTest {

    // The event is in Music (1): the grid shows it ticked; the organiser swaps it for Sports (2) and adds Business (3).
    @Test
    public void organiserChangesTheCategories() throws Exception {
        String token = StandIn.signIn("Aruna").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Street concert", "0", System.currentTimeMillis() + 5 * 24 * 3600000L);
        StandIn.call("POST", "eventsupdate/" + eventId + "?token=" + token, "category_id=1");
        Activity edit = open(eventId);
        GridView grid = (GridView) edit.findViewById(R.id.gridView_category);
        assertTrue(box(grid, 0).isChecked());
        assertFalse(box(grid, 1).isChecked());

        box(grid, 0).setChecked(false);
        box(grid, 1).setChecked(true);
        box(grid, 2).setChecked(true);
        edit.findViewById(R.id.img_btn_next).performClick();
        StandIn.waitFor(() -> success() != null);
        assertEquals("Event updated successfully", ((TextView) success().findViewById(R.id.textView_display_msg)).getText().toString());
        assertEquals("2,3", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("category_id"));
        success().findViewById(R.id.rly_button_ok).performClick();
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCategoryIsRefused() throws Exception {
        String token = StandIn.signIn("Bala").getString("access_token");
        String eventId = EventAdminActivityTest.createEvent(token, "Street concert", "0", System.currentTimeMillis() + 5 * 24 * 3600000L);
        StandIn.call("POST", "eventsupdate/" + eventId + "?token=" + token, "category_id=1");
        Activity edit = open(eventId);
        box((GridView) edit.findViewById(R.id.gridView_category), 0).setChecked(false);
        edit.findViewById(R.id.img_btn_next).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textView_choose_event_category_error).getVisibility());
        assertNull(success());
        assertEquals("1", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("category_id"));
    }

    /** From the admin menu, which hands the event's categories on; waits for the category grid. */
    private static Activity open(String eventId) throws Exception {
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_edit_category).performClick();
        Activity edit = Robolectric.buildActivity(Edit_Event_Category.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final GridView grid = (GridView) edit.findViewById(R.id.gridView_category);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return edit;
    }

    /** The tick box of a category cell, as the grid shows it. */
    private static CheckBox box(GridView grid, int position) {
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkBox);
    }

    private static Dialog success() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.textView_display_msg) != null ? d : null;
    }
}
