/*
 * Order-detail reply bean that adds lazy, cached views over the raw fields inherited from
 * DdingDXq. getAddress turns each address Data into an Address with the member's name, phone and
 * address. getProduct parses createTime once and turns each details Data2 into a Product that also
 * carries the shop name, shipping method and parsed time. Each list is built on the first call and
 * the same instance is returned afterwards, so later changes to the inherited fields are not
 * reflected in it.
 */
package com.zenrilin.mall.pojosql;

import com.zenrilin.mall.net.DdingDXq;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单详情 (NewServlet.servlet?api=findDertailByOrderId). The reply has the same keys as
 * net.DdingDXq, so this class only adds getters over those fields. Each Product is one entry of
 * details together with the order's shop (bussinessName), delivery method (shippingMethod: 1 快递,
 * 2 自提, 3 送货上门) and order time (createTime, "yyyy-MM-dd HH:mm:ss").
 */
public class DingDanXQ extends DdingDXq {
    /**
     * These caches are transient, so Java serialization and Gson, which skips transient fields by
     * default, both leave them out.
     */
    private transient ArrayList<Address> addressList;
    private transient ArrayList<Product> productList;

    public ArrayList<Address> getAddress() {
        if (addressList == null) {
            addressList = new ArrayList<>();
            // The inherited address list must be non-null when this first runs.
            for (Data d : address) {
                addressList.add(new Address(d));
            }
        }
        return addressList;
    }

    public ArrayList<Product> getProduct() {
        if (productList == null) {
            // time stays null when createTime is missing or does not match the pattern; for
            // example, a value without the seconds part fails to parse and is only logged.
            Date time = null;
            if (createTime != null) {
                try {
                    // The parsed Date uses the device's default time zone.
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            productList = new ArrayList<>();
            // Every product gets the same shop, shipping method and time, because these are
            // order-level fields.
            for (Data2 d : details) {
                productList.add(new Product(d, bussinessName, shippingMethod, time));
            }
        }
        return productList;
    }

    /**
     * Read-only copy of the three member fields of one address entry.
     */
    public static class Address {
        private String memberName;
        private String memberphone;
        private String memberaddress;

        Address(Data d) {
            memberName = d.memberName;
            memberphone = d.memberphone;
            memberaddress = d.memberaddress;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberphone() {
            return memberphone;
        }

        public String getMemberaddress() {
            return memberaddress;
        }
    }

    /**
     * Serializable: the list is handed to QueRenDDShangPActivity as an Intent extra.
     */
    public static class Product implements Serializable {
        private String productName;
        private int productNumber;
        private double productPrice;
        private String type_img;
        private String canshu1;
        private String canshu2;
        private String canshu3;
        private String canshu4;
        private String canshu5;
        private String canshu6;
        private String bussinessName;
        /**
         * Holds the order's shippingMethod code.
         */
        private int peisongfangs;
        private Date time;

        /**
         * Copies the line fields from one details entry and takes the order-level values from the
         * caller, so a Product stands on its own once it is serialized into an Intent.
         */
        Product(Data2 d, String bussinessName, int peisongfangs, Date time) {
            productName = d.productName;
            productNumber = d.productNumber;
            productPrice = d.productPrice;
            type_img = d.type_img;
            canshu1 = d.canshu1;
            canshu2 = d.canshu2;
            canshu3 = d.canshu3;
            canshu4 = d.canshu4;
            canshu5 = d.canshu5;
            canshu6 = d.canshu6;
            this.bussinessName = bussinessName;
            this.peisongfangs = peisongfangs;
            this.time = time;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public String getType_img() {
            return type_img;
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

        public String getBussinessName() {
            return bussinessName;
        }

        public int getPeisongfangs() {
            return peisongfangs;
        }

        public Date getTime() {
            return time;
        }
    }
}
