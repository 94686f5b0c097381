/*
 * API stand-in (see ApiServer): the routes of events: explore/my/invited lists, search, categories, create and edit,
 * view, attend (RSVP), invites and guest lists, ticket types and prices, free tickets with their 6-digit codes,
 * check-in by code or QR, sales report, checkers, the organiser's PayPal e-mail check, tracking, block and delete.
 * Tables: events, event_tickets (ticket types), event_ticket_details (issued tickets), event_purchases,
 * event_invites, event_checkers, paypal_emails, notifications, track_points (backgroundtrack), blocked_users and
 * reports (shared with SocialApi); read but never written by the app: event_categories, currency_rates and currencies
 * (loaded from seed.json, see ApiServer), event_discounts and event_promocodes (empty).
 * GroupsApi's route group_contacts/{id} hands a PUT invite with "types":"event" to inviteToEvent, and a checker
 * POSTed there (username + event_id) to addChecker.
 */
package apistub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Predicate;

class EventsApi {

    private static final int PAGE_SIZE = 15;
    private static final Random RANDOM = new Random();

    /** Event fields that eventscreate and eventsupdate take as they are sent. */
    private static final String[] FIELDS = {"title", "description", "address", "latitude", "longitude",
            "event_description", "website_url", "video_url", "image_url", "event_type_id", "guest_invite", "is_guest",
            "is_paid", "admin_only_post", "category_id", "stop_selling_ticket", "is_funding", "partner_id",
            "currency_type", "is_donate", "fixtures", "team_a", "team_b", "is_draft", "is_featured_event",
            "matrix_room_id", "included_commission"};
    private static final String[] DEFAULTS = {"", "", "", "0", "0", "", "", "", "", "1", "0", "0", "0", "0", "", "0",
            "0", "0", "INR", "0", "0", "", "", "0", "0", "", "0"};

    /** How the wizard and the edit screens send dates (e.g. 05-Jan-2026 10:30 AM, 2026-01-05 10:30 AM). */
    private static final String[] DATE_FORMATS = {"dd-MMM-yyyy hh:mm a", "yyyy-MM-dd hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd-MMM-yyyy HH:mm", "yyyy/MM/dd hh:mm a", "dd-MM-yyyy hh:mm a",
            "yyyy-MM-dd", "dd-MMM-yyyy"};

    static void register(ApiServer s) {

        // ---- lists ----

        s.route("GET", "exploreevents", signedIn(s, (c, me) -> {
            JSONObject where = c.param("filter_search").isEmpty() ? new JSONObject()
                    : new JSONObject(c.param("filter_search")).optJSONObject("where");
            JSONObject search = json(c.param("search"));
            String category = search.has("categories") ? search.optString("categories") : c.param("categoryid");
            double lat = parseDouble(search.has("latitude") ? search.optString("latitude") : c.param("latitude"));
            double lng = parseDouble(search.has("longitude") ? search.optString("longitude") : c.param("longitude"));
            String text = c.param("searchevent").equals("0") ? "" : c.param("searchevent").toLowerCase(Locale.US);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : visible(s, me)) {
                boolean mine = isOwner(e, me);
                if (!mine && (!e.optString("is_draft").equals("0")
                        || !e.optString("event_type_id").equals("1") && myInvite(s, e, me) == null)) {
                    continue;
                }
                if (where != null && !matches(e, where) || !partner(e, c)) {
                    continue;
                }
                if (!category.isEmpty() && !category.equals("0")
                        && !("," + e.optString("category_id").replace(" ", "") + ",").contains("," + category + ",")) {
                    continue;
                }
                if ((lat != 0 || lng != 0) && distanceKm(lat, lng, parseDouble(e.optString("latitude")),
                        parseDouble(e.optString("longitude"))) > 50) {
                    continue;
                }
                if (!text.isEmpty() && !(e.optString("title") + " " + e.optString("description") + " "
                        + e.optString("address") + " " + e.optString("event_description")).toLowerCase(Locale.US).contains(text)) {
                    continue;
                }
                rows.add(e);
            }
            return list(s, c, me, rows, false, false);
        }));

        // The "My" tab: events the caller organises or is going to.
        s.route("GET", "myevents", signedIn(s, (c, me) -> list(s, c, me, filter(visible(s, me), e -> {
            JSONObject inv = myInvite(s, e, me);
            return (isOwner(e, me) || inv != null && inv.optString("attend").equals("1") || !myTickets(s, e, me).isEmpty())
                    && funding(e, c) && partner(e, c);
        }), false, false)));

        s.route("GET", "invite_to", signedIn(s, (c, me) -> list(s, c, me, filter(visible(s, me),
                e -> !isOwner(e, me) && myInvite(s, e, me) != null && funding(e, c) && partner(e, c)), true, false)));

        // Events the caller may check guests in to (organiser or checker); "page" is the next page or "".
        s.route("GET", "eventscheckin", signedIn(s, (c, me) -> list(s, c, me,
                filter(s.store.all("events"), e -> canCheckIn(s, e, me)), true, true)));

        // Events the caller holds tickets for (purchase_event?token= and events/purchase_event.json?page=).
        s.route("GET", "(?:events/)?purchase_event(?:\\.json)?", signedIn(s, (c, me) -> list(s, c, me,
                filter(s.store.all("events"), e -> !myTickets(s, e, me).isEmpty()), true, true)));

        s.route("GET", "eventcategories", c -> {
            JSONArray data = new JSONArray();
            for (JSONObject cat : s.store.all("event_categories")) {
                data.put(new JSONObject().put("id", String.valueOf(cat.getInt("id"))).put("name", cat.optString("name"))
                        .put("image_url", cat.optString("image_url")));
            }
            return data.length() == 0 ? result(false, "No categories found") : result(true, "Event categories").put("data", data);
        });

        // ---- create, edit, view, delete ----

        s.route("POST", "eventscreate", signedIn(s, (c, me) -> {
            if (c.param("title").trim().isEmpty()) {
                return result(false, "Event title is required");
            }
            JSONObject e = new JSONObject();
            for (int i = 0; i < FIELDS.length; i++) {
                e.put(FIELDS[i], DEFAULTS[i]);
            }
            e.put("user_id", me.getInt("id")).put("start", -1L).put("end", -1L).put("views_count", 0)
                    .put("track", "").put("created", now());
            s.store.insert("events", e);
            apply(s, e, c);
            return result(true, "Event created successfully").put("data", event(s, e, me, false).put("event_id", e.getInt("id")));
        }));

        s.route("POST", "eventsupdate/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null) {
                return result(false, "Event not found");
            }
            if (!isOwner(e, me)) {
                return result(false, "Only the event admin can edit this event");
            }
            apply(s, e, c);
            return result(true, "Event updated successfully").put("data", event(s, e, me, false).put("event_id", e.getInt("id")));
        }));

        s.route("GET", "eventsview/(\\d+)", c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return new JSONObject().put("error", "true").put("message", "Unauthorized");
            }
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null) {
                return new JSONObject().put("error", "true").put("message", "Event not found");
            }
            if (!isOwner(e, me)) {
                e.put("views_count", e.optInt("views_count") + 1);
            }
            JSONObject d = event(s, e, me, false);
            return new JSONObject().put("error", "false").put("message", "Event details").put("data", d)
                    .put("ticket_lower", d.get("ticket_lower")).put("ticket_higher", d.get("ticket_higher"))
                    .put("currency_type", d.get("currency_type"));
        });

        s.route("GET", "event_delete/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null || !isOwner(e, me)) {
                return result(false, e == null ? "Event not found" : "Only the event admin can delete this event");
            }
            s.store.remove("events", e.getInt("id"));
            for (String t : new String[]{"event_invites", "event_tickets", "event_ticket_details", "event_checkers"}) {
                for (JSONObject row : s.store.where(t, "event_id", e.getInt("id"))) {
                    s.store.remove(t, row.getInt("id"));
                }
            }
            return result(true, "Event deleted successfully").put("data", new JSONArray());
        }));

        // ---- attend, invites, guest lists ----

        // eventattend/{event}/{1 going|0 not going|2 maybe}/{people coming}/{caller's username without +}
        s.route("POST", "eventattend/(\\d+)/(\\d+)/(\\d+)/([^/]*)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null) {
                return result(false, "Event not found");
            }
            JSONObject inv = myInvite(s, e, me);
            if (inv == null) {
                inv = addInvite(s, e, me, me.optString("username"), me, "0");
            }
            String status = c.group(2);
            inv.put("attend", status).put("no_people_coming", status.equals("1") ? c.group(3) : "0").put("modified", now());
            return result(true, status.equals("1") ? "You are going to this event" : "Event updated successfully")
                    .put("data", new JSONObject().put("id", String.valueOf(inv.getInt("id")))
                            .put("event_id", String.valueOf(e.getInt("id"))).put("attend", status)
                            .put("no_people_coming", inv.optString("no_people_coming"))
                            .put("is_paid", e.optInt("is_paid")));
        }));

        s.route("POST", "events/invite\\.json", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.param("event_id"));
            if (e == null) {
                return result(false, "Event not found");
            }
            if (!isOwner(e, me) && !e.optString("guest_invite").equals("1")) {
                return result(false, "Only the event admin can invite guests");
            }
            String number = c.param("username");
            if (digits(number).isEmpty()) {
                return result(false, "Enter a valid mobile number");
            }
            JSONObject user = findUser(s, number);
            JSONArray data = new JSONArray();
            if (user != null) {
                data.put(userJson(user));
            }
            JSONObject inv = inviteOf(s, e, number, user);
            if (inv != null) {
                return result(false, "Already invited").put("group", "Already invited")
                        .put("event_invite_status", inviteStatus(inv)).put("data", data);
            }
            inv = addInvite(s, e, me, number, user, c.param("group_contact_id").isEmpty() ? "0" : c.param("group_contact_id"));
            return result(true, "Invited successfully").put("group", "Invited successfully")
                    .put("event_invite_status", inviteStatus(inv)).put("data", data);
        }));

        // eventsinvitelist/{event}[/{attend}]/event[?mobilepage=n]: the guest list, with its counts.
        s.route("GET", "eventsinvitelist/(\\d+)/(?:(\\w*)/)?event", signedIn(s, (c, me) -> {
            String status = c.group(2) == null ? "" : c.group(2);
            int accept = 0;
            int reject = 0;
            int coming = 0;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject inv : s.store.where("event_invites", "event_id", c.group(1))) {
                if (inv.optString("attend").equals("1")) {
                    accept++;
                    coming += parseInt(inv.optString("no_people_coming"));
                } else if (inv.optString("attend").equals("0")) {
                    reject++;
                }
                if (status.isEmpty() || inv.optString("attend").equals(status)) {
                    rows.add(inv);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject inv : page(rows, c)) {
                data.put(inviteJson(s, inv));
            }
            return result(data.length() > 0, data.length() > 0 ? "Invite list" : "No invites found")
                    .put("accept", String.valueOf(accept)).put("reject", String.valueOf(reject))
                    .put("no_people_coming", String.valueOf(coming)).put("data", data);
        }));

        s.route("GET", "invite_delete/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject inv = s.store.get("event_invites", c.group(1));
            if (inv == null) {
                return result(false, "Invite not found");
            }
            JSONObject e = s.store.get("events", inv.optString("event_id"));
            if (!(e != null && isOwner(e, me)) && inv.optInt("from_user") != me.getInt("id")) {
                return result(false, "You can't remove this invite");
            }
            s.store.remove("event_invites", inv.getInt("id"));
            return result(true, "Event invite deleted").put("data", inviteStatus(inv));
        }));

        s.route("POST", "question_track_status", signedIn(s, (c, me) -> {
            // No event here sets attendee questions, so none are ever pending.
            return result(true, "Question track status").put("track_status", "0");
        }));

        // Push requests for an event, group or feed: recorded (nothing delivers pushes here).
        s.route("POST", "notificationload/([^/]+)/([^/]+)/([^/]+)", signedInCoded(s, (c, me) -> {
            s.store.insert("notifications", new JSONObject().put("module_id", c.group(1)).put("module", c.group(2))
                    .put("type", c.group(3)).put("from_user_id", me.getInt("id"))
                    .put("invite_user", c.param("invite_user")).put("created", now()));
            return ApiServer.ok("Notification sent");
        }));

        // The organiser-block of Event_Buy_Activity, which reads "Error" (SocialApi serves the other modules).
        s.route("GET", "event_block_user/event/(\\d+)/(\\d+)", signedIn(s, (c, me) -> {
            for (JSONObject b : s.store.where("blocked_users", "user_id", me.getInt("id"))) {
                if (b.optString("blocked_user_id").equals(c.group(2))) {
                    return result(true, "Event user already blocked");
                }
            }
            s.store.insert("blocked_users", new JSONObject().put("user_id", me.getInt("id"))
                    .put("blocked_user_id", c.group(2)).put("module", "event").put("module_id", c.group(1))
                    .put("created", now()));
            return result(true, "Event user blocked successfully");
        }));

        s.route("GET", "geotrackstart/event/(\\d+)/(check|start|end)", signedInCoded(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null) {
                return ApiServer.fail("Event not found");
            }
            if (!c.group(2).equals("check")) {
                if (!isOwner(e, me)) {
                    return ApiServer.fail("Only the event admin can track this event");
                }
                e.put("track", c.group(2));
            }
            return ApiServer.ok("Track").put("data", new JSONArray().put(new JSONObject().put("track", e.optString("track"))));
        }));

        // LocationMonitoringService: a move of the caller, loc "G<lat,lng before>|<lat,lng now>", for module/module_id.
        s.route("POST", "backgroundtrack", signedInCoded(s, (c, me) -> {
            String[] loc = c.param("loc").replaceFirst("^G", "").split("\\|", 2);
            s.store.insert("track_points", new JSONObject().put("user_id", me.getInt("id")).put("device", c.param("device"))
                    .put("module", c.param("module")).put("module_id", c.param("module_id")).put("from", loc[0])
                    .put("to", loc.length > 1 ? loc[1] : loc[0]).put("created", now()));
            return ApiServer.ok("Location tracked");
        }));

        // Report an event to the administrators (EventListAdapter; "reports" is shared with SocialApi's report_admin).
        s.route("GET", "events/report_admin/(\\d+)\\.json", signedIn(s, (c, me) -> {
            if (s.store.get("events", c.group(1)) == null) {
                return result(false, "Event not found");
            }
            for (JSONObject r : s.store.where("reports", "module_id", c.group(1))) {
                if (r.optInt("user_id") == me.getInt("id") && r.optString("module").equals("event")) {
                    return result(false, "You have already reported this event");
                }
            }
            s.store.insert("reports", new JSONObject().put("user_id", me.getInt("id")).put("module_id", c.group(1))
                    .put("module", "event").put("created", now()));
            return result(true, "Event reported to the administrators");
        }));

        // ---- ticket types and prices ----

        // ticket_index/{event}: the ticket types for the edit screen.
        s.route("GET", "ticket_index/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            JSONArray data = new JSONArray();
            for (JSONObject t : s.store.where("event_tickets", "event_id", c.group(1))) {
                data.put(ticketType(t));
            }
            if (e == null || data.length() == 0) {
                return result(false, "No tickets found");
            }
            JSONObject pp = paypalRow(s, e.getInt("user_id"));
            return result(true, "Ticket list")
                    .put("merchant_id", pp != null && pp.optString("verified").equals("1") ? pp.optString("email") : "")
                    .put("site_charge", charges()).put("data", data);
        }));

        // event_ticket/{event}: body {"ticket":[{id?,type,price,ticket,is_donate}],"currency_type":..,"deleted_ids":"1,2"|"0"}.
        // The wizard sends its whole list without ids or deleted_ids; it replaces the unsold types.
        s.route("POST", "event_ticket/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null || !isOwner(e, me)) {
                return result(false, e == null ? "Event not found" : "Only the event admin can set tickets");
            }
            if (c.json == null || c.json.optJSONArray("ticket") == null) {
                return result(false, "No ticket details");
            }
            String currency = c.json.optString("currency_type", e.optString("currency_type"));
            List<String> deleted = new ArrayList<>();
            if (c.json.has("deleted_ids")) {
                Collections.addAll(deleted, c.json.optString("deleted_ids").split(","));
            } else {
                for (JSONObject t : s.store.where("event_tickets", "event_id", e.getInt("id"))) {
                    deleted.add(String.valueOf(t.getInt("id")));
                }
            }
            for (String id : deleted) {
                JSONObject t = s.store.get("event_tickets", id.trim());
                if (t != null && t.optInt("event_id") == e.getInt("id") && t.optInt("sold") == 0) {
                    s.store.remove("event_tickets", t.getInt("id"));
                }
            }
            JSONArray list = c.json.getJSONArray("ticket");
            for (int i = 0; i < list.length(); i++) {
                JSONObject in = list.getJSONObject(i);
                JSONObject t = s.store.get("event_tickets", in.optString("id"));
                if (t == null || t.optInt("event_id") != e.getInt("id")) {
                    t = s.store.insert("event_tickets", new JSONObject().put("event_id", e.getInt("id"))
                            .put("user_id", me.getInt("id")).put("sold", 0).put("description", in.optString("description"))
                            .put("created", now()));
                }
                // "ticket" is the number of seats still on sale, as the edit screen shows it.
                t.put("type", in.optString("type")).put("price", in.optString("price"))
                        .put("event_tickets", parseInt(in.optString("ticket")) + t.optInt("sold"))
                        .put("is_donate", parseInt(in.optString("is_donate"))).put("currency_type", currency);
            }
            e.put("currency_type", currency);
            // The edit screen shows its success box only when the answer has "data": the event's ticket types.
            JSONArray saved = new JSONArray();
            for (JSONObject t : s.store.where("event_tickets", "event_id", e.getInt("id"))) {
                saved.put(ticketType(t));
            }
            return result(true, "Ticket details updated.").put("data", saved);
        }));

        // events/{event}: the ticket types with prices and discounts for Ticket_PayActivity.
        s.route("GET", "events/(\\d+)", signedInCoded(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null) {
                return ApiServer.fail("Event not found");
            }
            JSONArray tickets = new JSONArray();
            for (JSONObject t : s.store.where("event_tickets", "event_id", e.getInt("id"))) {
                tickets.put(ticketType(t).put("new_price", t.optString("price")).put("dis_price", "")
                        .put("dis_type", "").put("dis_value", ""));
            }
            return ApiServer.ok("Event tickets").put("data", new JSONObject()
                    .put("included_commission", e.optString("included_commission", "0"))
                    .put("event_ticket", tickets).put("discount", discounts(s, e)))
                    .put("site_charge", charges()).put("paypal_charge", charges());
        }));

        s.route("GET", "apply_discounts/(\\d+)", c -> {
            JSONObject e = s.store.get("events", c.group(1));
            JSONArray data = e == null ? new JSONArray() : discounts(s, e);
            return data.length() == 0 ? result(false, "No discounts for this event") : result(true, "Discounts").put("data", data);
        });

        // eventspromo/{code}/{event}
        s.route("GET", "eventspromo/([^/]+)/(\\d+)", c -> {
            for (JSONObject p : s.store.where("event_promocodes", "event_id", c.group(2))) {
                if (p.optString("code").equalsIgnoreCase(c.group(1))) {
                    return ApiServer.ok("Promo code applied").put("data", new JSONObject()
                            .put("percentage", p.optString("percentage")).put("code", p.optString("code"))
                            .put("event_id", c.group(2)).put("expired_date", p.optString("expired_date")));
                }
            }
            return ApiServer.fail("Invalid promo code");
        });

        // applypromo/{promo percentage}/{amount}: the amount less the percentage.
        s.route("GET", "applypromo/([^/]+)/([^/]+)", c -> {
            double percent = parseDouble(c.group(1));
            double amount = parseDouble(c.group(2));
            return result(true, "Promo applied").put("update_price", money(amount - amount * percent / 100))
                    .put("update_discount", money(percent));
        });

        // calc/{net price}/{discount type}/{discount value}/{currency}/{included commission %}/{count}:
        // the price of `count` tickets after the discount; the commission is the part of it that is commission.
        s.route("GET", "calc/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)", c -> {
            double net = parseDouble(c.group(1));
            double value = parseDouble(c.group(3));
            double discount = c.group(2).equals("percentage") ? net * value / 100
                    : c.group(2).equals("no") || c.group(2).isEmpty() ? 0 : value * parseInt(c.group(6));
            double price = Math.max(0, net - discount);
            return result(true, "Calculated").put("update_price", money(price))
                    .put("update_commission", money(price * parseDouble(c.group(5)) / 100))
                    .put("currency_type", c.group(4));
        });

        s.route("GET", "events/convertCurrency/([\\d.]+)/(\\w+)/(\\w+)\\.json", c -> {
            for (JSONObject r : s.store.all("currency_rates")) {
                if (r.optString("from").equalsIgnoreCase(c.group(2)) && r.optString("to").equalsIgnoreCase(c.group(3))) {
                    return result(true, "Successfully converted")
                            .put("data", String.valueOf(parseDouble(c.group(1)) * parseDouble(r.optString("rate"))));
                }
            }
            return result(false, "No conversion rate from " + c.group(2) + " to " + c.group(3)).put("data", "");
        });

        // The PayPal IPN check: the billing service isn't here, so no payment is ever verified.
        s.route("GET", "events/pay_verifyipn(.*)\\.json", c -> result(false, "Payment not verified"));

        // ---- the organiser's PayPal payout e-mail (an OTP "mailed" to it; read it from paypal_emails.otp) ----

        s.route("POST", "group_contacts/paypal_email(\\d*)", signedIn(s, (c, me) -> {
            String email = c.param("paypal_email_id").trim();
            JSONObject row = paypalRow(s, me.getInt("id"));
            if (row != null && row.optString("verified").equals("1") && row.optString("email").equalsIgnoreCase(email)) {
                return result(false, "Email already verified");
            }
            if (row == null) {
                row = s.store.insert("paypal_emails", new JSONObject().put("user_id", me.getInt("id")));
            }
            row.put("email", email).put("currency", c.param("is_currency")).put("verified", "0")
                    .put("otp", String.valueOf(100000 + RANDOM.nextInt(900000))).put("modified", now());
            return result(true, "OTP sent to " + email);
        }));

        s.route("POST", "events/paypal_emailupdate/(\\d+)\\.json", signedIn(s, (c, me) -> {
            JSONObject row = paypalRow(s, me.getInt("id"));
            if (row == null || row.optString("otp").isEmpty() || !row.optString("otp").equals(c.param("paypal_otp").trim())) {
                return result(false, "Invalid OTP");
            }
            row.put("verified", "1").put("otp", "").put("modified", now());
            return result(true, "Email verified successfully");
        }));

        // paypal_verify/{id}: the app passes the user id or the event id; the caller's own e-mail is what counts.
        s.route("GET", "events/paypal_verify/(\\d+)\\.json", signedIn(s, (c, me) -> {
            JSONObject row = paypalRow(s, me.getInt("id"));
            // "currency": the currencies, whose country the ticket pricing screen looks for in the event's address.
            JSONArray currencies = ApiServer.array(s.store.all("currencies"));
            return row != null && row.optString("verified").equals("1")
                    ? result(true, "Email verified").put("email", row.optString("email")).put("currency", currencies)
                    : result(false, "Email not verified").put("currency", currencies);
        }));

        // ---- free tickets, sales ----

        // offline_payment: the organiser gives free tickets (ticket_detail [{ticket_count,ticket_id}]) to invite_mobile.
        s.route("POST", "offline_payment", signedInCoded(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.param("event_id"));
            if (e == null || !isOwner(e, me)) {
                return ApiServer.fail(e == null ? "Event not found" : "Only the event admin can give free tickets");
            }
            String mobile = c.param("invite_mobile");
            if (digits(mobile).isEmpty()) {
                return ApiServer.fail("Enter a valid mobile number");
            }
            JSONArray detail = c.param("ticket_detail").trim().startsWith("[") ? new JSONArray(c.param("ticket_detail")) : new JSONArray();
            int total = 0;
            for (int i = 0; i < detail.length(); i++) {
                JSONObject d = detail.getJSONObject(i);
                JSONObject t = s.store.get("event_tickets", d.optString("ticket_id"));
                if (t == null || t.optInt("event_id") != e.getInt("id")) {
                    return ApiServer.fail("Invalid ticket type");
                }
                int left = t.optInt("event_tickets") - t.optInt("sold");
                if (d.optInt("ticket_count") > left) {
                    return ApiServer.fail("Only " + left + " " + t.optString("type") + " tickets left");
                }
                total += d.optInt("ticket_count");
            }
            if (total == 0) {
                return ApiServer.fail("Choose tickets");
            }
            JSONObject user = findUser(s, mobile);
            JSONObject purchase = s.store.insert("event_purchases", new JSONObject().put("event_id", e.getInt("id"))
                    .put("user_id", user == null ? 0 : user.getInt("id")).put("mobile", user == null ? mobile : user.optString("username"))
                    .put("first_name", c.param("first_name")).put("email", c.param("invite_email"))
                    .put("final_amount", "0").put("final_commission", "0").put("ticket", total)
                    .put("ticket_detail", detail.toString()).put("offline", 1).put("created", now()));
            purchase.put("txn_id", String.valueOf(purchase.getInt("id")));
            for (int i = 0; i < detail.length(); i++) {
                JSONObject d = detail.getJSONObject(i);
                JSONObject t = s.store.get("event_tickets", d.optString("ticket_id"));
                t.put("sold", t.optInt("sold") + d.optInt("ticket_count"));
                for (int k = 0; k < d.optInt("ticket_count"); k++) {
                    s.store.insert("event_ticket_details", new JSONObject().put("event_id", e.getInt("id"))
                            .put("ticket_id", t.getInt("id")).put("user_id", purchase.getInt("user_id"))
                            .put("mobile", purchase.getString("mobile")).put("event_owner_id", e.getInt("user_id"))
                            .put("ticket_otp", newTicketOtp(s)).put("is_checkin", "0")
                            .put("purchase_id", purchase.getInt("id")).put("created", now()));
                }
            }
            JSONObject inv = inviteOf(s, e, mobile, user);
            if (inv == null) {
                inv = addInvite(s, e, me, mobile, user, "0");
            }
            inv.put("attend", "1").put("no_people_coming", String.valueOf(total));
            return ApiServer.ok("Free tickets assigned").put("data", new JSONObject()
                    .put("txn_id", purchase.getString("txn_id")).put("ticket", total));
        }));

        s.route("GET", "sales_report/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(1));
            if (e == null || !isOwner(e, me)) {
                return result(false, e == null ? "Event not found" : "Only the event admin can see the sales report");
            }
            List<JSONObject> types = s.store.where("event_tickets", "event_id", e.getInt("id"));
            Map<String, Integer> free = new LinkedHashMap<>();
            double amount = 0;
            int sold = 0;
            for (JSONObject t : types) {
                sold += t.optInt("sold");
            }
            for (JSONObject p : s.store.where("event_purchases", "event_id", e.getInt("id"))) {
                if (p.optInt("offline") == 1) {
                    JSONArray d = new JSONArray(p.optString("ticket_detail", "[]"));
                    for (int i = 0; i < d.length(); i++) {
                        String id = d.getJSONObject(i).optString("ticket_id");
                        free.put(id, (free.containsKey(id) ? free.get(id) : 0) + d.getJSONObject(i).optInt("ticket_count"));
                    }
                } else {
                    amount += parseDouble(p.optString("final_amount"));
                }
            }
            if (sold == 0) {
                return result(false, "Zero Tickets sold");
            }
            JSONArray detail = new JSONArray();
            JSONObject offline = new JSONObject();
            for (JSONObject t : types) {
                detail.put(ticketType(t));
                String id = String.valueOf(t.getInt("id"));
                if (free.containsKey(id)) {
                    offline.put(id, String.valueOf(free.get(id)));
                }
            }
            return result(true, "Sales report").put("final_amounts", money(amount)).put("site_fees", "0")
                    .put("offlineticket_detail", offline.length() == 0 ? (Object) "" : offline).put("purchase_detail", detail);
        }));

        // ---- check-in ----

        // checkview_events/{6-digit ticket code}/{event}: the ticket and its holder; checkin_events/...: checks it in.
        s.route("GET", "(checkview|checkin)_events/([^/]+)/(\\d+)", signedIn(s, (c, me) -> {
            JSONObject e = s.store.get("events", c.group(3));
            if (e == null || !canCheckIn(s, e, me)) {
                return result(false, e == null ? "Event not found" : "You can't check in guests of this event");
            }
            JSONObject t = ticketByOtp(s, e, c.group(2));
            if (t == null) {
                return result(false, "Invalid ticket code");
            }
            if (c.group(1).equals("checkview")) {
                JSONObject holder = holder(s, t);
                return result(true, t.optString("is_checkin").equals("1") ? "Ticket already checked in" : "Ticket details")
                        .put("data", new JSONObject().put("image_url", SocialApi.avatar(holder)) // null without one (Picasso refuses "")
                                .put("is_checkin", t.optString("is_checkin")).put("user", userJson(holder)))
                        .put("ticket_details", ticketDetails(s, t));
            }
            if (t.optString("is_checkin").equals("1")) {
                return result(false, "Ticket already checked in");
            }
            t.put("is_checkin", "1").put("checkin_time", now()).put("checked_by", me.getInt("id"));
            return result(true, "Checked in successfully");
        }));

        // qrscans/{code}: the code is a purchase's txn_id (or one of its ticket codes); counts per ticket type.
        s.route("GET", "qrscans/([^/]+)", signedInCoded(s, (c, me) -> {
            JSONObject p = purchase(s, c.group(1));
            JSONObject e = p == null ? null : s.store.get("events", p.optString("event_id"));
            if (e == null || !canCheckIn(s, e, me)) {
                return ApiServer.fail(e == null ? "Invalid ticket" : "You can't check in guests of this event");
            }
            Map<Integer, int[]> counts = new LinkedHashMap<>();
            for (JSONObject t : s.store.where("event_ticket_details", "purchase_id", p.getInt("id"))) {
                int[] n = counts.get(t.optInt("ticket_id"));
                if (n == null) {
                    counts.put(t.optInt("ticket_id"), n = new int[2]);
                }
                n[0]++;
                n[1] += t.optString("is_checkin").equals("1") ? 1 : 0;
            }
            JSONArray list = new JSONArray();
            boolean all = true;
            for (Map.Entry<Integer, int[]> n : counts.entrySet()) {
                JSONObject type = s.store.get("event_tickets", n.getKey());
                all &= n.getValue()[0] == n.getValue()[1];
                list.put(new JSONObject().put("ticket_id", String.valueOf(n.getKey()))
                        .put("type", type == null ? "" : type.optString("type"))
                        .put("actual_count", String.valueOf(n.getValue()[0]))
                        .put("checked_count", String.valueOf(n.getValue()[1]))
                        .put("unchecked_count", String.valueOf(n.getValue()[0] - n.getValue()[1]))
                        .put("txn_id", p.optString("txn_id")));
            }
            return (all ? ApiServer.ok("Already CheckedIn") : ApiServer.ok("Tickets")).put("tickets_count", list);
        }));

        // qrcheckin/{code}: JSON {txn_id, tickets:[{ticket_id, to_check}]}.
        s.route("POST", "qrcheckin/([^/]+)", signedInCoded(s, (c, me) -> {
            JSONObject p = purchase(s, c.group(1));
            JSONObject e = p == null ? null : s.store.get("events", p.optString("event_id"));
            if (e == null || !canCheckIn(s, e, me)) {
                return ApiServer.fail(e == null ? "Invalid ticket" : "You can't check in guests of this event");
            }
            JSONArray wanted = c.json == null ? new JSONArray() : c.json.optJSONArray("tickets");
            int done = 0;
            for (int i = 0; wanted != null && i < wanted.length(); i++) {
                JSONObject w = wanted.getJSONObject(i);
                int left = parseInt(w.optString("to_check"));
                for (JSONObject t : s.store.where("event_ticket_details", "purchase_id", p.getInt("id"))) {
                    if (left > 0 && t.optString("ticket_id").equals(w.optString("ticket_id")) && !t.optString("is_checkin").equals("1")) {
                        t.put("is_checkin", "1").put("checkin_time", now()).put("checked_by", me.getInt("id"));
                        left--;
                        done++;
                    }
                }
            }
            return done > 0 ? ApiServer.ok("CheckIn has been completed") : ApiServer.fail("No tickets to check in");
        }));

        // qrscan/{code}[/{partner}]: the attendee card of a scanned code.
        s.route("GET", "qrscan/([^/]+)(?:/[^/]*)?", signedInCoded(s, (c, me) -> {
            JSONObject p = purchase(s, c.group(1));
            JSONObject e = p == null ? null : s.store.get("events", p.optString("event_id"));
            if (e == null || !canCheckIn(s, e, me)) {
                return ApiServer.fail(e == null ? "Invalid ticket" : "You can't check in guests of this event");
            }
            List<JSONObject> tickets = s.store.where("event_ticket_details", "purchase_id", p.getInt("id"));
            boolean all = true;
            for (JSONObject t : tickets) {
                all &= t.optString("is_checkin").equals("1");
            }
            JSONObject holder = holder(s, tickets.get(0));
            return ApiServer.ok("Ticket").put("data", new JSONObject()
                    .put("image_url", SocialApi.avatar(holder)).put("is_checkin", all ? 1 : 0)
                    .put("user", userJson(holder)).put("event_start_date", dateTime(e))
                    .put("event_end_date", format(e.optLong("end") >= 0 ? e.optLong("end") : start(e), "yyyy-MM-dd'T'HH:mm:ssZ")))
                    .put("ticket_details", ticketDetails(s, tickets.get(0)));
        }));

        // ---- checkers ----

        s.route("GET", "user_checkers/index/(\\d+)", signedIn(s, (c, me) -> {
            JSONArray list = checkers(s, c.group(1));
            return list.length() == 0 ? result(false, "No checkers found") : new JSONObject().put("Error", "false").put("message", list);
        }));

        s.route("GET", "user_checkers/delete/(\\d+)\\.json", signedIn(s, (c, me) -> {
            JSONObject ch = s.store.get("event_checkers", c.group(1));
            JSONObject e = ch == null ? null : s.store.get("events", ch.optString("event_id"));
            if (e == null || !isOwner(e, me)) {
                return result(false, ch == null ? "Checker not found" : "Only the event admin can remove checkers");
            }
            s.store.remove("event_checkers", ch.getInt("id"));
            return result(true, "Checker deleted successfully");
        }));

        s.route("POST", "user_checkers/add(?:\\.json)?", c -> addChecker(s, c));
    }

    /** Invites to event {id} from a group_contacts/{id} PUT with "types":"event":
     *  {"group_invite":[{"mobiles":[{"number":..}]}]} or {"group_invite":[{"group_contact_id":[{"id":..}]}]}. */
    static Object inviteToEvent(ApiServer s, ApiServer.Call c) throws Exception {
        JSONObject me = c.user(s.store);
        if (me == null) {
            c.status = 401;
            return ApiServer.fail("Unauthorized");
        }
        JSONObject e = s.store.get("events", c.group(1));
        if (e == null) {
            return ApiServer.fail("Event not found");
        }
        if (!isOwner(e, me) && !e.optString("guest_invite").equals("1")) {
            return ApiServer.fail("Only the event admin can invite guests");
        }
        JSONArray groups = c.json == null ? null : c.json.optJSONArray("group_invite");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray mobiles = groups.getJSONObject(i).optJSONArray("mobiles");
            for (int k = 0; mobiles != null && k < mobiles.length(); k++) {
                Object m = mobiles.get(k);
                numbers.add(m instanceof JSONObject ? ((JSONObject) m).optString("number") : String.valueOf(m));
            }
            JSONArray ids = groups.getJSONObject(i).optJSONArray("group_contact_id");
            for (int k = 0; ids != null && k < ids.length(); k++) {
                Object g = ids.get(k);
                String gid = g instanceof JSONObject ? ((JSONObject) g).optString("id") : String.valueOf(g);
                JSONObject group = s.store.get("group_contacts", gid);
                if (group != null) {
                    JSONObject owner = s.store.get("users", group.optString("user_id"));
                    if (owner != null) {
                        numbers.add(owner.optString("username"));
                    }
                }
                for (JSONObject m : s.store.where("group_contact_invites", "group_contact_id", gid)) {
                    JSONObject u = s.store.get("users", m.optString("to_user_id"));
                    if (u != null && m.optString("is_joined", "1").equals("1")) {
                        numbers.add(u.optString("username"));
                    }
                }
            }
        }
        int added = 0;
        for (String n : numbers) {
            JSONObject user = findUser(s, n);
            if (digits(n).isEmpty() || user != null && user.getInt("id") == e.getInt("user_id") || inviteOf(s, e, n, user) != null) {
                continue;
            }
            addInvite(s, e, me, n, user, "0");
            added++;
        }
        // the messages MultipleContactActivity knows for events
        return ApiServer.ok(added == 0 ? "Event already Invited" : "Event Invite Added");
    }

    /** Adds a checker (username = mobile number) to the event of the call's event_id. */
    static Object addChecker(ApiServer s, ApiServer.Call c) throws Exception {
        JSONObject me = c.user(s.store);
        if (me == null) {
            return unauthorized(c);
        }
        JSONObject e = s.store.get("events", c.param("event_id"));
        if (e == null || !isOwner(e, me)) {
            return result(false, e == null ? "Event not found" : "Only the event admin can add checkers");
        }
        JSONObject user = findUser(s, c.param("username"));
        if (user == null) {
            return result(false, "This number is not registered");
        }
        for (JSONObject ch : s.store.where("event_checkers", "event_id", e.getInt("id"))) {
            if (ch.optInt("user_id") == user.getInt("id")) {
                return result(false, "Already a checker of this event");
            }
        }
        s.store.insert("event_checkers", new JSONObject().put("event_id", e.getInt("id")).put("user_id", user.getInt("id"))
                .put("username", user.optString("username")).put("created", now()));
        // CheckerActivity shows the part after the message's first ':' (a JSON text), less its quotes and braces.
        return result(true, new JSONObject().put("message", "Checker added successfully").toString());
    }

    // ---- shapes ----

    /** {"Error":"false"|"true","message":..}, the shape most event screens parse. */
    private static JSONObject result(boolean ok, String message) throws Exception {
        return new JSONObject().put("Error", ok ? "false" : "true").put("message", message);
    }

    private static JSONObject unauthorized(ApiServer.Call c) throws Exception {
        c.status = 401;
        return result(false, "Unauthorized");
    }

    /** A route's work for a signed-in caller (me). */
    private interface UserHandler {
        Object handle(ApiServer.Call c, JSONObject me) throws Exception;
    }

    /** The route for signed-in callers; others get 401 and "Unauthorized" in the Error shape (result). */
    private static ApiServer.Handler signedIn(ApiServer s, UserHandler h) {
        return c -> {
            JSONObject me = c.user(s.store);
            return me == null ? unauthorized(c) : h.handle(c, me);
        };
    }

    /** The same for the routes that answer in ApiServer's error.code shape (ok / fail). */
    private static ApiServer.Handler signedInCoded(ApiServer s, UserHandler h) {
        return c -> {
            JSONObject me = c.user(s.store);
            if (me == null) {
                c.status = 401;
                return ApiServer.fail("Unauthorized");
            }
            return h.handle(c, me);
        };
    }

    /** A page of events as the lists parse it; eventscheckin and purchase_event add "page", the next page or "". */
    private static JSONObject list(ApiServer s, ApiServer.Call c, JSONObject me, List<JSONObject> rows,
                                   boolean buyAsBoolean, boolean withPage) throws Exception {
        Collections.reverse(rows);
        JSONArray data = new JSONArray();
        for (JSONObject e : page(rows, c)) {
            data.put(event(s, e, me, buyAsBoolean));
        }
        JSONObject out = data.length() == 0 ? result(false, "No events found") : result(true, "Events").put("data", data);
        if (withPage) {
            int next = pageIndex(c) + 1;
            out.put("page", rows.size() > next * PAGE_SIZE ? String.valueOf(next) : "");
        }
        return out;
    }

    /** The event as the caller sees it (admin flag, own invite, own tickets). */
    private static JSONObject event(ApiServer s, JSONObject e, JSONObject me, boolean buyAsBoolean) throws Exception {
        int id = e.getInt("id");
        boolean admin = isOwner(e, me);
        JSONObject o = new JSONObject().put("id", String.valueOf(id)).put("user_id", String.valueOf(e.getInt("user_id")));
        for (String f : FIELDS) {
            o.put(f, e.optString(f));
        }
        // admin_only_post is a boolean in the event (Edit_Event_Type tests it against "true").
        o.put("fixtures", parseInt(e.optString("fixtures"))).put("is_donate", parseInt(e.optString("is_donate")))
                .put("admin_only_post", e.optString("admin_only_post").equals("1"))
                .put("is_active", "1").put("admin", admin ? "1" : "0")
                .put("event_type", new JSONObject().put("id", e.optString("event_type_id"))
                        .put("name", e.optString("event_type_id").equals("1") ? "Public" : "Private"))
                .put("user", userJson(s.store.get("users", e.getInt("user_id"))));
        long start = start(e);
        o.put("date_time", dateTime(e))
                .put("end_date_time", format(e.optLong("end") >= 0 ? e.optLong("end") : start, "yyyy-MM-dd'T'HH:mm:ssZ"))
                .put("event_date", format(start, "dd")).put("event_month", format(start, "MMM"))
                .put("event_time", format(start, "hh:mm a"));
        long stop = e.optLong("start") - parseInt(e.optString("stop_selling_ticket")) * 3600000L;
        o.put("stop_selling", e.optLong("start") >= 0 && System.currentTimeMillis() >= stop ? "1" : "0");
        List<JSONObject> types = s.store.where("event_tickets", "event_id", id);
        double low = 0;
        double high = 0;
        for (int i = 0; i < types.size(); i++) {
            double p = parseDouble(types.get(i).optString("price"));
            low = i == 0 ? p : Math.min(low, p);
            high = Math.max(high, p);
        }
        o.put("ticket_lower", plain(low)).put("ticket_higher", plain(high))
                .put("agenda", e.opt("agenda") instanceof JSONArray ? e.get("agenda") : "")
                .put("views_count", e.optInt("views_count")).put("views_count_display", String.valueOf(e.optInt("views_count")))
                .put("is_set_permission", "0").put("event_permissions", "")
                .put("user_checkers", checkers(s, String.valueOf(id)));
        // Every screen reads EventInvites[0].attend: the caller's invite, or 1 for the organiser, 4 (not answered) otherwise.
        JSONObject inv = me == null ? null : myInvite(s, e, me);
        o.put("EventInvites", new JSONArray().put(inv != null ? inviteJson(s, inv) : new JSONObject().put("id", "0")
                .put("event_id", String.valueOf(id)).put("to_user", me == null ? "" : me.optString("username"))
                .put("attend", admin ? "1" : "4").put("no_people_coming", "0")));
        List<JSONObject> tickets = me == null ? new ArrayList<JSONObject>() : myTickets(s, e, me);
        if (!tickets.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject t : tickets) {
                JSONObject type = s.store.get("event_tickets", t.optString("ticket_id"));
                JSONObject tt = type == null ? new JSONObject() : ticketType(type);
                tt.put("is_buy", buyAsBoolean ? (Object) true : (Object) 1);
                list.put(new JSONObject().put("id", String.valueOf(t.getInt("id"))).put("user_id", t.optString("user_id"))
                        .put("event_owner_id", t.optString("event_owner_id")).put("event_id", String.valueOf(id))
                        .put("ticket_otp", t.optString("ticket_otp")).put("is_checkin", t.optString("is_checkin"))
                        .put("ticket_id", t.optString("ticket_id")).put("event_ticket", tt));
            }
            o.put("TicketDetails", list);
        }
        return o;
    }

    /** A ticket type: "ticket" is the seats still on sale, "event_tickets" all seats, is_buy whether any were sold. */
    private static JSONObject ticketType(JSONObject t) throws Exception {
        return new JSONObject().put("id", String.valueOf(t.getInt("id"))).put("user_id", t.optString("user_id"))
                .put("event_id", t.optString("event_id")).put("type", t.optString("type")).put("price", t.optString("price"))
                .put("ticket", String.valueOf(t.optInt("event_tickets") - t.optInt("sold")))
                .put("event_tickets", String.valueOf(t.optInt("event_tickets"))).put("currency_type", t.optString("currency_type"))
                .put("is_buy", t.optInt("sold") > 0 ? 1 : 0).put("is_donate", t.optInt("is_donate"))
                .put("description", t.optString("description"));
    }

    private static JSONObject ticketDetails(ApiServer s, JSONObject ticket) throws Exception {
        JSONObject type = s.store.get("event_tickets", ticket.optString("ticket_id"));
        return new JSONObject().put("type", type == null ? "" : type.optString("type"))
                .put("price", type == null ? "" : type.optString("price"));
    }

    /** A user with the user_profile the event screens read; empty fields for a number that has no account. */
    private static JSONObject userJson(JSONObject u) throws Exception {
        String id = u == null ? "" : String.valueOf(u.getInt("id"));
        return new JSONObject().put("id", id).put("username", u == null ? "" : u.optString("username"))
                .put("email", u == null ? "" : u.optString("email")).put("avatar", u == null ? "" : u.optString("avatar"))
                .put("user_profile", new JSONObject().put("id", id).put("user_id", id)
                        .put("first_name", u == null ? "" : u.optString("first_name"))
                        .put("last_name", u == null ? "" : u.optString("last_name"))
                        .put("organization", u == null ? "" : u.optString("organization"))
                        .put("occupation", u == null ? "" : u.optString("occupation"))
                        .put("mobile", u == null ? "" : u.optString("mobile")));
    }

    private static JSONObject inviteJson(ApiServer s, JSONObject inv) throws Exception {
        JSONObject u = inviteUser(s, inv);
        return inviteStatus(inv).put("no_people_coming", inv.optString("no_people_coming", "0"))
                .put("image_url", u == null ? "" : u.optString("avatar")).put("user", userJson(u));
    }

    private static JSONObject inviteStatus(JSONObject inv) throws Exception {
        return new JSONObject().put("id", String.valueOf(inv.getInt("id"))).put("from_user", inv.optString("from_user"))
                .put("to_user", inv.optString("to_user")).put("event_id", inv.optString("event_id"))
                .put("attend", inv.optString("attend"));
    }

    private static JSONArray checkers(ApiServer s, String eventId) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject ch : s.store.where("event_checkers", "event_id", eventId)) {
            JSONObject u = s.store.get("users", ch.optString("user_id"));
            list.put(new JSONObject().put("id", String.valueOf(ch.getInt("id"))).put("user_id", ch.optString("user_id"))
                    .put("event_id", eventId).put("user", userJson(u)).put("image_url", u == null ? "" : u.optString("avatar")));
        }
        return list;
    }

    private static JSONArray discounts(ApiServer s, JSONObject e) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject d : s.store.where("event_discounts", "event_id", e.getInt("id"))) {
            list.put(new JSONObject().put("days", d.optString("days")).put("percentage", d.optString("percentage")));
        }
        return list;
    }

    /** Commission and charges: the stand-in charges none. */
    private static JSONObject charges() throws Exception {
        return new JSONObject().put("commission", "0").put("servie_charge", "0").put("service_tax", "0").put("gateway_charge", "0");
    }

    // ---- rules ----

    private static boolean isOwner(JSONObject e, JSONObject me) {
        return me != null && e.optInt("user_id") == me.optInt("id");
    }

    private static boolean canCheckIn(ApiServer s, JSONObject e, JSONObject me) {
        if (isOwner(e, me)) {
            return true;
        }
        for (JSONObject ch : s.store.where("event_checkers", "event_id", e.optInt("id"))) {
            if (ch.optInt("user_id") == me.optInt("id")) {
                return true;
            }
        }
        return false;
    }

    /** The rows that keep holds for, in their order. */
    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** All events, less those whose organiser the caller blocked (in any module: blocked_users, shared with SocialApi). */
    private static List<JSONObject> visible(ApiServer s, JSONObject me) {
        List<String> blocked = new ArrayList<>();
        for (JSONObject b : s.store.where("blocked_users", "user_id", me.optInt("id"))) {
            blocked.add(b.optString("blocked_user_id"));
        }
        return filter(s.store.all("events"), e -> !blocked.contains(e.optString("user_id")));
    }

    /** A LoopBack-style where: each key must equal its value. */
    private static boolean matches(JSONObject e, JSONObject where) {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (!(where.opt(k) instanceof JSONObject) && !e.optString(k).equals(where.optString(k))) {
                return false;
            }
        }
        return true;
    }

    private static boolean funding(JSONObject e, ApiServer.Call c) {
        return e.optString("is_funding").equals(c.param("is_funding").isEmpty() ? "0" : c.param("is_funding"));
    }

    private static boolean partner(JSONObject e, ApiServer.Call c) {
        String p = c.param("partner_id");
        return p.isEmpty() || p.equals("0") || e.optString("partner_id").equals(p);
    }

    private static JSONObject myInvite(ApiServer s, JSONObject e, JSONObject me) {
        return inviteOf(s, e, me.optString("username"), me);
    }

    /** The invite of this event to the number (or to the user, if the number has an account). */
    private static JSONObject inviteOf(ApiServer s, JSONObject e, String number, JSONObject user) {
        for (JSONObject inv : s.store.where("event_invites", "event_id", e.optInt("id"))) {
            if (user != null && inv.optInt("to_user_id") == user.optInt("id") || sameNumber(inv.optString("to_user"), number)) {
                return inv;
            }
        }
        return null;
    }

    private static JSONObject addInvite(ApiServer s, JSONObject e, JSONObject from, String number, JSONObject user,
                                        String groupContactId) throws Exception {
        return s.store.insert("event_invites", new JSONObject().put("event_id", e.getInt("id"))
                .put("from_user", String.valueOf(from.getInt("id")))
                .put("to_user", user == null ? number.replaceAll("[^+0-9]", "") : user.optString("username"))
                .put("to_user_id", user == null ? 0 : user.getInt("id")).put("attend", "4").put("no_people_coming", "0")
                .put("group_contact_id", groupContactId).put("created", now()));
    }

    private static JSONObject inviteUser(ApiServer s, JSONObject inv) {
        JSONObject u = s.store.get("users", inv.optInt("to_user_id"));
        return u != null ? u : findUser(s, inv.optString("to_user"));
    }

    /** The caller's issued tickets for the event (given to its account or to its number). */
    private static List<JSONObject> myTickets(ApiServer s, JSONObject e, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.store.where("event_ticket_details", "event_id", e.optInt("id"))) {
            if (t.optInt("user_id") == me.optInt("id") || sameNumber(t.optString("mobile"), me.optString("username"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static JSONObject holder(ApiServer s, JSONObject ticket) {
        JSONObject u = s.store.get("users", ticket.optInt("user_id"));
        return u != null ? u : findUser(s, ticket.optString("mobile"));
    }

    private static JSONObject ticketByOtp(ApiServer s, JSONObject e, String code) {
        for (JSONObject t : s.store.where("event_ticket_details", "event_id", e.optInt("id"))) {
            if (t.optString("ticket_otp").equals(code.trim())) {
                return t;
            }
        }
        return null;
    }

    /** The purchase a scanned code names: its txn_id, or the code of one of its tickets. */
    private static JSONObject purchase(ApiServer s, String code) {
        List<JSONObject> found = s.store.where("event_purchases", "txn_id", code.trim());
        if (!found.isEmpty()) {
            return found.get(0);
        }
        List<JSONObject> tickets = s.store.where("event_ticket_details", "ticket_otp", code.trim());
        return tickets.isEmpty() ? null : s.store.get("event_purchases", tickets.get(0).optInt("purchase_id"));
    }

    private static synchronized String newTicketOtp(ApiServer s) {
        String otp;
        do {
            otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (!s.store.where("event_ticket_details", "ticket_otp", otp).isEmpty());
        return otp;
    }

    private static JSONObject paypalRow(ApiServer s, int userId) {
        List<JSONObject> rows = s.store.where("paypal_emails", "user_id", userId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject findUser(ApiServer s, String number) {
        for (JSONObject u : s.store.all("users")) {
            if (sameNumber(u.optString("username"), number) || sameNumber(u.optString("mobile"), number)) {
                return u;
            }
        }
        return null;
    }

    /** Same phone number: the last ten digits agree (with or without country code or trunk 0), else all digits. */
    private static boolean sameNumber(String a, String b) {
        String x = digits(a);
        String y = digits(b);
        if (x.length() < 10 || y.length() < 10) {
            return !x.isEmpty() && x.equals(y);
        }
        return x.substring(x.length() - 10).equals(y.substring(y.length() - 10));
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    // ---- edits ----

    /** Applies the posted fields, dates, agenda and image of eventscreate / eventsupdate. */
    private static void apply(ApiServer s, JSONObject e, ApiServer.Call c) throws Exception {
        for (String f : FIELDS) {
            if (c.has(f)) {
                e.put(f, c.param(f));
            }
        }
        if (c.has("date_time") && parseDate(c.param("date_time")) >= 0) {
            e.put("start", parseDate(c.param("date_time")));
        }
        if (c.has("end_date_time") && parseDate(c.param("end_date_time")) >= 0) {
            e.put("end", parseDate(c.param("end_date_time")));
        }
        if (c.has("agenda")) {
            // "note~2026/01/05 10:30AM; note 2~..." as Agenda_Activity joins it.
            JSONArray agenda = new JSONArray();
            for (String item : c.param("agenda").split(";")) {
                String[] parts = item.trim().split("~", 2);
                if (!parts[0].isEmpty()) {
                    agenda.put(new JSONObject().put("desc", parts[0]).put("datetime", parts.length > 1 ? parts[1].trim() : ""));
                }
            }
            e.put("agenda", agenda);
        }
        if (!c.param("image_data").isEmpty()) {
            byte[] image = Base64.getMimeDecoder().decode(c.param("image_data"));
            String name = "event_" + e.getInt("id") + "_" + System.currentTimeMillis()
                    + (image.length > 1 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8 ? ".jpg" : ".png");
            Files.write(new File(ApiServer.mediaDir(), name).toPath(), image);
            e.put("image_url", s.baseUrl() + "/media/" + name);
        }
        e.put("modified", now());
    }

    // ---- paging, numbers, dates ----

    private static int pageIndex(ApiServer.Call c) {
        return Math.max(0, parseInt(c.has("mobilepage") ? c.param("mobilepage") : c.param("page")));
    }

    /** EventSearch's search={...}, which is not JSON when no category was picked ("categories":,). */
    private static JSONObject json(String v) {
        try {
            return new JSONObject(v);
        } catch (Exception ex) {
            return new JSONObject();
        }
    }

    private static <T> List<T> page(List<T> rows, ApiServer.Call c) {
        int from = pageIndex(c) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int parseInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    private static double parseDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The start, or the creation time while no date is set. */
    private static long start(JSONObject e) {
        if (e.optLong("start") >= 0) {
            return e.optLong("start");
        }
        long created = parseDate(e.optString("created"));
        return created >= 0 ? created : System.currentTimeMillis();
    }

    private static String dateTime(JSONObject e) {
        return format(start(e), "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    private static long parseDate(String v) {
        for (String f : DATE_FORMATS) {
            SimpleDateFormat p = utc(f);
            p.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = p.parse(v.trim(), pos);
            if (d != null && pos.getIndex() == v.trim().length()) {
                return d.getTime();
            }
        }
        return -1;
    }

    private static String format(long t, String f) {
        return utc(f).format(new Date(t));
    }

    private static SimpleDateFormat utc(String f) {
        SimpleDateFormat d = new SimpleDateFormat(f, Locale.US);
        d.setTimeZone(TimeZone.getTimeZone("UTC"));
        return d;
    }

    private static String now() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
