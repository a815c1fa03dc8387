/*
 * Flat public-field result holding a code and remark plus order fields; orderId is a String here.
 */
package com.zenrilin.mall.pojosql;

/*
 *购物车点击确认提交订单后返回回来的实体类
 */
public class GoucarDingdantj {
    public String code;
    public String remark;
    public String proName;
    public String orderId;
    public String orderNum;
    public double payMoney;
}
