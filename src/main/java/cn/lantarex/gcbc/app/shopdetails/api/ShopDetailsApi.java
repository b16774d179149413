/*
 * Describes the goods-details request and its nested reply. EasyHttp posts the goods id to
 * /goods/details and maps the reply's data onto Bean. Bean holds the goods' name, price and
 * description, the shop, a detail block with pictures, web synopsis and spec groups, and a list of
 * goods attributes, each with its own price. Fields are filled by name from the response JSON, so
 * a renamed field stays null.
 */
package cn.lantarex.gcbc.app.shopdetails.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class ShopDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/details";
    }

    /**
     * The goods id sent as the request parameter; EasyHttp reads the field directly.
     */
    private String id;

    public ShopDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {
        private String name;
        /**
         * Price strings here and in GoodsAttributesDTO are never parsed in this class; convert
         * them explicitly and expect null when the key is missing.
         */
        private String price;
        private String description;
        private String shopAdmin;
        /**
         * Nested objects and lists are null when the reply omits them, so callers walking shop,
         * detail or goodsAttributes must check each step.
         */
        private ShopDTO shop;
        private DetailDTO detail;
        private List<GoodsAttributesDTO> goodsAttributes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShopAdmin() {
            return shopAdmin;
        }

        public void setShopAdmin(String shopAdmin) {
            this.shopAdmin = shopAdmin;
        }

        public ShopDTO getShop() {
            return shop;
        }

        public void setShop(ShopDTO shop) {
            this.shop = shop;
        }

        public DetailDTO getDetail() {
            return detail;
        }

        public void setDetail(DetailDTO detail) {
            this.detail = detail;
        }

        public List<GoodsAttributesDTO> getGoodsAttributes() {
            return goodsAttributes;
        }

        public void setGoodsAttributes(List<GoodsAttributesDTO> goodsAttributes) {
            this.goodsAttributes = goodsAttributes;
        }

        public static class ShopDTO {
            private String img;
            private String shopname;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }
        }

        public static class DetailDTO {
            /**
             * Picture addresses as strings, in the same List<String> form that BaseActivity.banner
             * accepts.
             */
            private List<String> pics;
            private String synopsisWeb;
            /**
             * Spec groups: each NormsDTO has a name and a list of ValueDTO wrappers, each holding
             * one string. Option i of group g is read as
             * getNorms().get(g).getValue().get(i).getVal().
             */
            private List<NormsDTO> norms;

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public String getSynopsisWeb() {
                return synopsisWeb;
            }

            public void setSynopsisWeb(String synopsisWeb) {
                this.synopsisWeb = synopsisWeb;
            }

            public List<NormsDTO> getNorms() {
                return norms;
            }

            public void setNorms(List<NormsDTO> norms) {
                this.norms = norms;
            }

            public static class NormsDTO {
                private String name;
                /**
                 * Named value but holds a list; the extra ValueDTO level mirrors the reply's JSON,
                 * where each option is an object with a val key.
                 */
                private List<ValueDTO> value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ValueDTO> getValue() {
                    return value;
                }

                public void setValue(List<ValueDTO> value) {
                    this.value = value;
                }

                public static class ValueDTO {
                    private String val;

                    public String getVal() {
                        return val;
                    }

                    public void setVal(String val) {
                        this.val = val;
                    }
                }
            }
        }

        /**
         * One attribute entry with its own id, gid and price. items is a list of plain strings,
         * unlike the ValueDTO wrappers in norms, so matching the two goes through getVal().
         */
        public static class GoodsAttributesDTO {
            private String id;
            private String gid;
            private String price;
            private List<String> items;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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
