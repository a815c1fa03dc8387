/*
 * Same nesting as GoucarDingdan, from data to bussinesss to cars, with two extra fields: num on
 * Buss and peisong on Cars. The nested types belong to this class, so they cannot be assigned to
 * GoucarDingdan's types even though most fields match; values must be copied across field by
 * field.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.List;

/*
 *点击重新计算后返回生成订单的实体类
 */
public class GoucarDingdanSecond implements Serializable {
    public String code;
    public String remark;
    public List<GoucarDDs> data;
    public static class GoucarDDs implements Serializable {
        public List<Buss> bussinesss;
    }
    public static class Buss implements Serializable {
        public String bussinessName;
        public int bussinessId;
        public double payMoney;
        //        配送方式
        public int num;
        public double yunfei;
        public List<Cars> cars;
    }
    public static class Cars implements Serializable {
        public int pronum;
        public String proImg;
        public int prodetailId;
        public int productId;
        public int memberId;
        public String proName;
        public double proPrice;
        public double proMarketPrice;
        public String canshu1;
        public String canshu2;
        public String canshu3;
        public String canshu4;
        public String canshu5;
        public String canshu6;
        public String bussinessName;
        public int peisong;
    }
}
