package howdy.app.com.howdy.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddGroupEventActivity;
import howdy.app.com.howdy.adapters.GroupListAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "My" tab of Groups (MainHomeFragment): the groups the user has joined. It is the Classes "My" tab
 * (ClassMyFragment: layout, GroupListAdapter, row parsing, search dialog, category pickers) for group_type 1
 * with the group texts. ClassMyFragment builds its addresses, "group_type" 3 included, inside loadevents and
 * keeps its paging state private, so loadevents and the scroll paging are repeated here; what differs is
 * behind groupType(), myListUrl(), the texts and the create dialog's extras, which TeamMyFragment overrides.
 * Its badge poll is left out: it reads CommonUtils.classes, the unread counts of classes only.
 * Group_Details_View sets reload when the user leaves a group; the list is then loaded again on resume.
 */
public class GroupMyFragment extends ClassMyFragment {
    public static boolean reload = false;
    private Context contexT;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        contexT = getActivity();
        super.onViewCreated(view, savedInstanceState);

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

                int toal = recyclerView.getAdapter().getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisible >= toal - 3) {
                        if (!isLoadMoreRunning) {
                            if (!isLoadMoreCompleted) {
                                isLoadMoreRunning = true;
                                String skip = String.valueOf(totalItemCount);

                                if (keygroup == 1) {
                                    loaditer(skip);
                                } else {
                                    loadevents(skip, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /** The group_type of this tab's groups: 1 groups, 2 teams, 3 classes. */
    protected String groupType() {
        return "1";
    }

    /** The joined groups from skip on (GroupAdminFragment's way: the pagination address with the filter added). */
    protected String myListUrl(String skip) {
        if (skip.equalsIgnoreCase("0")) {
            return HowdyUtils.Groups_List_my(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));
        }
        String filter = "{\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":1," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":" + skip + "}";
        return HowdyUtils.Groups_List_data_pagenation_my(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + filter;
    }

    protected String createText() {
        return getString(R.string.creategroup);
    }

    protected String createContent() {
        return getString(R.string.creategroupcontent);
    }

    protected String createQuestion() {
        return getString(R.string.Whattypeofgroupdoyouwanttocreate);
    }

    /** AddGroupEventActivity's "crated_msg" and "group" extras for this tab. */
    protected String createdMsg() {
        return "group_list";
    }

    protected int groupExtra() {
        return 1;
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
        if (mine) {
            isLoadMoreCompleted = false;
        }
        boolean classReload = ClassMyFragment.reload;
        ClassMyFragment.reload = mine;
        super.onResume();
        ClassMyFragment.reload = classReload;
    }

    @Override
    public void dialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.Create));
        alertDialogBuilder
                .setMessage(createQuestion())
                .setCancelable(false)
                .setPositiveButton(R.string.free, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "free group");
                        intent.putExtra("crated_msg", createdMsg());
                        intent.putExtra("group", groupExtra());
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.paid, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), AddGroupEventActivity.class);
                        intent.putExtra("free_group", "paid group");
                        intent.putExtra("crated_msg", createdMsg());
                        intent.putExtra("group", groupExtra());
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void loadevents(final String list_size, String keywordsearch, String categ, String subcate, String expert, String latforvol,
                           String lonfforvol, int p, int setc) {
        loading = true;
        if (p == 1) {
            CommonUtils.hideKeyPad(contexT);
            if (categ != null && subcate != null && !expert.equalsIgnoreCase("0") && keywordsearch != null && latforvol != null && lonfforvol != null && setc == 16) {
                String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expert + ",\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcat + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                Log.e("latcatsubcatkeycat", group_list_data_url);
            } else if (!"0".equalsIgnoreCase(expert) && !"".equalsIgnoreCase(keywordsearch) && categ != null) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && !expert.equalsIgnoreCase("0") && keywordsearch != null && categ != null && setc == 10) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expert + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&latitude=" + latforvol + "&longitude=" + lonfforvol + "&filter=" + include.toString();
                    Log.e("groupschlatpasexpercatt", group_list_data_url);
                } else if (!"".equalsIgnoreCase(keywordsearch) && categ != "11" && expert.equalsIgnoreCase("0") && subcat != null && latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && setc == 7) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcate + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("groupkeychcatsubcatUrl", group_list_data_url);
                } else if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && keywordsearch != null && expert != "0" && categ != null && setc == 6) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expert + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("invitespasexpertcat", group_list_data_url);
                }

            } else if (!"".equalsIgnoreCase(keywordsearch) && expert.equalsIgnoreCase("0")) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && keywordsearch != null && categ != "11" && subcat != null && setc == 14) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"latitude\":\"" + latforvol + ",\"longitude\":\"" + lonfforvol + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcat + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("grouchlatlatkeycatsub", group_list_data_url);
                } else if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && keywordsearch != null && categ != "11") {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("grouchlatlatkeycat", group_list_data_url);
                } else if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && keywordsearch != null) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"is_group\":\"1\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"group_type\":\"" + groupType() + "\",\"is_deleted\":\"0\",\"is_active\":\"1\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("grouchlatlatkey", group_list_data_url);
                } else if (!latforvol.equalsIgnoreCase("0") && (!lonfforvol.equalsIgnoreCase("0") || keywordsearch == null || categ != "" || setc != 1)) {
                    if (!keywordsearch.equalsIgnoreCase("") && categ != "11" && subcate != null) {
                        String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"sub_category_id\":" + subcate + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                        group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                        Log.e("groupkeychcatsubcatUrll", group_list_data_url);
                    } else if (!latforvol.equalsIgnoreCase("0") && (!lonfforvol.equalsIgnoreCase("0") || categ == "11" || subcat == null)) {
                        if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && categ == "11" && subcat == null) {
                            String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcat + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                            group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                            Log.e("invitescatsubcatUrl", group_list_data_url);
                        }
                    } else {
                        String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcat + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                        group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                        Log.e("invitescatsubcatUrl", group_list_data_url);
                    }
                } else {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"is_group\":\"1\",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"group_type\":\"" + groupType() + "\",\"is_deleted\":\"0\",\"is_active\":\"1\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("groupUrlkeywordonly", group_list_data_url);
                }
            } else if (expert.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch) && categ != "11") {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && expert == "0" && keywordsearch != null && categ != null && setc == 13) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"latitude\":\"" + latforvol + "\",\"longitude\":\"" + lonfforvol + "\",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("groupschlatkeycat", group_list_data_url);
                } else if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && !"".equalsIgnoreCase(keywordsearch) && expert == "0" && categ != null) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("groukeycatt", group_list_data_url);
                }
            } else if (categ != null && subcate.equalsIgnoreCase("null") && expert.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && categ != "11" && subcat != null && setc == 15) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("gslatlongaddress", group_list_data_url);
                } else if (!latforvol.equalsIgnoreCase("0") && (!lonfforvol.equalsIgnoreCase("0") || categ == null || subcat != null || setc != 4)) {
                    if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && categ == "11" && subcat == null) {
                        String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcat + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                        group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                        Log.e("invitescatsubcatUrl", group_list_data_url);
                    }
                } else {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("tinvitescategoryUrl", group_list_data_url);
                }

            } else if (categ != null && (!subcate.equalsIgnoreCase("null") && subcate != null && !categoryiddata.equalsIgnoreCase("11")) && (!subcategoryid1.equalsIgnoreCase("27015") && expert.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase(""))) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && categ != null) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categoryiddata + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcate + ",\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("grouchlatcatsubcatUrl", group_list_data_url);
                } else if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && categ != null) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categoryiddata + ",\"is_deleted\":\"0\",\"sub_category_id\":" + subcate + ",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("nvitescatsubcatUrl", group_list_data_url);
                }

            } else if (!expert.equalsIgnoreCase("0") && "".equalsIgnoreCase(keywordsearch)) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && keywordsearch != null && setc == 11) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":\"level\":" + expert + ",\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("tactinviteslatpas", group_list_data_url);
                } else if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && keywordsearch != null && !expert.equalsIgnoreCase("0") && setc == 8) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"level\":" + expert + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("groupcontactinvitespas", group_list_data_url);
                }
            } else if (!expert.equalsIgnoreCase("0") && (keywordsearch != null)) {
                if (latforvol != null && lonfforvol != null && latforvol != "0" && lonfforvol != "0" && !expert.equalsIgnoreCase("0") && keywordsearch != null) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expert + ",\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("actinviteslatpasexpert", group_list_data_url);
                } else if (latforvol.equalsIgnoreCase("0") || lonfforvol.equalsIgnoreCase("0") && keywordsearch != null && !expert.equalsIgnoreCase("0") && setc == 2) {
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"title\":{\"like\":\"%" + keywordsearch + "%\"},\"level\":" + expert + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("tactinvitespasexpert", group_list_data_url);
                }
            } else if (!latforvol.equalsIgnoreCase("0") && (!lonfforvol.equalsIgnoreCase("0") || !"".equalsIgnoreCase(keywordsearch) || !"0".equalsIgnoreCase(expert) || categ == null || subcat != null || setc != 7)) {
                if (latforvol != null && lonfforvol != null && keywordsearch.equalsIgnoreCase("0") && expert == "0" && keyset == 9) {
                    Log.e("entering lat only", "entering pass exper");
                    String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"latitude\":" + latforvol + ",\"longitude\":" + lonfforvol + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                    group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                    Log.e("gslatonlys", group_list_data_url);
                }
            } else if (categ == "11") {
                String include = "{\"limit\":\"20\",\"include\":{\"3\":\"group_contact.attachment\",\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"group_contact\":{\"whereHas\":{\"category_id\":" + categ + ",\"is_deleted\":\"0\",\"is_group\":\"1\",\"is_active\":\"1\",\"group_type\":\"" + groupType() + "\"}}},\"order\":\"id desc\",\"skip\":\"0\",\"where\":{\"to_user_id\":" + LoginSessionManagement.getUserId(contexT) + ",\"is_joined\":\"1\",\"is_approved\":\"1\"}}";
                group_list_data_url = HowdyUtils.groupcontactinvites(LoginSessionManagement.getAccessToken(contexT)) + "&filter=" + include.toString();
                Log.e("scattsubcatUrl", group_list_data_url);
            }

        } else if (p == 0) {
            group_list_data_url = myListUrl(list_size);
            Log.e("myEventsListUrl", group_list_data_url);
        }

        StringRequest request = new StringRequest(Request.Method.GET, group_list_data_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        loading = false;
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadmoreProgress.setVisibility(View.GONE);
                        Log.e("myEvents OnResponse", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            Log.e("myEvents OnResponse", response);
                            JSONArray jsonArray = json.getJSONArray("data");
                            if ((jsonArray.length() == 0) && (keygroup == 1)) {
                                CommonUtils.hideKeyPad(contexT);
                                groupObjectArray.clear();
                                mAdapter = new GroupListAdapter(groupObjectArray, contexT);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(contexT);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                Snackbar.make(recyclerView, contexT.getString(R.string.Norecordsfound), Snackbar.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                        if (response == null || response.startsWith("<HTML>")) {
                            CommonUtils.toastShort(contexT, CommonUtils.INTERNET_TOAST_MESSAGE);
                        } else {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response);

                                if (json.has("data")) {
                                    JSONArray jsonArray = json.getJSONArray("data");

                                    if (jsonArray.length() < 20) {
                                        isLoadMoreCompleted = true;
                                    }
                                    if ((list_size.equalsIgnoreCase("0") && (jsonArray.length() == 0))) {
                                        rly_default_create_txt.setVisibility(View.VISIBLE);
                                        txt_create_event.setText(createText());
                                        if (CommonUtils.partner_id != 0) {
                                            textView_default_msg.setText(LoginSessionManagement.getDomainName(contexT) + createContent());
                                            txt_create_event.setBackgroundColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                            textView_default_msg.setTextColor(Integer.parseInt(LoginSessionManagement.getThemeColor(contexT)));
                                        } else {
                                            textView_default_msg.setText("Howdydo!" + createContent());
                                            txt_create_event.setBackgroundColor(contexT.getResources().getColor(R.color.status_bar));
                                            textView_default_msg.setTextColor(contexT.getResources().getColor(R.color.status_bar));
                                        }
                                    } else if (jsonArray.length() > 0) {
                                        rly_default_create_txt.setVisibility(View.GONE);
                                        CommonUtils.unReadEventMessagesRoomsSize = CommonUtils.hmShowUnReadImageInEvents.size();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            eventDatas(jsonArray.getJSONObject(i));
                                        }
                                        mAdapter.update(groupObjectArray);
                                        mAdapter.notifyDataSetChanged();
                                        if (keygroup == 1) {
                                            CommonUtils.hideKeyPad(contexT);
                                        }
                                    }
                                    isLoadMoreRunning = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                if ((list_size.equals("0")) && !first && new NetworkCheck(getActivity()).isConnectingToInternet()) {
                    loadevents("0", keywordsearch, category, subcategory, expertise, latforvol, lonfforvol, 0, 0);

                }
                first = true;
                loadmoreProgress.setVisibility(View.GONE);
                loading = false;
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(contexT.getApplicationContext());
        requestQueue.add(request);
        requestQueue.getCache().remove(group_list_data_url);
        request.setShouldCache(false);

        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
    }
}
