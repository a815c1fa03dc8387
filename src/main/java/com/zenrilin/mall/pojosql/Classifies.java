/*
 * Holds one category: an id, an image url, a name and a productInfo list of Shangplieb product
 * entries. The list starts empty, so getProductInfo returns a usable list until setProductInfo
 * stores another reference or null. Unlike Cars, nothing here is Serializable.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class Classifies {

    private int classifyId;
    private String imgUrl ;
    private String classifyName;
    private ArrayList<Shangplieb> productInfo =new ArrayList<>();


    public ArrayList<Shangplieb> getProductInfo() {
        return productInfo;
    }

    /**
     * Stores the given list as is, so the caller's later edits show through here.
     */
    public void setProductInfo(ArrayList<Shangplieb> productInfo) {
        this.productInfo = productInfo;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * Inner class, so each entry needs an enclosing Classifies instance, for example outer.new
     * Shangplieb().
     */
    public class Shangplieb{

        private int productId;
        private String type_img;
        private String commodity_name;
        /**
         * The price is kept as a String, so any arithmetic on it first needs parsing.
         */
        private String member_price;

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

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public String getMember_price() {
            return member_price;
        }

        public void setMember_price(String member_price) {
            this.member_price = member_price;
        }
    }
}
