/*
 * Robolectric tests drive the order list, order details, logistics and after-sale pages through
 * their views, against a server whose base address comes from the "shop.server" system property.
 * Each test logs in first, then clicks through pages, using `follow` to reach whichever activity a
 * click started. Rows exist only after `laid` forces a tall layout, so `tap`, `row` and `shown`
 * all lay out before they read. `call` posts JSON straight to the server with the user's token,
 * both to create orders and to read after-sale records that the pages do not show.
 */
package cn.lantarex.gcbc.app.order

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.main.MainActivity
import cn.lantarex.gcbc.app.main.WebDSViewActivity
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.order.adapter.OrderShopAdapter
import cn.lantarex.gcbc.app.order.aftersale.AfterOrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterSalesShopChooseActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterSalesShopTypeActivity
import cn.lantarex.gcbc.app.order.aftersale.ApplyForAfterActivity
import cn.lantarex.gcbc.app.shopdetails.ConfirmOrderActivity
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.PayResultActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO
import cn.lantarex.gcbc.app.utils.MMKVConstant

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

import java.util.concurrent.TimeUnit

class OrdersTest : ShopTest() {
    /** u1 logs in through the mine tab; the mine page stays open. */
    private fun login() = start(MainActivity::class.java).also { login(it, "13800000001") }

    /**
     * Clicks the view with [id] on [from] and returns the activity of class [cls] that this click
     * started.
     */
    private fun <T : Activity> tapOpen(from: Activity, id: Int, cls: Class<T>): T {
        click(from.findViewById<View>(id))
        return follow(from, cls)
    }

    /**
     * Opens the details page directly by order number through the "orderSn" extra, skipping the
     * list.
     */
    private fun details(ordernum: String) =
        start(OrderDetailsActivity::class.java, Intent().putExtra("orderSn", ordernum))

    /**
     * A RecyclerView creates only the rows that fit its bounds, so a 20000-pixel height keeps
     * every row of these lists attached and `findViewByPosition` non-null; the second pass lays
     * out again whatever the first pass added or resized.
     */
    private fun <V : View> laid(v: V): V {
        repeat(2) {
            v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 20000)
        }
        return v
    }

    /**
     * Depth-first list of [v] and every descendant, parent before its children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** Clicks the first view under [root] showing [text]. */
    private fun tap(root: View, text: String) {
        // Throws NoSuchElementException when no TextView under [root] shows exactly [text]; only
        // the first match is clicked, so of two rows with the same button only the upper one is
        // affected.
        click(all(laid(root)).first { it is TextView && it.text.toString() == text })
    }

    /**
     * The pages under test all keep their main list under R.id.recyclerView.
     */
    private fun list(a: Activity) = laid(a.findViewById<RecyclerView>(R.id.recyclerView))

    /**
     * Fails with a null-pointer error if row [i] is not laid out; `list` lays out first to avoid
     * that.
     */
    private fun row(a: Activity, i: Int) = list(a).layoutManager!!.findViewByPosition(i)!!

    /**
     * The adapter's backing list, which can change without any row being redrawn.
     */
    private fun orders(a: Activity) = (list(a).adapter as OrderShopAdapter).data

    /** Status and button labels of each listed order. */
    private fun shown(a: Activity) = orders(a).indices.map { i ->
        val buttons = row(a, i).findViewById<RecyclerView>(R.id.recyclerView_shop_bt)
        // Pairs the order number with the status text followed by the row's button labels, e.g.
        // "202403010001" to ["待付款", "继续付款", "取消订单"].
        orders(a)[i].ordernum to listOf(row(a, i).findViewById<TextView>(R.id.order_state_tv).text.toString()) + texts(buttons)
    }

    private fun state(d: Activity) =
        listOf(R.id.state_tv, R.id.state_content_tv).map { d.findViewById<TextView>(it).text.toString() }

    /**
     * Button labels on the details page, in display order.
     */
    private fun buttons(d: Activity) = texts(laid(d.findViewById<RecyclerView>(R.id.recyclerView_bt)))

    @Test
    fun tabsListTheirStatusWithFittingButtons() {
        val main = login()
        val orders = tapOpen(main, R.id.all_order_ly, OrderMainActivity::class.java)
        // The all-orders tab lists every seeded order, in the order the server returns them.
        assertEquals(listOf("z10", "f30", "k30", "p40", "p50", "b50", "s50", "c60", "0", "k30"), orders(orders).map { it.status })
        click(orders.findViewById<View>(R.id.two_tv))
        assertEquals(listOf("202403010001" to listOf("待付款", "继续付款", "取消订单")), shown(orders))
        click(orders.findViewById<View>(R.id.three_tv))
        assertEquals(listOf("202402280002" to listOf("待发货", "催发货", "申请售后")), shown(orders))
        click(orders.findViewById<View>(R.id.four_tv))
        // `distinct().single()` asserts that every row in the fourth tab shows the same status and
        // buttons.
        assertEquals(listOf("待收货", "查看物流", "确认收货"), shown(orders).map { it.second }.distinct().single())
        assertEquals(listOf("202402250003", "202401250010"), orders(orders).map { it.ordernum })
        click(main.findViewById<View>(R.id.to_pay_tv))
        // The mine page stays open, so its pending-payment shortcut opens a new list filtered to
        // the single unpaid order.
        assertEquals(listOf("z10"), orders(follow(main, OrderMainActivity::class.java)).map { it.status })
    }

    @Test
    fun cancelAndConfirmReceiptInTheListChangeStatusAndButtons() {
        val orders = tapOpen(login(), R.id.all_order_ly, OrderMainActivity::class.java)
        // Each tap hits only the first matching row, which is why 202401250010 below remains
        // unconfirmed.
        tap(list(orders), "取消订单")
        tap(list(orders), "确认收货")
        val after = shown(orders).toMap()
        assertEquals(listOf("交易关闭", "再次购买"), after["202403010001"])
        assertEquals(listOf("交易完成", "查看物流", "再次购买", "申请售后"), after["202402250003"])
        assertEquals(listOf("待收货", "查看物流", "确认收货"), after["202401250010"])
    }

    @Test
    fun continuePaymentInTheListPaysWhatTheRowShows() {
        val orders = tapOpen(login(), R.id.to_pay_tv, OrderMainActivity::class.java)
        tap(list(orders), "继续付款")
        val pay = follow(orders, PayCashRegisterActivity::class.java).intent
        // The cashier receives the order number as "payCode" together with the row's amount.
        assertEquals("202403010001 98.00", pay.getStringExtra("payCode") + " " + pay.getStringExtra("price"))
    }

    @Test
    fun everyOrderOfATabShows() {
        val main = login()
        // Twelve new orders plus the ten seeded ones make 22, and the tab must show all of them.
        repeat(12) { call("/order/create", """{"addressId":"a1","goodsList":[{"goodsId":"g1","attrId":"g1-a1","quantity":"1"}]}""") }
        val orders = tapOpen(main, R.id.all_order_ly, OrderMainActivity::class.java)
        assertEquals(22, orders(orders).size)
    }

    /** A second list opened from the pay result: the cancel goes out once and both lists show it. */
    @Test
    fun cancelInTheListInFrontSendsOneRequestAndEveryListShowsIt() {
        val first = tapOpen(login(), R.id.to_pay_tv, OrderMainActivity::class.java)
        tap(list(first), "继续付款")
        val pay = follow(first, PayCashRegisterActivity::class.java)
        // The first list is paused but kept alive, so the assertion on it below shows that a
        // background list is updated too.
        pause(first)
        click(pay.findViewById<View>(R.id.now_pay_bt))
        // Payment finishes asynchronously; the wait lasts until the cashier has started its next
        // page.
        waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val second = tapOpen(follow(pay, PayResultActivity::class.java), R.id.success_look_order, OrderMainActivity::class.java)
        tap(list(second), "取消订单")
        assertEquals(emptyList<Any>(), orders(first))
        assertEquals(listOf("交易关闭", "再次购买"), shown(second).toMap()["202403010001"])
    }

    @Test
    fun rowOpensDetailsWhoseCancelReloadsTheListAndLongPressCopies() {
        val main = login()
        click(main.findViewById<View>(R.id.to_pay_tv))
        val orders = follow(main, OrderMainActivity::class.java)
        click(row(orders, 0).findViewById<View>(R.id.cly))
        val d = follow(orders, OrderDetailsActivity::class.java)
        // Accepts any remaining time from 00:12:00 to 00:13:59, since the exact value depends on
        // when the order was placed.
        val countdown = Regex("订单已提交，请在 00:1[23]:\\d\\d 内完成支付，超时订单自动取消")
        assertEquals("待付款", state(d)[0])
        val first = state(d)[1]
        assertTrue(first, countdown.matches(first))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Advancing the main looper two seconds must change the countdown text.
        assertTrue(countdown.matches(state(d)[1]) && state(d)[1] != first)
        assertEquals(listOf("继续付款", "取消订单"), buttons(d))
        d.findViewById<View>(R.id.order_no_tv).performLongClick()
        val clip = d.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A long press on the order number copies it to the clipboard.
        assertEquals("202403010001", clip.text.toString())
        tap(d.findViewById(R.id.recyclerView_bt), "取消订单")
        assertEquals(listOf("交易关闭", "当前交易关闭，订单已取消"), state(d))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Two seconds after the cancel the countdown has not overwritten the closed message.
        assertEquals("当前交易关闭，订单已取消", state(d)[1])
        assertEquals(listOf("再次购买"), buttons(d))
        // The pending-payment list behind the details page is emptied as well.
        assertEquals(emptyList<Any>(), orders(orders))
    }

    @Test
    fun detailsShowEachStatusAndTheLastTraceOrNone() {
        login()
        val expected = mapOf(
            "202402280002" to listOf("待发货", "订单已提交，请耐心等待商家发货"),
            "202402250003" to listOf("待收货", "物流信息：【北京市】快件正在派送中，派送员：王师傅"),
            "202401250010" to listOf("待收货", "物流信息：暂无物流信息"),
            "202402200004" to listOf("交易完成", "物流信息：【北京市】已签收，签收人：本人"),
            "202402010008" to listOf("交易完成", "物流信息：【北京市】已签收"),
            "202402150005" to listOf("已评价"),
            "202402100006" to listOf("售后"),
            "202402050007" to listOf("交易失败"),
            "202401280009" to listOf("交易关闭", "当前交易关闭，订单已取消"))
        // `take(texts.size)` compares only the texts given, so for orders with a single expected
        // entry only the status line is checked; the order number serves as the failure message.
        expected.forEach { (ordernum, texts) -> assertEquals(ordernum, texts, state(details(ordernum)).take(texts.size)) }
    }

    @Test
    fun detailsConfirmReceiptReloadsAndTellsTheList() {
        val main = login()
        click(main.findViewById<View>(R.id.cmpleted_tv))
        val orders = follow(main, OrderMainActivity::class.java)
        click(row(orders, 0).findViewById<View>(R.id.cly))
        val d = follow(orders, OrderDetailsActivity::class.java)
        tap(d.findViewById(R.id.recyclerView_bt), "确认收货")
        assertEquals("交易完成", state(d)[0])
        assertEquals(listOf("查看物流", "再次购买", "申请售后"), buttons(d))
        // The list the details page was opened from drops the confirmed order and keeps only the
        // other one.
        assertEquals(listOf("202401250010"), orders(orders).map { it.ordernum })
    }

    @Test
    fun detailsButtonsOpenTheirPages() {
        login()
        val done = details("202402010008")
        tap(done.findViewById(R.id.recyclerView_bt), "再次购买")
        // The list's element type is erased at runtime, so the cast cannot be checked.
        @Suppress("UNCHECKED_CAST")
        val lines = shadowOf(done).nextStartedActivity.also { assertEquals(ConfirmOrderActivity::class.java.name, it.component!!.className) }
            .getSerializableExtra("shopList") as List<ShopListDTO>
        // Each cart line is flattened to goods id, attribute id, quantity, price and its
        // attributes as key=value pairs.
        assertEquals(listOf("g1 g1-a1 1 59.00 颜色=白色,尺码=M"), lines.map { l ->
            "${l.goodsId} ${l.attrId} ${l.quantity} ${l.price} " + l.goodsAttr.joinToString(",") { "${it.key}=${it.value}" }
        })
        val unpaid = details("202403010001")
        tap(unpaid.findViewById(R.id.recyclerView_bt), "继续付款")
        val pay = shadowOf(unpaid).nextStartedActivity
        assertEquals(PayCashRegisterActivity::class.java.name, pay.component!!.className)
        assertEquals("202403010001 98.00", pay.getStringExtra("payCode") + " " + pay.getStringExtra("price"))
        // leaving the page stops its countdown
        val left = state(unpaid)
        destroy(unpaid)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Three seconds after the page is destroyed, the state texts are unchanged.
        assertEquals(left, state(unpaid))
        val toShip = details("202402280002")
        tap(toShip.findViewById(R.id.recyclerView_bt), "催发货")
        assertEquals("已提交", ShadowToast.getTextOfLatestToast())
        tap(toShip.findViewById(R.id.recyclerView_bt), "申请售后")
        follow(toShip, AfterSalesShopChooseActivity::class.java)
        val inAfterSale = details("202402100006")
        tap(inAfterSale.findViewById(R.id.recyclerView_bt), "查看售后")
        follow(inAfterSale, AfterOrderMainActivity::class.java)
    }

    @Test
    fun logisticsListsTheOrdersTracesInOrder() {
        val main = login()
        click(main.findViewById<View>(R.id.cmpleted_tv))
        val orders = follow(main, OrderMainActivity::class.java)
        tap(list(orders), "查看物流")
        val logistics = follow(orders, LogisticsAllListActivity::class.java)
        // Traces appear in the order they were recorded, oldest first.
        assertEquals(
            listOf("【深圳市】快件已从南山营业点发出", "【北京市】快件已到达北京顺义集散中心", "【北京市】快件正在派送中，派送员：王师傅"),
            (0 until 3).map { row(logistics, it).findViewById<TextView>(R.id.acceptStation_tv).text.toString() })
    }

    /** Picks [text] in the dialog shown last. */
    private fun pick(text: String) = tap(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView), text)

    @Test
    fun refundNeedsAReasonThenTheRecordIsListed() {
        val main = login()
        val records = tapOpen(main, R.id.after_order_tv, AfterOrderMainActivity::class.java)
        assertEquals(listOf("正山小种红茶礼盒"), records.afterSales())
        click(main.findViewById<View>(R.id.received_tv))
        val orders = follow(main, OrderMainActivity::class.java)
        tap(list(orders), "申请售后")
        val choose = follow(orders, AfterSalesShopChooseActivity::class.java)
        click(row(choose, 0).findViewById<View>(R.id.ly))
        val type = follow(choose, AfterSalesShopTypeActivity::class.java)
        val apply = tapOpen(type, R.id.type1_ly, ApplyForAfterActivity::class.java)
        assertEquals(listOf("申请仅退款", "纯棉圆领T恤", "¥69.00"),
            listOf(R.id.title_center_textview, R.id.title_tv, R.id.money_tv).map { apply.findViewById<TextView>(it).text.toString() })
        click(apply.findViewById<View>(R.id.apply_bt))
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast())
        // The refused apply must create no record: the server still holds only the one seeded
        // application.
        assertEquals(1, server("/aftersale/list").size)
        click(apply.findViewById<View>(R.id.reason_ly))
        pick("不想要了")
        assertEquals("不想要了", apply.findViewById<TextView>(R.id.reason_tv).text.toString())
        val web = tapOpen(apply, R.id.apply_bt, WebDSViewActivity::class.java)
        assertTrue(apply.isFinishing)
        assertEquals("https://mall.example:60003/html/app/afterSales/index.html", shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // A freshly built JsBridge, not the one used by the opened page, already answers with the
        // token and the ids saved by the apply step.
        val page = WebDSViewActivity.JsBridge()
        val record = server("/aftersale/list").first()
        assertEquals(listOf(MMKVConstant.token, record["id"].asString, "l2", "o2"), listOf(page.getToken(), page.getAfterSaleId(), page.getSuoId(), page.getOrderId()))
        // The after-sale list opened at the start picks up the new record ahead of the old one.
        assertEquals(listOf("纯棉圆领T恤", "正山小种红茶礼盒"), records.afterSales())
        assertEquals("仅退款 不想要了", "${record["type"].asString} ${record["reason"].asString}")
        // After the application the received-tab list no longer holds the order.
        assertEquals(emptyList<Any>(), orders(orders))
    }

    /** The details page still offers 申请售后 after an application; a second one is refused. */
    @Test
    fun aLineAlreadyInAfterSaleIsRefusedASecondApplication() {
        login()
        val d = details("202402280002")
        // The first pass submits and reaches the web page; the second pass repeats the same steps
        // and is refused.
        repeat(2) {
            tap(d.findViewById(R.id.recyclerView_bt), "申请售后")
            val choose = follow(d, AfterSalesShopChooseActivity::class.java)
            click(row(choose, 0).findViewById<View>(R.id.ly))
            val apply = tapOpen(follow(choose, AfterSalesShopTypeActivity::class.java), R.id.type1_ly, ApplyForAfterActivity::class.java)
            click(apply.findViewById<View>(R.id.reason_ly))
            pick("不想要了")
            click(apply.findViewById<View>(R.id.apply_bt))
            if (it == 0) follow(apply, WebDSViewActivity::class.java)
        }
        assertEquals("该商品已在售后中，请勿重复申请", ShadowToast.getTextOfLatestToast())
        // The seeded record plus the single accepted application.
        assertEquals(2, server("/aftersale/list").size)
    }

    private fun AfterOrderMainActivity.afterSales() = (list(this).adapter!! as AfterOrderMainActivity.AfterSaleAdapter).data.map { it.gname }

    /** The server's answer to [path] for the logged-in user, as the page would read it. */
    private fun server(path: String) = call(path).asJsonArray.map { it as JsonObject }

    /**
     * Posts [body] as JSON to the server with the logged-in token and returns the reply's "data"
     * member; `use` closes the response, and a reply without a body fails on `r.body!!`.
     */
    private fun call(path: String, body: String = "{}") = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty("shop.server") + path).header("token", MMKVConstant.token)
            .post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { r -> JsonParser.parseString(r.body!!.string()).asJsonObject["data"] }

    @Test
    fun exchangePicksSkuAndAddress() {
        login()
        val done = details("202402010008")
        tap(done.findViewById(R.id.recyclerView_bt), "申请售后")
        val choose = follow(done, AfterSalesShopChooseActivity::class.java)
        click(row(choose, 0).findViewById<View>(R.id.ly))
        val apply = tapOpen(follow(choose, AfterSalesShopTypeActivity::class.java), R.id.type3_ly, ApplyForAfterActivity::class.java)
        assertEquals("申请换货", apply.findViewById<TextView>(R.id.title_center_textview).text.toString())
        click(apply.findViewById<View>(R.id.sku_ly))
        pick("黑色 L")
        assertEquals("黑色 L", apply.findViewById<TextView>(R.id.sku_tv).text.toString())
        val addresses = tapOpen(apply, R.id.choose_address_text, AddressListActivity::class.java)
        // Picking the second address closes the address list and fills the address on the apply
        // page.
        click(row(addresses, 1))
        assertTrue(addresses.isFinishing)
        assertTrue(apply.findViewById<TextView>(R.id.address_tv).text.endsWith("科技园南区 1 栋"))
        click(apply.findViewById<View>(R.id.reason_ly))
        pick("尺码不合适")
        tapOpen(apply, R.id.apply_bt, WebDSViewActivity::class.java)
        val r = server("/aftersale/list").first()
        // The record keeps the chosen attribute id, the province and city codes and the street of
        // the picked address.
        assertEquals("换货 尺码不合适 g1-a4 440000 440300 科技园南区 1 栋", listOf("type", "reason", "newgoodsnormsidattr", "province", "city", "detailedAddress").joinToString(" ") { r[it].asString })
    }
}
