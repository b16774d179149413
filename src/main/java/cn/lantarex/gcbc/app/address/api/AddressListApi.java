/*
 * Describes the address list request: the path that AddressViewModel posts to and the shape of
 * each address in the reply.
 */
package cn.lantarex.gcbc.app.address.api;

import com.hjq.http.config.IRequestApi;

public class AddressListApi implements IRequestApi {

    /**
     * This path is relative; the server part comes from the base URL set in AppApplication's
     * EasyConfig.
     */
    @Override
    public String getApi() {
        return "/address/list";
    }

    /**
     * Holds one saved address as the reply gives it. AddressListActivity passes its province,
     * city, district and street to Urls.getAddress with the area tree to build the region text,
     * and consignee and telephone fill the row's name and phone.
     */
    public static class Bean {
        private String addressId;
        private String consignee;
        private String telephone;
        private String province;
        private String city;
        private String district;
        private String street;
        private String detailedAddress;
        /**
         * Its accessors follow the JavaBean boolean form, isDefaultAddress and setDefaultAddress,
         * so Kotlin sees a single property named isDefaultAddress.
         */
        private boolean isDefaultAddress;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public boolean isDefaultAddress() {
            return isDefaultAddress;
        }

        public void setDefaultAddress(boolean isDefaultAddress) {
            this.isDefaultAddress = isDefaultAddress;
        }
    }
}
