/*
 * onStartCommand records which module to report for and registers the service as a listener once.
 * From then on LocationManager calls onLocationChanged, which posts a from/to pair and keeps the
 * new point in lastPoint, so each post starts where the one before ended. onDestroy unregisters
 * the listener. module, module_id and lastPoint persist across calls: a later start with new
 * extras changes the module of later posts but keeps lastPoint.
 */
package howdy.app.com.howdy.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Response;

import howdy.app.com.howdy.helpers.FormPostRequest;
import howdy.app.com.howdy.session.LoginSessionManagement;
import howdy.app.com.howdy.utils.CommonUtils;
import howdy.app.com.howdy.utils.HowdyUtils;

import java.util.HashMap;
import java.util.Map;

/*
Background tracking while an event tracks its guests (started by EventDetailView with the extras
"module" and "module_id" once geotrackstart answers "start"). Each location update from
LocationManager is posted to backgroundtrack as the last reported point and the new one.
 */
public class LocationMonitoringService extends Service implements LocationListener {

    /**
     * Passed to requestLocationUpdates as minTime 60000 ms and minDistance 10 m.
     */
    private static final long LOCATION_INTERVAL = 60000;
    private static final float LOCATION_DISTANCE = 10f;

    private LocationManager locationManager;
    private boolean listening;
    private String module;
    private String module_id;
    private String lastPoint;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            module = intent.getStringExtra("module");
            module_id = intent.getStringExtra("module_id");
        }
        // listening keeps each start command from registering again; it turns true only when a
        // provider was enabled, so a start with both providers off tries again on the next start.
        if (!listening) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (locationManager.isProviderEnabled(provider)) {
                        // Both providers can be registered at once, so GPS and network updates
                        // interleave in the same lastPoint chain.
                        locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL, LOCATION_DISTANCE, this);
                        listening = true;
                    }
                }
            } catch (SecurityException e) {
                // location permission not granted
                e.printStackTrace();
            }
        }
        // If the process is killed, the system restarts the service with the last intent, so
        // module and module_id are set again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onLocationChanged(Location location) {
        String point = location.getLatitude() + "," + location.getLongitude();
        // The first update has no previous point and is sent as both from and to. Example: 1.5,2.5
        // then 3.0,4.0 posts G1.5,2.5|1.5,2.5 and then G1.5,2.5|3.0,4.0.
        postLocation(lastPoint == null ? point : lastPoint, point);
        lastPoint = point;
    }

    private void postLocation(final String from, final String to) {
        String url = HowdyUtils.HOWDY_COMMON_URL + "backgroundtrack?token=" + LoginSessionManagement.getAccessToken(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("loc", "G" + from + "|" + to);
        params.put("module", module);
        params.put("module_id", module_id);
        CommonUtils.timeOutError(getApplicationContext(), url, new FormPostRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("backgroundtrack", String.valueOf(response));
            }
        }));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public @Nullable
    IBinder onBind(Intent intent) {
        return null;
    }
}
