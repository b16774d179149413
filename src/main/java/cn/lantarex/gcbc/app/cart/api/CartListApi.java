/*
 * Describes the cart list request: its path, relative to the configured server, and each line of
 * the reply.
 */
package cn.lantarex.gcbc.app.cart.api;

import com.hjq.http.config.IRequestApi;

public class CartListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/cart/list";
    }

    /**
     * Holds one cart line. Every field is text, including quantity and price, so CartActivity
     * shows them without parsing or formatting; goodsPics goes straight to the image loader.
     */
    public static class Bean {
        private String id;
        private String goodsName;
        private String goodsPics;
        private String skuName;
        /**
         * The quantity is kept as text, so a line with quantity "3" shows as "x3".
         */
        private String quantity;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPics() {
            return goodsPics;
        }

        public void setGoodsPics(String goodsPics) {
            this.goodsPics = goodsPics;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
