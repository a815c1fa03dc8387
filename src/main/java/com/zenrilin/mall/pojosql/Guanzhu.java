/*
 * Gson maps the followed-products reply onto this class; productInfo holds one Guanzs per product.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * 关注的商品 (MyServlet.servlet?api=selectproductAttentionbyid).
 */
public class Guanzhu {
    /**
     * Stays null when the reply has no productInfo key.
     */
    private ArrayList<Guanzs> productInfo;

    public ArrayList<Guanzs> getProductInfo() {
        return productInfo;
    }

    public static class Guanzs {
        private int productId;
        /**
         * Field names match the reply's keys as they stand, so Gson fills them by name.
         */
        private int bussinessId;
        private String productName;
        /**
         * Parsed as a double.
         */
        private double productPrice;
        private String productImg;

        public int getProductId() {
            return productId;
        }

        public int getBussinessId() {
            return bussinessId;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public String getProductImg() {
            return productImg;
        }
    }
}
