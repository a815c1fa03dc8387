/*
 * Pairs a code and a remark string with a list of Recy3 entries. Each entry describes one product
 * with two ids, a pbid, a name, an image string and two double prices. The outer fields have
 * package access, while Recy3 keeps its fields private behind getters and setters. The list starts
 * null, and setters store the given reference without copying.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class ShaixuanC {
    String code;
    String remark;
    ArrayList<Recy3> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<Recy3> getData() {
        return data;
    }

    public void setData(ArrayList<Recy3> data) {
        this.data = data;
    }

    /**
     * Not static, so a Recy3 needs an enclosing ShaixuanC and is created as shaixuanC.new Recy3().
     */
    public class Recy3 {
        private int bussinessId;
        private int pbid;
        private int productId;
        private String commodityName;
        private String typeImg;
        /**
         * Both prices are independent doubles; nothing checks that memberPrice is below
         * marketPrice or that either is positive.
         */
        private double memberPrice;
        private double marketPrice;

        public int getBussinessId() {
            return bussinessId;
        }

        public void setBussinessId(int bussinessId) {
            this.bussinessId = bussinessId;
        }

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public void setTypeImg(String typeImg) {
            this.typeImg = typeImg;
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
    }
}
