/*
 * Requests the logged-in account's totals with no parameters; Gson fills Bean from the reply's
 * data.
 */
package cn.lantarex.gcbc.app.mine.api;

import com.hjq.http.config.IRequestApi;

public class AccountInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/account";
    }

    /**
     * pointsSum and team are ints, so a missing key reads as 0 and a fractional JSON number fails
     * parsing; profitSum stays a String, keeping a value like "12.50" as sent.
     */
    public static class Bean {
        private int pointsSum;
        private int team;
        private String profitSum;

        public int getPointsSum() {
            return pointsSum;
        }

        public void setPointsSum(int pointsSum) {
            this.pointsSum = pointsSum;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public String getProfitSum() {
            return profitSum;
        }

        public void setProfitSum(String profitSum) {
            this.profitSum = profitSum;
        }
    }
}
