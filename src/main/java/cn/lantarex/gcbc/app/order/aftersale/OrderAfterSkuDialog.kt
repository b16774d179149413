/*
 * Shows, inside a dialog, the spec options a goods line can be exchanged for. builder inflates the
 * layout, fills a RecyclerView from sku.attrs and creates the Dialog, so it has to run before
 * show. Tapping an option posts event 1035 on the event bus and closes the dialog.
 */
package cn.lantarex.gcbc.app.order.aftersale

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterSkuApi
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 换货的颜色尺码选择：点一项发出事件 1035（data 为规格文字，data1 为其规格 id）并关闭
 */
class OrderAfterSkuDialog(private val context: Context, private val sku: OrderAfterSkuApi.Bean?) {

    private var dialog: Dialog? = null

    /**
     * Inflated with no parent because the view only gets one when it becomes the dialog's content;
     * returns this so the calls chain as builder().show().
     */
    fun builder(): OrderAfterSkuDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.order_after_sku_dialog, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SkuAdapter(sku?.attrs)
        dialog = Dialog(context, R.style.AlertDialogStyle)
        dialog!!.setContentView(view)
        return this
    }

    fun show() {
        // Throws if builder was not called first, since dialog is only created there.
        dialog!!.show()
    }

    inner class SkuAdapter(data: MutableList<OrderAfterSkuApi.Bean.AttrsDTO>?) :
        BaseQuickAdapter<OrderAfterSkuApi.Bean.AttrsDTO, BaseViewHolder>(R.layout.after_reason_item, data) {
        override fun convert(holder: BaseViewHolder, item: OrderAfterSkuApi.Bean.AttrsDTO) {
            // Option texts are joined with single spaces, e.g. items ["Red", "XL"] show as "Red
            // XL", and that same text goes out with the event.
            val text = item.items.joinToString(" ")
            holder.setText(R.id.tv_item, text)
            holder.getView<TextView>(R.id.tv_item).setOnClickListener {
                EventBusUtil.sendEvent(EventTo(1035, text, item.id, ""))
                // SkuAdapter is an inner class so it can reach dialog and close it once the event
                // has been sent.
                dialog!!.dismiss()
            }
        }
    }
}
