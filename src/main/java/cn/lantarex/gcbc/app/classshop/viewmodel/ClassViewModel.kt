/*
 * Fetches class data and paged category goods through EasyHttp and posts each successful
 * response's data to a SingleLiveEvent for observers. initDataClass posts ClassApi into
 * classLiveData, and initDataCategoryGoodsListList posts CategoryGoodListListApi for one page and
 * sort id into categoryGoodsListLiveData. Only onSucceed is overridden, so a failed request leaves
 * both live data values as they were.
 */
package cn.lantarex.gcbc.app.classshop.viewmodel

import androidx.lifecycle.ViewModel

import cn.lantarex.gcbc.app.classshop.api.CategoryGoodListListApi
import cn.lantarex.gcbc.app.classshop.api.ClassApi
import cn.lantarex.gcbc.app.httpmodel.HttpData
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SingleLiveEvent

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.server.BaseFragment

class ClassViewModel : ViewModel() {
    val classLiveData: SingleLiveEvent<ClassApi.Bean?> = SingleLiveEvent()
    val categoryGoodsListLiveData: SingleLiveEvent<List<CategoryGoodListListApi.Bean>> = SingleLiveEvent()
    fun initDataClass(activity: BaseFragment?) {
        EasyHttp.post(activity).api(ClassApi())
                .request(object : HttpCallback<HttpData<ClassApi.Bean?>?>(activity) {
                    override fun onSucceed(result: HttpData<ClassApi.Bean?>) {
                        classLiveData.value = result.data
                    }
                })
    }

    fun initDataCategoryGoodsListList(activity: BaseActivity?,page:Int,sortId:String) {
        // isShow is a static flag shared through BaseActivity; it is cleared before this request
        // and not set back here.
        BaseActivity.isShow = false
        // The page size is fixed at "20", while page is passed in as text and sortId passes
        // through unchanged.
        EasyHttp.post(activity)
                .api(CategoryGoodListListApi().setJcls("Goods").setPageNum(page.toString()).setSortId(sortId).setPageSize("20"))
                .request(object : HttpCallback<HttpData<List<CategoryGoodListListApi.Bean>?>?>(activity) {
                    override fun onSucceed(result: HttpData<List<CategoryGoodListListApi.Bean>?>) {
                        categoryGoodsListLiveData.value = result.data
                    }
                })
    }
}
