/*
 * Holds a ticket type as strings plus an is_buy flag, each set by its own setter with no getter
 * beside it. TcketDetailsEntity keeps one of these as its event_ticket.
 */
package howdy.app.com.howdy.util;

/*
The ticket type ("event_ticket") of a bought ticket.
 */
public class EventTicketObj {
    private String id;
    private String user_id;
    private String event_id;
    private String type;
    /**
     * Price is kept as text, so no number parsing or rounding happens here.
     */
    private String price;
    private String ticket;
    private String event_tickets;
    private String currency_type;
    /**
     * Boxed Boolean, so it stays null, not false, until setIs_buy runs.
     */
    private Boolean is_buy;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setEvent_tickets(String event_tickets) {
        this.event_tickets = event_tickets;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public void setIs_buy(Boolean is_buy) {
        this.is_buy = is_buy;
    }
}
