/*
 * Offers three after-sale types for the order line whose id arrives as the "gid" extra; picking
 * one opens ApplyForAfterActivity with that id and the type code.
 */
package cn.lantarex.gcbc.app.order.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.server.BaseActivity

import org.xutils.view.annotation.Event

/**
 * description：申请售后 - 选择售后类型
 *
 */
class AfterSalesShopTypeActivity : BaseActivity() {

    companion object {
        /**
         * gid is the order line id picked on AfterSalesShopChooseActivity.
         */
        fun actionStart(context: Context, gid: String) {
            val intent = Intent(context, AfterSalesShopTypeActivity::class.java)
            intent.putExtra("gid", gid)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aftersaleshop_choose_type
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "选择售后类型"
    }

    // 0 仅退款, 1 退货退款, 2 换货; a missing gid is passed on as the text "null".
    @Event(R.id.back_img, R.id.type1_ly, R.id.type2_ly, R.id.type3_ly)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
            // The extra is read at click time from this activity's intent, so all three entries
            // pass the same gid and only the code differs.
            R.id.type1_ly -> ApplyForAfterActivity.actionStart(this, "${intent.getStringExtra("gid")}", 0)
            R.id.type2_ly -> ApplyForAfterActivity.actionStart(this, "${intent.getStringExtra("gid")}", 1)
            R.id.type3_ly -> ApplyForAfterActivity.actionStart(this, "${intent.getStringExtra("gid")}", 2)
        }
    }
}
