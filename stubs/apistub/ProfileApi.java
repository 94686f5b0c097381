/*
 * API stand-in (see ApiServer): the routes of profiles: users/{id} (the profile view with every section),
 * profilepercentages, updateusers/{id} (PUT/POST: personal fields, privacy switches, avatar from image_data,
 * also used by registration), updateusersotherdetails/{id}/{category|education|emergency|work} (PUT: add or, with
 * id, edit a section entry), getsubcategories/all, userfollowers/{id}/follow|unfollow, vcard/{id}.
 * Personal fields live on the "users" row; section entries in user_categories, user_educations,
 * user_emergency_contacts and user_works; follows in user_followers (user_id follows follow_user_id).
 * Sub-categories are "subcategories" rows {id, parent_id, display_name, type}, type being one of the
 * section keys below; they come from seed.json (see ApiServer).
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

class ProfileApi {

    /** Fields updateusers stores on the users row. */
    private static final String[] PERSONAL = {"first_name", "last_name", "email", "gender_id", "dob", "occupation",
            "organization", "tshirt_size", "address", "zip_code", "blood_group_type", "about_me", "blood_donor",
            "organ_donor_type", "sub_category", "do_not_send_sms", "do_not_send_mail"};

    /** user_profiles fields shown as null until set. */
    private static final String[] OPTIONAL = {"gender_id", "dob", "occupation", "organization", "tshirt_size",
            "address", "zip_code", "blood_group_type", "about_me"};

    /** Sub-category types (getsubcategories keys) and the profile view keys of their sections. */
    private static final String[] TYPES = {"sports", "dances", "musics", "music_instruments", "interests", "associations"};
    private static final String[] SECTIONS = {"sports", "dances", "music", "music_instruments", "hobbies", "clubs"};

    private static final String[] CATEGORY_FIELDS = {"category", "category_id", "title", "description", "debut_date",
            "ranking", "ranking_in", "achievements", "type", "name", "member_id"};

    static void register(ApiServer s) {
        s.route("GET", "users/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized").put("Error", "true").put("message", "Unauthorized");
            }
            JSONObject u = s.store.get("users", c.group(1));
            if (u == null) {
                return ApiServer.fail("No such user").put("Error", "true").put("message", "No such user");
            }
            return ApiServer.ok("Profile").put("Error", "false").put("message", "Profile").put("data", profile(s, u, me));
        });

        s.route("GET", "profilepercentages", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            String id = me.optString("id");
            String[] fields = {"first_name", "email", "avatar", "gender_id", "dob", "occupation", "organization",
                    "tshirt_size", "address", "zip_code", "blood_group_type", "about_me"};
            String[] tables = {"user_works", "user_educations", "user_categories", "user_emergency_contacts"};
            int done = 0;
            for (String f : fields) {
                done += me.optString(f).isEmpty() ? 0 : 1;
            }
            for (String t : tables) {
                done += s.store.where(t, "user_id", id).isEmpty() ? 0 : 1;
            }
            return ApiServer.ok("Profile percentage").put("complete", String.valueOf(done * 100 / (fields.length + tables.length)));
        });

        ApiServer.Handler update = c -> {
            JSONObject me = c.user(s.store);
            if (me == null || !me.optString("id").equals(c.group(1))) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            for (String f : PERSONAL) {
                if (c.has(f)) {
                    me.put(f, c.param(f));
                }
            }
            if (!c.param("image_data").isEmpty()) {
                byte[] image = Base64.getMimeDecoder().decode(c.param("image_data"));
                String name = "avatar_" + me.getInt("id") + "_" + System.currentTimeMillis()
                        + (image.length > 1 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8 ? ".jpg" : ".png");
                Files.write(new File(ApiServer.mediaDir(), name).toPath(), image);
                me.put("avatar", s.baseUrl() + "/media/" + name);
            }
            me.put("modified", now());
            return ApiServer.ok("Profile updated").put("data", profile(s, me, me));
        };
        s.route("PUT", "updateusers/(\\d+)", update);
        s.route("POST", "updateusers/(\\d+)", update);

        s.route("PUT", "updateusersotherdetails/(\\d+)/(category|education|emergency|work)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null || !me.optString("id").equals(c.group(1))) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            String type = c.group(2);
            String table = type.equals("category") ? "user_categories" : type.equals("education") ? "user_educations"
                    : type.equals("emergency") ? "user_emergency_contacts" : "user_works";
            String[] fields = type.equals("category") ? CATEGORY_FIELDS
                    : type.equals("education") ? new String[]{"name", "type", "year", "description"}
                    : type.equals("emergency") ? new String[]{"is_default", "name", "relation_ship", "code", "phone_number", "emergency_relationship"}
                    : new String[]{"name", "position", "location", "start_date", "end_date", "description"};
            JSONObject row = c.has("id") ? s.store.get(table, c.param("id")) : null;
            if (c.has("id") && (row == null || row.optInt("user_id") != me.getInt("id"))) {
                return ApiServer.fail("No such entry");
            }
            if (row == null) {
                row = s.store.insert(table, new JSONObject().put("user_id", me.getInt("id")).put("created", now()));
            }
            for (String f : fields) {
                if (c.has(f)) {
                    row.put(f, c.param(f));
                }
            }
            if (type.equals("category")) {
                row.put("section", section(s, row));
            }
            return ApiServer.ok("Profile updated").put("data", row);
        });

        s.route("GET", "getsubcategories/all", c -> {
            JSONObject data = new JSONObject();
            for (String t : TYPES) {
                data.put(t, new JSONObject());
            }
            for (JSONObject r : s.store.all("subcategories")) {
                if (data.has(r.optString("type"))) {
                    data.getJSONObject(r.optString("type")).put(r.optString("id"), new JSONObject()
                            .put("id", r.getInt("id"))
                            .put("parent_id", r.opt("parent_id"))
                            .put("display_name", r.optString("display_name")));
                }
            }
            return ApiServer.ok("Sub categories").put("data", data);
        });

        s.route("PUT", "userfollowers/(\\d+)/(follow|unfollow)/?", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            JSONObject u = s.store.get("users", c.group(1));
            if (u == null) {
                return ApiServer.fail("No such user");
            }
            JSONObject follow = following(s, me, u);
            if (c.group(2).equals("follow") && follow == null) {
                s.store.insert("user_followers", new JSONObject()
                        .put("user_id", me.getInt("id")).put("follow_user_id", u.getInt("id")).put("created", now()));
            } else if (c.group(2).equals("unfollow") && follow != null) {
                s.store.remove("user_followers", follow.getInt("id"));
            }
            return ApiServer.ok(c.group(2).equals("follow") ? "Followed" : "Unfollowed").put("data", new JSONObject()
                    .put("follow", c.group(2).equals("follow") ? "1" : "0")
                    .put("followers_count", s.store.where("user_followers", "follow_user_id", u.getInt("id")).size())
                    .put("following_count", s.store.where("user_followers", "user_id", u.getInt("id")).size()));
        });

        s.route("GET", "vcard/(\\d+)", c -> {
            JSONObject u = c.user(s.store) == null ? null : s.store.get("users", c.group(1));
            if (u == null) {
                c.status = c.user(s.store) == null ? 401 : 404;
                return "";
            }
            String name = (u.optString("first_name") + " " + u.optString("last_name")).trim();
            return "BEGIN:VCARD\r\nVERSION:3.0\r\n"
                    + "N:" + u.optString("last_name") + ";" + u.optString("first_name") + ";;;\r\n"
                    + "FN:" + (name.isEmpty() ? u.optString("username") : name) + "\r\n"
                    + (u.optString("organization").isEmpty() ? "" : "ORG:" + u.optString("organization") + "\r\n")
                    + (u.optString("occupation").isEmpty() ? "" : "TITLE:" + u.optString("occupation") + "\r\n")
                    + "TEL;TYPE=CELL:" + u.optString("mobile", u.optString("username")) + "\r\n"
                    + (u.optString("email").isEmpty() ? "" : "EMAIL:" + u.optString("email") + "\r\n")
                    + "END:VCARD\r\n";
        });
    }

    /** The profile view of user u as the viewer sees it. */
    private static JSONObject profile(ApiServer s, JSONObject u, JSONObject viewer) throws Exception {
        String id = u.optString("id");
        JSONObject p = new JSONObject()
                .put("user_id", id)
                .put("first_name", u.optString("first_name"))
                .put("last_name", u.optString("last_name"))
                .put("email", u.optString("email"))
                .put("mobile", u.optString("mobile", u.optString("username")))
                .put("profile_url", u.optString("avatar"))
                .put("blood_donor", u.optString("blood_donor", "0"))
                .put("organ_donor_type", u.optString("organ_donor_type", "0"));
        for (String f : OPTIONAL) {
            p.put(f, u.has(f) ? u.get(f) : JSONObject.NULL);
        }
        JSONObject d = new JSONObject()
                .put("id", u.getInt("id"))
                .put("username", u.optString("username"))
                .put("email", u.optString("email"))
                .put("mobile", u.optString("mobile", u.optString("username")))
                .put("first_name", u.optString("first_name"))
                .put("last_name", u.optString("last_name"))
                .put("avatar", u.optString("avatar"))
                .put("profile_url", u.optString("avatar"))
                .put("created", u.optString("created"))
                .put("do_not_send_sms", u.optString("do_not_send_sms", "0"))
                .put("do_not_send_mail", u.optString("do_not_send_mail", "0"))
                .put("sub_category", u.optString("sub_category", "0"))
                .put("followers_count", String.valueOf(s.store.where("user_followers", "follow_user_id", id).size()))
                .put("following_count", String.valueOf(s.store.where("user_followers", "user_id", id).size()))
                .put("follow", following(s, viewer, u) == null ? "0" : "1")
                .put("user_profiles", p)
                .put("user_profile", p);
        JSONArray works = new JSONArray();
        for (JSONObject w : s.store.where("user_works", "user_id", id)) {
            works.put(entry(w, "name", "position", "location", "description")
                    .put("start_dates", w.optString("start_date")).put("end_dates", w.optString("end_date")));
        }
        d.put("user_works", orEmpty(works));
        JSONArray educations = new JSONArray();
        for (JSONObject e : s.store.where("user_educations", "user_id", id)) {
            educations.put(entry(e, "name", "type", "year", "description"));
        }
        d.put("user_educations", educations);
        JSONArray[] sections = new JSONArray[SECTIONS.length];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new JSONArray();
        }
        for (JSONObject e : s.store.where("user_categories", "user_id", id)) {
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i].equals(e.optString("section"))) {
                    sections[i].put(entry(e, CATEGORY_FIELDS));
                }
            }
        }
        for (int i = 0; i < SECTIONS.length; i++) {
            d.put(SECTIONS[i], orEmpty(sections[i]));
        }
        JSONArray contacts = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject e : s.store.where("user_emergency_contacts", "user_id", id)) {
            (e.optString("is_default").equals("1") ? others : contacts)
                    .put(entry(e, "name", "relation_ship", "phone_number", "code", "is_default"));
        }
        d.put("user_emergency_contacts", orEmpty(contacts));
        d.put("user_emergency_contacts_other", orEmpty(others));
        return d;
    }

    /** A section row with its id and the given fields ("" when unset). */
    private static JSONObject entry(JSONObject row, String... fields) throws Exception {
        JSONObject e = new JSONObject().put("id", row.getInt("id"));
        for (String f : fields) {
            e.put(f, row.optString(f));
        }
        return e;
    }

    /** The app reads an empty section as "" and a filled one as an array. */
    private static Object orEmpty(JSONArray a) {
        return a.length() == 0 ? "" : a;
    }

    /**
     * The sub-category type of a category entry: that of its sub-category, else of one under its parent id, else
     * "associations" for a club (only clubs send member_id).
     */
    private static String section(ApiServer s, JSONObject row) {
        JSONObject sub = s.store.get("subcategories", row.optString("category"));
        if (sub != null) {
            return sub.optString("type");
        }
        List<JSONObject> siblings = s.store.where("subcategories", "parent_id", row.optString("category_id"));
        if (!siblings.isEmpty()) {
            return siblings.get(0).optString("type");
        }
        return row.has("member_id") ? "associations" : "";
    }

    /** The user_followers row by which viewer follows u, or null. */
    private static JSONObject following(ApiServer s, JSONObject viewer, JSONObject u) {
        for (JSONObject f : s.store.where("user_followers", "user_id", viewer.optString("id"))) {
            if (f.optString("follow_user_id").equals(u.optString("id"))) {
                return f;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
