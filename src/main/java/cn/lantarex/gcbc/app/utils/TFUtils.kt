/*
 * Collects small helpers for product and order pages: a shop label for a classify code, navigation
 * from a home menu entry, joining spec lists into text, two-decimal rounding, and WebView setup
 * with a script that fits images to the screen width.
 */
package cn.lantarex.gcbc.app.utils

import android.content.Context
import android.webkit.WebView

import cn.lantarex.gcbc.app.cart.CartActivity
import cn.lantarex.gcbc.app.order.OrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterSalesShopApi
import cn.lantarex.gcbc.app.order.api.OrderAllListApi
import cn.lantarex.gcbc.app.order.api.OrderDetailsApi
import cn.lantarex.gcbc.app.search.SearchActivity
import cn.lantarex.gcbc.app.shopdetails.ShopDetailsActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.vip.VipHomeActivity

import java.math.BigDecimal
import java.math.RoundingMode

object TFUtils {

    /**
     * 商品分类对应的店铺标签
     */
    fun getShopName(classify: String?): String {
        // Only "1" and "2" have labels; null or any other code gives the empty string.
        return when (classify) {
            "1" -> "自营"
            "2" -> "优选"
            else -> ""
        }
    }

    /**
     * 有商品 id 打开商品详情；id 为空时 classify 是首页菜单的 diamondType，打开它所指的页面
     */
    fun intentApp(classify: String?, id: String?, context: Context) {
        // A non-empty id always wins and classify is ignored. Without an id, a classify outside
        // the four cases below opens nothing.
        if (!id.isNullOrEmpty()) {
            ShopDetailsActivity.actionStart(context, id, 1)
            return
        }
        when (classify) {
            "search" -> SearchActivity.actionStart(context, "")
            "cart" -> CartActivity.actionStart(context, "")
            "order" -> OrderMainActivity.actionStart(context, 0)
            "vip" -> VipHomeActivity.actionStart(context, "")
        }
    }

    fun normsDetailsUtils(norms: List<OrderDetailsApi.Bean.GoodlistDTO.NormsDTO>): String {
        // Each spec becomes key:value, and specs are joined by single spaces, for example
        // colour:red size:L. An empty list gives the empty string. The three functions below do
        // the same for other order types.
        return norms.joinToString(" ") { "${it.key}:${it.value}" }
    }

    fun normsUtils(norms: List<OrderAllListApi.Bean.GoodlistDTO.NormsDTO>): String {
        return norms.joinToString(" ") { "${it.key}:${it.value}" }
    }

    fun normsUtilsAfter(norms: List<OrderAfterSalesShopApi.Bean.DingdanGoodDTO.NormsDTO>): String {
        return norms.joinToString(" ") { "${it.key}:${it.value}" }
    }

    fun normsConfirmOrderApiUtils(attrs: List<ConfirmOrderApi.ShopListDTO.GoodsAttrDTO>): String {
        return attrs.joinToString(" ") { "${it.key}:${it.value}" }
    }

    fun ListToString(list: List<String>): String {
        return list.joinToString(" ")
    }

    /**
     * 保留两位小数
     */
    fun format(value: Double): Double {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 is rounded
        // as exactly 2.675 and HALF_UP gives 2.68.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    fun initWebSettings(context: Context, webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Overview mode together with the wide viewport scales a page to fit the WebView's width.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }

    /**
     * 让商品详情 HTML 中的图片适应屏幕宽度
     */
    const val imageJs = "<script type=\"text/javascript\">" +
            "var imgs = document.getElementsByTagName('img');" +
            "for (var i = 0; i < imgs.length; i++) {" +
            "imgs[i].style.maxWidth = '100%';imgs[i].style.height = 'auto';}" +
            "</script>"
}
