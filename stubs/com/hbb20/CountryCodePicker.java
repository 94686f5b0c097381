/*
 * Stand-in for the CountryCodePicker widget library (com.hbb20), which no registry here serves.
 * A small working view to choose a country calling code: it shows the chosen country and code
 * ("IN +91"); a tap opens a list of countries, and choosing one (or setCountryForPhoneCode) makes
 * it the selected country and tells the OnCountryChangeListener. Codes are returned without the
 * "+", as the app expects. The default is India, +91.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView {
    /** ISO country code and calling code. */
    private static final String[][] COUNTRIES = {
            {"IN", "91"}, {"US", "1"}, {"GB", "44"}, {"AU", "61"}, {"CA", "1"}, {"AE", "971"},
            {"SA", "966"}, {"QA", "974"}, {"KW", "965"}, {"OM", "968"}, {"BH", "973"}, {"SG", "65"},
            {"MY", "60"}, {"LK", "94"}, {"BD", "880"}, {"NP", "977"}, {"PK", "92"}, {"CN", "86"},
            {"JP", "81"}, {"KR", "82"}, {"ID", "62"}, {"PH", "63"}, {"TH", "66"}, {"NZ", "64"},
            {"ZA", "27"}, {"NG", "234"}, {"KE", "254"}, {"EG", "20"}, {"DE", "49"}, {"FR", "33"},
            {"IT", "39"}, {"ES", "34"}, {"NL", "31"}, {"IE", "353"}, {"CH", "41"}, {"SE", "46"},
            {"RU", "7"}, {"BR", "55"}, {"MX", "52"}, {"AR", "54"},
    };
    private static final int DEFAULT_INDEX = 0;

    private int selected = DEFAULT_INDEX;
    private OnCountryChangeListener onCountryChangeListener;

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        showSelected();
    }

    public String getDefaultCountryCode() {
        return COUNTRIES[DEFAULT_INDEX][1];
    }

    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    public void setCountryForPhoneCode(int phoneCode) {
        String code = String.valueOf(phoneCode);
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][1].equals(code)) {
                select(i);
                return;
            }
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = new Locale("", COUNTRIES[i][0]).getDisplayCountry() + " (+" + COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                    }
                })
                .show();
        return true;
    }

    private void select(int index) {
        selected = index;
        showSelected();
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected();
        }
    }

    private void showSelected() {
        setText(COUNTRIES[selected][0] + " +" + COUNTRIES[selected][1]);
    }
}
