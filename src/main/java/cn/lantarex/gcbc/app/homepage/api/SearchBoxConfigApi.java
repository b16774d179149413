/*
 * Requests the search box settings with no parameters and maps the reply's data to a Bean of id
 * and name; both stay null if the server leaves them out.
 */
package cn.lantarex.gcbc.app.homepage.api;

import com.hjq.http.config.IRequestApi;

public class SearchBoxConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/home/searchBox";
    }

    public static class Bean {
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
