package com.zenrilin.mall.net;

/**
 * Plain holder of string payment request fields; even total_fee is text, not a number.
 */
public class PayZfb{

	public String _input_charset;
	public String body;
	public String notify_url;
	public String out_trade_no;
	public String partner;
	public String payment_type;
	public String privateKey;
	public String seller_id;
	public String service;
	public String subject;
	public String total_fee;
	
}
