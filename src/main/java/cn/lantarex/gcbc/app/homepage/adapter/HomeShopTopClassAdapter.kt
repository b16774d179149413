/*
 * Binds the top category tabs: each row shows a menu entry's name, and tapping that title opens
 * the category goods list for the entry.
 */
package cn.lantarex.gcbc.app.homepage.adapter

import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.CategoryGoodsListActivity
import cn.lantarex.gcbc.app.homepage.api.HomePageApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeShopTopClassAdapter(data: MutableList<HomePageApi.Bean.MenusDTO>) :
    BaseQuickAdapter<HomePageApi.Bean.MenusDTO, BaseViewHolder>(R.layout.home_shop_top_class_item, data) {
    override fun convert(holder: BaseViewHolder, item: HomePageApi.Bean.MenusDTO) {
        holder.setText(R.id.title, item.name)
        // Only the title TextView listens for clicks, and it passes sortid and name to
        // CategoryGoodsListActivity.actionStart.
        holder.getView<TextView>(R.id.title).setOnClickListener {
            CategoryGoodsListActivity.actionStart(
                context,
                item.sortid,
                item.name
            )
        }

    }

}
