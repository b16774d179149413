/*
 * Names the path for adding lines to the cart; CartViewModel.initCartAdd posts the lines to it as
 * the JSON body.
 */
package cn.lantarex.gcbc.app.cart.api;

import com.hjq.http.config.IRequestApi;

public class CartAddApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/cart/add";
    }
}
