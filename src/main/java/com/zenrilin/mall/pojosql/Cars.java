/*
 * Serializable holder for one cart line: product name and ids, image, two int amounts, a double
 * price, a list of PriFuwu extras, six parameter strings, delivery name and code, a shopping car
 * id and a boxed flag. Getters and setters only read and write the fields, with no checks or
 * derived values. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and adding or changing fields makes earlier serialized forms unreadable.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.ArrayList;

public class Cars implements Serializable{

    private String proName;
    private int proId;
    private int prodetailId;
    private String proImg;
    /**
     * proNum and prodetailNum are separate int values, and nothing here keeps them in step.
     */
    private int proNum;
    private int prodetailNum;
    private double price;
    /**
     * Starts empty, so getPriFuwu is non-null until setPriFuwu stores null or another list; every
     * element must stay Serializable for the whole object to serialize.
     */
    private ArrayList<PriFuwu> priFuwu = new ArrayList<>();
    private String proCanshu1 ;
    private String proCanshu2 ;
    private String proCanshu3 ;
    private String proCanshu4 ;
    private String proCanshu5 ;
    private String proCanshu6 ;
    private String proDeliveryName;
    private int proDelivery;
    private int shoppingCarId;
    /**
     * Boxed Boolean starting at true; setIsXuanzhong accepts null, after which unboxing
     * getIsXuanzhong in a condition throws NullPointerException.
     */
    private Boolean isXuanzhong = true;


    public int getProdetailNum() {
        return prodetailNum;
    }

    public void setProdetailNum(int prodetailNum) {
        this.prodetailNum = prodetailNum;
    }

    public String getProImg() {
        return proImg;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    public int getShoppingCarId() {
        return shoppingCarId;
    }

    public void setShoppingCarId(int shoppingCarId) {
        this.shoppingCarId = shoppingCarId;
    }

    public Boolean getIsXuanzhong() {
        return isXuanzhong;
    }

    public void setIsXuanzhong(Boolean isXuanzhong) {
        this.isXuanzhong = isXuanzhong;
    }


    public int getProdetailId() {
        return prodetailId;
    }

    public void setProdetailId(int prodetailId) {
        this.prodetailId = prodetailId;
    }

    public String getProCanshu1() {
        return proCanshu1;
    }

    public void setProCanshu1(String proCanshu1) {
        this.proCanshu1 = proCanshu1;
    }

    public String getProCanshu2() {
        return proCanshu2;
    }

    public void setProCanshu2(String proCanshu2) {
        this.proCanshu2 = proCanshu2;
    }

    public String getProCanshu3() {
        return proCanshu3;
    }

    public void setProCanshu3(String proCanshu3) {
        this.proCanshu3 = proCanshu3;
    }

    public String getProCanshu4() {
        return proCanshu4;
    }

    public void setProCanshu4(String proCanshu4) {
        this.proCanshu4 = proCanshu4;
    }

    public String getProCanshu5() {
        return proCanshu5;
    }

    public void setProCanshu5(String proCanshu5) {
        this.proCanshu5 = proCanshu5;
    }

    public String getProCanshu6() {
        return proCanshu6;
    }

    public void setProCanshu6(String proCanshu6) {
        this.proCanshu6 = proCanshu6;
    }

    public String getProDeliveryName() {
        return proDeliveryName;
    }

    public void setProDeliveryName(String proDeliveryName) {
        this.proDeliveryName = proDeliveryName;
    }

    public int getProDelivery() {
        return proDelivery;
    }

    public void setProDelivery(int proDelivery) {
        this.proDelivery = proDelivery;
    }

    public int getProNum() {
        return proNum;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public ArrayList<PriFuwu> getPriFuwu() {
        return priFuwu;
    }

    /**
     * Keeps the caller's list reference, so outside edits to that list change this object too.
     */
    public void setPriFuwu(ArrayList<PriFuwu> priFuwu) {
        this.priFuwu = priFuwu;
    }


    /**
     * Static nested class, so it is created without a Cars instance and serializes on its own; its
     * money field is an int, while Cars.price is a double.
     */
    public static class PriFuwu implements Serializable{ private String fuwuName;

        public String getFuwuName() {
            return fuwuName;
        }

        public void setFuwuName(String fuwuName) {
            this.fuwuName = fuwuName;
        }

        public int getFuwuMoney() {
            return FuwuMoney;
        }

        /**
         * The parameter is lower case and the field FuwuMoney upper case, so the plain assignment
         * needs no this.
         */
        public void setFuwuMoney(int fuwuMoney) {
            FuwuMoney = fuwuMoney;
        }

        public int getFuwuId() {
            return fuwuId;
        }

        public void setFuwuId(int fuwuId) {
            this.fuwuId = fuwuId;
        }

        private int FuwuMoney;
        private int fuwuId;




    }
}
