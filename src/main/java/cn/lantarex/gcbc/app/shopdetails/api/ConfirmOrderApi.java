/*
 * Describes the order settlement request and the goods line type shared with the freight and
 * create-order requests. EasyHttp posts goodsList to /order/settle and maps the reply's data onto
 * Bean, whose only field is the total goods price.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/settle";
    }

    /**
     * Sent as a request field; EasyHttp reads it directly, so there is no getter.
     */
    private List<ShopListDTO> goodsList;

    public ConfirmOrderApi setGoodsList(List<ShopListDTO> goodsList) {
        this.goodsList = goodsList;
        return this;
    }

    public static class Bean {
        /**
         * A boxed Double, so it is null when the reply omits it; unboxing it without a check
         * throws NullPointerException.
         */
        private Double totalGoodsPrice;

        public Double getTotalGoodsPrice() {
            return totalGoodsPrice;
        }

        public void setTotalGoodsPrice(Double totalGoodsPrice) {
            this.totalGoodsPrice = totalGoodsPrice;
        }
    }

    /**
     * One goods line as sent to the server. It is Serializable so a list of lines can travel in an
     * Intent or Bundle. Java serialization needs every reachable object to be Serializable as
     * well, which is why GoodsAttrDTO implements it and why the List must be a serializable kind
     * such as ArrayList.
     */
    public static class ShopListDTO implements Serializable {
        private String goodsId;
        private String attrId;
        private String goodsName;
        private String goodsPics;
        /**
         * quantity and price are kept as strings; nothing here checks that they are numeric.
         */
        private String quantity;
        private String price;
        private String skuName;
        private List<GoodsAttrDTO> goodsAttr;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getAttrId() {
            return attrId;
        }

        public void setAttrId(String attrId) {
            this.attrId = attrId;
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

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public List<GoodsAttrDTO> getGoodsAttr() {
            return goodsAttr;
        }

        public void setGoodsAttr(List<GoodsAttrDTO> goodsAttr) {
            this.goodsAttr = goodsAttr;
        }

        public static class GoodsAttrDTO implements Serializable {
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
}
