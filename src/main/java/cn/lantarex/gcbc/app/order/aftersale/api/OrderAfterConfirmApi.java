/*
 * Builds the after-sale application request. The caller fills it through setters that each return
 * this, so they chain in one expression, and the request library sends the object's fields as
 * request parameters. Bean holds the id in the answer, which the view model hands on through
 * orderAfterConfirmLiveData.
 */
package cn.lantarex.gcbc.app.order.aftersale.api;

import com.hjq.http.config.IRequestApi;

public class OrderAfterConfirmApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aftersale/apply";
    }

    /**
     * No getters exist, so these fields are read only by the request library; their names are the
     * parameter names, and renaming one changes what the server receives.
     */
    private String num;

    private String pics;

    private String type;

    private String orderId;

    /**
     * suoId is the order line value that the goods lookup returns as dingdanGood.suoId.
     */
    private String suoId;

    private String price;

    private String reason;

    /**
     * Address and contact parts go out as separate strings, in the same order as the view model's
     * parameters.
     */
    private String province;

    private String city;

    private String district;

    private String street;

    private String detailedAddress;

    private String telephone;

    private String consignee;

    private String newgoodsnormsidattr;

    public OrderAfterConfirmApi setNum(String num) {
        this.num = num;
        return this;
    }

    public OrderAfterConfirmApi setPics(String pics) {
        this.pics = pics;
        return this;
    }

    public OrderAfterConfirmApi setType(String type) {
        this.type = type;
        return this;
    }

    public OrderAfterConfirmApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderAfterConfirmApi setSuoId(String suoId) {
        this.suoId = suoId;
        return this;
    }

    public OrderAfterConfirmApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public OrderAfterConfirmApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public OrderAfterConfirmApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public OrderAfterConfirmApi setCity(String city) {
        this.city = city;
        return this;
    }

    public OrderAfterConfirmApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public OrderAfterConfirmApi setStreet(String street) {
        this.street = street;
        return this;
    }

    public OrderAfterConfirmApi setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
        return this;
    }

    public OrderAfterConfirmApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public OrderAfterConfirmApi setConsignee(String consignee) {
        this.consignee = consignee;
        return this;
    }

    public OrderAfterConfirmApi setNewgoodsnormsidattr(String newgoodsnormsidattr) {
        this.newgoodsnormsidattr = newgoodsnormsidattr;
        return this;
    }

    /**
     * Only an id is mapped from the answer's data.
     */
    public static class Bean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
