/*
 * Exposes a Data of six public String fields directly, without accessors; detail starts null.
 */
package com.zenrilin.mall.pojosql;

public class WeiXZhiF {
    public Data detail;

    public class Data {

        public String sign;
        public String timestamp;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String appid;
    }
}
