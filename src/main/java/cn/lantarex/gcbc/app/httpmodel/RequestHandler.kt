/*
 * Converts raw OkHttp responses for EasyHttp, sitting between the network call and each
 * HttpCallback.
 */
package cn.lantarex.gcbc.app.httpmodel

import com.google.gson.Gson
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHandler

import okhttp3.Response

import java.lang.reflect.Type

/**
 * 请求处理：把返回的 JSON 解析成回调的类型，code 不是 200 时以服务器的提示语失败
 */
class RequestHandler : IRequestHandler {

    override fun requestSucceed(api: IRequestApi, response: Response, type: Type): Any? {
        // The body can be read only once, and the !! throws if the response has no body.
        val result: Any? = Gson().fromJson(response.body!!.string(), type)
        // Results that are not HttpData, for example a plain list type, skip the code check and
        // are returned as parsed.
        if (result is HttpData<*> && result.code != 200) {
            throw Exception(result.message)
        }
        return result
    }
}
