package howdy.app.com.howdy.adapters;

import android.content.Context;

import howdy.app.com.howdy.utils.CommonUtils;

import java.util.List;

/**
 * The organ donor section of the profile screen (ProfileImageViewData): the label of the user's
 * organ donor setting, and for the user's own profile an edit icon that opens ProfilePersonal on it.
 */
public class ProfileorgantypeAdapter extends ProfileSectionAdapter<Profileorgantypemod> {

    public ProfileorgantypeAdapter(Context context, List<Profileorgantypemod> organtypedata) {
        super(context, organtypedata, "Organ Donor", "organ_donor");
    }

    @Override
    String text(Profileorgantypemod item) {
        return label(CommonUtils.getOrganDonor(), item.organdonar);
    }

    @Override
    String userId(Profileorgantypemod item) {
        return item.feedstextnameidd;
    }
}
