/*
 * Runs the order screens' network calls and hands each reply to the page through its own
 * SingleLiveEvent. Every method posts one EasyHttp request bound to the given activity. Its
 * callback is built with that activity as listener, so start, end and failure feed BaseActivity's
 * loading dialog and toast, while onSucceed here only stores result.data. Nothing waits on a
 * reply; callers observe the matching field.
 */
package cn.lantarex.gcbc.app.order.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.order.api.LogisticsApi
import cn.lantarex.gcbc.app.order.api.OrderAllListApi
import cn.lantarex.gcbc.app.order.api.OrderCloseApi
import cn.lantarex.gcbc.app.order.api.OrderDetailsApi
import cn.lantarex.gcbc.app.order.api.OrderQuerenApi
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class OrderViewModel : ViewModel() {
    /**
     * Typed as a list because the details reply is parsed as List<OrderDetailsApi.Bean>.
     */
    val orderDetailsLiveData = SingleLiveEvent<List<OrderDetailsApi.Bean>>()
    /**
     * Fed by both logistics calls, so an observer cannot tell which query produced a value; when
     * both are in flight, the later reply wins.
     */
    val orderLogisticsLiveData = SingleLiveEvent<LogisticsApi.Bean>()
    val orderCloseLiveData = SingleLiveEvent<OrderCloseApi.Bean>()
    val orderQuerenLiveData = SingleLiveEvent<OrderQuerenApi.Bean>()
    val orderAllListLiveData = SingleLiveEvent<List<OrderAllListApi.Bean>>()

    fun initDataOrderDetails(activity: BaseActivity, orderSn: String) {
        // EasyHttp.post(activity) binds the request to that activity's lifecycle. Setting value
        // directly relies on EasyHttp delivering onSucceed on the main thread, as LiveData
        // requires.
        EasyHttp.post(activity)
            .api(OrderDetailsApi().setOrdernum(orderSn))
            .request(object : HttpCallback<HttpData<List<OrderDetailsApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<OrderDetailsApi.Bean>>) {
                    orderDetailsLiveData.value = result.data
                }
            })
    }

    /**
     * Tracking query by waybill number and carrier name; telephone may be null and is passed on as
     * it is.
     */
    fun initDataLogistics(activity: BaseActivity, wlorder: String, wlname: String, telephone: String?) {
        EasyHttp.post(activity)
            .api(LogisticsApi().setWlorder(wlorder).setWlname(wlname).setTelephone(telephone))
            .request(object : HttpCallback<HttpData<LogisticsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<LogisticsApi.Bean>) {
                    orderLogisticsLiveData.value = result.data
                }
            })
    }

    /**
     * Same endpoint and reply type as initDataLogistics, but keyed by order id alone; orderId may
     * be null.
     */
    fun initDataLogisticsList(activity: BaseActivity, orderId: String?) {
        EasyHttp.post(activity)
            .api(LogisticsApi().setOrderId(orderId))
            .request(object : HttpCallback<HttpData<LogisticsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<LogisticsApi.Bean>) {
                    orderLogisticsLiveData.value = result.data
                }
            })
    }

    /**
     * Closing an order and confirming receipt return no reply fields, so observers react to the
     * event itself, not to the empty Bean's contents.
     */
    fun initDataOrderClose(activity: BaseActivity, orderSn: String) {
        EasyHttp.post(activity)
            .api(OrderCloseApi().setOrdernum(orderSn))
            .request(object : HttpCallback<HttpData<OrderCloseApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderCloseApi.Bean>) {
                    orderCloseLiveData.value = result.data
                }
            })
    }

    fun initDataOrderQueren(activity: BaseActivity, orderSn: String) {
        EasyHttp.post(activity)
            .api(OrderQuerenApi().setOrdernum(orderSn))
            .request(object : HttpCallback<HttpData<OrderQuerenApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderQuerenApi.Bean>) {
                    orderQuerenLiveData.value = result.data
                }
            })
    }

    /**
     * status "" asks for every order, otherwise one status code; the answer holds them all.
     */
    fun initDataOrderAllList(activity: BaseActivity, status: String) {
        EasyHttp.post(activity)
            .api(OrderAllListApi().setStatus(status))
            .request(object : HttpCallback<HttpData<List<OrderAllListApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<OrderAllListApi.Bean>>) {
                    orderAllListLiveData.value = result.data
                }
            })
    }
}
