package howdy.app.com.howdy.adapters;

/**
 * The coach section of the profile screen: the user's sub category id.
 */
public class Profilecoachmod {

    public String coach_list_id;

    public Profilecoachmod(String coach_list_id) {
        this.coach_list_id = coach_list_id;
    }
}
