/*
 * Reads and writes the app's session state as strings in the default SharedPreferences: login
 * tokens, badge counts, the chosen event, group and category, a location, and sub-domain branding.
 * Each store method opens an editor, puts its keys and saves with apply, which writes in the
 * background. The exceptions are beforeLoginToken and subDomain, which use commit and block until
 * written. Getters fall back to "" for a missing key, or "0" for the badge counts.
 * clearSharedPrefs and clearApplicationData delete files on disk as well as preference entries.
 */
package howdy.app.com.howdy.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import java.io.File;
import java.util.Date;

public class LoginSessionManagement {

    /**
     * Every method here goes through this one default preferences file. Keys from different
     * methods therefore share a namespace, including keys passed to storeTempShared.
     */
    public static SharedPreferences getSharedPreferences(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    /**
     * Saves the login result under fixed keys. expiresIn is stored exactly as received, and keys
     * not listed here keep their old values.
     */
    public static void createOtpSession(Context c, String otpAccess, String expiresIn, String username, String userId, String loginAsAdmin,
                                        String matrixUserId, String matrixAccessToken) {
        Date currentDate = new Date();
        Date expirationDate = new Date(currentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("otpAccess", otpAccess);
        editor.putString("username", username);
        editor.putString("user_id", userId);
        editor.putString("expires_in", expiresIn);
        editor.putString("login_as_admin", loginAsAdmin);
        editor.putString("matrix_user_id", matrixUserId);
        editor.putString("matrix_access_token", matrixAccessToken);
        editor.apply();
    }

    /**
     * Stores the four bottom-bar counts as given. Their getters return "0" until this has run.
     */
    public static void btm_badge_count(Context c, String feedcount, String eventcount, String groupcount, String classcount) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("feed_list_bc", feedcount);
        editor.putString("event_list_bc", eventcount);
        editor.putString("group_list_bc", groupcount);
        editor.putString("class_list_bc", classcount);
        editor.apply();
    }
    public static void create_event_id_Session(Context c, String EventId) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("event_id", EventId);
        editor.apply();
    }

    public static void create_currency(Context c, String currency) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("currency", currency);
        editor.apply();
    }

    public static void next_batch(Context c, String next_batch) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("next_batch", next_batch);
        editor.apply();
    }

    /**
     * Despite the parameter name, the value goes under "is_group" and is read back by
     * getGroupEvent_is_group. The group id itself is stored by create_groupevent_id under
     * "temp_group_id".
     */
    public static void create_groupevent_Session(Context c, String GroupId) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("is_group", GroupId);
        editor.apply();
    }

    public static void create_groupevent_id(Context c, String GroupId) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("temp_group_id", GroupId);
        editor.apply();
    }

    public static void create_event_cetegory_id_Session(Context c, String CategoryId) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("event_category_id", CategoryId);
        editor.apply();
    }

    /**
     * Latitude and longitude are kept as strings under "lat" and "lon", not as numbers.
     */
    public static void create_event_cetegory_id__lat_Session(Context c, String lat) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("lat", lat);
        editor.apply();
    }

    public static void create_event_cetegory_id__lon_Session(Context c, String lon) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("lon", lon);
        editor.apply();
    }

    public static String getEvent_category_id_lat(Context c) {
        return getSharedPreferences(c).getString("lat", "");
    }

    public static String getEvent_category_id_lon(Context c) {
        return getSharedPreferences(c).getString("lon", "");
    }

    /**
     * Returns the last id stored by create_event_id_Session, or "" if none has been stored.
     */
    public static String getEvent_id(Context c) {
        return getSharedPreferences(c).getString("event_id", "");
    }

    public static String getGroupEvent_is_group(Context c) {
        return getSharedPreferences(c).getString("is_group", "");
    }
    /**
     * No named store method in this class writes the key read here. The same holds for the keys
     * read by getGroupEvent_group_title, getGroupEvent_group_room_id, getPercentageId,
     * get_matrix_syn_value and getStateOption. Within this class only storeTempShared can set
     * them, and until then they read as "".
     */
    public static String getflage(Context c) {
        return getSharedPreferences(c).getString("chat", "");
    }

    public static String getGroupEvent_group_id(Context c) {
        return getSharedPreferences(c).getString("temp_group_id", "");
    }

    public static String getGroupEvent_group_title(Context c) {
        return getSharedPreferences(c).getString("temo_group_title", "");
    }

    public static String getGroupEvent_group_room_id(Context c) {
        return getSharedPreferences(c).getString("temo_group_matrix_room_id", "");
    }

    public static String getEvent_category_id(Context c) {
        return getSharedPreferences(c).getString("event_category_id", "");
    }


    /**
     * Returns the otpAccess value saved by createOtpSession, or "" before login. MyService builds
     * this value into its invite request URL.
     */
    public static String getAccessToken(Context c) {
        return getSharedPreferences(c).getString("otpAccess", "");
    }

    public static String getExpiresIn(Context c) {
        return getSharedPreferences(c).getString("expires_in", "");
    }

    public static String getUserName(Context c) {
        return getSharedPreferences(c).getString("username", "");
    }

    public static String getUserId(Context c) {
        return getSharedPreferences(c).getString("user_id", "");
    }

    public static String getPercentageId(Context c) {
        return getSharedPreferences(c).getString("feedsid", "");
    }





    public static String getLoginAsAdmin(Context contextDir) {
        return getSharedPreferences(contextDir).getString("login_as_admin", "");
    }

    public static String getMatrix_user_id(Context contextDir) {
        return getSharedPreferences(contextDir).getString("matrix_user_id", "");
    }

    public static String getMatrix_access_token(Context contextDir) {
        return getSharedPreferences(contextDir).getString("matrix_access_token", "");
    }


    public static String getcurrency(Context c) {
        return getSharedPreferences(c).getString("currency", "");
    }

    public static String getnext_batch(Context c) {
        return getSharedPreferences(c).getString("next_batch", "");
    }

    public static String get_matrix_syn_value(Context c) {
        return getSharedPreferences(c).getString("matrix_syn_value", "");
    }


    public static String getfeed_list_bc(Context c) {
        return getSharedPreferences(c).getString("feed_list_bc", "0");
    }

    public static String getevent_list_bc(Context c) {
        return getSharedPreferences(c).getString("event_list_bc", "0");
    }

    public static String getgroup_list_bc(Context c) {
        return getSharedPreferences(c).getString("group_list_bc", "0");
    }

    public static String getclass_list_bc(Context c) {
        return getSharedPreferences(c).getString("class_list_bc", "0");
    }
    public static void printOtpSessionData(Context c) {
        String accessToken = getAccessToken(c);
        String username = getUserName(c);
        String user_id = getUserId(c);
        String loginAsAdmin = getLoginAsAdmin(c);
        String matrixUserId = getMatrix_user_id(c);
        String matrixAccessToken = getMatrix_access_token(c);
    }

    /**
     * Clearing through the editor empties the cached in-memory values, which deleting the files
     * alone would not. clearTempSession then removes every file in the app's shared_prefs
     * directory, including other preference files such as "preference".
     */
    public static void clearSharedPrefs(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        clearTempSession(context);
    }

    private static void clearTempSession(Context context) {
        // The path is built from the package name under /data/data. The result of each delete is
        // ignored, so a file that cannot be removed is silently skipped.
        File dir = new File("/data/data/" + context.getPackageName() + "/shared_prefs/");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Finds the app's data directory as the parent of the cache directory. It deletes every entry
     * there except one named "lib", and the cache directory itself goes too.
     */
    public static void clearApplicationData(Context context) {
        File cache = context.getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth-first, removing children before their directory. It stops and returns false at
     * the first child that fails, leaving later siblings in place. A null argument returns false,
     * and a plain file returns the result of deleting it.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Generic store for any key in the same default file, so a key such as "username" would
     * overwrite the login value. The argument order here is key, value, context, while
     * getTempSharedPreferences takes context, key.
     */
    public static void storeTempShared(String key, String value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getTempSharedPreferences(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    /**
     * Stores accessToken under "before_login_userAccessToken", apart from the "otpAccess" token.
     * It saves with commit, which writes before returning, and the boolean result is ignored.
     */
    public static void beforeLoginToken(Context c, String accessToken) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("before_login_userAccessToken", accessToken);
        editor.commit();
    }

    public static String beforeLogin_getAccessToken(Context c) {
        return getSharedPreferences(c).getString("before_login_userAccessToken", "");
    }



    /**
     * Stores sub-domain branding and module settings in a single commit. Two keys differ from
     * their parameter names: domain_user_name goes under "user_name_sub" and domain_name under
     * "name". category and sub_category are turned into text, so 3 becomes "3" and getCategory
     * returns a string.
     */
    public static void subDomain(Context c, String domain_user_name, String domain_id,
                                 String domain_name, String subdomain_name, String subdomain_user_id,
                                 String logo_url, String partner_type, String modules, String create_post,
                                 String color, String alternate_color, String background,
                                 String bottom_button_highlight, String bottom_background,
                                 String bottom_button_unselected, String feeds_segment_list,
                                 int category, int sub_category) {
        SharedPreferences.Editor editor = getSharedPreferences(c).edit();
        editor.putString("domain_id", domain_id);
        editor.putString("user_name_sub", domain_user_name);
        editor.putString("name", domain_name);
        editor.putString("subdomain_name", subdomain_name);
        editor.putString("subdomain_user_id", subdomain_user_id);
        editor.putString("logo_url", logo_url);
        editor.putString("partner_type", partner_type);
        editor.putString("modules", modules);
        editor.putString("create_post", create_post);
        editor.putString("color", color);
        editor.putString("alternate_color", alternate_color);
        editor.putString("background", background);
        editor.putString("bottom_button_highlight", bottom_button_highlight);
        editor.putString("bottom_background", bottom_background);
        editor.putString("bottom_button_unselected", bottom_button_unselected);
        editor.putString("feeds_segment_list", feeds_segment_list);
        editor.putString("category", String.valueOf(category));
        editor.putString("sub_category", String.valueOf(sub_category));
        editor.commit();
    }


    public static String getDomainID(Context c) {
        return getSharedPreferences(c).getString("domain_id", "");
    }

    /**
     * Reads the same "username" key as getUserName.
     */
    public static String getusername(Context c) {
        return getSharedPreferences(c).getString("username", "");
    }
    public static String getusername_sub(Context c) {
        return getSharedPreferences(c).getString("user_name_sub", "");
    }

    public static String getDomainName(Context c) {
        return getSharedPreferences(c).getString("name", "");
    }

    public static String getModules(Context c) {
        return getSharedPreferences(c).getString("modules", "");
    }

    public static String getLogoUrl(Context c) {
        return getSharedPreferences(c).getString("logo_url", "");
    }

    public static String getDomain_userID(Context c) {
        return getSharedPreferences(c).getString("subdomain_user_id", "");
    }

    public static String getCreatePost(Context c) {
        return getSharedPreferences(c).getString("create_post", "");
    }

    public static String getThemeColor(Context c) {
        return getSharedPreferences(c).getString("color", "");
    }

    public static String getAlternate_color(Context c) {
        return getSharedPreferences(c).getString("alternate_color", "");
    }

    public static String getBackground(Context c) {
        return getSharedPreferences(c).getString("background", "");
    }

    public static String getBottom_button_highlight(Context c) {
        return getSharedPreferences(c).getString("bottom_button_highlight", "");
    }

    public static String getBottom_Background(Context c) {
        return getSharedPreferences(c).getString("bottom_background", "");
    }

    public static String getBottom_button_unselected(Context c) {
        return getSharedPreferences(c).getString("bottom_button_unselected", "");
    }

    public static String getFeeds_segment_list(Context c) {
        return getSharedPreferences(c).getString("feeds_segment_list", "");
    }

    public static String getCategory(Context c) {
        return getSharedPreferences(c).getString("category", "");
    }

    public static String getSub_Category(Context c) {
        return getSharedPreferences(c).getString("sub_category", "");
    }

    /**
     * Unlike deleteDir, this ignores failures below the top level and keeps going. The return
     * value only says whether the top file or directory was removed, which fails if anything
     * inside it remains. A plain file is simply deleted.
     */
    public static boolean deleteTempFiles(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null)
                for (File f : files) {
                    if (f.isDirectory()) {
                        deleteTempFiles(f);
                    } else {
                        f.delete();
                    }
                }
        }
        return file.delete();
    }

    public static String getStateOption(Context c) {
        return getSharedPreferences(c).getString("is_state","");
    }
}
