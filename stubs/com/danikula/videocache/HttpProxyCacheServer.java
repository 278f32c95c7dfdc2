package com.danikula.videocache;

import android.content.Context;

/**
 * Plain stand-in for AndroidVideoCache's HttpProxyCacheServer (the library is not served):
 * a pass-through that plays each url directly, without caching.
 */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
