/*
 * Robolectric tests cover the search page opened from the home page and the results page.
 * Searching saves the word to a newest-first history and opens the results page with the word as
 * the "keyword" extra. Results pages load through a SmartRefreshLayout, so `idle` advances the
 * main looper, waits for server replies, then advances again before anything is read. The paging
 * tests compare the adapter's data and not rows, because a page holds more goods than fit on
 * screen.
 */
package cn.lantarex.gcbc.app.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.main.MainActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SearchTest : ShopTest() {

    /**
     * Lays out and reads each row the adapter reports, so the list must be short enough to render
     * in full.
     */
    private fun names(rv: RecyclerView): List<String> =
        (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(R.id.goods_name).text.toString() }

    /** The goods names the list holds (more than one screen of rows). */
    private fun data(rv: RecyclerView): List<String> = (rv.adapter as SearchShopAdapter).data.map { it.name }

    /** Runs the layout's animations (the page's own autoRefresh too) and waits for the replies. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        // The second advance lets the replies that arrived during `settle` reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /** The search page opened from the home page's search box. */
    private fun searchPage(): SearchActivity {
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.search).performClick()
        return follow(main, SearchActivity::class.java)
    }

    /** Types [word] and taps search; returns the intent of the results page it opened, if any. */
    private fun search(page: SearchActivity, word: String): Intent? {
        page.findViewById<EditText>(R.id.search_edt).setText(word)
        click(page.findViewById(R.id.search_button))
        // Returns null when the page refused the search and started nothing; reading the intent
        // also consumes it.
        return shadowOf(page).nextStartedActivity
    }

    /**
     * Starts the results page directly and idles until its first page of goods has loaded.
     */
    private fun results(word: String): SearchResultActivity =
        start(SearchResultActivity::class.java, Intent().putExtra("keyword", word)).also { idle() }

    /** "茶" matches g3..g7; g6 is off the shelf and g7 not reviewed. */
    @Test
    fun searchFromHomeSavesTheWordAndListsMatchingListedGoods() {
        val page = searchPage()
        // The history section stays hidden while no word has been searched yet.
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_history_ly).visibility)
        val intent = search(page, "茶")!!
        assertEquals(SearchResultActivity::class.java.name, intent.component!!.className)
        assertEquals("茶", intent.getStringExtra("keyword"))

        val result = start(SearchResultActivity::class.java, intent).also { idle() }
        val rv = result.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("西湖龙井茶", "正山小种红茶礼盒", "云南普洱茶饼"), names(rv))
        row(rv, 0).performClick()
        assertOpenedDetails(result, "g3")
    }

    @Test
    fun historyIsNewestFirstWithoutRepeatsAndATapSearchesIt() {
        val page = searchPage()
        search(page, "茶")
        search(page, "T恤")
        search(page, "茶")
        val again = searchPage()
        val flow = again.findViewById<TagFlowLayout>(R.id.search_history_flowlayout)
        // Searching "茶" a second time moves it to the front instead of adding it again.
        assertEquals(listOf("茶", "T恤"), texts(flow))
        flow.getChildAt(1).performClick()
        assertEquals("T恤", shadowOf(again).nextStartedActivity.getStringExtra("keyword"))
    }

    @Test
    fun emptyTextIsRefusedOnBothPages() {
        val page = searchPage()
        assertNull(search(page, ""))
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast())

        // Clearing the toasts ensures the next assertion sees a toast from the results page, not
        // the earlier one.
        ShadowToast.reset()
        val result = results("茶")
        result.findViewById<EditText>(R.id.search_edt).setText("")
        click(result.findViewById(R.id.search_button))
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast())
        // The refused search leaves the three earlier results in place.
        assertEquals(3, result.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun noMatchShowsTheEmptyView() {
        val rv = results("咖啡").findViewById<RecyclerView>(R.id.recyclerView)
        // With no matches the list shows a single empty-view row.
        assertEquals(listOf("暂无数据"), texts(row(rv, 0)))
    }

    /** "袜子" matches 23 goods: a page of 20, then 3. */
    @Test
    fun loadMoreAppendsAndRefreshReplaces() {
        val result = results("袜子")
        val layout = result.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val rv = result.findViewById<RecyclerView>(R.id.recyclerView)
        val first = data(rv)
        assertEquals(20, first.size)

        // `autoLoadMore` returns true when it started a load, and `idle` then lets that load
        // finish.
        assertTrue(layout.autoLoadMore())
        idle()
        val all = data(rv)
        assertEquals(first, all.take(20))
        // 20 plus 3 distinct names means the second page was appended without repeats.
        assertEquals(23, all.toSet().size)

        // refresh searches the word searched, not text typed without pressing search
        result.findViewById<EditText>(R.id.search_edt).setText("T恤")
        assertTrue(layout.autoRefresh())
        idle()
        assertEquals(first, data(rv))
    }

    /** An empty reply marks "no more data"; the next search from the button can load more again. */
    @Test
    fun newSearchAfterAnEmptyOneLoadsMore() {
        val result = results("榴莲")
        val rv = result.findViewById<RecyclerView>(R.id.recyclerView)
        result.findViewById<EditText>(R.id.search_edt).setText("基础款")
        click(result.findViewById(R.id.search_button))
        // The first results page holds 20 goods, so a further load must be possible again.
        assertEquals(20, data(rv).size)

        assertTrue(result.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        idle()
        assertEquals(23, data(rv).toSet().size)
    }
}
