/*
 * Holds a list of LiJiJieSuanData rows, each a mutable bean for one product line: six canshu
 * slots, a name, an image, ids, a price, a count and several selection strings. Nothing is
 * computed; setters store values and getters return them. The ids and the count use mixed types:
 * productId and pronum are Strings but prodetailId is an int, so callers convert where they need
 * numbers.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.ArrayList;

public class LiJiJieSuan {//立即结算的类
    /**
     * The list is named canshu while each row also has canshu1 to canshu6 fields; the code does
     * not link the two. The list is null until setCanshu is called.
     */
    private ArrayList<LiJiJieSuanData> canshu;

    public ArrayList<LiJiJieSuanData> getCanshu() {
        return canshu;
    }

    public void setCanshu(ArrayList<LiJiJieSuanData> canshu) {
        this.canshu = canshu;
    }

    /**
     * Inner, not static, so each row keeps a reference to its enclosing LiJiJieSuan and is created
     * as outer.new LiJiJieSuanData().
     */
    public class LiJiJieSuanData implements Serializable{//一个实体类
        /*
            *"canshu1":"白色",
                "canshu2":"s",
                "canshu3":"",
                "canshu4":"",
                "canshu5":"",
                "canshu6":"",
                "proName":"2017新款女装夏季上衣修身型T恤韩版长袖翻领黑白色衣服简约通勤百搭雪纺打底衫",
        * */
        private String canshu1;
        private String canshu2;
        private String canshu3;
        private String canshu4;
        private String canshu5;
        private String canshu6;
        private String proName;
        private String proImg;
        /**
         * productId is a String while prodetailId is an int: an unset int id reads 0, an unset
         * String id reads null.
         */
        private String productId ;
        /**
         * proPrice is a double, and nothing here multiplies it by pronum; any total is left to the
         * caller.
         */
        private double proPrice;
        private int prodetailId;
        /**
         * csselectids and fwids are single Strings; this class does not split or validate their
         * content.
         */
        private String csselectids;
        private String fwids;
        private String delivery_method;
        /**
         * pronum is a String, so arithmetic needs parsing: Integer.parseInt("2") gives 2, and a
         * non-numeric value throws NumberFormatException.
         */
        private String pronum;

        /**
         * Each canshu accessor pair is independent; no method joins the six slots or checks them
         * against proName.
         */
        public String getCanshu1() {
            return canshu1;
        }

        public void setCanshu1(String canshu1) {
            this.canshu1 = canshu1;
        }

        public String getCanshu2() {
            return canshu2;
        }

        public void setCanshu2(String canshu2) {
            this.canshu2 = canshu2;
        }

        public String getCanshu3() {
            return canshu3;
        }

        public void setCanshu3(String canshu3) {
            this.canshu3 = canshu3;
        }

        public String getCanshu4() {
            return canshu4;
        }

        public void setCanshu4(String canshu4) {
            this.canshu4 = canshu4;
        }

        public String getCanshu5() {
            return canshu5;
        }

        public void setCanshu5(String canshu5) {
            this.canshu5 = canshu5;
        }

        public String getCanshu6() {
            return canshu6;
        }

        public void setCanshu6(String canshu6) {
            this.canshu6 = canshu6;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getProImg() {
            return proImg;
        }

        public void setProImg(String proImg) {
            this.proImg = proImg;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public double getProPrice() {
            return proPrice;
        }

        public void setProPrice(double proPrice) {
            this.proPrice = proPrice;
        }

        public int getProdetailId() {
            return prodetailId;
        }

        public void setProdetailId(int prodetailId) {
            this.prodetailId = prodetailId;
        }

        public String getCsselectids() {
            return csselectids;
        }

        public void setCsselectids(String csselectids) {
            this.csselectids = csselectids;
        }

        public String getFwids() {
            return fwids;
        }

        public void setFwids(String fwids) {
            this.fwids = fwids;
        }

        /**
         * The accessor names keep the field's underscore, so a JavaBeans property reader sees
         * delivery_method.
         */
        public String getDelivery_method() {
            return delivery_method;
        }

        public void setDelivery_method(String delivery_method) {
            this.delivery_method = delivery_method;
        }

        public String getPronum() {
            return pronum;
        }

        public void setPronum(String pronum) {
            this.pronum = pronum;
        }
    }
}
