/*
 * Holds one education entry as public strings; ProfileEmptyEduAdapter compares feedstextnameid
 * with the session user id to decide who may add entries.
 */
package howdy.app.com.howdy.adapters;

public class ProfileEdumod {
    public String inst,type,emptydata,year,description,id,feedstextnameid;

    public ProfileEdumod(String inst, String type, String year, String description, String id, String feedstextnameid) {
        this.inst = inst;
        this.type = type;
        this.year = year;
        this.description = description;
        this.id = id;
        this.feedstextnameid = feedstextnameid;
    }
}
