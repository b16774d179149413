/*
 * Tests the mine tab and login against the ShopTest server. It covers stored login state, request
 * headers and token, failures reaching the UI, the loading dialog's counting, and the page for
 * logged-out, ordinary and VIP users. It also covers the VIP application check and the rows that
 * open other pages. mine switches to the tab and returns its single MineFragment. tap goes through
 * ShopTest.click with its debounce wait and settle, and next takes the next intent MainActivity
 * started. Users differ by login phone: u1 is ordinary, u2 is a VIP, and the other numbers are VIP
 * applicants at different stages.
 */
package cn.lantarex.gcbc.app.mine

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import cn.lantarex.gcbc.app.Integral.IntegralActivity
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.ShopTest
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.main.MainActivity
import cn.lantarex.gcbc.app.main.WebViewActivity
import cn.lantarex.gcbc.app.order.OrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterOrderMainActivity
import cn.lantarex.gcbc.app.profit.ProfitActivity
import cn.lantarex.gcbc.app.server.HeaderInterceptor
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.PayResultActivity
import cn.lantarex.gcbc.app.team.TeamActivity
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.vip.ChooseMechanismActivity
import cn.lantarex.gcbc.app.vip.VipHomeActivity

import com.hjq.http.config.EasyConfig

import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MineTest : ShopTest() {

    /**
     * Uses performClick plus settle, without the debounce wait that tap adds. single() fails
     * unless exactly one MineFragment is attached.
     */
    private fun mine(main: MainActivity): MineFragment {
        main.findViewById<RadioButton>(R.id.rb_me).performClick()
        settle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    private fun tap(main: MainActivity, id: Int) = click(main.findViewById(id))

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun shown(main: MainActivity, id: Int) = main.findViewById<View>(id).visibility
    /**
     * createdFromResId names the resource the level icon was loaded from, so cases can be compared
     * by resource id.
     */
    private fun icon(main: MainActivity) =
        shadowOf(main.findViewById<ImageView>(R.id.vip_level_img).drawable).createdFromResId
    private fun next(main: MainActivity): Intent? = shadowOf(main).nextStartedActivity

    @Test
    fun loginKeepsUserAndMinePageShowsIt() {
        val main = start(MainActivity::class.java)
        val login = login(main, "13800000001", "123456")
        // A good login finishes LoginActivity and stores the login state, level and token in
        // MMKVConstant.
        assertTrue(login.isFinishing)
        assertTrue(MMKVConstant.isUserLoginState())
        assertEquals("0", MMKVConstant.level)
        assertTrue(MMKVConstant.token.isNotEmpty())
        // Event 1012 refreshed the mine page that stayed open underneath.
        assertEquals(listOf("小林", "普通用户", "120", "0", "0.00"),
            listOf(R.id.name_tv, R.id.vip_level_tv, R.id.integral_tv, R.id.team_tv, R.id.profit_tv).map { text(main, it) })
        // u1's level "0" shows the vip0 icon, and the logged-in layout shows the personal and
        // setting views in place of login_tv.
        assertEquals(R.mipmap.mine_vip0_icon, icon(main))
        assertEquals(View.GONE, shown(main, R.id.login_tv))
        assertEquals(View.VISIBLE, shown(main, R.id.look_personal))
        assertEquals(View.VISIBLE, shown(main, R.id.setting_img))
        // u1 has orders to pay, to ship and to receive.
        listOf(R.id.to_pay_dot_tv, R.id.received_dot_tv, R.id.cmpleted_dot_tv).forEach { assertEquals(View.VISIBLE, shown(main, it)) }
    }

    @Test
    fun emptyFieldSendsNothingAndWrongPasswordShowsServerMessage() {
        val main = start(MainActivity::class.java)
        mine(main)
        tap(main, R.id.login_tv)
        val login = follow(main, LoginActivity::class.java)
        // The shared OkHttp dispatcher shows whether a click sent any call at all.
        val dispatcher = EasyConfig.getInstance().client.dispatcher
        // With an empty phone, validation stops before any request, so nothing is running or
        // queued.
        click(login.findViewById(R.id.login_tv))
        assertEquals(0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount())
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.phone_et).setText("13800000001")
        click(login.findViewById(R.id.login_tv))
        assertEquals(0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount())
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.password_et).setText("654321")
        // Tapped by hand so the loading dialog can be caught before settle hides it. The 310 ms
        // sleep clears the click debounce that click would otherwise wait out.
        Thread.sleep(310)
        login.findViewById<View>(R.id.login_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // On failure the dialog closes, the server's message is toasted, and nothing is stored or
        // shown as logged in.
        settle()
        assertFalse(dialog.isShowing)
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(MMKVConstant.isUserLoginState())
        assertEquals("登录账号", text(main, R.id.name_tv))
    }

    @Test
    fun requestCarriesHeadersAndTheTokenAfterLogin() {
        val main = start(MainActivity::class.java)
        login(main, "13800000001", "123456")
        // A restart of the app sends the kept token again.
        HeaderInterceptor.token = ""
        main.application.onCreate()
        // Set by hand for this check and reset in finally, so later tests see the empty defaults.
        HeaderInterceptor.type = "android"
        HeaderInterceptor.longitude = 116.4
        HeaderInterceptor.latitude = 39.9
        try {
            var headers: Headers? = null
            // The derived client keeps the app's interceptors. A network interceptor runs after
            // those, so it records the headers exactly as they leave.
            val client = EasyConfig.getInstance().client.newBuilder()
                .addNetworkInterceptor { headers = it.request().headers; it.proceed(it.request()) }.build()
            val request = Request.Builder().url(Urls.baseUrl + "/user/mine").post("{}".toRequestBody()).build()
            val reply = client.newCall(request).execute().body!!.string()
            // The raw reply is the assert message when it lacks the success code or the user's
            // name.
            assertTrue(reply, reply.contains("\"code\":200") && reply.contains("小林"))
            assertEquals(listOf(MMKVConstant.token, "android", "116.4", "39.9"),
                listOf("token", "type", "longitude", "latitude").map { headers!![it] })
        } finally {
            HeaderInterceptor.type = ""
            HeaderInterceptor.longitude = 0.0
            HeaderInterceptor.latitude = 0.0
        }
    }

    @Test
    fun unknownTokenReachesOnFailWithServerMessage() {
        val main = start(MainActivity::class.java)
        login(main, "13800000001", "123456")
        // Resetting the server drops the token the app still holds. Event 1012 makes the mine page
        // reload, and the refused request's message must reach onFail as a toast.
        seed() // the server forgets every token
        EventBusUtil.sendEvent(EventTo(1012, "", "", ""))
        settle()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loadingDialogHidesWhenTheLastRequestEnds() {
        val main = start(MainActivity::class.java)
        val mine = mine(main)
        // These calls are never executed; onStart and onEnd are fed by hand.
        val (call, other) = List(2) { EasyConfig.getInstance().client.newCall(Request.Builder().url(Urls.baseUrl).build()) }
        // The fragment counts open requests. After both have started and one has ended, the dialog
        // still shows, and it hides only when the last one ends.
        mine.onStart(call)
        mine.onStart(other)
        mine.onEnd(call)
        assertTrue(mine.isShowDialog())
        mine.onEnd(other)
        assertFalse(mine.isShowDialog())
        // The activity counts starts too: two starts of the same call need two ends before its
        // dialog closes.
        main.onStart(call)
        main.onStart(call)
        val dialog = ShadowDialog.getLatestDialog()
        main.onEnd(call)
        assertTrue(dialog.isShowing)
        main.onEnd(call)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loggedOutShowsPlaceholdersAndRowsAskForLogin() {
        val main = start(MainActivity::class.java)
        mine(main)
        assertEquals(listOf("登录账号", "体验ExampleShop更多功能", "0", "0", "0"),
            listOf(R.id.name_tv, R.id.vip_level_tv, R.id.integral_tv, R.id.team_tv, R.id.profit_tv).map { text(main, it) })
        assertEquals(R.mipmap.mine_vip0_icon, icon(main))
        assertEquals(View.VISIBLE, shown(main, R.id.login_tv))
        assertEquals(View.GONE, shown(main, R.id.look_personal))
        // When logged out, the order dots and the settings icon are INVISIBLE rather than GONE.
        listOf(R.id.to_pay_dot_tv, R.id.received_dot_tv, R.id.cmpleted_dot_tv, R.id.setting_img)
            .forEach { assertEquals(View.INVISIBLE, shown(main, it)) }
        // Each of these rows sends a logged-out user to login.
        for (id in listOf(R.id.login_tv, R.id.head_ly, R.id.vip_img, R.id.integral_ly)) {
            tap(main, id)
            assertEquals(LoginActivity::class.java.name, next(main)!!.component!!.className)
        }
    }

    @Test
    fun vipUserShowsLevelIconFiguresAndDots() {
        val main = start(MainActivity::class.java)
        // u2 logs in with its own password.
        login(main, "13800000005", "vip555")
        assertEquals(listOf("钻石会员老周", "钻石会员", "5600", "12", "1288.50"),
            listOf(R.id.name_tv, R.id.vip_level_tv, R.id.integral_tv, R.id.team_tv, R.id.profit_tv).map { text(main, it) })
        // u2 has one order to ship and none to pay or receive.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE),
            listOf(R.id.to_pay_dot_tv, R.id.received_dot_tv, R.id.cmpleted_dot_tv).map { shown(main, it) })
        // The icon after login follows u2's stored level.
        assertEquals(R.mipmap.mine_vip3_icon, icon(main))
        // The icon follows the stored level; an unknown code keeps the last one.
        for ((level, res) in listOf("3" to R.mipmap.mine_vip1_icon, "4" to R.mipmap.mine_vip2_icon,
                "6" to R.mipmap.mine_vip4_icon, "7" to R.mipmap.mine_vip5_icon, "1" to R.mipmap.mine_vip5_icon,
                "0" to R.mipmap.mine_vip0_icon)) {
            // Levels map 3 → vip1, 4 → vip2, 6 → vip4 and 7 → vip5. Code 1 has no mapping and
            // keeps vip5 from the step before, and 0 returns vip0. The order matters, because the
            // 1 case depends on the step before it.
            MMKVConstant.level = level
            EventBusUtil.sendEvent(EventTo(1012, "", "", ""))
            settle()
            // The level is the assert message, so a failure names its case.
            assertEquals(level, res, icon(main))
        }
    }

    @Test
    fun vipRowsFollowLogonTermOrLevel() {
        val main = start(MainActivity::class.java)
        login(main, "13800000001", "123456")
        val rows = listOf(R.id.vip_level_ly, R.id.vip_ly)
        // The server's terms hold "LOGON": shown even at level "0".
        rows.forEach { assertEquals(View.VISIBLE, shown(main, it)) }
        // Writing goOnlineLiveData directly runs the page's observer with chosen terms. An empty
        // list hides both VIP rows at level "0", while level "5" shows them with the same empty
        // terms.
        val vip = mine(main).vipViewModel!!
        vip.goOnlineLiveData.value = listOf()
        rows.forEach { assertEquals(View.GONE, shown(main, it)) }
        MMKVConstant.level = "5"
        vip.goOnlineLiveData.value = listOf()
        rows.forEach { assertEquals(View.VISIBLE, shown(main, it)) }
    }

    @Test
    fun vipCheckGoesByTheUsersVipRecord() {
        val main = start(MainActivity::class.java)
        // Never applied; at level "0" the integral, team and profit rows run the same check.
        login(main, "13800000001", "123456")
        // At level "0", all four rows run the VIP record check, and with no application each one
        // opens VipHomeActivity.
        for (id in listOf(R.id.vip_img, R.id.integral_ly, R.id.team_ly, R.id.profit_ly)) {
            tap(main, id)
            assertEquals(VipHomeActivity::class.java.name, next(main)!!.component!!.className)
        }
        // Applied, unpaid.
        login(main, "13800000003", "123456")
        // An applicant who has not paid is sent back to VipHomeActivity.
        tap(main, R.id.vip_img)
        follow(main, VipHomeActivity::class.java)
        // Paid, no organisation yet: choose one for the VIP order.
        login(main, "13800000004", "123456")
        tap(main, R.id.vip_img)
        // Paid without an organisation: ChooseMechanismActivity opens and shows the VIP order
        // number.
        val choose = follow(main, ChooseMechanismActivity::class.java)
        assertEquals("订单号：VIP202402010004", choose.findViewById<TextView>(R.id.orderNo_tv).text.toString())
        // Paid with an organisation: the review status and a refresh of the mine data.
        login(main, "13800000006", "123456")
        // name_tv is blanked, so seeing it filled again shows the mine data was reloaded after the
        // check.
        main.findViewById<TextView>(R.id.name_tv).text = ""
        tap(main, R.id.vip_img)
        // The review status arrives as a toast, and no page opens.
        assertEquals("会员身份审核中", ShadowToast.getTextOfLatestToast())
        assertNull(next(main))
        assertEquals("审核中会员", text(main, R.id.name_tv))
    }

    @Test
    fun unpaidApplicantPaysInTheCashiersVipModeAndFails() {
        val main = start(MainActivity::class.java)
        login(main, "13800000003", "123456")
        tap(main, R.id.vip_img)
        val vip = follow(main, VipHomeActivity::class.java)
        // The fee shown comes from the applicant's VIP record on the server.
        assertEquals("报名费用：¥399.00", vip.findViewById<TextView>(R.id.price_tv).text.toString())
        click(vip.findViewById(R.id.now_pay_bt))
        val pay = follow(vip, PayCashRegisterActivity::class.java)
        // payCode is a static field on the cashier, set here to the VIP order number. In VIP mode
        // the WeChat option is hidden, and the countdown starts at 15:00.
        assertEquals("VIP202402010003", PayCashRegisterActivity.payCode)
        assertEquals(View.GONE, pay.findViewById<View>(R.id.wx_ly).visibility)
        assertEquals("399.00", pay.findViewById<TextView>(R.id.payableAmount_tv).text.toString())
        assertEquals("15:00", pay.findViewById<TextView>(R.id.time_tv).text.toString())
        click(pay.findViewById(R.id.now_pay_bt))
        // The test polls until the result page is queued. The server answers unpaid, so that page
        // shows failure.
        waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        assertEquals("支付失败", follow(pay, PayResultActivity::class.java).findViewById<TextView>(R.id.state_tv).text.toString())
    }

    @Test
    fun everyRowOpensItsPage() {
        val main = start(MainActivity::class.java)
        login(main, "13800000005", "vip555")
        // Each order row opens the order screen on its own tab index, with 0 for all orders.
        for ((id, tab) in listOf(R.id.all_order_ly to 0, R.id.to_pay_tv to 1, R.id.received_tv to 2, R.id.cmpleted_tv to 3)) {
            tap(main, id)
            val intent = next(main)!!
            assertEquals(OrderMainActivity::class.java.name, intent.component!!.className)
            assertEquals(tab, intent.getIntExtra("tab", -1))
        }
        tap(main, R.id.addressManage_tv)
        next(main)!!.let {
            assertEquals(AddressListActivity::class.java.name, it.component!!.className)
            // From the mine page, the address list opens for managing rather than choosing. The
            // default of true makes a missing extra fail the check.
            assertFalse(it.getBooleanExtra("isChoose", true))
        }
        tap(main, R.id.after_order_tv)
        assertEquals(AfterOrderMainActivity::class.java.name, next(main)!!.component!!.className)
        // Both agreement rows open the in-app web view with their title and their agreement page.
        for ((id, title, page) in listOf(Triple(R.id.privacyPolicy_tv, "隐私政策", "yszc"), Triple(R.id.userAgreement_tv, "服务协议", "yhxy"))) {
            tap(main, id)
            val web = follow(main, WebViewActivity::class.java)
            assertEquals(title, web.findViewById<TextView>(R.id.title_tv).text.toString())
            assertEquals("http://store.exampleshop.example:60003/agreement/$page.html",
                shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
        tap(main, R.id.about_tv)
        follow(main, AboutTFActivity::class.java)
        tap(main, R.id.setting_img)
        follow(main, SettingActivity::class.java)
        tap(main, R.id.look_personal)
        follow(main, PersonalDataActivity::class.java)
        // Above level "0" the figures open their pages and set chooseTimeType.
        for ((id, cls, type) in listOf(Triple(R.id.integral_ly, IntegralActivity::class.java, 1),
                Triple(R.id.team_ly, TeamActivity::class.java, 2), Triple(R.id.profit_ly, ProfitActivity::class.java, 3))) {
            // Above level "0", these rows open their pages directly and store 1, 2 or 3 in
            // MineFragment's static chooseTimeType.
            tap(main, id)
            follow(main, cls)
            assertEquals(type, MineFragment.chooseTimeType)
        }
    }
}
