/*
 * Fetches one page of approved goods whose name holds a keyword and posts the list to a
 * single-event live data for the screen. Each call captures the search counter, and a reply is
 * posted only if the counter still matches when it returns.
 */
package cn.lantarex.gcbc.app.search.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.search.SearchResultActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.alibaba.fastjson.JSONObject
import com.hjq.http.EasyHttp
import cn.lantarex.gcbc.app.httpmodel.HttpData
import com.hjq.http.listener.HttpCallback

class SearchViewModel:ViewModel() {

    val searchListLiveData = SingleLiveEvent<List<SearchApi.Bean>>()
    // Raised by every page-1 request, so a reply to an earlier search is dropped.
    private var search = 0
    fun initDataSearchList(activity: SearchResultActivity?, keyword:String,page:Int){
        if (page == 1) search++
        val current = search
        val body = JSONObject()
        body["jcls"] = "Goods"
        body["pageNum"] = page
        body["pageSize"] = 20

        val entity = JSONObject()
        entity["name"] = "%${keyword}%"
        entity["status"] = "已审核"
        entity["statusProducts"] = "true"
        body["entity"] = entity

        EasyHttp.post(activity)
            .api(SearchApi())
            .json(body.toString())
            .request(object : HttpCallback<HttpData<List<SearchApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<SearchApi.Bean>>) {
                    if (current == search) searchListLiveData.value = result.getData()
                }
            })

    }

}
