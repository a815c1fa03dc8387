/*
 * Describes one parameter and its choices: an id, a name, an intClick value, the list of ZdCanshu
 * options and a list of Integer positions. Both lists start empty, so the getters return a usable
 * list until a setter stores something else.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class Canshu {

    private int canshuId;//参数id
    private String canshuName;
    private int intClick;
    private ArrayList<ZdCanshu> zdCanshu= new ArrayList<>();//参数的选择
private ArrayList<Integer> canshuMoren= new ArrayList<>();//参数默认选择位置

    public ArrayList<Integer> getCanshuMoren() {
        return canshuMoren;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show here;
     * passing null makes the getter return null.
     */
    public void setCanshuMoren(ArrayList<Integer> canshuMoren) {
        this.canshuMoren = canshuMoren;
    }

    public int getIntClick() {
        return intClick;
    }

    public void setIntClick(int intClick) {
        this.intClick = intClick;
    }

    public int getCanshuId() {
        return canshuId;
    }

    public void setCanshuId(int canshuId) {
        this.canshuId = canshuId;
    }

    public String getCanshuName() {
        return canshuName;
    }

    public void setCanshuName(String canshuName) {
        this.canshuName = canshuName;
    }






    public ArrayList<ZdCanshu> getZdCanshu() {
        return zdCanshu;
    }

    public void setZdCanshu(ArrayList<ZdCanshu> zdCanshu) {
        this.zdCanshu = zdCanshu;
    }

    /**
     * Inner class, so each option needs an enclosing Canshu instance; isOne starts false, is read
     * by isOne() and is written by setIsOne.
     */
    public class ZdCanshu{

        private int canshuSelectId;
        private String canshuSelectName;
        boolean isOne = false;


        public int getCanshuSelectId() {
            return canshuSelectId;
        }

        public void setCanshuSelectId(int canshuSelectId) {
            this.canshuSelectId = canshuSelectId;
        }

        public String getCanshuSelectName() {
            return canshuSelectName;
        }

        public void setCanshuSelectName(String canshuSelectName) {
            this.canshuSelectName = canshuSelectName;
        }


        public boolean isOne() {
            return isOne;
        }

        public void setIsOne(boolean isOne) {
            this.isOne = isOne;
        }



    }
}
