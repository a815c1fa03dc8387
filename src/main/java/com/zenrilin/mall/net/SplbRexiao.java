/*
 * Response with a string code, a remark, an int num and a data list of products.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class SplbRexiao {
	public String code;



	public String remark;
	
	public ArrayList<Data> data;
		
	public int num;

	public class Data {


		public int proBussId;
		public int bussinessId;
		/**
		 * Every price here is an int, unlike the double prices in the other beans.
		 */
		public int proQudaoPrice;
		public int proSubscribePrice;
		public int proMarketPrice;
		public int proMemberPrice;
		public String productName;
		public String proTypeImg;
		public int productId;





	}
}
