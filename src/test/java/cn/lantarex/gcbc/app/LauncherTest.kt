/*
 * Checks the first screen MainActivity shows under ShopTest. There are three tabs with these
 * labels in this order, the home tab is checked, and the home fragment is visible.
 */
package cn.lantarex.gcbc.app

import android.widget.RadioButton

import cn.lantarex.gcbc.app.homepage.HomePageFragment
import cn.lantarex.gcbc.app.main.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LauncherTest : ShopTest() {
    @Test
    fun startsOnThreeTabsWithHomeShown() {
        val main = start(MainActivity::class.java)
        val tabs = listOf(R.id.rb_homepage, R.id.rb_class, R.id.rb_me).map { main.findViewById<RadioButton>(it).text.toString() }
        assertEquals(listOf("首页", "分类", "我的"), tabs)
        assertTrue(main.findViewById<RadioButton>(R.id.rb_homepage).isChecked)
        // single() also fails when no HomePageFragment, or more than one, is attached.
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single().isVisible)
    }
}
