/*
 * Response with an int code and a remark; data.adver lists entries, each with three parallel slots
 * of image, relate id, product id and business id.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class GuanggaoSy{

	public int code;
	public String remark;
	public Data data;

	public class Data {

		public ArrayList<Data2> adver;
		
	}
	public class Data2 {
		public int relateType;
		public int relateId1;
		public int relateId2;
		public int relateId3;
		public int productId1;
		public int productId2;
		public int productId3;
		public int bussinessId1;
		public int bussinessId2;
		public int bussinessId3;
		public String img1;
		public String img2;
		public String img3;




	}
}
