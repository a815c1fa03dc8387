/*
 * Holds a coupon list; each entry records ids, number, create and lose dates as strings, type,
 * money, limit, business, status and condition.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class GrzxYouhuiMy{

	public ArrayList<Data> coupon;

	public class Data {

		public int couponId;
		public int couponInfoId;
		public int couponNumber;
		public String couponCreateDate;
		public String couponLoseDate;
		public int couponType;
		public double couponMoney;
		public int couponLimit;
		public int bussinessId;
		public String bussName;
		public int status;
		public int couponCondition;

		
	}

}
