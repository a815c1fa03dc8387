/*
 * Holds a details list of addresses, each with name, address, manager, phone, and latitude and
 * longitude kept as strings.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class Zitid{

	public ArrayList<Data> details;


	public class Data {

		public int addressId;
		public String name;
		public String address;
		public String latitude;
		public String longitude;
		public String manager;
		public String phone;



	}
}
