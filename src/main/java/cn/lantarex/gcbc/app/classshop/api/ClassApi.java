/*
 * Describes the category request: its path and a reply that holds the list of categories.
 */
package cn.lantarex.gcbc.app.classshop.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class ClassApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/sorts";
    }

    /**
     * The reply wraps the categories in a sorts list; ClassFragment copies that list and treats
     * null as no categories.
     */
    public static class Bean {
        private List<SortsDTO> sorts;

        public List<SortsDTO> getSorts() {
            return sorts;
        }

        public void setSorts(List<SortsDTO> sorts) {
            this.sorts = sorts;
        }

        /**
         * Holds one category; its id and name are handed to the goods screen as the category id
         * and title.
         */
        public static class SortsDTO {
            private String id;
            private String name;
            private String img;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
