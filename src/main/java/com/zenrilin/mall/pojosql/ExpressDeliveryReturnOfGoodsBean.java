/*
 * Two public string fields, code and remark, read and written directly with no accessors.
 */
package com.zenrilin.mall.pojosql;

public class ExpressDeliveryReturnOfGoodsBean {
    public String code;
    public String remark;
}
