/*
 * Gson fills DataBean from the reply's data with the shop's columns, each an id and a name.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 商家的全部栏目 (api/Discover_discover.htm); only DataBean is parsed, from the reply's data.
 */
public class MainFindShopColumnBean {

    public static class DataBean {
        private List<ColumnsBean> columns;

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        /**
         * Its keys are camel case, unlike those of MainFindUserColumnBean.
         */
        public static class ColumnsBean {
            private int columnId;
            private String columnName;

            public int getColumnId() {
                return columnId;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }
}
