/*
 * Request for /pay/alipay: EasyHttp posts the chained ordernum field, and the reply type is left
 * to the caller.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

public class ConfirmOrderPay2Api implements IRequestApi {

    @Override
    public String getApi() {
        return "/pay/alipay";
    }

    private String ordernum;

    public ConfirmOrderPay2Api setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }
}
