/*
 * Stand-in for the MultiSpinnerFilter library (com.androidbuts.multispinnerfilter), which no
 * registry here serves: told the chosen items when a MultiSpinnerSearch's list closes.
 */
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
