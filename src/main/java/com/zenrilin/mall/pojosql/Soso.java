/*
 * Keeps two product lists: productInfo of RexiaoLB entries and productList of SosoLb entries.
 * RexiaoLB uses underscored field names like ProductInfo, while SosoLb uses camelCase and adds
 * seller and market-price fields. Both entry classes are inner classes, so each instance is
 * created through a Soso object. Getters and setters pass list references straight through.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class Soso {
    /**
     * No initializer, so getProductInfo returns null until setProductInfo is called.
     */
    private ArrayList<RexiaoLB> productInfo;
    /**
     * Starts empty, so getProductList().add(...) works on a new Soso. setProductList replaces the
     * list rather than merging into it.
     */
    private ArrayList<SosoLb> productList = new ArrayList<>();

    public ArrayList<RexiaoLB> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ArrayList<RexiaoLB> productInfo) {
        this.productInfo = productInfo;
    }

    public ArrayList<SosoLb> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<SosoLb> productList) {
        this.productList = productList;
    }

    /**
     * Inner class, created with soso.new RexiaoLB(). productId starts at 0 and member_price at 0.0
     * until set.
     */
    public class RexiaoLB {
        private int productId;
        private String commodity_name;
        private String type_img;
        private double member_price;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public String getType_img() {
            return type_img;
        }

        public void setType_img(String type_img) {
            this.type_img = type_img;
        }

        public double getMember_price() {
            return member_price;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }
    }

    /**
     * Also inner. Its memberPrice and marketPrice are separate doubles that nothing here compares,
     * and bussinessId and productId are plain ints that start at 0.
     */
    public class SosoLb {
        private int bussinessId;
        private int productId;
        /**
         * sellerName is the one field here with no counterpart in RexiaoLB.
         */
        private String sellerName;
        private String commodityName;
        private double memberPrice;
        private double marketPrice;
        private String typeImg;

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

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public void setTypeImg(String typeImg) {
            this.typeImg = typeImg;
        }
    }

}
