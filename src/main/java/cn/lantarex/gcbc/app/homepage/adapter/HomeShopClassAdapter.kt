/*
 * Binds the category shortcut grid on the home page. Each cell shows the entry's image and name,
 * and tapping the cell takes one of two navigation paths.
 */
package cn.lantarex.gcbc.app.homepage.adapter

import android.widget.LinearLayout

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.CategoryGoodsListActivity
import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeShopClassAdapter(data: MutableList<HomePageApi.Bean.GmenusDTO>) :
    BaseQuickAdapter<HomePageApi.Bean.GmenusDTO, BaseViewHolder>(R.layout.home_shop_class_item, data) {
    override fun convert(holder: BaseViewHolder, item: HomePageApi.Bean.GmenusDTO) {
        ImageLoader.load(holder.getView(R.id.image), item.img)
        holder.getView<LinearLayout>(R.id.ly).setOnClickListener {
            // A non-null, non-empty shopGoodsClassify routes through TFUtils.intentApp using
            // diamondType and an empty id. When shopGoodsClassify is null or empty,
            // CategoryGoodsListActivity opens instead, with sortid and name.
            if (!item.shopGoodsClassify.isNullOrEmpty()) {
                TFUtils.intentApp(item.diamondType, "", context)
            } else {
                CategoryGoodsListActivity.actionStart(
                    context,
                    item.sortid,
                    item.name
                )
            }
        }
        holder.setText(R.id.title, item.name)
    }

}
