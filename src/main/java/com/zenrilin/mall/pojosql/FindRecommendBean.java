package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 推荐文章 (api/Discover_recommend.htm): code 1 on success, data.recommend the recommended
 * articles; an entry has the same fields as a column article (FindOtherBean).
 */
public class FindRecommendBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecommendBean> recommend;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class RecommendBean extends FindOtherBean.DataBean.ArticleBean {
        }
    }
}
