/*
 * Serializable base for response beans, carrying a string code and a remark.
 */
package com.zenrilin.mall.net;

import java.io.Serializable;

public class BaseNetRespBean implements Serializable{

    public String code;
    public String remark;

}
