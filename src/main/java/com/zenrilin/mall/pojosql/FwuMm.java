/*
 * Carries an orderdetailId together with a password String; both are stored and returned
 * unchanged, and an unset id reads 0.
 */
package com.zenrilin.mall.pojosql;

/*
 *服务界面的密码的实体类
 */
public class FwuMm {
    /**
     * orderdetailId : 2
     * password : <password>
     */

    private int orderdetailId;
    private String password;

    public int getOrderdetailId() {
        return orderdetailId;
    }

    public void setOrderdetailId(int orderdetailId) {
        this.orderdetailId = orderdetailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
