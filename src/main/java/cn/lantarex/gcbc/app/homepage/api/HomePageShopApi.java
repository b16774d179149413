/*
 * Asks the server for a goods list: the three chainable setters fill the type, subId and id fields
 * that go out with the post to the goods path, and Bean.list receives the parsed items. A setter
 * left uncalled keeps its field null.
 */
package cn.lantarex.gcbc.app.homepage.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class HomePageShopApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/home/goods";
    }

    private String type;

    private String subId;

    private String id;

    public HomePageShopApi setType(String type) {
        this.type = type;
        return this;
    }

    public HomePageShopApi setSubId(String subId) {
        this.subId = subId;
        return this;
    }

    public HomePageShopApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {
        /**
         * Null when the reply has no list key; an empty JSON array gives an empty list instead.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * price is a String, so nothing is rounded during parsing and a value like "19.90" keeps
         * its trailing zero.
         */
        public static class ListDTO {
            private String id;
            private String name;
            private String price;
            private String imagePath;
            private String shopGoodsClassify;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getShopGoodsClassify() {
                return shopGoodsClassify;
            }

            public void setShopGoodsClassify(String shopGoodsClassify) {
                this.shopGoodsClassify = shopGoodsClassify;
            }
        }
    }
}
