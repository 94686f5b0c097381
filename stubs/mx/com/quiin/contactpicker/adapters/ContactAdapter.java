/*
 * Stand-in for the ContactPicker library (mx.com.quiin.contactpicker), which no registry here
 * serves: a RecyclerView adapter with one checkable row per phone number of each contact (name and
 * number). Checking a row adds it to the selected set and tells the listener; unchecking removes
 * it. The set of already selected numbers may be null (none selected); the query, when not null,
 * keeps only rows whose name or number contains it.
 */
package mx.com.quiin.contactpicker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private final Context context;
    private final List<Contact> rowContacts = new ArrayList<>();
    private final List<String> rowNumbers = new ArrayList<>();
    private final ContactSelectionListener listener;
    private final Set<SimpleContact> selected;

    public ContactAdapter(Context context, List<Contact> contacts, ContactSelectionListener listener,
                          Set<SimpleContact> selected, String query) {
        this.context = context;
        this.listener = listener;
        this.selected = selected != null ? selected : new TreeSet<SimpleContact>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        for (Contact contact : contacts) {
            String name = contact.getDisplayName() == null ? "" : contact.getDisplayName();
            for (String number : contact.getCommunications()) {
                if (name.toLowerCase(Locale.getDefault()).contains(q) || number.contains(q)) {
                    rowContacts.add(contact);
                    rowNumbers.add(number);
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ViewHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        checkBox.setPadding(pad, pad, pad, pad);
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Contact contact = rowContacts.get(position);
        final String number = rowNumbers.get(position);
        final SimpleContact simple = new SimpleContact(contact.getDisplayName(), number);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(simple.getDisplayName() + "\n" + number);
        holder.checkBox.setChecked(selected.contains(simple));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.add(simple);
                    listener.onContactSelected(contact, number);
                } else {
                    selected.remove(simple);
                    listener.onContactDeselected(contact, number);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowContacts.size();
    }
}
