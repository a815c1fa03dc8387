/*
 * Gson bean for one article's detail. code marks success, data.article is a list even though it
 * holds the single article, and data.subscriptNum counts the writer's subscribers.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 文章详情 (api/Discover_articleById.htm): code 1 on success; data.article holds the article (one
 * entry), data.subscriptNum the number of subscribers of its writer.
 */
public class FindArticleDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int subscriptNum;
        /**
         * This list holds one article, so check that it is not empty before reading entry 0.
         */
        private List<ArticleBean> article;

        public int getSubscriptNum() {
            return subscriptNum;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static class ArticleBean {
            private String article_title;
            private String empleyee_name;
            /**
             * Identifies the writer whose subscriber count is subscriptNum.
             */
            private int employee_id;
            private int hits;
            private String publish_time;
            private String view_url;
            private boolean subscript;//当前用户是否已订阅作者

            public String getArticle_title() {
                return article_title;
            }

            public String getEmpleyee_name() {
                return empleyee_name;
            }

            public int getEmployee_id() {
                return employee_id;
            }

            public int getHits() {
                return hits;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getView_url() {
                return view_url;
            }

            /**
             * Filled from a boolean key; when the key is absent, it stays false.
             */
            public boolean isSubscript() {
                return subscript;
            }
        }
    }
}
