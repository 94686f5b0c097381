/*
 * API stand-in (see ApiServer): the routes of sign-in and session: oauth/token/all, users/fire_login, users/login
 * (the SMS code fallback: lastOtp(mobile) gives the code the server "sent"), country_codes, preregister,
 * users_devicetoken, backendsocials, users_location. Sign-in finds or creates the "users" row of a mobile number.
 */
package apistub;

import com.android.i18n.phonenumbers.PhoneNumberUtil;
import com.android.i18n.phonenumbers.Phonenumber;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class SignInApi {

    /** Token lifetime in seconds; the app keeps it as now + (expires_in - 10 days) in int arithmetic. */
    private static final int EXPIRES_IN = 30 * 24 * 3600;

    private static final Map<String, String> OTPS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The 4-digit code last "sent" by users/login to this mobile number (with country code), or null. */
    public static String lastOtp(String mobile) {
        return OTPS.get(mobile);
    }

    static void register(ApiServer s) {
        s.route("GET", "oauth/token/all", c -> new JSONObject()
                .put("access_token", s.store.anonymousToken())
                .put("token_type", "bearer")
                .put("expires_in", EXPIRES_IN));

        s.route("POST", "users/fire_login", c -> {
            if (!s.store.knownToken(c.param("token"))) {
                c.status = 401;
                return ApiServer.fail("Invalid token");
            }
            if (c.param("mobile").isEmpty() || c.param("firebase_id").isEmpty()) {
                return ApiServer.fail("Mobile number and Firebase id are required");
            }
            JSONObject u = findOrCreate(s, c);
            u.put("firebase_id", c.param("firebase_id"));
            return session(s, u);
        });

        s.route("POST", "users/login", c -> {
            if (!s.store.knownToken(c.param("token"))) {
                c.status = 401;
                return ApiServer.fail("Invalid token");
            }
            String mobile = c.param("mobile");
            if (mobile.isEmpty()) {
                return ApiServer.fail("Mobile number is required");
            }
            if (!c.has("otp")) {
                JSONObject u = findOrCreate(s, c);
                OTPS.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
                return ApiServer.ok("OTP sent to " + mobile).put("user_id", u.getInt("id"));
            }
            if (!c.param("otp").equals(OTPS.get(mobile))) {
                return ApiServer.fail("Invalid OTP");
            }
            OTPS.remove(mobile);
            return session(s, findOrCreate(s, c));
        });

        s.route("GET", "country_codes", c -> {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            JSONArray countries = new JSONArray();
            for (String region : new TreeSet<>(util.getSupportedRegions())) {
                Phonenumber.PhoneNumber example = util.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.MOBILE);
                countries.put(new JSONObject()
                        .put("iso", region)
                        .put("name", new Locale("", region).getDisplayCountry(Locale.ENGLISH))
                        .put("phonecode", String.valueOf(util.getCountryCodeForRegion(region)))
                        .put("length", example == null ? "0" : String.valueOf(String.valueOf(example.getNationalNumber()).length())));
            }
            return ApiServer.ok("Country codes").put("countries", countries);
        });

        s.route("POST", "preregister", c -> {
            JSONObject u = c.user(s.store);
            JSONObject row = s.store.insert("preregisters", new JSONObject()
                    .put("user_id", u == null ? 0 : u.getInt("id"))
                    .put("country_code", c.param("country_code"))
                    .put("mobile", c.param("mobile"))
                    .put("created", now()));
            return ApiServer.ok("Preregistered").put("data", row);
        });

        s.route("POST", "users_devicetoken", c -> {
            JSONObject u = c.user(s.store);
            if (u == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            u.put("device_token", c.param("device_token"))
                    .put("device_name", c.param("device_name"))
                    .put("package_name", c.param("package_name"))
                    .put("domain_name", c.param("domain_name"));
            return ApiServer.ok("Device token saved");
        });

        s.route("GET", "backendsocials", c -> {
            if (c.user(s.store) == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            return ApiServer.ok("Synced");
        });

        s.route("POST", "users_location", c -> {
            JSONObject u = c.user(s.store);
            if (u == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            u.put("geo_latitude", c.param("geo_latitude")).put("geo_longitude", c.param("geo_longitude"));
            return ApiServer.ok("Location updated");
        });
    }

    /** The user whose username is the call's mobile number, created (with an empty profile) if new. */
    private static synchronized JSONObject findOrCreate(ApiServer s, ApiServer.Call c) throws Exception {
        String mobile = c.param("mobile");
        List<JSONObject> found = s.store.where("users", "username", mobile);
        JSONObject u = found.isEmpty() ? s.store.insert("users", new JSONObject()
                .put("username", mobile)
                .put("mobile", mobile)
                .put("first_name", "")
                .put("last_name", "")
                .put("email", "")
                .put("avatar", "")
                .put("partner_id", c.param("partner_id").isEmpty() ? "0" : c.param("partner_id"))
                .put("created", now())) : found.get(0);
        u.put("platform_device", c.param("platform_device")).put("platform_version", c.param("platform_version"));
        return u;
    }

    /** The session fields LoginOtpActivity stores, with a new access token. */
    private static JSONObject session(ApiServer s, JSONObject u) throws Exception {
        int id = u.getInt("id");
        return ApiServer.ok("Logged in successfully")
                .put("access_token", s.store.newToken(id))
                .put("id", id)
                .put("username", u.getString("username"))
                .put("email", u.optString("email"))
                .put("first_name", u.optString("first_name"))
                .put("matrix_user_id", u.optString("matrix_user_id"))
                .put("matrix_access_token", u.optString("matrix_access_token"))
                .put("expires_in", EXPIRES_IN)
                .put("user_profiles", new JSONObject()
                        .put("first_name", u.optString("first_name"))
                        .put("profile_url", u.optString("avatar")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
