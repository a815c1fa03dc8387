/*
 * Int code plus a data list, each entry holding three image and url pairs.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class ShouyeGuangg{

	public int code;

	public ArrayList<Data>	 data;

	public class Data {

		public String img1, img2, img3, url1, url2, url3;



	}
}
