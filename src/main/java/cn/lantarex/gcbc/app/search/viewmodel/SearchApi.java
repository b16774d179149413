/*
 * Names one remote route for the EasyHttp client and models a goods record as plain mutable Java
 * beans, with nested detail, special-rule and shop sections. SearchApi only supplies a constant
 * path through IRequestApi.getApi; it keeps no state and does no parsing. Bean and its three
 * static nested classes DetailDTO, SpecialDTO and ShopDTO hold private fields behind matching
 * getters and setters. Bean points to one instance of each child through detail, special and shop.
 * Nothing validates, copies or synchronizes values, so whatever a setter writes is exactly what
 * later getters return, nulls included.
 */
package cn.lantarex.gcbc.app.search.viewmodel;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Implements the EasyHttp request interface but declares no instance fields, so every instance
 * behaves identically and one can be shared between requests. Bean is nested here only as a static
 * member; getApi does not refer to it.
 */
public class SearchApi implements IRequestApi {

    /**
     * The HTTP library calls this when it builds a request. It returns the same literal on every
     * call, so the path never varies per request, for example with a page number.
     */
    @Override
    public String getApi() {
        // A relative path with a leading slash, which EasyHttp joins to the host of the configured
        // server. Editing this literal redirects every request built from this class.
        return "/goods/selectByExampleAndPage";
    }

    /**
     * Declared static so a deserializer or other code can create it without an enclosing SearchApi
     * instance, and final so it cannot be subclassed. A fresh instance has every reference field
     * null and every primitive field at zero or false until a setter or reflection fills it.
     */
    public static final class Bean {

        /**
         * The identifier and text fields here are raw Strings with no format check. An absent
         * value reads back as null, which is not the same as an empty string, so display code has
         * to handle both.
         */
        private String aid;
        /**
         * Declared as Object, so the field accepts a value of any runtime type. Readers have to
         * test with instanceof before casting, because a wrong cast such as (String) on a numeric
         * value throws ClassCastException. The same holds for every other Object field in these
         * beans.
         */
        private Object auditReason;
        private String brand;
        private String code;
        /**
         * Stored as text, not as a date type. Comparing two such strings works character by
         * character, so "9" sorts after "10"; parse the value before ordering records by time
         * unless the text is known to be fixed-width.
         */
        private String createTime;
        private String description;
        /**
         * Null until set, so a chain such as getDetail().getPics() throws NullPointerException for
         * a record whose detail section was never filled. Check each level before going deeper.
         */
        private DetailDTO detail;
        private String freightModelId;
        private Object goodsAttributes;
        private Object goodsComments;
        private Object goodsSortsEntity;
        private String id;
        private String imgPath;
        private Object ischeck;
        /**
         * Unlike price, which is a primitive double, this is an Object and may be null or any
         * boxed type. Comparing the two needs a null check, an instanceof Number test and then
         * ((Number) marketPrice).doubleValue().
         */
        private Object marketPrice;
        /**
         * A primitive int, so a record that never had it set reports 0 and cannot be told apart
         * from one whose real value is 0.
         */
        private int mouthNum;
        private String name;
        /**
         * The three boolean flags newProducts, sellWell and statusProducts default to false, so an
         * unset flag reads the same as an explicit false.
         */
        private boolean newProducts;
        private Object other;
        /**
         * Held as binary floating point, and nothing in this class rounds it. Adding 0.1 and 0.2
         * gives 0.30000000000000004, so totals built from several prices need rounding, for
         * example through BigDecimal or String.format("%.2f", ...), before they are shown.
         */
        private double price;
        private boolean sellWell;
        /**
         * The nested shop section. Like detail and special it is null until set, and its getter
         * hands back the same object, so edits made through that object change this record.
         */
        private ShopDTO shop;
        private Object shopAdmin;
        private String shopGoodsClassify;
        private String sortId;
        /**
         * Holds the SpecialDTO flags and lists for this record, and is null when that section was
         * never filled.
         */
        private SpecialDTO special;
        private String status;
        private boolean statusProducts;
        /**
         * setStock stores any int, negative ones included, up to 2147483647. Nothing in this class
         * relates stock to warnNum, so any comparison between them has to be done by the caller.
         */
        private int stock;
        private String type;
        private String videoPath;
        private int warnNum;

        /**
         * Each accessor is a plain read or write of the field with the same name. Accessors appear
         * in a different order from the alphabetical field list, so find them by name rather than
         * by position.
         */
        public String getShopGoodsClassify() {
            return shopGoodsClassify;
        }

        public void setShopGoodsClassify(String shopGoodsClassify) {
            this.shopGoodsClassify = shopGoodsClassify;
        }

        /**
         * Returns null when no id was ever set. Because id is a String, compare records with
         * equals rather than ==, since two equal texts can be distinct String objects.
         */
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

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Boolean getters use the JavaBeans "is" prefix, so introspection-based tools see a
         * property named sellWell, matching the field, rather than isSellWell.
         */
        public boolean isSellWell() {
            return sellWell;
        }

        public void setSellWell(boolean sellWell) {
            this.sellWell = sellWell;
        }

        public boolean isNewProducts() {
            return newProducts;
        }

        public void setNewProducts(boolean newProducts) {
            this.newProducts = newProducts;
        }

        public boolean isStatusProducts() {
            return statusProducts;
        }

        public void setStatusProducts(boolean statusProducts) {
            this.statusProducts = statusProducts;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the stored double unchanged. An unset price reads 0.0, which a caller cannot
         * tell apart from a real price of 0.0.
         */
        public double getPrice() {
            return price;
        }

        /**
         * Accepts any double, including negative values, NaN and infinity, because no check is
         * made.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getWarnNum() {
            return warnNum;
        }

        public void setWarnNum(int warnNum) {
            this.warnNum = warnNum;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the Object as stored. Its static type does not say whether it holds a number or
         * text, so test with instanceof before use.
         */
        public Object getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(Object marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getFreightModelId() {
            return freightModelId;
        }

        public void setFreightModelId(String freightModelId) {
            this.freightModelId = freightModelId;
        }

        public Object getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(Object auditReason) {
            this.auditReason = auditReason;
        }

        public Object getIscheck() {
            return ischeck;
        }

        public void setIscheck(Object ischeck) {
            this.ischeck = ischeck;
        }

        /**
         * Returns the live DetailDTO, not a copy. Setting fields on the result changes this Bean,
         * and the same object is shared if it was also passed to another Bean's setDetail.
         */
        public DetailDTO getDetail() {
            return detail;
        }

        /**
         * Stores the given reference directly, null included. A later getDetail returns that very
         * object, and any changes the caller makes to it afterwards show up here.
         */
        public void setDetail(DetailDTO detail) {
            this.detail = detail;
        }

        public Object getOther() {
            return other;
        }

        public void setOther(Object other) {
            this.other = other;
        }

        public SpecialDTO getSpecial() {
            return special;
        }

        public void setSpecial(SpecialDTO special) {
            this.special = special;
        }

        public Object getGoodsAttributes() {
            return goodsAttributes;
        }

        public void setGoodsAttributes(Object goodsAttributes) {
            this.goodsAttributes = goodsAttributes;
        }

        public Object getGoodsComments() {
            return goodsComments;
        }

        public void setGoodsComments(Object goodsComments) {
            this.goodsComments = goodsComments;
        }

        /**
         * The same sharing rule as getDetail applies: the returned ShopDTO is the stored instance
         * itself.
         */
        public ShopDTO getShop() {
            return shop;
        }

        public void setShop(ShopDTO shop) {
            this.shop = shop;
        }

        public Object getShopAdmin() {
            return shopAdmin;
        }

        public void setShopAdmin(Object shopAdmin) {
            this.shopAdmin = shopAdmin;
        }

        /**
         * Returns 0 both when the value was never set and when it was set to 0.
         */
        public int getMouthNum() {
            return mouthNum;
        }

        public void setMouthNum(int mouthNum) {
            this.mouthNum = mouthNum;
        }

        public Object getGoodsSortsEntity() {
            return goodsSortsEntity;
        }

        public void setGoodsSortsEntity(Object goodsSortsEntity) {
            this.goodsSortsEntity = goodsSortsEntity;
        }

        /**
         * Static, so it can be created without an enclosing Bean, but unlike Bean it is not final.
         * It mixes String fields, typed String lists, wildcard lists and one Object field.
         */
        public static class DetailDTO {

            private String id;
            private String gid;
            private String freight;
            /**
             * A list of Strings in which null and empty are different states, so code that
             * iterates it needs a null check before the loop.
             */
            private List<String> returnMark;
            private List<String> service;
            private String synopsisPhone;
            /**
             * Declared with a wildcard, so elements read back only as Object, and only null can be
             * added through this reference. Casting each element is the caller's job; norms and
             * relations have the same shape.
             */
            private List<?> attributes;
            private List<?> norms;
            /**
             * Typed as List<String>, so unlike attributes its elements can be read as Strings
             * without a cast.
             */
            private List<String> pics;
            private String nid;
            private List<?> relations;
            private String synopsisWeb;
            /**
             * freightPrice is an Object while freight and freightId are Strings. Nothing ties the
             * three together, so a record can carry any combination of them, including all null.
             */
            private Object freightPrice;
            private String freightId;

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

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            /**
             * Returns the stored list itself. Adding or removing through the result changes this
             * DetailDTO and every other holder of the same list.
             */
            public List<String> getReturnMark() {
                return returnMark;
            }

            /**
             * Keeps the caller's list by reference, so modifying that list after the call also
             * changes what getReturnMark returns.
             */
            public void setReturnMark(List<String> returnMark) {
                this.returnMark = returnMark;
            }

            public List<String> getService() {
                return service;
            }

            public void setService(List<String> service) {
                this.service = service;
            }

            public String getSynopsisPhone() {
                return synopsisPhone;
            }

            public void setSynopsisPhone(String synopsisPhone) {
                this.synopsisPhone = synopsisPhone;
            }

            /**
             * The wildcard type passes straight through, so callers receive List<?> and must cast
             * its elements.
             */
            public List<?> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<?> attributes) {
                this.attributes = attributes;
            }

            public List<?> getNorms() {
                return norms;
            }

            public void setNorms(List<?> norms) {
                this.norms = norms;
            }

            /**
             * May return null; treat null and an empty list as separate cases.
             */
            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public String getNid() {
                return nid;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public List<?> getRelations() {
                return relations;
            }

            public void setRelations(List<?> relations) {
                this.relations = relations;
            }

            public String getSynopsisWeb() {
                return synopsisWeb;
            }

            public void setSynopsisWeb(String synopsisWeb) {
                this.synopsisWeb = synopsisWeb;
            }

            /**
             * Returns the Object as stored and needs the same instanceof handling as
             * Bean.getMarketPrice.
             */
            public Object getFreightPrice() {
                return freightPrice;
            }

            public void setFreightPrice(Object freightPrice) {
                this.freightPrice = freightPrice;
            }

            public String getFreightId() {
                return freightId;
            }

            public void setFreightId(String freightId) {
                this.freightId = freightId;
            }
        }

        /**
         * Static nested holder for two rule groups, each a boolean switch plus three Object
         * values, and for two wildcard lists. Like DetailDTO it is not final.
         */
        public static class SpecialDTO {

            private String id;
            private String gid;
            /**
             * A primitive flag that reads false when unset, while the related quotaStart,
             * quotaOver and quotaNum are Objects that read null when unset. Nothing here keeps the
             * flag and those values consistent, so quota can be true while quotaNum is null.
             */
            private boolean quota;
            private Object quotaStart;
            private Object quotaOver;
            private Object quotaNum;
            /**
             * Same arrangement as quota: a primitive flag with three Object companions and no
             * check linking them.
             */
            private boolean minBuy;
            private Object minBuyStart;
            private Object minBuyOver;
            private Object minBuyNum;
            /**
             * Wildcard lists like the ones in DetailDTO, so elements come back as Object and need
             * casting.
             */
            private List<?> levelPrice;
            private List<?> reducePrice;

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

            /**
             * Uses the "is" prefix, so the JavaBeans property name is quota.
             */
            public boolean isQuota() {
                return quota;
            }

            public void setQuota(boolean quota) {
                this.quota = quota;
            }

            public Object getQuotaStart() {
                return quotaStart;
            }

            public void setQuotaStart(Object quotaStart) {
                this.quotaStart = quotaStart;
            }

            public Object getQuotaOver() {
                return quotaOver;
            }

            public void setQuotaOver(Object quotaOver) {
                this.quotaOver = quotaOver;
            }

            /**
             * Returns Object. Before arithmetic, a numeric value needs an instanceof Number test
             * and a call such as intValue().
             */
            public Object getQuotaNum() {
                return quotaNum;
            }

            public void setQuotaNum(Object quotaNum) {
                this.quotaNum = quotaNum;
            }

            /**
             * Uses the "is" prefix, so the JavaBeans property name is minBuy, matching the field.
             */
            public boolean isMinBuy() {
                return minBuy;
            }

            public void setMinBuy(boolean minBuy) {
                this.minBuy = minBuy;
            }

            public Object getMinBuyStart() {
                return minBuyStart;
            }

            public void setMinBuyStart(Object minBuyStart) {
                this.minBuyStart = minBuyStart;
            }

            public Object getMinBuyOver() {
                return minBuyOver;
            }

            public void setMinBuyOver(Object minBuyOver) {
                this.minBuyOver = minBuyOver;
            }

            public Object getMinBuyNum() {
                return minBuyNum;
            }

            public void setMinBuyNum(Object minBuyNum) {
                this.minBuyNum = minBuyNum;
            }

            /**
             * Returns the stored list reference with no copy, so changes through it affect this
             * SpecialDTO.
             */
            public List<?> getLevelPrice() {
                return levelPrice;
            }

            public void setLevelPrice(List<?> levelPrice) {
                this.levelPrice = levelPrice;
            }

            public List<?> getReducePrice() {
                return reducePrice;
            }

            public void setReducePrice(List<?> reducePrice) {
                this.reducePrice = reducePrice;
            }
        }

        /**
         * Static nested holder whose fields are declared in character-code order: uppercase
         * letters before the underscore, and the underscore before lowercase. That is why
         * goods_arr sits between goodsSortsTwo and goodslist1. The accessors below follow a
         * different order, and most fields are either Object or String.
         */
        public static class ShopDTO {

            private Object adminimage;
            private Object adminimage1;
            private String adminislegal;
            private Object allMoney;
            private Object attentionnum;
            private Object brandList;
            private Object brandName;
            private Object builddate;
            private Object businessenddate;
            private Object businesslicenseaddress;
            private Object businesslicensecity;
            private Object businesslicensecountry;
            private Object businesslicensedistrict;
            private String businesslicenseimage;
            private Object businesslicenseprovince;
            private Object businessscope;
            private Object businessstartdate;
            private String cbshop;
            private String cdate;
            private String companyaddress;
            private String companyaddresscity;
            private String companyaddresscountry;
            private String companyaddressdistrict;
            private String companyaddressprovince;
            private Object companyemergencycontact;
            private Object companyemergencycontactphone;
            private String companyname;
            private Object companyphone;
            private Object companytype;
            private String contactemail;
            private String contactname;
            private Object contactphone;
            private Object contactsex;
            /**
             * The only primitive field in ShopDTO, so it is the only one that reads 0 instead of
             * null when never set.
             */
            private int couldWithdraw;
            private String creditcode;
            private Object detailtype;
            private Object expectshopname;
            private String expectshoptype;
            private Object goods1;
            private Object goods2;
            private Object goods3;
            private Object goodsList;
            private Object goodsSorts;
            private Object goodsSortsThree;
            private Object goodsSortsTwo;
            /**
             * The underscore is part of the field name and carries into getGoods_arr and
             * setGoods_arr, so the field and both accessors have to be renamed together to stay
             * paired.
             */
            private Object goods_arr;
            private Object goodslist1;
            private Object goodslist2;
            private Object goodsnum;
            private String holderpersonimage;
            private String holderpersonimage1;
            /**
             * Kept as a String, so match two records by id with equals. ShopDTO itself defines no
             * equals, so two instances with identical fields are still unequal under equals.
             */
            private String id;
            private Object idnumber;
            private String img;
            private Object isbusinessforever;
            private Object iscloseshop;
            private Object isexaminegoods;
            private Object isreapply;
            private Object isselfsale;
            private String legalpersonimage;
            private String legalpersonimage1;
            private Object legalpersonname;
            private String legalpersonphone;
            private Object levelshop;
            private Object list;
            private String maintype;
            private String membername;
            private String organizationcode;
            private Object organizationenddate;
            private String organizationimage;
            private Object organizationstartdate;
            private Object otherMess;
            private String pass;
            private String phoneUrl;
            private Object registermoney;
            private String registrationno;
            private Object secondType;
            private Object shopBlockList;
            private Object shopIndexpic;
            private Object shopLevelEntity;
            private Object shopexaminestatus;
            private Object shopinfo;
            private String shopname;
            private Object shopnamesuffix;
            private String status;
            private Object taxcertificateimage;
            private Object taxpayercode;
            private String taxpayerid;
            private String taxpayerimage;
            private Object taxpayertype;
            private Object technicalServiceFee;
            private Object threeType;
            private String threetoone;
            private Object typekeyword;
            private String udate;
            private String url;
            private Object userEntity;
            private Object userlevel;
            private Object webBlockType;
            private Object webGoodslist;
            private Object webMenuEntity;
            private Object webShopBlcokList;
            /**
             * The underscore carries into getWeb_shopIndexpic and setWeb_shopIndexpic, as with
             * goods_arr.
             */
            private Object web_shopIndexpic;

            /**
             * Returns null when no id was ever set.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            /**
             * Returns the raw Object; test its runtime type before casting, as with every Object
             * field here.
             */
            public Object getCompanytype() {
                return companytype;
            }

            public void setCompanytype(Object companytype) {
                this.companytype = companytype;
            }

            public Object getLevelshop() {
                return levelshop;
            }

            public void setLevelshop(Object levelshop) {
                this.levelshop = levelshop;
            }

            public String getMaintype() {
                return maintype;
            }

            public void setMaintype(String maintype) {
                this.maintype = maintype;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Object getShopinfo() {
                return shopinfo;
            }

            public void setShopinfo(Object shopinfo) {
                this.shopinfo = shopinfo;
            }

            public Object getUserlevel() {
                return userlevel;
            }

            public void setUserlevel(Object userlevel) {
                this.userlevel = userlevel;
            }

            public Object getContactsex() {
                return contactsex;
            }

            public void setContactsex(Object contactsex) {
                this.contactsex = contactsex;
            }

            public String getContactname() {
                return contactname;
            }

            public void setContactname(String contactname) {
                this.contactname = contactname;
            }

            public Object getContactphone() {
                return contactphone;
            }

            public void setContactphone(Object contactphone) {
                this.contactphone = contactphone;
            }

            public String getContactemail() {
                return contactemail;
            }

            public void setContactemail(String contactemail) {
                this.contactemail = contactemail;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getRegistrationno() {
                return registrationno;
            }

            public void setRegistrationno(String registrationno) {
                this.registrationno = registrationno;
            }

            public Object getLegalpersonname() {
                return legalpersonname;
            }

            public void setLegalpersonname(Object legalpersonname) {
                this.legalpersonname = legalpersonname;
            }

            public Object getIdnumber() {
                return idnumber;
            }

            public void setIdnumber(Object idnumber) {
                this.idnumber = idnumber;
            }

            public String getLegalpersonimage() {
                return legalpersonimage;
            }

            public void setLegalpersonimage(String legalpersonimage) {
                this.legalpersonimage = legalpersonimage;
            }

            public Object getBusinesslicensecountry() {
                return businesslicensecountry;
            }

            public void setBusinesslicensecountry(Object businesslicensecountry) {
                this.businesslicensecountry = businesslicensecountry;
            }

            public Object getBusinesslicenseprovince() {
                return businesslicenseprovince;
            }

            public void setBusinesslicenseprovince(Object businesslicenseprovince) {
                this.businesslicenseprovince = businesslicenseprovince;
            }

            public Object getBusinesslicensecity() {
                return businesslicensecity;
            }

            public void setBusinesslicensecity(Object businesslicensecity) {
                this.businesslicensecity = businesslicensecity;
            }

            public Object getBusinesslicensedistrict() {
                return businesslicensedistrict;
            }

            public void setBusinesslicensedistrict(Object businesslicensedistrict) {
                this.businesslicensedistrict = businesslicensedistrict;
            }

            public Object getBusinesslicenseaddress() {
                return businesslicenseaddress;
            }

            public void setBusinesslicenseaddress(Object businesslicenseaddress) {
                this.businesslicenseaddress = businesslicenseaddress;
            }

            public Object getBuilddate() {
                return builddate;
            }

            public void setBuilddate(Object builddate) {
                this.builddate = builddate;
            }

            public Object getBusinessstartdate() {
                return businessstartdate;
            }

            public void setBusinessstartdate(Object businessstartdate) {
                this.businessstartdate = businessstartdate;
            }

            public Object getBusinessenddate() {
                return businessenddate;
            }

            public void setBusinessenddate(Object businessenddate) {
                this.businessenddate = businessenddate;
            }

            public Object getIsbusinessforever() {
                return isbusinessforever;
            }

            public void setIsbusinessforever(Object isbusinessforever) {
                this.isbusinessforever = isbusinessforever;
            }

            public Object getRegistermoney() {
                return registermoney;
            }

            public void setRegistermoney(Object registermoney) {
                this.registermoney = registermoney;
            }

            public Object getBusinessscope() {
                return businessscope;
            }

            public void setBusinessscope(Object businessscope) {
                this.businessscope = businessscope;
            }

            public String getBusinesslicenseimage() {
                return businesslicenseimage;
            }

            public void setBusinesslicenseimage(String businesslicenseimage) {
                this.businesslicenseimage = businesslicenseimage;
            }

            public String getCompanyaddresscountry() {
                return companyaddresscountry;
            }

            public void setCompanyaddresscountry(String companyaddresscountry) {
                this.companyaddresscountry = companyaddresscountry;
            }

            public String getCompanyaddressprovince() {
                return companyaddressprovince;
            }

            public void setCompanyaddressprovince(String companyaddressprovince) {
                this.companyaddressprovince = companyaddressprovince;
            }

            public String getCompanyaddresscity() {
                return companyaddresscity;
            }

            public void setCompanyaddresscity(String companyaddresscity) {
                this.companyaddresscity = companyaddresscity;
            }

            public String getCompanyaddressdistrict() {
                return companyaddressdistrict;
            }

            public void setCompanyaddressdistrict(String companyaddressdistrict) {
                this.companyaddressdistrict = companyaddressdistrict;
            }

            public String getCompanyaddress() {
                return companyaddress;
            }

            public void setCompanyaddress(String companyaddress) {
                this.companyaddress = companyaddress;
            }

            public Object getCompanyphone() {
                return companyphone;
            }

            public void setCompanyphone(Object companyphone) {
                this.companyphone = companyphone;
            }

            public Object getCompanyemergencycontact() {
                return companyemergencycontact;
            }

            public void setCompanyemergencycontact(Object companyemergencycontact) {
                this.companyemergencycontact = companyemergencycontact;
            }

            public Object getCompanyemergencycontactphone() {
                return companyemergencycontactphone;
            }

            public void setCompanyemergencycontactphone(Object companyemergencycontactphone) {
                this.companyemergencycontactphone = companyemergencycontactphone;
            }

            public String getOrganizationcode() {
                return organizationcode;
            }

            public void setOrganizationcode(String organizationcode) {
                this.organizationcode = organizationcode;
            }

            public String getOrganizationimage() {
                return organizationimage;
            }

            public void setOrganizationimage(String organizationimage) {
                this.organizationimage = organizationimage;
            }

            public String getTaxpayerid() {
                return taxpayerid;
            }

            public void setTaxpayerid(String taxpayerid) {
                this.taxpayerid = taxpayerid;
            }

            public Object getTaxpayertype() {
                return taxpayertype;
            }

            public void setTaxpayertype(Object taxpayertype) {
                this.taxpayertype = taxpayertype;
            }

            public Object getTaxpayercode() {
                return taxpayercode;
            }

            public void setTaxpayercode(Object taxpayercode) {
                this.taxpayercode = taxpayercode;
            }

            public Object getTaxcertificateimage() {
                return taxcertificateimage;
            }

            public void setTaxcertificateimage(Object taxcertificateimage) {
                this.taxcertificateimage = taxcertificateimage;
            }

            public String getTaxpayerimage() {
                return taxpayerimage;
            }

            public void setTaxpayerimage(String taxpayerimage) {
                this.taxpayerimage = taxpayerimage;
            }

            /**
             * Returns a String, while the similarly named expectshopname is an Object, so the two
             * cannot be handled with the same cast.
             */
            public String getExpectshoptype() {
                return expectshoptype;
            }

            public void setExpectshoptype(String expectshoptype) {
                this.expectshoptype = expectshoptype;
            }

            public Object getDetailtype() {
                return detailtype;
            }

            public void setDetailtype(Object detailtype) {
                this.detailtype = detailtype;
            }

            public Object getTypekeyword() {
                return typekeyword;
            }

            public void setTypekeyword(Object typekeyword) {
                this.typekeyword = typekeyword;
            }

            public Object getShopnamesuffix() {
                return shopnamesuffix;
            }

            public void setShopnamesuffix(Object shopnamesuffix) {
                this.shopnamesuffix = shopnamesuffix;
            }

            public Object getExpectshopname() {
                return expectshopname;
            }

            public void setExpectshopname(Object expectshopname) {
                this.expectshopname = expectshopname;
            }

            public Object getIsexaminegoods() {
                return isexaminegoods;
            }

            public void setIsexaminegoods(Object isexaminegoods) {
                this.isexaminegoods = isexaminegoods;
            }

            public Object getIsselfsale() {
                return isselfsale;
            }

            public void setIsselfsale(Object isselfsale) {
                this.isselfsale = isselfsale;
            }

            public Object getIscloseshop() {
                return iscloseshop;
            }

            public void setIscloseshop(Object iscloseshop) {
                this.iscloseshop = iscloseshop;
            }

            public Object getIsreapply() {
                return isreapply;
            }

            public void setIsreapply(Object isreapply) {
                this.isreapply = isreapply;
            }

            public Object getShopexaminestatus() {
                return shopexaminestatus;
            }

            public void setShopexaminestatus(Object shopexaminestatus) {
                this.shopexaminestatus = shopexaminestatus;
            }

            /**
             * Returns the text as stored.
             */
            public String getCbshop() {
                return cbshop;
            }

            public void setCbshop(String cbshop) {
                this.cbshop = cbshop;
            }

            /**
             * cdate and udate are Strings, so ordering by them follows the same
             * character-by-character rule as Bean.createTime.
             */
            public String getCdate() {
                return cdate;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public String getUdate() {
                return udate;
            }

            public void setUdate(String udate) {
                this.udate = udate;
            }

            public Object getGoodsnum() {
                return goodsnum;
            }

            /**
             * Because the parameter is Object, setGoodsnum("12") and setGoodsnum(12) both compile
             * but store a String and an Integer respectively. Readers must handle whichever type
             * arrives.
             */
            public void setGoodsnum(Object goodsnum) {
                this.goodsnum = goodsnum;
            }

            public Object getAttentionnum() {
                return attentionnum;
            }

            public void setAttentionnum(Object attentionnum) {
                this.attentionnum = attentionnum;
            }

            public Object getBrandList() {
                return brandList;
            }

            public void setBrandList(Object brandList) {
                this.brandList = brandList;
            }

            public Object getUserEntity() {
                return userEntity;
            }

            public void setUserEntity(Object userEntity) {
                this.userEntity = userEntity;
            }

            public Object getShopLevelEntity() {
                return shopLevelEntity;
            }

            public void setShopLevelEntity(Object shopLevelEntity) {
                this.shopLevelEntity = shopLevelEntity;
            }

            public Object getWebMenuEntity() {
                return webMenuEntity;
            }

            public void setWebMenuEntity(Object webMenuEntity) {
                this.webMenuEntity = webMenuEntity;
            }

            /**
             * Despite the name, this returns a plain Object, not a typed List. Iterating it needs
             * an instanceof List check and a cast first.
             */
            public Object getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(Object goodsList) {
                this.goodsList = goodsList;
            }

            public Object getBrandName() {
                return brandName;
            }

            public void setBrandName(Object brandName) {
                this.brandName = brandName;
            }

            public Object getOtherMess() {
                return otherMess;
            }

            public void setOtherMess(Object otherMess) {
                this.otherMess = otherMess;
            }

            /**
             * Also a plain Object, so the same instanceof check applies before treating it as a
             * collection.
             */
            public Object getList() {
                return list;
            }

            public void setList(Object list) {
                this.list = list;
            }

            public Object getShopIndexpic() {
                return shopIndexpic;
            }

            public void setShopIndexpic(Object shopIndexpic) {
                this.shopIndexpic = shopIndexpic;
            }

            /**
             * JavaBeans introspection derives the property name web_shopIndexpic from this getter,
             * keeping the underscore.
             */
            public Object getWeb_shopIndexpic() {
                return web_shopIndexpic;
            }

            public void setWeb_shopIndexpic(Object web_shopIndexpic) {
                this.web_shopIndexpic = web_shopIndexpic;
            }

            public Object getShopBlockList() {
                return shopBlockList;
            }

            public void setShopBlockList(Object shopBlockList) {
                this.shopBlockList = shopBlockList;
            }

            public Object getWebShopBlcokList() {
                return webShopBlcokList;
            }

            public void setWebShopBlcokList(Object webShopBlcokList) {
                this.webShopBlcokList = webShopBlcokList;
            }

            public Object getGoods1() {
                return goods1;
            }

            public void setGoods1(Object goods1) {
                this.goods1 = goods1;
            }

            public Object getGoods2() {
                return goods2;
            }

            public void setGoods2(Object goods2) {
                this.goods2 = goods2;
            }

            public Object getGoods3() {
                return goods3;
            }

            public void setGoods3(Object goods3) {
                this.goods3 = goods3;
            }

            public Object getGoods_arr() {
                return goods_arr;
            }

            public void setGoods_arr(Object goods_arr) {
                this.goods_arr = goods_arr;
            }

            public Object getGoodsSorts() {
                return goodsSorts;
            }

            public void setGoodsSorts(Object goodsSorts) {
                this.goodsSorts = goodsSorts;
            }

            public Object getGoodsSortsTwo() {
                return goodsSortsTwo;
            }

            public void setGoodsSortsTwo(Object goodsSortsTwo) {
                this.goodsSortsTwo = goodsSortsTwo;
            }

            public Object getGoodsSortsThree() {
                return goodsSortsThree;
            }

            public void setGoodsSortsThree(Object goodsSortsThree) {
                this.goodsSortsThree = goodsSortsThree;
            }

            public String getPass() {
                return pass;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }

            public String getLegalpersonimage1() {
                return legalpersonimage1;
            }

            public void setLegalpersonimage1(String legalpersonimage1) {
                this.legalpersonimage1 = legalpersonimage1;
            }

            public String getThreetoone() {
                return threetoone;
            }

            public void setThreetoone(String threetoone) {
                this.threetoone = threetoone;
            }

            public String getCreditcode() {
                return creditcode;
            }

            public void setCreditcode(String creditcode) {
                this.creditcode = creditcode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLegalpersonphone() {
                return legalpersonphone;
            }

            public void setLegalpersonphone(String legalpersonphone) {
                this.legalpersonphone = legalpersonphone;
            }

            /**
             * Returns a String, not a boolean, so tests have to compare its text with equals
             * rather than use it directly as a condition.
             */
            public String getAdminislegal() {
                return adminislegal;
            }

            public void setAdminislegal(String adminislegal) {
                this.adminislegal = adminislegal;
            }

            /**
             * adminimage and adminimage1 are Objects, while legalpersonimage and holderpersonimage
             * are Strings, so code handling these image fields needs a type check for the first
             * pair only.
             */
            public Object getAdminimage() {
                return adminimage;
            }

            public void setAdminimage(Object adminimage) {
                this.adminimage = adminimage;
            }

            public Object getAdminimage1() {
                return adminimage1;
            }

            public void setAdminimage1(Object adminimage1) {
                this.adminimage1 = adminimage1;
            }

            public String getHolderpersonimage() {
                return holderpersonimage;
            }

            public void setHolderpersonimage(String holderpersonimage) {
                this.holderpersonimage = holderpersonimage;
            }

            public String getHolderpersonimage1() {
                return holderpersonimage1;
            }

            public void setHolderpersonimage1(String holderpersonimage1) {
                this.holderpersonimage1 = holderpersonimage1;
            }

            public Object getOrganizationstartdate() {
                return organizationstartdate;
            }

            public void setOrganizationstartdate(Object organizationstartdate) {
                this.organizationstartdate = organizationstartdate;
            }

            public Object getOrganizationenddate() {
                return organizationenddate;
            }

            public void setOrganizationenddate(Object organizationenddate) {
                this.organizationenddate = organizationenddate;
            }

            /**
             * Returns Object. A numeric value must be converted through Number before it is summed
             * or compared.
             */
            public Object getAllMoney() {
                return allMoney;
            }

            public void setAllMoney(Object allMoney) {
                this.allMoney = allMoney;
            }

            public String getPhoneUrl() {
                return phoneUrl;
            }

            public void setPhoneUrl(String phoneUrl) {
                this.phoneUrl = phoneUrl;
            }

            public Object getTechnicalServiceFee() {
                return technicalServiceFee;
            }

            public void setTechnicalServiceFee(Object technicalServiceFee) {
                this.technicalServiceFee = technicalServiceFee;
            }

            public Object getGoodslist1() {
                return goodslist1;
            }

            public void setGoodslist1(Object goodslist1) {
                this.goodslist1 = goodslist1;
            }

            public Object getGoodslist2() {
                return goodslist2;
            }

            public void setGoodslist2(Object goodslist2) {
                this.goodslist2 = goodslist2;
            }

            public Object getWebBlockType() {
                return webBlockType;
            }

            public void setWebBlockType(Object webBlockType) {
                this.webBlockType = webBlockType;
            }

            /**
             * Returns the int directly, 0 when unset.
             */
            public int getCouldWithdraw() {
                return couldWithdraw;
            }

            /**
             * Accepts any int, negative values included, because no range check is made.
             */
            public void setCouldWithdraw(int couldWithdraw) {
                this.couldWithdraw = couldWithdraw;
            }

            public Object getWebGoodslist() {
                return webGoodslist;
            }

            public void setWebGoodslist(Object webGoodslist) {
                this.webGoodslist = webGoodslist;
            }

            public Object getSecondType() {
                return secondType;
            }

            public void setSecondType(Object secondType) {
                this.secondType = secondType;
            }

            /**
             * Returns Object like secondType; nothing here links the two values or checks one
             * against the other.
             */
            public Object getThreeType() {
                return threeType;
            }

            public void setThreeType(Object threeType) {
                this.threeType = threeType;
            }
        }

    }
}
