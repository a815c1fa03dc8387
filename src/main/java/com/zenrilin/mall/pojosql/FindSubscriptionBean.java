/*
 * Describes the data of the subscribed-authors article reply. Gson fills DataBean from that
 * reply's data, and each article carries its title, author, time, column, counts, collected flag
 * and images. The screens only read it, through the getters.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 订阅作者的文章 (api/Discover_getArticleBySubscript.htm); only DataBean is parsed, from the
 * reply's data. Here collected is the text "true" or "false".
 */
public class FindSubscriptionBean {

    /**
     * There is no code field here, so the reply's success is checked outside this class before
     * data is read.
     */
    public static class DataBean {
        /**
         * Gson leaves the list null when data has no article key, so callers see null and not an
         * empty list.
         */
        private List<ArticleBean> article;

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static class ArticleBean {
            /**
             * Gson fills each field from the JSON key of the same name, so renaming a field leaves
             * it unset.
             */
            private int id;
            private String article_title;
            private String empleyee_name;
            private String publish_time;//yyyy-MM-dd HH:mm:ss
            private String column_name;
            /**
             * Absent counts stay 0, the int default.
             */
            private int hits;
            private int collect;//收藏数
            private String collected;//"true" 已收藏
            private String main_img;
            private String reserve_str2;//作者头像

            public int getId() {
                return id;
            }

            public String getArticle_title() {
                return article_title;
            }

            public String getEmpleyee_name() {
                return empleyee_name;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getColumn_name() {
                return column_name;
            }

            public int getHits() {
                return hits;
            }

            public int getCollect() {
                return collect;
            }

            public String getCollected() {
                return collected;
            }

            public String getMain_img() {
                return main_img;
            }

            public String getReserve_str2() {
                return reserve_str2;
            }
        }
    }
}
