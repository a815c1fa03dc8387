/*
 * Holds a detail list of order lines, each with ids, count, single price, image, name, six canshu
 * strings, keyWord, returnType and decription.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class OrderDpj{

	public ArrayList<Data> detail;
	
	
	public class Data{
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
		public int returnType;
		public String  decription;

		
	}



}
