package howdy.app.com.howdy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import apistub.ApiServer;
import howdy.app.com.howdy.services.MyApplication;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the API stand-in, started once per run with the app's settings pointed at it
 * (howdy.api, howdy.media, howdy.sync), direct calls to it, a signed-in user, and waiting for
 * the app's network answers (Volley delivers them on the main looper).
 */
public final class StandIn {

    private static ApiServer server;
    private static int mobiles;
    private static List<Object[]> statics;

    private StandIn() {
    }

    /**
     * The app's Application in tests (src/test/resources/robolectric.properties). Robolectric keeps one class
     * loader for all tests of a run, so each test starts here from the app's static values of a fresh start.
     */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            resetStatics();
            super.onCreate();
        }
    }

    /**
     * Sets the static non-final fields of the app's classes back to the values they had before the first test
     * (collections as fresh copies). The first call loads the app's classes, after the stand-in's address is set.
     */
    static synchronized void resetStatics() {
        try {
            if (statics == null) {
                server();
                statics = new ArrayList<>();
                Path root = Paths.get(CommonUtils.class.getResource("CommonUtils.class").toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String name = root.relativize(f).toString().replace(File.separatorChar, '.');
                        if (name.endsWith(".class") && !name.matches(".*\\$\\d.*")) {
                            snapshot("howdy.app.com.howdy." + name.substring(0, name.length() - 6));
                        }
                    }
                }
            }
            for (Object[] s : statics) {
                Object v = s[1];
                if (v instanceof Collection || v instanceof Map) {
                    v = v.getClass().getConstructor(v instanceof Map ? Map.class : Collection.class).newInstance(v);
                }
                ((Field) s[0]).set(null, v);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void snapshot(String className) throws IllegalAccessException {
        Class<?> c;
        try {
            c = Class.forName(className, true, StandIn.class.getClassLoader());
        } catch (Throwable unloadable) {
            return;
        }
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                statics.add(new Object[]{f, f.get(null)});
            }
        }
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("howdy.api", server.baseUrl());
            System.setProperty("howdy.media", server.baseUrl() + "/media/");
            System.setProperty("howdy.sync", server.baseUrl() + ApiServer.API_PREFIX);
        }
        return server;
    }

    /** A mobile number no other test has used. */
    public static synchronized String newMobile() {
        return "98" + String.format("%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000L);
    }

    /** Calls the stand-in directly: path is relative to /api/v1/, form is x-www-form-urlencoded or null. */
    public static JSONObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + ApiServer.API_PREFIX + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return new JSONObject(b.toString("UTF-8"));
    }

    /**
     * Signs a new user in on the stand-in (as LoginOtpActivity does after the phone check) and saves the
     * session as the app does, with a first name and e-mail so that the app treats the user as registered.
     * Returns the login answer (access_token, id, username).
     */
    public static JSONObject signIn(String firstName) throws Exception {
        String before = call("GET", "oauth/token/all", null).getString("access_token");
        String mobile = "+91" + newMobile();
        JSONObject login = call("POST", "users/fire_login?token=" + before,
                "mobile=" + mobile.replace("+", "%2B") + "&firebase_id=uid" + mobile.substring(1)
                        + "&platform_device=android&partner_id=0");
        String token = login.getString("access_token");
        String id = login.getString("id");
        call("PUT", "updateusers/" + id + "?token=" + token,
                "first_name=" + firstName + "&email=" + firstName.toLowerCase() + "@mail.example");
        Context ctx = RuntimeEnvironment.getApplication();
        LoginSessionManagement.createOtpSession(ctx, token, String.valueOf(new Date(System.currentTimeMillis() + 86400000L)),
                login.getString("username"), id, "", "", "");
        SharedPreferences.Editor e = ctx.getSharedPreferences("preference", 0).edit();
        e.putBoolean("is_registered", true).putString("firstname", firstName)
                .putString("email", firstName.toLowerCase() + "@mail.example").putString("image", "no").apply();
        return login;
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews (and Buttons) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
