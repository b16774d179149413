/*
 * Shows the goods of one category in a two-column staggered grid, with pull to refresh and load
 * more. The category id and title come from the start intent. The refresh and load-more listeners
 * share page and set it before asking ClassViewModel for that page. The single observer reads page
 * back to decide how to apply each reply. The first page is requested at the end of init, after
 * the observer is in place.
 */
package cn.lantarex.gcbc.app.classshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.api.CategoryGoodListListApi
import cn.lantarex.gcbc.app.classshop.viewmodel.ClassViewModel
import cn.lantarex.gcbc.app.server.BaseActivity

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.xutils.view.annotation.Event

/**
 * The goods of one category, 20 a page: refresh reloads page 1, load more appends the next page.
 */
class CategoryGoodsListActivity : BaseActivity() {
    private var classViewModel: ClassViewModel? = null
    /**
     * This is empty when the intent carries no sortid, and it is still sent as is.
     */
    private var sortId: String = ""
    /**
     * This is the last page requested, not the last page received; the observer assumes each reply
     * is for this page.
     */
    private var page = 1
    private var adapter: ClassPageShopAdapter? = null
    private var goodsList: MutableList<CategoryGoodListListApi.Bean> = ArrayList()
    private var refreshLayout: SmartRefreshLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_category_goodslist
    }

    override fun init(savedInstanceState: Bundle?) {
        classViewModel = ViewModelProvider(this).get(ClassViewModel::class.java)
        sortId = intent.getStringExtra("sortid") ?: ""
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra("name")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = ClassPageShopAdapter(goodsList)
        recyclerView.adapter = adapter

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout!!.setRefreshHeader(ClassicsHeader(this))
        refreshLayout!!.setRefreshFooter(ClassicsFooter(this))
        refreshLayout!!.setOnRefreshListener {
            // Resetting page to 1 first makes the observer replace the list rather than append to
            // it.
            page = 1
            classViewModel?.initDataCategoryGoodsListList(this, page, sortId)
        }
        refreshLayout!!.setOnLoadMoreListener {
            // The page is raised before the request, so the observer treats the reply as a later
            // page. For example, after page 1 a pull-up asks for page 2, and its goods are
            // appended.
            page++
            classViewModel?.initDataCategoryGoodsListList(this, page, sortId)
        }

        // The page number the reply belongs to decides: page 1 replaces the list, later pages
        // append, and an empty later page ends loading more.
        classViewModel?.categoryGoodsListLiveData?.observe(this, Observer {
            // A null reply counts as empty: on page 1 it clears the grid, and on a later page it
            // ends loading more.
            val data = it ?: ArrayList()
            if (page == 1) {
                goodsList.clear()
                goodsList.addAll(data)
                adapter?.setList(goodsList)
                refreshLayout?.finishRefresh()
                // This clears an earlier no-more state, so load more works again after a refresh.
                refreshLayout?.setNoMoreData(false)
            } else if (data.isEmpty()) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                adapter?.addData(data)
                refreshLayout?.finishLoadMore()
            }
        })

        classViewModel?.initDataCategoryGoodsListList(this, page, sortId)
    }

    @Event(R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }

    companion object {
        fun actionStart(context: Context, sortid: String?, name: String?) {
            val intent = Intent(context, CategoryGoodsListActivity::class.java)
            intent.putExtra("sortid", sortid)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }
}
