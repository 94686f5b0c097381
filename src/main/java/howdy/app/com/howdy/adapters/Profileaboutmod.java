package howdy.app.com.howdy.adapters;

/**
 * The about section of the profile screen, shown by ProfileaboutAdapter.
 */
public class Profileaboutmod {

    public String about_me;
    public String feedstextnameidd;
}
