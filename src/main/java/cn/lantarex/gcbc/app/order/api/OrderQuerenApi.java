/*
 * Request for the /order/receive endpoint: EasyHttp posts the chained ordernum field and maps the
 * reply's data to the empty Bean.
 */
package cn.lantarex.gcbc.app.order.api;

import com.hjq.http.config.IRequestApi;

public class OrderQuerenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/receive";
    }

    private String ordernum;

    public OrderQuerenApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public static class Bean {
    }
}
