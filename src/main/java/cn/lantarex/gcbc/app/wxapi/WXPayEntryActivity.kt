/*
 * Receives WeChat SDK callbacks delivered to this activity and turns a payment response into a
 * result screen. Both onCreate and onNewIntent pass the incoming intent to the IWXAPI, which then
 * calls onReq or onResp on this handler. Only pay responses are acted on. Either outcome opens
 * PayResultActivity with the shared PayCashRegisterActivity.payCode, posts events 1021 and 1023 on
 * EventBus, and finishes the activity.
 */
package cn.lantarex.gcbc.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.lantarex.gcbc.app.shopdetails.PayCashRegisterActivity
import cn.lantarex.gcbc.app.shopdetails.PayResultActivity
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity:Activity(), IWXAPIEventHandler {

    private var api:IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api?.handleIntent(intent,this)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent reads see it rather than the one the activity
        // was created with.
        setIntent(intent)
        // Depends on api having been set in onCreate, which runs before onNewIntent on the same
        // instance.
        api!!.handleIntent(intent,this)
    }
    override fun onReq(baseReq: BaseReq) {

    }
    override fun onResp(resp: BaseResp) {
        // Responses of any other type fall through without finishing, so the activity stays open.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 means success. Any other code goes to the branch that passes false
            // as the success flag.
            if (resp.errCode == 0) {
                PayResultActivity.actionStart(this,1,true, PayCashRegisterActivity.payCode,1)
                EventBusUtil.sendEvent(EventTo<Any>(1021, "", "", ""))
                EventBusUtil.sendEvent(EventTo<Any>(1023, "", "", ""))
                finish()
            } else {
                PayResultActivity.actionStart(this,1,false, PayCashRegisterActivity.payCode,1)
                EventBusUtil.sendEvent(EventTo<Any>(1021, "", "", ""))
                EventBusUtil.sendEvent(EventTo<Any>(1023, "", "", ""))
                finish()
            }
        }
    }

}
