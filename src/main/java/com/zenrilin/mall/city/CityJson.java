/*
 * Holds a list of areas, each with an integer areaId and a name.
 */
package com.zenrilin.mall.city;

import java.util.ArrayList;

public class CityJson {
    public ArrayList<CtData> data;
    public class CtData {
        public int areaId;
        public String name;
    }
}
