// Stand-in for the EasyHttp library's reply handler interface (no published source used).
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    /** Turns a reply into the callback's result of the given type; throws to report a failure. */
    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;
}
