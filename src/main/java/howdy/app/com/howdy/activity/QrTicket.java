/*
 * Displays the activity_qr_ticket layout on a plain AppCompatActivity and adds no behaviour of its
 * own.
 */
package howdy.app.com.howdy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import howdy.app.com.howdy.R;

public class QrTicket extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_ticket);
    }
}
