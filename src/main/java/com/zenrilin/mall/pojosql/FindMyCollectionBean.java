package com.zenrilin.mall.pojosql;

/**
 * 我的收藏 (api/Discover_articleByUserCollect.htm); only DataBean is parsed, from the reply's data.
 * It is the same article list as FindSubscriptionBean's, kept a type of its own because
 * FindArticleListViewAdapter has one constructor for each.
 */
public class FindMyCollectionBean {

    public static class DataBean extends FindSubscriptionBean.DataBean {
    }
}
