/*
 * Describes the POST to /vip/pay, whose only field, ordernum, is set by the chaining setter and
 * names the order to pay.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

public class VipPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/vip/pay";
    }

    private String ordernum;

    public VipPayApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }
}
