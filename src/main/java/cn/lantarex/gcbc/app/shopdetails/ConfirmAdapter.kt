/*
 * Binds each order line into the confirm_shop_item layout, filling name, quantity, price and
 * picture, and showing a spec line only when the formatted attributes are non-empty.
 */
package cn.lantarex.gcbc.app.shopdetails

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ConfirmAdapter(data: MutableList<ConfirmOrderApi.ShopListDTO>?) :
    BaseQuickAdapter<ConfirmOrderApi.ShopListDTO, BaseViewHolder>(
        R.layout.confirm_shop_item, data
    ) {
    override fun convert(helper: BaseViewHolder, resultDTO: ConfirmOrderApi.ShopListDTO) {
        helper.setText(R.id.tv_item_name, resultDTO.goodsName)
        /**规格***/
        if (resultDTO.goodsAttr != null && !TFUtils.normsConfirmOrderApiUtils(resultDTO.goodsAttr).isNullOrEmpty()) {
            helper.setText(
                R.id.tv_item_Standard,
                TFUtils.normsConfirmOrderApiUtils(resultDTO.goodsAttr)
            )
            helper.setVisible(R.id.tv_item_Standard, true)
        } else {
            // Visibility is set on both branches because holders are reused, so a row without
            // specs must not keep an earlier row's spec shown.
            helper.setVisible(R.id.tv_item_Standard, false)
        }

        // For example, quantity 3 shows "x3" and price 12.5 shows "¥12.5".
        helper.setText(R.id.num_tv, "x${resultDTO.quantity}")
        helper.setText(R.id.tv_item_red, "¥${resultDTO.price}")
        /**图片***/
        ImageLoader.load(helper.getView(R.id.image), resultDTO.goodsPics)
    }
}
