/*
 * Holds the results of four user requests in SingleLiveEvent fields that screens observe, while
 * the init methods only start the requests. Each request's HttpCallback gets the passed page as
 * its listener, so failures, including the non-200 codes RequestHandler turns into exceptions, go
 * there and leave the live data untouched.
 */
package cn.lantarex.gcbc.app.mine.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.mine.api.AccountInfoApi
import cn.lantarex.gcbc.app.mine.api.LoginApi
import cn.lantarex.gcbc.app.mine.api.MineApi
import cn.lantarex.gcbc.app.mine.api.OrderCountApi
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.server.BaseFragment

class UserViewModel : ViewModel() {
    val mineApiLiveData = SingleLiveEvent<MineApi.Bean>()
    val accountInfoLiveData = SingleLiveEvent<AccountInfoApi.Bean>()
    val orderCountLiveData = SingleLiveEvent<OrderCountApi.Bean>()
    val loginLiveData = SingleLiveEvent<LoginApi.Bean>()

    fun initDataMineLiveData(activity: BaseFragment) {
        // EasyHttp binds the request to the given owner's lifecycle.
        EasyHttp.post(activity)
            .api(MineApi())
            .request(object : HttpCallback<HttpData<MineApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<MineApi.Bean>) {
                    // Only reached for code 200; data may still be null, which observers then
                    // receive as a null value.
                    mineApiLiveData.value = result.data
                }
            })
    }

    fun initDataAccountInfoLiveData(activity: BaseFragment) {
        EasyHttp.post(activity)
            .api(AccountInfoApi())
            .request(object : HttpCallback<HttpData<AccountInfoApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<AccountInfoApi.Bean>) {
                    accountInfoLiveData.value = result.data
                }
            })
    }

    fun initDataOrderCountLiveData(activity: BaseFragment) {
        EasyHttp.post(activity)
            .api(OrderCountApi())
            .request(object : HttpCallback<HttpData<OrderCountApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderCountApi.Bean>) {
                    orderCountLiveData.value = result.data
                }
            })
    }

    fun initDataLogin(activity: BaseActivity, phone: String, password: String) {
        // Unlike the other three, this takes an activity, and the typed phone and password are
        // sent unchanged.
        EasyHttp.post(activity)
            .api(LoginApi().setPhone(phone).setPassword(password))
            .request(object : HttpCallback<HttpData<LoginApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<LoginApi.Bean>) {
                    // Setting value directly works because EasyHttp delivers onSucceed on the main
                    // thread.
                    loginLiveData.value = result.data
                }
            })
    }
}
