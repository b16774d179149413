/*
 * Shows whether a payment went through and offers a jump to the order list. Only the success extra
 * decides what the screen shows: a missing extra reads as false and shows the failure image and
 * text.
 */
package cn.lantarex.gcbc.app.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.OrderMainActivity
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * The outcome of a payment: paid or not, with a way to the orders list.
 */
class PayResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_result
    }

    override fun init(savedInstanceState: Bundle?) {
        val success = intent.getBooleanExtra("success", false)
        if (success) {
            findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.pay_success)
            findViewById<TextView>(R.id.state_tv).text = "支付成功"
        } else {
            findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.pay_fails_icon)
            findViewById<TextView>(R.id.state_tv).text = "支付失败"
        }
    }

    @Event(R.id.iv_back, R.id.success_look_order)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            // Opens the order list and finishes this page, so pressing back from the list does not
            // return to the result.
            R.id.success_look_order -> {
                OrderMainActivity.actionStart(this, 0)
                finish()
            }
        }
    }

    companion object {
        /**
         * Each extra key here must match the name read back in init.
         */
        fun actionStart(context: Context, payWay: Int, success: Boolean, payCode: String?, type: Int) {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra("payWay", payWay)
            intent.putExtra("success", success)
            intent.putExtra("payCode", payCode)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
