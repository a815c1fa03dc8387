package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * One reply bean for several product and category requests; each request fills only its own
 * list: data (goodDetail), canshu (RelevanceGoodsParameter), peiSong (GoodsConfiguration),
 * firstClassify (getFirstClassify), productInfo (lastClassifyProduct, seek).
 */
public class Dianpu {
    private String code;
    private ArrayList<ShoppingDetails> data;
    private ArrayList<Canshu> canshu;
    private ArrayList<PeiSong> peiSong;
    private ArrayList<FirstClassify> firstClassify;
    private ArrayList<ProductInfo> productInfo;

    public String getCode() {
        return code;
    }

    public ArrayList<ShoppingDetails> getData() {
        return data;
    }

    public ArrayList<Canshu> getCanshu() {
        return canshu;
    }

    public ArrayList<PeiSong> getPeiSong() {
        return peiSong;
    }

    public ArrayList<FirstClassify> getFirstClassify() {
        return firstClassify;
    }

    public ArrayList<ProductInfo> getProductInfo() {
        return productInfo;
    }
}
