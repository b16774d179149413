/*
 * Request for /order/create, built by chained setters that each return this. EasyHttp posts the
 * goods lines in the shared ConfirmOrderApi.ShopListDTO form, the address both as addressId and as
 * its spelled-out parts, and the store name and comments.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class ConfirmOrderPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/create";
    }

    private List<ConfirmOrderApi.ShopListDTO> goodsList;

    /**
     * The address id and the address fields after it are sent side by side. Nothing here checks
     * that they describe the same address, so the caller must fill both from one source.
     */
    private String addressId;

    private String consignee;

    private String telephone;

    private String province;

    private String city;

    private String district;

    private String street;

    private String detailedAddress;

    private String storeName;

    /**
     * Like every field here, it is left null when its setter is not called.
     */
    private String comments;

    public ConfirmOrderPayApi setGoodsList(List<ConfirmOrderApi.ShopListDTO> goodsList) {
        this.goodsList = goodsList;
        return this;
    }

    public ConfirmOrderPayApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public ConfirmOrderPayApi setConsignee(String consignee) {
        this.consignee = consignee;
        return this;
    }

    public ConfirmOrderPayApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public ConfirmOrderPayApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public ConfirmOrderPayApi setCity(String city) {
        this.city = city;
        return this;
    }

    public ConfirmOrderPayApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public ConfirmOrderPayApi setStreet(String street) {
        this.street = street;
        return this;
    }

    public ConfirmOrderPayApi setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
        return this;
    }

    public ConfirmOrderPayApi setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    public ConfirmOrderPayApi setComments(String comments) {
        this.comments = comments;
        return this;
    }
}
