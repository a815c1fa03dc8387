/*
 * Flat bean for one order line: order and detail ids, a product name and id, a count, wuliustatus,
 * isCuiHuo and peisong, six canshu slots, prices, an image and a seller. Nothing is computed;
 * setters store values as given. proSinglePrice, proAllMoney and isCuiHuo are held as Strings, so
 * callers parse them, while the ids and counts are ints that read 0 when unset. GeRenZX keeps a
 * list of this type.
 */
package com.zenrilin.mall.pojosql;

/*
 *服务页面的集合的实体类
 */
public class Order {
    /**
     * orderId : 47
     * orderNumber : 20170607172316313
     * orderdetailId : 0
     * proName : 任天堂Switch游戏机 续航增强版
     * productId : 159
     * proNum : 1
     * wuliustatus : 1
     * isCuiHuo : 0
     * peisong : 3
     * orderBianHao : null
     */

    private int orderId;
    /**
     * orderdetailId is 0 in the sample, which the int type cannot tell apart from a value that was
     * never set.
     */
    private int orderdetailId;
    private String proName;
    private int productId;
    private int proNum;
    private int wuliustatus;
    /**
     * isCuiHuo is a String even though the sample value is 0, so code compares text, for example
     * "0".equals(getIsCuiHuo()), not an int.
     */
    private String isCuiHuo;
    private int peisong;
    /**
     * orderBianHao is null in the sample, so callers must allow for null; orderNumber is a
     * separate field with its own accessors.
     */
    private String orderBianHao;
    private String canshu1;
    private String canshu2;
    private String canshu3;
    private String canshu4;
    private String canshu5;
    private String canshu6;
    /**
     * Both prices are Strings, unlike the float proAllMoney in Fuwu.GrzxFw, so summing them needs
     * parsing; new BigDecimal("12.50") keeps the two decimals exactly.
     */
    private String proSinglePrice;
    private String proAllMoney;
    private String orgImg;
    private String sellerName;

    public int getOrderId() {
        return orderId;
    }

    /**
     * Declared between methods, which has no effect on behavior; as a String it keeps every digit
     * of its 17-digit sample.
     */
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderdetailId() {
        return orderdetailId;
    }

    public void setOrderdetailId(int orderdetailId) {
        this.orderdetailId = orderdetailId;
    }

    public int getWuliustatus() {
        return wuliustatus;
    }

    public void setWuliustatus(int wuliustatus) {
        this.wuliustatus = wuliustatus;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProNum() {
        return proNum;
    }

    public void setProNum(int proNum) {
        this.proNum = proNum;
    }

    public String getIsCuiHuo() {
        return isCuiHuo;
    }

    public void setIsCuiHuo(String isCuiHuo) {
        this.isCuiHuo = isCuiHuo;
    }

    public int getPeisong() {
        return peisong;
    }

    public void setPeisong(int peisong) {
        this.peisong = peisong;
    }

    public String getOrderBianHao() {
        return orderBianHao;
    }

    public void setOrderBianHao(String orderBianHao) {
        this.orderBianHao = orderBianHao;
    }

    public String getProSinglePrice() {
        return proSinglePrice;
    }

    public void setProSinglePrice(String proSinglePrice) {
        this.proSinglePrice = proSinglePrice;
    }

    public String getProAllMoney() {
        return proAllMoney;
    }

    public void setProAllMoney(String proAllMoney) {
        this.proAllMoney = proAllMoney;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getCanshu1() {
        return canshu1;
    }

    public void setCanshu1(String canshu1) {
        this.canshu1 = canshu1;
    }

    public String getCanshu2() {
        return canshu2;
    }

    public void setCanshu2(String canshu2) {
        this.canshu2 = canshu2;
    }

    public String getCanshu3() {
        return canshu3;
    }

    public void setCanshu3(String canshu3) {
        this.canshu3 = canshu3;
    }

    public String getCanshu4() {
        return canshu4;
    }

    public void setCanshu4(String canshu4) {
        this.canshu4 = canshu4;
    }

    public String getCanshu5() {
        return canshu5;
    }

    public void setCanshu5(String canshu5) {
        this.canshu5 = canshu5;
    }

    public String getCanshu6() {
        return canshu6;
    }

    public void setCanshu6(String canshu6) {
        this.canshu6 = canshu6;
    }
}
