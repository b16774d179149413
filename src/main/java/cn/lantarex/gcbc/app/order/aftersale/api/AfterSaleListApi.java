/*
 * Describes the request for the user's after-sale list, which takes no parameters, and Bean, one
 * row of the answer as the list screen renders it.
 */
package cn.lantarex.gcbc.app.order.aftersale.api;

import com.hjq.http.config.IRequestApi;

public class AfterSaleListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/aftersale/list";
    }

    /**
     * One after-sale record with every field kept as a string; type, reason and state are put on
     * screen unchanged, so whatever text the server sends is what the user reads.
     */
    public static class Bean {
        private String id;
        private String gname;
        /**
         * photoPath goes to ImageLoader.loadAllCorner for the row's rounded image.
         */
        private String photoPath;
        private String gprice;
        private String type;
        private String reason;
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getGprice() {
            return gprice;
        }

        public void setGprice(String gprice) {
            this.gprice = gprice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
