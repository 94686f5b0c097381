/*
 * Reports whether Wi-Fi or mobile data is currently connected, and can show a dialog that sends
 * the user to the system settings screen. Both methods use the Context given to the constructor.
 */
package howdy.app.com.howdy.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkCheck {
    private Context context;

    public NetworkCheck(Context context) {
        this.context = context;
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports connected. Both flags are
     * set together, so the result equals that single check. Any exception, for example from a null
     * NetworkInfo, is caught and leaves the result false.
     */
    public boolean isConnectingToInternet() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager cn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nf = cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo nn = cn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (nf.isConnected() || nn.isConnected()) {
                haveConnectedWifi = true;
                haveConnectedMobile = true;
            } else {
                haveConnectedWifi = false;
                haveConnectedMobile = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public void showNetworkSettingsAlert() {
        // The dialog is built on the stored context, so that context must be able to show dialogs,
        // such as an Activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Intenet settings");
        alertDialog.setMessage("Internet is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Settings opens the general system settings screen, while Cancel only dismisses
                // the dialog.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
