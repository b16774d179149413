/*
 * Hosts three tab pages in one container: the radio group's listener maps each button to an index,
 * and showFragment keeps one lazily created fragment per index in the fragments array. Tab
 * switches all go through that one method.
 */
package cn.lantarex.gcbc.app.main

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.ClassFragment
import cn.lantarex.gcbc.app.homepage.HomePageFragment
import cn.lantarex.gcbc.app.mine.MineFragment
import cn.lantarex.gcbc.app.server.BaseActivity

/**
 * 首页：底部 首页 / 分类 / 我的 三个标签切换页面，先显示首页
 */
class MainActivity : BaseActivity() {

    /**
     * Slots 0, 1 and 2 hold the home, class and mine pages; a null slot means that page has not
     * been created yet.
     */
    private val fragments = arrayOfNulls<Fragment>(3)

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<RadioGroup>(R.id.rg_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_homepage -> showFragment(0)
                R.id.rb_class -> showFragment(1)
                R.id.rb_me -> showFragment(2)
            }
        }
        // Checking the button after the listener is set fires the listener, which is what makes
        // the home page appear at start.
        findViewById<RadioButton>(R.id.rb_homepage).isChecked = true
    }

    /**
     * A page is created the first time its tab is chosen; after that it is only shown or hidden.
     */
    private fun showFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding each created page first leaves only the chosen one visible; going from tab 1 back
        // to 0 hides pages 0 and 1, then shows 0 again.
        fragments.forEach { if (it != null) transaction.hide(it) }
        if (fragments[index] == null) {
            fragments[index] = when (index) {
                0 -> HomePageFragment()
                1 -> ClassFragment()
                else -> MineFragment()
            }
            transaction.add(R.id.lay, fragments[index]!!)
        } else {
            transaction.show(fragments[index]!!)
        }
        transaction.commit()
    }
}
