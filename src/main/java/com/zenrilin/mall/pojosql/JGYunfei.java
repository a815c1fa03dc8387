/*
 * Describes one configuration with a few int and String identifiers and a table of
 * TableFreightRole rows, each carrying a min, a max and a price as doubles. The class only stores
 * values. No method here picks a row for an amount; a caller must compare the amount with each
 * row's min and max itself.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/*
 *健工联盟运费配置
 */
public class JGYunfei {
    /**
     * getFreightId : 1
     * getFreightRole : 1
     * getFreightWxOldId :
     * getFreightBussinessId : 1
     * tableFreightRole : [{"getId":1,"getFreightId":1,"getFreightMin":0.01,"getFreightMax":99.99,"getFreightPrice":15},{"getId":2,"getFreightId":1,"getFreightMin":100,"getFreightMax":199.99,"getFreightPrice":10}]
     */

    private int getFreightId;
    private int getFreightRole;
    private String getFreightWxOldId;
    private int getFreightBussinessId;
    /**
     * Null until setTableFreightRole is called; the getter returns this list itself.
     */
    private ArrayList<TableFreightRole> tableFreightRole;

    public int getGetFreightId() {
        return getFreightId;
    }

    public void setGetFreightId(int getFreightId) {
        this.getFreightId = getFreightId;
    }

    public int getGetFreightRole() {
        return getFreightRole;
    }

    public void setGetFreightRole(int getFreightRole) {
        this.getFreightRole = getFreightRole;
    }

    public String getGetFreightWxOldId() {
        return getFreightWxOldId;
    }

    public void setGetFreightWxOldId(String getFreightWxOldId) {
        this.getFreightWxOldId = getFreightWxOldId;
    }

    public int getGetFreightBussinessId() {
        return getFreightBussinessId;
    }

    public void setGetFreightBussinessId(int getFreightBussinessId) {
        this.getFreightBussinessId = getFreightBussinessId;
    }

    public ArrayList<TableFreightRole> getTableFreightRole() {
        return tableFreightRole;
    }

    public void setTableFreightRole(ArrayList<TableFreightRole> tableFreightRole) {
        this.tableFreightRole = tableFreightRole;
    }

    /**
     * Public inner class, not static, so each row holds a reference to its JGYunfei and is created
     * as cfg.new TableFreightRole(); there is no way to build one without an enclosing instance.
     */
    public class TableFreightRole {
        /**
         * getId : 1
         * getFreightId : 1
         * getFreightMin : 0.01
         * getFreightMax : 99.99
         * getFreightPrice : 15.0
         */

        private int getId;
        /**
         * The row-level getFreightId shares its name with the outer field; in the sample both are
         * 1, but nothing here checks that they agree.
         */
        private int getFreightId;
        /**
         * The bounds are doubles, so 99.99 is stored as the nearest binary value; a test at a
         * boundary should allow for that rather than rely on exact equality.
         */
        private double getFreightMin;
        private double getFreightMax;
        private double getFreightPrice;

        public int getGetId() {
            return getId;
        }

        public void setGetId(int getId) {
            this.getId = getId;
        }

        public int getGetFreightId() {
            return getFreightId;
        }

        public void setGetFreightId(int getFreightId) {
            this.getFreightId = getFreightId;
        }

        public double getGetFreightMin() {
            return getFreightMin;
        }

        public void setGetFreightMin(double getFreightMin) {
            this.getFreightMin = getFreightMin;
        }

        public double getGetFreightMax() {
            return getFreightMax;
        }

        public void setGetFreightMax(double getFreightMax) {
            this.getFreightMax = getFreightMax;
        }

        public double getGetFreightPrice() {
            return getFreightPrice;
        }

        public void setGetFreightPrice(double getFreightPrice) {
            this.getFreightPrice = getFreightPrice;
        }
    }
}
