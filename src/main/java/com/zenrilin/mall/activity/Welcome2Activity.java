/*
 * Shows a five-page swipeable intro of full-screen images. Tapping the last page opens
 * DengluActivity and closes this screen. onCreate stores the "isOne" flag in Prefs, builds one
 * ImageView per start image, passes the list to FmentShouyePagerAdapter and installs a depth page
 * transition. The page-change listener links taps to navigation by attaching a click listener to
 * whichever image becomes selected.
 */
package com.zenrilin.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FmentShouyePagerAdapter;
import com.zenrilin.mall.anim.DepthPageTransformer;
import com.zenrilin.mall.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class Welcome2Activity extends Activity {

    /**
     * Pages in display order. Index 4 is the page whose tap leaves this screen, so adding or
     * removing pages means changing that index too.
     */
    private List<ImageView> listImg;

    private ViewPager mPager;

    private FmentShouyePagerAdapter fShouyePagerAdapter;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome2);
        // Written as soon as the screen is created, whether or not the user ever reaches the last
        // page.
        Prefs.setBoolean("isOne", true);
        mPager = findViewById(R.id.pager);
        listImg = new ArrayList<>();
        listImg.add(new ImageView(this));
        listImg.add(new ImageView(this));
        listImg.add(new ImageView(this));
        listImg.add(new ImageView(this));
        listImg.add(new ImageView(this));
        listImg.get(0).setBackground(getResources().getDrawable(R.mipmap.start1));
        listImg.get(1).setBackground(getResources().getDrawable(R.mipmap.start2));
        listImg.get(2).setBackground(getResources().getDrawable(R.mipmap.start3));
        listImg.get(3).setBackground(getResources().getDrawable(R.mipmap.start4));
        listImg.get(4).setBackground(getResources().getDrawable(R.mipmap.start5));


        fShouyePagerAdapter = new FmentShouyePagerAdapter(listImg);
        mPager.setPageTransformer(true, new DepthPageTransformer());
        mPager.setAdapter(fShouyePagerAdapter);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("SOSO", "pager " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // A click listener is only attached once a page has been selected. The check
                // inside reads the current item at click time, not the position argument, so only
                // a tap while the last page is showing navigates. Taps on pages 0 to 3 do nothing.
                listImg.get(mPager.getCurrentItem()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPager.getCurrentItem() == 4) {
                            startActivity(new Intent(Welcome2Activity.this, DengluActivity.class));
                            overridePendingTransition(R.anim.py_yz_a, R.anim.py_yz_b);
                            // Finishing removes the intro from the back stack, so Back from the
                            // login screen does not return here.
                            finish();
                        }
                    }

                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
