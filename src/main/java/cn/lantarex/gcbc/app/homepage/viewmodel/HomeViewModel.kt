/*
 * Holds home page data for a fragment, fetching it with EasyHttp POST requests bound to that
 * fragment and publishing each result through its own SingleLiveEvent. Each init method is
 * independent: it builds its request and, on success, writes result.data into the matching field,
 * which the fragment observes. No method depends on another having run first. Only onSucceed is
 * overridden, so a field changes only when its own request succeeds.
 */
package cn.lantarex.gcbc.app.homepage.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.homepage.api.HomePageShopApi
import cn.lantarex.gcbc.app.homepage.api.SearchBoxConfigApi
import cn.lantarex.gcbc.app.homepage.api.VersionUpdateApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.alibaba.fastjson.JSONObject
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.server.BaseFragment

class HomeViewModel : ViewModel() {
    val homeLiveData = SingleLiveEvent<HomePageApi.Bean>()
    val homeShopLiveData = SingleLiveEvent<HomePageShopApi.Bean>()
    val versionUpdateLiveData = SingleLiveEvent<VersionUpdateApi.ShopBean>()
    val searchBoxConfigLiveData = SingleLiveEvent<MutableList<SearchBoxConfigApi.Bean>>()

    fun initDataHome(activity: BaseFragment) {
        EasyHttp.post(activity)
            .api(HomePageApi().setType("eshop"))
            .request(object : HttpCallback<HttpData<HomePageApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<HomePageApi.Bean>) {
                    homeLiveData.value = result.data
                }
            })
    }

    /**
     * Uses the same request shape as initDataHome but against HomePageShopApi, sending the
     * caller's id and always sending subId as an empty string.
     */
    fun initDataHomeShop(activity: BaseFragment, id: String) {
        EasyHttp.post(activity)
            .api(HomePageShopApi().setType("eshop").setSubId("").setId(id))
            .request(object : HttpCallback<HttpData<HomePageShopApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<HomePageShopApi.Bean>) {
                    homeShopLiveData.value = result.data
                }
            })

    }

    fun initDataVersionUpdate(activity: BaseFragment) {
        EasyHttp.post(activity)
            .api(VersionUpdateApi().setType("Android"))
            .request(object : HttpCallback<HttpData<VersionUpdateApi.ShopBean>>(activity) {
                override fun onSucceed(result: HttpData<VersionUpdateApi.ShopBean>) {
                    versionUpdateLiveData.value = result.data
                }
            })
    }

    fun initSearchBoxConfigList(activity: BaseFragment) {
        // A fastjson JSONObject is used as the map so that toString yields JSON text, which json()
        // sends as the request body. status "1" and isDelete "0" are fixed values sent on every
        // call.
        val paramMap: MutableMap<String, Any> = JSONObject()
        paramMap["id"] = ""
        paramMap["name"] = ""
        paramMap["status"] = "1"
        paramMap["isDelete"] = "0"
        EasyHttp.post(activity)
            .api(SearchBoxConfigApi())
            .json(paramMap.toString())
            .request(object : HttpCallback<HttpData<MutableList<SearchBoxConfigApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<MutableList<SearchBoxConfigApi.Bean>>) {
                    searchBoxConfigLiveData.value = result.data
                }
            })

    }
}
