package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址 (YzzServlet.servlet?api=address for the default address, api=allAddress for the list).
 * Address is Serializable because the list travels to DizhiBianjiActivity as an Intent extra.
 */
public class DiZhi {
    private ArrayList<Address> address;

    public ArrayList<Address> getAddress() {
        return address;
    }

    public static class Address implements Serializable {
        private int addressId;
        private String name;
        private String phone;
        private String addressCity;//省
        private String addressArea;//市
        private String addressStweet;//区
        private String addressDetail;
        private int moren;//1 默认地址
        public int areaId;

        public int getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddressCity() {
            return addressCity;
        }

        public String getAddressArea() {
            return addressArea;
        }

        public String getAddressStweet() {
            return addressStweet;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public int getMoren() {
            return moren;
        }
    }
}
