/*
 * Plain public-field holder for one order: header values such as orderNum, shippingMethod, money
 * and times, then lists of address entries, line items and receipt ids. The nested types are
 * non-static inner classes, so building one directly needs an enclosing DdingDXq instance.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

//订单待支付详情
public class DdingDXq {
    public String orderNum;
    public int shippingMethod;
    public String remark;
    public String createTime;
    public double yunfei;
    public double payMoney;
    /**
     * Each element carries the member's address, name and phone plus a nested PickAddress.
     */
    public ArrayList<Data>	address;
    public ArrayList<Data2>	details;
    public ArrayList<Data3> receipt;
    public String bussinessName;
    public int action;

    public class Data {
        public String  memberaddress;
        public String  memberName;
        public String  memberphone;
        public PickAddress pickAddress;

    }

    public class PickAddress {
        public String  address;
        public String  manager;
        public String  name;
        public String  phone;

    }


    public class Data2{
        public int  productId;
        public int  productNumber;
        public double  productPrice;
        public String productName;
        public String type_img;
        public String  keyWord;
        public String  canshu1;
        public String  canshu2;
        public String  canshu3;
        public String  canshu4;
        public String  canshu5;
        public String  canshu6;
        public String  decription;
        /**
         * singlePrice sits beside productPrice, and nothing here computes one from the other.
         */
        public double singlePrice;
        public double discountMoney;//   单个商品所用优惠券抵扣的金额





    }
   public class Data3{
        public int receiptId;


    }
}
