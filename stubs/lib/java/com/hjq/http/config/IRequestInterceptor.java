// Stand-in for the EasyHttp library's request interceptor marker (no published source used).
package com.hjq.http.config;

public interface IRequestInterceptor {
}
