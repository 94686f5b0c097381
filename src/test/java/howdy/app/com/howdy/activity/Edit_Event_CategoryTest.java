/*
 * Tests editing an event's categories. setUp signs an organiser in, creates an event and puts it
 * in category 1. open() goes from the admin menu to Edit_Event_Category and waits for the category
 * grid. box() reads a cell's tick box from the grid's adapter. The tests change the ticks, save
 * through the helpers from Edit_Event_TitleTest, and read category_id back from the server.
 */
package howdy.app.com.howdy.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.StandIn;

import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.saveUntilUpdated;
import static howdy.app.com.howdy.activity.Edit_Event_TitleTest.successDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Edit an event's category": admin menu "Edit category" -> Edit_Event_Category -> eventsupdate. */
@RunWith(RobolectricTestRunner.class)
public class Edit_Event_CategoryTest {

    private String token;
    private String eventId;

    /** The organiser's event, in Music (1). */
    @Before
    public void setUp() throws Exception {
        token = StandIn.signIn("Aruna").getString("access_token");
        eventId = EventAdminActivityTest.createEvent(token, "Street concert", "0", System.currentTimeMillis() + 5 * 24 * 3600000L);
        // category_id 1 is what the grid should show ticked when it opens.
        StandIn.call("POST", "eventsupdate/" + eventId + "?token=" + token, "category_id=1");
    }

    // The event is in Music (1): the grid shows it ticked; the organiser swaps it for Sports (2) and adds Business (3).
    @Test
    public void organiserChangesTheCategories() throws Exception {
        Activity edit = open(eventId);
        GridView grid = (GridView) edit.findViewById(R.id.gridView_category);
        // Position 0 is category 1 and position 1 is category 2, so the order of the grid follows
        // the category ids.
        assertTrue(box(grid, 0).isChecked());
        assertFalse(box(grid, 1).isChecked());

        box(grid, 0).setChecked(false);
        box(grid, 1).setChecked(true);
        box(grid, 2).setChecked(true);
        saveUntilUpdated(edit);
        // The two ticked categories are saved as their ids joined by a comma, in grid order:
        // positions 1 and 2 give "2,3".
        assertEquals("2,3", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("category_id"));
        successDialog().findViewById(R.id.rly_button_ok).performClick();
        // OK on the success box goes back to the admin menu.
        assertEquals(EventAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCategoryIsRefused() throws Exception {
        Activity edit = open(eventId);
        // Unticking the only category leaves none selected.
        box((GridView) edit.findViewById(R.id.gridView_category), 0).setChecked(false);
        edit.findViewById(R.id.img_btn_next).performClick();
        // The refusal shows the inline error text, not a toast or dialog.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textView_choose_event_category_error).getVisibility());
        assertNull(successDialog());
        // category_id on the server is still "1", so nothing was sent.
        assertEquals("1", StandIn.call("GET", "eventsview/" + eventId + "?token=" + token, null)
                .getJSONObject("data").getString("category_id"));
    }

    /** From the admin menu, which hands the event's categories on; waits for the category grid. */
    private static Activity open(String eventId) throws Exception {
        Activity admin = EventAdminActivityTest.open(eventId);
        admin.findViewById(R.id.llyout_edit_category).performClick();
        Activity edit = Robolectric.buildActivity(Edit_Event_Category.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        final GridView grid = (GridView) edit.findViewById(R.id.gridView_category);
        // The grid's adapter is set only after the categories load, so the test waits for it
        // before reading any cell.
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return edit;
    }

    /** The tick box of a category cell, as the grid shows it. */
    private static CheckBox box(GridView grid, int position) {
        // A null convertView makes the adapter build the cell for that position afresh, so each
        // call reads what the adapter reports.
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkBox);
    }
}
