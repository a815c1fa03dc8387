/*
 * Holds a list of GrzxFw rows, each a mutable bean of values for one order detail: ids, status
 * ints, an order number, names, images, counts, canshu slots, a total and a seller. Nothing is
 * computed; setters store what they are given and getters return it, so calls may come in any
 * order. Each row carries two parallel product groups: the plain proName, proImg, proNum and
 * canshu1 to canshu6, and a second set whose names end in 1.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/*
 *个人中心的服务中的实体类
 */
public class Fuwu {
    /**
     * order : [{"orderdetailId":222,"proName":"小米6 全网通版 6GB 64GB 陶瓷黑 移动联通电信4G手机 双卡双待","status":1,"tiQu":0,"orderBianHao":"20170705193620122"},{"orderdetailId":1282856,"proName":"小米6 全网通版 4GB 64GB 金色 移动联通电信4G手机 双卡双待","status":1,"wuliustatus":0,"tiQu":0,"orderBianHao":"20170705193620122"}]
     */
    private ArrayList<GrzxFw> order;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here; it is null
     * until setOrder is called.
     */
    public ArrayList<GrzxFw> getOrder() {
        return order;
    }

    /**
     * Keeps the given list by reference; passing null makes getOrder return null.
     */
    public void setOrder(ArrayList<GrzxFw> order) {
        this.order = order;
    }

    /**
     * Static nested, so rows can be built without a Fuwu. Each int field reads 0 and each String
     * reads null when never set, so a 0 cannot tell an absent value from a real zero.
     */
    public static class GrzxFw {
        /**
         * orderdetailId : 222
         * proName : 小米6 全网通版 6GB 64GB 陶瓷黑 移动联通电信4G手机 双卡双待
         * status : 1
         * tiQu : 0
         * orderBianHao : 20170705193620122
         * wuliustatus : 0
         */
        private int orderdetailId;
        private String proName;
        private int status;
        private int tiQu;
        /**
         * orderBianHao is a String because the sample's 17-digit value is far above int's maximum
         * of 2147483647, and text also keeps any leading zeros.
         */
        private String orderBianHao;
        /**
         * wuliustatus is missing from the first sample row but present in the second; a row that
         * never receives it reads 0, the same as an explicit 0.
         */
        private int wuliustatus;

        public int getWuliustatus() {
            return wuliustatus;
        }

        public void setWuliustatus(int wuliustatus) {
            this.wuliustatus = wuliustatus;
        }

        private int proNum;//不包含标品时的商品数量
        private String proImg;//不包含标品时的图片
        private String sellerName;//商家

        public int getProNum() {
            return proNum;
        }

        public void setProNum(int proNum) {
            this.proNum = proNum;
        }

        public String getProImg() {
            return proImg;
        }

        public void setProImg(String proImg) {
            this.proImg = proImg;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        /**
         * 参数
         */
        private String canshu1;
        private String canshu2;
        private String canshu3;
        private String canshu4;
        private String canshu5;
        private String canshu6;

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

        /**
         * proAllMoney is a float here, while Order keeps its proAllMoney as a String and other
         * classes use double prices. A float holds about seven significant digits, so 12345.67 is
         * already at its limit.
         */
        private float proAllMoney;

        public float getProAllMoney() {
            return proAllMoney;
        }

        public void setProAllMoney(float proAllMoney) {
            this.proAllMoney = proAllMoney;
        }

        /**
         * 上拉加载列表标品商品名称
         */
        private String proName1;
        /**
         * proImg1 and proNum1 join proName1 as the second group; no method copies values between
         * this group and proName, proImg and proNum.
         */
        private String proImg1;
        private int proNum1;

        public String getProName1() {
            return proName1;
        }

        public void setProName1(String proName1) {
            this.proName1 = proName1;
        }

        public String getProImg1() {
            return proImg1;
        }

        public void setProImg1(String proImg1) {
            this.proImg1 = proImg1;
        }

        public int getProNum1() {
            return proNum1;
        }

        public void setProNum1(int proNum1) {
            this.proNum1 = proNum1;
        }

        /**
         * canshu11 to canshu61 mirror canshu1 to canshu6 for the second group; each slot is stored
         * on its own.
         */
        private String canshu11;
        private String canshu21;
        private String canshu31;
        private String canshu41;
        private String canshu51;
        private String canshu61;

        public String getCanshu11() {
            return canshu11;
        }

        public void setCanshu11(String canshu11) {
            this.canshu11 = canshu11;
        }

        public String getCanshu21() {
            return canshu21;
        }

        public void setCanshu21(String canshu21) {
            this.canshu21 = canshu21;
        }

        public String getCanshu31() {
            return canshu31;
        }

        public void setCanshu31(String canshu31) {
            this.canshu31 = canshu31;
        }

        public String getCanshu41() {
            return canshu41;
        }

        public void setCanshu41(String canshu41) {
            this.canshu41 = canshu41;
        }

        public String getCanshu51() {
            return canshu51;
        }

        public void setCanshu51(String canshu51) {
            this.canshu51 = canshu51;
        }

        public String getCanshu61() {
            return canshu61;
        }

        public void setCanshu61(String canshu61) {
            this.canshu61 = canshu61;
        }

        public String getOrderBianHao() {
            return orderBianHao;
        }

        public void setOrderBianHao(String orderBianHao) {
            this.orderBianHao = orderBianHao;
        }

        public int getTiQu() {
            return tiQu;
        }

        public void setTiQu(int tiQu) {
            this.tiQu = tiQu;
        }

        public int getOrderdetailId() {
            return orderdetailId;
        }

        public void setOrderdetailId(int orderdetailId) {
            this.orderdetailId = orderdetailId;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
