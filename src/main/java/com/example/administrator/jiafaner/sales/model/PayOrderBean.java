/*
 * Wraps a single order rather than a list: data is one DataBean. Its fields repeat the goods and
 * price fields of AllOrderBean.DataBean, without colors, sizes and status. It adds unit and six
 * delivery fields: recipient, telephone, province, city, area and address. All values are Strings,
 * set and read through plain accessors.
 */
package com.example.administrator.jiafaner.sales.model;

/**
 * Order waiting for payment (payOrder).
 */
public class PayOrderBean {

    /**
     * One object, not a list, so callers read getData() directly without indexing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Eighteen String fields, none checked or derived. An unset one stays null.
     */
    public static class DataBean {
        private String orderid;
        private String title;
        private String indeximg;
        private String headpic;
        private String name;
        /**
         * unit is separate from buyamount; combining the two for display is left to the caller.
         */
        private String unit;
        /**
         * Money and quantity values stay as text. allprice is stored, not computed from sinprice,
         * buyamount or freight.
         */
        private String oprice;
        private String sinprice;
        private String buyamount;
        private String freight;
        private String nestmoney;
        private String allprice;
        /**
         * Delivery details are kept apart. The address is split into province, city, area and
         * address, so a full address line must be joined by the caller.
         */
        private String recipient;
        /**
         * telephone is a String, so leading zeros and any separators are kept as given.
         */
        private String telephone;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getSinprice() {
            return sinprice;
        }

        public void setSinprice(String sinprice) {
            this.sinprice = sinprice;
        }

        public String getBuyamount() {
            return buyamount;
        }

        public void setBuyamount(String buyamount) {
            this.buyamount = buyamount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getNestmoney() {
            return nestmoney;
        }

        public void setNestmoney(String nestmoney) {
            this.nestmoney = nestmoney;
        }

        public String getAllprice() {
            return allprice;
        }

        public void setAllprice(String allprice) {
            this.allprice = allprice;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
