/*
 * Stand-in for the androidhive barcode-reader library (info.androidhive.barcode), which no
 * registry here serves; it reads codes through the camera, a device not here. A plain support
 * Fragment (layouts name it in a <fragment> tag) whose listener is the activity it is attached to,
 * when that activity implements BarcodeReaderListener. It shows an empty dark frame where the
 * camera picture would be; feedCode(String) hands the listener a code as if the camera had read
 * it (onScanned). playBeep sounds a short tone.
 */
package info.androidhive.barcode;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReader extends Fragment {
    private BarcodeReaderListener listener;

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarcodeReaderListener) {
            listener = (BarcodeReaderListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /** Hands the listener a code, as if the camera had just read it. */
    public void feedCode(String code) {
        if (listener != null) {
            listener.onScanned(new Barcode(code));
        }
    }

    public void playBeep() {
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
