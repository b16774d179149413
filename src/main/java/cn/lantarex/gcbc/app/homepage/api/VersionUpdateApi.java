/*
 * Requests app version details for the given type and parses the reply into ShopBean's version,
 * url and content strings. version is kept as text, so comparing it with another version needs
 * parsing; as plain strings "1.10" sorts before "1.9".
 */
package cn.lantarex.gcbc.app.homepage.api;

import com.hjq.http.config.IRequestApi;

public class VersionUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/version";
    }

    private String type;

    public VersionUpdateApi setType(String type) {
        this.type = type;
        return this;
    }

    public static class ShopBean {
        private String version;
        private String url;
        private String content;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
