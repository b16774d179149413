/*
 * Shows a screen titled 积分 whose body is the text passed to actionStart under the extra "s"; the
 * back image closes it.
 */
package cn.lantarex.gcbc.app.Integral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * description：积分
 *
 */
class IntegralActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen from the given context with s as the content text; the extra key here
         * must match the one init reads.
         */
        fun actionStart(context: Context, s: String) {
            val intent = Intent(context, IntegralActivity::class.java)
            intent.putExtra("s", s)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "积分"
        findViewById<TextView>(R.id.content_tv).text = intent.getStringExtra("s")
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }
}
