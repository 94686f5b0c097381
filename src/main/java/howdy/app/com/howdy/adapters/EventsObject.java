/*
 * Holds one event's values as plain mutable fields, with a getter and setter per field that store
 * and return values unchanged; nothing here validates, parses or derives anything. Nearly every
 * value, including flags and counts such as is_paid, is_draft_value or views_count, is a String
 * that stays null until set, while fixtures and is_donate are ints that read as 0 until set.
 * Ticket data can be kept both as the raw string tickets_array and as a list of
 * TcketDetailsEntity; the two are set separately and nothing here keeps them in step.
 */
package howdy.app.com.howdy.adapters;

import howdy.app.com.howdy.util.TcketDetailsEntity;

import java.util.ArrayList;

public class EventsObject {
	
	private String id;
	private String title;
	private String description;
	private String Team_a;
	private String Team_b;
	private String category;
	/**
	 * Accessed through getsub_Category and set_sub_Category, which follow different naming
	 * patterns, so search for both when changing this field.
	 */
	private String sub_category;
	private String address;
	private String is_active;
	private String guest_invite;
	private String is_paid;
	private String is_guest;
	private String event_type_id;
	private String event_type_name;
	private String user_id;
	private String user_user_profile_id;
	private String user_user_id_profile;
	private String user_user_profile_first_name;
	private String event_date;
	private String event_month;
	private String event_time;
	private String admin;
	private String image_url;
    private String price;
	/**
	 * Reached only through getchat and setchat, not through accessors named after the field.
	 */
	private String chat_unread;
	private String attend;
	/**
	 * Reached through getgroup_type and setgroup_type rather than accessors named after the field.
	 */
	private String grouptype;
	private String  tickets_array;
	private String  ticket_lower;
	/**
	 * Read through getsetticket_higher and written through setticket_higher.
	 */
	private String  ticket_higher;
	/**
	 * An int rather than a String, so an unset value and an explicit 0 both read back as 0.
	 */
	private int     fixtures;
	private String  currency_id;
	/**
	 * Unlike the String flags such as is_paid, this flag is an int, so callers compare numbers
	 * here; it reads 0 until set.
	 */
	private int     is_donate;
	private String  views_count;
	private String  mail_icon;
	private String  is_draft_value;
	private String  checkers;
	private  String videoUrl;


	/**
	 * Package-private with no initialiser, so it is null until setTicketDetails runs, and classes
	 * in this package can also read or replace it directly without the accessors.
	 */
	ArrayList<TcketDetailsEntity> TicketDetails;
    private  String  eventscategoryexplore;
	private  String  is_featured_event;

	public void setIs_featured_event(String is_featured_event) {
		this.is_featured_event = is_featured_event;
	}
	public String getIs_featured_event() {
		return is_featured_event;
	}

	public String getEventscategoryexplore() {
		return eventscategoryexplore;
	}

	public void setEventscategoryexplore(String eventscategoryexplore) {
		this.eventscategoryexplore = eventscategoryexplore;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getCheckers() {
		return checkers;
	}
	public void setCheckers(String checkers) {
		this.checkers = checkers;
	}
	public String getIs_draft_value() {
		return is_draft_value;
	}
	public void setIs_draft_value(String is_draft_value) {
		this.is_draft_value = is_draft_value;
	}
	public String getMail_icon() {
		return mail_icon;
	}
	public void setMail_icon(String mail_icon) {
		this.mail_icon = mail_icon;
	}
		public String getgroup_type() {
		return grouptype;
	}
	public void setgroup_type(String grouptype) {
		this.grouptype = grouptype;
	}
	public String getTickets_array() {
		return tickets_array;
	}
	/**
	 * Returns the stored list itself, not a copy, so callers that add or remove entries change
	 * this event's tickets.
	 */
	public ArrayList<TcketDetailsEntity> getTicketDetails() {
		return TicketDetails;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here too.
	 */
	public void setTicketDetails(ArrayList<TcketDetailsEntity> ticketDetails) {
		TicketDetails = ticketDetails;
	}

	public void setTickets_array(String  tickets_array) {
		this.tickets_array = tickets_array;
	}
	public String getAttend() {
		return attend;
	}

	public void setAttend(String attend) {
		this.attend = attend;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getsub_Category() {
		return sub_category;
	}

	public void set_sub_Category(String sub_category) {
		this.sub_category = sub_category;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_active() {
		return is_active;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}

	public String getGuest_invite() {
		return guest_invite;
	}

	public void setGuest_invite(String guest_invite) {
		this.guest_invite = guest_invite;
	}

	public String getIs_paid() {
		return is_paid;
	}

	public void setIs_paid(String is_paid) {
		this.is_paid = is_paid;
	}

	public String getchat() {
		return chat_unread;
	}

	public void setchat(String chat_unread) {
		this.chat_unread = chat_unread;
	}
	
	public String getIs_guest() {
		return is_guest;
	}

	public void setIs_guest(String is_guest) {
		this.is_guest = is_guest;
	}

	public String getEvent_type_id() {
		return event_type_id;
	}

	public void setEvent_type_id(String event_type_id) {
		this.event_type_id = event_type_id;
	}

	public String getEvent_type_name() {
		return event_type_name;
	}

	public void setEvent_type_name(String event_type_name) {
		this.event_type_name = event_type_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
	public String getUser_user_profile_id() {
		return user_user_profile_id;
	}

	public void setUser_user_profile_id(String user_user_profile_id) {
		this.user_user_profile_id = user_user_profile_id;
	}

	public String getUser_user_profile_first_name() {
		return user_user_profile_first_name;
	}

	public void setUser_user_profile_first_name(String user_user_profile_first_name) {
		this.user_user_profile_first_name = user_user_profile_first_name;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}
		public String getEvent_month() {
		return event_month;
	}

	public void setEvent_month(String event_month) {
		this.event_month = event_month;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUser_user_id_profile() {
		return user_user_id_profile;
	}

	public void setUser_user_id_profile(String user_user_id_profile) {
		this.user_user_id_profile = user_user_id_profile;
	}
	
	public String getticket_lower() {
		return ticket_lower;
	}

	public void setticket_lower(String ticket_lower) {
		this.ticket_lower =ticket_lower;
	}
	
	public String getsetticket_higher() {
		return ticket_higher;
	}

	public void setticket_higher(String ticket_higher) {
		this.ticket_higher = ticket_higher;
	}
	public String getcurrency_id() {
		return currency_id;
	}

	public void setcurrency_id(String currency_id) {
		this.currency_id = currency_id;
	}
	/**
	 * Returns 0 when setfixtures has never been called.
	 */
	public int getfixtures() {
		return fixtures;
	}

	public void setfixtures(int fixtures) {
		this.fixtures = fixtures;
	}
	public int getis_donate() {
		return is_donate;
	}

	public void setis_donate(int is_donate) {
		this.is_donate = is_donate;
	}
	public String getviews_count() {
		return views_count;
	}

	public void setviews_count(String views_count) {
		this.views_count = views_count;
	}
	public String getTeam_a() {
		return Team_a;
	}

	public void setTeam_a(String team_a) {
		Team_a = team_a;
	}

	public String getTeam_b() {
		return Team_b;
	}

	public void setTeam_b(String team_b) {
		Team_b = team_b;
	}
	
}
