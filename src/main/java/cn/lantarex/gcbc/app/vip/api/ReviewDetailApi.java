/*
 * Describes the "/vip/review" request for EasyHttp. getApi supplies the path, the ordernum field
 * carries the order number set through setOrdernum, and the reply's data is read into Bean.
 */
package cn.lantarex.gcbc.app.vip.api;

import com.hjq.http.config.IRequestApi;

public class ReviewDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/vip/review";
    }

    private String ordernum;

    /**
     * Returns this so the setter can be chained inside .api(...), as
     * VipViewModel.initDataReviewDetailLiveData does.
     */
    public ReviewDetailApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    /**
     * The review reply. All five fields, price included, are kept as Strings and nothing here
     * parses them, so callers format or convert the values themselves.
     */
    public static class Bean {
        private String status;
        private String organid;
        private String ordernum;
        private String reviewstatus;
        private String price;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrganid() {
            return organid;
        }

        public void setOrganid(String organid) {
            this.organid = organid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getReviewstatus() {
            return reviewstatus;
        }

        public void setReviewstatus(String reviewstatus) {
            this.reviewstatus = reviewstatus;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
