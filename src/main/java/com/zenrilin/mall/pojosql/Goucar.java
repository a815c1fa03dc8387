/*
 * Public-field model of a response made of a code and remark plus a list of shops, each holding a
 * list of cart rows; car walks that tree to find one row by shoppingCarId. Every type here
 * implements Serializable, so the tree can go through Java serialization when its List
 * implementations are serializable too.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.List;

/*
 *购物车的实体类
 */
public class Goucar implements Serializable {
    public String code;
    public String remark;
    public List<Goucars> data;

    /** The row with this cart id in any shop, or null when the cart no longer holds it. */
    public Cars car(int shoppingCarId) {
        // Scans shops in list order and rows within each shop in order, returning the first match,
        // so with duplicate ids the earlier shop wins. A null data list, or a shop whose cars is
        // null, throws NullPointerException.
        for (Goucars shop : data) {
            for (Cars c : shop.cars) {
                if (c.shoppingCarId == shoppingCarId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static class Goucars implements Serializable {
        public int bussinessId;
        public String bussinessName;
        public List<Cars> cars;
        public boolean isClickBusiness = false;
    }

    public static class Cars implements Serializable {
        public int shoppingCarId;
        public int prodetailId;
        public int proDelivery;//物流方式
        public String proDeliveryName;
        public String proName;
        public int proId;
        public double price;
        public double singlePrice;
        public double singleMarketPrice;
        public int proNum;
        public String proImg;
        //商品详情中存在详细商品还是标品的判断
        public int prodetailNum;
        //参数
        public String proCanshu1;
        public String proCanshu2;
        public String proCanshu3;
        public String proCanshu4;
        public String proCanshu5;
        public String proCanshu6;
        public boolean isClick = false;
        //店铺Id
        public int bussinessId;
        //服务id
        public List<FuwuData> priFuwu;
    }

    /**
     * Has no fields but is still Serializable, so priFuwu lists do not stop a Cars row from being
     * serialized.
     */
    public static class FuwuData implements Serializable {
    }

}
