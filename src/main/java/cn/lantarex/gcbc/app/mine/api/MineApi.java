/*
 * Fetches the current user's nickname and level name, used through
 * UserViewModel.initDataMineLiveData; the request carries no fields, and either value is null when
 * the reply omits it.
 */
package cn.lantarex.gcbc.app.mine.api;

import com.hjq.http.config.IRequestApi;

public class MineApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/mine";
    }

    public static class Bean {
        private String nickname;
        private String levelName;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
