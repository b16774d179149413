/*
 * Tests the home tab as the ShopTest server seeds it: banner, category strips, menu grid routing,
 * the per-tab goods lists, card pictures, the search box hint and the version prompt. rows
 * flattens the visible texts of every row, names reads only each row's goods name, and opened
 * takes the next intent MainActivity started. versionPrompt sets the installed version name in
 * Robolectric's package manager before starting MainActivity. The app's startup check then
 * compares that version with the server's.
 */
package cn.lantarex.gcbc.app.homepage

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.cart.CartActivity
import cn.lantarex.gcbc.app.classshop.CategoryGoodsListActivity
import cn.lantarex.gcbc.app.homepage.adapter.ImageAdapter
import cn.lantarex.gcbc.app.main.MainActivity
import cn.lantarex.gcbc.app.search.SearchActivity

import com.youth.banner.Banner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : ShopTest() {

    private fun rows(rv: RecyclerView): List<String> =
        (0 until rv.adapter!!.itemCount).flatMap { texts(row(rv, it)) }

    private fun names(rv: RecyclerView): List<String> =
        (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(R.id.two).text.toString() }

    private fun opened(main: MainActivity): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun homeShowsBannersAndMenusAndTheStripOpensItsCategory() {
        val main = start(MainActivity::class.java)
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        assertTrue(banner.adapter is ImageAdapter)
        // realCount counts the banner's own items and leaves out the extra pages the banner adds
        // for looping.
        assertEquals(2, banner.realCount)
        val strip = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("服饰", "茶饮", "数码"), rows(strip))
        // recycler2 lists the same three sorts as the strip.
        assertEquals(listOf("服饰", "茶饮", "数码"), rows(main.findViewById(R.id.recycler2)))
        assertEquals(listOf("服饰专区", "好茶推荐", "搜索", "购物车"), rows(main.findViewById(R.id.recycler_class)))

        // The title inside strip row 1 opens the category list, with the sort id and name as
        // extras.
        row(strip, 1).findViewById<TextView>(R.id.title).performClick()
        val intent = opened(main)
        assertEquals(CategoryGoodsListActivity::class.java.name, intent.component!!.className)
        assertEquals("s2", intent.getStringExtra("sortid"))
        assertEquals("茶饮", intent.getStringExtra("name"))
    }

    /** No classify: the category list; a classify: TFUtils.intentApp by diamondType. */
    @Test
    fun menuGridRoutesByClassify() {
        val main = start(MainActivity::class.java)
        val grid = main.findViewById<RecyclerView>(R.id.recycler_class)
        // Grid row 0 has no classify, so it opens the category list with the sort id and the row's
        // own title as the name.
        row(grid, 0).performClick()
        opened(main).let {
            assertEquals(CategoryGoodsListActivity::class.java.name, it.component!!.className)
            assertEquals("s1", it.getStringExtra("sortid"))
            assertEquals("服饰专区", it.getStringExtra("name"))
        }
        // Rows 2 and 3 carry a classify and go through the app's routing, to search and to the
        // cart.
        row(grid, 2).performClick()
        assertEquals(SearchActivity::class.java.name, opened(main).component!!.className)
        row(grid, 3).performClick()
        assertEquals(CartActivity::class.java.name, opened(main).component!!.className)
    }

    @Test
    fun eachTabLoadsItsOwnTagsGoodsAndARowOpensDetails() {
        val main = start(MainActivity::class.java)
        val tabs = main.findViewById<RadioGroup>(R.id.tabLayout)
        assertEquals(listOf("精选", "好茶", "数码"), texts(tabs))
        // Tab 2 and then tab 1 are clicked so their fragments load; the first tab loads on start.
        // Each settle waits for that tab's request.
        tabs.getChildAt(2).performClick()
        settle()
        tabs.getChildAt(1).performClick()
        settle()
        val home = main.supportFragmentManager.fragments.first { it is HomePageFragment }
        // Fragments come back in attach order: the default tab first, then tab 2, then tab 1. This
        // is why the digital list comes second and the tea list last.
        val lists = home.childFragmentManager.fragments.filterIsInstance<HomeShopFragment>()
            .map { names(it.requireView().findViewById(R.id.recycler)) }
        assertEquals(
            listOf(
                listOf("纯棉圆领T恤", "西湖龙井茶", "无线蓝牙耳机"),
                listOf("无线蓝牙耳机", "快充数据线", "手机支架"),
                listOf("西湖龙井茶", "正山小种红茶礼盒", "云南普洱茶饼")
            ), lists
        )

        val tea = home.childFragmentManager.fragments.filterIsInstance<HomeShopFragment>()[2]
        row(tea.requireView().findViewById(R.id.recycler), 1).performClick()
        // Row 1 of the tea list is g4.
        assertOpenedDetails(main, "g4")
    }

    /** The card's relative picture path is fetched from the server and shown. */
    @Test
    fun goodsCardShowsItsPictureFromTheServer() {
        val main = start(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.first { it is HomePageFragment }
        val list = home.childFragmentManager.fragments.filterIsInstance<HomeShopFragment>()[0]
        val image = row(list.requireView().findViewById(R.id.recycler), 0).findViewById<ImageView>(R.id.image)
        // Image loading may wait for a pre-draw pass, so each poll dispatches one until the
        // picture fetched from the server is set.
        waitFor { image.viewTreeObserver.dispatchOnPreDraw(); image.drawable != null }
    }

    @Test
    fun searchBoxHintIsTheFirstConfigAndOpensSearch() {
        val main = start(MainActivity::class.java)
        val box = main.findViewById<TextView>(R.id.search)
        assertEquals("搜索龙井茶", box.hint.toString())
        box.performClick()
        assertEquals(SearchActivity::class.java.name, opened(main).component!!.className)
    }

    private fun versionPrompt(appVersion: String): Pair<MainActivity, Dialog?> {
        val app = RuntimeEnvironment.getApplication()
        // Changes the version name the app reads from PackageManager for the next start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = appVersion
        // Reset so that only dialogs shown by this start are searched.
        ShadowDialog.reset()
        val main = start(MainActivity::class.java)
        // The prompt is found by its title, because other dialogs may also have been shown.
        return main to ShadowDialog.getShownDialogs().firstOrNull {
            it.isShowing && it.findViewById<TextView>(R.id.txt_title)?.text == "发现新版本"
        }
    }

    /** The server offers 1.2.0: numbers compare one by one ("1.10" is newer than "1.2.0"). */
    @Test
    fun versionPromptOnlyWhenTheServersVersionIsNewer() {
        // Equal, numerically newer and major-newer versions give no prompt. "1.10" counts its
        // second number as ten, so it ranks above 1.2.0.
        assertNull(versionPrompt("1.2.0").second)
        assertNull(versionPrompt("1.10").second)
        assertNull(versionPrompt("2.0").second)
        // 1.1.9 is older, so the prompt shows the server's notes, and btn_neg starts a view intent
        // for the server's download link.
        val (main, dialog) = versionPrompt("1.1.9")
        assertNotNull(dialog)
        assertEquals("修复已知问题，优化体验", dialog!!.findViewById<TextView>(R.id.txt_msg).text.toString())
        dialog.findViewById<TextView>(R.id.btn_neg).performClick()
        val intent = opened(main)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1/download/shop-1.2.0.apk", intent.dataString)
    }
}
