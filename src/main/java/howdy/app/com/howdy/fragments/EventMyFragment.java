package howdy.app.com.howdy.fragments;

import android.content.Context;

import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

/**
 * The "My" tab of Events (MainHomeFragment): the events the user organises or goes to ("myevents").
 * Everything but the list's address is the Explore tab's: its layout, EventListAdapter, loading and paging,
 * row parsing (eventDatas), empty state, create link and search icon.
 */
public class EventMyFragment extends EventExploreFragment {

    @Override
    String listUrl(String totalItemCount) {
        Context contexT = getActivity();
        if (!totalItemCount.equalsIgnoreCase("0")) {
            if (CommonUtils.partner_id != 0) {
                return HowdyUtils.MyEvent_list_datapagenation_subdomain(LoginSessionManagement.getAccessToken(contexT), totalItemCount,
                        LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
            }
            return HowdyUtils.Event_MyEvent_list_datapagenation(LoginSessionManagement.getAccessToken(contexT), totalItemCount);
        }
        if (CommonUtils.partner_id != 0) {
            return HowdyUtils.MyEvent_listdata_subdomain(LoginSessionManagement.getAccessToken(contexT),
                    LoginSessionManagement.getDomain_userID(contexT), LoginSessionManagement.getDomainID(contexT));
        }
        return HowdyUtils.Event_MyEvent_list_data(LoginSessionManagement.getAccessToken(contexT));
    }
}
