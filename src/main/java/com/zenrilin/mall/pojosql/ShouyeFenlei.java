/*
 * Holds two lists, firstClassify and seek, both null until their setters run. The only import is
 * ArrayList, so Classifies resolves to a class of com.zenrilin.mall.pojosql. Seek is an inner
 * class that describes one product by id, name, price and image string.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class ShouyeFenlei {
    private ArrayList<Classifies> firstClassify;
    private ArrayList<Seek> seek;

    public ArrayList<Classifies> getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(ArrayList<Classifies> firstClassify) {
        this.firstClassify = firstClassify;
    }

    public ArrayList<Seek> getSeek() {
        return seek;
    }

    public void setSeek(ArrayList<Seek> seek) {
        this.seek = seek;
    }

    /**
     * Inner, so instances come from an enclosing ShouyeFenlei via fenlei.new Seek().
     */
    public class Seek {
        private int productId;
        private String commodityName;
        /**
         * Held as float here, while the other price holders in this package use double.
         */
        private float memberPrice;
        private String typeImg;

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

        public float getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(float memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public void setTypeImg(String typeImg) {
            this.typeImg = typeImg;
        }
    }
}
