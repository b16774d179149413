/*
 * Shows search results for a keyword taken from the launching intent, as a two-column staggered
 * grid with pull-to-refresh and load-more. Every request goes through the view model's
 * initDataSearchList with the current keyword and page. One observer on searchListLiveData reads
 * the shared page field to decide whether to replace the list (page 1) or append to it. So page
 * must be set before each request is made. The adapter is also created before initObserve runs, so
 * the observer never sees a null adapter.
 */
package cn.lantarex.gcbc.app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.search.viewmodel.SearchApi
import cn.lantarex.gcbc.app.search.viewmodel.SearchViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SearchHistoryUtil
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_search_result.*
import okhttp3.Call
import org.xutils.view.annotation.Event

class SearchResultActivity : BaseActivity() {
    private var searchViewModel: SearchViewModel? = null
    private var keyword: String = ""
    private var page = 1

    override fun init(savedInstanceState: Bundle?) {
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // When the extra is absent, Kotlin's toString on the null result gives the text "null",
        // and that becomes the keyword.
        keyword = intent.getStringExtra("keyword").toString()

        search_edt.setText(keyword)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        // Pull-to-refresh resets to page 1, so the observer replaces the list. It searches the
        // stored keyword, as load-more does, not text typed without pressing search.
        refreshLayout.setOnRefreshListener {
            page = 1
            searchViewModel?.initDataSearchList(
                    this, keyword, page
            )
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request, so when the data arrives the observer
            // sees a page above 1 and appends; for example, page 1 becomes 2.
            page++
            searchViewModel?.initDataSearchList(
                    this, keyword, page
            )
            // The load-more indicator is closed as soon as the request is sent, not when its data
            // comes back.
            refreshLayout.finishLoadMore(true)
        }
        // autoRefresh runs the refresh listener above, which also requests page 1 alongside the
        // direct call below.
        refreshLayout.autoRefresh()

        searchViewModel?.initDataSearchList(this, keyword, page)

        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The adapter is built on searchList, so clearing or filling searchList changes what it
        // shows.
        adapter = SearchShopAdapter(searchList)
        recyclerView.adapter = adapter

        initObserve()
    }

    private var adapter: SearchShopAdapter? = null
    private var searchList: MutableList<SearchApi.Bean>? = ArrayList()
    private fun initObserve() {
        searchViewModel?.searchListLiveData?.observe(this, Observer {
            // An empty response stops further load-more whatever the page, so a short last page
            // ends paging.
            val noResults = searchViewModel?.searchListLiveData?.value?.size == 0
            if (noResults) {
                refreshLayout.finishRefreshWithNoMoreData()
            }
            if (page == 1) {
                searchList?.clear()
                // The adapter is told about the cleared list before it is refilled.
                adapter?.notifyDataSetChanged()

                searchViewModel?.searchListLiveData?.value?.let { searchList?.addAll(it) }
                refreshLayout.finishRefresh()
                // An empty first page shows the custom empty view on a white background; otherwise
                // the list uses the mine_bg5 background.
                if (searchList == null || searchList!!.isEmpty()) {
                    addEmptyView(adapter!!, true)
                } else {
                    adapter?.setList(searchList)
                    refreshLayout.setBackgroundColor(resources.getColor(R.color.mine_bg5))
                }
            } else {
                // For pages after the first, the new items are appended to the existing rows.
                searchViewModel?.searchListLiveData?.value?.let { adapter?.addData(it) }
            }
        })
    }

    private fun addEmptyView(adapter: SearchShopAdapter, isAll: Boolean) {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
        adapter.setEmptyView(emptyView)
        refreshLayout.setBackgroundColor(resources.getColor(R.color.white))
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
        hideDialog()
    }

    @Event(R.id.search_button, R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.search_button -> {
                if (search_edt.text.toString().isEmpty()) {
                    ToastUtils.show("请输入您要搜索的内容")
                } else {
                    // The new keyword is stored so that later refresh and load-more calls search
                    // it too.
                    keyword = search_edt.text.toString()
                    page = 1
                    // This clears the no-more-data state left by an earlier empty result, so
                    // load-more works for the new search.
                    refreshLayout.setNoMoreData(false)
                    searchViewModel?.initDataSearchList(this, search_edt.text.toString(), page)
                    // The submitted word is saved to search history in the mmkvSearch store under
                    // the "search_history" key.
                    SearchHistoryUtil.saveSearchWord(search_edt.text.toString(), "search_history", AppApplication.mmkvSearch)
                }
            }
        }
    }

    companion object {
        /**
         * Passes the keyword as the "keyword" extra that init reads.
         */
        fun actionStart(context: Context, keyword: String?) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

}
