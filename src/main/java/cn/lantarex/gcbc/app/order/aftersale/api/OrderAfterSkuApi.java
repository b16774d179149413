/*
 * Requests the spec options a goods line can be exchanged for, keyed by suoId and ordernum as the
 * goods lookup names them. Each AttrsDTO is one option: an id plus the value texts that
 * OrderAfterSkuDialog joins with spaces.
 */
package cn.lantarex.gcbc.app.order.aftersale.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderAfterSkuApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aftersale/sku";
    }

    private String suoId;

    private String ordernum;

    public OrderAfterSkuApi setSuoId(String suoId) {
        this.suoId = suoId;
        return this;
    }

    public OrderAfterSkuApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public static class Bean {
        private List<AttrsDTO> attrs;

        public List<AttrsDTO> getAttrs() {
            return attrs;
        }

        public void setAttrs(List<AttrsDTO> attrs) {
            this.attrs = attrs;
        }

        public static class AttrsDTO {
            /**
             * The id is the value the dialog sends with event 1035 when this option is picked.
             */
            private String id;
            /**
             * Items hold the option's value texts in the order they are shown.
             */
            private List<String> items;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getItems() {
                return items;
            }

            public void setItems(List<String> items) {
                this.items = items;
            }
        }
    }
}
