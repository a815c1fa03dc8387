/*
 * Wraps code, remark and a DataBean list; DataBean declares no fields.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/*
 *待退换货的实体类
 */
public class GrzxTuiHuanHuoBean {
    private String code;
    private String remark;

    private List<DataBean> data;

    public static class DataBean {
    }
}
