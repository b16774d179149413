/*
 * Describes the POST to /vip/isAdd and its reply, whose Bean carries one order number.
 */
package cn.lantarex.gcbc.app.vip.api;

import com.hjq.http.config.IRequestApi;

public class IsAddVipApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/vip/isAdd";
    }

    /**
     * A plain bean with one ordernum field and its getter and setter; the field holds null until
     * it is set.
     */
    public static class Bean {
        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }
    }
}
