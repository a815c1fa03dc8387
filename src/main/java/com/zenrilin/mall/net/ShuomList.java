/*
 * Holds an about list; each entry gives an id, a type, a title and a view_url.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class ShuomList {

		public ArrayList<Data> about;



	public class Data {

		public int id;
		public int about_type;
		public String about_title;
		public String view_url;


	}
}
