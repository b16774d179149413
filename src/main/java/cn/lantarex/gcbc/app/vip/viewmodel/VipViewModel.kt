/*
 * Holds three one-shot LiveData streams filled by VIP requests. Each init method sends one
 * EasyHttp POST bound to the given lifecycle owner, and on success writes the reply's data field
 * into its own stream. Each call starts a fresh request and overwrites the stream's last value.
 * The HttpCallback is built with the caller as its listener, so failures go there and leave the
 * stream unwritten. Screens observe the streams and react once per posted value.
 */
package cn.lantarex.gcbc.app.vip.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.utils.SingleLiveEvent
import cn.lantarex.gcbc.app.vip.api.IsAddVipApi
import cn.lantarex.gcbc.app.vip.api.OnlineApi
import cn.lantarex.gcbc.app.vip.api.ReviewDetailApi

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.tf.selfshop.server.BaseFragment

class VipViewModel : ViewModel() {
    /**
     * MineTest shows that writing this stream makes the mine page show or hide its VIP rows from
     * the terms, or from the stored level.
     */
    val goOnlineLiveData = SingleLiveEvent<List<OnlineApi.Bean>>()
    val isAddVipLiveData = SingleLiveEvent<IsAddVipApi.Bean?>()
    val vipReviewDetailLiveData = SingleLiveEvent<ReviewDetailApi.Bean>()

    /**
     * The BaseFragment acts both as the owner EasyHttp binds the request to and as the listener
     * HttpCallback forwards start, end and failure to.
     */
    fun initDataOnlineLiveData(activity: BaseFragment) {
        EasyHttp.post(activity)
            .api(OnlineApi())
            .request(object : HttpCallback<HttpData<List<OnlineApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<OnlineApi.Bean>>) {
                    goOnlineLiveData.value = result.data
                }
            })
    }

    /**
     * Null data means the user never applied; it is posted too.
     */
    fun <T> initDataIsAddVipLiveData(activity: T) where T : LifecycleOwner, T : OnHttpListener<Any?> {
        EasyHttp.post(activity)
            .api(IsAddVipApi())
            .request(object : HttpCallback<HttpData<IsAddVipApi.Bean?>?>(activity) {
                override fun onSucceed(result: HttpData<IsAddVipApi.Bean?>) {
                    isAddVipLiveData.value = result.data
                }
            })
    }

    /**
     * The order number goes into the request through the chained setter. The reply's data replaces
     * whatever vipReviewDetailLiveData held before.
     */
    fun <T> initDataReviewDetailLiveData(activity: T, ordernum: String) where T : LifecycleOwner, T : OnHttpListener<Any?> {
        EasyHttp.post(activity)
            .api(ReviewDetailApi().setOrdernum(ordernum))
            .request(object : HttpCallback<HttpData<ReviewDetailApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ReviewDetailApi.Bean>) {
                    vipReviewDetailLiveData.value = result.data
                }
            })
    }
}
