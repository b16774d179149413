/*
 * Tests the category tab and the category goods list against the ShopTest server: the sort names,
 * the list opened for a sort, and paging through SmartRefreshLayout. names reads the shop names
 * off laid-out rows. data reads the adapter's whole list, which can hold more rows than fit on the
 * screen.
 */
package cn.lantarex.gcbc.app.classshop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.main.MainActivity

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CategoryTest : ShopTest() {

    private fun names(rv: RecyclerView): List<String> =
        (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(R.id.shopName).text.toString() }

    /** The goods names the list holds (more than one screen of rows). */
    private fun data(rv: RecyclerView): List<String> = (rv.adapter as ClassPageShopAdapter).data.map { it.name }

    /** Lets the layout's animation run its listener, the reply arrive and the animation end. */
    private fun pull(layout: SmartRefreshLayout, more: Boolean) {
        // The assert catches a pull that never began, since autoRefresh and autoLoadMore return
        // false when the layout refuses to start. The first idle runs the start animation and its
        // listener, which sends the request. settle waits for the reply. The second idle lets the
        // finish animation end, so the footer state is final before it is checked.
        assertTrue(if (more) layout.autoLoadMore() else layout.autoRefresh())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun categoryTabListsSortsAndOpensTheirGoods() {
        val main = start(MainActivity::class.java)
        main.findViewById<RadioButton>(R.id.rb_class).performClick()
        settle()
        val sorts = main.findViewById<RecyclerView>(R.id.lv_menu)
        assertEquals(listOf("服饰", "茶饮", "数码", "家居"), (0..3).flatMap { texts(row(sorts, it)) })
        // Row 1 is the 茶饮 sort, so the list that opens carries that title and its three goods.
        row(sorts, 1).performClick()

        val list = follow(main, CategoryGoodsListActivity::class.java)
        assertEquals("茶饮", list.findViewById<TextView>(R.id.title_tv).text.toString())
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("西湖龙井茶", "正山小种红茶礼盒", "云南普洱茶饼"), names(rv))
        row(rv, 2).performClick()
        assertOpenedDetails(list, "g5")
    }

    /** s1 holds 25 goods: pages of 20 and 5, then an empty page. */
    @Test
    fun loadMoreAppendsUntilAnEmptyPageAndRefreshReplaces() {
        val list = start(
            CategoryGoodsListActivity::class.java,
            Intent().putExtra("sortid", "s1").putExtra("name", "服饰")
        )
        val layout = list.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        val first = data(rv)
        // The first page brings 20 of s1's 25 goods.
        assertEquals(20, first.size)

        pull(layout, true)
        val all = data(rv)
        assertEquals(first, all.take(20))
        // A set size of 25 shows that the five appended goods are new and do not repeat the first
        // page.
        assertEquals(25, all.toSet().size)
        val nothing = list.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing)
        assertFalse(texts(layout.refreshFooter!!.view).contains(nothing))

        // The third page is empty. Nothing is added, and the footer now shows the library's
        // no-more-data text.
        pull(layout, true)
        assertEquals(25, rv.adapter!!.itemCount)
        assertTrue(texts(layout.refreshFooter!!.view).contains(nothing))

        // Refresh reloads page one. It replaces the 25 rows with the same first 20 and clears the
        // no-more-data footer.
        pull(layout, false)
        assertEquals(first, data(rv))
        assertFalse(texts(layout.refreshFooter!!.view).contains(nothing))
    }
}
