/*
 * Names the EasyHttp request path "/vip/online". Its reply is read as a list of Bean, and each
 * Bean holds one term name.
 */
package cn.lantarex.gcbc.app.vip.api;

import com.hjq.http.config.IRequestApi;

public class OnlineApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/vip/online";
    }

    public static class Bean {
        private String termName;

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }
    }
}
