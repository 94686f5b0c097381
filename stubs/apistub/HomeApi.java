/*
 * API stand-in (see ApiServer): the routes of what the main screen calls as it opens and from its drawer:
 * settings/{id} (the "settings" rows of seed.json: 573 the PayPal description, 548 the share-app text), the unread badges (sync/badges, PUT sync/{feed|event|group|class}/..
 * to mark a module read, sync/feedslikes and sync/feedscomments counts), user_about (the community "About" list),
 * load_video_url (the embed page of a YouTube/Vimeo video), googlenews/li (news) and invitepeople (invite friends).
 * Badges count the "statusupdates" rows posted by others after the caller last opened that module.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(ApiServer s) {
        s.route("GET", "settings/(\\d+)", c -> {
            List<JSONObject> rows = s.store.where("settings", "setting_id", c.group(1));
            return ApiServer.ok("Settings").put("data", new JSONObject()
                    .put("id", c.group(1))
                    .put("description", rows.isEmpty() ? "" : rows.get(0).optString("description")));
        });

        s.route("GET", "sync/badges/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            String myId = me.optString("id");
            JSONObject events = new JSONObject();
            JSONObject groups = new JSONObject();
            JSONObject classes = new JSONObject();
            for (JSONObject e : s.store.all("events")) {
                if (member(s, e, "event_invites", "event_id", myId)) {
                    events.put(e.optString("id"), 0);
                }
            }
            for (JSONObject g : s.store.all("group_contacts")) {
                if (member(s, g, "group_contact_invites", "group_contact_id", myId)) {
                    if (g.optInt("group_type") == 1) {
                        groups.put(g.optString("id"), 0);
                    } else if (g.optInt("group_type") == 3) {
                        classes.put(g.optString("id"), 0);
                    }
                }
            }
            Map<String, Integer> seen = new HashMap<>();
            for (JSONObject r : s.store.where("badge_seen", "user_id", myId)) {
                seen.put(r.optString("module") + "/" + r.optString("module_id"), r.optInt("last_id"));
            }
            int feed = 0;
            for (JSONObject p : s.store.all("statusupdates")) {
                if (p.optString("user_id").equals(myId)) {
                    continue;
                }
                String kind = kind(s, p);
                String id = kind.equals("feed") ? "0" : p.optString("module_id");
                Integer last = seen.get(kind + "/" + id);
                if (last != null && p.optInt("id") <= last) {
                    continue;
                }
                JSONObject counts = kind.equals("event") ? events : kind.equals("group") ? groups : kind.equals("class") ? classes : null;
                if (counts == null) {
                    feed++;
                } else if (counts.has(id)) {
                    counts.put(id, counts.getInt(id) + 1);
                }
            }
            return ApiServer.ok("Badges").put("data", new JSONObject()
                    .put("feed", String.valueOf(feed))
                    .put("event", String.valueOf(total(events)))
                    .put("group", String.valueOf(total(groups)))
                    .put("class", String.valueOf(total(classes)))
                    .put("modules", new JSONObject().put("events", events).put("groups", groups).put("classes", classes)));
        });

        s.route("PUT", "sync/(feed|event|group|class)/(\\d+)/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            int last = 0;
            for (JSONObject p : s.store.all("statusupdates")) {
                last = Math.max(last, p.optInt("id"));
            }
            JSONObject row = null;
            for (JSONObject r : s.store.where("badge_seen", "user_id", me.optString("id"))) {
                if (r.optString("module").equals(c.group(1)) && r.optString("module_id").equals(c.group(2))) {
                    row = r;
                }
            }
            if (row == null) {
                row = s.store.insert("badge_seen", new JSONObject()
                        .put("user_id", me.getInt("id")).put("module", c.group(1)).put("module_id", c.group(2)));
            }
            row.put("last_id", last);
            return ApiServer.ok("Badge updated");
        });

        s.route("GET", "sync/(feedslikes|feedscomments)/?(.*)", c -> {
            if (c.user(s.store) == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            String field = c.group(1).equals("feedslikes") ? "like_count" : "comment_count";
            JSONArray data = new JSONArray();
            for (String pair : c.group(2).split(",")) {
                int dash = pair.lastIndexOf('-');
                JSONObject p = dash > 0 ? s.store.get("statusupdates", pair.substring(0, dash).trim()) : null;
                if (p != null && p.has(field) && !p.optString(field).equals(pair.substring(dash + 1).trim())) {
                    data.put(new JSONObject().put("id", p.getInt("id")).put("count", p.optInt(field)));
                }
            }
            return ApiServer.ok("Counts").put("data", data);
        });

        s.route("GET", "user_about/(\\d+)", c -> {
            JSONArray keys = new JSONArray();
            JSONObject data = new JSONObject();
            for (JSONObject r : s.store.where("user_about", "partner_id", c.group(1))) {
                JSONObject u = s.store.get("users", r.opt("user_id"));
                if (u == null) {
                    continue;
                }
                String team = r.optString("team");
                if (!data.has(team)) {
                    keys.put(team);
                    data.put(team, new JSONArray());
                }
                data.getJSONArray(team).put(new JSONObject()
                        .put("id", u.getInt("id"))
                        .put("username", u.optString("username"))
                        .put("profile_url", u.optString("avatar"))
                        .put("user_profiles", new JSONObject()
                                .put("first_name", u.optString("first_name"))
                                .put("organization", u.optString("organization"))
                                .put("occupation", u.optString("occupation"))));
            }
            return ApiServer.ok("About").put("main_keys", keys).put("data", data);
        });

        s.route("POST", "user_about", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            JSONObject u = byMobile(s, c.param("mobile").trim());
            if (u == null) {
                return ApiServer.fail("No user with this mobile number");
            }
            String partner = me.optString("partner_id", "0");
            for (JSONObject r : s.store.where("user_about", "partner_id", partner)) {
                if (r.optInt("user_id") == u.getInt("id") && r.optString("team").equals(c.param("team"))) {
                    return ApiServer.ok("Member already added").put("data", r);
                }
            }
            JSONObject row = s.store.insert("user_about", new JSONObject()
                    .put("partner_id", partner)
                    .put("user_id", u.getInt("id"))
                    .put("team", c.param("team"))
                    .put("created", now()));
            return ApiServer.ok("Member added").put("data", row);
        });

        s.route("DELETE", "user_about/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            int removed = 0;
            for (JSONObject r : s.store.where("user_about", "partner_id", me.optString("partner_id", "0"))) {
                if (r.optString("user_id").equals(c.group(1))) {
                    s.store.remove("user_about", r.getInt("id"));
                    removed++;
                }
            }
            return removed == 0 ? ApiServer.fail("Member not found") : ApiServer.ok("Member deleted");
        });

        s.route("GET", "load_video_url", c -> "<!DOCTYPE html><html><body style=\"margin:0\"><iframe src=\""
                + c.param("url").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
                + "\" width=\"100%\" height=\"100%\" frameborder=\"0\" allowfullscreen></iframe></body></html>");

        s.route("GET", "googlenews/li", c -> {
            JSONObject f = c.param("filter").isEmpty() ? new JSONObject() : new JSONObject(c.param("filter"));
            List<JSONObject> rows = s.store.all("googlenews");
            rows.sort((a, b) -> b.optString("publishedAt").compareTo(a.optString("publishedAt")));
            int skip = Math.min(f.optInt("skip", 0), rows.size());
            int end = Math.min(skip + f.optInt("limit", rows.size()), rows.size());
            return ApiServer.ok("News").put("data", new JSONObject()
                    .put("total", rows.size())
                    .put("data", ApiServer.array(rows.subList(skip, end))));
        });

        s.route("POST", "invitepeople", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            JSONArray invited = new JSONArray();
            for (String n : c.param("invited_numbers").replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!n.trim().isEmpty()) {
                    invited.put(s.store.insert("app_invites", new JSONObject()
                            .put("user_id", me.getInt("id")).put("mobile", n.trim()).put("created", now())));
                }
            }
            return ApiServer.ok("Invited").put("data", invited);
        });
    }

    /** Whether the user owns the event/group row or has a joined invite row for it in the given table. */
    private static boolean member(ApiServer s, JSONObject row, String invites, String field, String userId) {
        if (row.optString("user_id").equals(userId)) {
            return true;
        }
        for (JSONObject i : s.store.where(invites, field, row.optString("id"))) {
            if (i.optString("to_user_id", i.optString("user_id")).equals(userId) && !i.optString("is_joined", "1").equals("0")) {
                return true;
            }
        }
        return false;
    }

    /** The badge a post counts for: "event", "group" or "class" by its module, else "feed". */
    private static String kind(ApiServer s, JSONObject post) {
        String m = post.optString("module");
        if (m.startsWith("event")) {
            return "event";
        }
        if (m.startsWith("group") || m.startsWith("class")) {
            JSONObject g = s.store.get("group_contacts", post.optString("module_id"));
            return g != null && g.optInt("group_type") == 3 ? "class" : "group";
        }
        return "feed";
    }

    private static int total(JSONObject counts) {
        int n = 0;
        for (Iterator<String> k = counts.keys(); k.hasNext(); ) {
            n += counts.optInt(k.next());
        }
        return n;
    }

    /** The user whose username (mobile with country code) is, or ends with, the given number. */
    private static JSONObject byMobile(ApiServer s, String mobile) {
        for (JSONObject u : s.store.all("users")) {
            if (!mobile.isEmpty() && (u.optString("username").endsWith(mobile) || u.optString("mobile").endsWith(mobile))) {
                return u;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
