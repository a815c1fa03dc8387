/*
 * Keeps process-wide state in static fields only, so every caller reads and writes the same values
 * and no instance is ever needed. lsOrderId starts at -1 and lsOrderNum at the string "-1". The
 * other strings start null and currentItem starts at 0.
 */
package com.zenrilin.mall.pojosql;

public class User {
    private static String lszh;
    private static String lsmm;
    private static String lsxgmm;
    /**
     * Stays -1 until setLsOrderId stores another value. The int and String forms are set
     * separately, so nothing keeps lsOrderNum in step with lsOrderId.
     */
    private static int lsOrderId = -1;
    private static String lsOrderNum="-1";
    private static int currentItem;

    public static int getLsOrderId() {
        return lsOrderId;
    }

    public static void setLsOrderId(int lsOrderId) {
        User.lsOrderId = lsOrderId;
    }

    public static String getLsOrderNum() {
        return lsOrderNum;
    }

    public static void setLsOrderNum(String lsOrderNum) {
        User.lsOrderNum = lsOrderNum;
    }

    public static String getLsxgmm() {
        return lsxgmm;
    }

    public static void setLsxgmm(String lsxgmm) {
        User.lsxgmm = lsxgmm;
    }

    public static String getLszh() {
        return lszh;
    }

    public static void setLszh(String lszh) {
        User.lszh = lszh;
    }

    public static String getLsmm() {
        return lsmm;
    }

    public static void setLsmm(String lsmm) {
        User.lsmm = lsmm;
    }

    public static int getCurrentItem() {
        return currentItem;
    }

    public static void setCurrentItem(int currentItem) {
        User.currentItem = currentItem;
    }
}
