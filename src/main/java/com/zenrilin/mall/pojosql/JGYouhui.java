/*
 * Holds a list of Promototion entries, each a plain bean with an id, a name, an image, two double
 * amounts, a start and an end time, and a String id. The two times are not stored as longs
 * directly but as small wrapper objects with a single long time, matching the nested object with a
 * time key in the sample. No method computes anything; values are stored and returned as given.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/*
 *健工优惠券的实体类
 */
public class JGYouhui {
    /**
     * promototion : [{"id":1,"getName":"健工三月联盟测试券0.2","getImg":"http://localhost:8080/HyMall/Img/thirdPartImg/20170926140736846.JPEG","getRuleFull":50,"getRulePlus":1,"getBegainTime":{"time":1491235200000},"getEndTime":{"time":1491230976000},"getWechatOldId":""},{"id":2,"getName":"活动满减测试券0.1","getImg":"http://localhost:8080/HyMall/Img/thirdPartImg/20170926140736846.JPEG","getRuleFull":90,"getRulePlus":20,"getBegainTime":{"time":1491148800000},"getEndTime":{"time":1493740800000},"getWechatOldId":""}]
     */

    private ArrayList<Promototion> promototion;

    /**
     * Null until setPromototion is called; returns the stored list itself.
     */
    public ArrayList<Promototion> getPromototion() {
        return promototion;
    }

    public void setPromototion(ArrayList<Promototion> promototion) {
        this.promototion = promototion;
    }

    /**
     * Static nested, so entries can be created without a JGYouhui.
     */
    public static  class Promototion {
        /**
         * id : 1
         * getName : 健工三月联盟测试券0.2
         * getImg : http://localhost:8080/HyMall/Img/thirdPartImg/20170926140736846.JPEG
         * getRuleFull : 50.0
         * getRulePlus : 1.0
         * getBegainTime : {"time":1491235200000}
         * getEndTime : {"time":1491230976000}
         * getWechatOldId :
         */

        private int id;
        /**
         * The field names start with get, so the JavaBean accessors double it: getGetName reads
         * the field getName, and the bean property is named getName.
         */
        private String getName;
        private String getImg;
        /**
         * Both rule amounts are doubles, so the sample 50 and 1 read back as 50.0 and 1.0.
         */
        private double getRuleFull;
        private double getRulePlus;
        /**
         * Both time wrappers are null until set, so callers must check before calling getTime.
         */
        private GetBegainTime getBegainTime;
        private GetEndTime getEndTime;
        private String getWechatOldId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGetName() {
            return getName;
        }

        public void setGetName(String getName) {
            this.getName = getName;
        }

        public String getGetImg() {
            return getImg;
        }

        public void setGetImg(String getImg) {
            this.getImg = getImg;
        }

        public double getGetRuleFull() {
            return getRuleFull;
        }

        public void setGetRuleFull(double getRuleFull) {
            this.getRuleFull = getRuleFull;
        }

        public double getGetRulePlus() {
            return getRulePlus;
        }

        public void setGetRulePlus(double getRulePlus) {
            this.getRulePlus = getRulePlus;
        }

        public GetBegainTime getGetBegainTime() {
            return getBegainTime;
        }

        public void setGetBegainTime(GetBegainTime getBegainTime) {
            this.getBegainTime = getBegainTime;
        }

        public GetEndTime getGetEndTime() {
            return getEndTime;
        }

        public void setGetEndTime(GetEndTime getEndTime) {
            this.getEndTime = getEndTime;
        }

        public String getGetWechatOldId() {
            return getWechatOldId;
        }

        public void setGetWechatOldId(String getWechatOldId) {
            this.getWechatOldId = getWechatOldId;
        }

        /**
         * Inner, not static, so each instance holds a reference to an enclosing Promototion and is
         * created as promo.new GetEndTime(); being package-private, the type cannot be named
         * outside this package.
         */
        class GetEndTime {
            /**
             * time : 1491230976000
             */

            private long time;

            /**
             * The 13-digit sample needs a long, being past int's maximum of 2147483647.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Same shape as GetEndTime, but the two are distinct classes, so one cannot be passed
         * where the other is expected.
         */
        class GetBegainTime {
            /**
             * time : 1491235200000
             */

            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
