/*
 * Groups order data per business: each detail entry holds that business's money totals, coupon
 * info, shipping choice and a car list of item lines. copyOrderIds sits at the top level as one
 * string, while each entry has its own int copyOrderId.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class GCDD{

	public ArrayList<Data> detail;
	
	public String copyOrderIds;
	
	public class Data {
		
		public int bussinessId;	
		public String bussinessName;
		public double yunfei;
		public int couponNum;
		public String couponDetail;
		public double sumMoney;
		public double payMoney;
		public ArrayList<Data2> car;
		public int shippingMethod;//配送方式
	   public int copyOrderId;

		public String pickAddress;//到店自提地址

		
	}
	public class Data2 {
		public String proImg;
		public double proMarketPrice;
		public double proPrice;
		public String bussinessName;
		public int prodetailId;
		public int pronum;
		public int memberId;
		public String canshu1;
		public String canshu2;
		public String canshu3;
		public String canshu4;
		public String canshu5;
		public String canshu6;
	}	
		
	
}
