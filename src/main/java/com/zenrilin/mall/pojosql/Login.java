package com.zenrilin.mall.pojosql;

/**
 * The {code, remark} reply of the login, registration, SMS-code and password requests (and of a
 * few others). A login reply also carries memberId, bussinessId ("-1" when the member has no
 * shop) and bussinessChange (1: the member may switch shops).
 */
public class Login {
    private String code;
    private String remark;
    private String memberId;
    private String bussinessId;
    public int bussinessChange;

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getBussinessId() {
        return bussinessId;
    }
}
