/*
 * Drives the buying path through the UI against the ShopTest server: goods details, SKU tags and
 * quantity, address and freight, order confirmation, the cart, and the cashier with both payment
 * channels. Private helpers chain real taps. main logs in through the mine tab, details opens a
 * home-page goods card, pick and confirm move through the address list and the confirm page, and
 * cashier combines them into a submitted order. Codes subscribes to the app's event bus so a test
 * can compare the posted event codes with an exact list. The test that registers a collector
 * unregisters it at its end.
 */
package cn.lantarex.gcbc.app.buy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.cart.CartActivity
import cn.lantarex.gcbc.app.homepage.HomePageFragment
import cn.lantarex.gcbc.app.main.MainActivity
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.order.OrderMainActivity
import cn.lantarex.gcbc.app.search.SearchActivity
import cn.lantarex.gcbc.app.shopdetails.ConfirmOrderActivity
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.PayResultActivity
import cn.lantarex.gcbc.app.shopdetails.ShopDetailsActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ConfirmOrderViewModel
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.wxapi.WXPayEntryActivity

import com.tencent.mm.opensdk.modelpay.PayResp
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

import java.util.concurrent.TimeUnit

class BuyTest : ShopTest() {

    /** Event codes posted on the app's bus while registered. */
    class Codes {
        /**
         * Codes are kept in posting order, so a test can assert the exact sequence as well as
         * which codes came.
         */
        val seen = ArrayList<Int>()
        @Subscribe
        fun on(e: EventTo<*>) {
            seen += e.code
        }
    }

    /**
     * Registers a fresh collector on the default bus. The caller must unregister it, or it keeps
     * receiving events from later steps in the same process.
     */
    private fun codes() = Codes().also { EventBus.getDefault().register(it) }

    /**
     * Goes through ShopTest.click, so each tap first waits out the click debounce and then settles
     * any request the tap started.
     */
    private fun Activity.tap(id: Int) = click(findViewById(id))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The app's start, logged in through the mine page when [phone] is given. */
    private fun main(phone: String? = null): MainActivity {
        val main = start(MainActivity::class.java)
        // Logging in goes through the mine tab, so MainActivity stays open underneath with the
        // mine tab selected.
        if (phone != null) login(main, phone)
        return main
    }

    /** The home tab's first goods tab, row [i] (0: g1 T-shirt), opened. */
    private fun details(main: MainActivity, i: Int = 0): ShopDetailsActivity {
        // The child fragments of HomePageFragment are the goods tabs. The first one attached is
        // the default tab, whose list is already loaded on start.
        val home = main.supportFragmentManager.fragments.first { it is HomePageFragment }
        val rv = home.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recycler)
        // performClick skips the debounce wait; follow then checks the intent the card started and
        // launches it.
        row(rv, i).findViewById<View>(R.id.cly).performClick()
        return follow(main, ShopDetailsActivity::class.java)
    }

    /**
     * norm picks the attribute row in the details' recyclerView; for g1, row 0 is 颜色 and row 1 is
     * 尺码, as the first test asserts. value is the tag index inside that row's flow layout.
     */
    private fun tag(d: ShopDetailsActivity, norm: Int, value: Int) =
        row(d.findViewById(R.id.recyclerView), norm).findViewById<TagFlowLayout>(R.id.flowlayout).getChildAt(value).performClick()

    /** Picks address row [i] (a1 Beijing, a2 Shenzhen, a3 Lhasa) in the list [from] opens. */
    private fun pick(from: Activity, i: Int) {
        // The details page opens the address list from add_address_tv, and the confirm page opens
        // it from address_tv.
        from.tap(if (from is ShopDetailsActivity) R.id.add_address_tv else R.id.address_tv)
        val list = follow(from, AddressListActivity::class.java)
        row(list.findViewById(R.id.recyclerView), i).performClick()
        // Picking a row must finish the list. settle then waits for any request the opener sends
        // about the new address, such as freight.
        assertTrue(list.isFinishing)
        settle()
    }

    private fun confirm(d: ShopDetailsActivity): ConfirmOrderActivity {
        // consume_bt is the buy-now button; the confirm page it starts is launched by follow.
        d.tap(R.id.consume_bt)
        return follow(d, ConfirmOrderActivity::class.java)
    }

    /** Submit sends nothing: no cashier, and no server refusal shown (the app's own toast is utilcode's: no text here). */
    private fun refused(c: ConfirmOrderActivity) {
        // Cleared first so that only a toast raised by this submit can be seen by the empty-text
        // check.
        ShadowToast.reset()
        c.tap(R.id.btn_sub)
        assertNull(shadowOf(c).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().isNullOrEmpty())
    }

    private fun cashier(): PayCashRegisterActivity {
        // The first user buys the first card's default SKU without picking an address, so the
        // confirm page uses its default address and submit reaches the cashier.
        val c = confirm(details(main("13800000001")))
        c.tap(R.id.btn_sub)
        return follow(c, PayCashRegisterActivity::class.java)
    }

    @Test
    fun detailsShowTheGoodsAndSendLoggedOutUsersToLogin() {
        val main = main()
        val d = details(main)
        // g1's name, price, description and shop as the server seeds them.
        assertEquals(listOf("纯棉圆领T恤", "59.00", "精梳纯棉，透气舒适", "林间服饰旗舰店"),
            listOf(R.id.name_tv, R.id.price_tv, R.id.description_tv, R.id.shop_name_tv).map { d.text(it) })
        val skus = d.findViewById<RecyclerView>(R.id.recyclerView)
        for (n in 0..1) {
            val r = row(skus, n)
            assertEquals(listOf("颜色", "尺码")[n], r.findViewById<TextView>(R.id.sku_name_tv).text)
            // Every attribute row starts with its first tag already selected.
            assertEquals(setOf(0), r.findViewById<TagFlowLayout>(R.id.flowlayout).selectedList)
        }
        // While logged out, each of these four actions opens the login screen instead of doing its
        // own work.
        for (id in listOf(R.id.cart_tv, R.id.message_bt, R.id.add_cart_bt, R.id.consume_bt)) {
            d.tap(id)
            assertEquals(LoginActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
        }
        d.tap(R.id.search_imageview)
        assertEquals(SearchActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
        d.tap(R.id.complaint_imageview)
        // On the report dialog, btn_neg sends the report, and the success toast follows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neg).performClick()
        assertEquals("举报成功，平台核实中", ShadowToast.getTextOfLatestToast())
        // g4 has no description
        val g4 = start(ShopDetailsActivity::class.java, Intent().putExtra("shopSn", "g4").putExtra("type", 1))
        assertEquals(View.GONE, g4.findViewById<View>(R.id.description_tv).visibility)
    }

    @Test
    fun skuTagsSetThePriceAndQuantityStaysAboveZero() {
        val d = details(main())
        // Changing only the size keeps 59.00. Picking the second colour gives 69.00, so the price
        // follows the whole chosen SKU.
        tag(d, 1, 1)
        assertEquals("59.00", d.text(R.id.price_tv))
        tag(d, 0, 1)
        assertEquals("69.00", d.text(R.id.price_tv))
        // Minus at 1 stays at 1. Then plus, plus, minus goes 1 → 2 → 3 → 2.
        d.tap(R.id.number_miuns_img)
        assertEquals("1", d.text(R.id.sku_number_tv))
        d.tap(R.id.number_add_img)
        d.tap(R.id.number_add_img)
        d.tap(R.id.number_miuns_img)
        assertEquals("2", d.text(R.id.sku_number_tv))
    }

    @Test
    fun aPickedAddressShowsWithItsFreight() {
        val d = details(main("13800000001"))
        // Freight follows the picked address. a1 shows ¥10.0, a3 is outside delivery, and after
        // quantity is raised to 2, a2 shows free freight.
        pick(d, 0)
        assertEquals("北京市北京市朝阳区望京街道 8 号", d.text(R.id.address_tv))
        assertEquals("¥10.0", d.text(R.id.freight_tv))
        pick(d, 2)
        assertEquals("该地区不配送", d.text(R.id.freight_tv))
        d.tap(R.id.number_add_img)
        pick(d, 1)
        assertEquals("免运费", d.text(R.id.freight_tv))
    }

    @Test
    fun buyNowOrdersTheChosenSkuAndTheCashierGetsThePayableAmount() {
        val d = details(main("13800000001"))
        // Second colour, second size and quantity 2 must become line g1-a4 with quantity "2". The
        // sum is 2 × 69.00 = 138.0, and freight shows 0.0 at the default address.
        tag(d, 0, 1)
        tag(d, 1, 1)
        d.tap(R.id.number_add_img)
        // another goods' details opened meanwhile keep their own choice
        tag(start(ShopDetailsActivity::class.java, Intent().putExtra("shopSn", "g3").putExtra("type", 1)), 0, 1)
        val c = confirm(d)
        @Suppress("UNCHECKED_CAST")
        val line = (c.intent.getSerializableExtra("shopList") as List<ConfirmOrderApi.ShopListDTO>).single()
        assertEquals(listOf("g1-a4", "2", "黑色 L"), listOf(line.attrId, line.quantity, line.skuName))
        assertEquals(listOf("¥138.0", "¥ 0.0", "138.0"), listOf(R.id.priceSum_tv, R.id.freightSum_tv, R.id.payableAmount_tv).map { c.text(it) })
        assertTrue(c.text(R.id.address_tv).endsWith("望京街道 8 号"))
        // not delivered to: submit does nothing
        pick(c, 2)
        refused(c)
        // The two payment choices exclude each other. Tapping one image checks its box and clears
        // the other box.
        c.tap(R.id.wx_iv)
        assertTrue(c.findViewById<CheckBox>(R.id.check_wx).isChecked && !c.findViewById<CheckBox>(R.id.check_zfb).isChecked)
        c.tap(R.id.zfb_iv)
        assertTrue(!c.findViewById<CheckBox>(R.id.check_wx).isChecked && c.findViewById<CheckBox>(R.id.check_zfb).isChecked)
        pick(c, 0)
        c.tap(R.id.btn_sub)
        val pay = follow(c, PayCashRegisterActivity::class.java)
        // Submitting finishes the confirm page once the cashier has opened.
        assertTrue(c.isFinishing)
        assertEquals("138.0", pay.text(R.id.payableAmount_tv))
        // The countdown reads minutes and seconds from 15:00, so just after opening it shows 14:xx
        // or 15:xx. The current text is the assert message when the check fails.
        assertTrue(pay.text(R.id.time_tv), pay.text(R.id.time_tv).matches(Regex("1[45]:\\d\\d")))
        // leaving the cashier stops its countdown
        val left = pay.text(R.id.time_tv)
        destroy(pay)
        // Three more seconds of main-looper time would change the text if the countdown were still
        // running after destroy.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(left, pay.text(R.id.time_tv))
    }

    @Test
    fun withoutAddressesTheListIsEmptyAndSubmitIsRefused() {
        // This user has no addresses. The list shows only its empty-state text, and the confirm
        // page shows no_address_tv.
        val d = details(main("13800000003"))
        d.tap(R.id.add_address_tv)
        val list = follow(d, AddressListActivity::class.java)
        assertEquals(listOf("暂无收货地址"), texts(list.findViewById(R.id.recyclerView)))
        val c = confirm(d)
        assertEquals(View.VISIBLE, c.findViewById<View>(R.id.no_address_tv).visibility)
        refused(c)
    }

    @Test
    fun cartAddShowsTheServersMessageAndTheCartListsTheLines() {
        val d = details(main("13800000001"))
        // The toast text is the message from the server's reply.
        d.tap(R.id.add_cart_bt)
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast())
        d.tap(R.id.cart_tv)
        val cart = follow(d, CartActivity::class.java)
        val rv = cart.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row reads as name, SKU, price and count. The T-shirt row matches the default SKU
        // and the quantity of 1 just added.
        assertEquals(listOf("西湖龙井茶", "50g", "¥88.00", "x2"), texts(row(rv, 0)))
        assertEquals(listOf("纯棉圆领T恤", "白色 M", "¥59.00", "x1"), texts(row(rv, 1)))
        d.tap(R.id.message_bt)
        assertEquals("聊天服务不可用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alipayAnswersUnpaidSoTheFailurePageOpens() {
        val pay = cashier()
        // Registered after the cashier opens, so only events posted by the payment attempt are
        // recorded.
        val codes = codes()
        pay.tap(R.id.now_pay_bt)
        // The result page starts only after the payment reply is handled, so the test polls until
        // a start is queued. peek leaves the start in place for follow to take.
        waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val result = follow(pay, PayResultActivity::class.java)
        assertEquals("支付失败", result.text(R.id.state_tv))
        assertTrue(pay.isFinishing)
        // A failed Alipay answer posts 1021 and then 1023. These are the same two codes the WeChat
        // result test expects.
        assertEquals(listOf(1021, 1023), codes.seen)
        EventBus.getDefault().unregister(codes)
    }

    @Test
    fun wechatPayHandsThePrepayToTheSdkAndNothingElse() {
        val pay = cashier()
        // wx_ly selects WeChat pay on the cashier.
        pay.tap(R.id.wx_ly)
        pay.tap(R.id.now_pay_bt)
        // The prepay reply is read from the cashier's own ConfirmOrderViewModel, and its id starts
        // with "wx" plus the current payCode. Nothing opens and the cashier stays open, so the
        // outcome is left to WXPayEntryActivity.
        val prepay = ViewModelProvider(pay)[ConfirmOrderViewModel::class.java].confirmDetailsWxPay2LiveData.value!!
        assertTrue(prepay.prepayid.startsWith("wx" + PayCashRegisterActivity.payCode))
        assertNull(shadowOf(pay).nextStartedActivity)
        assertFalse(pay.isFinishing)
    }

    @Test
    fun wechatsAnswerOpensThePaidOrFailedPage() {
        // The WeChat result codes 0 (success) and -2 (user cancelled) must open the paid page and
        // the failed page respectively.
        for ((code, state) in listOf(0 to "支付成功", -2 to "支付失败")) {
            val codes = codes()
            val wx = start(WXPayEntryActivity::class.java)
            // onResp is called directly with the code, as the WeChat SDK would call it once
            // payment ends.
            wx.onResp(PayResp().apply { errCode = code })
            assertTrue(wx.isFinishing)
            assertEquals(listOf(1021, 1023), codes.seen)
            EventBus.getDefault().unregister(codes)
            val result = follow(wx, PayResultActivity::class.java)
            assertEquals(state, result.text(R.id.state_tv))
            // From either result page, the look-order button opens the order screen.
            result.tap(R.id.success_look_order)
            assertEquals(OrderMainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        }
    }
}
