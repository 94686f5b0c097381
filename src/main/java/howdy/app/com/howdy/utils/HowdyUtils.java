/*
 * Builds the request URLs the app sends to its backend, as static string-concatenation helpers
 * that do no network work themselves. Most methods pass a relative path and query to parameter,
 * which prefixes HOWDY_COMMON_URL. Others concatenate that base directly and end the path with
 * ".json?access_token=". A few start from sync_COMMON_URL, and matrix returns an absolute
 * chat-server address. The base URLs are fixed from JVM system properties when the class is first
 * loaded. Many filters splice caller values and static fields of CommonUtils into raw JSON with no
 * escaping, and two methods also write CommonUtils.email from SharedPreferences, so some results
 * depend on that shared state at call time.
 */
package howdy.app.com.howdy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static and hold no per-instance state, so no instance is needed to build a URL.
 */
public class HowdyUtils {
    //live
    public static final String devorlive = "prod";
    /**
     * Unlike the other base URLs this one is not final, so any code can reassign it. The sync
     * helpers near the end read it on every call, so a new value applies to later calls. If the
     * howdy.sync property is unset it is empty, and those URLs carry only their relative path.
     */
    public static String sync_COMMON_URL = System.getProperty("howdy.sync", "");
    /**
     * Evaluated once during class initialization, so the howdy.api property must be set before
     * this class is first used; later changes to the property are ignored. The default has no
     * trailing slash, and the appended "/api/v1/" supplies the separator after it, which is why
     * every relative path below starts without a slash.
     */
    public static final String HOWDY_COMMON_URL = System.getProperty("howdy.api", "https://api.eventapp.example") + "/api/v1/";
    public static final String HOWDY_COMMON_WEB_ASKQUESTION_URL = "http://web.eventapp.example/#/";
    /**
     * Fixed endpoints built at class load from the API base, so they follow whatever howdy.api
     * held at that moment; they take no token.
     */
    public static final String HOWDY_MOBILE_LOGIN_URL =HOWDY_COMMON_URL + "users/mobile_login.json";
    public static final String HOWDY_terms_url =HOWDY_COMMON_URL + "users/terms.json";
    public static final String HOWDY_RESEND_OTP_URL =HOWDY_COMMON_URL + "users/resend_otp.json";

    /**
     * Read once at class load like HOWDY_COMMON_URL, but its default already ends with a slash and
     * nothing is appended here.
     */
    public static final String baseurl =  System.getProperty("howdy.media", "https://media.eventapp.example/");
    public static final String bucketName = "web.eventapp.example";
    //Social--Login
    public static  String HOWDY_OTP_LOGIN_URL(String token) {
        // With token "t1", parameter turns "users/fire_login?token=t1" into HOWDY_COMMON_URL
        // followed by that text. No escaping is applied, so a token containing & or # would change
        // the query.
        String mobile_OTP_url = parameter("users/fire_login?token=" + token);
        return mobile_OTP_url;
    }
    public static  String HOWDY_OTP_LOGIN_URL1(String token) {
        // Same shape as the method above but for users/login; resend_otp_msg further down returns
        // an identical string.
        String mobile_OTP_url = parameter("users/login?token=" + token);
        return mobile_OTP_url;
    }
    public static String keywordssearch(String token) {
        // Returns the same URL as getsocialupdatelistview: the socials path with the token as the
        // only query parameter.
        String mobile_OTP_url = parameter("socials" + "?token=" + token);
        return mobile_OTP_url;
    }

    public static String HOWDY_COUNTRY_CODE_URL(String token) {
        // The query is appended after parameter returns rather than inside its argument. Since
        // parameter only prefixes the base, the result is the same either way.
        String maps_base_url = parameter("country_codes") + "?token=" + token;
        return maps_base_url;
    }
    public static String HOWDY_Profile_Edit(String token,String id) {
        // The id becomes a path segment, so id "42" gives updateusers/42?token=... This is the
        // same string updateusers builds, but that method takes the user id first and the token
        // second.
        String parms = "updateusers"+"/" + id + "?token=" + token;
        String profileurl = parameter(parms);
        return profileurl;
    }
    public static String HOWDY_Profile_pecentage(String token) {
        // The token is the only input, so which profile is measured is left to the server.
        String parms = "profilepercentages?token=" + token;
        String profileurl = parameter(parms);
        return profileurl;
    }
    public static String HOWDY_Profile_View(String token,String id) {
        // Same result as profileviewdata, which takes the arguments in the opposite order (user
        // id, then token); swapping them silently yields a different path.
        String parms = "users"+"/" + id + "?token=" + token;
        String profileurl = parameter(parms);
        return profileurl;
    }

    //Event Url Get post Parameter


    public static String Event_Add(String token) {
        // Event creation endpoint; as in most methods here, the token travels as the only query
        // parameter and parameter adds the base.
        String parms = "eventscreate?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Category(String token) {
        String parms = "eventcategories?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Edit_add( String token,String id) {
        // The event id sits between eventsupdate and the query. A null id is concatenated as the
        // text "null", as with every String argument in this class.
        String parms ="eventsupdate"+ "/" + id + "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Ticket_add( String token,String id) {
        // Builds the same event_ticket/{id} path as Event_ticket further down; only the method
        // name differs.
        String parms ="event_ticket"+ "/" + id + "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Invite_list(String token,String id) {
        // The last path segment is fixed to "event"; Event_Invite_memlist below takes that segment
        // from the caller instead.
        String parms ="eventsinvitelist"+ "/" + id + "/"+"event"+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Invite_memlist(String token,String event_id,String type) {
        // With event_id "9" and type "group" the path is eventsinvitelist/9/group, the same form
        // as Event_Invite_list with a caller-chosen last segment.
        String parms ="eventsinvitelist"+ "/" + event_id + "/"+type+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String COMING_FOR_EVENT_Mem(String event_id,String status,String type, String token) {

        // Argument order differs from URL order. The token is passed last but ends up in the
        // query, while event_id, status and type form the path: ("9","1","all","t") gives
        // eventsinvitelist/9/1/all?token=t.
        String parms ="eventsinvitelist"+ "/" + event_id + "/"+status+"/"+type+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Event_Invite_listWithPagination( String token,String event_id,String type,String page) {
        // Adds mobilepage after the token; the page value is inserted as given, so the caller
        // decides whether numbering starts at 0 or 1.
        String parms ="eventsinvitelist"+ "/" + event_id + "/"+type+"?token=" + token+"&mobilepage="+page;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Group_Invite_listWithPagination( String token,String id,String page) {
        // Unlike the event invite lists, this uses a separate invite_list_paginate path with
        // "group" fixed as the last segment.
        String parms = "invite_list_paginate" + "/" + id + "/" + "group" + "?token=" + token+"&mobilepage="+page;
        String event_url = parameter(parms);
        return event_url;
    }

    public static String COMING_FOR_EVENT_OR_NOT(String event_id,String status, String type, String token,String page) {
                // Paginated form of COMING_FOR_EVENT_Mem: same path segments, plus mobilepage
                // after the token.
                String parms ="eventsinvitelist"+ "/" + event_id + "/"+status+"/"+type+"?token=" + token+"&mobilepage="+page;
          String event_url = parameter(parms);
                return event_url;
        }

        //Invite list
    public static String Event_Invite( String accesstoken) {
        // Uses the other authentication style, an access_token parameter. event_extra_parameter
        // inserts ".json?", so "abc" yields HOWDY_COMMON_URL +
        // "events/invite.json?access_token=abc".
        String parms =  "access_token=" +accesstoken;
        String event_url = event_extra_parameter("events/invite",parms);
        return event_url;
    }

    public static String Event_Invite_Delete( String token,String id) {
        // The delete action is carried only by the invite_delete path name; which HTTP method is
        // used is up to the caller.
        String parms ="invite_delete/"+id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    //Group Invite MyAdmin(group_contact_id to contact) Remove from the grou
    public static  String Group_Invite_contact_Remove(String accessToken,String user_id,String grouptype_id) {
        // group_parameter appends ".json?" before the query, so user "5" and type "2" give
        // group_contacts/remove_group_members/5/2.json?access_token=...
        String msg_url =group_parameter("group_contacts/remove_group_members/" + user_id +"/"+ grouptype_id, "access_token=" + accessToken);
        return msg_url;
    }

    //Event list data
    public static String Event_list_data(String token) {
        // The category, latitude and longitude filters are fixed at 0. Event_list_data_pagenation
        // sends the same query with mobilepage added.
        String parms = "exploreevents?token=" + token + "&categoryid=0&latitude=0&longitude=0";
        String event_url = parameter(parms);
        return event_url;
    }

    //Event view data
    public static String Event_View_list_data(String token, String id) {
        // The id is inserted as a path segment; a value containing a slash would add extra
        // segments.
        String parms = "eventsview/" + id + "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }

    //Group view data

    public static String Group_View_list_data(String token, String group_id) {
        // The filter is raw JSON with numbered include keys and a nested "user" include for avatar
        // and profiles. It is not percent-encoded here, so any encoding is left to the caller's
        // HTTP layer. group_TicketIndex_call builds the same string.
        String parms = "group_contacts/"+group_id+"?token="+token +"&filter={\"include\":{\"0\":\"group_contact_customs\",\"1\":\"group_contact_memberships\",\"2\":\"group_contact_combos\",\"3\":\"attachment\",\"4\":\"user\",\"user\":{\"0\" : \"user_avatar\",\"1\" : \"user_profiles\"},\"5\":\"category\",\"6\":\"sub_category\"}}";
        String group_url = parameter(parms);
        return group_url;
    }

    public static String Group_View_group_contact_invite(String token, String group_contact_id, String to_user_id) {
        // group_contact_id is inserted without quotes as a JSON number, while to_user_id is quoted
        // as a string. The group id must therefore be numeric text for the filter to stay valid
        // JSON.
        String parms = "group_contact_invites?token="+token+"&filter={\"where\":{\"group_contact_id\":"+group_contact_id+",\"to_user_id\":\""+to_user_id+"\"}}";
        String group_url = parameter(parms);
        return group_url;
    }
    //public profile
    public static String public_group_join(String token) {
        // Same path as group_pay and groupcontactinvites further down; all three return
        // group_contact_invites with only the token.
        String parms = "group_contact_invites?token="+token ;
        String group_url = parameter(parms);
        return group_url;
    }
    public static String leave_group(String token,int group_invites_id) {
        // The int id is concatenated in decimal, so 17 gives group_contact_invites/17?token=...
        String parms = "group_contact_invites/"+group_invites_id+"?token="+token ;
        String group_url = parameter(parms);
        return group_url;
    }
    public static String get_invited_id(String token,String to_user_id) {
        // Reads CommonUtils.group_contacts_id at call time, so that static field must already hold
        // the current group. Here both ids are quoted strings, unlike in
        // Group_View_group_contact_invite.
        String parms ="group_contact_invites?token=" + token+"&filter={\"where\":{\"group_contact_id\":\""+CommonUtils.group_contacts_id+"\",\"to_user_id\":\""+to_user_id+"\"}}";
        String bck_url = parameter(parms);
        return bck_url;
    }
    //Event delete
    public static String Event_delete( String token,String id) {
        // Event id as the only path segment after event_delete.
        String parms ="event_delete/"+id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    //Event checkin
    public static String Event_Checkin( String token,String event_id,String user_id) {
        // The path puts user_id before event_id even though the arguments come in the opposite
        // order. For event "3" and user "8" the result is checkin_events/8/3?token=...
        String parms ="checkin_events/"+user_id+"/"+event_id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    public static String Event_ticket_index_view( String token,String id) {
        // Same URL as Event_TicketIndex_call further down.
        String parms ="ticket_index/"+id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    public static String Event_ticket( String token,String id) {
        String parms ="event_ticket/"+id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    //Admin search
    public static String Search_event_list_data(String accesstoken, String id) {
        // Bypasses parameter and concatenates the base directly, giving the ".json?access_token="
        // form used by the older endpoints. For id "12" the result ends in
        // events/admin_search/12.json?access_token=...
        String msg_url = HOWDY_COMMON_URL + "events/admin_search/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }
    //Admin block user
    public static String Search_block_user(String accesstoken, String id) {
        // Same direct-concatenation shape as Search_event_list_data, with block_user as the action
        // segment.
        String msg_url = HOWDY_COMMON_URL + "events/block_user/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }
    //Admin delete event
    public static String Search_delete_event(String accesstoken, String id) {
        // Same shape again, with admin_delete as the action segment.
        String msg_url = HOWDY_COMMON_URL + "events/admin_delete/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }

    // Prefixes the common API base URL
    protected static String parameter(String parameter) {
        // Every token-query URL in this class passes through here. No separator is inserted and
        // nothing is encoded, so the argument must begin with the path and carry its own query.
        // For example, "users/login?token=t" becomes HOWDY_COMMON_URL immediately followed by that
        // text.
        String url = HOWDY_COMMON_URL + parameter;
        return url;
    }
    protected static String event_extra_parameter(String parameter,String subdomain_url) {
        // Inserts ".json?" itself, so the second argument must be a bare query such as
        // "access_token=abc" without a leading question mark. group_parameter below does exactly
        // the same.
        String url = HOWDY_COMMON_URL + parameter+".json?"+subdomain_url;
        return url;
    }
    protected static String group_parameter(String parameter,String subdomain_url) {
        // Identical body to event_extra_parameter. Only Group_Invite_contact_Remove uses it in the
        // code shown.
        String url = HOWDY_COMMON_URL + parameter+".json?"+subdomain_url;
        return url;
    }

    //My Event list data
    public static  String Event_MyEvent_list_data(String token) {
        // Unpaginated my-events list; Event_MyEvent_list_datapagenation adds mobilepage, and
        // MyEvent_listdata_subdomain adds subdomain and partner_id.
        String parms =  "myevents"+"?token=" + token;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Invite to list data
    public static String Event_invite_to_list_data(String token) {
        // Base list for invite_to; the paginated and subdomain variants further down extend this
        // same query.
        String parms =  "invite_to"+"?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    //Invite From Event By To list data
    public static  String Event_By_attend_accept_call(String token, String event_id, String invite_url,String event_status,String invite_ids) {
        // Four caller values become consecutive path segments after eventattend. Event "7",
        // invite_url "to", status "1" and ids "3,4" give eventattend/7/to/1/3,4?token=t, with the
        // ids text inserted exactly as given.
        String parms =   event_id + "/" + invite_url + "/" +event_status + "/" +invite_ids+ "?token=" + token;
        String msg_url = parameter("eventattend/"+parms);
        return msg_url;
    }
    //Ticket Index from Event By To list data
    public static  String Event_TicketIndex_call(String token, String event_id) {
        // Duplicates Event_ticket_index_view, differing only in argument names.
        String parms =   "ticket_index/"+event_id+ "?token=" + token;
        String msg_url = parameter(parms);
        return msg_url;
    }

    //Event checking data
    public static  String Event_Checkin_list_data(String token) {
        // Check-in list without paging; Event_Checkin_list_datapagenation adds mobilepage.
        String parms =  "eventscheckin"+"?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }
    //Event Tickets data
    public static  String Event_Tickets_list_data(String token) {
        // Purchased-events list in the token style. Its paginated counterpart,
        // Event_Tickets_list_datapagenation, uses the access_token style on a different path.
        String parms =  "purchase_event"+"?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }
    public static String Event_sales_report( String token,String id) {
        // The event id is the only path segment after sales_report.
        String parms ="sales_report/"+id+ "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    public static String Event_buy_tickets_pay( String token,String id) {
        String parms =  "eventpayment" + "?token=" + token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    //Explore
    public static String Event_expolre(String accesstoken, String pgno, String lat, String lang) {
        // Page number first, then a fixed 0, then latitude and longitude as path segments.
        // ("2","t","12.5","77.1") would be a mismatch, since the token comes first: call as
        // (token, "2", "12.5", "77.1") to get events/index/2/0/12.5/77.1.json?access_token=token.
        String msg_url =HOWDY_COMMON_URL + "events/index/"+pgno+"/0/"+lat+"/"+lang+".json?access_token="+accesstoken;
        return msg_url;
    }
    //Event report
    public static String Event_report(String accesstoken, String id) {
        // Same direct ".json?access_token=" construction as the admin URLs above.
        String msg_url =HOWDY_COMMON_URL + "events/report_admin/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }
    //Event IamIn/Not

    public static String Event_checking_view_call(String token, String event_id, String user_id) {
        // As in Event_Checkin, the user id precedes the event id in the path despite the argument
        // order.
        String parms =   "checkview_events/"+user_id+"/"+event_id+ "?token=" + token;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Event list data pagenation
    public static String Event_list_data_pagenation(String token,String pageno) {
        // Same query as Event_list_data plus mobilepage, so the fixed zero filters stay unchanged
        // when paging.
        String parms =  "exploreevents"+"?token=" + token + "&categoryid=0&latitude=0&longitude=0&mobilepage="+pageno;
        String event_url = parameter(parms);
        return event_url;
    }

    //Event Tickets pagenation queries
    public static  String Event_Tickets_list_datapagenation(String accesstoken,String pgno) {
        // Paging here uses a page parameter in the access_token style, not the mobilepage
        // parameter that most token-style lists use.
        String msg_url =HOWDY_COMMON_URL + "events/purchase_event.json?access_token="+accesstoken+"&page="+pgno;
        return msg_url;
    }

    //Event checkin data
    public static  String Event_Checkin_list_datapagenation(String token,String pgno) {

        // Paginated check-in list; only mobilepage is added to Event_Checkin_list_data's query.
        String parms =  "eventscheckin"+"?token=" + token + "&mobilepage="+pgno;
        String event_url = parameter(parms);
        return event_url;
    }

    //Explore Pagenation
    public static  String Event_expolrepagenation(String accesstoken,String pgno, String lat, String lang, String searchval) {
        // A slash separates the longitude from ".json", unlike in Event_expolre, and the last
        // argument fills page while pgno fills the first path segment. ("t","1","10","20","3")
        // gives events/index/1/0/10/20/.json?access_token=t&page=3.
        String msg_url =HOWDY_COMMON_URL + "events/index/"+pgno+"/0/"+lat+"/"+lang+"/.json?access_token="+accesstoken+"&page="+searchval;
        return msg_url;
    }

    //MyEvent list data Pagenation
    public static  String Event_MyEvent_list_datapagenation(String token,String pgno) {
        // Same query as Event_MyEvent_list_data with mobilepage appended.
        String parms =  "myevents"+"?token=" + token + "&mobilepage="+pgno;
        String msg_url = parameter(parms);
        return msg_url;
    }
//Invite to list data Pagenation
    public static String Event_invite_to_list_datapagenation(String token,String pgno) {
        // Same query as Event_invite_to_list_data with mobilepage appended.
        String parms =  "invite_to"+"?token=" + token + "&mobilepage="+pgno;
        String bck_url = parameter(parms);
        return bck_url;
    }

    public static String Verification_email(String accesstoken, String event_id) {
        // The event id fills the path segment just before .json.
        String msg_url =HOWDY_COMMON_URL + "events/paypal_verify/"+event_id+".json?access_token="+accesstoken;
        return msg_url;
    }

//email add group
    public static String Email_Verification(String token,String email) {
        // The email is appended directly to the last path segment with no separator or .json, and
        // the token follows as a query. An email containing + or & is inserted unencoded.
        String msg_url =  HOWDY_COMMON_URL + "group_contacts/paypal_email"+email+"?token=" + token;
        return msg_url;
    }

    //OTP verification


    public static String Otp_Verification(String accesstoken, String event_id) {
        // Same direct-concatenation form as Verification_email, with a different action segment.
        String msg_url =HOWDY_COMMON_URL + "events/paypal_emailupdate/"+event_id+".json?access_token="+accesstoken;
        return msg_url;
    }
    public static String User_exists_HomeServer(String user_email, String matrix_global_url) {
         // No token is sent. The email and home-server URL become path segments, so a server URL
         // containing slashes adds extra segments to the path.
         String msg_url =HOWDY_COMMON_URL + "users/user_exists_home_server/"+user_email+"/"+matrix_global_url+".json";
        return msg_url;
    }
    public static String paypal_ipn_call(String accesstoken, String status_id) {
        // status_id is joined onto the action segment with no slash: "5" gives
        // events/pay_verifyipn5.json. The next method builds the same URL without any id.
        String msg_url =HOWDY_COMMON_URL + "events/pay_verifyipn"+status_id+".json?access_token="+accesstoken;
        return msg_url;
    }
    public static String paypal_ipn_calll(String accesstoken) {
        String msg_url = HOWDY_COMMON_URL + "events/pay_verifyipn.json?access_token="+accesstoken;
        return msg_url;
    }

    public static String paypalldescription(String token) {
        // The settings record id is fixed in the code; shareapp uses another fixed id on the same
        // settings path.
        String parms =  "settings"+"/"+573+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Leave_Chat_Room_call(String accesstoken, String room_id) {
        // The room id goes into the path unencoded, so characters such as ! or : are sent as
        // given.
        String msg_url =HOWDY_COMMON_URL + "events/matrix_leave_room/"+room_id+".json?access_token="+accesstoken;
        return msg_url;
    }
    //Event Detail

    public static  String GroupEvent_Detail_add(String accesstoken) {
        // Add, edit and delete for group contacts share the "group_contacts/{action}" path with
        // ".json?access_token=" appended.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/add"+".json?access_token="+accesstoken;
        return msg_url;
    }
    public static  String GroupEvent_Detail_Edit(String accesstoken,String id) {
        String msg_url =HOWDY_COMMON_URL + "group_contacts/edit/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }
    public static  String GroupEvent_Detail_Delet(String accesstoken,String id) {
        String msg_url =HOWDY_COMMON_URL + "group_contacts/delete/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }

    //Event_Group list data

    public static String Event_Group_list_data(String access_token) {
        // Passes a ".json?access_token=" suffix through parameter, producing the same shape as the
        // direct-concatenation methods.
        String parms =  "group_contacts/index"+".json?access_token="+access_token;
        String bck_url = parameter(parms);
        return bck_url;
    }

    public static String Event_Group_list_datapagenation(String token,String pgno) {
        // The access_token style combined with mobilepage paging; the token argument fills
        // access_token.
        String parms =  "group_contacts/index"+".json?access_token=" + token + "&mobilepage="+pgno;
        String bck_url = parameter(parms);
        return bck_url;
    }
    //Group Event send
    public static  String Group_Event_Invite_call(String accesstoken) {
        // Group invitations use the access_token style; OneonOne_Invite_call below targets a
        // sibling action on the same controller.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/invite.json?access_token="+accesstoken;
        return msg_url;
    }


    //One to one SMS
    public static  String OneonOne_Invite_call(String accesstoken) {
        String msg_url =HOWDY_COMMON_URL + "group_contacts/onetooneSMS"+".json?access_token="+accesstoken;
        return msg_url;
    }

    //Group Invite Pagenarion
    public static  String Event_Group_Invited_list(String accesstoken, String event_id,String pgno) {
        // Despite its name, event_id fills the group id segment of view_paginate_group_members,
        // and pgno fills the page query.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/view_paginate_group_members/"+event_id+".json?access_token="+accesstoken+"&page="+pgno;
        return msg_url;
    }


    public static String Device_token_url(String accesstoken) {
        // Device registration in the access_token style. Get_Userdevice further down is the
        // token-style users_devicetoken endpoint.
        String msg_url =HOWDY_COMMON_URL + "events/device_token"+".json?access_token="+accesstoken;
        return msg_url ;

    }
    //DO Groups list
    public static String Do_Groups_index_call(String accesstoken,String e) {
        // The caller value e becomes the path segment before .json.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/groups_list/"+e+".json?access_token="+accesstoken;
        return msg_url;
    }
    public static String Total_room_id(String accesstoken,String e) {
        // Same shape as Do_Groups_index_call, on the events controller.
        String msg_url =HOWDY_COMMON_URL + "events/total_matrix_roomid/"+e+".json?access_token="+accesstoken;
        return msg_url;

    }
    public static String matrix(String acc,String count) {
        // Independent of every base constant: an absolute Matrix client-server sync request. count
        // fills since, full state is not requested, presence is set offline, and the long-poll
        // timeout is 1000 milliseconds. The access token travels in the query.
        String msg_url ="https://chat.matrixhost.example/_matrix/client/r0/sync?full_state=false&since="+count+"&set_presence=offline&timeout=1000&access_token="+acc+"";


        return msg_url;
    }

    //checkers


    public static  String checkersViewCall(String token,  String id,String common) {
     // Uses the token query form with no .json, unlike the checker delete and add URLs below,
     // which use ".json?access_token=".
     String msg_url = HOWDY_COMMON_URL + "user_checkers/index/"+id+""+"?token=" + token;
        return msg_url;
    }

    public static  String checkersDeleteCall(String accesstoken, String id) {
        // The checker id is the segment before .json.
        String msg_url =HOWDY_COMMON_URL + "user_checkers/delete/"+id+".json?access_token="+accesstoken;
        return msg_url;
    }

    public static  String checkersPostNumberCall(String accesstoken) {
        String msg_url =HOWDY_COMMON_URL + "user_checkers/add.json?access_token="+accesstoken;
        return msg_url;
    }

    public static String IS_GROUP_OR_NOT(String group_id, String AccessToken) {
        // Same path as groupViewUrl without the page parameter.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/view/"+group_id+".json?access_token="+AccessToken;
        return msg_url;

    }
    public static String LEAVE_ROOM_FOR_GROUPS(String AccesToken) {
        // Carries no group id; which group is affected must be sent another way, such as in a
        // request body.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/remove_from_group.json?access_token="+AccesToken;
        return msg_url;

    }

    public static String groupContactSearchURL(String AccessToken, String group_contact_id) {
        // group_contact_id is the segment before .json; any search text would have to be sent
        // separately.
        String search_url =HOWDY_COMMON_URL + "group_contacts/search_group_members/"+group_contact_id+".json?access_token="+AccessToken;
        return search_url;
    }

    public static String VIDEO_FORMATION_URL(String token, String video_url) {
        // video_url is inserted raw as the value of url. Any ? or & inside it is read as part of
        // the outer query unless the caller has encoded it.
        String searchurl=HOWDY_COMMON_URL + "load_video_url?token="+token+"&url="+video_url;
        return searchurl;
    }
    //Join Group depending up on Admin approve ?
    public static  String JoinPendingRooms(String accesstoken) {
        // Takes only the access token, so the rooms involved are chosen by the server.
        String msg_url =HOWDY_COMMON_URL + "users/join_pending_rooms.json?access_token="+accesstoken;
        return msg_url;
    }

    //Admin Group DOgroups list click

    public static  String groupViewUrl(String accesstoken,String e, String page) {
        // Same view path as IS_GROUP_OR_NOT, with page appended for paged member data.
        String msg_url =HOWDY_COMMON_URL + "group_contacts/view/"+e+".json?access_token="+accesstoken+"&page="+page;
        return msg_url;
    }
    // OFFLIne Ticket
    public static String OfflineTicket(String token) {
        // Token-only endpoint for offline payment.
        String parms =  "offline_payment?token=" + token ;
        String event_url = parameter(parms);
        return event_url;
    }
//    question_track_status

    public static String Question_track_status(String token) {
        // Pairs with Question_track_webviewURL, which builds a page URL rather than an API query.
        String parms =  "question_track_status"+"?token=" + token ;
        String event_url = parameter(parms);
        return event_url;
    }

    public static String Question_track_webviewURL(String token,String qusetionid,String b) {

        // The token is the last path segment, not a query parameter, and the base is added
        // directly instead of through parameter. ("t","9","x") gives HOWDY_COMMON_URL +
        // "question/9/x/t".
        String parms = "question"+"/"+qusetionid+"/"+b+"/"+ token;
        String event_url = HOWDY_COMMON_URL + parms;
        return event_url;

    }


    public static String Apply_discounts(String token,String id) {
        // The id is the only path segment after apply_discounts.
        String parms =  "apply_discounts"+"/"+id+"?token=" + token ;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Apply_PromoCode(String token) {
        String parms =  "apply_promo_code"+"?token=" + token ;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Apply_PromoCodenew(String token, String id, String  promo_code_id) {
        // With id "4" and promo_code_id "11", the path is eventspromo/4/11?token=...
        String parms = "eventspromo" +"/"+id+"/"+promo_code_id+ "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String apply_promo(String token, Double mTicketPrice, Double mAmount) {
        // The Double values are stringified by concatenation, so 250.0 and 225.5 give
        // applypromo/250.0/225.5?token=...; a null Double becomes "null".
        String parms = "applypromo" +"/"+mTicketPrice+"/"+mAmount+ "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    /* COnver IN TO USD*/
    public static String covert_inr_usd(String acc, String amount,String currency) {

        // Amount and currency are joined with no separator: "100" and "INR" give
        // events/convertCurrency/100INR.json?access_token=...
        String msg_url =HOWDY_COMMON_URL + "events/convertCurrency/"+amount+currency+".json?access_token="+acc;
        return msg_url;
    }
    ///event search
    public static String Event_Search_expolre(String token, String search_text) {
        // First of three Event_Search_expolre overloads, chosen by argument count. This
        // two-argument form sends only the search text.
        String msg_url = "exploreevents?token=" + token + "&searchevent="+search_text;
        String event_url = parameter(msg_url);
        return event_url;
    }

    public static String Event_Search_expolre(String accesstoken, String pgno, String lat, String lang) {
        // The four-argument overload uses the web_index action with a fixed 0 before the page
        // number, the reverse of the 0 placement in Event_expolre.
        String msg_url =HOWDY_COMMON_URL + "events/web_index/0/"+pgno+"/"+lat+"/"+lang+".json?access_token="+accesstoken;
        return msg_url;
    }



    public static String Event_Search_expolre(String token, String categryid, String lat, String lang, String value) {
        // The five-argument overload sends the category, latitude and longitude twice: as flat
        // query parameters and again inside a raw JSON search object. searchevent is fixed at 0.
        String msg_url = "exploreevents?token=" + token + "&categoryid=" + categryid + "&latitude=" + lat + "&longitude=" + lang + "&searchevent=0" + "&search={\"categories\":" + categryid + ",\"latitude\":" + lat + ",\"longitude\":" + lang + "}";
        String event_url = parameter(msg_url);
        return event_url;
    }

    public static  String Groups_List_Explore(String token,String user_id) {
        // The filter takes active, undeleted entries with is_group 1 and group_type 1, excludes
        // privacy_id 3, and includes invites addressed to user_id. It returns 20 rows newest first
        // from offset 0. user_id is unquoted, so it must be numeric.
        String url = "group_contacts?token="+token+"&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\"" +
                ",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }
    public static  String Group_list_data_pagenation_explore(String token,String user_id,String id) {
        // The same filter as Groups_List_Explore, with id as the skip value. The value is inserted
        // as given, so the caller decides what it counts.
        String parms =  "group_contacts"+"?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\"" +
                ",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+id+"}";
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String Groups_List_my(String token,String user_id){
        // Queries from the invite side: approved and joined invites for user_id whose
        // group_contact matches group_type 1 through whereHas. Here the approval flags are quoted
        // strings, not numbers.
        String url = "group_contact_invites?token="+token+
                "&filter={\"where\":{\"to_user_id\":"+user_id+",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":1," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}"
                ;
        String group_url = parameter(url);
        return group_url;
    }
    public static  String Groups_List_data_pagenation_my(String token){
        // Only the token is sent, with no filter, unlike the first page from Groups_List_my.
        String parms =  "group_contact_invites"+"?token=" + token ;
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String Invited_Groups(String token, String email_id, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "preference", Context.MODE_PRIVATE);
        // Side effect: overwrites the shared CommonUtils.email with the stored "email" preference,
        // or with an empty string when the key is absent. Other methods that read that field then
        // see the new value. context must not be null.
        CommonUtils.email = prefs.getString("email", "");
        // The filter ORs two conditions: to_user equals email_id, or email equals the stored
        // preference. Both values are quoted and unescaped, so a quote character inside either
        // breaks the JSON.
        String url = "group_invites?token="+token+"&filter={\"where\":{\"OR\":{\"to_user\":\""+email_id+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":1," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }
    public static  String Groups_List_data_pagenation_Invited_Groups(String token,String email_id,String limit,Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                "preference", Context.MODE_PRIVATE);
        // Refreshes CommonUtils.email the same way as Invited_Groups before building the paged
        // filter.
        CommonUtils.email = prefs.getString("email", "");

        // Identical filter to Invited_Groups except that skip takes the limit argument.
        String parms =  "group_invites"+"?token=" + token + "&filter={\"where\":{\"OR\":{\"to_user\":\""+email_id+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":1," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+limit+"}";
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Invite_group(String token,String id) {
        // Same string as Paid_groups and Edit_groups further down.
        String parms =  "group_contacts/"+id+"?token=" + token ;
        String group_url = parameter(parms);
        return group_url;

    }
    public static  String myAdminGroups(String token) {
        String parms =  "me/group_contacts?token=" + token ;
        String group_url = parameter(parms);
        return group_url;

    }
    //Paginations calls
    public static  String myAdminGroups_pagination(String token) {
        // Returns exactly the same URL as myAdminGroups; no paging value is added.
        String parms =  "me/group_contacts?token=" + token ;
        String group_url = parameter(parms);
        return group_url;


    }
    public static  String GET_GROUP_PUBLISH(String token,String id) {
        // Adds group_contact_invites as include "5" compared with Group_View_list_data, which
        // shifts category and sub_category to keys 6 and 7.
        String parms = "group_contacts/" + id + "?token=" + token + "&filter={\"include\":{\"0\":\"group_contact_customs\",\"1\":\"group_contact_memberships\"," +
                "\"2\":\"group_contact_combos\",\"3\":\"attachment\",\"4\":\"user\"," +
                "\"5\":\"group_contact_invites\"," +
                "\"user\":{\"0\":\"user_avatar\",\"1\":\"user_profiles\"},\"6\":\"category\"," +
                "\"7\":\"sub_category\"}}";
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String myAdminteam_pagination(String token, String limit){
        // Admin-owned group_type 2 entries, 20 per request, with limit as the skip offset.
        // myAdminteam below is the skip 0 version.
        String parms =  "me/group_contacts?token=" + token+"&filter={\"where\":{\"is_group\":1,\"group_type\":2,\"is_deleted\":0}," +
                "\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+limit+"}" ;
        String group_url = parameter(parms);
        return group_url;

    }
    //Explore-Classes
    public static  String class_List_Explore(String token,String user_id) {
        // Same filter as Groups_List_Explore except group_type 3.
        String url = "group_contacts?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":3,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\"" +
                ",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + user_id + "}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);

        return group_url;
    }
    //Explore-Teams
    public static  String team_List_Explore(String token,String user_id) {
        // Same filter as Groups_List_Explore except group_type 2.
        String url = "group_contacts?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0},\"include\":{\"0\":\"category\",\"1\":\"sub_category\"" +
                ",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":" + user_id + "}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }

    public static  String class_list_data_pagenation_explore(String token, String user_id, String page_id) {
        // Paged form of class_List_Explore; page_id fills skip.
        String parms =  "group_contacts"+"?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":3,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +
                "\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":" +
                "\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}},\"order\":" +
                "\"id desc\",\"limit\":\"20\",\"skip\":"+page_id+"}";
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String team_list_data_pagenation_explore(String token,String user_id,String page_id) {
        // Paged form of team_List_Explore; page_id fills skip.
        String parms =  "group_contacts"+"?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,\"is_deleted\":0}," +
                "\"include\":{\"0\":\"category\",\"1\":\"sub_category\",\"2\":" +
                "\"attachment\",\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}},\"order\":" +
                "\"id desc\",\"limit\":\"20\",\"skip\":"+page_id+"}";
        String group_url = parameter(parms);
        return group_url;
    }


    //Groups My Classes
    public static  String class_List_my(String token, String user_id){
        // Same invite-side query as Groups_List_my, with the whereHas group_type set to 3.
        String url = "group_contact_invites?token="+token+
                "&filter={\"where\":{\"to_user_id\":"+user_id+",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":3," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}"
                ;
        String group_url = parameter(url);
        return group_url;
    }

    //Groups My teams
    public static  String team_List_my(String token, String user_id){
        // Same invite-side query as Groups_List_my, with the whereHas group_type set to 2.
        String url = "group_contact_invites?token="+token+
                "&filter={\"where\":{\"to_user_id\":"+user_id+",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":2," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}"
                ;
        String group_url = parameter(url);
        return group_url;
    }

    public static  String class_List_data_pagenation_my( String token,String user_id,String page_id){
        // Paged form of class_List_my; page_id becomes skip.
        String parms =  "group_contact_invites"+"?token=" + token+
                "&filter={\"where\":{\"to_user_id\":"+user_id+",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":3," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+page_id+"}"
                ;

        String group_url = parameter(parms);
        return group_url;
    }
    public static  String team_List_data_pagenation_my( String token,String user_id,String page_id){
        // Paged form of team_List_my; page_id becomes skip.
        String parms =  "group_contact_invites"+"?token=" + token+
                "&filter={\"where\":{\"to_user_id\":"+user_id+",\"is_approved\":\"1\",\"is_joined\":\"1\"}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":2," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+page_id+"}"
                ;

        String group_url = parameter(parms);
        return group_url;
    }
    public static  String class_Invited_Groups(String token,String user_id) {
        // Reads CommonUtils.userName and CommonUtils.email at call time instead of its arguments,
        // and does not reload the email from preferences as Invited_Groups does. Results depend on
        // those fields having been set earlier.
        String url = "group_invites?token="+token+"&filter={\"where\":{\"OR\":{\"to_user\":\""+CommonUtils.userName+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":3," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }
    public static  String team_Invited_Groups(String token,String user_id) {
        // Same as class_Invited_Groups with group_type 2 in the whereHas clause.
        String url = "group_invites?token="+token+"&filter={\"where\":{\"OR\":{\"to_user\":\""+CommonUtils.userName+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":2," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }

    public static  String class_List_data_pagenation_Invited_Groups(String token,String email_id,String limit) {
        // Unlike class_Invited_Groups, to_user comes from email_id, while the email condition
        // still reads CommonUtils.email as it currently stands.
        String parms =  "group_invites"+"?token=" + token + "&filter={\"where\":{\"OR\":{\"to_user\":\""+email_id+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":3," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+limit+"}";
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String team_List_data_pagenation_Invited_Groups(String token,String email_id,String limit) {
        // group_type 2 version of class_List_data_pagenation_Invited_Groups.
        String parms =  "group_invites"+"?token=" + token + "&filter={\"where\":{\"OR\":{\"to_user\":\""+email_id+"\",\"email\":\""+CommonUtils.email+"\"}}," +
                "\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\"," +
                "\"3\":\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":2," +
                "\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+limit+"}";
        String group_url = parameter(parms);
        return group_url;
    }
    //Edit Classes

    public static  String myAdminclass(String token) {
        // Admin-owned entries under me/group_contacts with group_type 3. Unlike the explore
        // filters, there is no is_active or privacy condition.
        String parms =  "me/group_contacts?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":3,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\"" +
                ":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}" ;
        String group_url = parameter(parms);
        return group_url;

    }
    public static  String myAdminteam(String token) {
        // group_type 2 version of myAdminclass.
        String parms =  "me/group_contacts?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":2,\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\"" +
                ":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}" ;
        String group_url = parameter(parms);
        return group_url;

    }
    public static  String myAdminclass_pagination( String token,String limit) {
        // Paged myAdminclass; limit fills skip, and the page size stays 20.
        String parms =  "me/group_contacts?token=" + token + "&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":3,\"is_deleted\":0},\"include\":{\"0\":\"user\"," +
                "\"1\":\"category\",\"2\":\"sub_category\",\"3\":\"attachment\"},\"order\":\"id desc\"," +
                "\"limit\":\"20\",\"skip\":"+limit+"}" ;
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Paid_groups(String token,String id) {
        // Builds the same URL as Edit_groups and Invite_group.
        String parms = "group_contacts/" + id + "?token="+token;
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Paid_group_category_delete(String token,String id) {
        // Membership records are addressed by their own id under group_contact_memberships.
        String parms = "group_contact_memberships/" + id + "?token="+token;
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Edit_groups(String token,String id) {
        String parms = "group_contacts/" + id + "?token="+token;
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String GET_Cate_INFO(String token) {
        // Identical to GET_Cate_INFOe further down.
        String parms = "categorie/all"+"?token=" + token;
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Get_Sub_Cat(String id,String accessToken) {
        // Uses the subcategories path. Get_Sub_Cate further down uses submcategories with the same
        // arguments, so the two are not interchangeable.
        String parms = "subcategories/"+ id + "?token="+accessToken;
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Paid_group_currency(String token) {
        // This filter is already percent-encoded, unlike the raw JSON filters elsewhere, so
        // encoding it again would change it.
        String parms = "currencies"+"?token=" + token + "&filter=%7B%22order%22:%22id%20desc%22,%22limit%22:%2250%22,%22skip%22:%220%22%7D";
        String group_url = parameter(parms);
        return group_url;
    }
    public static  String Create_Group(String token) {
        String parms = "group_contacts"+"?token=" + token;
        String group_url = parameter(parms);
        return group_url;
    }


    public static String apicommentsview(String feedId,String accessToken) {
        // With feedId "5", the path is statusupdate/view/5/all. getStatusUpdateView and
        // getapiviewstatusupdate add paging filters to this same path.
        String parms = "statusupdate/view" + "/" + feedId + "/all"+ "?token=" + accessToken;
        String apiurl = parameter(parms);
        return apiurl;

    }
    public static String apicommentsend(String accessToken) {
        String parms =  "statuspostcomment" + "?token=" + accessToken;
        String apiurl = parameter(parms);
        return apiurl;
    }


    public static String apicommentUpdatesend(String accessToken,String feedId,int messagecount) {
        // Returns 10 comments ordered by modified descending. messagecount is quoted, so the skip
        // value is a JSON string such as "20", not a number.
        String parms =  "statuscomment"+"/" + feedId + "?token=" + accessToken+"&filter={\"order\":\"modified desc\",\"limit\":\"10\",\"skip\":\""+messagecount+"\"}";

        String apiurl = parameter(parms);
        return apiurl;
    }
    public static String getStatusUpdatelistview(String accessToken) {
        // Fixed path segments 0 and all; getEventsFeedslist further down lets the caller choose
        // both.
        String parms =  "statusupdate/all/0/all" + "?token=" + accessToken;
        String apiurl = parameter(parms);
        return apiurl;
    }
    public static String getStatusUpdateView(String accessToken,String id) {
        // Limits the view to 3 entries newest first; getapiviewstatusupdate asks for 20.
        String parms =  "statusupdate/view" + "/" + id + "/all"+ "?token=" + accessToken+"&filter={\"order\":\"id desc\",\"limit\":\"3\",\"skip\":\"0\"}";
        String apiurl = parameter(parms);
        return apiurl;
    }

    public static String apilike(String access_token, String feedId) {
        String parms =  "statusupdatelike/" + feedId + "?token=" + access_token;
        String apiurl = parameter(parms);
        return apiurl;
    }
    public static  String deletevideourl(String token,String video) {

        // The video value is inserted raw as img, so the caller must encode it if it contains
        // query characters.
        String bck_url="statusimage"+"?token="+token+"&img="+video;
        String  url = parameter(bck_url);
        return url;
    }
    public static  String Get_Sub_Cate(String id,String accessToken) {
        String parms = "submcategories/"+ id + "?token="+accessToken;
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String GET_Cate_INFOe(String token) {
        String parms = "categorie/all"+"?token=" + token;
        String group_url = parameter(parms);
        return group_url;
    }

    public static String status_updateuserurl(String token){

        // Filters active users of user_type_id 2, up to 1000 newest first. group_type=allgroups is
        // a separate query parameter outside the JSON, and the space inside the filter is sent
        // unencoded.
        String url ="users"+"?token=" + token+"&filter={\"where\":{\"user_type_id\":\"2\",\"is_active\":\"1\"}," +
                " \"order\":\"id desc\",\"limit\":\"1000\",\"skip\":\"0\"}&group_type=allgroups";
        String url_url = parameter(url);
        return url_url;


    }
    public static String status_eventsownurl(String token){

        // Requests up to 10000 events with empty search fields and type "own";
        // status_eventspasturl differs only in type "past".
        String url ="searchevents/all"+"?token=" + token+"&filter={\"limit\":\"10000\",\"skip\":\"0\"}&search={\"search\":\"\",\"latitude\":\"\",\"longitude\":\"\",\"categories\":\"\",\"address\":\"\",\"type\":\"own\",\"category\":0}";
        String url_url = parameter(url);
        return url_url;


    }
    public static String status_eventspasturl(String token){

        String url ="searchevents/all"+"?token=" + token+"&filter={\"limit\":\"10000\",\"skip\":\"0\"}&search={\"search\":\"\",\"latitude\":\"\",\"longitude\":\"\",\"categories\":\"\",\"address\":\"\",\"type\":\"past\",\"category\":0}";
        String url_url = parameter(url);
        return url_url;


    }

    public static String status_groupmecontact(String token,int contact){

        // The int contact fills group_type, so 2 selects the same records as myAdminteam. The
        // limit is 2000 instead of 20.
        String url ="me/group_contacts"+"?token=" + token+"&filter={\"where\":{\"is_group\":1,\"group_type\":"+contact+",\"is_deleted\":0},\"include\":{\"0\":\"user\",\"1\":\"category\",\"2\":" +
                "\"sub_category\",\"3\":\"attachment\"},\"order\":\"id desc\",\"limit\":\"2000\",\"skip\":0}";
        String url_url = parameter(url);
        return url_url;

    }
    public static String status_groupmecontactinvite(String token,int id,int contact){
        // Both int arguments are inserted unquoted: id as to_user_id and contact as the whereHas
        // group_type.
        String url="group_contact_invites"+"?token=" + token+"&filter={\"where\":{\"to_user_id\":"+id+",\"is_approved\":\"1\",\"is_joined\":\"1\"},\"include\":{\"1\":\"group_contact.category\",\"2\":\"group_contact.sub_category\",\"3\":" +
                "\"group_contact.attachment\",\"group_contact\":{\"whereHas\":{\"group_type\":"+contact+",\"is_deleted\":0,\"is_group\":1,\"is_active\":1}}},\"order\":\"id desc\",\"limit\":\"2000\",\"skip\":0}";

        String url_url = parameter(url);
        return url_url;

    }



    public static String attachmentviamobile(String token) {
        String parms =  "attachmentviamobile"+"?token=" + token ;
        String group_url = parameter(parms);
        return group_url;
    }

    public static  String STATUS_UPDATEedit(String token){
        // Identical to STATUS_UPDATE below; the two differ only by name.
        String bck_url = "statusupdate"+"?token="+token ;
        String url = parameter(bck_url);
        return url;
    }

    public static  String STATUS_UPDATE(String token){
        String bck_url = "statusupdate"+"?token="+token ;
        String url = parameter(bck_url);
        return url;
    }
    public static   String DELETE_FEED(String token, String fedID){
        // Addresses one feed by id under statusupdate.
        String parms = "statusupdate"+"/"+fedID+"?token="+token;
        String url = parameter(parms);
        return url;
    }

    public static String getapiviewstatusupdate(String acesstoken,String Statusupdate_id) {
        // Same path as apicommentsview with a filter of 20 entries newest first.
        String parms =  "statusupdate/view" + "/" + Statusupdate_id + "/all"+ "?token=" + acesstoken+"&filter={\"order\":\"id desc\",\"limit\":\"20\",\"skip\":\"0\"}";
        String apiurl = parameter(parms);
        return apiurl;
    }


    //NotificationCount

    public static String group_contact_invites(String token,String id) {
        // Returns at most one approved and joined invite for the group, with profiles included for
        // both group_user and group_other_user.
        String parms = "group_contact_invites?token=" + token + "&filter={\"where\":{\"group_contact_id\":" + id + ",\"is_approved\":1,\"is_joined\":1}," +
                "\"include\":{\"group_user\":{\"0\":\"user_profiles\"},\"group_other_user\":{\"0\":\"user_profiles\"}},\"order\":\"id desc\",\"limit\":\"1\",\"skip\":\"0\"}";

        String event_url = parameter(parms);
        return event_url;
    }

    public static String Get_preregister(String token) {
        String userurl = "preregister"+"?token="+token;
        String bck_url = parameter(userurl);
        return bck_url;
    }

    public static String Get_Userdevice(String token) {
        String userurl = "users_devicetoken"+"?token="+token;
        String bck_url = parameter(userurl);
        return bck_url;
    }
    public static String shareapp(String token) {

        // Another fixed settings record id on the same path as paypalldescription.
        String REGISTER_URL = "settings/548?token="+token;
        String registerURL = parameter(REGISTER_URL);
        return registerURL;

    }

    public static String resend_otp_msg(String token) {

        // Same URL as HOWDY_OTP_LOGIN_URL1.
        String REGISTER_URL = "users/login?token="+token;
        String registerURL = parameter(REGISTER_URL);
        return registerURL;

    }

    public static String valid_user_checkgroup(String token,String a,String b){
        // a and b become two path segments after checkgroup in the given order.
        String url = "checkgroup/" + a + "/" + b + "?token=" + token;
        return parameter(url);
    }


    public static String subdomain_gettoken(String token) {

        // CommonUtils.partner_id is read at call time and becomes a path segment; if unset, its
        // string form, for example "null", is sent.
        String REGISTER_URL ="partnerid"+"/"+CommonUtils.partner_id+"?token="+token;
        String registerURL = parameter(REGISTER_URL);
        return registerURL;

    }
    //subdomain
    //Event list data
    public static String Event_list_data_subdomain(String token, String subdomain,String partnerid) {
        // Subdomain form of Event_list_data. It also fixes searchevent at 0 and appends subdomain
        // and partner_id, both unencoded.
        String parms = "exploreevents?token=" + token + "&categoryid=0&latitude=0&longitude=0&searchevent=0&subdomain=" + subdomain + "&partner_id=" + partnerid;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String Eventlist_data_pagenation_subdomain(String token,String subdomain,String partnerId,String page_number_increment) {
        // Adds mobilepage before the subdomain parameters; the parameter order does not change
        // their meaning in a query string.
        String parms =  "exploreevents"+"?token=" + token + "&categoryid=0&latitude=0&longitude=0&mobilepage="+page_number_increment+"&searchevent=0&subdomain="+subdomain+"&partner_id="+partnerId;
        String event_url = parameter(parms);
        return event_url;
    }
    //My Event list data
    public static  String MyEvent_listdata_subdomain(String token,String subdomain,String partnerId) {
        // Subdomain form of Event_MyEvent_list_data.
        String parms =  "myevents"+"?token=" + token+"&subdomain="+subdomain+"&partner_id="+partnerId;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //MyEvent list data Pagenation
    public static  String MyEvent_list_datapagenation_subdomain(String token,String pgno,String subdomain,String partnerId) {
        String parms =  "myevents"+"?token=" + token + "&mobilepage="+pgno+"&subdomain="+subdomain+"&partner_id="+partnerId;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Invite list data
    public static  String Eventinvite_listdata_subdomain(String token,String subdomain,String partnerId) {
        // Subdomain form of Event_invite_to_list_data.
        String parms =  "invite_to"+"?token=" + token+"&subdomain="+subdomain+"&partner_id="+partnerId;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Invite list data Pagenation
    public static  String Eventinvitelist_datapagenation_subdomain(String token,String pgno,String subdomain,String partnerId) {
        String parms =  "invite_to"+"?token=" + token + "&mobilepage="+pgno+"&subdomain="+subdomain+"&partner_id="+partnerId;
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Explore groups list data
    public static  String Groups_List_Explore_subdomain(String token,String user_id,String ownerid,String partnerId) {
        // Adds an OR condition matching either the owner user_id or the partner_id, and includes
        // user_profiles and user_avatar. The paged variant below omits those two includes.
        String url = "group_contacts?token="+token+"&filter={\"where\":{\"is_group\":1,"+
                "\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1,"+
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":\"category\","+
                "\"1\":\"sub_category\",\"2\":\"attachment\",\"3\":\"user_profiles\","+
                "\"4\":\"user_avatar\",\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url= parameter(url);

        return group_url;

    }
    //Explore groups Pagenation
    public static  String Grouplist_datapagenation_explore(String token,String user_id,String ownerid,String partnerId,String id) {

        // Same where clause as Groups_List_Explore_subdomain, with id as skip. Pages after the
        // first therefore lack user_profiles and user_avatar.
        String parms =  "group_contacts"+"?token="+token+"&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":1,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":" +
                "\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":" +
                "{\"to_user_id\":"+user_id+"}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+id+"}";
        String msg_url = parameter(parms);
        return msg_url;
    }

    //Explore Classes List data
    public static  String class_List_Explore_subdomain(String token, String user_id,String ownerid,String partnerId) {
        // group_type 3 version of the subdomain explore filter, without the profile and avatar
        // includes.
        String url = "group_contacts?token="+token+"&filter={\"where\":{\"is_group\":1,"+
                "\"group_type\":3,\"privacy_id\":{\"neq\":3},\"is_active\":1,"+
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":\"category\","+
                "\"1\":\"sub_category\",\"2\":\"attachment\","+
                "\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url = parameter(url);
        return group_url;
    }
    //Explore Teams List data
    public static  String team_List_Explore_subdomain(String token,String user_id,String ownerid, String partnerId) {
        // group_type 2 version of the subdomain explore filter.
        String url = "group_contacts?token="+token+"&filter={\"where\":{\"is_group\":1,"+
                "\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1,"+
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":\"category\","+
                "\"1\":\"sub_category\",\"2\":\"attachment\","+
                "\"group_contact_invites\":{\"where\":{\"to_user_id\":"+user_id+"}}}," +
                "\"order\":\"id desc\",\"limit\":\"20\",\"skip\":0}";
        String group_url= parameter(url);
        return group_url;
    }

    //Classes list data Pagenation
    public static  String classlist_data_pagenation_explore(String token,String user_id,String ownerid,String partnerId,String id) {

        // Paged class_List_Explore_subdomain; id fills skip.
        String url = "group_contacts?token="+token+"&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":3,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":" +
                "\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":" +
                "{\"to_user_id\":"+user_id+"}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+id+"}";
        String group_url = parameter(url);
        return group_url;
    }

    //Teams list data Pagenation
    public static  String teamlist_data_pagenation_explore(String token,String user_id,String ownerid,String partnerId,String id) {

        // Paged team_List_Explore_subdomain; id fills skip.
        String parms =  "group_contacts"+"?token="+token+"&filter={\"where\":{\"is_group\":1," +
                "\"group_type\":2,\"privacy_id\":{\"neq\":3},\"is_active\":1," +
                "\"is_deleted\":0,\"OR\":{\"user_id\":"+ownerid+",\"partner_id\":"+partnerId+"}},\"include\":{\"0\":" +
                "\"category\",\"1\":\"sub_category\",\"2\":\"attachment\",\"group_contact_invites\":{\"where\":" +
                "{\"to_user_id\":"+user_id+"}}},\"order\":\"id desc\",\"limit\":\"20\",\"skip\":"+id+"}";
        String msg_url = parameter(parms);
        return msg_url;
    }
    //Event Search list data
    public static  String Event_Search_expolre_subdomain(String token, String search_text,String subdomain,String partnerId) {
        // Four-argument overload, selected by argument count, that sends the search text with
        // subdomain and partner.
        String msg_url = "exploreevents?token=" + token + "&searchevent="+search_text+"&subdomain="+subdomain+"&partner_id="+partnerId;
        String event_url = parameter(msg_url);
        return event_url;
    }
    public static String Event_Search_expolre_subdomain(String token, String categryid, String lat,String lang,String search,String subdomain,String partnerid) {
        // Seven-argument overload: like the five-argument Event_Search_expolre, but with subdomain
        // and partner_id added before the JSON search object.
        String msg_url = "exploreevents?token=" + token+ "&categoryid="+categryid +"&latitude="+lat+"&longitude="+lang+"&searchevent=0&subdomain="+subdomain+"&partner_id="+partnerid+"&search={\"categories\":"+categryid+",\"latitude\":"+lat+",\"longitude\":"+lang+"}";
        String event_url = parameter(msg_url);
        return event_url;
    }

    public static String SubCategoryData(String access_token) {
        String parms =  "getsubcategories/all" + "?token=" + access_token;
        String apiurl = parameter(parms);
        return apiurl;
    }

    public static  String profileviewdata(String user_id,String accessToken) {
        String parms = "users/" + user_id + "?token=" + accessToken;
        String profile_url = parameter(parms);
        return profile_url;

    }
    public static  String pushRequest(String user_id,String accessToken) {
        // Same URL as get_livenoification_id further down; the user id fills the segment before
        // add.
        String parms = "postmessenger/" + user_id + "/add?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
public static  String LocationUpdateApi(String token) {
    // Token-only location update endpoint.
    String parms = "users_location?token=" + token;
    String group_url = parameter(parms);
    return group_url;
}
    //notificationapi
    public static  String notificationload(String a,String b, String c,String accessToken){
        // a, b and c become three consecutive path segments after notificationload in argument
        // order.
        String parms = "notificationload/" +a +"/"+ b+"/"+ c+"?token=" + accessToken;
        String event_url = parameter(parms);
        return event_url;
    }

    public static String group_TicketIndex_call(String token, String event_id) {
        // Builds exactly the string of Group_View_list_data, with event_id as the group id.
        String parms = "group_contacts/" + event_id + "?token="+token+"&filter={\"include\":{\"0\":\"group_contact_customs\",\"1\":\"group_contact_memberships\",\"2\":\"group_contact_combos\",\"3\":\"attachment\",\"4\":\"user\",\"user\":{\"0\" : \"user_avatar\",\"1\" : \"user_profiles\"},\"5\":\"category\",\"6\":\"sub_category\"}}";
        String msg_url = parameter(parms);
        return msg_url;
    }

    public static  String group_pay(String accessToken){
        String parms = "group_contact_invites" +"?token=" + accessToken;
        String event_url = parameter(parms);
        return event_url;

    }

    public static String getTubeVideolist(String access_token) {
        // Token-only album video list.
        String parms =  "album/videos" + "?token=" + access_token;
        String apiurl = parameter(parms);
        return apiurl;


    }

    //Live Notification
    public static String get_livenoification_id( String e,String acc) {
        String parms =  "postmessenger/" + e + "/add?token=" + acc;
        String msg_url = parameter(parms);
        return msg_url;
    }

    public static String get_livenoification_idp( String e,String acc) {
        // Inserts CommonUtils.partner_id, as it stands at call time, between e and add, so "4"
        // with partner "2" gives postmessenger/4/2/add.
        String parms =  "postmessenger/"+e+"/"+CommonUtils.partner_id+"/add?token="+acc;
        String msg_url = parameter(parms);
        return msg_url;

    }

    public static  String getEventsFeedslist(String e,String f, String access_token) {
        // e and f fill the two segments that getStatusUpdatelistview fixes at 0 and all.
        String parms =  "statusupdate/all/" +e+"/"+ f+ "?token=" + access_token;
        String apiurl = parameter(parms);
        return apiurl;

    }
    //Sync

    public static String badgeCount(String token, String user){
        // Starts from sync_COMMON_URL, not the API base, so it follows any reassignment of that
        // field. The user value fills the badges segment.
        String url = "sync/badges/"+user+"?token="+token;
        return sync_COMMON_URL+url;
    }
    public static String Feeds_like_url(String ids, String token) {
        // The ids text forms one path segment, so "4,5" gives sync/feedslikes/4,5?token=...
        String parms=sync_COMMON_URL+"sync/feedslikes";
        String url = parms+"/"+ids+"?token="+token;
        return url;
    }

    public static String Feeds_comment_url(String ids, String token) {
        // Same construction as Feeds_like_url on the feedscomments path.
        String parms=sync_COMMON_URL+"sync/feedscomments";
        String url = parms+"/"+ids+"?token="+token;
        return url;
    }

    public static String Badge_count(String token) {
        // Uses CommonUtils.partner_id where badgeCount uses a caller-supplied user value.
        String parms = sync_COMMON_URL + "sync/badges/" + CommonUtils.partner_id + "?token=" + token;
        return parms;
    }



    public static  String badgeUpdateApi(String group_coat_id, String time_period_filter, int notifications,String token) {
        String parms1=sync_COMMON_URL+"sync/";
        // The path order differs from the argument order. ("12","day",3,"t") gives sync_COMMON_URL
        // + "sync/day/12/3?token=t", with the time period before the group id.
        String url = parms1+time_period_filter+"/"+ group_coat_id+"/"+notifications+"?token="+token;
        return url;
    }
    //contactcoach



    public static  String sendcontactcoachoption(String accessToken) {
        // Identical to sendcontactcoach below.
        String parms =  "contactcoach" + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
    public static  String sendcontactcoach(String accessToken) {
        String parms =  "contactcoach" + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }


    public static  String getcoachesupdatelistview(String accessToken) {
        // Same URL as getplayerslistview further down.
        String parms =  "coaches/sports" + "/0"+"?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static  String categorysubcategorysearch( String categoryid,String subcategoryid, String accessToken) {
        // Category and subcategory fill consecutive path segments; categorysubcategorysearchp
        // further down adds the partner id after them.
        String parms =  "coaches" + "/" +categoryid +"/"+subcategoryid+  "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String getsocialupdatelistview(String accessToken) {
        String parms =  "socials" +  "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
    public static String follow(String userid, String accessToken) {
        // A slash precedes the query ("follow/?token="); unfollow below uses the same form.
        String parms =  "userfollowers" +"/"+userid+  "/follow/?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String unfollow(String userid, String accessToken) {
        String parms =  "userfollowers" +"/"+userid+  "/unfollow/?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String getvcard(String userid, String accessToken) {
        // Same URL as downloadvcard, which takes the token first.
        String parms =  "vcard" +"/"+userid+  "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static  String getsocialuserfriendacceptoptions(String accessToken, String userid) {
        // This and the next three methods all return user_friends/{userid}?token=..., so they
        // differ only in name.
        String parms =  "user_friends" + "/" + userid + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
    public static  String getsocialuserfriendacceptput(String accessToken, String userid
    ) {
        String parms =  "user_friends" + "/" + userid +  "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static  String getsocialuserfriendrejectoptions(String accessToken, String userid) {
        String parms =  "user_friends" + "/" + userid + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
    public static  String getsocialuserfriendrejectput(String accessToken, String userid
    ) {
        String parms =  "user_friends" + "/" + userid +  "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }


    public static String downloadvcard(String accessToken, String userid
    ) {
        // Same URL as getvcard, but with the token passed first.
        String parms =  "vcard" + "/" + userid + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String getuser_friendsoptions(String accessToken) {
        // Identical to getuser_friendspost below.
        String parms =  "user_friends" + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String getuser_friendspost(String accessToken) {
        String parms =  "user_friends" + "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static  String socialcallsync(String accesstoken) {
        // Token-only endpoint on the backendsocials path.
        String parms =  "backendsocials" + "?token=" + accesstoken;
        String server_url = parameter(parms);
        return server_url;

    }
    public static  String Event_payment_list_data(String token, String event_id) {
        // Targets the events resource by id with the token as a query.
        String parms =  "events" +  "/" + event_id + "?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String Event_calculation (String token, String a, String b, String c,String d,String e) {
        // The token is the first path segment rather than a query parameter, followed by a through
        // e. ("t","1","2","3","4","5") gives calc/t/1/2/3/4/5.
        String parms =  "calc" +   "/" + token+"/"+ a +  "/" + b +  "/" + c +  "/"+d+  "/"+e;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String feedItemListCall(String accessToken, String user_id) {
        String parms =  "mydetails" +  "/" + user_id + "?token=" + accessToken;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String groupsearch(String accessToken) {
        String parms =  "group_contacts" +"?token=" + accessToken;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String blockuser(String token, String event_id, String to_user_id,String remove_from_group) {
        // event_id, to_user_id and remove_from_group become three path segments in that order.
        String parms =  "event_block_user" +  "/" + event_id + "/" + to_user_id + "/" + remove_from_group+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String report(String token, String event_id, String message) {
        // The message is a path segment inserted raw, so spaces, slashes or question marks in it
        // change the path or start the query.
        String parms =  "report_admin" +  "/" + event_id + "/" +message+"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String groupinvites(String token) {
        String parms =  "group_invites" +"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String groupcontactinvites(String token) {
        String parms =  "group_contact_invites" +"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static  String getWallet(String token) {
        // Returns the first 15 wallet entries newest first; getWalletPagination below changes only
        // skip.
        String parms =  "getwallet" +"?token=" + token+"&filter={\"order\":\"id desc\",\"limit\":\"15\",\"skip\":0}";
        String event_url = parameter(parms);
        return event_url;
    }
    public static String getWalletPagination (String token, String page) {
        // page is placed unquoted in skip, so it must be numeric text for the JSON to parse.
        String parms =  "getwallet" +"?token=" + token+"&filter={\"order\":\"id desc\",\"limit\":\"15\",\"skip\":"+page+"}";
        String event_url = parameter(parms);
        return event_url;
    }

    public static  String getWalletImage(String token) {
        String parms =  "walletimage" +"?token=" + token;
        String event_url = parameter(parms);
        return event_url;
    }
    public static String reportsurl(String token) {

        String url ="onoffticket"+"?token=" + token;
        String url_url = parameter(url);

        return url_url;
    }
    public static  String getAbout(String user_id) {
        // Sends no token; only the user id is appended.
        String parms =  "user_about" +  "/" + user_id;
        String profile_url = parameter(parms);
        return profile_url;
    }
    public static  String getAbout_add(String token) {
        String parms = "user_about"+"?token=" +token;
        String profile_url = parameter(parms);
        return profile_url;
    }
    public static  String getAbout_delete(int id,String accessToken) {
        // The int id is concatenated in decimal as the path segment.
        String parms = "user_about" +  "/" + id + "?token="+accessToken;
        String profile_url = parameter(parms);
        return profile_url;
    }
    public static String qrcode(String token,String qrcode){
        String url ="qrscan/"+qrcode+"?token="+token;
        String url_url = parameter(url);
        return url_url;
    }

    public static String updateusersotherdetails(String userid,String type, String token){
        // type selects the last path segment; updateusersotherdetails_work further down is this
        // call with type fixed to "work".
        String url ="updateusersotherdetails/"+userid +"/"+type +"?token="+token;
        String url_url = parameter(url);
        return url_url;
    }
    public static String qrcodep(String token,String qrcode,String partnerid){
        // Partner form of qrcode; the partner id follows the code as another path segment.
        String url ="qrscan/"+qrcode+"/"+partnerid+"?token="+token;
        String url_url = parameter(url);
        return url_url;
    }
    public static  String getcoachesupdatelistviewp(String accessToken,String id) {
        // Coach list with two fixed 0 segments before the caller's id.
        String parms =  "coaches/0/0/" + id+"?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }


    public static  String categorysubcategorysearchp( String categoryid,String subcategoryid, String accessToken) {
        // Reads CommonUtils.partner_id at call time as the last path segment.
        String parms =  "coaches" + "/" +categoryid +"/"+subcategoryid+ "/"+CommonUtils.partner_id+ "?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }
    public static  String updateusersotherdetails_work(String userid,String token){
        // Equivalent to updateusersotherdetails(userid, "work", token).
        String url ="updateusersotherdetails/"+userid +"/work?token="+token;
        String url_url = parameter(url);
        return url_url;
    }

    public static  String updateusers(String userid,String token){
        // Same URL as HOWDY_Profile_Edit with the arguments in reverse order.
        String url ="updateusers/"+userid +"?token="+token;
        String url_url = parameter(url);
        return url_url;
    }
public static String addcash(String token) {
    String parms = "addtowallet"+"?token=" +token;
    String profile_url = parameter(parms);
    return profile_url;
}

public static String inviteApicall(String token) {

    String url ="invitepeople"+"?token=" + token;
    String url_url = parameter(url);

    return url_url;
}
public static String qrcodetickets(String token,String qrcode) {
    // The scanned code becomes the path segment after qrcheckin, inserted unencoded.
    String url ="qrcheckin/"+qrcode+"?token=" + token;
    String url_url = parameter(url);

    return url_url;
}
    //qrscans details
    public static String qrscansdetails(String token,String value) {
        // value fills the segment after qrscans.
        String url ="qrscans"+"/"+value+"?token=" + token;
        String url_url = parameter(url);

        return url_url;
    }
    //News Pagenation
    public static String newsApicall(String token,int skip) {
        // skip is an int, so the JSON stays numeric. The filter precedes the token, and the query
        // opens with "?&", which adds an empty first parameter.
        String url ="googlenews/li?&filter={\"order\":\"publishedAt desc\",\"limit\":\"15\",\"skip\":"+skip+"}&token=" + token;
        String url_url = parameter(url);

        return url_url;
    }
    //resfresh token
    public static String refreshAccessTokenApi(String userId,int partnerId) {
        // Sends no token at all, only user_id and partner_id as query parameters; the int
        // partnerId is written in decimal.
        String parms = "oauth/relogin"+"?"+"user_id=" +userId+"&partner_id="+partnerId;
        String profile_url = parameter(parms);
        return profile_url;
    }
    public static String stateListCallApi(String token,int countryId) {
        // The int countryId is the path segment after user_state.
        String parms = "user_state"+"/" +countryId+"?token="+token;
        String profile_url = parameter(parms);
        return profile_url;
    }
    public static  String getplayerslistview(String accessToken) {
        // Same URL as getcoachesupdatelistview.
        String parms =  "coaches/sports" + "/0"+"?token=" + accessToken;
        String server_url = parameter(parms);
        return server_url;
    }

    public static String geotrackstartApi(String token,String lat,String lng,String account_type_id) {
        // Latitude, longitude and account type id become three path segments, inserted as given.
        String url ="geotrackstart/"+lat+"/"+lng+"/"+account_type_id+"?token="+token;
        String url_url = parameter(url);
        return url_url;
    }
    public static String GET_TOKEN() {
        // Takes no arguments and adds no query, so it returns the fixed oauth/token/all URL.
        String parms = "oauth/token" + "/all";
        String profile_url = parameter(parms);
        return profile_url;
    }


}
