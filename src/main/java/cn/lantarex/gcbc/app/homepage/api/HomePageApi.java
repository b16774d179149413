/*
 * Describes the home screen request and the shape of its answer: getApi gives the path EasyHttp
 * posts to, setType fills the one request field, and Bean with its nested DTOs is what
 * RequestHandler's Gson call fills from the reply's data part. Gson matches JSON keys to field
 * names, so renaming a field here leaves it null unless the server's key changes too.
 */
package cn.lantarex.gcbc.app.homepage.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class HomePageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/home/index";
    }

    /**
     * Sent as a request parameter, since EasyHttp reads the request object's fields; it stays null
     * unless setType is called.
     */
    private String type;

    /**
     * Returns this so the call can be chained on the constructor, as LoginApi's setters are in
     * UserViewModel.
     */
    public HomePageApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The reply's data part; a list is null, not empty, when the server omits its key, so check it
     * before iterating.
     */
    public static class Bean {
        private List<BannersDTO> banners;
        private List<MenusDTO> menus;
        private List<GmenusDTO> gmenus;
        private FooterDTO footer;

        public List<BannersDTO> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersDTO> banners) {
            this.banners = banners;
        }

        public List<MenusDTO> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusDTO> menus) {
            this.menus = menus;
        }

        public List<GmenusDTO> getGmenus() {
            return gmenus;
        }

        public void setGmenus(List<GmenusDTO> gmenus) {
            this.gmenus = gmenus;
        }

        public FooterDTO getFooter() {
            return footer;
        }

        public void setFooter(FooterDTO footer) {
            this.footer = footer;
        }

        public static class BannersDTO {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * sortid stays a String; compared as text "10" comes before "9", so parse it before
         * sorting by number.
         */
        public static class MenusDTO {
            private String name;
            private String sortid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }
        }

        /**
         * Every field here is a String, and Gson also accepts a JSON number for such a field by
         * reading it as text.
         */
        public static class GmenusDTO {
            private String name;
            private String img;
            private String sortid;
            private String shopGoodsClassify;
            private String diamondType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getShopGoodsClassify() {
                return shopGoodsClassify;
            }

            public void setShopGoodsClassify(String shopGoodsClassify) {
                this.shopGoodsClassify = shopGoodsClassify;
            }

            public String getDiamondType() {
                return diamondType;
            }

            public void setDiamondType(String diamondType) {
                this.diamondType = diamondType;
            }
        }

        /**
         * A reply without footer leaves getFooter null, so getFooter().getTags() throws before a
         * null tag list could be checked.
         */
        public static class FooterDTO {
            private List<TagsDTO> tags;

            public List<TagsDTO> getTags() {
                return tags;
            }

            public void setTags(List<TagsDTO> tags) {
                this.tags = tags;
            }

            public static class TagsDTO {
                private String id;
                private String name;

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
            }
        }
    }
}
