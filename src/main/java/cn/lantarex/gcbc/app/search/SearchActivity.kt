/*
 * Runs the search page. init fills the field from the keyword extra and wires tag taps, and
 * onResume reloads the saved words stored under search_history and rebuilds the tag adapter. Both
 * taps and the search button end in search, which saves the word and opens the results page.
 */
package cn.lantarex.gcbc.app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.SearchHistoryUtil

import com.hjq.toast.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.xutils.view.annotation.Event

/**
 * The search page: a text field and the saved search words, newest first.
 */
class SearchActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun init(savedInstanceState: Bundle?) {
        // A null extra, which actionStart allows, leaves the field empty.
        findViewById<EditText>(R.id.search_edt).setText(intent.getStringExtra("keyword"))
        // The listener reads historyList at tap time, so it uses the list onResume last loaded,
        // the same list the shown adapter was built from. Returning true marks the tap as handled.
        findViewById<TagFlowLayout>(R.id.search_history_flowlayout).setOnTagClickListener { _, position, _ ->
            search(historyList[position])
            true
        }
    }

    /**
     * Empty until the first onResume, which always runs after init.
     */
    private var historyList: List<String> = ArrayList()

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so a word searched from the results page shows too.
        historyList = SearchHistoryUtil.getSearchHistory("search_history", AppApplication.mmkvSearch)
        findViewById<View>(R.id.search_history_ly).visibility =
            if (historyList.isEmpty()) View.GONE else View.VISIBLE
        val flowLayout = findViewById<TagFlowLayout>(R.id.search_history_flowlayout)
        // A new adapter is built each time because TagAdapter is given its list at construction,
        // and the property now points at a newly loaded list.
        flowLayout.adapter = object : TagAdapter<String>(historyList) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val tv = LayoutInflater.from(this@SearchActivity)
                    .inflate(R.layout.item_search_history, flowLayout, false) as TextView
                tv.text = t
                return tv
            }
        }
    }

    private fun search(word: String) {
        // Only an exactly empty string is refused; spaces are not trimmed and pass through as a
        // search word.
        if (word.isEmpty()) {
            ToastUtils.show("请输入您要搜索的内容")
        } else {
            findViewById<EditText>(R.id.search_edt).setText(word)
            SearchHistoryUtil.saveSearchWord(word, "search_history", AppApplication.mmkvSearch)
            SearchResultActivity.actionStart(this, word)
        }
    }

    @Event(R.id.search_button, R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.search_button -> search(findViewById<EditText>(R.id.search_edt).text.toString())
        }
    }

    companion object {
        fun actionStart(context: Context, keyword: String?) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }
}
