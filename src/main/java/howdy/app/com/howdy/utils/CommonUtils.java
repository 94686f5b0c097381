package howdy.app.com.howdy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import howdy.app.com.howdy.services.MyApplication;
import howdy.app.com.howdy.services.NetworkCheck;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Values shared between screens, and the small helpers (toasts, keypad, request queueing, date
comparison, profile option lists) that the screens call.
 */
public final class CommonUtils {

    public static final String INTERNET_TOAST_MESSAGE = "You don't have internet connection.";
    // No Places key is configured for this build.
    public static final String GOOGLE_PLACES_API_KEY = "";

    private static final int CONTACTS_PERMISSION_REQUEST = 1;

    // 0 is the default build, with no partner.
    public static int partner_id = 0;

    // login and user
    public static String accessToken;
    public static String email;
    public static String userName;
    public static String Mobile;
    public static String Mobilenoonly;
    public static String Countycodeonly;
    public static String MOBILE_NUMBER_FOR_YOUR_NUMBER;
    public static String FirebaseuserdeviceToken;
    public static String push_click_action = "";
    public static boolean loggedOutAutomatically;
    public static String profilecomplete;
    public static String other_user_id_coaches;
    public static int lang_pick;
    public static ArrayList<Locale> localesList = new ArrayList<>(Arrays.asList(new Locale("en"), new Locale("ta")));

    // events
    public static String event_id;
    public static String event_title;
    public static String event_type = "";
    public static String event_category;
    public static ArrayList<String> event_category_id;
    public static String category_id;
    public static String categoryidevent;
    public static String event_id_explore;
    public static String event_id_subexplore;
    public static ArrayList<String> event_subcategory_id;
    public static String show_id = "0";
    public static String view_id;
    public static String home;
    public static String offline = "0";
    public static String currency_type;
    public static String eventscurrencytype;
    public static String converted_decimal;
    public static String paypaldescription;
    public static String name;
    public static String mobile_number;
    public static String mobileNumber;
    public static String invite_id;
    public static String invite_user_id;
    public static ArrayList<String> array_room_id;
    public static ArrayList<String> ACCEPTED_OR_DECLINED = new ArrayList<>();
    public static JSONObject events;

    // event creation
    public static String map = "";
    public static String add_event_name;
    public static String event_description;
    public static String event_website_url;
    public static String videoUrl;
    public static String picture_filePath;
    public static String event_dateandtime;
    public static String end_date_time;
    public static String stopselling_ticket_hrs;
    public static String s_Date;
    public static String e_Date;
    public static String selectedGridDate;
    public static String curentDateString;

    // groups
    public static String title;
    public static int group_contacts_id;
    public static JSONArray group_contact_member_list;
    public static String charitableeventgroupclass;
    public static JSONObject classes;

    // navigation flags ("fulFilled" or null)
    public static String NAV_CHECKERS_TO_HOME;
    public static String NAV_CAME_FROM_GROUP;
    public static String NAV_INVITE_OTHER_PEOPLE_DIALOG;
    public static String CAME_FROM_1_TO_1;
    public static String PAID_OR_UN_PAID_EVENT;
    public static String SERVICE_IS_RUNNING;
    public static boolean NAV_EVENT_BUY_TO_CONTACT_PIC;

    // chat rooms
    public static String groupOrEventId;
    public static String GROUP_TITLE;
    public static String MATRIX_ROOM_ID;
    public static HashMap<String, String> hmShowUnReadImageInEvents = new HashMap<>();
    public static HashMap<String, String> hmShowUnReadImageInGroups = new HashMap<>();
    public static int unReadEventMessagesRoomsSize;

    public static Parcelable listViewPosition;

    private CommonUtils() {
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns url with the value of its trailing "&filter=" parameter URL-encoded as UTF-8.
     */
    public static String withEncodedFilter(String url) {
        int at = url == null ? -1 : url.lastIndexOf("&filter=");
        if (at < 0) {
            return url;
        }
        at += "&filter=".length();
        try {
            return url.substring(0, at) + URLEncoder.encode(url.substring(at), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * Returns url with the first "skip" value of its filter replaced by skip, so a search's own
     * request can be asked again for a later page.
     */
    public static String withSkip(String url, String skip) {
        return url.replaceFirst("(\"skip\":\"?)\\d+", "$1" + skip);
    }

    /**
     * The text escaped for a JSON string value, without the surrounding quotes: a"b becomes a\"b.
     */
    public static String jsonText(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    // Hides the soft keyboard of the focused view; a Context that is no Activity has none to hide.
    public static void hideKeyPad(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // Queues the request on the app's one queue with a 30 second timeout and no retry, and drops any cached reply for url.
    public static void timeOutError(Context context, String url, StringRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MyApplication.getInstance().getmRequestQueue();
        requestQueue.add(request);
        requestQueue.getCache().remove(url);
    }

    // The picture a crop returned: its "data" extra, else the one at its content address; null when neither reads.
    public static Bitmap croppedBitmap(Context context, Intent data) {
        Bitmap bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().getParcelable("data") : null;
        if (bitmap == null) {
            try {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        return new NetworkCheck(context).isConnectingToInternet();
    }

    // True when contacts can be read; otherwise asks for the permission and returns false.
    public static boolean checkAndRequestPermissionForContacts(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST);
        return false;
    }

    // Chat is closed while the event is only being looked at from its buy page.
    public static void dontAllowUserToChat(Context context) {
        toastShort(context, "You can chat once you have joined this event.");
    }

    // One JSONObject per row, keyed by column name. The cursor is closed afterwards.
    public static JSONArray cur2Json(Cursor cursor) {
        JSONArray rows = new JSONArray();
        if (cursor == null) {
            return rows;
        }
        while (cursor.moveToNext()) {
            JSONObject row = new JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                try {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            rows.put(row);
        }
        cursor.close();
        return rows;
    }

    /*
    Where the second date stands against the first: "before", "after" or "equal"
    ("" when either cannot be parsed). Dates as "dd-MMM-yyyy hh:mm aa".
     */
    public static String compareDateEvent(String date1, String date2) {
        return compareDates(new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US), date1, date2);
    }

    /*
    Same as compareDateEvent for "yyyy-MM-dd hh:mm:ss a" dates: now, then the promo code expiry.
     */
    public static String compareDatepayment(String date1, String date2) {
        return compareDates(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US), date1, date2);
    }

    private static String compareDates(SimpleDateFormat format, String date1, String date2) {
        try {
            Date first = format.parse(date1);
            Date second = format.parse(date2);
            if (second.before(first)) {
                return "before";
            } else if (second.after(first)) {
                return "after";
            }
            return "equal";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Profile option lists: key -> label, keys "1", "2", ... in order (the labels the profile adapters show).

    public static JSONObject getTshirtSize() {
        return options("XXXL - Triple Extra Large", "XXL - Double Extra Large", "XL - Extra Large",
                "Large", "Medium", "Small", " Extra Small");
    }

    public static JSONObject BloodGroupTypeOptions() {
        return options("A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-");
    }

    public static JSONObject getgender() {
        return options("Male", "Female");
    }

    public static JSONObject getInstituteType() {
        return options("School", "College", "Institute", "Other");
    }

    public static JSONObject getRankingIn() {
        return options("City", "State", "Regional Internalnational", "Worldwide", "School", "College",
                "Club", "Not Applicable", "District", "Locality", "Divisional");
    }

    public static JSONObject getRankings() {
        return options("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "Not Applicable");
    }

    public static JSONObject getExpertiseLevel() {
        return options("Any", "Enthusiast/Fan", "Beginner", "Intermediate", "Expert", "Professional", "Coach/Teacher");
    }

    public static JSONObject getRelationShip() {
        return options("Parent", "Spouse", "Sibling", "Relative", "Friend", "6", "Others");
    }

    public static JSONObject getBloodDonor() {
        return options("Yes", "No");
    }

    public static JSONObject getOrganDonor() {
        return options("Yes", "No");
    }

    private static JSONObject options(String... labels) {
        JSONObject options = new JSONObject();
        try {
            for (int i = 0; i < labels.length; i++) {
                options.put(String.valueOf(i + 1), labels[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }
}
