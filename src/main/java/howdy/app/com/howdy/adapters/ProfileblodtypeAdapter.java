package howdy.app.com.howdy.adapters;

import android.content.Context;

import howdy.app.com.howdy.utils.CommonUtils;

import java.util.List;

/**
 * The blood donor section of the profile screen (ProfileImageViewData): the label of the user's
 * blood donor setting, and for the user's own profile an edit icon that opens ProfilePersonal on it.
 */
public class ProfileblodtypeAdapter extends ProfileSectionAdapter<Profileblodtypemod> {

    public ProfileblodtypeAdapter(Context context, List<Profileblodtypemod> bloodtypedata) {
        super(context, bloodtypedata, "Blood Donor", "blood_donor");
    }

    @Override
    String text(Profileblodtypemod item) {
        return label(CommonUtils.getBloodDonor(), item.blood_donor);
    }

    @Override
    String userId(Profileblodtypemod item) {
        return item.feedstextnameidd;
    }
}
