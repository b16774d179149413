// Stand-in for the EasyHttp library's request descriptor interface (no published source used).
package com.hjq.http.config;

public interface IRequestApi {
    /** Path appended to the configured server address. */
    String getApi();
}
