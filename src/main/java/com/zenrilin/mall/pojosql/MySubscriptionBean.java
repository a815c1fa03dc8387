package com.zenrilin.mall.pojosql;

/*
 *我的拼购的实体类
 */
public class MySubscriptionBean {
}
