/*
 * Shows a product's detail area as a two-page pager with two header labels that mark and switch
 * the current page. When the view is created, it looks up the pager and labels and then posts the
 * product id, the business id and an optional detail id to the detail endpoint. Only a reply with
 * a non-empty data list builds the two pages from the first record and wires up the labels. The
 * first page gets that record's detail HTML and the second gets its argument data. Until that
 * reply arrives, the pager has no adapter and the labels react to no clicks.
 */
package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FragmentAdapter;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("ValidFragment")
public class ShangpFragmentB extends Fragment {
    View view;
    Context context;
    private ViewPager pager;
    private TextView text1, text2;
    private Fragment fragmentA, fragmentB;
    private List<Fragment> mListFragment = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * A prodetailId of -1 means no detail id is sent with the request.
     */
    private int productId, prodetailId;
    private ArrayList<ShoppingDetails> shoppingData;
    int bussinessId;

    /**
     * The context must be a FragmentActivity, because initPager casts it to one to get the
     * fragment manager for the pager adapter.
     */
    @SuppressLint("ValidFragment")
    public ShangpFragmentB(Context context, int productId, int prodetailId, int bussinessId) {
        this.context = context;
        this.productId = productId;
        this.prodetailId = prodetailId;
        this.bussinessId = bussinessId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangp_b, container,
                false);
        finBy();
        loadDetails();
        return view;
    }

    private void loadDetails() {
        AsyncHttpClient ash = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        // -1 marks the absence of a detail id, so the parameter is left out of the request rather
        // than sent as -1.
        if (prodetailId != -1) {
            params.put("prodetailId", prodetailId);
        }
        ash.post(Constants.URL_ShangpXiangQing, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only a toast is shown; the pager stays empty and nothing retries.
                Utils.showToast(context, "网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Dianpu dianpu = new Gson().fromJson(responseString, Dianpu.class);
                // The pages are built only when the reply's code is something other than "0"; a
                // code of "0" leaves the pager empty.
                if (!dianpu.getCode().equals("0")) {
                    shoppingData = dianpu.getData();
                    // An empty data list also leaves the pager empty; initPager reads element 0,
                    // so it must not run on an empty list.
                    if (shoppingData.size() == 0) {
                        return;
                    } else {
                        initPager();
                        init();
                    }
                }
            }
        });
    }

    private void finBy() {
        pager = view.findViewById(R.id.id_pager_xq);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
    }

    private void initPager() {
        // Only the first record of the reply is used, and any further records are ignored.
        fragmentA = new Shangp2FragmentA(context, shoppingData.get(0).getProductDetail());
        fragmentB = new Shangp2FragmentB(context, shoppingData.get(0).getProductArgs());

        // Clearing first keeps exactly two pages in the adapter: index 0 for the detail HTML and
        // index 1 for the argument data, matching the label indexes used in onPageSelected and
        // init.
        mListFragment.clear();
        mListFragment.add(fragmentA);
        mListFragment.add(fragmentB);

        mFragmentAdapter = new FragmentAdapter(((FragmentActivity) context).getSupportFragmentManager(), mListFragment);
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching back
        // does not rebuild the WebView.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(mFragmentAdapter);
        // Page 0 is shown first, so its label starts red without waiting for a selection event.
        text1.setTextColor(Color.RED);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both labels go back to grey first, so only the selected page's label ends up
                // red.
                resetTextView();
                switch (position) {
                    case 0:
                        text1.setTextColor(Color.RED);
                        break;

                    case 1:
                        text2.setTextColor(Color.RED);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //把ViewPage里边的字体恢复为默认的颜色
    private void resetTextView() {
        // getResources needs the fragment to be attached to an activity when the page changes.
        text1.setTextColor(getResources().getColor(R.color.colorHuiseF1));
        text2.setTextColor(getResources().getColor(R.color.colorHuiseF1));
    }

    private void init() {
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the current item also fires onPageSelected, which recolours the labels.
                pager.setCurrentItem(0);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
    }
}
