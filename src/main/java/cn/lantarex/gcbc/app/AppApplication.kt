/*
 * Sets up process-wide state when the app starts and exposes it through the companion, so the
 * companion's fields hold their values only after onCreate has run. It stores the context and
 * instance, opens the search history preferences and initialises the helper libraries. It
 * configures EasyHttp with an OkHttp client that carries HeaderInterceptor, the base server from
 * Urls and RequestHandler. Finally it loads the area tree that address rows use to turn region
 * fields into names.
 */
package cn.lantarex.gcbc.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import cn.lantarex.gcbc.app.address.Area
import cn.lantarex.gcbc.app.httpmodel.RequestHandler
import cn.lantarex.gcbc.app.server.HeaderInterceptor
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.utils.GetJsonDataUtil
import cn.lantarex.gcbc.app.utils.MMKVConstant

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.config.EasyConfig
import com.hjq.toast.ToastUtils

import okhttp3.OkHttpClient

import org.xutils.x

class AppApplication : Application() {

    /**
     * 省市区街道数据，启动时从 assets/area.json 读取一次
     */
    var provinceBean: List<Area>? = null

    override fun onCreate() {
        super.onCreate()
        context = this
        instance = this
        mmkvSearch = getSharedPreferences("search_history", Context.MODE_PRIVATE)
        x.Ext.init(this)
        Utils.init(this)
        ToastUtils.init(this)
        EasyConfig.with(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
            .setServer(Urls.baseUrl)
            .setHandler(RequestHandler())
            .into()
        // The token kept by the last login is sent again from the first request on.
        HeaderInterceptor.token = MMKVConstant.token
        // This is parsed on the main thread during start-up. AddressListActivity's rows read it
        // with !!, so it must be set before any address list is shown.
        provinceBean = Gson().fromJson(
            GetJsonDataUtil().getJson(this, "area.json"),
            object : TypeToken<List<Area>>() {}.type
        )
    }

    companion object {
        var context: Context? = null
        var instance: AppApplication? = null

        /**
         * 搜索历史
         */
        lateinit var mmkvSearch: SharedPreferences
    }
}
