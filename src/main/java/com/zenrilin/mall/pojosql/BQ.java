package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * 商品页标签 (EmpServlet.servlet?api=adWords). code "0" means the shop has no tags; data holds
 * one entry per tag word shown in the grid of the product header.
 */
public class BQ {
    private String code;
    private ArrayList<Data> data;

    public String getCode() {
        return code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    //标签
    public static class Data {
        private String name;

        public String getName() {
            return name;
        }
    }
}
