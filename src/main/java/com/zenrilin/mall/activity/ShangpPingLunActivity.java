/*
 * Opens the product review screen; onCreate inflates its layout and installs that layout's toolbar
 * as the action bar, and does nothing more.
 */
package com.zenrilin.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.GrzxDingdanPagerAdapter;
import com.zenrilin.mall.pojosql.Pingjias;

import java.util.ArrayList;

public class ShangpPingLunActivity extends AppCompatActivity {
    private LinearLayout linearFanhui;
    private TabLayout tabLayout;
    private ViewPager viewPager;
private ArrayList<String> listTitle;
    private ArrayList<Fragment> listFragment;
    private GrzxDingdanPagerAdapter pagerAdapter;
    private Fragment fmentA;
    private Fragment fmentB;
    private Fragment fmentC;
    private Fragment fmentD;
    private Fragment fmentE;
    private int productId;
    private ArrayList<Pingjias.ShowEvaluate> showEvaluateData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangp_ping_lun);
        // The toolbar can only be looked up after setContentView, because it comes from the
        // activity_shangp_ping_lun layout.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
