package howdy.app.com.howdy.adapters;

import org.json.JSONObject;

/**
 * The check-in counts of one ticket type of a scanned ticket (TicketQrResult). unchecked_count
 * is changed by the edit box of TicketQRAdapter and sent as the count to check in.
 */
public class TickeckqrcheckModel {

    private JSONObject jsonObject;
    private String ticket_id;
    private String type;
    private String actual_count;
    private String checked_count;
    private String unchecked_count;
    private String txn_id;

    public TickeckqrcheckModel(JSONObject jsonObject, String ticket_id, String type, String actual_count,
                               String checked_count, String unchecked_count, String txn_id) {
        this.jsonObject = jsonObject;
        this.ticket_id = ticket_id;
        this.type = type;
        this.actual_count = actual_count;
        this.checked_count = checked_count;
        this.unchecked_count = unchecked_count;
        this.txn_id = txn_id;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getType() {
        return type;
    }

    public String getActual_count() {
        return actual_count;
    }

    public String getUnchecked_count() {
        return unchecked_count;
    }

    public void setUnchecked_count(String unchecked_count) {
        this.unchecked_count = unchecked_count;
    }

    public String getTxn_id() {
        return txn_id;
    }
}
