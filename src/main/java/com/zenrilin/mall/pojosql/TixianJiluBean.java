package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 提现记录 (BrandNewServlet.servlet?api=findRoyaltyRecord): data holds the records, each with
 * createTime in epoch milliseconds, num the record number, money the amount and state its status
 * text.
 */
public class TixianJiluBean {
    private List<DataJiluBean> data;

    public List<DataJiluBean> getData() {
        return data;
    }

    public static class DataJiluBean {
        private long createTime;
        private String num;
        private double money;
        private String state;

        public long getCreateTime() {
            return createTime;
        }

        public String getNum() {
            return num;
        }

        public double getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }
    }
}
