/*
 * Public-field model nested three deep: data holds GoucarDDs entries, each with a bussinesss list
 * of Buss, and each Buss holds its own Cars rows. This Cars is a separate class from Goucar.Cars
 * despite the shared simple name, so code using both must qualify them.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.List;

/*
 *购物车点击生成订单的实体类
 */
public class GoucarDingdan implements Serializable {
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
    }
}
