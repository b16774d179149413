// Stand-in for the EasyHttp library's forwarding callback (no published source used).
package com.hjq.http.listener;

import androidx.annotation.NonNull;

import okhttp3.Call;

/** Forwards every call to the given listener; callers subclass it and override onSucceed. */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener listener;

    public HttpCallback(OnHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (listener != null) listener.onStart(call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(@NonNull T result) {
        if (listener != null) listener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        if (listener != null) listener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        if (listener != null) listener.onEnd(call);
    }
}
