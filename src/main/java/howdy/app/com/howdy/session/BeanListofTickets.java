/*
 * Holds one ticket's values, plus wallet-entry and coach-list values, as plain mutable fields with
 * getters and setters. There is no logic or validation. Nearly every field is a String that stays
 * null until set, while donate and the two counters are ints starting at 0.
 */
package howdy.app.com.howdy.session;

/*
Get Ticket details setting and getting class
 */
public class BeanListofTickets {
    private String id;
    /**
     * setPrice_up is read by getsetPrice_up and written by setPrice_up. newprice pairs with
     * getnewPrice and setnewPrice.
     */
    private String setPrice_up, newprice;
    private String user_id;
    private String event_id;
    private String price;
    private String event_tickets;
    private String currency_type;
    private String is_buy;
    private String ticket;
    /**
     * setprice is a separate value from price. getprice and setprice use setprice, while getPrice
     * and setPrice use price.
     */
    private String type, setprice, description;
    private String update_price;
    /**
     * t_price and tt_price are separate values. getT_price and setT_price use t_price, while
     * gett_price and setTT_price use tt_price.
     */
    private String t_price;
    private String tt_price;
    private String dis_value;
    private String dis_type;
    private String total;
    /**
     * Stays 0 until setdonate is called.
     */
    private int donate;

    public String getTotal() {
        return total;
    }

    /**
     * Stores any string as given, null included. Nothing here derives total from the price or
     * ticket fields.
     */
    public void setTotal(String total) {
        this.total = total;
    }
    /**
     * These counters are public, so callers can change them directly as well as through their
     * setters. Both start at 0.
     */
    public int myCount = 0;
    public int total_ticket_count = 0;

    public int getTotal_ticket_count() {
        return total_ticket_count;
    }

    public void setTotal_ticket_count(int total_ticket_count) {
        this.total_ticket_count = total_ticket_count;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }
    public String getT_price() {
        return t_price;
    }

    public void setT_price(String t_price) {
        this.t_price = t_price;
    }

    public String gett_price() {
        return tt_price;
    }

    public void setTT_price(String tt_price) {
        this.tt_price=tt_price;
    }

    public String getdis_value() {
        return dis_value;
    }

    public void setdis_value(String dis_value) {
        this.dis_value=dis_value;
    }


    public String getdis_type() {
        return dis_type;
    }

    public void setdis_type(String dis_type) {
        this.dis_type=dis_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getsetPrice_up() {
        return setPrice_up;
    }

    public void setPrice_up(String setPrice_up) {
        this.setPrice_up = setPrice_up;
    }
    public String getnewPrice() {
        return newprice;
    }

    public void setnewPrice(String newprice) {
        this.newprice = newprice;
    }
    public String getEvent_tickets() {
        return event_tickets;
    }

    public void setEvent_tickets(String event_tickets) {
        this.event_tickets = event_tickets;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type=type;
    }
    public String getupdate_price() {
        return update_price;
    }
    public void setupdate_price(String update_price) {
        this.update_price=update_price;
    }


    public String getprice() {
        return setprice;
    }

    public void setprice(String setprice) {
        this.setprice=setprice;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description=description;
    }
    /**
     * For these wallet-entry fields, getWalletAction_type pairs with setWalletAction, and
     * getWalletcretaedDate pairs with setWallet_createdDate.
     */
    private String action_type;
    private String amount;
    private String created_date;
    private String wallettitle;
    private String WalletStatus;
    private String Walletusers;
    private String Expected;

    public String getWalletAction_type() {
        return action_type;
    }

    public void setWalletAction(String action_type) {
        this.action_type=action_type;
    }

    public String getWalletAmount() {
        return amount;
    }

    public void setWalletAmount(String amount) {
        this.amount= amount;
    }

    public String getWalletcretaedDate() {
        return created_date;
    }

    public void setWallet_createdDate(String created_date) {
        this.created_date=created_date;
    }

    public String getWalletTitle() {
        return wallettitle;
    }

    public void setWalletTitle(String wallettitle) {
        this.wallettitle=wallettitle;
    }

    public String getWalletStatus() {
        return WalletStatus;
    }

    public void setWalletStatus(String WalletStatus) {
        this.WalletStatus=WalletStatus;
    }

    public String getWalletExpected() {
        return Expected;
    }

    public void setWalletExpected(String Expected) {
        this.Expected=Expected;
    }

    public String getWalletusers() {
        return Walletusers;
    }

    public void setWalletusers(String Walletusers) {
        this.Walletusers=Walletusers;
    }


    public int getdonate() {
        return donate;
    }

    public void setdonate(int donate) {
        this.donate=donate;
    }

    /**
     * Returns the setcoachlist field declared at the end of the class. It is null until
     * setcoachlist is called.
     */
    public String getcoachlist() {
        return setcoachlist;
    }

    public void setcoachlist(String setcoachlist) {
        this.setcoachlist=setcoachlist;
    }

    private String setcoachlist;
}
