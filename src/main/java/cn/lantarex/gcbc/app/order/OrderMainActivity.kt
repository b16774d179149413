/*
 * Shows the user's orders for one of four status tabs and keeps them current through EventBus.
 * chooseTab records the tab, recolors the four tab labels and calls loadData, which asks
 * OrderViewModel for the orders of statusList[tab]; the observer then refills orderList in place.
 * Cancel and confirm-receipt requests are sent from receiveEvent, and their results send event
 * 1017, which receiveEvent answers with a reload.
 */
package cn.lantarex.gcbc.app.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.adapter.OrderShopAdapter
import cn.lantarex.gcbc.app.order.api.OrderAllListApi
import cn.lantarex.gcbc.app.order.viewmodel.OrderViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo

import org.xutils.view.annotation.Event

/**
 * description：我的订单（全部 / 待付款 / 待发货 / 待收货）
 *
 */
class OrderMainActivity : BaseActivity() {

    companion object {
        /**
         * tab must be 0 to 3, since it indexes statusList; for example 2 loads the "f30" orders
         * and highlights three_tv.
         */
        fun actionStart(context: Context, tab: Int) {
            val intent = Intent(context, OrderMainActivity::class.java)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }

    private var orderViewModel: OrderViewModel? = null
    private var adapter: OrderShopAdapter? = null
    /**
     * Shared with OrderShopAdapter, so it is cleared and refilled, never replaced.
     */
    private var orderList: MutableList<OrderAllListApi.Bean>? = ArrayList()

    // Tab index -> the order status the server filters by; "" lists every order.
    private val statusList = arrayOf("", "z10", "f30", "k30")
    /**
     * Last chosen tab; loadData and each reload event use it, so a refresh keeps the list on the
     * tab the user picked.
     */
    private var tab = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "我的订单"
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = OrderShopAdapter(orderList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The observers are registered before the first load is started.
        initObserve()
        // A missing extra opens the "all" tab.
        chooseTab(intent.getIntExtra("tab", 0))
    }

    private fun initObserve() {
        orderViewModel?.orderAllListLiveData?.observe(this) {
            orderList?.clear()
            orderViewModel?.orderAllListLiveData?.value?.let { orderList?.addAll(it) }
            if (orderList.isNullOrEmpty()) {
                // The empty view is set only when a result comes back empty; the adapter shows it
                // while its data is empty.
                adapter?.setEmptyView(
                    LayoutInflater.from(this).inflate(R.layout.view_custom_empty_data, null)
                )
            }
            adapter?.notifyDataSetChanged()
        }
        // After a cancel or a receipt confirmation every open list loads its tab again (event
        // 1017), so the order's new status and buttons come from the server.
        orderViewModel?.orderCloseLiveData?.observe(this) {
            EventBusUtil.sendEvent(EventTo(1017, "", "", ""))
        }
        orderViewModel?.orderQuerenLiveData?.observe(this) {
            EventBusUtil.sendEvent(EventTo(1017, "", "", ""))
        }
    }

    private fun chooseTab(index: Int) {
        tab = index
        val tabViews = arrayOf(
            findViewById<TextView>(R.id.first_tv),
            findViewById<TextView>(R.id.two_tv),
            findViewById<TextView>(R.id.three_tv),
            findViewById<TextView>(R.id.four_tv)
        )
        for (i in tabViews.indices) {
            // The chosen tab gets main_color and the other three main_text_three_color; index 0
            // highlights first_tv only.
            tabViews[i].setTextColor(
                resources.getColor(if (i == tab) R.color.main_color else R.color.main_text_three_color)
            )
        }
        loadData()
    }

    private fun loadData() {
        orderViewModel?.initDataOrderAllList(this, statusList[tab])
    }

    @Event(R.id.back_img, R.id.first_tv, R.id.two_tv, R.id.three_tv, R.id.four_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
            R.id.first_tv -> chooseTab(0)
            R.id.two_tv -> chooseTab(1)
            R.id.three_tv -> chooseTab(2)
            R.id.four_tv -> chooseTab(3)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        // OrderShopAdapter's cancel and confirm-receipt buttons send the order number; only the
        // list in front, where the tap was made, sends the request.
        val inFront = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        when (event.code) {
            // event.data must be a String order number here, or the cast throws.
            1007 -> if (inFront) orderViewModel?.initDataOrderClose(this, event.data as String)
            1026 -> if (inFront) orderViewModel?.initDataOrderQueren(this, event.data as String)
            // These codes reload the current tab whether or not this page is in front.
            1017, 1018, 1027, 1023 -> loadData()
        }
    }
}
