/*
 * Requests the tracking steps of a shipment: the order id, waybill number, carrier name and
 * telephone go out as parameters, and the answer is a list of traces. Each trace pairs a station
 * text with its time, both kept as strings.
 */
package cn.lantarex.gcbc.app.order.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class LogisticsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/logistics";
    }

    /**
     * The setters return this so all four values chain into one expression; the field names are
     * the parameter names sent.
     */
    private String orderId;

    private String wlorder;

    private String wlname;

    private String telephone;

    public LogisticsApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public LogisticsApi setWlorder(String wlorder) {
        this.wlorder = wlorder;
        return this;
    }

    public LogisticsApi setWlname(String wlname) {
        this.wlname = wlname;
        return this;
    }

    public LogisticsApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public static class Bean {
        /**
         * The traces keep the order the server sends; nothing here sorts them by time.
         */
        private List<TracesDTO> traces;

        public List<TracesDTO> getTraces() {
            return traces;
        }

        public void setTraces(List<TracesDTO> traces) {
            this.traces = traces;
        }

        public static class TracesDTO {
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }
        }
    }
}
