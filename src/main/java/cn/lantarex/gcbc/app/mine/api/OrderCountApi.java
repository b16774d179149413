/*
 * Gets order counts in one reply; the names z10, f30 and k30 match the status strings
 * OrderMainActivity filters by in tabs 1 to 3. Each is an int, so a status the server leaves out
 * reads as 0.
 */
package cn.lantarex.gcbc.app.mine.api;

import com.hjq.http.config.IRequestApi;

public class OrderCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/count";
    }

    public static class Bean {
        private int z10;
        private int f30;
        private int k30;

        public int getZ10() {
            return z10;
        }

        public void setZ10(int z10) {
            this.z10 = z10;
        }

        public int getF30() {
            return f30;
        }

        public void setF30(int f30) {
            this.f30 = f30;
        }

        public int getK30() {
            return k30;
        }

        public void setK30(int k30) {
            this.k30 = k30;
        }
    }
}
