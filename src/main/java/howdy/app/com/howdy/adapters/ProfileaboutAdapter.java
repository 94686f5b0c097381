package howdy.app.com.howdy.adapters;

import android.content.Context;

import java.util.List;

/**
 * The about section of the profile screen (ProfileImageViewData): the user's about text, and
 * for the user's own profile an edit icon that opens ProfilePersonal on it.
 */
public class ProfileaboutAdapter extends ProfileSectionAdapter<Profileaboutmod> {

    public ProfileaboutAdapter(Context context, List<Profileaboutmod> aboutdata) {
        super(context, aboutdata, "About", "about");
    }

    @Override
    String text(Profileaboutmod item) {
        return item.about_me;
    }

    @Override
    String userId(Profileaboutmod item) {
        return item.feedstextnameidd;
    }
}
