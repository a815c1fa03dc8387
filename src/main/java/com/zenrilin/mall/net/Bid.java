/*
 * Holds a list of entries, each pairing a bussinessId with its bussinessName.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class Bid {

	public ArrayList<Data> list;


	public class Data {

		public int bussinessId;
		public String bussinessName;


	}
}
