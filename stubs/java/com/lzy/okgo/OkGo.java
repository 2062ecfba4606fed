// Stand-in for OkGo 3: GET requests on one OkHttpClient, callbacks delivered on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * Uses plain OkHttp defaults, whereas the library's default client uses 60-second timeouts.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkGo getInstance() { return INSTANCE; }

    public OkHttpClient getOkHttpClient() { return client; }

    public Handler getDelivery() { return delivery; }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }
}
