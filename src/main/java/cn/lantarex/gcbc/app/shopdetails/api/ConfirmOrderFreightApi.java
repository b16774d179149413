/*
 * Request for /order/freight: posts the same goods lines as the settlement request plus the chosen
 * addressId. It declares no Bean, so the caller's callback type decides how the reply is parsed.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class ConfirmOrderFreightApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/freight";
    }

    private List<ConfirmOrderApi.ShopListDTO> goodsList;

    private String addressId;

    public ConfirmOrderFreightApi setGoodsList(List<ConfirmOrderApi.ShopListDTO> goodsList) {
        this.goodsList = goodsList;
        return this;
    }

    public ConfirmOrderFreightApi setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }
}
