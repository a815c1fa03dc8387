package com.zenrilin.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Canshu;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.Dianpu;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 参数 page of the product's 详情 tab, beside Shangp2FragmentA's description. Shows the product's
 * parameter text (productArgs, passed in through the constructor: "名称:值" pairs separated by ";",
 * one row each, or HTML) and below it the product's parameter groups loaded from
 * Constants.URL_Canshu, one row per group with its options, e.g. "颜色  红色、蓝色". The product is
 * the one of the hosting product screen (its productId and bussinessId extras), so the context
 * must be that Activity.
 */
@SuppressLint("ValidFragment")
public class Shangp2FragmentB extends Fragment {
    View view;
    Context context;
    String productArgs;
    private TextView textArgs;
    private LinearLayout linearArgs;
    private LinearLayout linearCanshu;
    private TextView textKong;

    @SuppressLint("ValidFragment")
    public Shangp2FragmentB(Context context, String productArgs) {
        this.context = context;
        this.productArgs = productArgs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangp2_b, container,
                false);
        textArgs = view.findViewById(R.id.text);
        linearArgs = view.findViewById(R.id.linear_a);
        linearCanshu = view.findViewById(R.id.linear_b);
        textKong = view.findViewById(R.id.text_kong);
        showArgs();
        loadCanshu();
        return view;
    }

    private void showArgs() {
        if (TextUtils.isEmpty(productArgs)) {
            return;
        }
        if (productArgs.contains("<")) {
            textArgs.setText(Html.fromHtml(productArgs));
            textArgs.setVisibility(View.VISIBLE);
            return;
        }
        // "品牌:星辰;型号:X1" gives the rows 品牌 | 星辰 and 型号 | X1.
        for (String part : productArgs.split("[;；\n]")) {
            part = part.trim();
            if (part.length() == 0) {
                continue;
            }
            String[] kv = part.split("[:：]", 2);
            if (kv.length == 2) {
                addRow(linearArgs, kv[0].trim(), kv[1].trim());
            } else {
                addRow(linearArgs, "", part);
            }
        }
    }

    /**
     * 商品参数
     */
    private void loadCanshu() {
        int productId = ((Activity) context).getIntent().getIntExtra("productId", -1);
        int bussinessId = ((Activity) context).getIntent().getIntExtra("bussinessId", -1);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        params.put("bussinessId", bussinessId);
        client.post(Constants.URL_Canshu, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(context, "网络失败");
                showCanshu(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("商品参数", "" + s);
                ArrayList<Canshu> canshuData = null;
                // A body of "0" means the product has no parameter groups.
                if (s != null && !s.equals("0")) {
                    canshuData = new Gson().fromJson(s, Dianpu.class).getCanshu();
                }
                showCanshu(canshuData);
            }
        });
    }

    private void showCanshu(ArrayList<Canshu> canshuData) {
        // The page may be gone by the time the reply arrives.
        if (view == null || getActivity() == null) {
            return;
        }
        linearCanshu.removeAllViews();
        if (canshuData != null) {
            for (Canshu canshu : canshuData) {
                StringBuffer sb = new StringBuffer();
                for (int k = 0; k < canshu.getZdCanshu().size(); k++) {
                    if (k > 0) {
                        sb.append("、");
                    }
                    sb.append(canshu.getZdCanshu().get(k).getCanshuSelectName());
                }
                addRow(linearCanshu, canshu.getCanshuName(), sb.toString());
            }
        }
        // "暂无参数" only when there is neither parameter text nor a parameter group.
        if (linearCanshu.getChildCount() == 0 && TextUtils.isEmpty(productArgs)) {
            textKong.setVisibility(View.VISIBLE);
        } else {
            textKong.setVisibility(View.GONE);
        }
    }

    private void addRow(LinearLayout parent, String name, String value) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_shangp2_canshu, parent, false);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        ((TextView) row.findViewById(R.id.text)).setText(value);
        parent.addView(row);
    }
}
