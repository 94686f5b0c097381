/*
 * Stand-in for the MultiSpinnerFilter library (com.androidbuts.multispinnerfilter), which no
 * registry here serves: one choice of a MultiSpinnerSearch: an id, a name, and whether it
 * is selected.
 */
package com.androidbuts.multispinnerfilter;

public class KeyPairBoolData {
    private long id;
    private String name;
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
