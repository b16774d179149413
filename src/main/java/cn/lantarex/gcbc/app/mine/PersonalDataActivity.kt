/*
 * Shows the activity_personal_data layout under a fixed header; nothing is loaded from the server,
 * and the back image, wired by xUtils' @Event, finishes the activity.
 */
package cn.lantarex.gcbc.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * description：个人资料
 *
 */
class PersonalDataActivity : BaseActivity() {

    companion object {
        /**
         * Takes no extras, so the page shows the same content wherever it is opened from.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, PersonalDataActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_data
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "个人资料"
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }
}
