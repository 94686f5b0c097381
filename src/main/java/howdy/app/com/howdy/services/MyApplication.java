/*
 * mInstance is set in onCreate, so getInstance returns null before that. The queue and the proxy
 * are each made on first request and then reused for the life of the process; getProxy reaches the
 * proxy through the given context's application object.
 */
package howdy.app.com.howdy.services;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.danikula.videocache.HttpProxyCacheServer;

/*
The application: holds one Volley queue and the video cache proxy shared by the feed and tube
screens.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getmRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Throws ClassCastException if the application object is not a MyApplication.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
