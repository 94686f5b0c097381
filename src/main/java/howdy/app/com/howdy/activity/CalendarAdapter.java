/*
 * refreshDays rebuilds the shared dayString list from month, and getView draws one cell per entry,
 * so the grid always shows whole weeks. Each getView sets the cell's colour, weight and background
 * afresh, which keeps a recycled view from carrying another date's look. setSelected moves the red
 * background to a tapped cell between redraws.
 */
package howdy.app.com.howdy.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of DateTimeSelectActivity: whole weeks from the one holding the 1st of the
 * month to the one holding its last day. dayString holds the date ("yyyy-MM-dd") of each cell.
 * Days of the next and previous months are grey, the selected date is highlighted, and the dates
 * given to setItems are shown bold. The month is the activity's calendar, which it moves before
 * calling refreshDays().
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Static, so every adapter reads the list the last refreshDays built; getCount and getItem
     * depend on it.
     */
    public static List<String> dayString = new ArrayList<String>();

    private Context context;
    private GregorianCalendar month;
    private ArrayList items = new ArrayList();
    private View selectedView;
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        CommonUtils.curentDateString = df.format(new GregorianCalendar().getTime());
        refreshDays();
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void refreshDays() {
        dayString.clear();
        // Works on a copy so the activity's calendar keeps its own day.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // Blank cells before the 1st, counted from the calendar's first day of the week. Example:
        // a week starting Monday (2) and a 1st on Sunday (1) gives -1, which +7 turns into 6.
        int leading = day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek();
        if (leading < 0) {
            leading += 7;
        }
        // Rounds up to whole weeks: 3 leading cells and 31 days give ceil(34 / 7) = 5 weeks, or 35
        // cells, so the tail is filled from the next month.
        int cells = (int) Math.ceil((leading + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)) / 7.0) * 7;
        day.add(GregorianCalendar.DATE, -leading);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }

    public void setSelected(View view) {
        // Only one cell is red at a time, so the previous one is cleared first.
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        selectedView = view;
        view.setBackgroundResource(R.color.howdy_color_red);
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        }
        TextView date = (TextView) view.findViewById(R.id.date);
        String cellDate = dayString.get(position);
        // Shows the day part without leading zeros: 05 becomes 5, and 10 stays 10.
        date.setText(cellDate.split("-")[2].replaceFirst("^0*", ""));

        // A cell belongs to the shown month when its date starts with month's yyyy-MM.
        if (cellDate.startsWith(monthFormat.format(month.getTime()))) {
            date.setTextColor(Color.BLACK);
        } else {
            date.setTextColor(Color.GRAY);
        }
        // items is compared with equals, so it must hold yyyy-MM-dd strings for a date to turn
        // bold.
        date.setTypeface(null, items.contains(cellDate) ? Typeface.BOLD : Typeface.NORMAL);

        if (cellDate.equals(CommonUtils.selectedGridDate)) {
            selectedView = view;
            view.setBackgroundResource(R.color.howdy_color_red);
        } else {
            // A recycled view that held the selected date no longer does, so it must stop being
            // the view setSelected clears.
            if (view == selectedView) {
                selectedView = null;
            }
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
