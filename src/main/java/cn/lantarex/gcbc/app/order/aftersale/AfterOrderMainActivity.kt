/*
 * Lists the user's after-sale records. init binds a one-column RecyclerView to an adapter built
 * over afterList, then observes afterSaleListLiveData and only then asks the view model for the
 * list. Each delivery clears afterList, refills it from the delivered value and notifies the
 * adapter, so the activity and the adapter share that one list. The list is fetched again when
 * event 1036 arrives over the event bus, which isRegisterEventBus opts into.
 */
package cn.lantarex.gcbc.app.order.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.aftersale.api.AfterSaleListApi
import cn.lantarex.gcbc.app.order.aftersale.viewmodel.OrderAfterSaleViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.xutils.view.annotation.Event

/**
 * description：售后订单列表
 *
 */
class AfterOrderMainActivity : BaseActivity() {

    companion object {
        /**
         * Starts the list from any context; the tab number travels as the intent extra "tab".
         */
        fun actionStart(context: Context, tab: Int) {
            val intent = Intent(context, AfterOrderMainActivity::class.java)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }

    private var orderAfterSaleViewModel: OrderAfterSaleViewModel? = null
    /**
     * Non-null from the start so the adapter can be built over it in init; it is cleared and
     * refilled in place rather than replaced, because the adapter holds this same list.
     */
    private var afterList: MutableList<AfterSaleListApi.Bean>? = ArrayList()
    private var adapter: AfterSaleAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "售后订单"
        orderAfterSaleViewModel = ViewModelProvider(this).get(OrderAfterSaleViewModel::class.java)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = AfterSaleAdapter(afterList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        orderAfterSaleViewModel?.afterSaleListLiveData?.observe(this) {
            // Clearing first makes each delivery replace the rows rather than add to them; a null
            // value leaves the list empty, which then takes the empty view.
            afterList?.clear()
            orderAfterSaleViewModel?.afterSaleListLiveData?.value?.let { afterList?.addAll(it) }
            if (afterList.isNullOrEmpty()) {
                adapter?.setEmptyView(
                    LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
                )
            }
            adapter?.notifyDataSetChanged()
        }
        // Called after observe is set up, so the first answer already has an observer waiting for
        // it.
        orderAfterSaleViewModel?.initDataAfterSaleList(this)
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            // A new after-sale record was created.
            1036 -> orderAfterSaleViewModel?.initDataAfterSaleList(this)
        }
    }

    class AfterSaleAdapter(data: MutableList<AfterSaleListApi.Bean>?) :
        BaseQuickAdapter<AfterSaleListApi.Bean, BaseViewHolder>(R.layout.order_shop_after_item, data) {
        override fun convert(helper: BaseViewHolder, item: AfterSaleListApi.Bean) {
            ImageLoader.loadAllCorner(helper.getView<ImageView>(R.id.image), item.photoPath)
            helper.setText(R.id.name_tv, item.gname)
            // The templates turn a null type, reason or state into the text "null"; the values are
            // shown as the server sends them, with no mapping to labels.
            helper.setText(R.id.type_tv, "${item.type}")
            helper.setText(R.id.reason_tv, "${item.reason}")
            helper.setText(R.id.aftersalestatus_tv, "${item.state}")
        }
    }
}
