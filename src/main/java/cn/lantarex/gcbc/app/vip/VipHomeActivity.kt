/*
 * Runs the membership page through two chained requests. init observes both ViewModel events and
 * then asks whether the user has an application. An order number in that reply starts the
 * review-detail request, and a detail that is not paid reveals the price and the pay button. The
 * pay button hands that detail's order number and price to the cashier page.
 */
package cn.lantarex.gcbc.app.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.vip.viewmodel.VipViewModel

import org.xutils.view.annotation.Event

/**
 * description：会员中心
 *
 */
class VipHomeActivity : BaseActivity() {
    private var vipViewModel: VipViewModel? = null

    companion object {
        fun actionStart(context: Context, s: String) {
            val intent = Intent(context, VipHomeActivity::class.java)
            intent.putExtra("s", s)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_home
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "会员中心"
        // The extra "s" fills content_tv; a missing extra shows empty text.
        findViewById<TextView>(R.id.content_tv).text = intent.getStringExtra("s")
        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]
        // As on the mine page: an application's number chains into its review detail; with none
        // the page stays as it is.
        vipViewModel?.isAddVipLiveData?.observe(this) {
            it?.ordernum?.let { ordernum -> vipViewModel?.initDataReviewDetailLiveData(this, ordernum) }
        }
        // An unpaid application shows its price and the pay button.
        vipViewModel?.vipReviewDetailLiveData?.observe(this) {
            // Any status other than exactly "payed" counts as unpaid; a paid detail leaves both
            // views as they were.
            if (it.status != "payed") {
                findViewById<TextView>(R.id.price_tv).text = "报名费用：¥" + it.price
                findViewById<TextView>(R.id.price_tv).visibility = View.VISIBLE
                findViewById<View>(R.id.now_pay_bt).visibility = View.VISIBLE
            }
        }
        // This request starts only after both observers are in place.
        vipViewModel?.initDataIsAddVipLiveData(this)
    }

    @Event(R.id.back_img, R.id.now_pay_bt)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
            // The cashier's VIP mode (payType 3) pays the application by Alipay.
            R.id.now_pay_bt -> vipViewModel?.vipReviewDetailLiveData?.value?.let {
                // The same order number is passed as both payCode and orderNum. The detail is read
                // from the LiveData's current value, so a click before any detail has arrived does
                // nothing.
                PayCashRegisterActivity.actionStart(this, it.ordernum, it.price, 3, it.ordernum)
            }
        }
    }
}
