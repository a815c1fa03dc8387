/*
 * Carries three String fields and a list of RecyA entries; each entry holds a name, a canshuName
 * and three int fields. Both classes are plain holders whose getter and setter pairs store values
 * as given, and the list and strings start null.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * The fields have package access, so code in com.zenrilin.mall.pojosql can write them directly
 * without the setters.
 */
public class Shaixuan {
    String code;
    String remark;
    String classifyId;
    /**
     * Null until setData or a direct package write assigns it, so code iterating getData must
     * handle null.
     */
    ArrayList<RecyA> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public ArrayList<RecyA> getData() {
        return data;
    }

    public void setData(ArrayList<RecyA> data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class: a RecyA can only be created from a Shaixuan instance, as in
     * shaixuan.new RecyA(), and it keeps a hidden reference to that instance.
     */
    public class RecyA {//参数

        /**
         * Package access like the outer fields. The three ints start at 0, so a fresh entry has
         * click and selectId of 0.
         */
        String name;
        int canshuId;
        String canshuName;
        int selectId;
        int click;

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public int getSelectId() {
            return selectId;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
