// Stand-in for the EasyHttp library's request listener (no published source used).
// Java so that Kotlin overrides may declare Call or Call? (platform types).
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onFail(Exception e);

    void onEnd(Call call);
}
