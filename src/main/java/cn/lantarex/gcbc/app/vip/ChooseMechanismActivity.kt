/*
 * Shows the order number passed under the extra "ordernum" on the institution-choice page; the
 * back image closes it.
 */
package cn.lantarex.gcbc.app.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * description：选择机构
 *
 */
class ChooseMechanismActivity : BaseActivity() {

    companion object {
        /**
         * The key "ordernum" here has to match the key that init reads.
         */
        fun actionStart(context: Context, ordernum: String) {
            val intent = Intent(context, ChooseMechanismActivity::class.java)
            intent.putExtra("ordernum", ordernum)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_mechanism
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "选择机构"
        // Kotlin string concatenation turns a missing extra into the text null after the label.
        findViewById<TextView>(R.id.orderNo_tv).text = "订单号：" + intent.getStringExtra("ordernum")
    }

    /**
     * Only back_img is bound here, and its click finishes the activity.
     */
    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }
}
