package com.zenrilin.mall.adapter;

import android.content.Context;

import com.zenrilin.mall.city.CityJson;

import java.util.ArrayList;

/**
 * 区 list of the area picker (dlog_city); the same list as DizhiDlogListAdapter.
 */
public class DizhiDlogListCAdapter extends DizhiDlogListAdapter {

    public DizhiDlogListCAdapter(Context context, ArrayList<CityJson.CtData> ctData) {
        super(context, ctData);
    }
}
