package howdy.app.com.howdy.fragments;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.HowdyUtils;

/**
 * The "My" tab of Teams (MainHomeFragment): the teams the user has joined. The Groups "My" tab with
 * group_type 2, the "my teams" addresses and the team texts of TeamAdminFragment. Group_Details_View marks
 * a team left with ClassMyFragment.reload (its class-or-team branch), so that is the request this tab takes.
 */
public class TeamMyFragment extends GroupMyFragment {

    @Override
    protected String groupType() {
        return "2";
    }

    @Override
    protected String myListUrl(String skip) {
        if (skip.equalsIgnoreCase("0")) {
            return HowdyUtils.team_List_my(LoginSessionManagement.getAccessToken(getActivity()), LoginSessionManagement.getUserId(getActivity()));
        }
        return HowdyUtils.team_List_data_pagenation_my(LoginSessionManagement.getAccessToken(getActivity()), LoginSessionManagement.getUserId(getActivity()), skip);
    }

    @Override
    protected String createText() {
        return "Create a Free or Paid team";
    }

    @Override
    protected String createContent() {
        return getString(R.string.creatteamcontent);
    }

    @Override
    protected String createQuestion() {
        return getString(R.string.Team_Type_to_create);
    }

    @Override
    protected String createdMsg() {
        return "team_list";
    }

    @Override
    protected int groupExtra() {
        return 0;
    }

    @Override
    boolean takeReload() {
        boolean r = ClassMyFragment.reload;
        ClassMyFragment.reload = false;
        return r;
    }
}
