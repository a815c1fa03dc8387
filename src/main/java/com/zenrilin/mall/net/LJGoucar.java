/*
 * Extends BaseNetRespBean, so it inherits the string code and remark, and adds a data list of
 * Serializable Datas entries, each describing one product line with price, count, parameters,
 * business, yunfei and payMoney.
 */
package com.zenrilin.mall.net;

import java.io.Serializable;
import java.util.List;

public class LJGoucar extends BaseNetRespBean{

	public List<Datas> data;
	
	

	
	public class Datas implements Serializable{
		public int prodetailId;
		public String proImg;
		public double proPrice;
		public double proMarketPrice;
		public int pronum;
		public int memberId;
		public String canshu1;
		public String canshu2;
		public String canshu3;
		public String canshu4;
		public String canshu5;
		public String canshu6;
		public int productId;
		public String proName;
		public int bussinessId;
		public String bussinessName;
		public String fwids;
		public double yunfei;
		public String delivery_method;
		public double payMoney;
		public List<Fuwu> fuwu;

	}
	public class Fuwu implements Serializable{

	}
	
}
