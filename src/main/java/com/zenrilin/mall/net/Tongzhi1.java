/*
 * Holds details entries, each with num, type and a firstNotify giving source type and id, content
 * and date.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class Tongzhi1{

	public ArrayList<Data> details;


	public class Data {

		public int num;
		public int type;
		public Data2 firstNotify;

	}
	public class Data2{
		public int fromType;
		public int fromId;
		public String content;
		public String date;

	}



}
