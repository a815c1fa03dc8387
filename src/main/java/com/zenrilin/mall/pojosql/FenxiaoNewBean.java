/*
 * Response envelope made of a code string, a remark string and a data list of DataBean summaries.
 * Each DataBean carries three member counts named one, two and thr, three matching amounts, order
 * and withdraw totals, and an expend list of DataBeans entries. Unlike those in Fenxiao, these
 * nested classes are static, so they can be created without an enclosing instance.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.List;

public class FenxiaoNewBean{

    /**
     * code is held as a String, so compare it with equals, because == on strings tests identity,
     * not content.
     */
    private String code;
    private String remark;
    /**
     * data is null until setData runs, and getData returns that same list, not a copy.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable. Its expend field is declared as the List interface, so whether the
     * entries serialize depends on the list class actually stored there.
     */
    public static class DataBean implements Serializable{

        private int oneMemberSize;
        private int twoMemberSize;
        /**
         * The count is spelled thr while the matching amount is spelled three. A mapper matching
         * by name needs both spellings exactly as written.
         */
        private int thrMemberSize;
        private double oneMoney;
        private double twoMoney;
        private double threeMoney;
        /**
         * Amounts are doubles, so they carry binary rounding. The entry amounts in expend are ints
         * instead.
         */
        private double orderMoney;
        private double withdrawMoney;
        private List<DataBeans> expend;

        public int getOneMemberSize() {
            return oneMemberSize;
        }

        public void setOneMemberSize(int oneMemberSize) {
            this.oneMemberSize = oneMemberSize;
        }

        public int getTwoMemberSize() {
            return twoMemberSize;
        }

        public void setTwoMemberSize(int twoMemberSize) {
            this.twoMemberSize = twoMemberSize;
        }

        public int getThrMemberSize() {
            return thrMemberSize;
        }

        public void setThrMemberSize(int thrMemberSize) {
            this.thrMemberSize = thrMemberSize;
        }

        public double getOneMoney() {
            return oneMoney;
        }

        public void setOneMoney(double oneMoney) {
            this.oneMoney = oneMoney;
        }

        public double getTwoMoney() {
            return twoMoney;
        }

        public void setTwoMoney(double twoMoney) {
            this.twoMoney = twoMoney;
        }

        public double getThreeMoney() {
            return threeMoney;
        }

        public void setThreeMoney(double threeMoney) {
            this.threeMoney = threeMoney;
        }

        public double getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(double orderMoney) {
            this.orderMoney = orderMoney;
        }

        public double getWithdrawMoney() {
            return withdrawMoney;
        }

        public void setWithdrawMoney(double withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
        }

        public List<DataBeans> getExpend() {
            return expend;
        }

        public void setExpend(List<DataBeans> expend) {
            this.expend = expend;
        }

        public static class DataBeans implements Serializable{

            /**
             * createTime is a String here, unlike the long time wrappers in Fenxiao, so it is kept
             * exactly as received with no numeric conversion.
             */
            private String createTime;
            private int expendId;
            private int expendIncomeId;
            private int expendForId;
            /**
             * expendForName is public and has no getter or setter. Tools that find properties
             * through accessors skip it, while tools that read fields directly see it.
             */
            public String expendForName;
            /**
             * expendType and expendStatus are plain ints. The values they may take are not checked
             * in this class.
             */
            private int expendType;
            private int expendStatus;
            /**
             * expendMoney is an int, so it holds whole numbers only, from -2147483648 to
             * 2147483647. The DataBean totals are doubles.
             */
            private int expendMoney;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getExpendId() {
                return expendId;
            }

            public void setExpendId(int expendId) {
                this.expendId = expendId;
            }

            public int getExpendIncomeId() {
                return expendIncomeId;
            }

            public void setExpendIncomeId(int expendIncomeId) {
                this.expendIncomeId = expendIncomeId;
            }

            public int getExpendForId() {
                return expendForId;
            }

            public void setExpendForId(int expendForId) {
                this.expendForId = expendForId;
            }

            public int getExpendType() {
                return expendType;
            }

            public void setExpendType(int expendType) {
                this.expendType = expendType;
            }

            public int getExpendStatus() {
                return expendStatus;
            }

            public void setExpendStatus(int expendStatus) {
                this.expendStatus = expendStatus;
            }

            public int getExpendMoney() {
                return expendMoney;
            }

            public void setExpendMoney(int expendMoney) {
                this.expendMoney = expendMoney;
            }
        }
    }
}
