/*
 * Cash-register screen for an order: it reads the order number, pay code, price and pay type from
 * the launching intent and shows the amount. It also lets the user choose between WeChat and
 * Alipay, and on the pay button asks ConfirmOrderViewModel for payment data. The view model's
 * LiveData results are forwarded either to PayUtils.payV2 or, for WeChat, to the WeChat SDK
 * through WXPay. A separate order-time request drives a per-second countdown of how long the order
 * stays open.
 */
package cn.lantarex.gcbc.app.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderWxPay2Api
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ConfirmOrderViewModel
import cn.lantarex.gcbc.app.utils.DateAndTimeUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.PayUtils
import cn.lantarex.gcbc.app.view.CommonTextView

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayCashRegisterActivity : BaseActivity() {
    /**
     * Replaced whenever a new order time arrives and cancelled in onDestroy, so a running
     * countdown never keeps writing to this screen's views after it is destroyed.
     */
    var timer: CountDownTimer? = null

    /**
     * Set once in init and read at click time to choose the request; it is also passed through to
     * PayUtils.payV2.
     */
    private var payType = 0

    private var payWay = 2 //1微信  2支付宝

    private var orderNum: String = ""
    private var price: String = ""

    var api: IWXAPI? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_cash_register
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "收银台"
        orderNum = intent.getStringExtra("orderNum").toString()
        // payCode lives in the companion object, so it is held per class rather than per instance,
        // and each launch overwrites the value the previous screen used.
        payCode = intent.getStringExtra("payCode").toString()
        price = intent.getStringExtra("price").toString()
        // 0.默认支付   3:报名支付
        payType = intent.getIntExtra("payType", 0)
        // Registration payment hides the WeChat row and forces Alipay, so payWay cannot become 1
        // through a click in this mode.
        if (payType == 3) {
            findViewById<LinearLayout>(R.id.wx_ly).visibility = View.GONE
            findViewById<ImageView>(R.id.img_wx).setImageResource(R.mipmap.checkbox_normal)
            findViewById<ImageView>(R.id.img_zfb).setImageResource(R.mipmap.checkbox_selected)
            payWay = 2
        }
        //支付金额
        findViewById<CommonTextView>(R.id.payableAmount_tv).text = price
        confirmOrderViewModel = ViewModelProvider(this)[ConfirmOrderViewModel::class.java]
        api = WXAPIFactory.createWXAPI(this, "wx_app_id_placeholder", true)
        api?.registerApp("wx_app_id_placeholder")
        // The result arrives through the orderTimeData observer registered further down.
        confirmOrderViewModel?.initDataOrderTimeData(this, payCode)

        // payWay 1 with payType 0 requests WeChat order data; payWay 1 with payType 3 sends
        // nothing; payWay 2 with payType 3 requests VIP pay data; any other case requests the
        // Alipay order data.
        findViewById<TextView>(R.id.now_pay_bt).setOnClickListener {
            if (payWay == 1) {
                if (payType != 3) {
                    confirmOrderViewModel?.initDataConfirmDetailsWxPay2(this, payCode)
                }
            } else {
                // 报名支付 只支持支付宝支付
                if (payType == 3) {
                    confirmOrderViewModel?.initDataVipPay(this, payCode)
                } else {
                    confirmOrderViewModel?.initDataConfirmDetailsPay2(this, payCode)
                }

            }
        }
        // The observer re-reads the current LiveData value and skips a null one; data.apply makes
        // the data item the receiver passed to payV2, together with orderNum.
        confirmOrderViewModel?.vipPayLiveData?.observe(this) {
            this.confirmOrderViewModel?.vipPayLiveData!!.value?.apply {
                data.apply {
                    PayUtils.payV2(this@PayCashRegisterActivity, this, payType, payCode, orderNum, payWay)
                }
            }
        }
        confirmOrderViewModel?.confirmDetailsPay2LiveData?.observe(this) {
            this.confirmOrderViewModel?.confirmDetailsPay2LiveData!!.value?.apply {
                data.apply {
                    // Unlike the VIP path, this path passes an empty string where the VIP path
                    // passes orderNum.
                    PayUtils.payV2(this@PayCashRegisterActivity, this, payType, payCode, "", payWay)
                }
            }
        }
        // 微信下单结果返回后 调起微信支付
        confirmOrderViewModel?.confirmDetailsWxPay2LiveData?.observe(this) {
            WXPay(this.confirmOrderViewModel?.confirmDetailsWxPay2LiveData?.value)
        }


        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.wx_ly).setOnClickListener {
            findViewById<ImageView>(R.id.img_wx).setImageResource(R.mipmap.checkbox_selected)
            findViewById<ImageView>(R.id.img_zfb).setImageResource(R.mipmap.checkbox_normal)
            payWay = 1
        }
        findViewById<LinearLayout>(R.id.zfb_ly).setOnClickListener {
            findViewById<ImageView>(R.id.img_wx).setImageResource(R.mipmap.checkbox_normal)
            findViewById<ImageView>(R.id.img_zfb).setImageResource(R.mipmap.checkbox_selected)
            payWay = 2
        }


        confirmOrderViewModel?.orderTimeData?.observe(this) {
            // closeOrderTime is converted from seconds to milliseconds: for example, 900 gives
            // 900000 ms, a 15-minute countdown ticking once a second. The !! throws if the value
            // or closeOrderTime is null.
            val orderTime = (confirmOrderViewModel?.orderTimeData?.value?.closeOrderTime)!! * 1000
            // Every new value of orderTimeData replaces the running timer with a new one.
            timer?.cancel()
            timer = object : CountDownTimer(orderTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<CommonTextView>(R.id.time_tv).text = DateAndTimeUtil.OrderTimeS(millisUntilFinished)
                }

                override fun onFinish() {
                    timer?.cancel()
                }
            }.start()
        }

    }

    /**
     * Builds the WeChat SDK pay request from the prepay bean; with a null bean every field except
     * packageValue is null. It is sent through the api registered in init.
     */
    private fun WXPay(value: ConfirmOrderWxPay2Api.Bean?) {
        val req = PayReq()
        req.appId = value?.appid
        req.partnerId = value?.partnerid
        req.prepayId = value?.prepayid
        req.packageValue = "Sign=WXPay"
        req.nonceStr = value?.noncestr
        req.timeStamp = value?.timestamp
        req.sign = value?.sign
        api?.sendReq(req)
    }

    override fun receiveEvent(event: EventTo<*>) {
        // Any event carrying code 1021 closes the screen; other codes are ignored.
        if (event.code == 1021) {
            finish()
        }
    }

    companion object {
        var payCode: String = ""

        /**
         * The extra keys written here must match the ones init reads back.
         */
        fun actionStart(context: Context, payCode: String, price: String, payType: Int, orderNum: String) {
            val intent = Intent(context, PayCashRegisterActivity::class.java)
            intent.putExtra("payCode", payCode)
            intent.putExtra("price", price)
            intent.putExtra("payType", payType)
            intent.putExtra("orderNum", orderNum)
            context.startActivity(intent)
        }
    }

}
