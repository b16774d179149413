/*
 * Requests the user's orders, filtered by the status parameter, and maps each order together with
 * its goods lines. AfterSalesShopChooseActivity takes a Bean of this type through its companion
 * and turns each GoodlistDTO into a selectable row, using id as the order line id and formatting
 * norms with normsUtils.
 */
package cn.lantarex.gcbc.app.order.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderAllListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/list";
    }

    /**
     * The filter goes out as a string; each Bean carries its own status field for that order.
     */
    private String status;

    public OrderAllListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public static class Bean {
        private String id;
        private String ordernum;
        private String status;
        private String storename;
        private String createtime;
        /**
         * Order totals stay strings as sent, with no parsing.
         */
        private String allprice;
        private String payprice;
        /**
         * orderButton is a list of integer codes per order; this class gives them no meaning.
         */
        private List<Integer> orderButton;
        /**
         * May be null; the goods screen reads it with a ?. call, so a null list just gives no
         * rows.
         */
        private List<GoodlistDTO> goodlist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAllprice() {
            return allprice;
        }

        public void setAllprice(String allprice) {
            this.allprice = allprice;
        }

        public String getPayprice() {
            return payprice;
        }

        public void setPayprice(String payprice) {
            this.payprice = payprice;
        }

        public List<Integer> getOrderButton() {
            return orderButton;
        }

        public void setOrderButton(List<Integer> orderButton) {
            this.orderButton = orderButton;
        }

        public List<GoodlistDTO> getGoodlist() {
            return goodlist;
        }

        public void setGoodlist(List<GoodlistDTO> goodlist) {
            this.goodlist = goodlist;
        }

        public static class GoodlistDTO {
            /**
             * id is the order line id; the goods screen passes it on as the "gid" extra of the
             * after-sale flow.
             */
            private String id;
            /**
             * This gid is a different value from the one the after-sale flow sends under that
             * name, which is the id above.
             */
            private String gid;
            private String attrId;
            private String gname;
            private String photoPath;
            /**
             * gprice and num stay strings; the goods screen puts them through string templates and
             * shows them as they are.
             */
            private String gprice;
            private String num;
            private String aidname;
            /**
             * Specs arrive as key and value pairs; a null list makes the goods screen show no spec
             * text.
             */
            private List<NormsDTO> norms;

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

            public String getAttrId() {
                return attrId;
            }

            public void setAttrId(String attrId) {
                this.attrId = attrId;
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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getAidname() {
                return aidname;
            }

            public void setAidname(String aidname) {
                this.aidname = aidname;
            }

            public List<NormsDTO> getNorms() {
                return norms;
            }

            public void setNorms(List<NormsDTO> norms) {
                this.norms = norms;
            }

            /**
             * Same shape as OrderAfterSalesShopApi's NormsDTO but a separate class, so the two
             * cannot be used in place of each other without mapping.
             */
            public static class NormsDTO {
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
}
