/*
 * Shows after-sale reasons in a list inside a dialog. A picked reason reaches the rest of the app
 * through EventBus rather than a callback. The ok button runs the caller's listener and then
 * closes the dialog. builder has to run before setOk and show, because they, and the item clicks,
 * reach the views and the Dialog through !!.
 */
package cn.lantarex.gcbc.app.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterReasonApi
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 售后原因选择：点一个原因发出事件 1033（data 为原因）并关闭
 */
class OrderAfterReasonDialog(
    private val context: Context,
    private val reasons: MutableList<OrderAfterReasonApi.Bean>?
) {

    private var dialog: Dialog? = null
    private var okView: TextView? = null

    /**
     * A null reasons list gives the adapter no data, so the list shows empty.
     */
    fun builder(): OrderAfterReasonDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.order_after_reason_dialog, null)
        okView = view.findViewById(R.id.ok_bt)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ReasonAdapter(reasons)
        dialog = Dialog(context, R.style.AlertDialogStyle)
        dialog!!.setContentView(view)
        return this
    }

    /**
     * The listener runs first and the dialog is dismissed afterwards.
     */
    fun setOk(listener: (View) -> Unit): OrderAfterReasonDialog {
        okView!!.setOnClickListener {
            listener(it)
            dialog!!.dismiss()
        }
        return this
    }

    fun show() {
        dialog!!.show()
    }

    /**
     * Declared inner so that item clicks can reach the enclosing dialog and dismiss it.
     */
    inner class ReasonAdapter(data: MutableList<OrderAfterReasonApi.Bean>?) :
        BaseQuickAdapter<OrderAfterReasonApi.Bean, BaseViewHolder>(R.layout.after_reason_item, data) {
        override fun convert(holder: BaseViewHolder, item: OrderAfterReasonApi.Bean) {
            holder.setText(R.id.tv_item, item.name)
            // The click listener is set again on every bind, so a reused row always posts the name
            // of the item it now shows, followed by two empty extras.
            holder.getView<TextView>(R.id.tv_item).setOnClickListener {
                EventBusUtil.sendEvent(EventTo(1033, item.name, "", ""))
                dialog!!.dismiss()
            }
        }
    }
}
