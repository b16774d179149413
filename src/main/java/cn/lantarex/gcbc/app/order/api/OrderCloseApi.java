/*
 * Request for the /order/close endpoint: EasyHttp posts the ordernum field, set through the
 * chained setter, and maps the reply's data to the empty Bean.
 */
package cn.lantarex.gcbc.app.order.api;

import com.hjq.http.config.IRequestApi;

public class OrderCloseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/close";
    }

    private String ordernum;

    public OrderCloseApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public static class Bean {
    }
}
