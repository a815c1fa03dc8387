package com.zenrilin.mall.net;

public class MyQianbao{

	/**
	 *
	{
		"couponNum": int,
			"balance": double,
			"commission": double,
			"point":double
	}

	 */
	public int couponNum;
	/**
	 * Amounts are double, and point is a double too, not an int.
	 */
	public double balance;
	public double commission;
	public double point;
	
}
