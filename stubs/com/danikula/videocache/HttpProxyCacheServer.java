/*
 * Stand-in for the AndroidVideoCache library (com.danikula), which no registry here serves: a
 * caching proxy for video addresses. This one caches nothing: getProxyUrl hands back the address
 * as it is, which the player can play directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
