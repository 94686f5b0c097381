/*
 * Stand-in for the MultiSpinnerFilter library (com.androidbuts.multispinnerfilter), which no
 * registry here serves: a searchable multi-select spinner, usable in layouts. It shows
 * the names of the selected items; a tap (or performClick) opens a list with a search box that
 * narrows it by name, where each tap checks or unchecks an item. When the list closes, the
 * SpinnerListener is given the selected items. setLimit caps how many may be selected: past a
 * positive limit, the item tapped stays unchecked and the LimitExceedListener is told; a limit of
 * 0 or less sets no cap. In setItems, a position of 0 or more also selects that item; -1 selects
 * nothing more than the items' own flags.
 */
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends a plain TextView that shows the selected names joined by ", " and opens its own dialog
 * on a tap, unlike the library's class, which is a Spinner.
 */
public class MultiSpinnerSearch extends TextView {
    private List<KeyPairBoolData> items = new ArrayList<>();
    private SpinnerListener listener;
    private int limit = -1;
    private LimitExceedListener limitListener;

    public interface LimitExceedListener {
        void onLimitListener(KeyPairBoolData data);
    }

    public MultiSpinnerSearch(Context context) {
        this(context, null);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
        }
        showSelected();
    }

    public void setLimit(int limit, LimitExceedListener limitListener) {
        this.limit = limit;
        this.limitListener = limitListener;
    }

    public List<KeyPairBoolData> getSelectedItems() {
        List<KeyPairBoolData> selected = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        final List<KeyPairBoolData> shown = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        final ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        final EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), shown, adapter, list);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyPairBoolData item = shown.get(position);
                if (!item.isSelected() && limit > 0 && getSelectedItems().size() >= limit) {
                    list.setItemChecked(position, false);
                    if (limitListener != null) {
                        limitListener.onLimitListener(item);
                    }
                    return;
                }
                item.setSelected(!item.isSelected());
                list.setItemChecked(position, item.isSelected());
            }
        });
        filter("", shown, adapter, list);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showSelected();
                        if (listener != null) {
                            listener.onItemsSelected(getSelectedItems());
                        }
                    }
                })
                .show();
        return true;
    }

    private void filter(String query, List<KeyPairBoolData> shown, ArrayAdapter<String> adapter, ListView list) {
        String q = query.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        adapter.clear();
        for (KeyPairBoolData item : items) {
            String name = item.getName() == null ? "" : item.getName();
            if (name.toLowerCase(Locale.getDefault()).contains(q)) {
                shown.add(item);
                adapter.add(name);
            }
        }
        for (int i = 0; i < shown.size(); i++) {
            list.setItemChecked(i, shown.get(i).isSelected());
        }
    }

    private void showSelected() {
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : getSelectedItems()) {
            names.add(item.getName());
        }
        setText(TextUtils.join(", ", names));
    }
}
