package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * 商品详情, an element of Dianpu.data (EmpServlet.servlet?api=goodDetail). pbid is the product's
 * id in the shop (sent back as productBussinessId), num the stock, canshu the option values of
 * the default combination, productDetail and productArgs the HTML of the description and of the
 * parameters. The reply of showProductByCsSelectIds is read as a ShoppingDetails too: its details
 * hold the price and stock of the chosen combination. liandongjiage is set on the client to
 * that price (0: none chosen).
 */
public class ShoppingDetails {
    private String productName;
    private String productDecription;
    private String productDetail;
    private String productArgs;
    private String img1;
    private String img2;
    private String img3;
    private String typeImg;
    private double memberPrice;
    private double marketPrice;
    private double liandongjiage;
    private int num;
    private int pbid;
    private ArrayList<Canshu> canshu;
    private ArrayList<LianD> details;

    public String getProductName() {
        return productName;
    }

    public String getProductDecription() {
        return productDecription;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getProductArgs() {
        return productArgs;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getLiandongjiage() {
        return liandongjiage;
    }

    public void setLiandongjiage(double liandongjiage) {
        this.liandongjiage = liandongjiage;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPbid() {
        return pbid;
    }

    public ArrayList<Canshu> getCanshu() {
        return canshu;
    }

    public ArrayList<LianD> getDetails() {
        return details;
    }

    //联动价格库存
    public static class LianD {
        private int detailId;
        private int num;
        private double proPrice;

        public int getDetailId() {
            return detailId;
        }

        public int getNum() {
            return num;
        }

        public double getProPrice() {
            return proPrice;
        }
    }

    //服务
    public static class Fuwu {
        private String fuwuName;
        private int isClick;

        public String getFuwuName() {
            return fuwuName;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }
    }
}
