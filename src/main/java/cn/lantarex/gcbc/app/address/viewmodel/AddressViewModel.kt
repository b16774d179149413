/*
 * Fetches the user's address list and hands it to AddressListActivity through a SingleLiveEvent.
 * initDataAddressList posts the request for the given activity, and onSucceed writes result.data,
 * which may be null, to the live data.
 */
package cn.lantarex.gcbc.app.address.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class AddressViewModel : ViewModel() {
    val addressListLiveData = SingleLiveEvent<List<AddressListApi.Bean>>()

    fun initDataAddressList(activity: BaseActivity) {
        EasyHttp.post(activity)
            .api(AddressListApi())
            .request(object : HttpCallback<HttpData<List<AddressListApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<AddressListApi.Bean>>) {
                    addressListLiveData.value = result.data
                }
            })
    }
}
