package howdy.app.com.howdy.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import howdy.app.com.howdy.services.MyApplication;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.activity.AddGroupEventActivity;
import howdy.app.com.howdy.activity.MainActivity;
import howdy.app.com.howdy.adapters.EventsObject;
import howdy.app.com.howdy.adapters.GroupListAdapter;
import howdy.app.com.howdy.services.NetworkCheck;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassMyFragment extends Fragment {
    public RecyclerView recyclerView;
    EventsObject eventsObject;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context contexT;
    List<EventsObject> groupObjectArray = new ArrayList<>();
    public GroupListAdapter mAdapter;
    private boolean isLoadMoreRunning = false;
    private boolean isLoadMoreCompleted = false;
    int maxCount;
    boolean loading = false;
    private boolean isRunning = false;
    Handler handler = new Handler();
    LinearLayout loadmoreProgress, group;
    public static boolean reload = false;
    public static String category, subcategory, latForVol, longForVol, keywordsearch;
    public static String locationsearch;
    String expertise;
    String group_list_data_url;
    public String categoryadded;
    public String subcategoryadded;
    public int keyset;
    int setclickgroup;
    String spinnercategoryadded;
    String spinnersubcatadded;
    String spinnerexpertiseadded;
    Spinner spinnercat;
    Spinner spinnersubcat;
    ArrayList<String> finalSubcategory;
    ArrayList<String> CategoryName;
    ArrayList<String> Subcategory;
    ArrayList<String> Categorychoose;
    ArrayList<String> Subcategorychoose;
    JSONArray jsonArray_categories, jsonArray_subcategories;
    JSONArray categoryid_list;
    RelativeLayout rly_default_create_txt;
    TextView txt_create_event;
    TextView textView_default_msg;
    public String[] jsoncategorydataid;
    public int keygroup;
    int numberOfEqualElements;
    LinearLayout linearlayoutsearch;
    MultiSpinnerSearch searchMultiplecategory, searchMultiSpinnersubcat, searchMultiSpinnerexpertise;
    boolean first = false;
    KeyPairBoolData categoryBoolData;
    KeyPairBoolData subcategoryBoolData;
    KeyPairBoolData expertiseBoolData;

    ArrayList<String> categoryidlist = new ArrayList();
    ArrayList<String> subcategoryidlist = new ArrayList();
    ArrayList<String> expertiselist = new ArrayList();
    ShimmerFrameLayout shimmerFrameLayout;
    public static String strlocation;
    ProgressDialog dialog;
    String[] Expertise;
    String categry;
    String categoryid;
    public static String slectedcategorydata;
    public static String categoryiddata;
    String subcategoryidd;
    public static String subcategoryid1;
    public static String subcat;
    ArrayList<JSONArray> itemselectedcategory = new ArrayList<JSONArray>();
    ArrayList<JSONArray> itemselectedsubcategory = new ArrayList<JSONArray>();
    JSONArray jsonArraycategory, jsonArraysubcategory;
    public static String passexpertise;
    String unread_msg;
    public String subcategry;
    public String subcategoryid;
    ArrayList<String> CategoryViewName = new ArrayList<>();
    ArrayList<String> SubCategoryViewId = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_recycler_layout, viewGroup, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerviewstatus);
        loadmoreProgress = (LinearLayout) v.findViewById(R.id.loadmoreProgress);
        rly_default_create_txt = v.findViewById(R.id.rly_default_create_txt);
        txt_create_event = v.findViewById(R.id.txt_create_event);
        textView_default_msg = v.findViewById(R.id.textView_default_msg);

        txt_create_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });

        CategoryName = new ArrayList<String>();
        Subcategory = new ArrayList<String>();
        Subcategorychoose = new ArrayList<>();
        finalSubcategory = new ArrayList<>();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contexT = this.getActivity();
        group = view.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_containerg);
        shimmerFrameLayout.startShimmer();
        mAdapter = new GroupListAdapter(groupObjectArray, contexT);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(contexT);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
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
                                    setclickgroup = 0;
                                    loadevents(skip, keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                    groupObjectArray = new ArrayList<>();
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
                }
        );

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_red_dark,
                android.R.color.holo_orange_dark,
                android.R.color.black,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
    }

    /** The group_type of this tab's groups: 1 groups, 2 teams, 3 classes. */
    protected String groupType() {
        return "3";
    }

    /** The joined classes from list_size on ("0" is the first page). */
    protected String myListUrl(String list_size) {
        if (!list_size.equalsIgnoreCase("0")) {
            return HowdyUtils.class_List_data_pagenation_my(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT), list_size);
        }
        return HowdyUtils.class_List_my(LoginSessionManagement.getAccessToken(contexT), LoginSessionManagement.getUserId(contexT));
    }

    protected String createText() {
        return contexT.getString(R.string.createclass);
    }

    protected String createContent() {
        return contexT.getString(R.string.creatclasscontent);
    }

    protected String createQuestion() {
        return getString(R.string.Whattypeofclassdoyouwanttocreate);
    }

    /** AddGroupEventActivity's "crated_msg" and "group" extras for this tab. */
    protected String createdMsg() {
        return "class_list";
    }

    protected int groupExtra() {
        return 0;
    }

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

        final String requestUrl = p == 1 ? CommonUtils.withEncodedFilter(group_list_data_url) : group_list_data_url;
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl,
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
                        isLoadMoreRunning = false;
                        Log.e("myEvents OnResponse", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            Log.e("myEvents OnResponse", response);
                            JSONArray jsonArray = json.getJSONArray("data");
                            if ((jsonArray.length() == 0) && (keygroup == 1) && list_size.equalsIgnoreCase("0")) {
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

                                    start();
                                    isLoadMoreCompleted = jsonArray.length() < 20;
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
                isLoadMoreRunning = false;
            }
        });

        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        request.setShouldCache(false);

        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
        requestQueue.getCache().remove(requestUrl);
    }

    public void eventDatas(JSONObject jsonObject) {
        try {
            eventsObject = new EventsObject();
            String group_contact_id = jsonObject.getString("group_contact_id");
            Log.e("id", group_contact_id);
            String title = jsonObject.getJSONObject("group_contact").getString("title");
            Log.e("title", title);
            String is_paid_group = jsonObject.getJSONObject("group_contact").getString("is_paid_group");
            Log.e("is_paid", is_paid_group);
            String created = jsonObject.getString("created");
            Log.e("is_paid", is_paid_group);
            String category_name = jsonObject.getJSONObject("group_contact").getJSONObject("category").getString("display_name");
            Log.e("category", category_name);
            String sub_category_name = jsonObject.getJSONObject("group_contact").isNull("sub_category") ? "" : jsonObject.getJSONObject("group_contact").getJSONObject("sub_category").getString("display_name");
            Log.e("sub_category", sub_category_name);

            String min_age = jsonObject.getJSONObject("group_contact").getString("min_age");
            Log.e("min_age", min_age);

            String max_age = jsonObject.getJSONObject("group_contact").getString("max_age");
            Log.e("min_age", max_age);

            int gender_id = jsonObject.getJSONObject("group_contact").optInt("gender_id");
            Log.e("min_age", max_age);

            String profile_url = jsonObject.getJSONObject("group_contact").getString("group_image_url");
            String group_type = jsonObject.getJSONObject("group_contact").getString("group_type");
            String user_id = jsonObject.getString("user_id");
            Log.e("user_idclasssmy", user_id);
            String viewsCount = jsonObject.getJSONObject("group_contact").getString("views_count_display");


            if (String.valueOf(gender_id).equalsIgnoreCase("null")) {
                Log.e("null", "null");
                eventsObject.setAdmin("Both");
            } else if (gender_id == 1) {
                eventsObject.setAdmin("Male");
            } else if (gender_id == 2) {
                eventsObject.setAdmin("Female");
            } else {
                eventsObject.setAdmin("Both");
            }
            if (min_age.equalsIgnoreCase("null")) {

                eventsObject.setEvent_month("Any");
            } else {
                eventsObject.setEvent_month(min_age);
            }
            if (max_age.equalsIgnoreCase("null")) {

                eventsObject.setEvent_time("Any");
            } else {
                eventsObject.setEvent_time(max_age);
            }

            if (category_name.equalsIgnoreCase("")) {
                Log.e("category", "category");
                eventsObject.setAddress("Any");
            } else {
                Log.e("category1", "category");
                eventsObject.setAddress(category_name);
            }
            if (sub_category_name.equalsIgnoreCase("")) {
                eventsObject.setDescription("Any");
            } else
                eventsObject.setDescription(sub_category_name);
            eventsObject.setId(group_contact_id);
            eventsObject.setTitle(title);
            eventsObject.setIs_paid(is_paid_group);
            eventsObject.setEvent_date(created);
            eventsObject.setImage_url(profile_url);
            eventsObject.setMail_icon("0");
            eventsObject.setgroup_type(group_type);
            eventsObject.setUser_user_id_profile(user_id);
            eventsObject.setviews_count(viewsCount);
            groupObjectArray.add(eventsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (getView().getViewTreeObserver().isAlive()) {
            Log.e("visible", "ClassInvitedFragment ");
        }
        if (reload) {
            isLoadMoreCompleted = false;
            groupObjectArray = new ArrayList<>();
            mSwipeRefreshLayout.setRefreshing(true);
            loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            reload = false;
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void dialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ClassMyFragment.this.getActivity());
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

    void start() {
        isRunning = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                badge_count();

                if (isRunning) {
                    handler.postDelayed(this, 30 * 1000);
                }
            }
        }, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void badge_count() {
        JSONObject json = new JSONObject();
        try {

            json = new JSONObject(String.valueOf(CommonUtils.classes));

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        for (int i = 0; i < groupObjectArray.size(); i++) {
            EventsObject personUtils = groupObjectArray.get(i);
            String group_id = personUtils.getId();
            Iterator<?> keys = json.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals(group_id)) {
                    try {
                        unread_msg = json.getString(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    personUtils.setMail_icon(unread_msg);
                    groupObjectArray.set(i, personUtils);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (keygroup == 1) {
                keygroup = 0;
                groupObjectArray.clear();
                groupObjectArray = new ArrayList<>();
                loadevents("0", keywordsearch, category, subcategory, expertise, latForVol, longForVol, 0, 0);
            }
            MainActivity.searchIcon.setVisibility(View.VISIBLE);
            MainActivity.searchIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    latForVol = "";
                    longForVol = "";
                    keywordsearch = "";
                    categoryiddata = "";
                    subcat = "";
                    passexpertise = "0";
                    loadcategoryTask = new LoadcategoryTaskk();
                    loadcategoryTask.execute();
                    groupcontactinviteslayout();
                }
            });

        } else {
            MainActivity.searchIcon.setVisibility(View.GONE);
        }
    }

    LoadcategoryTaskk loadcategoryTask;

    public void groupcontactinviteslayout() {
        final android.app.AlertDialog dialogBuilder = new AlertDialog.Builder(contexT).create();
        LayoutInflater inflater = LayoutInflater.from(contexT);
        View dialogView = inflater.inflate(R.layout.layout_groupsearch, null);

        linearlayoutsearch = dialogView.findViewById(R.id.linearlayoutsearch);
        Button searchcontentgroupdata = dialogView.findViewById(R.id.searchcontentgroupdata);

        EditText keywordsearchcontent = dialogView.findViewById(R.id.keywordsearchh);
        EditText locationsearchcontent = dialogView.findViewById(R.id.locationsearchh);
        EditText organizationsearch = dialogView.findViewById(R.id.organization);
        searchMultiSpinnersubcat = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnersubcat);
        searchMultiplecategory = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnercategory);
        searchMultiSpinnerexpertise = (MultiSpinnerSearch) dialogView.findViewById(R.id.searchMultiSpinnerexpertise);
        List<KeyPairBoolData> listArray_expertice = new ArrayList<KeyPairBoolData>();
        ArrayList<String> expertiselist = new ArrayList<String>();
        expertiselist.add(0, "Choose Expertise - Any");
        expertiselist.add(1, "Beginner");
        expertiselist.add(2, "Intermediate");
        expertiselist.add(3, "Expert");
        expertiselist.add(4, "Enthusiast/Fan");
        expertiselist.add(5, "Professional");
        expertiselist.add(6, "Coach/Teacher");
        for (int i = 0; i < expertiselist.size(); i++) {
            expertiseBoolData = new KeyPairBoolData();
            if (i == 0) {
                expertiseBoolData.setSelected(true);
                expertiseBoolData.setId(i);
                expertiseBoolData.setName(expertiselist.get(i));
            } else {
                expertiseBoolData.setId(i);
                expertiseBoolData.setName(expertiselist.get(i));
                expertiseBoolData.setSelected(false);
            }

            listArray_expertice.add(expertiseBoolData);
        }

        searchMultiSpinnerexpertise.setItems(listArray_expertice, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                int position1 = searchMultiplecategory.getSelectedItems().size();
                if (position1 == 0) {
                    searchMultiplecategory.performClick();
                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                }

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        String valuesexpertice = items.get(i).getName();
                        Log.e("selectuser", valuesexpertice);
                        String expertiseid = String.valueOf(items.get(i));
                        try {
                            if (valuesexpertice.equalsIgnoreCase("Choose Expertise - Any")) {
                                passexpertise = "0";

                            } else if ("Beginner".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "1";

                            } else if ("Intermediate".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "2";

                            } else if ("Expert".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "3";
                            } else if ("Enthusiast/Fan".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "4";
                            } else if ("Professional".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "5";
                            } else if ("Coach/Teacher".equalsIgnoreCase(valuesexpertice)) {
                                passexpertise = "6";
                            }
                            Log.e("expertise", passexpertise);
                        } catch (Exception e) {
                        }

                    }

                }

            }
        });

        searchMultiSpinnerexpertise.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(KeyPairBoolData data) {
                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
            }
        });
        AutoCompleteTextView location_address = (AutoCompleteTextView) dialogView.findViewById(R.id.location_addressatv);
        GooglePlacesAutocompleteAdapter adapter1 = new GooglePlacesAutocompleteAdapter(contexT, R.layout.auto_complete_text_layout);
        location_address.setAdapter(adapter1);


        Button close = (Button) dialogView.findViewById(R.id.close);

        keywordsearchcontent.setMovementMethod(new ScrollingMovementMethod());
        keywordsearchcontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keywordsearchcontent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyPad(contexT);
                dialogBuilder.dismiss();
            }
        });
        searchcontentgroupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchcontentgroupdata.setEnabled(false);
                keygroup = 1;
                passexpertise = ClassMyFragment.passexpertise;
                Log.e("passexpertise", passexpertise);
                categoryiddata = ClassMyFragment.categoryiddata;
                Log.e("categorydatainclusion", categoryiddata);
                subcategoryid1 = ClassMyFragment.subcat;
                strlocation = location_address.getText().toString().trim();
                if ((keywordsearchcontent.getText().toString().equals("") && categoryiddata == "" && subcat == "" && passexpertise.equalsIgnoreCase("0"))) {
                    Snackbar.make(linearlayoutsearch, contexT.getString(R.string.searchvalidation), Snackbar.LENGTH_SHORT).show();
                    searchcontentgroupdata.setEnabled(true);
                } else {
                    CommonUtils.hideKeyPad(contexT);
                    keygroup = 1;
                    passexpertise = ClassMyFragment.passexpertise;
                    Log.e("passexpertise", passexpertise);
                    categoryiddata = ClassMyFragment.categoryiddata;
                    Log.e("categorydatainclusion", categoryiddata);
                    subcategoryid1 = ClassMyFragment.subcat;
                    strlocation = location_address.getText().toString().trim();
                    linearlayoutsearch.setVisibility(View.GONE);
                    groupObjectArray = new ArrayList<>();
                    groupObjectArray.clear();
                    keywordsearch = keywordsearchcontent.getText().toString();
                    Log.e("keywordsear", keywordsearch);


                    if (!strlocation.equals("")) {

                        if (!strlocation.equals("") && !strlocation.equals("")) {
                            final String locationText = location_address.getText().toString();
                            new Thread(() -> {
                            try {
                                //search latitude and longitude from address, off the main thread; the result is handled back on it
                                Geocoder geocoder = new Geocoder(contexT);
                                List<Address> address = geocoder.getFromLocationName(locationText, 1);
                                recyclerView.post(() -> {
                                if (address != null && !address.isEmpty()) {
                                    latForVol = String.valueOf(address.get(0).getLatitude());
                                    longForVol = String.valueOf(address.get(0).getLongitude());
                                    LoginSessionManagement.create_event_cetegory_id__lat_Session(contexT, latForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    LoginSessionManagement.create_event_cetegory_id__lon_Session(contexT, longForVol);
                                    LoginSessionManagement.printOtpSessionData(contexT);
                                    if (categoryiddata != null && subcat != null && !passexpertise.equalsIgnoreCase("0") && keywordsearch != null && latForVol != null && longForVol != null) {
                                        keyset = 16;
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (categoryiddata != null && subcat == null && !categoryiddata.equalsIgnoreCase("11") && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("") && latForVol != null && longForVol != null) {
                                        keyset = 15;
                                        Log.e("enterlatcat,cat", "entecatlat,cat");
                                        loadevents("0", keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != "" && keywordsearch != "" && latForVol != null && longForVol != null && subcat != "") {
                                        keyset = 14;
                                        Log.e("entering,keycatlatsub", "entering  keycatlat");
                                        loadevents("0", keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise.equalsIgnoreCase("0") && categoryiddata != null && keywordsearch != null && latForVol != null && longForVol != null) {
                                        Log.e("entering,keycatlat", "entering  keycatlat");
                                        loadevents("0", keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
                                    } else if (!passexpertise.equalsIgnoreCase("0") && "0" != passexpertise && latForVol != null && longForVol != null && categoryiddata != "11" && keywordsearch != null) {
                                        keyset = 17;
                                        Log.e("entering pass,keycat", "entering pass keycat");
                                        loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (categoryiddata != null && !categoryiddata.equalsIgnoreCase("11") && !subcategoryid1.equalsIgnoreCase("27015") && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                                        keyset = 18;
                                        Log.e("enterlatsub,cat", "entersub,cat");
                                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (passexpertise != "0" && categoryiddata == "11" && latForVol != null && longForVol != null && keywordsearch.equalsIgnoreCase("")) {
                                        keyset = 11;
                                        loadevents("0", keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);
                                        Log.e("enterexpertise", "enterexpertise");
                                    } else if (keywordsearch != null && passexpertise != "0" && latForVol != null && longForVol != null) {
                                        keyset = 10;
                                        Log.e("entering pass,key", "entering pass expert");
                                        loadevents("0", keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
                                    } else if (latForVol != null && longForVol != null && passexpertise == "0" && categoryiddata == "11" && keywordsearch.equalsIgnoreCase("")) {
                                        keyset = 9;
                                        Log.e("entering lat only", "entering pass expert");
                                        loadevents("0", "0", categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
                                    }
                                }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            }).start();

                        }

                    } else if (!passexpertise.equalsIgnoreCase("0") && categoryiddata == "11" && "".equalsIgnoreCase(keywordsearch) && subcat == null) {
                        keyset = 8;
                        loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                        Log.e("enterexpertise", "enterexpertise");
                    } else if (!keywordsearch.equalsIgnoreCase("") && categoryiddata != "11" && subcat != null && passexpertise.equalsIgnoreCase("0")) {
                        Log.e("entering catsubcat,key", "entering pass expert");
                        keyset = 7;
                        loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
                    } else if (!passexpertise.equalsIgnoreCase("0") && categoryiddata != null && !keywordsearch.equalsIgnoreCase("") && subcat == null) {
                        Log.e("entering pass,keycat", "entering pass keycat");
                        keyset = 6;
                        loadevents("0", keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
                    } else if (categoryiddata != null && subcat != null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                        if (categoryiddata.equalsIgnoreCase("11")) {
                            Log.e("entercat,cat", "entecat,cat");
                            keyset = 5;
                            loadevents("0", "", "11", subcat, passexpertise, "0", "0", 1, keyset);
                        } else {
                            Log.e("entercatt,cat", "entecat,cat");
                            loadevents("0", keywordsearch, categoryiddata, subcat, passexpertise, "0", "0", 1, keyset);
                        }
                    } else if (categoryiddata != null && subcat == null && passexpertise.equalsIgnoreCase("0") && keywordsearch.equalsIgnoreCase("")) {
                        if (categoryiddata.equalsIgnoreCase("11")) {
                            Log.e("entercat,cat", "entecat,cat");
                            keyset = 3;
                            loadevents("0", "", "11", "null", passexpertise, "0", "0", 1, keyset);
                        } else {
                            keyset = 4;
                            Log.e("entercat,cat", "entecat,cat");
                            loadevents("0", "", categoryiddata, "null", passexpertise, "0", "0", 1, keyset);
                        }
                    } else if (keywordsearch != null && !keywordsearch.equalsIgnoreCase("") && !passexpertise.equalsIgnoreCase("0")) {
                        Log.e("entering pass,key", "entering pass expert");
                        keyset = 2;
                        loadevents("0", keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
                    } else if (keywordsearch != null) {
                        Log.e("keywordsearch", keywordsearch);
                        keyset = 1;
                        loadevents("0", keywordsearch, category, subcategory, "0", "0", "0", 1, keyset);
                    }

                    CommonUtils.hideKeyPad(contexT);
                    dialogBuilder.dismiss();
                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();
    }

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {

            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + CommonUtils.GOOGLE_PLACES_API_KEY);
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
        }

        return resultList;
    }

    class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
        private ArrayList resultList;

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int position) {
            return (String) resultList.get(position);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList list = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        filterResults.values = list;
                        filterResults.count = list != null ? list.size() : 0;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    resultList = results == null ? null : (ArrayList) results.values;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    public void loadsubcategory(String categoryd) {
        SharedPreferences sharedpreferences = contexT.getSharedPreferences("Get_Access_Token", Context.MODE_PRIVATE);
        String accesstoken = sharedpreferences.getString("AccessToken", "");
        Log.e("Accesstoken", (accesstoken == null || accesstoken.isEmpty()) ? "missing" : "present");
        String Subcategory_url;
        Subcategory_url = HowdyUtils.Get_Sub_Cate(categoryd, LoginSessionManagement.getAccessToken(contexT));
        Log.e("subcategoryurl", Subcategory_url);
        // Creating volley request obj
        StringRequest strreq = new StringRequest(Request.Method.GET,
                Subcategory_url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("response", String.valueOf(response));

                    List<KeyPairBoolData> listArray = new ArrayList<KeyPairBoolData>();
                    try {
                        JSONObject jsonRootObject = null;
                        jsonRootObject = new JSONObject(response);
                        jsonArray_subcategories = jsonRootObject.getJSONArray("data");
                        Log.e("SubCategoryViewId==--", String.valueOf(SubCategoryViewId));
                        for (int i = 0; i < jsonArray_subcategories.length(); i++) {

                            JSONObject jsonObject2 = jsonArray_subcategories.getJSONObject(i);
                            subcategry = jsonObject2.getString("name");
                            subcategoryid = jsonObject2.getString("id");
                            subcategoryBoolData = new KeyPairBoolData();
                            subcategoryBoolData.setName(subcategry);
                            subcategoryBoolData.setId(jsonObject2.getInt("id"));
                            subcategoryBoolData.setSelected(false);
                            if (i == 0) {
                                subcategoryBoolData.setSelected(true);
                                subcategoryidlist.add(subcategoryid);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value", subcategoryid);
                                jsonObject.put("display", subcategry);
                                jsonArraysubcategory = new JSONArray();
                                jsonArraysubcategory.put(jsonObject);
                                itemselectedsubcategory.add(jsonArraysubcategory);

                            } else if (SubCategoryViewId.contains(subcategoryid)) {
                                numberOfEqualElements = i;
                                Log.e("numberofelements", String.valueOf(numberOfEqualElements));
                                subcategoryBoolData.setSelected(true);
                                subcategoryidlist.add(subcategoryid);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value", subcategoryid);
                                jsonObject.put("display", subcategry);
                                jsonArraysubcategory = new JSONArray();
                                jsonArraysubcategory.put(jsonObject);
                                itemselectedsubcategory.add(jsonArraysubcategory);

                            }
                            listArray.add(subcategoryBoolData);
                        }
                        searchMultiSpinnersubcat.setItems(listArray, -1, new SpinnerListener() {
                            @Override
                            public void onItemsSelected(List<KeyPairBoolData> items) {
                                itemselectedsubcategory = new ArrayList<>();
                                subcategoryidlist = new ArrayList<>();
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).isSelected()) {
                                        String valuesexpertice = items.get(i).getName();

                                        JSONObject jsonObjecttselected = null;
                                        try {
                                            subcategoryidlist.add(String.valueOf(items.get(i).getId()));
                                            jsonObjecttselected = new JSONObject();
                                            jsonObjecttselected.put("value", items.get(i).getId());
                                            jsonObjecttselected.put("display", valuesexpertice);
                                            jsonArraysubcategory = new JSONArray();
                                            jsonArraysubcategory.put(jsonObjecttselected);
                                            itemselectedsubcategory.add(jsonArraysubcategory);
                                            subcategoryidd = String.valueOf(items.get(i).getId());
                                            subcat = subcategoryidd;
                                            Log.e("asubcategogort", subcat);
                                        } catch (JSONException e) {
                                        }
                                    }

                                }
                                Log.e("itemselected---", String.valueOf(itemselectedsubcategory.toString()));
                                Log.e("subcategoryidlist---", String.valueOf(subcategoryidlist.toString()));
                            }
                        });
                        searchMultiSpinnersubcat.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                            @Override
                            public void onLimitListener(KeyPairBoolData data) {
                                Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                            }
                        });
                        int size = listArray.size();
                        Log.e("listArray1", "" + String.valueOf(size));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Log.e("error", String.valueOf(error));
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("params", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(strreq);
        requestQueue.getCache().remove(Subcategory_url);
    }

    class LoadcategoryTaskk extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String category_url;

            category_url = HowdyUtils.GET_Cate_INFOe(LoginSessionManagement.getAccessToken(contexT));
            Log.e("category url", category_url);

            StringRequest strreq = new StringRequest(Request.Method.GET,
                    category_url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {

                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            JSONObject jObjData = new JSONObject(response);
                            Log.e("LoadcategoryTask ", response);
                            JSONArray jsonArray_categories = jObjData.getJSONArray("data");

                            for (int i = 0; i < jsonArray_categories.length(); i++) {
                                JSONObject jsonObject1 = jsonArray_categories.getJSONObject(i);
                                categry = jsonObject1.getString("name");
                                categoryid = jsonObject1.getString("id");
                                categoryBoolData = new KeyPairBoolData();
                                categoryBoolData.setName(jsonObject1.getString("name"));
                                categoryBoolData.setId(jsonObject1.getInt("id"));
                                if (i == 0) {
                                    categoryBoolData.setSelected(true);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("value", categry);
                                    jsonObject.put("display", categoryid);
                                    categoryidlist.add(categoryid);
                                    jsonArraycategory = new JSONArray();
                                    jsonArraycategory.put(jsonObject);
                                    itemselectedcategory.add(jsonArraycategory);
                                } else if (CategoryViewName.contains(categry)) {
                                    numberOfEqualElements = i;
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("value", categry);
                                    jsonObject.put("display", categoryid);
                                    categoryidlist.add(categoryid);
                                    jsonArraycategory = new JSONArray();
                                    jsonArraycategory.put(jsonObject);
                                    itemselectedcategory.add(jsonArraycategory);
                                    categoryBoolData.setSelected(true);
                                }
                                listArray.add(categoryBoolData);
                            }

                            final String categoryid1 = categoryidlist.toString().replace("[", "").replace("]", "");

                            searchMultiplecategory.setItems(listArray, -1, new SpinnerListener() {

                                @Override
                                public void onItemsSelected(List<KeyPairBoolData> items) {
                                    int position = searchMultiplecategory.getSelectedItems().size();
                                    if (position == 0) {
                                        searchMultiplecategory.performClick();
                                        Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                    }
                                    itemselectedcategory = new ArrayList<JSONArray>();
                                    categoryidlist = new ArrayList<String>();
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).isSelected()) {
                                            String valuesexpertice = items.get(i).getName();
                                            JSONObject jsonObjecttselected = null;
                                            try {
                                                jsonObjecttselected = new JSONObject();
                                                jsonObjecttselected.put("value", valuesexpertice);
                                                jsonObjecttselected.put("display", items.get(i).getId());
                                                slectedcategorydata = String.valueOf(items.get(i).getId());

                                                jsonArraycategory = new JSONArray();
                                                jsonArraycategory.put(jsonObjecttselected);
                                                itemselectedcategory.add(jsonArraycategory);
                                                categoryidlist.add(String.valueOf(items.get(i).getId()));
                                                jsoncategorydataid = new String[]{String.valueOf(items.get(i).getId())};
                                                categoryiddata = String.valueOf(items.get(i).getId());
                                                Log.e("categoryselecttT", categoryiddata);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    categoryid_list = new JSONArray(jsoncategorydataid);
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }

                                    }
                                    String categoryid1 = categoryidlist.toString().replace("[", "").replace("]", "");

                                    searchMultiSpinnersubcat.setVisibility(View.VISIBLE);
                                    loadsubcategory(categoryid1);
                                }
                            });

                            searchMultiplecategory.setLimit(0, new MultiSpinnerSearch.LimitExceedListener() {
                                @Override
                                public void onLimitListener(KeyPairBoolData data) {
                                    Toast.makeText(getActivity(), getString(R.string.Choose_one), Toast.LENGTH_SHORT).show();
                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        Log.e("error", String.valueOf(error));
                    }
                }
            }) {

                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("paramsssofstatus", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }

            };
            RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
            strreq.setShouldCache(false);

            int socketTimeout = 30000;//30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strreq.setRetryPolicy(policy);
            requestQueue.add(strreq);
            requestQueue.getCache().remove(category_url);
            return null;
        }
    }

    public void loaditer(final String list_size) {
        if (keyset == 1) {
            loadevents(list_size, keywordsearch, category, subcategory, "0", "0", "0", 1, keyset);

        } else if (keyset == 2) {
            loadevents(list_size, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);

        } else if (keyset == 3) {
            loadevents(list_size, "", "11", "null", passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 4) {
            loadevents(list_size, "", categoryiddata, "null", "0", "0", "0", 1, keyset);
        } else if (keyset == 5) {
            loadevents(list_size, keywordsearch, categoryiddata, subcat, "0", "0", "0", 1, keyset);
        } else if (keyset == 8) {
            loadevents(list_size, keywordsearch, category, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 7) {
            loadevents(list_size, keywordsearch, categoryiddata, subcat, "0", "0", "0", 1, keyset);
        } else if (keyset == 6) {
            loadevents(list_size, keywordsearch, categoryiddata, subcategory, passexpertise, "0", "0", 1, keyset);
        } else if (keyset == 9) {

            loadevents(list_size, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 10) {
            loadevents(list_size, keywordsearch, category, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 11) {
            loadevents(list_size, keywordsearch, categoryiddata, subcategoryid1, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 12) {
            loadevents(list_size, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 16) {
            loadevents(list_size, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 15) {
            loadevents(list_size, keywordsearch, categoryiddata, "null", passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 14) {
            loadevents(list_size, keywordsearch, categoryiddata, subcat, "0", latForVol, longForVol, 1, keyset);
        } else if (keyset == 13) {
            loadevents(list_size, keywordsearch, categoryiddata, subcategory, "0", latForVol, longForVol, 1, keyset);
        } else if (keyset == 17) {

            loadevents(list_size, keywordsearch, categoryiddata, subcategory, passexpertise, latForVol, longForVol, 1, keyset);
        } else if (keyset == 18) {
            keyset = 18;
            loadevents(list_size, keywordsearch, categoryiddata, subcat, passexpertise, latForVol, longForVol, 1, keyset);
        }

    }

}
