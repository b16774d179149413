/*
 * Shows the goods lines of one order so the user can pick the one to apply after-sale for. The
 * caller hands the order over through the companion's static fields, not the intent, so
 * actionStart sets them before starting the activity and init reads them from there. init flattens
 * the goods of whichever bean is set into ShopLine rows, formatting specs with the helper that
 * matches the bean type. Tapping a row opens AfterSalesShopTypeActivity with that row's line id.
 */
package cn.lantarex.gcbc.app.order.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.api.OrderAllListApi
import cn.lantarex.gcbc.app.order.api.OrderDetailsApi
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.xutils.view.annotation.Event

/**
 * description：申请售后 - 选择商品
 *
 */
class AfterSalesShopChooseActivity : BaseActivity() {

    companion object {
        // The order the goods are picked from: the orders list hands its row (type "1"), the
        // order details page its order (type "2"); the other one is null.
        var listBean: OrderAllListApi.Bean? = null
        var detailsBean: OrderDetailsApi.Bean? = null

        fun actionStart(
            context: Context,
            listBean: OrderAllListApi.Bean?,
            detailsBean: OrderDetailsApi.Bean?,
            type: String
        ) {
            // Set before startActivity because init reads the order from here rather than from the
            // intent; each call overwrites what a previous call left.
            this.listBean = listBean
            this.detailsBean = detailsBean
            val intent = Intent(context, AfterSalesShopChooseActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * One goods line of the order, whichever bean it came from.
     */
    class ShopLine(
        val photoPath: String?,
        val gname: String?,
        val norms: String?,
        val gprice: String,
        val num: String,
        val lineId: String
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_aftersaleshop_choose_list
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "选择商品"

        // Rows from listBean come first, then those from detailsBean; if both are set, both sets
        // of lines are shown, and if neither is set the list stays empty.
        val lines = ArrayList<ShopLine>()
        listBean?.goodlist?.forEach {
            // A null norms gives an empty spec text, which the adapter hides; gprice, num and id
            // go through string templates, so a null one becomes the text "null", while a line
            // with id 57 gives lineId "57".
            lines.add(
                ShopLine(
                    it.photoPath,
                    it.gname,
                    if (it.norms != null) TFUtils.normsUtils(it.norms) else "",
                    "${it.gprice}",
                    "${it.num}",
                    "${it.id}"
                )
            )
        }
        detailsBean?.goodlist?.forEach {
            // Same mapping as above, but details-page specs go through normsDetailsUtils instead
            // of normsUtils.
            lines.add(
                ShopLine(
                    it.photoPath,
                    it.gname,
                    if (it.norms != null) TFUtils.normsDetailsUtils(it.norms) else "",
                    "${it.gprice}",
                    "${it.num}",
                    "${it.id}"
                )
            )
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = ShopChooseAdapter(lines)
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }

    /**
     * A tap on a goods line goes on to the after-sale type with that line's id (goodlist[].id,
     * the order line id that the server's after-sale goods lookup takes as gid and answers as
     * dingdanGood.suoId).
     */
    class ShopChooseAdapter(data: MutableList<ShopLine>?) :
        BaseQuickAdapter<ShopLine, BaseViewHolder>(R.layout.afteraale_shop_choose_item, data) {
        override fun convert(helper: BaseViewHolder, item: ShopLine) {
            ImageLoader.loadAllCorner(helper.getView<ImageView>(R.id.image), item.photoPath)
            helper.setText(R.id.name_tv, item.gname)
            // Empty or null spec text hides the spec row; otherwise the row is shown again, which
            // matters because rows are recycled and a previous item may have hidden it.
            if (TextUtils.isEmpty(item.norms)) {
                helper.setGone(R.id.sku_name_tv, true)
            } else {
                helper.setText(R.id.sku_name_tv, item.norms)
                helper.setGone(R.id.sku_name_tv, false)
            }
            // Price and count are prefixed as text, e.g. gprice "19.90" and num "2" show as
            // "¥19.90" and "x2".
            helper.setText(R.id.price_tv, "¥" + item.gprice)
            helper.setText(R.id.num_tv, "x" + item.num)
            helper.getView<LinearLayout>(R.id.ly).setOnClickListener {
                // The listener is set anew on each bind, so it always carries the lineId of the
                // item now bound to this recycled row.
                AfterSalesShopTypeActivity.actionStart(context, item.lineId)
            }
        }
    }
}
