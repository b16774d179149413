/*
 * Adds a JSON content type, token, location and type headers to every outgoing request, read from
 * companion fields that other code must set first. If a cookie is stored under the request host,
 * it is also saved through MMKVConstant and sent as a Cookie header.
 */
package cn.lantarex.gcbc.app.server

import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.utils.Preference

import com.hjq.http.config.IRequestInterceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor, IRequestInterceptor {
    companion object{
        /**
         * Until set, requests carry "0.0" for both coordinates and empty token and type headers.
         */
        var latitude = 0.00
        var longitude = 0.00
        var type = ""
        var token = ""
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        builder.addHeader("Content-type", "application/json; charset=utf-8")
        builder.addHeader("token",token)
        builder.addHeader("longitude", longitude.toString())
        builder.addHeader("latitude", latitude.toString())
        builder.addHeader("type", type)

        val host: String = request.url.host
        if (host.isNotEmpty()) {
            var cookie = ""
            // cookie stored per host
            val spDomain by Preference(host, "")
            if (spDomain.isNotEmpty()) {
                cookie = spDomain
            }
            if (cookie.isNotEmpty()) {
                MMKVConstant.setCookie(cookie)
                builder.addHeader("Cookie", cookie)
            }
        }

        return chain.proceed(builder.build())
    }
}
