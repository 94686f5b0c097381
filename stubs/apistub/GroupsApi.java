/*
 * API stand-in (see ApiServer): the routes of groups, classes and teams (group_contacts): lists, search, create, edit, join/leave, invites, memberships.
 * Groups, classes and teams are one table "group_contacts" (group_type 1 = group, 2 = team, 3 = class); joins and
 * purchases are "group_contact_invites" (to_user_id joined when is_joined 1), phone-number invitations are "group_invites",
 * paid plans are "group_contact_memberships". The LoopBack-style filter= (where with OR/neq/like/inq, order, skip, limit,
 * include scopes and whereHas) is applied to the rows; the latitude/longitude hints of the search screens are not used.
 * Reference tables that nothing in the app creates, loaded from seed.json (see ApiServer): "categories" (id, name,
 * display_name), "subcategories" (id, parent_id = its category, display_name, type; shared with ProfileApi) and
 * "currencies" (id, currency, currency_code, country, is_active); "promo_codes" (code, event_id, percentage) starts empty.
 * The stand-in plays the reviewing admin: a group, class or team saved with is_submit_for_review 1 (publishing a public
 * one) is approved at once (is_active 1, is_submit_for_review 0), so it shows in Explore.
 * A paid membership is recorded unpaid (payment_status "pending"), answered with the gateway form fields: the payment
 * gateway is not part of the stand-in.
 * Also here: POST group_contacts/{event} with username + event_id (CheckerActivity) adds a checker (EventsApi.addChecker);
 * a PUT group_contacts/{event} with "types":"event" invites to an event (EventsApi.inviteToEvent); groups_list/{event}
 * lists the caller's groups to invite to an event; invite.json without a group and onetooneSMS.json record an invitation
 * of a number to the app ("app_invites", shared with HomeApi; no SMS is sent).
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

class GroupsApi {

    /** Fields of a group kept as numbers (an empty value becomes 0, as a database default would). */
    private static final List<String> INT_FIELDS = Arrays.asList("group_type", "is_group", "privacy_id", "guest_invite",
            "gender_id", "is_paid_group", "is_donate", "is_active", "is_submit_for_review", "is_deleted");

    /** Request parameters that are not columns of a group. */
    private static final List<String> NOT_FIELDS = Arrays.asList("token", "access_token", "filter", "image_data",
            "group_contact_memberships", "group_member_paid_from", "id", "user_id", "views_count");

    static void register(ApiServer s) {
        // Explore lists and every search variant of the Groups/Classes/Teams screens.
        s.route("GET", "group_contacts", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            Set<String> blocked = SocialApi.blockedBy(s.store, me.getString("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.store.all("group_contacts")) {
                if (matches(g, noLocation(f.optJSONObject("where"))) && !blocked.contains(g.optString("user_id"))) {
                    rows.add(g);
                }
            }
            return list(s, c, f, rows, true);
        });

        // Groups the caller owns (Admin tabs, "my groups" of Event_Buy_Activity).
        s.route("GET", "me/group_contacts", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.store.where("group_contacts", "user_id", me.get("id"))) {
                if (matches(g, noLocation(f.optJSONObject("where")))) {
                    rows.add(g);
                }
            }
            return list(s, c, f, rows, true);
        });

        // Create (AddGroupEventActivity): answers the new group itself, not wrapped.
        s.route("POST", "group_contacts", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                return refuse(c, 401);
            }
            JSONObject g = new JSONObject().put("user_id", me.getInt("id")).put("is_deleted", 0).put("is_active", 1)
                    .put("is_submit_for_review", 0).put("views_count", 0).put("matrix_room_id", "")
                    .put("additional_informations", "").put("is_payment_type", "").put("is_periodic_membership_fee", "")
                    .put("group_image_url", "").put("images", new JSONArray()).put("created", now());
            setFields(g, c);
            review(g);
            g = s.store.insert("group_contacts", g);
            g.put("modified", now());
            saveImage(s, g, c.param("image_data"));
            saveMemberships(s, g, c.param("group_contact_memberships"));
            return groupJson(s, g, null, null);
        });

        // Group page (Group_Details_View and the pay/member screens).
        s.route("GET", "group_contacts/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject g = s.store.get("group_contacts", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            if (g == null || g.optInt("is_deleted") == 1) {
                c.status = 404;
                return ApiServer.fail("Group not found");
            }
            if (!g.optString("user_id").equals(me.getString("id"))) {
                g.put("views_count", g.optInt("views_count") + 1);
            }
            JSONObject f = filter(c);
            JSONObject inc = f == null ? null : f.optJSONObject("include");
            return ApiServer.ok("Group contact").put("data", groupJson(s, g, inc, me));
        });

        // Edit, paid plans, publish / submit for review, and invitations by phone number (JSON body).
        s.route("PUT", "group_contacts/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject g = s.store.get("group_contacts", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            if (c.json != null && "event".equals(c.json.optString("types"))) {
                return EventsApi.inviteToEvent(s, c);
            }
            if (g == null) {
                c.status = 404;
                return ApiServer.fail("Group not found");
            }
            if (c.json != null && c.json.has("group_invite")) {
                JSONArray blocks = c.json.getJSONArray("group_invite");
                int added = 0;
                for (int i = 0; i < blocks.length(); i++) {
                    JSONArray mobiles = blocks.getJSONObject(i).optJSONArray("mobiles");
                    for (int j = 0; mobiles != null && j < mobiles.length(); j++) {
                        added += invite(s, g, me, mobiles.getJSONObject(j).optString("number")) ? 1 : 0;
                    }
                }
                return ApiServer.ok(added > 0 ? "Group Contact Invite Added" : "Group Contact already Invited");
            }
            if (!g.optString("user_id").equals(me.getString("id"))) {
                c.status = 403;
                return ApiServer.fail("Only the admin can edit this group");
            }
            setFields(g, c);
            review(g);
            g.put("modified", now());
            saveImage(s, g, c.param("image_data"));
            saveMemberships(s, g, c.param("group_contact_memberships"));
            return groupJson(s, g, null, null);
        });

        // CheckerActivity adds a checker of event {id} here (username, event_id).
        s.route("POST", "group_contacts/(\\d*)", c -> EventsApi.addChecker(s, c));

        // The "Do groups" tab of Contact_pick_gotoevent: the caller's groups, classes and teams (own or joined) with their
        // members' numbers, "invited" 1 once the group was invited to event {id}.
        s.route("GET", "group_contacts/groups_list/(\\d+)\\.json", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return new JSONObject().put("Error", "true").put("message", "Unauthorized");
            }
            JSONArray data = new JSONArray();
            for (JSONObject g : s.store.all("group_contacts")) {
                List<JSONObject> members = new ArrayList<>();
                boolean mine = g.optString("user_id").equals(me.getString("id"));
                for (JSONObject i : s.store.where("group_contact_invites", "group_contact_id", g.get("id"))) {
                    if (i.optInt("is_joined") == 1) {
                        members.add(i);
                        mine |= i.optString("to_user_id").equals(me.getString("id"));
                    }
                }
                if (!mine || g.optInt("is_deleted") == 1) {
                    continue;
                }
                JSONObject usernames = new JSONObject();
                JSONObject owner = s.store.get("users", g.opt("user_id"));
                if (owner != null && !owner.getString("id").equals(me.getString("id"))) {
                    usernames.put(owner.getString("id"), owner.optString("username"));
                }
                for (JSONObject m : members) {
                    JSONObject u = s.store.get("users", m.opt("to_user_id"));
                    if (u != null && !u.getString("id").equals(me.getString("id"))) {
                        usernames.put(u.getString("id"), u.optString("username"));
                    }
                }
                boolean invited = false;
                for (JSONObject i : s.store.where("event_invites", "event_id", c.group(1))) {
                    invited |= i.optString("group_contact_id").equals(g.getString("id"));
                }
                data.put(new JSONObject().put("id", g.getString("id")).put("title", g.optString("title"))
                        .put("user_id", g.optString("user_id")).put("invited", invited ? "1" : "0")
                        .put("member", String.valueOf(members.size() + 1)).put("usernames", usernames));
            }
            return new JSONObject().put("Error", data.length() > 0 ? "false" : "true")
                    .put("message", data.length() > 0 ? "Groups" : "No groups found").put("page", "").put("data", data);
        });

        // One number at a time from the queued invite service (MyService); without a group (group_contact_id 0,
        // AddGroupEventContactpick) an invitation of the number to the app.
        s.route("POST", "group_contacts/invite\\.json", c -> {
            JSONObject me = c.user(s.store);
            JSONObject g = s.store.get("group_contacts", c.param("group_contact_id"));
            if (me == null) {
                c.status = 401;
                return new JSONObject().put("Error", "true").put("message", "Unauthorized");
            }
            if (g == null && c.param("group_contact_id").equals("0")) {
                appInvite(s, me, c.param("username"), "");
                return new JSONObject().put("Error", "false").put("message", "Invited successfully");
            }
            if (g == null) {
                return new JSONObject().put("Error", "true").put("message", "Group not found");
            }
            boolean added = invite(s, g, me, c.param("username"));
            return new JSONObject().put("Error", added ? "false" : "true")
                    .put("message", added ? "Invited successfully" : "Already invited");
        });

        // The invitation text to one number (AddGroupEventContactpick), recorded: no SMS is sent.
        s.route("POST", "group_contacts/onetooneSMS\\.json", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return new JSONObject().put("Error", "true").put("message", "Unauthorized");
            }
            appInvite(s, me, c.param("username"), c.param("sms_content"));
            return new JSONObject().put("Error", "false").put("message", "Invitation sent");
        });

        // Joins and purchases: the "my" tabs, the caller's state on a group page, members of a paid group.
        s.route("GET", "group_contact_invites", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            return list(s, c, f, invitesWhereHas(s, f, s.store.all("group_contact_invites"), f.optJSONObject("where")), false);
        });

        // Join a free group, or ask for a paid membership (left pending: the gateway is not here).
        s.route("POST", "group_contact_invites", c -> {
            JSONObject me = c.user(s.store);
            JSONObject g = s.store.get("group_contacts", c.param("group_contact_id"));
            if (me == null) {
                return refuse(c, 401);
            }
            if (g == null) {
                c.status = 404;
                return ApiServer.fail("Group not found");
            }
            JSONObject inv = null;
            for (JSONObject i : s.store.where("group_contact_invites", "group_contact_id", g.get("id"))) {
                if (i.optString("to_user_id").equals(me.getString("id"))) {
                    inv = i;
                }
            }
            if (inv == null) {
                inv = s.store.insert("group_contact_invites", new JSONObject().put("group_contact_id", g.getInt("id"))
                        .put("user_id", g.get("user_id")).put("to_user_id", me.getInt("id"))
                        .put("to_user", me.optString("username")).put("is_joined", 0).put("is_approved", 0)
                        .put("reference_no", "").put("created", now()));
            }
            boolean paid = g.optInt("is_paid_group") == 1 || !c.param("group_contact_membership_id").isEmpty();
            if (paid) {
                inv.put("group_contact_membership_id", c.param("group_contact_membership_id"))
                        .put("payment_gateway", c.param("payment_gateway")).put("payment_gateway_id", c.param("payment_gateway_id"))
                        .put("payment_status", "pending");
            } else {
                inv.put("is_joined", 1).put("is_approved", 1);
            }
            inv.put("modified", now());
            JSONObject answer = ApiServer.ok(paid ? "Payment pending" : "Joined successfully").put("data", inviteJson(s, inv));
            return paid ? answer.put("payment_response", gatewayForm(s, c, g, inv, me)) : answer;
        });

        // Leave a group (the member) or remove a member (the admin).
        s.route("DELETE", "group_contact_invites/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject inv = s.store.get("group_contact_invites", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            if (inv == null) {
                c.status = 404;
                return ApiServer.fail("Invite not found");
            }
            if (!inv.optString("to_user_id").equals(me.getString("id")) && !inv.optString("user_id").equals(me.getString("id"))) {
                c.status = 403;
                return ApiServer.fail("Not allowed");
            }
            s.store.remove("group_contact_invites", c.group(1));
            return ApiServer.ok("Left successfully");
        });

        // Invited tabs: the invitations addressed to the caller (by user, mobile number or e-mail).
        s.route("GET", "group_invites", c -> {
            JSONObject me = c.user(s.store);
            JSONObject f = filter(c);
            if (me == null || f == null) {
                return refuse(c, me == null ? 401 : 400);
            }
            JSONObject where = f.optJSONObject("where") == null ? new JSONObject() : new JSONObject(f.getJSONObject("where").toString());
            where.remove("OR");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject i : s.store.all("group_invites")) {
                if (i.optString("to_user_id").equals(me.getString("id")) || sameNumber(i.optString("to_user"), me.optString("username"))
                        || (!me.optString("email").isEmpty() && me.optString("email").equalsIgnoreCase(i.optString("email")))) {
                    mine.add(i);
                }
            }
            return list(s, c, f, invitesWhereHas(s, f, mine, where), false);
        });

        // Remove one plan of a paid group (Edit_Paid_Group_Activity).
        s.route("DELETE", "group_contact_memberships/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject m = s.store.get("group_contact_memberships", c.group(1));
            if (me == null) {
                return refuse(c, 401);
            }
            JSONObject g = m == null ? null : s.store.get("group_contacts", m.get("group_contact_id"));
            if (g == null || !g.optString("user_id").equals(me.getString("id"))) {
                c.status = m == null ? 404 : 403;
                return ApiServer.fail(m == null ? "Membership not found" : "Not allowed");
            }
            s.store.remove("group_contact_memberships", c.group(1));
            return ApiServer.ok("Membership deleted");
        });

        // Members and invitations of a group, class or team (GroupMemberList): eventsinvitelist/{id}[/{attend}]/{type},
        // attend "1" joined, "0" declined, none (or empty) all.
        s.route("GET", "eventsinvitelist/(\\d+)/(?:(\\d*)/)?(group|class|team)", c -> {
            JSONObject me = c.user(s.store);
            JSONObject g = s.store.get("group_contacts", c.group(1));
            if (me == null || g == null) {
                c.status = me == null ? 401 : 404;
                return new JSONObject().put("Error", "true").put("message", me == null ? "Unauthorized" : "Group not found");
            }
            List<JSONObject> members = s.store.where("group_contact_invites", "group_contact_id", g.get("id"));
            List<JSONObject> invited = s.store.where("group_invites", "group_contact_id", g.get("id"));
            List<JSONObject> rows = new ArrayList<>();
            boolean all = c.group(2) == null || c.group(2).isEmpty();
            int accept = 0;
            int reject = 0;
            for (JSONObject m : members) {
                String attend = m.optInt("is_joined") == 1 ? "1" : m.optInt("is_approved") == 2 ? "0" : "2";
                accept += "1".equals(attend) ? 1 : 0;
                reject += "0".equals(attend) ? 1 : 0;
                if (all || c.group(2).equals(attend)) {
                    rows.add(memberRow(s, m.getInt("id"), m.optString("to_user"), s.store.get("users", m.opt("to_user_id")), attend));
                }
            }
            for (JSONObject i : invited) {
                JSONObject u = s.store.get("users", i.opt("to_user_id"));
                boolean member = false;
                for (JSONObject m : members) {
                    member |= u != null && m.optString("to_user_id").equals(u.getString("id"));
                }
                if (!member && all) {
                    rows.add(memberRow(s, i.getInt("id"), i.optString("to_user"), u, "2"));
                }
            }
            int page = c.param("mobilepage").isEmpty() ? 0 : Integer.parseInt(c.param("mobilepage").trim());
            JSONArray data = new JSONArray();
            for (int i = page * 20; i < rows.size() && i < page * 20 + 20; i++) {
                data.put(rows.get(i));
            }
            return new JSONObject().put("Error", "false").put("message", "Invite list").put("accept", String.valueOf(accept))
                    .put("reject", String.valueOf(reject)).put("no_people_coming", String.valueOf(members.size() + invited.size()))
                    .put("data", data);
        });

        s.route("GET", "categorie/all", c -> {
            JSONArray data = new JSONArray();
            for (JSONObject cat : s.store.all("categories")) {
                data.put(category(cat));
            }
            return ApiServer.ok("Categories").put("data", data);
        });

        // subcategories/{id} and submcategories/{ids}: the sub-categories of one or several (comma-separated) categories.
        s.route("GET", "(?:subcategories|submcategories)/([^/]+)", c -> {
            List<String> ids = Arrays.asList(c.group(1).replace(" ", "").split(","));
            JSONArray data = new JSONArray();
            for (JSONObject sub : s.store.all("subcategories")) {
                if (ids.contains(sub.optString("parent_id"))) {
                    data.put(category(sub));
                }
            }
            return ApiServer.ok("Sub categories").put("data", data);
        });

        s.route("GET", "currencies", c -> {
            JSONObject f = filter(c);
            return list(s, c, f == null ? new JSONObject() : f, s.store.all("currencies"), false);
        });

        // Promo code on a group membership (GroupTicket_PayActivity).
        s.route("POST", "apply_promo_code", c -> {
            for (JSONObject p : s.store.where("promo_codes", "code", c.param("code").trim())) {
                if (p.optString("event_id").isEmpty() || p.optString("event_id").equals(c.param("event_id"))) {
                    return new JSONObject().put("Error", "false").put("message", "Promo code applied")
                            .put("data", new JSONObject().put("percentage", p.optString("percentage")));
                }
            }
            return new JSONObject().put("Error", "true").put("message", "Invalid promo code");
        });
    }

    /** The list answer the group screens read: error.code "0", data, and LoopBack-style paging metadata. */
    private static JSONObject list(ApiServer s, ApiServer.Call c, JSONObject f, List<JSONObject> rows, boolean groups) throws Exception {
        JSONObject me = c.user(s.store);
        JSONObject inc = f.optJSONObject("include");
        List<JSONObject> page = page(rows, f);
        JSONArray data = new JSONArray();
        for (JSONObject r : page) {
            data.put(groups ? groupJson(s, r, inc, me) : r.has("group_contact_id") ? inviteJson(s, r) : r);
        }
        return ApiServer.ok("List").put("data", data).put("_metadata", meta(rows.size(), skip(f), limit(f), page.size()));
    }

    /** Invite rows matching where, whose group (include "group_contact": {"whereHas": ...}) matches too. */
    private static List<JSONObject> invitesWhereHas(ApiServer s, JSONObject f, List<JSONObject> invites, JSONObject where) throws Exception {
        JSONObject inc = f.optJSONObject("include");
        JSONObject rel = inc == null ? null : inc.optJSONObject("group_contact");
        JSONObject has = rel == null ? null : noLocation(rel.optJSONObject("whereHas"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject i : invites) {
            JSONObject g = s.store.get("group_contacts", i.opt("group_contact_id"));
            if (g != null && matches(i, where) && (has == null || matches(g, has))) {
                rows.add(i);
            }
        }
        return rows;
    }

    /** A group as the app reads it: the row with its category, sub-category, image, owner and plans. */
    static JSONObject groupJson(ApiServer s, JSONObject g, JSONObject include, JSONObject me) throws Exception {
        JSONObject out = new JSONObject(g.toString());
        JSONObject owner = s.store.get("users", g.opt("user_id"));
        out.put("views_count_display", String.valueOf(g.optInt("views_count")));
        out.put("category", category(s.store.get("categories", g.optString("category_id").trim())));
        out.put("sub_category", category(s.store.get("subcategories", g.optString("sub_category_id").trim())));
        out.put("attachment", g.optString("group_image_url").isEmpty() ? JSONObject.NULL : new JSONObject()
                .put("id", g.get("id")).put("s3_url", g.getString("group_image_url")).put("dir", "groups"));
        out.put("user", SocialApi.userJson(owner));
        out.put("user_profiles", SocialApi.profile(owner));
        out.put("user_avatar", new JSONObject().put("s3_url", SocialApi.avatar(owner)));
        JSONArray plans = new JSONArray();
        for (JSONObject m : s.store.where("group_contact_memberships", "group_contact_id", g.get("id"))) {
            plans.put(m);
        }
        out.put("group_contact_memberships", plans);
        out.put("group_contact_customs", new JSONArray());
        out.put("group_contact_combos", new JSONArray());
        Object scope = include == null ? null : include.opt("group_contact_invites");
        if (scope != null) {
            JSONObject where = scope instanceof JSONObject ? ((JSONObject) scope).optJSONObject("where")
                    : me == null ? null : new JSONObject().put("to_user_id", me.get("id"));
            JSONArray invites = new JSONArray();
            for (JSONObject i : s.store.where("group_contact_invites", "group_contact_id", g.get("id"))) {
                if (matches(i, where)) {
                    invites.put(i);
                }
            }
            out.put("group_contact_invites", invites);
        }
        return out;
    }

    /** A join/invite row with its group (and the group's images, which the group page reads from it). */
    private static JSONObject inviteJson(ApiServer s, JSONObject i) throws Exception {
        JSONObject out = new JSONObject(i.toString());
        JSONObject g = s.store.get("group_contacts", i.opt("group_contact_id"));
        if (g != null) {
            out.put("group_contact", groupJson(s, g, null, null));
            out.put("images", g.opt("images"));
        }
        out.put("group_user", SocialApi.userJson(s.store.get("users", i.opt("user_id"))));
        out.put("group_other_user", SocialApi.userJson(s.store.get("users", i.opt("to_user_id"))));
        return out;
    }

    private static JSONObject memberRow(ApiServer s, int id, String toUser, JSONObject u, String attend) throws Exception {
        return new JSONObject().put("id", id).put("to_user", u == null ? toUser : u.optString("username"))
                .put("image_url", SocialApi.avatar(u)).put("attend", attend).put("no_people_coming", "0")
                .put("user", new JSONObject().put("user_profile", u == null ? JSONObject.NULL : SocialApi.profile(u)));
    }

    /**
     * The gateway form fields Group_PayActivity posts from its WebView (PayU, or PayPal _xclick) for a pending membership:
     * the plan's amount and currency, the return urls the app sent, and a txnid naming the membership request.
     */
    private static JSONObject gatewayForm(ApiServer s, ApiServer.Call c, JSONObject g, JSONObject inv, JSONObject me) throws Exception {
        JSONObject plan = s.store.get("group_contact_memberships", inv.optString("group_contact_membership_id"));
        JSONObject currency = s.store.get("currencies", g.optString("currency_id").trim());
        String gateway = c.param("payment_gateway").isEmpty() ? "payu" : c.param("payment_gateway");
        String txnid = "G" + inv.get("id");
        String amount = plan == null ? "0" : plan.optString("amount");
        String fail = c.param("failure_url").isEmpty() ? c.param("cancel_url") : c.param("failure_url");
        String billing = "https://api.ticketing.example/api/v1/thirdparty_payment/";
        JSONObject form = new JSONObject().put("action_url", billing + gateway).put("amount", amount)
                .put("currency_code", currency == null ? "INR" : currency.optString("currency_code"))
                .put("firstname", me.optString("first_name")).put("email", me.optString("email")).put("phone", me.optString("mobile"))
                .put("key", "").put("productinfo", g.optString("title")).put("txnid", txnid)
                .put("surl", c.param("success_url")).put("furl", fail).put("nurl", billing + "notify").put("custom", txnid)
                .put("service_provider", "payu_paisa").put("udf1", me.optString("id")).put("udf2", "group").put("udf3", g.optString("id"));
        byte[] hash = java.security.MessageDigest.getInstance("SHA-512").digest(("|" + txnid + "|" + amount + "|"
                + g.optString("title") + "|" + me.optString("first_name") + "|" + me.optString("email") + "|" + me.optString("id")
                + "|group|" + g.optString("id")).getBytes("UTF-8"));
        return form.put("hash", String.format("%0128x", new java.math.BigInteger(1, hash)));
    }

    /** Records an invitation of a phone number to a group; false when that number was already invited. */
    private static boolean invite(ApiServer s, JSONObject g, JSONObject me, String number) throws Exception {
        if (number.trim().isEmpty()) {
            return false;
        }
        for (JSONObject i : s.store.where("group_invites", "group_contact_id", g.get("id"))) {
            if (sameNumber(i.optString("to_user"), number)) {
                return false;
            }
        }
        JSONObject to = null;
        for (JSONObject u : s.store.all("users")) {
            if (sameNumber(u.optString("username"), number)) {
                to = u;
            }
        }
        s.store.insert("group_invites", new JSONObject().put("group_contact_id", g.getInt("id")).put("user_id", me.getInt("id"))
                .put("to_user", to == null ? number.trim() : to.getString("username")).put("email", to == null ? "" : to.optString("email"))
                .put("to_user_id", to == null ? JSONObject.NULL : to.get("id")).put("created", now()));
        return true;
    }

    /** Two phone numbers are the same when their digits agree on the last ten (or all, if shorter). */
    private static boolean sameNumber(String a, String b) {
        String x = a.replaceAll("\\D", "");
        String y = b.replaceAll("\\D", "");
        if (x.isEmpty() || y.isEmpty()) {
            return false;
        }
        int n = Math.min(10, Math.min(x.length(), y.length()));
        return x.substring(x.length() - n).equals(y.substring(y.length() - n));
    }

    /** The stand-in approves at once what is submitted for review. */
    private static void review(JSONObject g) throws Exception {
        if (g.optInt("is_submit_for_review") == 1) {
            g.put("is_active", 1).put("is_submit_for_review", 0);
        }
    }

    /** Records an invitation of a number to the app (HomeApi's "app_invites"). */
    private static void appInvite(ApiServer s, JSONObject me, String number, String text) throws Exception {
        s.store.insert("app_invites", new JSONObject().put("user_id", me.getInt("id")).put("mobile", number.trim())
                .put("sms_content", text).put("created", now()));
    }

    private static void setFields(JSONObject g, ApiServer.Call c) throws Exception {
        for (String k : c.params.keySet()) {
            if (!NOT_FIELDS.contains(k)) {
                String v = c.params.get(k);
                if (INT_FIELDS.contains(k)) {
                    g.put(k, v.trim().matches("-?\\d+") ? Integer.parseInt(v.trim()) : 0);
                } else {
                    g.put(k, v);
                }
            }
        }
    }

    /** Stores a base64 image under the media folder and keeps its /media/ address on the group. */
    private static void saveImage(ApiServer s, JSONObject g, String base64) throws Exception {
        if (base64.trim().isEmpty()) {
            return;
        }
        File dir = new File(ApiServer.mediaDir(), "groups");
        dir.mkdirs();
        String name = "group_" + g.get("id") + "_" + System.currentTimeMillis() + ".jpg";
        Files.write(new File(dir, name).toPath(), Base64.getMimeDecoder().decode(base64.trim()));
        String url = s.baseUrl() + "/media/groups/" + name;
        g.put("group_image_url", url).put("images", new JSONArray().put(url).put(url).put(url));
    }

    /** Adds the posted plans (a JSON array) to the group; a plan with an id of this group is updated instead. */
    private static void saveMemberships(ApiServer s, JSONObject g, String json) throws Exception {
        if (json.trim().isEmpty()) {
            return;
        }
        JSONArray plans = new JSONArray(json);
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            JSONObject m = s.store.get("group_contact_memberships", p.optString("id"));
            if (m == null || !m.optString("group_contact_id").equals(g.getString("id"))) {
                m = s.store.insert("group_contact_memberships", new JSONObject().put("group_contact_id", g.getInt("id"))
                        .put("created", now()));
            }
            m.put("name", p.optString("name")).put("amount", p.optString("amount")).put("description", p.optString("description"))
                    .put("term", p.optString("term")).put("currency_id", g.optString("currency_id")).put("modified", now());
        }
    }

    private static Object category(JSONObject cat) throws Exception {
        if (cat == null) {
            return JSONObject.NULL;
        }
        JSONObject out = new JSONObject(cat.toString());
        if (out.optString("display_name").isEmpty()) {
            out.put("display_name", out.optString("name"));
        }
        if (out.optString("name").isEmpty()) {
            out.put("name", out.optString("display_name"));
        }
        return out;
    }

    private static JSONObject refuse(ApiServer.Call c, int status) throws Exception {
        c.status = status;
        return ApiServer.fail(status == 401 ? "Unauthorized" : "Invalid filter");
    }

    // ---- LoopBack-style filter= handling, shared with SocialApi ----

    /** The call's filter= as JSON ({} when absent), or null when it is not valid JSON. */
    static JSONObject filter(ApiServer.Call c) {
        String f = c.param("filter").trim();
        try {
            return f.isEmpty() ? new JSONObject() : new JSONObject(f);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only "skip" is read, so a filter that pages with "offset", which LoopBack accepts as another
     * name for skip, starts from the first row here.
     */
    static int skip(JSONObject f) {
        String v = f.optString("skip").trim();
        return v.matches("\\d+") ? Integer.parseInt(v) : 0;
    }

    static int limit(JSONObject f) {
        String v = f.optString("limit").trim();
        return v.matches("\\d+") ? Integer.parseInt(v) : -1;
    }

    /** Orders (filter "order": "field asc|desc") and pages (skip, limit) the rows. */
    static List<JSONObject> page(List<JSONObject> rows, JSONObject f) {
        List<JSONObject> out = new ArrayList<>(rows);
        // Only a single "field asc|desc" string is applied. LoopBack also takes an array of such
        // strings to sort on several fields, but this stub reads an array as its JSON text, which
        // names no field, so the rows keep no useful order.
        String[] order = f.optString("order").trim().split("\\s+");
        if (!order[0].isEmpty()) {
            Comparator<JSONObject> cmp = (a, b) -> {
                String x = a.optString(order[0]);
                String y = b.optString(order[0]);
                return x.matches("-?\\d+") && y.matches("-?\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            };
            out.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? cmp.reversed() : cmp);
        }
        int from = Math.min(skip(f), out.size());
        int to = limit(f) < 0 ? out.size() : Math.min(out.size(), from + limit(f));
        return out.subList(from, to);
    }

    static JSONObject meta(int total, int skip, int limit, int count) throws Exception {
        int per = limit > 0 ? limit : Math.max(total, 1);
        return new JSONObject().put("total", total).put("per_page", per).put("current_page", skip / per + 1)
                .put("last_page", Math.max(1, (total + per - 1) / per))
                .put("from", count == 0 ? JSONObject.NULL : (Object) (skip + 1))
                .put("to", count == 0 ? JSONObject.NULL : (Object) (skip + count));
    }

    /** Whether a row satisfies a where clause: equality, OR/AND, neq, like/nlike, inq/nin, gt/gte/lt/lte. */
    static boolean matches(JSONObject row, JSONObject where) {
        if (where == null) {
            return true;
        }
        for (Iterator<String> it = where.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = where.opt(k);
            if (k.trim().equalsIgnoreCase("or")) {
                if (!anyOf(row, v)) {
                    return false;
                }
            } else if (k.trim().equalsIgnoreCase("and")) {
                JSONArray all = v instanceof JSONArray ? (JSONArray) v : new JSONArray().put(v);
                for (int i = 0; i < all.length(); i++) {
                    if (!matches(row, all.optJSONObject(i))) {
                        return false;
                    }
                }
            } else if (!test(row.opt(k.trim()), v)) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyOf(JSONObject row, Object v) {
        if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                if (matches(row, ((JSONArray) v).optJSONObject(i))) {
                    return true;
                }
            }
            return false;
        }
        JSONObject o = (JSONObject) v;
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (test(row.opt(k.trim()), o.opt(k))) {
                return true;
            }
        }
        return false;
    }

    private static boolean test(Object actual, Object cond) {
        if (!(cond instanceof JSONObject)) {
            return text(actual).equals(text(cond));
        }
        JSONObject ops = (JSONObject) cond;
        for (Iterator<String> it = ops.keys(); it.hasNext(); ) {
            String op = it.next();
            Object v = ops.opt(op);
            boolean ok;
            switch (op) {
                case "neq":
                    ok = !text(actual).equals(text(v));
                    break;
                case "like":
                case "nlike":
                    String re = "(?is)" + Pattern.quote(text(v)).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                    ok = text(actual).matches(re) == op.equals("like");
                    break;
                case "inq":
                case "nin":
                    boolean in = false;
                    JSONArray a = v instanceof JSONArray ? (JSONArray) v : new JSONArray();
                    for (int i = 0; i < a.length(); i++) {
                        in |= text(actual).equals(text(a.opt(i)));
                    }
                    ok = in == op.equals("inq");
                    break;
                case "gt":
                case "gte":
                case "lt":
                case "lte":
                    double x = number(actual);
                    double y = number(v);
                    ok = op.equals("gt") ? x > y : op.equals("gte") ? x >= y : op.equals("lt") ? x < y : x <= y;
                    break;
                // Any other operator makes the condition fail, so the row is left out. This
                // includes between, regexp, ilike, nilike and near, which LoopBack's where filter
                // supports.
                default:
                    ok = false;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static String text(Object o) {
        if (o == null || o == JSONObject.NULL) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o).trim();
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A where clause without the latitude/longitude hints of the search screens (groups carry no location). */
    private static JSONObject noLocation(JSONObject where) throws Exception {
        if (where == null) {
            return null;
        }
        JSONObject w = new JSONObject(where.toString());
        w.remove("latitude");
        w.remove("longitude");
        return w;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
