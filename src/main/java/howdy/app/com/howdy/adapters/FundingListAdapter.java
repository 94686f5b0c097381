package howdy.app.com.howdy.adapters;

import android.content.Context;

import java.util.List;

/**
 * The list of the funding tabs (FundingExplore/Invited/MyFragment). Fundings come as events
 * (EventsObject, loaded with is_funding=1), so their rows are shown as EventListAdapter shows
 * events.
 */
public class FundingListAdapter extends EventListAdapter {

    public FundingListAdapter(List<EventsObject> eventsObjectArray, Context context) {
        super(eventsObjectArray, context);
    }
}
