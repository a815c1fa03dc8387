/*
 * Groups three lists: orderdetail rows, memberInfo rows, and rows of the top-level Order type.
 * Only orderdetail starts null; memberInfo and order start as empty ArrayLists, so their getters
 * return non-null lists until a setter replaces them. All types are plain getter and setter beans
 * with no logic, so calls may come in any order.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

/*
 *个人中心界面的实体类
 */
public class GeRenZX {
    /**
     * orderdetail : [{"orderid":3,"ordernum":"20170928141821435","productnum":0,"fuwunum":1,"firstPro":"重返狼人杀","orderPrice":258}]
     * order : []
     */

    private ArrayList<Orderdetail> orderdetail;
    /**
     * Because this list starts empty rather than null, a loop over getMemberInfo() runs zero times
     * when nothing was set.
     */
    private ArrayList<MemberInfo> memberInfo = new ArrayList<MemberInfo>();
    private ArrayList<Order> order = new ArrayList<Order>();

    /**
     * Unlike the other two lists, this one has no initializer, so it returns null until
     * setOrderdetail is called.
     */
    public ArrayList<Orderdetail> getOrderdetail() {
        return orderdetail;
    }

    public void setOrderdetail(ArrayList<Orderdetail> orderdetail) {
        this.orderdetail = orderdetail;
    }

    /**
     * The fully qualified name resolves to the same top-level Order class as the field, since
     * GeRenZX nests no type named Order.
     */
    public ArrayList<com.zenrilin.mall.pojosql.Order> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<com.zenrilin.mall.pojosql.Order> order) {
        this.order = order;
    }

    public ArrayList<MemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(ArrayList<MemberInfo> memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * Static nested, so rows can be built without a GeRenZX; its ints read 0 and its Strings read
     * null when never set.
     */
    public static class Orderdetail {
        /**
         * orderid : 3
         * ordernum : 20170928141821435
         * productnum : 0
         * fuwunum : 1
         * firstPro : 重返狼人杀
         * orderPrice : 258.0
         */

        private int orderid;
        /**
         * ordernum is a String; its 17-digit sample is beyond the int range.
         */
        private String ordernum;
        private int productnum;
        private int fuwunum;
        private String firstPro;
        /**
         * orderPrice is a double, so the sample 258 reads back as 258.0.
         */
        private double orderPrice;
        private String photo;
        private String bussinessName;
        private int payStatus;
        private int status;

        public int getPayStatus() {
            return payStatus;
        }

        /**
         * The parameter name differs from the field, but the value goes straight into payStatus.
         */
        public void setPayStatus(int posStatus) {
            this.payStatus = posStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public int getProductnum() {
            return productnum;
        }

        public void setProductnum(int productnum) {
            this.productnum = productnum;
        }

        public int getFuwunum() {
            return fuwunum;
        }

        public void setFuwunum(int fuwunum) {
            this.fuwunum = fuwunum;
        }

        public String getFirstPro() {
            return firstPro;
        }

        public void setFirstPro(String firstPro) {
            this.firstPro = firstPro;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBussinessName() {
            return bussinessName;
        }

        public void setBussinessName(String bussinessName) {
            this.bussinessName = bussinessName;
        }
    }

    /**
     * Static nested. sex is an int, so unlike member_name, which the sample shows as null, it
     * reads 0 when unset.
     */
    public static class MemberInfo {
        /**
         * member_name : null
         * sex : 1
         */

        private String member_loginName;
        private String member_name;
        private int sex;
        private String member_email;
        private String member_qq;
        private String memberPicture;

        public String getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(String memberPicture) {
            this.memberPicture = memberPicture;
        }

        /**
         * Accessor names keep the field's underscore, so a JavaBeans property reader sees
         * properties named member_loginName, member_name, member_email and member_qq.
         */
        public String getMember_loginName() {
            return member_loginName;
        }

        public void setMember_loginName(String member_loginName) {
            this.member_loginName = member_loginName;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getMember_email() {
            return member_email;
        }

        public void setMember_email(String member_email) {
            this.member_email = member_email;
        }

        public String getMember_qq() {
            return member_qq;
        }

        public void setMember_qq(String member_qq) {
            this.member_qq = member_qq;
        }
    }
}
