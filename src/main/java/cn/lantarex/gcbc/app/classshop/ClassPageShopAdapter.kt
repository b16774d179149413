/*
 * Binds each category goods Bean to a home_shop_item row: name, a type label from
 * TFUtils.getShopName, price text and a cornered image, with the rmb and price text in the
 * DIN-Bold asset font. Tapping the row's cly container passes the item's shopGoodsClassify, id and
 * context to TFUtils.intentApp.
 */
package cn.lantarex.gcbc.app.classshop

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.api.CategoryGoodListListApi
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClassPageShopAdapter(data: MutableList<CategoryGoodListListApi.Bean>) :
    BaseQuickAdapter<CategoryGoodListListApi.Bean, BaseViewHolder>(R.layout.home_shop_item, data) {
    override fun convert(helper: BaseViewHolder, resultDTO: CategoryGoodListListApi.Bean) {
        helper.setText(R.id.shopName, resultDTO.name)
        helper.setText(R.id.shop_type_tv, TFUtils.getShopName(resultDTO.shopGoodsClassify))
        helper.setText(R.id.price, resultDTO.price.toString())
        ImageLoader.loadCorner(helper.getView<ImageView>(R.id.image), resultDTO.imgPath)
        helper.getView<TextView>(R.id.rmb).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        helper.getView<TextView>(R.id.price).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        helper.getView<LinearLayout>(R.id.cly)
            .setOnClickListener { TFUtils.intentApp(resultDTO.shopGoodsClassify,resultDTO.id,context) }
    }
}
