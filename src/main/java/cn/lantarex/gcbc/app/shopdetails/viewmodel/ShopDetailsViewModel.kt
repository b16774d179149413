/*
 * Fetches one product's details by posting ShopDetailsApi with the given id and puts the reply's
 * data into shopDetailsLiveData, so each result reaches an observer once. Only onSucceed is
 * overridden, so a failed request leaves the event untouched.
 */
package cn.lantarex.gcbc.app.shopdetails.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.api.ShopDetailsApi
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class ShopDetailsViewModel : ViewModel() {
    val shopDetailsLiveData = SingleLiveEvent<ShopDetailsApi.Bean>()

    fun initDataShopDetails(activity: BaseActivity, shopSn: String) {
        EasyHttp.post(activity)
            .api(ShopDetailsApi().setId(shopSn))
            .request(object : HttpCallback<HttpData<ShopDetailsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ShopDetailsApi.Bean>) {
                    shopDetailsLiveData.value = result.data
                }
            })
    }
}
