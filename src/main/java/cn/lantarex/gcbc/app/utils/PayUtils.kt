/*
 * Runs one payment through the SDK's PayTask and reports the outcome. paid is true only when
 * resultStatus is exactly "9000", and any other status counts as not paid.
 */
package cn.lantarex.gcbc.app.utils

import android.app.Activity

import cn.lantarex.gcbc.app.shopdetails.PayResultActivity

import com.alipay.sdk.app.PayTask

object PayUtils {

    /**
     * 支付宝支付：在子线程调起支付，结果回到主线程打开支付结果页并通知订单刷新
     */
    fun payV2(activity: Activity, orderInfo: String?, payType: Int, payCode: String, orderNum: String, payWay: Int) {
        // payV2 blocks until the pay flow ends, so it runs on a new thread and the UI work is
        // handed back through runOnUiThread.
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            activity.runOnUiThread {
                // resultStatus 9000 = 支付成功
                val paid = result["resultStatus"] == "9000"
                PayResultActivity.actionStart(activity, payWay, paid, payCode, payType)
                // Both events are posted whether or not the payment succeeded.
                EventBusUtil.sendEvent(EventTo<Any>(1021, "", "", ""))
                EventBusUtil.sendEvent(EventTo<Any>(1023, "", "", ""))
            }
        }.start()
    }
}
