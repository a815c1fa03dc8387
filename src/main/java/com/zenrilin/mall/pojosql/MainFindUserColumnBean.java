/*
 * Gson reads the whole user-column reply here. The caller checks code first and then reads
 * data.columns.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 用户订阅的栏目 (api/Discover_userColumn.htm): code 1 on success, data.columns the tabs after
 * "推荐" and "我的订阅".
 */
public class MainFindUserColumnBean {
    /**
     * Stays 0 if the reply has no code, which counts as a failure since success is 1.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ColumnsBean> columns;

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public static class ColumnsBean {
            /**
             * Field names are the reply's snake-case keys, so Gson fills them by name.
             */
            private int id;
            private String column_name;
            private String column_banner;//栏目顶部图片

            public int getId() {
                return id;
            }

            public String getColumn_name() {
                return column_name;
            }

            public String getColumn_banner() {
                return column_banner;
            }
        }
    }
}
