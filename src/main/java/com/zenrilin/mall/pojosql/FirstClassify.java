package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/**
 * 商品分类. An element of Dianpu.firstClassify (CrhServlet.servlet?api=getFirstClassify); the reply
 * of getUnderClassify is itself read as a FirstClassify whose firstClassify list holds the child
 * categories. status 0: the category has children, 1: it has none (tapping it opens its product
 * list). isClick is set on the client: -1 marks the selected entry of the category list.
 */
public class FirstClassify {
    private int classifyId;
    private String classifyName;
    private String imgUrl;
    private int status;
    private int isClick;
    private ArrayList<FirstClassify> firstClassify;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public ArrayList<FirstClassify> getFirstClassify() {
        return firstClassify;
    }
}
