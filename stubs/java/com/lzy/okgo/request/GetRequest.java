// Stand-in for OkGo 3's GetRequest: runs the call in the background and reports to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    // Every non-2xx code fails here, whereas the library reports only 404 and 5xx
                    // as errors and converts the bodies of other codes.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    T body = callback.convertResponse(r);
                    main.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    main.post(() -> callback.onError(Response.<T>error(e)));
                }
            }
        });
    }
}
