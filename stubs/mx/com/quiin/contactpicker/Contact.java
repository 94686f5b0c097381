/*
 * Stand-in for the ContactPicker library (mx.com.quiin.contactpicker), which no registry here
 * serves: a contact with its display name and phone numbers.
 */
package mx.com.quiin.contactpicker;

import java.util.List;

public class Contact {
    private final String displayName;
    private final List<String> communications;

    public Contact(String displayName, List<String> communications) {
        this.displayName = displayName;
        this.communications = communications;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getCommunications() {
        return communications;
    }

    @Override
    public String toString() {
        return displayName + " " + communications;
    }
}
