/*
 * Holds one observable per after-sale request and the methods that fill them. Each method posts a
 * request tied to the given activity, and only the success callback writes, setting the matching
 * event to the answer's data. On failure nothing is set, so observers get no value. Screens
 * observe first and then call the method, as AfterOrderMainActivity does with
 * afterSaleListLiveData.
 */
package cn.lantarex.gcbc.app.order.aftersale.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.order.aftersale.api.AfterSaleListApi
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterConfirmApi
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterReasonApi
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterSalesShopApi
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterSkuApi
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class OrderAfterSaleViewModel : ViewModel() {
    /**
     * Answer of the goods lookup, which carries the line and the order that the later steps use.
     */
    val orderAfterChooseTypeLiveData = SingleLiveEvent<OrderAfterSalesShopApi.Bean>()
    val orderAfterReasonLiveData = SingleLiveEvent<List<OrderAfterReasonApi.Bean>>()
    val orderAfterskuLiveData = SingleLiveEvent<OrderAfterSkuApi.Bean>()
    val orderAfterConfirmLiveData = SingleLiveEvent<OrderAfterConfirmApi.Bean>()
    val afterSaleListLiveData = SingleLiveEvent<List<AfterSaleListApi.Bean>>()

    /**
     * gid is the order line id; see OrderAfterSalesShopApi.
     */
    fun initDataOrderAfterChooseType(activity: BaseActivity, gid: String) {
        EasyHttp.post(activity)
            .api(OrderAfterSalesShopApi().setGid(gid))
            .request(object : HttpCallback<HttpData<OrderAfterSalesShopApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderAfterSalesShopApi.Bean>) {
                    // result.data is passed on even when null, so observers must handle null, as
                    // the list screen does with let; setting value directly requires this callback
                    // to run on the main thread.
                    orderAfterChooseTypeLiveData.value = result.data
                }
            })
    }

    fun initDataOrderAfterReason(activity: BaseActivity, type: String) {
        EasyHttp.post(activity)
            .api(OrderAfterReasonApi().setType(type))
            .request(object : HttpCallback<HttpData<List<OrderAfterReasonApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<OrderAfterReasonApi.Bean>>) {
                    orderAfterReasonLiveData.value = result.data
                }
            })
    }

    /**
     * suoId and ordernum are the values named so in the goods lookup answer.
     */
    fun initDataOrderAfterSku(activity: BaseActivity, suoId: String, ordernum: String) {
        EasyHttp.post(activity)
            .api(OrderAfterSkuApi().setSuoId(suoId).setOrdernum(ordernum))
            .request(object : HttpCallback<HttpData<OrderAfterSkuApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderAfterSkuApi.Bean>) {
                    orderAfterskuLiveData.value = result.data
                }
            })
    }

    /**
     * All fifteen request values are strings passed by position, so a call that swaps two of them
     * still compiles; callers must keep this order, which matches the setter chain below.
     */
    fun initDataOrderAfterConfirm(
        activity: BaseActivity,
        num: String,
        pics: String,
        type: String,
        orderId: String,
        suoId: String,
        price: String,
        reason: String,
        province: String,
        city: String,
        district: String,
        street: String,
        detailedAddress: String,
        telephone: String,
        consignee: String,
        newgoodsnormsidattr: String
    ) {
        EasyHttp.post(activity)
            .api(
                OrderAfterConfirmApi().setNum(num).setPics(pics).setType(type).setOrderId(orderId)
                    .setSuoId(suoId).setPrice(price).setReason(reason).setProvince(province)
                    .setCity(city).setDistrict(district).setStreet(street)
                    .setDetailedAddress(detailedAddress).setTelephone(telephone)
                    .setConsignee(consignee).setNewgoodsnormsidattr(newgoodsnormsidattr)
            )
            .request(object : HttpCallback<HttpData<OrderAfterConfirmApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderAfterConfirmApi.Bean>) {
                    orderAfterConfirmLiveData.value = result.data
                }
            })
    }

    /**
     * Takes no filters; each answer replaces the previous value, and the list screen refills its
     * rows on every delivery.
     */
    fun initDataAfterSaleList(activity: BaseActivity) {
        EasyHttp.post(activity)
            .api(AfterSaleListApi())
            .request(object : HttpCallback<HttpData<List<AfterSaleListApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<AfterSaleListApi.Bean>>) {
                    afterSaleListLiveData.value = result.data
                }
            })
    }
}
