/*
 * Volley StringRequest wrapper: the constructor fixes the method to POST and the error path to
 * LOG_ERROR, and Volley later calls getParams to encode the map as the body and getHeaders for the
 * content type.
 */
package howdy.app.com.howdy.helpers;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/*
A form POST (x-www-form-urlencoded) of the given fields whose answer goes to the listener; a failed
call is only logged (LOG_ERROR).
 */
public class FormPostRequest extends StringRequest {

    /**
     * Also used by other requests, such as LiveVideoBroadcasterActivity's notification call; it
     * only logs, so no caller hears of the failure.
     */
    public static final Response.ErrorListener LOG_ERROR = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error != null) {
                Log.e("error", String.valueOf(error));
            }
        }
    };

    /**
     * Kept as the same map that was passed in, not copied.
     */
    private final Map<String, String> params;

    public FormPostRequest(String url, Map<String, String> params, Response.Listener<String> listener) {
        super(Request.Method.POST, url, listener, LOG_ERROR);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map on each call, holding only the content type header.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }
}
