/*
 * Binds the order list: each order Bean row shows its first goods item's aidname, pay price,
 * creation time and a status label. Each row also holds two nested RecyclerViews, one listing the
 * order's goods and one horizontal row of action buttons built from the order's orderButton
 * integer codes. Tapping the card or any goods line opens OrderDetailsActivity with the order
 * number. Button taps show a toast, open an after-sale, logistics, confirm-order or payment
 * screen, or post an EventBus event for some other subscriber to act on. Both nested adapters are
 * rebuilt on every bind, so each recycled row reflects only its current order.
 */
package cn.lantarex.gcbc.app.order.adapter

import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.LogisticsAllListActivity
import cn.lantarex.gcbc.app.order.OrderDetailsActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterOrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterSalesShopChooseActivity
import cn.lantarex.gcbc.app.order.api.OrderAllListApi
import cn.lantarex.gcbc.app.shopdetails.ConfirmOrderActivity
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO.GoodsAttrDTO
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.TFUtils

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OrderShopAdapter(data: MutableList<OrderAllListApi.Bean>?) : BaseQuickAdapter<OrderAllListApi.Bean, BaseViewHolder>(R.layout.order_shop_item, data) {

    override fun convert(helper: BaseViewHolder, resultDTO: OrderAllListApi.Bean) {
        // The header text is the aidname of the first goods entry, not the order number, despite
        // the view id.
        helper.setText(R.id.order_sn_tv, resultDTO.goodlist[0].aidname)
        helper.setText(R.id.order_money_tv, resultDTO.payprice.toString())
        helper.setText(R.id.create_time_tv, "交易时间：" + resultDTO.createtime)
        // The whole card opens the order detail screen keyed by ordernum; goods lines below do the
        // same through their own listener.
        helper.getView<LinearLayout>(R.id.cly).setOnClickListener {
            OrderDetailsActivity.actionStart(context, resultDTO.ordernum)
        }
        // Maps the server status string to a Chinese label, for example "z10" shows 待付款 (awaiting
        // payment). Both "p40" and "c60" show the same 交易完成 (completed) text.
        when (resultDTO.status) {
            "0" -> {
                helper.setText(R.id.order_state_tv, "交易关闭")
            }

            "z10" -> {
                helper.setText(R.id.order_state_tv, "待付款")
            }

            "z30" -> {
                helper.setText(R.id.order_state_tv, "不确定状态")
            }

            "f30" -> {
                helper.setText(R.id.order_state_tv, "待发货")
            }

            "k30" -> {
                helper.setText(R.id.order_state_tv, "待收货")
            }

            "p40" -> {
                helper.setText(R.id.order_state_tv, "交易完成")
            }

            "p50" -> {
                helper.setText(R.id.order_state_tv, "已评价")
            }

            "s50" -> {
                helper.setText(R.id.order_state_tv, "交易失败")
            }

            "b50" -> {
                helper.setText(R.id.order_state_tv, "售后")
            }

            "c60" -> {
                helper.setText(R.id.order_state_tv, "交易完成")
            }

        }
        // A one-span vertical staggered grid lays the goods out as a plain vertical list. The
        // layout manager and adapter are replaced on every bind because the row view may have
        // shown another order before.
        helper.getView<RecyclerView>(R.id.recyclerView_shop).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        val orderLittleShopAdapter = OrderLittleShopAdapter(resultDTO.goodlist, resultDTO.ordernum)
        orderLittleShopAdapter.animationEnable = true
        helper.getView<RecyclerView>(R.id.recyclerView_shop).adapter = orderLittleShopAdapter
        // Span count 1 with HORIZONTAL orientation gives a single row of buttons that scrolls
        // sideways.
        helper.getView<RecyclerView>(R.id.recyclerView_shop_bt).layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        val orderBtAdapter = OrderBtAdapter(resultDTO.orderButton, resultDTO)
        orderBtAdapter.animationEnable = true
        helper.getView<RecyclerView>(R.id.recyclerView_shop_bt).adapter = orderBtAdapter

    }

    /**
     * Shows one goods line of an order. It needs the parent order number so that a tap can open
     * that order's details.
     */
    class OrderLittleShopAdapter(data: MutableList<OrderAllListApi.Bean.GoodlistDTO>?, sn: String) : BaseQuickAdapter<OrderAllListApi.Bean.GoodlistDTO, BaseViewHolder>(R.layout.order_shop_little_item, data) {
        /**
         * The order number handed in by OrderShopAdapter, used only by the row click listener.
         */
        var sn: String = sn

        override fun convert(helper: BaseViewHolder, resultDTO: OrderAllListApi.Bean.GoodlistDTO) {
                helper.setText(R.id.name_tv, resultDTO.gname)
            // The SKU line is filled from TFUtils.normsUtils. It is hidden when norms is null or
            // that helper returns null or empty. setVisible(false) makes it invisible but keeps
            // its space.
            if (resultDTO.norms != null) {
                if (TFUtils.normsUtils(resultDTO.norms!!).isNullOrEmpty()) {
                    helper.setVisible(R.id.sku_name_tv, false)
                } else {
                    helper.setText(R.id.sku_name_tv, TFUtils.normsUtils(resultDTO.norms!!))
                    helper.setVisible(R.id.sku_name_tv, true)
                }
            } else {
                helper.setVisible(R.id.sku_name_tv, false)
            }
            // setGone(true) removes aidname_tv from layout entirely, so the item name is never
            // shown per goods line.
            helper.setGone(R.id.aidname_tv, true)
            // Quantity and price are formatted by plain concatenation, for example num 2 and
            // gprice 19.9 give "x2" and "¥19.9".
            helper.setText(R.id.num_tv, "x" + resultDTO.num)
            helper.setText(R.id.price_tv, "¥" + resultDTO.gprice)
            ImageLoader.loadAllCorner(helper.getView(R.id.image), resultDTO.photoPath)
            helper.getView<LinearLayout>(R.id.ly).setOnClickListener { OrderDetailsActivity.actionStart(context, sn) }
        }

    }

    /**
     * Renders one action button per integer code. It keeps the whole order so that click handlers
     * can read its ids, goods and price.
     */
    class OrderBtAdapter(data: MutableList<Int>, order: OrderAllListApi.Bean) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.order_shop_bt_item, data) {
        var resultDTO: OrderAllListApi.Bean = order

        /**
         * Codes 1, 3, 5 and 8 get the outlined red style with main_color text. Codes 2, 4, 6 and 7
         * get the filled red style with white text. Any other code keeps the view's prior look,
         * and its click does nothing.
         */
        override fun convert(helper: BaseViewHolder, result: Int) {
            when (result) {

                1 -> {
                    helper.setText(R.id.btn, "催发货")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.main_color))
                }

                2 -> {
                    helper.setText(R.id.btn, "申请售后")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.white))
                }

                3 -> {
                    helper.setText(R.id.btn, "查看售后")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.main_color))
                }

                4 -> {
                    helper.setText(R.id.btn, "确认收货")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.white))
                }

                5 -> {
                    helper.setText(R.id.btn, "查看物流")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.main_color))
                }

                6 -> {
                    helper.setText(R.id.btn, "再次购买")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.white))
                }

                7 -> {
                    helper.setText(R.id.btn, "继续付款")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.white))
                }

                8 -> {
                    helper.setText(R.id.btn, "取消订单")
                    helper.setBackgroundResource(R.id.btn, R.drawable.btn_red_line_bg)
                    helper.setTextColor(R.id.btn, context.resources.getColor(R.color.main_color))
                }
            }
            // The listener is set again on each bind and captures this bind's code, so a recycled
            // button acts on its current code.
            helper.getView<Button>(R.id.btn).setOnClickListener {
                when (result) {

                    1 -> {
                        ToastUtils.showShort("已提交")
                    }

                    2 -> {//申请售后
                        // Starts the after-sale goods chooser with the whole order, a null third
                        // argument and "1".
                        AfterSalesShopChooseActivity.actionStart(context, resultDTO, null, "1")
                    }

                    3 -> {//查看售后
                        AfterOrderMainActivity.actionStart(context, 0)
                    }

                    4 -> {//确认收货
                        // Receipt is not confirmed here. An EventTo with code 1026, the order
                        // number and the store name is posted, and whichever screen subscribes
                        // performs the action.
                        EventBusUtil.sendEvent(EventTo(1026, resultDTO.ordernum, resultDTO.storename, ""))

                    }

                    5 -> {//查看物流
                        LogisticsAllListActivity.actionStart(context, resultDTO.id)
                    }

                    6 -> {//再次购买
                        // Rebuilds each purchased goods line as a ShopListDTO for the
                        // confirm-order screen. Goods id, attrId, name, picture and price are
                        // copied across, each norms key/value pair becomes a GoodsAttrDTO, and the
                        // quantity becomes a string (num 3 becomes "3").
                        val confirmOrderApiBeans = ArrayList<ShopListDTO>()
                        for (i in resultDTO.goodlist!!.indices) {
                            val goodsAttr = ArrayList<GoodsAttrDTO?>()
                            val bean = ShopListDTO()
                            bean.goodsId = resultDTO.goodlist!![i].gid
                            bean.attrId = resultDTO.goodlist!![i].attrId
                            for (j in resultDTO.goodlist!![i].norms.indices) {
                                val goodsAttrDTO = GoodsAttrDTO()
                                goodsAttrDTO.key = resultDTO.goodlist!![i].norms[j].key
                                goodsAttrDTO.value = resultDTO.goodlist!![i].norms[j].value
                                goodsAttr.add(goodsAttrDTO)
                            }
                            bean.goodsAttr = goodsAttr
                            bean.goodsName = resultDTO.goodlist!![i].gname
                            bean.goodsPics = resultDTO.goodlist!![i].photoPath
                            bean.quantity = resultDTO.goodlist!![i].num.toString()
                            bean.price = resultDTO.goodlist!![i].gprice
                            bean.skuName = TFUtils.normsUtils(resultDTO.goodlist!![i].norms)
                            confirmOrderApiBeans.add(bean)
                        }
                        val shopListDTOS = resultDTO.goodlist
                        if (shopListDTOS == null) {
                            return@setOnClickListener
                        }
                        // Only the first goods entry's aidname is forwarded to
                        // ConfirmOrderActivity; the remaining string arguments are passed empty.
                        val shopListDTO = shopListDTOS[0]
                        if (shopListDTO == null) {
                            return@setOnClickListener
                        }
                        ConfirmOrderActivity.actionStart(context, confirmOrderApiBeans, "", shopListDTO.aidname, "", "", "", "")


                    }

                    7 -> {
                        // Resumes payment by passing the order number, the pay price as text, the
                        // flag 1 and an empty string to the cash register screen.
                        PayCashRegisterActivity.actionStart(context, resultDTO.ordernum, resultDTO.payprice.toString(), 1, "")
                    }

                    8 -> {//取消订单
                        // Cancelling works like confirming receipt. Code 1007 with the order
                        // number and store name goes out on the event bus for another subscriber
                        // to handle.
                        EventBusUtil.sendEvent(EventTo(1007, resultDTO.ordernum, resultDTO.storename, ""))


                    }

                }
            }
        }
    }
}
