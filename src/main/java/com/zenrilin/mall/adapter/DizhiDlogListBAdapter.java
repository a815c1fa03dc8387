package com.zenrilin.mall.adapter;

import android.content.Context;

import com.zenrilin.mall.city.CityJson;

import java.util.ArrayList;

/**
 * 市 list of the area picker (dlog_city); the same list as DizhiDlogListAdapter.
 */
public class DizhiDlogListBAdapter extends DizhiDlogListAdapter {

    public DizhiDlogListBAdapter(Context context, ArrayList<CityJson.CtData> ctData) {
        super(context, ctData);
    }
}
