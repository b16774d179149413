/*
 * Shows the earnings page, whose body text only says whether withdrawal is open. actionStart is
 * the way in: it puts the isApplyWithdrawal flag in the intent. init reads the flag back with a
 * default of false, so a start without the extra shows withdrawal as closed.
 */
package cn.lantarex.gcbc.app.profit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * description：收益
 *
 */
class ProfitActivity : BaseActivity() {

    companion object {
        fun actionStart(context: Context, isApplyWithdrawal: Boolean) {
            val intent = Intent(context, ProfitActivity::class.java)
            // This key must match the one read in init.
            intent.putExtra("isApplyWithdrawal", isApplyWithdrawal)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_profit
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "收益"
        // Whether the online terms opened withdrawal, as the mine page found it.
        findViewById<TextView>(R.id.content_tv).text =
            if (intent.getBooleanExtra("isApplyWithdrawal", false)) "提现已开放" else "提现未开放"
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }
}
