/*
 * Holds code, remark and a LoucA list; each LoucA nests its own actPros list of LoucA rows.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class LouCeng {

    String code;
    String remark;
    ArrayList<LoucA> data;

    public class LoucA {
        int activityRepId;
        String directoryTitle;
        String imgUrl;
        String toUrl;
        ArrayList<LoucA> actPros;
    }
}
