/*
 * Shows one order's details, looked up by the order number passed in the launching intent. init
 * asks OrderViewModel for the order, and the details observer passes the first result to setData,
 * which fills the views. setData also picks the status label and may start a payment-time request
 * (its observer runs the countdown) or a logistics request (its observer shows the trace text).
 * OrderBtAdapter turns integer button codes into labelled buttons. Close and confirm-receipt go
 * back through the view model, and their observers post events and reload the details, which runs
 * setData again. The one timer field is shared: each new countdown replaces it, and it is
 * cancelled on destroy and on status "0".
 */
package cn.lantarex.gcbc.app.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.Area
import cn.lantarex.gcbc.app.order.aftersale.AfterOrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterSalesShopChooseActivity
import cn.lantarex.gcbc.app.order.api.LogisticsApi
import cn.lantarex.gcbc.app.order.api.LogisticsApi.Bean.TracesDTO
import cn.lantarex.gcbc.app.order.api.OrderCloseApi
import cn.lantarex.gcbc.app.order.api.OrderDetailsApi.Bean
import cn.lantarex.gcbc.app.order.api.OrderQuerenApi
import cn.lantarex.gcbc.app.order.viewmodel.OrderViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.ConfirmOrderActivity
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO.GoodsAttrDTO
import cn.lantarex.gcbc.app.shopdetails.api.OrderTimeApi
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ConfirmOrderViewModel
import cn.lantarex.gcbc.app.utils.DateAndTimeUtil
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.GetJsonDataUtil
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils.normsDetailsUtils
import cn.lantarex.gcbc.app.view.CommonTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils

import org.xutils.view.annotation.Event

class OrderDetailsActivity : BaseActivity() {
    var provinceBeans: List<Area>? = null
    /**
     * The single payment countdown. Each orderTimeData update replaces it, and it is cancelled in
     * onDestroy and when setData sees status "0".
     */
    private var timer: CountDownTimer? = null
    private var orderViewModel: OrderViewModel? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null

    /**
     * The latest order from the details observer. The long-click copy handler reads it, so it
     * stays null until the first details update arrives.
     */
    private var value: Bean? = null
    /**
     * Read once from the intent and reused for every details reload, close request and
     * confirm-receipt request.
     */
    private var orderSn = ""
    /**
     * Holds the raw status text. When value is null, toString of null stores the text "null".
     */
    private var orderState = ""
    private var outTradeNo = ""
    /**
     * The whole list is replaced on each logistics update rather than appended to.
     */
    private var logisticsList: MutableList<TracesDTO> = ArrayList()

    /**
     * xUtils binds clicks on back_img to this method, and the back image is the only view it
     * handles.
     */
    @Event(value = [R.id.back_img])
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }


    override fun getLayoutId() = R.layout.activity_details_order

    /**
     * Cancelling here stops onTick from writing into the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "订单详情"
        // When the extra is absent, toString of null makes orderSn the text "null".
        orderSn = intent.getStringExtra("orderSn").toString()

        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        confirmOrderViewModel =
            ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)

        // The request starts before initObserve registers. LiveData still hands its current value
        // to an observer added later, so a fast reply is not missed.
        orderViewModel?.initDataOrderDetails(this, orderSn)
        initObserve()

        // Copies the order number of the currently shown order. Returning false leaves the long
        // click unconsumed.
        findViewById<CommonTextView>(R.id.order_no_tv).setOnLongClickListener { v: View? ->
            val cm = AppApplication.context?.getSystemService(
                CLIPBOARD_SERVICE
            ) as ClipboardManager
            cm.setText(value?.ordernum)
            ToastUtils.show("订单号已复制到剪切板")
            false
        }

        // Shows only the last entry of traces. The text is rebuilt from the view model's current
        // value, not from the lambda parameter.
        orderViewModel?.orderLogisticsLiveData?.observe(this) { _: LogisticsApi.Bean? ->
            logisticsList = orderViewModel?.orderLogisticsLiveData
                ?.value!!.traces as MutableList<TracesDTO>
            // An empty trace list shows the "no logistics info" placeholder instead.
            if (logisticsList.size > 0) {
                findViewById<TextView>(R.id.state_content_tv).text = "物流信息：" + logisticsList[logisticsList.size - 1].acceptStation
            } else {
                findViewById<TextView>(R.id.state_content_tv).text = "物流信息：暂无物流信息"
            }
        }
    }

    private fun initObserve() {
        // Only the first order in the list is shown. Each update stores it in the field and
        // rebuilds every view through setData.
        orderViewModel?.orderDetailsLiveData?.observe(
            this
        ) { _: List<Bean?>? ->
            val value = orderViewModel?.orderDetailsLiveData?.value?.get(0)
            // The field is assigned before setData so the copy handler and the button adapter see
            // the same order.
            this@OrderDetailsActivity.value = value
            setData(value)
        }

        // After a close succeeds, two events are posted and the details reload. The new status
        // then flows through setData again, and status "0" cancels the countdown.
        orderViewModel?.orderCloseLiveData?.observe(this) { _: OrderCloseApi.Bean? ->
            EventBusUtil.sendEvent(EventTo(1017, "", "", ""))
            EventBusUtil.sendEvent(EventTo(1018, "", "", ""))
            orderViewModel?.initDataOrderDetails(this, orderSn)
        }

        // Confirm-receipt follows the same pattern as close: reload, then post events. The event
        // codes differ from the close path in the second event only.
        orderViewModel?.orderQuerenLiveData?.observe(
            this
        ) { _: OrderQuerenApi.Bean? ->
            orderViewModel?.initDataOrderDetails(this, orderSn)
            EventBusUtil.sendEvent(EventTo(1017, "", "", ""))
            EventBusUtil.sendEvent(EventTo(1027, "", "", ""))
        }

        // Every orderTimeData update replaces the countdown. For example, closeOrderTime 900 gives
        // 900 000 ms, so about 900 ticks each rewrite state_content_tv with the remaining time.
        confirmOrderViewModel?.orderTimeData?.observe(this) { _: OrderTimeApi.Bean? ->
            // closeOrderTime is in seconds; the countdown ticks once per second
            timer?.cancel()
            timer = object : CountDownTimer(
                confirmOrderViewModel?.orderTimeData?.value?.closeOrderTime!! * 1000,
                1000
            ) {
                // Receives the remaining milliseconds, formatted by DateAndTimeUtil.OrderTimeHM,
                // so with 900 000 ms at start the first tick shows just under fifteen minutes.
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.state_content_tv).text =
                        "订单已提交，请在 " + DateAndTimeUtil.OrderTimeHM(millisUntilFinished) + " 内完成支付，超时订单自动取消"
                }

                // When the time runs out, the last tick's text stays on screen and no reload is
                // requested here.
                override fun onFinish() {
                    timer?.cancel()
                }
            }.start()
        }
    }

    /**
     * Rebuilds the whole screen from one order. It runs again on every details reload, so both
     * adapters are recreated each time.
     */
    private fun setData(value: Bean?) {
        orderState = value?.status.toString()
        // Statuses not listed leave state_tv as it was. Only z10 starts a countdown request, and
        // only k30, p40 and c60 request logistics.
        when (value?.status) {
            "f30" -> {
                findViewById<CommonTextView>(R.id.state_tv).text = "待发货"
                findViewById<TextView>(R.id.state_content_tv).text = "订单已提交，请耐心等待商家发货"
            }
            "z10" -> {
                findViewById<CommonTextView>(R.id.state_tv).text = "待付款"
                // Asks for the close time keyed by ordernum. The orderTimeData observer then turns
                // closeOrderTime into the countdown that fills state_content_tv.
                confirmOrderViewModel?.initDataOrderTimeData(this, value.ordernum!!)
            }
            "k30" -> {
                findViewById<CommonTextView>(R.id.state_tv).text = "待收货"
                // Logistics are requested only when the first goods item has both wlname and
                // wlorder. That one tracking pair stands for the whole order, with the consignee's
                // telephone as the third value.
                value.goodlist[0].wlname?.toString()?.let { wlname ->
                    value.goodlist[0].wlorder?.toString()?.let { wlorder ->
                        orderViewModel?.initDataLogistics(
                            this,
                            wlorder,
                            wlname,
                            value.address.telephone
                        )
                    }
                }
            }
            "p50" -> {
                findViewById<CommonTextView>(R.id.state_tv).setText("已评价")
            }
            "p40" -> {
                findViewById<CommonTextView>(R.id.state_tv).setText("交易完成")
                // Same lookup as k30, checked in the opposite order. Both values must still be
                // present, and the call order of the arguments is unchanged.
                value.goodlist[0].wlorder?.toString()?.let { wlorder ->
                    value.goodlist[0].wlname?.toString()?.let { wlname ->
                        orderViewModel?.initDataLogistics(
                            this,
                            wlorder, wlname, value.address.telephone
                        )
                    }
                }
            }
            "b50" -> {
                findViewById<CommonTextView>(R.id.state_tv).setText("售后")
            }
            "s50" -> {
                findViewById<CommonTextView>(R.id.state_tv).setText("交易失败")
            }
            "c60" -> {
                findViewById<CommonTextView>(R.id.state_tv).text = "交易完成"
                value.goodlist[0].wlorder?.toString()?.let { wlorder ->
                    value.goodlist[0].wlname?.toString()?.let { wlname ->
                        orderViewModel?.initDataLogistics(
                            this,
                            wlorder, wlname, value.address.telephone
                        )
                    }
                }
            }
            "0" -> {
                // Cancelling first keeps a still-running countdown from overwriting the
                // closed-order text on its next tick.
                timer?.cancel()
                findViewById<CommonTextView>(R.id.state_tv).text = "交易关闭"
                findViewById<TextView>(R.id.state_content_tv).text = "当前交易关闭，订单已取消"
            }

            "z30" -> {
                findViewById<CommonTextView>(R.id.state_tv).text = "不确定状态"
            }
        }
        findViewById<CommonTextView>(R.id.name_tv).text = value?.address?.consignee
        findViewById<CommonTextView>(R.id.phone_tv).text = value?.address?.telephone
        val util = GetJsonDataUtil()
        val cityJson = util.getJson(this, "area.json")
        val gson = Gson()
        provinceBeans = gson.fromJson(cityJson, object : TypeToken<List<Area?>?>() {}.type)
        // The address is plain concatenation of province, city, district, street and detail, with
        // no separators.
        findViewById<TextView>(R.id.address_tv).text =
            "送至：" + value?.address?.province + value?.address?.city + value?.address?.district + value?.address?.street + value?.address?.detailedAddress

        // A one-span vertical staggered grid lays the goods out as a single column.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The goods list is passed straight into the adapter. When value is null, the adapter gets
        // null data.
        val goodsAdapter = OrderLittleShopAdapter(value?.goodlist)
        goodsAdapter.animationEnable = true
        findViewById<RecyclerView>(R.id.recyclerView).adapter = goodsAdapter

        findViewById<CommonTextView>(R.id.order_no_tv).text = value?.ordernum
        findViewById<CommonTextView>(R.id.order_time_tv).text = value?.createtime

        findViewById<CommonTextView>(R.id.priceSum_tv).text = "¥ " + value?.allprice
        findViewById<CommonTextView>(R.id.freightSum_tv).text = "¥ " + value?.allfeight


        // Unlike the two totals above, the paid amount gets no currency prefix.
        findViewById<CommonTextView>(R.id.priceSum_true_tv).text = value?.payprice.toString()


        // A one-row horizontal grid, so the buttons line up side by side.
        findViewById<RecyclerView>(R.id.recyclerView_bt).layoutManager =
            GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        var adapter: OrderBtAdapter? = null
        // Without an order the adapter stays null, and setting it clears any buttons shown before.
        if (value != null) {
            adapter = OrderBtAdapter(value.orderButton, value, orderViewModel, orderSn, this)
        }
        adapter?.animationEnable = true
        findViewById<RecyclerView>(R.id.recyclerView_bt).adapter = adapter
    }

    private fun againPay() {
    }

    /**
     * Binds one goods row: name, spec text, aidname, quantity as "x" plus num, price with a
     * currency sign, and a rounded image.
     */
    class OrderLittleShopAdapter(data: MutableList<Bean.GoodlistDTO>?) :
        BaseQuickAdapter<Bean.GoodlistDTO, BaseViewHolder>(R.layout.order_details_shop_little_item, data) {
        override fun convert(helper: BaseViewHolder, resultDTO: Bean.GoodlistDTO) {
            helper.setText(R.id.name_tv, resultDTO.gname)
            // The spec line is hidden when normsDetailsUtils yields empty text; otherwise the same
            // text is set and the line is made visible.
            if (TextUtils.isEmpty(normsDetailsUtils(resultDTO.norms))) {
                helper.setVisible(R.id.info_tv, false)
            } else {
                helper.setText(
                    R.id.info_tv,
                    normsDetailsUtils(resultDTO.norms)
                )
                helper.setVisible(R.id.info_tv, true)
            }
            helper.setText(R.id.aidname_tv, resultDTO.aidname.toString())
            helper.setText(R.id.num_tv, "x" + resultDTO.num)
            helper.setText(R.id.price_tv, "¥" + resultDTO.gprice)
            val iv = helper.getView<ImageView>(R.id.image)
            ImageLoader.loadAllCorner(iv, resultDTO.photoPath)
        }
    }

    /**
     * Each item is a button code. The activity is kept so close and confirm requests are made with
     * it as owner, which routes their results to its observers.
     */
    class OrderBtAdapter(
        data: MutableList<Int>,
        var value: Bean?,
        var orderViewModel: OrderViewModel?, var orderSn: String,
        var orderDetailsActivity: OrderDetailsActivity
    ) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.order_shop_bt_item, data) {
        /**
         * Codes 4, 6 and 7 get the filled red background with white text. Codes 1, 2, 3, 5 and 8
         * get the outlined style with main_color text. Any other code keeps the layout's defaults.
         */
        override fun convert(helper: BaseViewHolder, result: Int) {
            when (result) {
                1 -> {
                    helper.setText(R.id.btn, "催发货")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.main_color)
                    )
                }
                2 -> {
                    helper.setText(R.id.btn, "申请售后")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.main_color)
                    )
                }
                3 -> {
                    helper.setText(R.id.btn, "查看售后")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.main_color)
                    )
                }

                4 -> {
                    helper.setText(R.id.btn, "确认收货")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.white)
                    )
                }

                5 -> {
                    helper.setText(R.id.btn, "查看物流")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.main_color)
                    )
                }
                6 -> {
                    helper.setText(R.id.btn, "再次购买")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.white)
                    )
                }
                7 -> {
                    helper.setText(R.id.btn, "继续付款")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.white)
                    )
                }
                8 -> {
                    helper.setText(R.id.btn, "取消订单")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(
                        R.id.btn,
                        context.resources.getColor(R.color.main_color)
                    )
                }
            }
            // The listener is set on every bind, so a recycled holder always acts on the code it
            // currently shows.
            helper.getView<Button>(R.id.btn)
                .setOnClickListener {
                    when (result) {
                        1 -> {
                            // Code 1 only shows a toast and sends no request.
                            ToastUtils.show("已提交")
                        }
                        5 -> {
                            // Code 5 opens the full logistics list using the order id, not the
                            // order number.
                            LogisticsAllListActivity.actionStart(
                                context,
                                value?.id
                            )
                        }
                        8 -> {
                            // Code 8 closes the order. The activity's orderCloseLiveData observer
                            // then posts events and reloads the details.
                            orderViewModel?.initDataOrderClose(orderDetailsActivity, orderSn)
                        }
                        7 -> {
                            // Code 7 opens the cash register only when ordernum is present,
                            // passing payprice as text along with the fixed arguments 1 and "".
                            value?.ordernum?.let {
                                PayCashRegisterActivity.actionStart(
                                    context, it, value?.payprice.toString(), 1, ""
                                )
                            }
                        }
                        4 -> {
                            // Code 4 confirms receipt, and the orderQuerenLiveData observer
                            // reloads the screen.
                            orderViewModel?.initDataOrderQueren(orderDetailsActivity, orderSn)
                        }
                        3 -> {
                            // Code 3 opens the after-sales main screen with 0, without passing
                            // this order.
                            AfterOrderMainActivity.actionStart(context, 0)
                        }
                        2 -> {
                            // Code 2 passes the whole order with "2" to the after-sales item
                            // chooser.
                            AfterSalesShopChooseActivity.actionStart(context, null, value!!, "2")
                        }
                        6 -> {
                            // Rebuild the order's goods as confirm-order items to buy them again
                            val list = ArrayList<ShopListDTO>()
                            // Produces one ShopListDTO per goods item, in the same order as
                            // goodlist.
                            for (i in value?.goodlist?.indices!!) {
                                val shopListDTO = ShopListDTO()
                                val goodsAttrDTOList = ArrayList<GoodsAttrDTO>()
                                shopListDTO.goodsId = value?.goodlist?.get(i)?.gid
                                shopListDTO.attrId = value?.goodlist?.get(i)?.attrId
                                // Each norm's key and value are copied into new GoodsAttrDTO
                                // objects.
                                for (j in value?.goodlist?.get(i)!!.norms.indices) {
                                    val goodsAttrDTO = GoodsAttrDTO()
                                    goodsAttrDTO.key = value?.goodlist?.get(i)!!.norms[j].key
                                    goodsAttrDTO.value = value?.goodlist?.get(i)!!.norms[j].value
                                    goodsAttrDTOList.add(goodsAttrDTO)
                                }
                                shopListDTO.setGoodsAttr(goodsAttrDTOList)
                                shopListDTO.goodsName = value?.goodlist?.get(i)?.gname
                                shopListDTO.goodsPics = value?.goodlist?.get(i)?.photoPath
                                // The quantity is stored as text. A null num becomes the text
                                // "null".
                                shopListDTO.quantity = value?.goodlist?.get(i)?.num.toString()
                                shopListDTO.price = value?.goodlist?.get(i)?.gprice
                                // The SKU name is the same spec text that OrderLittleShopAdapter
                                // shows in info_tv.
                                shopListDTO.skuName = normsDetailsUtils(
                                    value?.goodlist?.get(i)!!.norms
                                )
                                list.add(shopListDTO)
                            }
                            // The list is always built, but ConfirmOrderActivity starts only if
                            // the first item's aidname is non-null. That aidname is the single
                            // value passed for the whole list.
                            value?.goodlist?.get(0)?.aidname?.let {
                                ConfirmOrderActivity.actionStart(
                                    context,
                                    list,
                                    "",
                                    it,
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                            }
                        }
                    }
                }
        }

    }


    companion object {
        /**
         * Puts orderSn under the key that init reads back, so starting the screen this way
         * supplies the order to load.
         */
        fun actionStart(context: Context, orderSn: String) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("orderSn", orderSn)
            context.startActivity(intent)
        }
    }
}
