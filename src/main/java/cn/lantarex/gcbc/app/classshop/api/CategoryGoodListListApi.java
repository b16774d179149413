/*
 * Builds the category goods request: its path, chainable setters for its fields, and the shape of
 * each goods item in the reply.
 */
package cn.lantarex.gcbc.app.classshop.api;

import com.hjq.http.config.IRequestApi;

public class CategoryGoodListListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/list";
    }

    /**
     * These four fields are the request's parameters, and each setter returns this so calls can
     * chain, as in new CategoryGoodListListApi().setPageNum("2").setPageSize("20"). Page number
     * and size are text, so callers convert their Int before setting them.
     */
    private String jcls;

    private String pageNum;

    private String pageSize;

    private String sortId;

    public CategoryGoodListListApi setJcls(String jcls) {
        this.jcls = jcls;
        return this;
    }

    public CategoryGoodListListApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public CategoryGoodListListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CategoryGoodListListApi setSortId(String sortId) {
        this.sortId = sortId;
        return this;
    }

    /**
     * Holds one goods item for the grid. Unlike the other reply beans here, price is a double, so
     * a price absent from the reply stays at Java's default of 0.0 rather than null.
     */
    public static class Bean {
        private String id;
        private String name;
        private double price;
        private String imgPath;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getShopGoodsClassify() {
            return shopGoodsClassify;
        }

        public void setShopGoodsClassify(String shopGoodsClassify) {
            this.shopGoodsClassify = shopGoodsClassify;
        }
    }
}
