package com.zenrilin.mall.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds an orders list; each order carries ids, status, money, business name, time and its own
 * details list of line items. Data is an inner class, so serializing one also writes the enclosing
 * OrderZiti, while Data2 is static and needs no outer instance.
 */
public class OrderZiti implements Serializable{

	public ArrayList<Data> orders;


	public class Data implements Serializable {

		public int orderId;
		public String orderNum;
		public int status;
		public String statusRemark;
		public double payMoney;
		public String bussinessName;
		public String createTime;
		public ArrayList<Data2> details;


	}

	public static class Data2 implements Serializable {

		public int orderDetailId;
		public int productId;
		public int productNumber;
		public double singlePrice;
		public String type_img;
		public String productName;
		public String canshu1;
		public String canshu2;
		public String canshu3;
		public String canshu4;
		public String canshu5;
		public String canshu6;
		public String  keyWord;
		public int rating;
		public String  decription;




	}
}
