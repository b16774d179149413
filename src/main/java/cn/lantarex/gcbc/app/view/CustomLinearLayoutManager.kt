/*
 * A staggered grid with vertical scrolling turned off, so the enclosing scroll container does the
 * scrolling; horizontal scrolling keeps the parent's behaviour.
 */
package cn.lantarex.gcbc.app.view

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 放在可滚动页面里的列表：自身不纵向滚动
 */
class CustomLinearLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
