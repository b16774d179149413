/*
 * Request for /order/time, posting ordernum. The reply's closeOrderTime is a boxed Long, so it is
 * null when absent and must be checked before any arithmetic.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

public class OrderTimeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/time";
    }

    private String ordernum;

    public OrderTimeApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public static class Bean {
        private Long closeOrderTime;

        public Long getCloseOrderTime() {
            return closeOrderTime;
        }

        public void setCloseOrderTime(Long closeOrderTime) {
            this.closeOrderTime = closeOrderTime;
        }
    }
}
