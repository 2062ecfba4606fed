// Stand-in for OkGo 3's AbsCallback: turns the HTTP response into T in the background, then reports on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Lacks the library's onStart, onFinish and upload-progress hooks.
 */
public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    public void downloadProgress(Progress progress) {}
}
