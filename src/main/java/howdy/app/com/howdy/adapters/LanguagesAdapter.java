/*
 * Keeps the full locale list and a filtered view of it. Binding and the item count read only the
 * filtered view, which starts as the full list and is replaced each time the filter publishes.
 * Filtering always scans the full list, so widening a query after narrowing it brings entries
 * back.
 */
package howdy.app.com.howdy.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import howdy.app.com.howdy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The languages of LanguagePickerActivity. Each row shows a locale's name in its own language;
 * a tap hands the locale to the listener. The filter keeps the locales whose name, in their own
 * language or in the current one, contains the query.
 */
public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.MyViewHolder> implements Filterable {

    public interface OnSelectLocaleListener {
        void onSelectLocale(Locale locale);
    }

    private final List<Locale> locales;
    private List<Locale> filteredLocales;
    private final OnSelectLocaleListener listener;

    public LanguagesAdapter(List<Locale> locales, OnSelectLocaleListener listener) {
        this.locales = locales;
        // Starts as the same list instance as locales, so before any filtering every locale is
        // shown.
        this.filteredLocales = locales;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Locale locale = filteredLocales.get(position);
        String name = locale.getDisplayName(locale);
        // Capitalizes the first letter with the locale's own rules, so French "français" shows as
        // "Français". The length check keeps substring from failing on an empty name.
        if (name.length() > 0) {
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        holder.languageName.setText(name);
        // A new listener is set on every bind because holders are reused for other positions; each
        // listener captures its own locale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelectLocale(locale);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredLocales.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or blank constraint becomes the empty string, which every name contains,
                // so all locales come back.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<Locale> result = new ArrayList<>();
                for (Locale locale : locales) {
                    // Tests the own-language name, lowercased with that locale's rules, and the
                    // name in the default locale, lowercased with default rules. For example, a
                    // query "german" matches Deutsch through the second test.
                    if (locale.getDisplayName(locale).toLowerCase(locale).contains(query)
                            || locale.getDisplayName().toLowerCase().contains(query)) {
                        result.add(locale);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredLocales = (List<Locale>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView languageName;

        public MyViewHolder(View view) {
            super(view);
            languageName = (TextView) view.findViewById(R.id.language_name);
        }
    }
}
