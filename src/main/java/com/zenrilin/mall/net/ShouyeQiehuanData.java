/*
 * Holds a list of entries pairing bussinessId with bussinessName, the same shape as Bid.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class ShouyeQiehuanData {

	public ArrayList<Data> list;


	public class Data {

		public int bussinessId;
		public String bussinessName;


	}
}
