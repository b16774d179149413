/*
 * Binds each search result bean to a home_shop_item row, showing its name, a shop-type label from
 * TFUtils.getShopName, its price and a corner-rounded image. Its data is the list it was built
 * with, which the activity also clears and refills. A tap on the cly layout opens the item through
 * TFUtils.intentApp, using its classify value and id.
 */
package cn.lantarex.gcbc.app.search

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.search.viewmodel.SearchApi
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchShopAdapter(
        data: MutableList<SearchApi.Bean>?
) : BaseQuickAdapter<SearchApi.Bean, BaseViewHolder>(R.layout.home_shop_item, data) {
    override fun convert(helper: BaseViewHolder, resultDTO: SearchApi.Bean) {
        helper.setText(R.id.goods_name, resultDTO.name)
        helper.setText(R.id.shop_type_tv, TFUtils.getShopName(resultDTO.shopGoodsClassify))
        helper.setText(R.id.bean_tv, resultDTO.price.toString())
        ImageLoader.loadCorner(helper.getView(R.id.image), resultDTO.imgPath)
        // The DIN-Bold typeface is loaded from the assets again for both price views each time a
        // row is bound.
        helper.getView<TextView>(R.id.rmb).typeface = Typeface.createFromAsset(
                context.assets, "fonts/DIN-Bold.otf"
        )
        helper.getView<TextView>(R.id.bean_tv).typeface = Typeface.createFromAsset(
                context.assets, "fonts/DIN-Bold.otf"
        )
        helper.getView<LinearLayout>(R.id.cly).setOnClickListener { TFUtils.intentApp(resultDTO.shopGoodsClassify, resultDTO.id, context) }
    }
}
