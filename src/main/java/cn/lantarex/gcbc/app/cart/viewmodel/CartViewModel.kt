/*
 * Holds the two cart requests and their results. initCartAdd posts lines to add and initCartList
 * fetches the current lines. Each writes its reply's data to its own SingleLiveEvent for the
 * screen to observe.
 */
package cn.lantarex.gcbc.app.cart.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.cart.api.CartAddApi
import cn.lantarex.gcbc.app.cart.api.CartListApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class CartViewModel : ViewModel() {
    val cartAddLiveData = SingleLiveEvent<String>()
    val cartListLiveData = SingleLiveEvent<List<CartListApi.Bean>>()

    /**
     * The body is the list of lines itself. The reply is also handed on to the screen, which shows
     * the server's message.
     */
    fun initCartAdd(activity: BaseActivity, list: List<ConfirmOrderApi.ShopListDTO>) {
        // Gson turns the ShopListDTO list into a top-level JSON array, one object per line.
        EasyHttp.post(activity)
            .api(CartAddApi())
            .json(Gson().toJson(list))
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    // The data is posted before super is called, so the screen's observer has it
                    // before the base callback handles the reply itself.
                    cartAddLiveData.value = result.data
                    super.onSucceed(result)
                }
            })
    }

    fun initCartList(activity: BaseActivity) {
        EasyHttp.post(activity)
            .api(CartListApi())
            .request(object : HttpCallback<HttpData<List<CartListApi.Bean>>>(activity) {
                // Unlike initCartAdd, this does not call super.onSucceed. A null data still
                // reaches observers as null.
                override fun onSucceed(result: HttpData<List<CartListApi.Bean>>) {
                    cartListLiveData.value = result.data
                }
            })
    }
}
