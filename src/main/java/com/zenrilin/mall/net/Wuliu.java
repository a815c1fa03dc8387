/*
 * Holds a shipment query result: ids, state, a success flag and a Traces list of time and station
 * steps.
 */
package com.zenrilin.mall.net;

import java.util.ArrayList;

public class Wuliu{

	public String EBusinessID;
	public String ShipperCode;
	public String LogisticCode;
	public String State;
	public ArrayList<Data> Traces;
	public boolean Success;

	public class Data {

		public String AcceptTime;
		public String AcceptStation;

	}
}
