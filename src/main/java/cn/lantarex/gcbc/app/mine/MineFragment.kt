/*
 * Drives the account screen of a fragment: it shows the user's name, level, points, team, profit
 * and order badges, and routes taps on those views to other activities. Observers on UserViewModel
 * and VipViewModel are registered once in init. initApi, run on each onResume and on event 1012,
 * only fires requests, and each result comes back through the matching observer, which writes it
 * into mContainer's views. The VIP flow chains two requests: the is-add-vip result starts the
 * review-detail request, and its outcome opens an activity or shows a toast. The fields levelName,
 * logon, isApplyWithdrawal and the companion chooseTimeType hold state shared between the
 * observers, setLevelUi and the click handler.
 */
package cn.lantarex.gcbc.app.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.lantarex.gcbc.app.Integral.IntegralActivity
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.main.WebViewActivity
import cn.lantarex.gcbc.app.mine.viewmodel.UserViewModel
import cn.lantarex.gcbc.app.order.OrderMainActivity
import cn.lantarex.gcbc.app.order.aftersale.AfterOrderMainActivity
import cn.lantarex.gcbc.app.profit.ProfitActivity
import cn.lantarex.gcbc.app.team.TeamActivity
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.view.CommonTextView
import cn.lantarex.gcbc.app.vip.ChooseMechanismActivity
import cn.lantarex.gcbc.app.vip.VipHomeActivity
import cn.lantarex.gcbc.app.vip.viewmodel.VipViewModel

import com.hjq.toast.ToastUtils
import com.tf.selfshop.server.BaseFragment

import org.xutils.view.annotation.Event

class MineFragment : BaseFragment() {
    /**
     * Null until init assigns it, and every call goes through ?., so any request made before init
     * does nothing.
     */
    private var userViewModel: UserViewModel? = null
    var vipViewModel: VipViewModel? = null
    override fun init() {
        // Both view models are scoped to this fragment through ViewModelProvider(this), so the
        // observers below and the requests in initApi share the same instances.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // The lambda's argument is ignored and the current value is read again. A null value
        // leaves the name and level untouched.
        userViewModel?.mineApiLiveData?.observe(this) {
            if (userViewModel?.mineApiLiveData?.value != null) {
                mContainer!!.findViewById<TextView>(R.id.name_tv).text =
                    userViewModel?.mineApiLiveData?.value!!.nickname
                // levelName must be stored before setLevelUi runs, because setLevelUi reads the
                // field rather than taking a parameter.
                levelName = userViewModel?.mineApiLiveData?.value?.levelName
                setLevelUi()
            }
        }

        userViewModel?.accountInfoLiveData?.observe(this) {
            if (userViewModel?.accountInfoLiveData?.value != null) {
                mContainer!!.findViewById<CommonTextView>(R.id.integral_tv).text =
                    userViewModel?.accountInfoLiveData?.value!!.pointsSum.toString()
                mContainer!!.findViewById<CommonTextView>(R.id.team_tv).text =
                    userViewModel?.accountInfoLiveData?.value!!.team.toString()
                // Profit text is replaced only when profitSum is non-empty; otherwise the view
                // keeps its earlier text, such as the "0" written by initApi while logged out.
                if (!userViewModel?.accountInfoLiveData?.value!!.profitSum.isNullOrEmpty()) {
                    mContainer!!.findViewById<CommonTextView>(R.id.profit_tv).text =
                        userViewModel?.accountInfoLiveData?.value!!.profitSum.toString()
                }
            }
        }
        // Each of z10, f30 and k30 drives one dot independently. INVISIBLE keeps the dot's layout
        // space, so the row does not shift. Example: z10 = 2, f30 = 0, k30 = 1 shows the first and
        // third dots and hides the second.
        userViewModel?.orderCountLiveData?.observe(this) {
            val orderCountData = userViewModel?.orderCountLiveData?.value
            if (orderCountData?.z10!! > 0) {
                mContainer!!.findViewById<ImageView>(R.id.to_pay_dot_tv).visibility = View.VISIBLE
            } else {
                mContainer!!.findViewById<ImageView>(R.id.to_pay_dot_tv).visibility =
                    View.INVISIBLE
            }

            if (orderCountData.f30 > 0) {
                mContainer!!.findViewById<ImageView>(R.id.received_dot_tv).visibility =
                    View.VISIBLE
            } else {
                mContainer!!.findViewById<ImageView>(R.id.received_dot_tv).visibility =
                    View.INVISIBLE
            }
            if (orderCountData.k30 > 0) {
                mContainer!!.findViewById<ImageView>(R.id.cmpleted_dot_tv).visibility =
                    View.VISIBLE
            } else {
                mContainer!!.findViewById<ImageView>(R.id.cmpleted_dot_tv).visibility =
                    View.INVISIBLE
            }

        }
        // A null result opens VipHomeActivity with an empty argument. A non-null result with an
        // ordernum starts the review-detail request, whose answer reaches the
        // vipReviewDetailLiveData observer below.
        vipViewModel?.isAddVipLiveData?.observe(this) {
            if (vipViewModel?.isAddVipLiveData?.value == null) {
                activity?.let { it1 -> VipHomeActivity.actionStart(it1, "") }
            } else {
                vipViewModel?.isAddVipLiveData?.value?.ordernum?.let {
                    vipViewModel?.initDataReviewDetailLiveData(
                        this, it
                    )
                }
            }
        }
        vipViewModel?.vipReviewDetailLiveData?.observe(this) {
            val status = vipViewModel?.vipReviewDetailLiveData?.value?.status
            // Any status other than "payed", including a null status or null detail, leads to
            // VipHomeActivity.
            if (status != "payed") {
                activity?.let { it1 -> VipHomeActivity.actionStart(it1, "") }
            } else {
                val organid = vipViewModel?.vipReviewDetailLiveData?.value?.organid
                // A payed order without organid opens ChooseMechanismActivity with its ordernum. A
                // payed order with organid only shows a toast containing reviewstatus. Both paths
                // then reload the mine data so the name and level refresh.
                if (organid.isNullOrEmpty()) {
                    vipViewModel?.vipReviewDetailLiveData?.value?.ordernum?.let { it1 ->
                        activity?.let { it2 ->
                            ChooseMechanismActivity.actionStart(
                                it2, it1
                            )
                        }
                    }
                } else {
                    val reviewstatus =
                        vipViewModel?.vipReviewDetailLiveData?.value?.reviewstatus
                    ToastUtils.show("会员身份$reviewstatus")
                }
                userViewModel?.initDataMineLiveData(this)
            }
        }
        //goOnlineLiveData
        vipViewModel?.goOnlineLiveData?.observe(this) {
            // logon is reset to "0" on each emission so that it reflects only the current term
            // list. isApplyWithdrawal is never reset here, so once set to true it stays true for
            // the fragment's lifetime.
            logon = "0"
            var terms = vipViewModel?.goOnlineLiveData?.value!!
            // Scans for the first term named "WITHDRAWAL" and stops there. A second scan below
            // looks for "LOGON" in the same way.
            for (i in terms.indices) {
                if (terms[i].termName == "WITHDRAWAL") {
                    isApplyWithdrawal = true
                    break
                }
            }
            terms = vipViewModel?.goOnlineLiveData?.value!!
            for (i in terms.indices) {
                if (terms[i].termName == "LOGON") {
                    logon = "1"
                    break
                }
            }
            // The presence of a LOGON term forces both VIP layouts visible. Without it, they are
            // hidden only when MMKVConstant.level is "0". Example: no LOGON term and level "3"
            // shows both; no LOGON term and level "0" hides both.
            if (logon == "0") {
                if (MMKVConstant.level == "0") {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.GONE
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_ly).visibility = View.GONE
                } else {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility =
                        View.VISIBLE
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_ly).visibility = View.VISIBLE
                }

            } else {
                mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.VISIBLE
                mContainer!!.findViewById<LinearLayout>(R.id.vip_ly).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Passed on to ProfitActivity and SettingActivity when they are opened from this screen.
     */
    var isApplyWithdrawal = false
    /**
     * A logged-out user is sent to login. A logged-in user at level "0" starts the is-add-vip
     * request. At any other level the call does nothing.
     */
    private fun vipIsAdd() {
        if (MMKVConstant.isUserLoginState() == false) {
            activity?.let { LoginActivity.actionStart(it, "") }
        } else {
            if (MMKVConstant.level == "0") {
                vipViewModel?.initDataIsAddVipLiveData(this)
            }
        }
    }

    /**
     * The text is always levelName. The icon is chosen by the level string: "0" gives vip0, and
     * "3" through "7" give vip1 through vip5. Any other level, such as "1", leaves the previous
     * icon in place.
     */
    private fun setLevelUi() {
        mContainer!!.findViewById<TextView>(R.id.vip_level_tv).text = levelName
        when (MMKVConstant.level) {
            "0" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip0_icon)
            }
            "3" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip1_icon)

            }
            "4" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip2_icon)

            }
            "5" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip3_icon)

            }
            "6" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip4_icon)

            }
            "7" -> {
                mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                    .setImageResource(R.mipmap.mine_vip5_icon)

            }
        }
    }

    /**
     * Reloads on every resume, so data changed on screens opened from here shows up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        initApi()
    }


    /**
     * levelName starts empty, so the first setLevelUi call in initApi shows an empty level label
     * until the mine response arrives.
     */
    var levelName: String? = ""
    var logon = "0"
    /**
     * This method only starts requests and toggles static views. The data itself is filled in by
     * the observers registered in init, so init must run first.
     */
    private fun initApi() {
        if (MMKVConstant.isUserLoginState() == true) {
            userViewModel?.initDataMineLiveData(this)
            userViewModel?.initDataAccountInfoLiveData(this)
            mContainer?.findViewById<TextView>(R.id.login_tv)?.visibility = View.GONE
            // At this point setLevelUi shows the levelName from the previous mine response, and
            // the observer overwrites it once the new response arrives.
            setLevelUi()
            mContainer?.findViewById<TextView>(R.id.look_personal)?.visibility = View.VISIBLE
            userViewModel?.initDataOrderCountLiveData(this)
            mContainer?.findViewById<ImageView>(R.id.setting_img)?.visibility = View.VISIBLE
            vipViewModel?.initDataOnlineLiveData(this)
        } else {
            // The logged-out branch resets every data view to its default text, hides all order
            // dots and the settings icon, and hides the personal link. No requests are sent.
            mContainer?.findViewById<TextView>(R.id.login_tv)?.visibility = View.VISIBLE
            mContainer!!.findViewById<TextView>(R.id.vip_level_tv).text = "体验ExampleShop更多功能"
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img)
                .setImageResource(R.mipmap.mine_vip0_icon)
            mContainer?.findViewById<TextView>(R.id.look_personal)?.visibility = View.GONE
            mContainer?.findViewById<TextView>(R.id.name_tv)?.text = "登录账号"
            mContainer?.findViewById<CommonTextView>(R.id.integral_tv)?.text = "0"
            mContainer?.findViewById<CommonTextView>(R.id.team_tv)?.text = "0"
            mContainer?.findViewById<CommonTextView>(R.id.profit_tv)?.text = "0"
            mContainer?.findViewById<ImageView>(R.id.to_pay_dot_tv)?.visibility = View.INVISIBLE
            mContainer?.findViewById<ImageView>(R.id.received_dot_tv)?.visibility = View.INVISIBLE
            mContainer?.findViewById<ImageView>(R.id.cmpleted_dot_tv)?.visibility = View.INVISIBLE
            mContainer?.findViewById<ImageView>(R.id.setting_img)?.visibility = View.INVISIBLE
        }
    }

    /**
     * xUtils binds clicks on the listed ids to onClickEvent. An id missing from this list never
     * reaches the when below.
     */
    @Event(
        value = [R.id.addressManage_tv, R.id.login_tv, R.id.vip_img, R.id.integral_ly,
            R.id.team_ly, R.id.all_order_ly, R.id.about_tv, R.id.privacyPolicy_tv,
            R.id.userAgreement_tv, R.id.profit_ly, R.id.received_tv, R.id.to_pay_tv,
            R.id.look_personal, R.id.after_order_tv, R.id.cmpleted_tv, R.id.head_ly,
            R.id.setting_img]
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.login_tv -> {
                activity?.let { LoginActivity.actionStart(it, "") }
            }
            R.id.look_personal -> {
                activity?.let {
                    PersonalDataActivity.actionStart(it)
                }
            }
            // Points, team and profit share one rule: level "0" goes through vipIsAdd. Otherwise
            // the matching chooseTimeType (1, 2 or 3) is set before the activity starts.
            R.id.integral_ly -> {
                if (MMKVConstant.level == "0") {
                    vipIsAdd()
                } else {
                    chooseTimeType = 1
                    activity?.let { IntegralActivity.actionStart(it, "") }
                }
            }
            R.id.team_ly -> {
                if (MMKVConstant.level == "0") {
                    vipIsAdd()
                } else {
                    chooseTimeType = 2
                    activity?.let { TeamActivity.actionStart(it, "") }
                }
            }
            R.id.profit_ly -> {
                if (MMKVConstant.level == "0") {
                    vipIsAdd()
                } else {
                    chooseTimeType = 3
                    activity?.let { ProfitActivity.actionStart(it, isApplyWithdrawal) }
                }
            }
            // OrderMainActivity receives a tab index: all orders 0, to_pay 1, received 2 and
            // cmpleted 3.
            R.id.all_order_ly -> {
                activity?.let { OrderMainActivity.actionStart(it, 0) }
            }
            R.id.addressManage_tv -> {
                activity?.let { AddressListActivity.actionStart(it, false) }
            }
            R.id.after_order_tv -> {
                activity?.let { AfterOrderMainActivity.actionStart(it, 0) }
            }
            R.id.about_tv -> {
                activity?.let { AboutTFActivity.actionStart(it) }
            }
            // Both agreement entries open WebViewActivity with a title and a fixed page address.
            R.id.privacyPolicy_tv -> {
                activity?.let {
                    WebViewActivity.actionStart(
                        it, "隐私政策",
                        "http://store.exampleshop.example:60003/agreement/yszc.html"
                    )
                }
            }
            R.id.userAgreement_tv -> {
                activity?.let {
                    WebViewActivity.actionStart(
                        it, "服务协议",
                        "http://store.exampleshop.example:60003/agreement/yhxy.html"
                    )
                }
            }
            R.id.to_pay_tv -> {
                activity?.let { OrderMainActivity.actionStart(it, 1) }
            }
            R.id.received_tv -> {
                activity?.let { OrderMainActivity.actionStart(it, 2) }
            }
            R.id.cmpleted_tv -> {
                activity?.let { OrderMainActivity.actionStart(it, 3) }
            }
            R.id.setting_img -> {
                activity?.let { SettingActivity.actionStart(it, isApplyWithdrawal) }
            }
            // Acts only when the user is logged out; a tap while logged in does nothing.
            R.id.head_ly -> {
                if (MMKVConstant.isUserLoginState() == false) {
                    activity?.let { LoginActivity.actionStart(it, "") }
                }
            }
            // Calls vipIsAdd at every level, so for a logged-in user above level "0" this tap has
            // no effect.
            R.id.vip_img -> {
                vipIsAdd()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Only event code 1012 is handled: it re-runs initApi. Every other code is ignored.
     */
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            1012 -> {
                initApi()
            }
            else -> {}
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Kept in the companion so it can be read without a reference to this fragment. It starts at 0
     * and is set to 1, 2 or 3 by the points, team and profit taps.
     */
    companion object {
        var chooseTimeType: Int? = 0
    }
}
