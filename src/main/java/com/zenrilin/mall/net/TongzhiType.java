/*
 * Holds a details list of notices, each with fromType, fromId, orderId, date and content; the
 * block comments in this class mirror these fields.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class TongzhiType{


	/**
	 * "details":[{　

	 "fromType":"int","fromId":"int",
	 	"date":"string",
	 	"content":"string",
	 	"orderId":"int",

	 }
	 ]

	 */


	public ArrayList<Data> details;


	public class Data {

		/**
		 * "fromType":"int","fromId":"int",
		 	"date":"string",
		 	"content":"string",
		 	"orderId":"int",

		 */
		public int fromType;
		public int fromId;
		public int orderId;
		public String date;
		public String content;


	}
}
