/*
 * Settlement reply for the cart. data holds entries whose bussinesss list splits the cart by shop,
 * and each shop's part is split into an express bean and a pickup bean of the same shape. Fields
 * from the server are private with getters, and the public fields are set on the client. payMoney
 * and yunfei also have setters, so their amounts can be changed after parsing.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 购物车结算 (NewServlet.servlet?api=shoppingcarBuy): the cart split by shop, each shop into its
 * express part and its pickup part. The youhui* fields are filled on the client when a coupon is
 * picked; youhui starts as "未使用" (no coupon). liuyan is filled when a message is typed.
 */
public class DingdanBean {
    /**
     * code is kept as a string, as the reply carries it.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One settlement entry; its liuyan message belongs to the entry, not to each shop.
     */
    public static class DataBean {
        private List<BussinesssBean> bussinesss;
        public String liuyan; // the buyer's message, typed on the client

        public List<BussinesssBean> getBussinesss() {
            return bussinesss;
        }

        /**
         * One shop's share of the cart, split by delivery method into its express part and its
         * pickup part.
         */
        public static class BussinesssBean {
            private int bussinessId;
            private String bussinessName;
            private ExpressBean express;
            private PickupBean pickup;

            public int getBussinessId() {
                return bussinessId;
            }

            public String getBussinessName() {
                return bussinessName;
            }

            public ExpressBean getExpress() {
                return express;
            }

            public PickupBean getPickup() {
                return pickup;
            }

            //快递
            public static class ExpressBean {
                /**
                 * payMoney and yunfei are the amounts the server computed.
                 */
                private double payMoney;
                private double yunfei;
                private int num;
                private List<CarBean> car;
                /**
                 * Gson uses the implicit no-arg constructor, so this initializer runs and a reply
                 * without this key leaves youhui at "未使用"; a reply that has the key overwrites it.
                 */
                public String youhui = "未使用";
                /**
                 * Stays 0 until the client sets a coupon amount.
                 */
                public double youhuiMoney;
                public String youhuiState;
                public String youhuiStr;

                public double getPayMoney() {
                    return payMoney;
                }

                /**
                 * Overwrites the server amount; nothing in this class recomputes it from car.
                 */
                public void setPayMoney(double payMoney) {
                    this.payMoney = payMoney;
                }

                public double getYunfei() {
                    return yunfei;
                }

                public void setYunfei(double yunfei) {
                    this.yunfei = yunfei;
                }

                public int getNum() {
                    return num;
                }

                public List<CarBean> getCar() {
                    return car;
                }

                /**
                 * One cart line with product name, unit price, image, quantity and up to six
                 * chosen option values in canshu1 to canshu6.
                 */
                public static class CarBean {
                    private String proName;
                    private double proPrice;
                    private String proImg;
                    private int pronum;
                    private String canshu1;
                    private String canshu2;
                    private String canshu3;
                    private String canshu4;
                    private String canshu5;
                    private String canshu6;

                    public String getProName() {
                        return proName;
                    }

                    public double getProPrice() {
                        return proPrice;
                    }

                    public String getProImg() {
                        return proImg;
                    }

                    public int getPronum() {
                        return pronum;
                    }

                    public String getCanshu1() {
                        return canshu1;
                    }

                    public String getCanshu2() {
                        return canshu2;
                    }

                    public String getCanshu3() {
                        return canshu3;
                    }

                    public String getCanshu4() {
                        return canshu4;
                    }

                    public String getCanshu5() {
                        return canshu5;
                    }

                    public String getCanshu6() {
                        return canshu6;
                    }
                }
            }

            //自提: the same fields as the express part (its yunfei stays unused)
            public static class PickupBean extends ExpressBean {
            }
        }
    }
}
