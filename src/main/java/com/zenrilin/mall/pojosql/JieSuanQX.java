package com.zenrilin.mall.pojosql;

/**
 * 结算详情. Only the element type JSXQ is named (JieSuanActivity's orderData list); no request
 * fills it.
 */
public class JieSuanQX {

    public static class JSXQ {
    }
}
