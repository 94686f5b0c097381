package howdy.app.com.howdy.adapters;

/**
 * A row of the emergency-contacts section of the profile screen. It has the same fields and
 * constructor as ProfileBloodmod, whose section it mirrors.
 */
public class ProfileEmergencymod extends ProfileBloodmod {

    public ProfileEmergencymod(String person, String relation_ship, String phone_number, String id, String feedstextnameid) {
        super(person, relation_ship, phone_number, id, feedstextnameid);
    }
}
