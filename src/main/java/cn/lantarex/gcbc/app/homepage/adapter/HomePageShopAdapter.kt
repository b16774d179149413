/*
 * Binds each shop list entry into the home_shop_item row: its name, a shop label derived from
 * shopGoodsClassify, its price and a corner-rounded image. It then sets the price font and makes
 * the whole row open the entry through TFUtils.intentApp.
 */
package cn.lantarex.gcbc.app.homepage.adapter

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.homepage.api.HomePageShopApi
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomePageShopAdapter(data: MutableList<HomePageShopApi.Bean.ListDTO>) :
    BaseQuickAdapter<HomePageShopApi.Bean.ListDTO, BaseViewHolder>(R.layout.home_shop_item, data) {
    override fun convert(helper: BaseViewHolder, resultDTO: HomePageShopApi.Bean.ListDTO) {
        helper.setText(R.id.two, resultDTO.name)
        helper.setText(R.id.shop_type_tv, TFUtils.getShopName(resultDTO.shopGoodsClassify))
        helper.setText(R.id.tv_price, resultDTO.price)
        ImageLoader.loadCorner(helper.getView(R.id.image), resultDTO.imagePath)
        // A new Typeface is created from the asset file on every bind, and it is applied to both
        // the currency symbol and the price text.
        val mTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        helper.getView<TextView>(R.id.rmb).setTypeface(mTypeface)
        helper.getView<TextView>(R.id.tv_price).setTypeface(mTypeface)

        helper.getView<LinearLayout>(R.id.cly).setOnClickListener {
            TFUtils.intentApp(resultDTO.shopGoodsClassify, resultDTO.id, context)
        }

    }
}
