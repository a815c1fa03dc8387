package com.zenrilin.mall.adapter;

import com.zenrilin.mall.pojosql.Shaixuan;

import java.util.ArrayList;

/**
 * Second row of the filter popup: the option values of the picked filter group. Same rows,
 * listener (SxRecyAdapter2.OnItemClickListener is SxRecyAdapter's) and data type as
 * SxRecyAdapter; each value shows its canshuName.
 */
public class SxRecyAdapter2 extends SxRecyAdapter {

    public SxRecyAdapter2(ArrayList<Shaixuan.RecyA> sxBdata) {
        super(sxBdata);
    }
}
