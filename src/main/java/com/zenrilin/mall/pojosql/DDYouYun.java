/*
 * Holds promotion and shipping figures parsed from an order response. The outer object carries a
 * list of OrderYY entries. Each entry pairs a promotion name and price with a yunfei amount and a
 * business id and name.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * 专门针对优惠 和运费的解析
 */

public class DDYouYun {
    /**
     * The list is null until setOrder runs. getOrder returns this same list, not a copy, so a
     * caller that edits it edits this object.
     */
    private ArrayList<OrderYY> order;

    public ArrayList<OrderYY> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<OrderYY> order) {
        this.order = order;
    }

    /**
     * OrderYY is a non-static inner class, so each instance is tied to an enclosing DDYouYun
     * instance.
     */
    public class OrderYY{
        private String promotionName;
        /**
         * Amounts are doubles, so sums can show binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double promotionPrice;
        private double yunfei;
        private int bussId;
        private String bussName;

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public double getYunfei() {
            return yunfei;
        }

        public void setYunfei(double yunfei) {
            this.yunfei = yunfei;
        }

        public int getBussId() {
            return bussId;
        }

        public void setBussId(int bussId) {
            this.bussId = bussId;
        }

        public String getBussName() {
            return bussName;
        }

        public void setBussName(String bussName) {
            this.bussName = bussName;
        }
    }
}
