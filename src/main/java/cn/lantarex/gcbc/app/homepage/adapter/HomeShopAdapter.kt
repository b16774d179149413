/*
 * Binds each menu entry into the generic item layout by setting only its name as the row text, and
 * adds no click handling to the row.
 */
package cn.lantarex.gcbc.app.homepage.adapter

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.homepage.api.HomePageApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeShopAdapter(data: MutableList<HomePageApi.Bean.MenusDTO>) :
    BaseQuickAdapter<HomePageApi.Bean.MenusDTO, BaseViewHolder>(R.layout.item, data) {
    override fun convert(holder: BaseViewHolder, item: HomePageApi.Bean.MenusDTO) {
        holder.setText(R.id.text, item.name)

    }

}
