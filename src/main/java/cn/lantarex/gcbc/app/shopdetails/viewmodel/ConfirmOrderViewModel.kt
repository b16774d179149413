/*
 * Holds the requests behind order confirmation and payment, and gives each one its own
 * SingleLiveEvent so every result reaches an observer once. Each method posts one EasyHttp request
 * tied to the given activity. In onSucceed it puts either the reply's data or the whole HttpData
 * into its event. Only onSucceed is overridden, so a failed request posts nothing to these events.
 * The order-creation call posts a pay code, and the pay and order-time calls each take such an
 * order number as payCode.
 */
package cn.lantarex.gcbc.app.shopdetails.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.address.Area
import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderFreightApi
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderPay2Api
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderPayApi
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderWxPay2Api
import cn.lantarex.gcbc.app.shopdetails.api.OrderTimeApi
import cn.lantarex.gcbc.app.shopdetails.api.VipPayApi
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class ConfirmOrderViewModel : ViewModel() {
    val confirmDetailsLiveData = SingleLiveEvent<ConfirmOrderApi.Bean>()
    val confirmFreightLiveData = SingleLiveEvent<Double>()
    val confirmDetailsPayLiveData = SingleLiveEvent<String>()
    val confirmDetailsWxPay2LiveData = SingleLiveEvent<ConfirmOrderWxPay2Api.Bean>()
    /**
     * Unlike most events here, this one and vipPayLiveData carry the whole HttpData rather than
     * only its data.
     */
    val confirmDetailsPay2LiveData = SingleLiveEvent<HttpData<String>>()
    val vipPayLiveData = SingleLiveEvent<HttpData<String>>()
    val orderTimeData = SingleLiveEvent<OrderTimeApi.Bean>()

    fun initDataConfirmDetails(activity: BaseActivity, list: List<ConfirmOrderApi.ShopListDTO>?) {
        EasyHttp.post(activity)
            .api(ConfirmOrderApi().setGoodsList(list))
            .request(object : HttpCallback<HttpData<ConfirmOrderApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderApi.Bean>) {
                    // result.data is posted as it arrives, so a reply without data reaches the
                    // observer as null.
                    confirmDetailsLiveData.value = result.data
                }
            })
    }

    /**
     * The server answers 10000.0 for an address it does not deliver to.
     */
    fun initDataConfirmFreight(activity: BaseActivity, list: List<ConfirmOrderApi.ShopListDTO>?, addressId: String) {
        EasyHttp.post(activity)
            .api(ConfirmOrderFreightApi().setGoodsList(list).setAddressId(addressId))
            .request(object : HttpCallback<HttpData<Double>>(activity) {
                override fun onSucceed(result: HttpData<Double>) {
                    // The freight is posted unchanged, so the no-delivery value reaches observers
                    // as it is.
                    confirmFreightLiveData.value = result.data
                }
            })
    }

    /**
     * Creates the order; the address goes along with its region codes turned into names. The reply
     * is the pay code (order number).
     */
    fun initDataConfirmDetailsPay(
        activity: BaseActivity,
        list: List<ConfirmOrderApi.ShopListDTO>?,
        addressSn: String,
        addressBean: AddressListApi.Bean?,
        storeName: String,
        comments: String,
        provinceBeans: List<Area>
    ) {
        // Region codes are resolved level by level, and each level is searched only among the
        // children of the level above. Once a level finds no match, it and every level below stay
        // null and are sent as null names. For example, a known province code with an unknown city
        // code sends the province name and null for city, district and street.
        val province = provinceBeans.firstOrNull { it.code == addressBean?.province }
        val city = province?.children?.firstOrNull { it.code == addressBean?.city }
        val district = city?.children?.firstOrNull { it.code == addressBean?.district }
        val street = district?.children?.firstOrNull { it.code == addressBean?.street }
        // The address id is sent as addressSn. Consignee, telephone and detailed address come from
        // addressBean, and each is null when addressBean is null.
        EasyHttp.post(activity)
            .api(
                ConfirmOrderPayApi().setGoodsList(list).setAddressId(addressSn)
                    .setConsignee(addressBean?.consignee).setTelephone(addressBean?.telephone)
                    .setProvince(province?.name).setCity(city?.name).setDistrict(district?.name)
                    .setStreet(street?.name).setDetailedAddress(addressBean?.detailedAddress)
                    .setStoreName(storeName).setComments(comments)
            )
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    confirmDetailsPayLiveData.value = result.data
                }
            })
    }

    fun initDataConfirmDetailsWxPay2(activity: BaseActivity, payCode: String) {
        EasyHttp.post(activity)
            .api(ConfirmOrderWxPay2Api().setOrdernum(payCode))
            .request(object : HttpCallback<HttpData<ConfirmOrderWxPay2Api.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderWxPay2Api.Bean>) {
                    confirmDetailsWxPay2LiveData.value = result.data
                }
            })
    }

    /**
     * Posts the whole reply; its data is the Alipay order text.
     */
    fun initDataConfirmDetailsPay2(activity: BaseActivity, payCode: String) {
        EasyHttp.post(activity)
            .api(ConfirmOrderPay2Api().setOrdernum(payCode))
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    confirmDetailsPay2LiveData.value = result
                }
            })
    }

    fun initDataVipPay(activity: BaseActivity, payCode: String) {
        EasyHttp.post(activity)
            .api(VipPayApi().setOrdernum(payCode))
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    // Like the Alipay order call, this posts the whole reply.
                    vipPayLiveData.value = result
                }
            })
    }

    fun initDataOrderTimeData(activity: BaseActivity, payCode: String) {
        EasyHttp.post(activity)
            .api(OrderTimeApi().setOrdernum(payCode))
            .request(object : HttpCallback<HttpData<OrderTimeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderTimeApi.Bean>) {
                    // Posts only the data, the order-time bean for this order number.
                    orderTimeData.value = result.data
                }
            })
    }
}
