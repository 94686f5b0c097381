package howdy.app.com.howdy.fragments;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.HowdyUtils;

/**
 * The "My" tab of Groups (MainHomeFragment): the groups the user has joined. It is the Classes "My" tab
 * (ClassMyFragment: layout, GroupListAdapter, loading and paging, row parsing, search dialog, category pickers)
 * for group_type 1 with the group addresses, texts and create dialog's extras, which TeamMyFragment overrides.
 * Its badge poll is left out: it reads CommonUtils.classes, the unread counts of classes only.
 * Group_Details_View sets reload when the user leaves a group; the list is then loaded again on resume.
 */
public class GroupMyFragment extends ClassMyFragment {
    public static boolean reload = false;

    @Override
    protected String groupType() {
        return "1";
    }

    /** The joined groups from skip on (GroupAdminFragment's way: the pagination address with the filter added). */
    @Override
    protected String myListUrl(String skip) {
        if (skip.equalsIgnoreCase("0")) {
            return HowdyUtils.Groups_List_my(LoginSessionManagement.getAccessToken(getActivity()), LoginSessionManagement.getUserId(getActivity()));
        }
        String filter = "{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(getActivity()) + ",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":1," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + skip + "}";
        return HowdyUtils.Groups_List_data_pagenation_my(LoginSessionManagement.getAccessToken(getActivity())) + "&filter=" + filter;
    }

    @Override
    protected String createText() {
        return getString(R.string.creategroup);
    }

    @Override
    protected String createContent() {
        return getString(R.string.creategroupcontent);
    }

    @Override
    protected String createQuestion() {
        return getString(R.string.Whattypeofgroupdoyouwanttocreate);
    }

    @Override
    protected String createdMsg() {
        return "group_list";
    }

    @Override
    protected int groupExtra() {
        return 1;
    }

    @Override
    void start() {
    }

    /** This tab's reload request, cleared. */
    boolean takeReload() {
        boolean r = reload;
        reload = false;
        return r;
    }

    @Override
    public void onResume() {
        // ClassMyFragment.onResume reloads on ClassMyFragment.reload: lend it this tab's request for the call
        boolean mine = takeReload();
        boolean classReload = ClassMyFragment.reload;
        ClassMyFragment.reload = mine;
        super.onResume();
        ClassMyFragment.reload = classReload;
    }
}
