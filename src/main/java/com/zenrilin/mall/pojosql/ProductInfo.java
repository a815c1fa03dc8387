/*
 * Plain holder for one product: two int ids, two double prices and two strings. Each field has a
 * getter and setter pair named after the underscored field, such as getMember_price. Nothing links
 * market_price to member_price or checks either, and the string fields stay null until set.
 */
package com.zenrilin.mall.pojosql;

public class ProductInfo {
    private int bussinessId;
    private int productId;
    private String type_img;
    /**
     * Stored as double, so prices carry binary floating-point rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double market_price;
    private double member_price;
    private String commodity_name;

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(int bussinessId) {
        this.bussinessId = bussinessId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public double getMember_price() {
        return member_price;
    }

    public void setMember_price(double member_price) {
        this.member_price = member_price;
    }
}
