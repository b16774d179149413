/*
 * Looks up one order line for an after-sale application by gid, the line id picked on the goods
 * screen. The answer pairs the line (dingdanGood) with its order (dingdan), including the order's
 * delivery address in the address book's own bean type. Fields from here feed later requests by
 * name: suoId and ordernum match OrderAfterSkuApi's parameters, and dingdan.id and suoId match
 * what OrderAfterConfirmApi sends as orderId and suoId.
 */
package cn.lantarex.gcbc.app.order.aftersale.api;

import cn.lantarex.gcbc.app.address.api.AddressListApi;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderAfterSalesShopApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aftersale/goods";
    }

    /**
     * Sent under the parameter name gid, though the value is the order line id rather than
     * OrderAllListApi's goods gid.
     */
    private String gid;

    public OrderAfterSalesShopApi setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public static class Bean {
        private DingdanGoodDTO dingdanGood;
        private DingdanDTO dingdan;

        public DingdanGoodDTO getDingdanGood() {
            return dingdanGood;
        }

        public void setDingdanGood(DingdanGoodDTO dingdanGood) {
            this.dingdanGood = dingdanGood;
        }

        public DingdanDTO getDingdan() {
            return dingdan;
        }

        public void setDingdan(DingdanDTO dingdan) {
            this.dingdan = dingdan;
        }

        public static class DingdanGoodDTO {
            /**
             * suoId is the answer's name for the line id that was sent as gid.
             */
            private String suoId;
            private String ordernum;
            private String gname;
            private String photoPath;
            /**
             * Price and count come as strings; nothing here parses them.
             */
            private String gprice;
            private String num;
            /**
             * Specs come as key and value pairs, the same shape as in the order list.
             */
            private List<NormsDTO> norms;

            public String getSuoId() {
                return suoId;
            }

            public void setSuoId(String suoId) {
                this.suoId = suoId;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public String getGname() {
                return gname;
            }

            public void setGname(String gname) {
                this.gname = gname;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public String getGprice() {
                return gprice;
            }

            public void setGprice(String gprice) {
                this.gprice = gprice;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public List<NormsDTO> getNorms() {
                return norms;
            }

            public void setNorms(List<NormsDTO> norms) {
                this.norms = norms;
            }

            public static class NormsDTO {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        public static class DingdanDTO {
            private String id;
            /**
             * The address reuses AddressListApi.Bean, so a change to that class changes how this
             * field is read.
             */
            private AddressListApi.Bean addressObj;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public AddressListApi.Bean getAddressObj() {
                return addressObj;
            }

            public void setAddressObj(AddressListApi.Bean addressObj) {
                this.addressObj = addressObj;
            }
        }
    }
}
