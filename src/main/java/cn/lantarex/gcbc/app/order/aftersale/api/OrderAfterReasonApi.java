/*
 * Requests the after-sale reason choices for a type, sent as the "type" parameter; each Bean holds
 * one reason's name, and the view model delivers the list through orderAfterReasonLiveData.
 */
package cn.lantarex.gcbc.app.order.aftersale.api;

import com.hjq.http.config.IRequestApi;

public class OrderAfterReasonApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aftersale/reasons";
    }

    private String type;

    public OrderAfterReasonApi setType(String type) {
        this.type = type;
        return this;
    }

    public static class Bean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
