package com.zenrilin.mall.adapter;

import android.content.Context;

import com.zenrilin.mall.net.Bid;

import java.util.ArrayList;

/**
 * 店铺列表 of the registration screen's merchant-id popup; the same list as BidListAdapter.
 */
public class BidListLoginAdapter extends BidListAdapter {

    public BidListLoginAdapter(Context context, ArrayList<Bid.Data> bidData) {
        super(context, bidData);
    }
}
