/*
 * Carries the login credentials and receives the session: setPhone and setPassword chain on one
 * instance, as UserViewModel.initDataLogin does, and Bean holds the token, level and nickname.
 * LoginActivity keeps only token and level from the reply.
 */
package cn.lantarex.gcbc.app.mine.api;

import com.hjq.http.config.IRequestApi;

public class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/login";
    }

    /**
     * EasyHttp sends these fields as the post's parameters, so their names are the keys the server
     * reads.
     */
    private String phone;

    private String password;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public static class Bean {
        private String token;
        private String level;
        private String nickname;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
