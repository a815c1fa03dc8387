/*
 * Gson bean for the article list of one column. code marks success, and data.article holds one
 * ArticleBean per article. Each ArticleBean has the title, writer, column, counts of hits,
 * collects and comments, the main image and the writer's avatar, and whether the current user has
 * collected it.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 栏目文章 (api/Discover_article.htm): code 1 on success, data.article the articles of one column.
 * Here collected is a boolean.
 */
public class FindOtherBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * data only wraps the single article list.
     */
    public static class DataBean {
        private List<ArticleBean> article;

        public List<ArticleBean> getArticle() {
            return article;
        }

        /**
         * When a key is missing from the reply, Gson leaves the int counts at 0 and the strings at
         * null.
         */
        public static class ArticleBean {
            private int id;
            private String article_title;
            private String empleyee_name;
            private String publish_time;//yyyy-MM-dd HH:mm:ss
            private String column_name;
            private int hits;
            private int collect;//收藏数
            private int comment;//评论数
            private boolean collected;//当前用户是否已收藏
            /**
             * The article's cover image reference, as the server sends it.
             */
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

            public int getComment() {
                return comment;
            }

            public boolean isCollected() {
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
