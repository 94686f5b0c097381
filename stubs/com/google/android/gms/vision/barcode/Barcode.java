/*
 * Stand-in for Google Play services' vision API (barcodes), which needs the Google Play services
 * app, a host program not here: one read code, as info.androidhive.barcode.BarcodeReader hands it
 * to its listener.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
