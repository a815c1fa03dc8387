/*
 * Response with an int code, a remark and a data wrapper whose banner list gives an image, a link
 * and relation ids per entry.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class Lunbo{

	public int code;
	public String remark;
	public Data data;

	public class Data {
		public ArrayList<Data2> banner;
		
	}

	public class Data2 {
		public String bannerImg;
		public String bannerUrl;
		public int	  bannerId;
		public int relatId;
		public int relateType;
		public int productId;
		public int bussinessId;


	}
}
