/*
 * API stand-in (see ApiServer): the routes of the social feed, comments, likes, coaches, players, network, the Tube videos.
 * Posts are "statusupdates" (privacy 0 public / 1 private; group_ids, event_ids and member_ids are the audiences FeedAdd
 * picks; module/module_id name the first group or event), with "statusupdate_likes", "statusupdate_comments" and
 * "attachments" (media uploaded by the app, registered by their URL). Friend requests are "user_friends" (status
 * InProgress, Accept, Reject); blocks and reports are "blocked_users" and "reports" (modules feeds, group, class, team;
 * report_admin also for events). Follows are ProfileApi's "user_followers" (user_id follows follow_user_id; ProfileApi serves
 * userfollowers and vcard). Coaches are the users with a coaching sub-category (users.sub_category, the profile's coach
 * list), players those with a sports entry (user_categories, section "sports", category = sub-category id).
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SocialApi {

    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mov", "3gp", "m4v", "mkv", "webm", "avi", "m3u8");

    static void register(ApiServer s) {
        // Feeds: statusupdate/all/0/all (everything the caller may see), statusupdate/all/{id}/events|groups.
        s.route("GET", "statusupdate/all/(\\d+)/(\\w+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            String module = c.group(2);
            Set<String> blocked = blockedBy(s.store, me.getString("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : s.store.all("statusupdates")) {
                boolean in = module.equals("events") ? has(p, "event_ids", c.group(1))
                        : module.equals("groups") ? has(p, "group_ids", c.group(1)) : visible(s, p, me);
                if (in && !blocked.contains(p.optString("user_id"))) {
                    rows.add(p);
                }
            }
            return posts(s, me, f, rows);
        });

        // Create a post (FeedAdd), or edit one when the form carries its id.
        s.route("POST", "statusupdate", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            JSONObject p;
            if (!c.param("id").trim().isEmpty()) {
                p = s.store.get("statusupdates", c.param("id").trim());
                if (p == null || !p.optString("user_id").equals(me.getString("id"))) {
                    c.status = p == null ? 404 : 403;
                    return ApiServer.fail(p == null ? "Post not found" : "Not allowed").put("id", c.param("id"));
                }
            } else {
                p = s.store.insert("statusupdates", new JSONObject().put("user_id", me.getInt("id")).put("like_count", 0)
                        .put("comment_count", 0).put("views_count", 0).put("attachment_ids", new JSONArray()).put("created", GroupsApi.now()));
            }
            JSONArray groups = values(c.param("select_groups_categories"));
            JSONArray events = values(c.param("select_events_categories"));
            p.put("subject", c.param("subject")).put("content", c.param("content")).put("flag", c.param("flag"))
                    .put("privacy", c.param("privacy").trim().equals("1") ? 1 : 0).put("is_active", 1)
                    .put("partner_id", c.param("partner_id")).put("statusfrom", c.param("statusfrom"))
                    .put("member_ids", values(c.param("select_members_categories"))).put("group_ids", groups).put("event_ids", events)
                    .put("category_ids", values(c.param("select_event_categories")))
                    .put("subcategory_ids", values(c.param("sub_event_categories_id")))
                    .put("module", groups.length() > 0 ? "groups" : events.length() > 0 ? "events" : "all")
                    .put("module_id", groups.length() > 0 ? groups.get(0) : events.length() > 0 ? events.get(0) : 0)
                    .put("modified", GroupsApi.now());
            JSONArray ids = values(c.param("attachment_id"));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject a = s.store.get("attachments", ids.get(i));
                if (a != null && a.optString("user_id").equals(me.getString("id"))) {
                    a.put("status_id", p.getInt("id"));
                    if (!has(p, "attachment_ids", a.getString("id"))) {
                        p.getJSONArray("attachment_ids").put(a.getInt("id"));
                    }
                }
            }
            return ApiServer.ok("Status updated").put("id", p.getInt("id")).put("data", postJson(s, p, me));
        });

        s.route("DELETE", "statusupdate/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject p = s.store.get("statusupdates", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            if (p == null || !p.optString("user_id").equals(me.getString("id"))) {
                c.status = p == null ? 404 : 403;
                return ApiServer.fail(p == null ? "Post not found" : "Not allowed");
            }
            s.store.remove("statusupdates", c.group(1));
            for (String t : new String[]{"statusupdate_likes", "statusupdate_comments", "attachments"}) {
                for (JSONObject r : s.store.where(t, "status_id", c.group(1))) {
                    s.store.remove(t, r.get("id"));
                }
            }
            return ApiServer.ok("Post deleted");
        });

        // One post with a page of its comments (FeedComments, FeedAdd's edit mode, the post view).
        s.route("GET", "statusupdate/view/(\\d+)/all", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            JSONObject p = s.store.get("statusupdates", c.group(1));
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            if (p == null) {
                c.status = 404;
                return ApiServer.fail("Post not found");
            }
            p.put("views_count", p.optInt("views_count") + 1);
            List<JSONObject> all = s.store.where("statusupdate_comments", "status_id", p.get("id"));
            List<JSONObject> page = GroupsApi.page(all, f);
            JSONArray comments = new JSONArray();
            for (JSONObject cm : page) {
                comments.put(commentJson(s, cm));
            }
            return ApiServer.ok("Status update").put("_metadata", GroupsApi.meta(all.size(), GroupsApi.skip(f), GroupsApi.limit(f), page.size()))
                    .put("data", new JSONArray().put(postJson(s, p, me).put("comment_list", comments)));
        });

        s.route("PUT", "statusupdatelike/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject p = s.store.get("statusupdates", c.group(1));
            if (me == null || p == null) {
                c.status = me == null ? 401 : 404;
                return new JSONObject().put("error", 1).put("message", me == null ? "Unauthorized" : "Post not found");
            }
            JSONObject like = null;
            for (JSONObject l : s.store.where("statusupdate_likes", "status_id", p.get("id"))) {
                like = l.optString("user_id").equals(me.getString("id")) ? l : like;
            }
            if (like == null) {
                s.store.insert("statusupdate_likes", new JSONObject().put("status_id", p.getInt("id")).put("user_id", me.getInt("id"))
                        .put("created", GroupsApi.now()));
            } else {
                s.store.remove("statusupdate_likes", like.get("id"));
            }
            int count = s.store.where("statusupdate_likes", "status_id", p.get("id")).size();
            p.put("like_count", count);
            return new JSONObject().put("error", 0).put("message", like == null ? "like" : "unlike").put("count", count);
        });

        s.route("POST", "statuspostcomment", c -> {
            JSONObject me = c.user(s.store);
            JSONObject p = s.store.get("statusupdates", c.param("status_id"));
            if (me == null) {
                return refuse(c, 401);
            }
            if (p == null) {
                c.status = 404;
                return ApiServer.fail("Post not found");
            }
            JSONObject cm = s.store.insert("statusupdate_comments", new JSONObject().put("status_id", p.getInt("id"))
                    .put("user_id", me.getInt("id")).put("content", c.param("content")).put("created", GroupsApi.now())
                    .put("modified", GroupsApi.now()));
            p.put("comment_count", s.store.where("statusupdate_comments", "status_id", p.get("id")).size());
            return ApiServer.ok("Comment added").put("data", commentJson(s, cm));
        });

        // Paged comments of a post (FeedComments).
        s.route("GET", "statuscomment/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            List<JSONObject> all = s.store.where("statusupdate_comments", "status_id", c.group(1));
            JSONArray data = new JSONArray();
            for (JSONObject cm : GroupsApi.page(all, f)) {
                data.put(commentJson(s, cm));
            }
            return ApiServer.ok("Comments").put("data", data)
                    .put("_metadata", GroupsApi.meta(all.size(), GroupsApi.skip(f), GroupsApi.limit(f), data.length()));
        });

        // Registers an uploaded photo or video (its URL) for a post to come; answers its id in "data".
        s.route("POST", "attachmentviamobile", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            JSONObject a = s.store.insert("attachments", new JSONObject().put("user_id", me.getInt("id"))
                    .put("filename", c.param("filename")).put("class", c.param("class")).put("dir", c.param("dir"))
                    .put("mimetype", c.param("mimetype")).put("s3_url", c.param("s3_url")).put("description", c.param("description"))
                    .put("status_id", 0).put("created", GroupsApi.now()));
            return ApiServer.ok("Attachment added").put("data", a.getInt("id"));
        });

        // Removes a photo or video from the caller's post (statusimage?img=<its URL>).
        s.route("DELETE", "statusimage", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            for (JSONObject a : s.store.where("attachments", "s3_url", c.param("img"))) {
                if (a.optString("user_id").equals(me.getString("id"))) {
                    s.store.remove("attachments", a.get("id"));
                    JSONObject p = s.store.get("statusupdates", a.opt("status_id"));
                    JSONArray ids = p == null ? new JSONArray() : p.getJSONArray("attachment_ids");
                    for (int i = ids.length() - 1; i >= 0; i--) {
                        if (ids.optString(i).equals(a.getString("id"))) {
                            ids.remove(i);
                        }
                    }
                    return ApiServer.ok("Media deleted");
                }
            }
            c.status = 404;
            return ApiServer.fail("Media not found");
        });

        // The Tube: one entry per video of the posts the caller may see, newest post first.
        s.route("GET", "album/videos", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            Set<String> blocked = blockedBy(s.store, me.getString("id"));
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> posts = s.store.all("statusupdates");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JSONObject p = posts.get(i);
                if (!visible(s, p, me) || blocked.contains(p.optString("user_id"))) {
                    continue;
                }
                JSONObject post = postJson(s, p, me);
                JSONArray images = post.getJSONArray("status_images");
                for (JSONObject a : media(s, p)) {
                    if (isVideo(a)) {
                        JSONObject author = s.store.get("users", p.opt("user_id"));
                        rows.add(new JSONObject().put("id", a.get("id")).put("s3_url", a.optString("s3_url"))
                                .put("image_s3_url", images.length() > 0 ? images.getString(0) : "")
                                .put("views_count_display", String.valueOf(p.optInt("views_count")))
                                .put("user_profile_url", avatar(author)).put("content", post)
                                .put("user", profile(author)));
                    }
                }
            }
            int skip = GroupsApi.skip(f);
            int limit = GroupsApi.limit(f);
            JSONArray data = new JSONArray();
            for (int i = skip; i < rows.size() && (limit < 0 || i < skip + limit); i++) {
                data.put(rows.get(i));
            }
            return ApiServer.ok("Videos").put("data", data).put("_metadata", GroupsApi.meta(rows.size(), skip, limit, data.length()));
        });

        // Push to the audience of a new post (postmessenger/{post}/add, /{post}/{partner}/add): no push service here.
        s.route("POST", "postmessenger/(\\d+)(?:/\\d+)?/add", c -> {
            if (c.user(s.store) == null) {
                return refuse(c, 401);
            }
            if (s.store.get("statusupdates", c.group(1)) == null) {
                c.status = 404;
                return ApiServer.fail("Post not found");
            }
            return ApiServer.ok("Notification queued");
        });

        // Coaches (coaches/sports/0, or coaches/{categories}/{sub-categories}); players with result=player.
        s.route("GET", "coaches/([^/]+)/([^/]+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            boolean players = c.param("result").equals("player");
            List<String> cats = ids(c.group(1));
            List<String> subs = ids(c.group(2));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : people(s, me, f)) {
                String sub = players ? "" : u.optString("sub_category");
                if (players) {
                    for (JSONObject e : s.store.where("user_categories", "user_id", u.get("id"))) {
                        sub = sub.isEmpty() && e.optString("section").equals("sports") ? e.optString("category") : sub;
                    }
                }
                JSONObject sc = s.store.get("subcategories", sub.trim());
                if (sub.trim().isEmpty() || (!subs.isEmpty() && !subs.contains(sub.trim()))
                        || (subs.isEmpty() && !cats.isEmpty() && (sc == null || !cats.contains(sc.optString("parent_id"))))) {
                    continue;
                }
                rows.add(new JSONObject().put("id", u.getInt("id")).put("first_name", u.optString("first_name"))
                        .put("profile_url", avatar(u)).put("user_profiles", profile(u))
                        .put("subcategories", sc != null ? new JSONObject(sc.toString()).put("display_name",
                                sc.optString("display_name", sc.optString("name"))) : new JSONObject().put("id", sub).put("display_name", "")));
            }
            List<JSONObject> page = GroupsApi.page(rows, f);
            return ApiServer.ok(page.isEmpty() ? "No records found" : players ? "Players" : "Coaches").put("data", ApiServer.array(page))
                    .put("_metadata", GroupsApi.meta(rows.size(), GroupsApi.skip(f), GroupsApi.limit(f), page.size()));
        });

        s.route("POST", "contactcoach", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            if (s.store.get("users", c.param("coach_id")) == null) {
                c.status = 404;
                return ApiServer.fail("User not found");
            }
            s.store.insert("coach_messages", new JSONObject().put("user_id", me.getInt("id")).put("coach_id", c.param("coach_id"))
                    .put("content", c.param("content")).put("domain", c.param("domain")).put("send_via", c.param("send_via"))
                    .put("created", GroupsApi.now()));
            return ApiServer.ok("Message sent successfully");
        });

        // The network: other users with their friend-request and follow state towards the caller (also FeedAdd's member picker).
        s.route("GET", "socials", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = GroupsApi.filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            List<JSONObject> all = people(s, me, f);
            List<JSONObject> page = GroupsApi.page(all, f);
            JSONArray data = new JSONArray();
            for (JSONObject u : page) {
                data.put(networkJson(s, u, me));
            }
            return ApiServer.ok("Socials").put("data", data)
                    .put("_metadata", GroupsApi.meta(all.size(), GroupsApi.skip(f), GroupsApi.limit(f), page.size()));
        });

        // Friend request from the caller to other_user_id (pending: "InProgress").
        s.route("POST", "user_friends", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            if (s.store.get("users", c.param("other_user_id")) == null || c.param("other_user_id").equals(me.getString("id"))) {
                return ApiServer.fail("User not found");
            }
            JSONObject row = friendRow(s, me.getString("id"), c.param("other_user_id"));
            if (row == null) {
                row = friendRow(s, c.param("other_user_id"), me.getString("id"));
            }
            if (row == null) {
                row = s.store.insert("user_friends", new JSONObject().put("user_id", me.getInt("id"))
                        .put("other_user_id", Integer.parseInt(c.param("other_user_id"))).put("status", "InProgress")
                        .put("created", GroupsApi.now()).put("modified", GroupsApi.now()));
            }
            return friendAnswer(row);
        });

        // The receiver accepts or rejects a request (status Accept / Reject).
        s.route("PUT", "user_friends/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject row = s.store.get("user_friends", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            if (row == null || !row.optString("other_user_id").equals(me.getString("id"))) {
                c.status = row == null ? 404 : 403;
                return ApiServer.fail(row == null ? "Request not found" : "Not allowed");
            }
            row.put("status", c.param("status").equalsIgnoreCase("Accept") ? "Accept" : "Reject").put("modified", GroupsApi.now());
            return friendAnswer(row);
        });

        // Block the user behind a post or group (event_block_user/{module}/{id}/{user}; EventsApi answers module "event").
        s.route("GET", "event_block_user/([^/]+)/(\\d+)/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            String module = c.group(1);
            String prefix = Arrays.asList("group", "class", "team").contains(module) ? "Group"
                    : Character.toUpperCase(module.charAt(0)) + module.substring(1);
            String message = prefix + " user blocked successfully";
            if (blockedBy(s.store, me.getString("id")).contains(c.group(3))) {
                message = prefix + " user already blocked";
            } else {
                s.store.insert("blocked_users", new JSONObject().put("user_id", me.getInt("id")).put("blocked_user_id", c.group(3))
                        .put("module", module).put("module_id", c.group(2)).put("created", GroupsApi.now()));
            }
            return ApiServer.ok(message).put("message", message);
        });

        // Report an event, post or group to the administrators (report_admin/{id}/{module}).
        s.route("GET", "report_admin/([^/]+)/([^/]+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            // the text TubeVideoFragment's report answer compares against
            String message = "Your report been submitted sucessfully. We will act on it within 24 hours";
            for (JSONObject r : s.store.where("reports", "module_id", c.group(1))) {
                if (r.optString("user_id").equals(me.getString("id")) && r.optString("module").equals(c.group(2))) {
                    message = "Already reported";
                }
            }
            if (!message.equals("Already reported")) {
                s.store.insert("reports", new JSONObject().put("user_id", me.getInt("id")).put("module_id", c.group(1))
                        .put("module", c.group(2)).put("created", GroupsApi.now()));
            }
            return ApiServer.ok(message).put("message", message);
        });

        // FeedAdd's audience pickers: the caller's events (mydetails/event) and groups or classes (mydetails/group|class|team).
        s.route("GET", "mydetails/(\\w+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            JSONArray data = new JSONArray();
            if (c.group(1).equals("event")) {
                for (JSONObject e : s.store.where("events", "user_id", me.get("id"))) {
                    data.put(new JSONObject().put("id", e.get("id")).put("title", e.optString("title")));
                }
            } else {
                int type = c.group(1).equals("class") ? 3 : c.group(1).equals("team") ? 2 : 1;
                for (JSONObject g : s.store.all("group_contacts")) {
                    boolean joined = false;
                    for (JSONObject i : s.store.where("group_contact_invites", "group_contact_id", g.get("id"))) {
                        joined |= i.optString("to_user_id").equals(me.getString("id")) && i.optInt("is_joined") == 1;
                    }
                    if (g.optInt("group_type") == type && g.optInt("is_deleted") == 0
                            && (joined || g.optString("user_id").equals(me.getString("id")))) {
                        data.put(new JSONObject().put("id", g.get("id")).put("title", g.optString("title")));
                    }
                }
            }
            return ApiServer.ok("My details").put("data", data);
        });
    }

    /** A feed answer: error.code 0, the page of posts and _metadata.total. */
    private static JSONObject posts(ApiServer s, JSONObject me, JSONObject f, List<JSONObject> rows) throws Exception {
        List<JSONObject> page = GroupsApi.page(rows, f);
        JSONArray data = new JSONArray();
        for (JSONObject p : page) {
            data.put(postJson(s, p, me));
        }
        return ApiServer.ok("Status updates").put("data", data)
                .put("_metadata", GroupsApi.meta(rows.size(), GroupsApi.skip(f), GroupsApi.limit(f), page.size()));
    }

    /** A post as the feed, the comments screen and FeedAdd's edit mode read it. */
    private static JSONObject postJson(ApiServer s, JSONObject p, JSONObject me) throws Exception {
        JSONObject author = s.store.get("users", p.opt("user_id"));
        JSONObject out = new JSONObject().put("id", p.getInt("id")).put("user_id", p.get("user_id"))
                .put("subject", p.optString("subject")).put("content", p.optString("content")).put("privacy", p.optInt("privacy"))
                .put("created", p.optString("created")).put("modified", p.optString("modified"))
                .put("like_count", p.optInt("like_count")).put("comment_count", p.optInt("comment_count"))
                .put("views_count_display", String.valueOf(p.optInt("views_count"))).put("module", p.optString("module"))
                .put("module_id", p.opt("module_id")).put("profile_url", avatar(author)).put("user_profile", profile(author));
        boolean liked = false;
        for (JSONObject l : s.store.where("statusupdate_likes", "status_id", p.get("id"))) {
            liked |= me != null && l.optString("user_id").equals(me.getString("id"));
        }
        out.put("liked_user", liked ? 1 : 0);
        JSONArray images = new JSONArray();
        JSONArray videos = new JSONArray();
        JSONArray medias = new JSONArray();
        for (JSONObject a : media(s, p)) {
            (isVideo(a) ? videos : images).put(a.optString("s3_url"));
            medias.put(a.optString("s3_url"));
        }
        out.put("status_images", images).put("status_videos", videos).put("status_medias", medias);
        JSONArray cats = new JSONArray();
        for (String table : new String[]{"categories", "subcategories"}) {
            JSONArray ids = p.optJSONArray(table.equals("categories") ? "category_ids" : "subcategory_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject cat = s.store.get(table, ids.optString(i));
                if (cat != null) {
                    cats.put(new JSONObject().put("category_id", cat.get("id"))
                            .put("parent_id", table.equals("categories") ? cat.get("id") : cat.opt("parent_id"))
                            .put("category", new JSONObject().put("id", cat.get("id"))
                                    .put("name", cat.optString("name", cat.optString("display_name")))));
                }
            }
        }
        out.put("event_categories", cats);
        JSONArray modules = new JSONArray();
        for (String[] m : new String[][]{{"group_ids", "groups"}, {"member_ids", "users"}, {"event_ids", "events"}}) {
            JSONArray ids = p.optJSONArray(m[0]);
            for (int i = 0; ids != null && i < ids.length(); i++) {
                modules.put(new JSONObject().put("module_name", m[1]).put("module_id", ids.optString(i)));
            }
        }
        return out.put("event_modules", modules);
    }

    private static JSONObject commentJson(ApiServer s, JSONObject cm) throws Exception {
        JSONObject u = s.store.get("users", cm.opt("user_id"));
        return new JSONObject(cm.toString()).put("first_name", u == null ? "" : u.optString("first_name")).put("profile_url", avatar(u));
    }

    /** Whether the caller may see a post in the general feed: public, their own, or addressed to them or their groups/events. */
    private static boolean visible(ApiServer s, JSONObject p, JSONObject me) throws Exception {
        String id = me.getString("id");
        if (p.optInt("privacy") == 0 || p.optString("user_id").equals(id) || has(p, "member_ids", id)) {
            return true;
        }
        JSONArray groups = p.optJSONArray("group_ids");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = s.store.get("group_contacts", groups.optString(i));
            if (g != null && g.optString("user_id").equals(id)) {
                return true;
            }
            for (JSONObject inv : s.store.where("group_contact_invites", "group_contact_id", groups.optString(i))) {
                if (inv.optString("to_user_id").equals(id) && inv.optInt("is_joined") == 1) {
                    return true;
                }
            }
        }
        JSONArray events = p.optJSONArray("event_ids");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject e = s.store.get("events", events.optString(i));
            if (e != null && e.optString("user_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> media(ApiServer s, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = p.optJSONArray("attachment_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject a = s.store.get("attachments", ids.optString(i));
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    private static boolean isVideo(JSONObject a) {
        String url = a.optString("s3_url");
        String type = a.optString("mimetype").toLowerCase();
        return VIDEO_TYPES.contains(type) || type.startsWith("video") || VIDEO_TYPES.contains(url.substring(url.lastIndexOf('.') + 1).toLowerCase());
    }

    private static boolean has(JSONObject row, String field, String value) {
        JSONArray a = row.optJSONArray(field);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The ids FeedAdd sends as a list's text: "[3, 5]" or "[{"value":"3","display":"..."}, ...]". */
    private static JSONArray values(String text) throws Exception {
        JSONArray out = new JSONArray();
        if (text.trim().isEmpty()) {
            return out;
        }
        JSONArray in = new JSONArray(text.trim());
        for (int i = 0; i < in.length(); i++) {
            Object v = in.get(i);
            String id = v instanceof JSONObject ? ((JSONObject) v).optString("value") : String.valueOf(v).trim();
            if (id.matches("\\d+")) {
                out.put(Integer.parseInt(id));
            }
        }
        return out;
    }

    /** Ids in a path segment such as "2, 5"; "0", "null" and "sports" mean none. */
    private static List<String> ids(String segment) {
        List<String> out = new ArrayList<>();
        for (String id : segment.split(",")) {
            if (id.trim().matches("\\d+") && !id.trim().equals("0")) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** The other users, as the where of filter= sees them (user_type_id 2 and is_active 1 unless set otherwise). */
    private static List<JSONObject> people(ApiServer s, JSONObject me, JSONObject f) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.store.all("users")) {
            JSONObject view = new JSONObject(u.toString()).put("user_type_id", u.optInt("user_type_id", 2)).put("is_active", u.optInt("is_active", 1));
            if (!u.getString("id").equals(me.getString("id")) && GroupsApi.matches(view, f.optJSONObject("where"))) {
                out.add(u);
            }
        }
        return out;
    }

    private static JSONObject networkJson(ApiServer s, JSONObject u, JSONObject me) throws Exception {
        String id = u.getString("id");
        JSONArray followers = new JSONArray();
        JSONArray following = new JSONArray();
        for (JSONObject r : s.store.all("user_followers")) {
            if (r.optString("follow_user_id").equals(id)) {
                followers.put(r.opt("user_id"));
            }
            if (r.optString("user_id").equals(id)) {
                following.put(r.opt("follow_user_id"));
            }
        }
        boolean follow = false;
        for (int i = 0; i < followers.length(); i++) {
            follow |= followers.optString(i).equals(me.getString("id"));
        }
        JSONArray sent = new JSONArray();
        JSONArray received = new JSONArray();
        JSONObject a = friendRow(s, me.getString("id"), id);
        JSONObject b = friendRow(s, id, me.getString("id"));
        if (a != null) {
            sent.put(a);
        }
        if (b != null) {
            received.put(b);
        }
        return new JSONObject().put("id", u.getInt("id")).put("first_name", u.optString("first_name")).put("profile_url", avatar(u))
                .put("user_profiles", profile(u)).put("followers", followers).put("followers_count", followers.length())
                .put("following", following).put("following_count", following.length()).put("follow", follow ? "1" : "0")
                .put("other_user_friend", sent).put("user_friend", received);
    }

    private static JSONObject friendRow(ApiServer s, String from, String to) {
        for (JSONObject r : s.store.where("user_friends", "user_id", from)) {
            if (r.optString("other_user_id").equals(to)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject friendAnswer(JSONObject row) throws Exception {
        return ApiServer.ok("Friend request " + row.getString("status")).put("id", row.get("id")).put("user_id", row.get("user_id"))
                .put("other_user_id", row.get("other_user_id")).put("status", row.get("status"))
                .put("created", row.get("created")).put("modified", row.get("modified"));
    }

    private static JSONObject refuse(ApiServer.Call c, int status) throws Exception {
        c.status = status;
        return ApiServer.fail(status == 401 ? "Unauthorized" : "Invalid filter");
    }

    // ---- shared with GroupsApi ----

    /** Ids of the users this user has blocked, in any module. */
    static Set<String> blockedBy(Store store, String userId) {
        Set<String> out = new HashSet<>();
        for (JSONObject b : store.where("blocked_users", "user_id", userId)) {
            out.add(b.optString("blocked_user_id"));
        }
        return out;
    }

    /** A user's avatar address, or null (which the app's image loaders skip) when there is none. */
    static Object avatar(JSONObject u) {
        return u == null || u.optString("avatar").isEmpty() ? JSONObject.NULL : u.optString("avatar");
    }

    /** The user_profile(s) object the app reads: names, organization, occupation, address, picture. */
    static Object profile(JSONObject u) throws Exception {
        if (u == null) {
            return JSONObject.NULL;
        }
        return new JSONObject().put("id", u.getInt("id")).put("user_id", u.getInt("id")).put("first_name", u.optString("first_name"))
                .put("last_name", u.optString("last_name")).put("organization", u.optString("organization"))
                .put("occupation", u.optString("occupation")).put("address", u.optString("address"))
                .put("mobile", u.optString("mobile")).put("email", u.optString("email")).put("profile_url", avatar(u));
    }

    /** A user as included in other rows ("user"): the public fields and its profile. */
    static Object userJson(JSONObject u) throws Exception {
        if (u == null) {
            return JSONObject.NULL;
        }
        return new JSONObject().put("id", u.getInt("id")).put("username", u.optString("username")).put("email", u.optString("email"))
                .put("first_name", u.optString("first_name")).put("last_name", u.optString("last_name"))
                .put("avatar", u.optString("avatar")).put("user_profile", profile(u)).put("user_profiles", profile(u))
                .put("user_avatar", new JSONObject().put("s3_url", avatar(u)));
    }
}
