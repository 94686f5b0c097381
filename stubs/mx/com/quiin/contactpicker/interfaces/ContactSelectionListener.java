/*
 * Stand-in for the ContactPicker library (mx.com.quiin.contactpicker), which no registry here
 * serves: told when a row (a contact's number) of a ContactAdapter is checked or unchecked.
 */
package mx.com.quiin.contactpicker.interfaces;

import mx.com.quiin.contactpicker.Contact;

public interface ContactSelectionListener {
    void onContactSelected(Contact contact, String number);

    void onContactDeselected(Contact contact, String number);
}
