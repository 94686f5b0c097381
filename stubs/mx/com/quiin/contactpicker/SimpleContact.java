/*
 * Stand-in for the ContactPicker library (mx.com.quiin.contactpicker), which no registry here
 * serves: one picked number with its contact's name. ContactPickerActivity returns them in a
 * TreeSet, ordered by name and then number.
 */
package mx.com.quiin.contactpicker;

import java.io.Serializable;

public class SimpleContact implements Serializable, Comparable<SimpleContact> {
    private static final long serialVersionUID = 1L;

    private final String displayName;
    private final String communication;

    public SimpleContact(String displayName, String communication) {
        this.displayName = displayName == null ? "" : displayName;
        this.communication = communication == null ? "" : communication;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCommunication() {
        return communication;
    }

    @Override
    public int compareTo(SimpleContact other) {
        int byName = displayName.compareToIgnoreCase(other.displayName);
        return byName != 0 ? byName : communication.compareTo(other.communication);
    }

    @Override
    public String toString() {
        return displayName + " <" + communication + ">";
    }
}
