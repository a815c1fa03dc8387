/*
 * Groups two lists: evaluate holds the nested Pingjias.PingJia records, and showEvaluate holds
 * per-product int counts. Inside this file the nested PingJia shadows the top-level PingJia of the
 * same package, so ArrayList<PingJia> here means the nested type. All classes are plain holders
 * whose setters store the given reference as is.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class Pingjias {
    /**
     * Starts as an empty list, so getEvaluate returns a list ready for add() without any setter
     * call. setEvaluate replaces it, and passing null makes later gets return null.
     */
    private ArrayList<PingJia> evaluate = new ArrayList<>();
    /**
     * Unlike evaluate, this has no initializer and stays null until setShowEvaluate runs.
     */
    private ArrayList<ShowEvaluate> showEvaluate;

    public ArrayList<ShowEvaluate> getShowEvaluate() {
        return showEvaluate;
    }

    public void setShowEvaluate(ArrayList<ShowEvaluate> showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    public ArrayList<PingJia> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(ArrayList<PingJia> evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * All six int fields are zero on a new instance. Nothing here ties allNum to the sum of the
     * other counts, so whoever fills the object must keep any such relation.
     */
    public static class ShowEvaluate {
        private int productId;
        private int allNum;
        private int badNum;
        private int midNum;
        private int goodNum;
        private int imgNum;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getAllNum() {
            return allNum;
        }

        public void setAllNum(int allNum) {
            this.allNum = allNum;
        }

        public int getBadNum() {
            return badNum;
        }

        public void setBadNum(int badNum) {
            this.badNum = badNum;
        }

        public int getMidNum() {
            return midNum;
        }

        public void setMidNum(int midNum) {
            this.midNum = midNum;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }
    }

    public static class PingJia {
        private float level;
        private String deailt;
        private String canshu;
        private String memberPic;
        /**
         * TimeOB is static nested, so it can be built on its own with new Pingjias.TimeOB(),
         * unlike TimeA in PingJia, which needs an enclosing instance.
         */
        private TimeOB time;
        private String name;

        public String getCanshu() {
            return canshu;
        }

        public void setCanshu(String canshu) {
            this.canshu = canshu;
        }

        public String getMemberPic() {
            return memberPic;
        }

        public void setMemberPic(String memberPic) {
            this.memberPic = memberPic;
        }

        public TimeOB getTime() {
            return time;
        }

        public void setTime(TimeOB time) {
            this.time = time;
        }

        public float getLevel() {
            return level;
        }

        public void setLevel(float level) {
            this.level = level;
        }

        public String getDeailt() {
            return deailt;
        }

        public void setDeailt(String deailt) {
            this.deailt = deailt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class TimeOB {
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
