package howdy.app.com.howdy.adapters;

/**
 * The blood donor section of the profile screen, shown by ProfileblodtypeAdapter.
 */
public class Profileblodtypemod {

    public String blood_donor;
    public String feedstextnameidd;
}
