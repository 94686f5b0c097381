package howdy.app.com.howdy.adapters;

/**
 * The organ donor section of the profile screen, shown by ProfileorgantypeAdapter.
 */
public class Profileorgantypemod {

    public String organdonar;
    public String feedstextnameidd;
}
