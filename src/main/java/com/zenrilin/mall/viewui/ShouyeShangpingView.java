/*
 * Builds a home-screen block of up to three product cards from a JSON array, inflated through data
 * binding and exposed by getView. The constructor stores the array and fills the cards at once
 * from entries startIndex to startIndex+2. Each card shows an image, a name, the member price and
 * a struck-through market price. Both the card's image and its container open the product page
 * through toShangp with that entry's JSON object.
 */
package com.zenrilin.mall.viewui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.databinding.PartShouyeShangpingBinding;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    商品
 */

public class ShouyeShangpingView {
    Context context;
    PartShouyeShangpingBinding bd;
    JSONArray goodsJson;
    /**
     * First array index shown; it is 0 here, so the three cards cover indices 0 to 2.
     */
    int startIndex=0;

    public ShouyeShangpingView(Context context,JSONArray json){
        this.context = context;
        this.goodsJson = json;
        bd = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.part_shouye_shangping,null,false);
        initView();
    }

    public View getView(){
        return bd.getRoot();
    }

    private void initView(){
        // A null or empty array leaves all three cards at their layout defaults with no click
        // listeners.
        if(goodsJson == null || goodsJson.length()<=0) return;

        for (int i=startIndex;i<startIndex+3;i++){

            // Stops early for short arrays: two entries fill cards 1 and 2 and leave card 3
            // untouched. Entries past the third are never shown.
            if (i>=goodsJson.length()) break;

            // The catch wraps each entry on its own, so a missing key stops filling that card
            // partway while the remaining cards are still processed.
            try {
                final JSONObject info = goodsJson.getJSONObject(i);

                if (i == startIndex+0) {

                    Picasso.with(this.context).load(Utils.getImgUrl(info.getString("proTypeImg")))
                            .into(bd.imgShangping1);
                    bd.txtMingzi1.setText(info.getString("productName"));
                    // Prices are printed as Java doubles, so a price of 99 shows as "￥99.0".
                    bd.txtJiage1.setText("￥" + info.getDouble("proMemberPrice"));//会员价
                    bd.txtJiagey1.setText("￥" + info.getDouble("proMarketPrice"));//原价

                    // ORs in the strike-through flag so the paint's existing flags are kept.
                    bd.txtJiagey1.getPaint().setFlags(bd.txtJiagey1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    bd.imgShangping1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });

                    // The tag holds the productId; the click handlers here read the captured JSON
                    // object instead.
                    bd.imgShangping1.setTag(info.getInt("productId"));

                    bd.llSp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });

                    bd.llSp1.setTag(info.getInt("productId"));

                } else if (i == startIndex+1) {

                    Picasso.with(this.context).load(Utils.getImgUrl(info.getString("proTypeImg")))
                            .into(bd.imgShangping2);
                    bd.txtMingzi2.setText(info.getString("productName"));
                    bd.txtJiage2.setText("￥" + info.getDouble("proMemberPrice"));//会员价
                    bd.txtJiagey2.setText("￥" + info.getDouble("proMarketPrice"));//原价

                    bd.txtJiagey2.getPaint().setFlags(bd.txtJiagey2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    bd.imgShangping2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });
                    bd.imgShangping2.setTag(info.getInt("productId"));

                    bd.llSp2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });
                    bd.llSp2.setTag(info.getInt("productId"));

                } else if (i == startIndex+2) {

                    Picasso.with(this.context).load(Utils.getImgUrl(info.getString("proTypeImg")))
                            .into(bd.imgShangping3);
                    bd.txtMingzi3.setText(info.getString("productName"));
                    bd.txtJiage3.setText("￥" + info.getDouble("proMemberPrice"));//会员价
                    bd.txtJiagey3.setText("￥" + info.getDouble("proMarketPrice"));//原价

                    bd.txtJiagey3.getPaint().setFlags(bd.txtJiagey3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    bd.imgShangping3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });
                    bd.imgShangping3.setTag(info.getInt("productId"));

                    bd.llSp3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShangp(info);
                        }
                    });
                    bd.llSp3.setTag(info.getInt("productId"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Puts productId and bussinessId as int extras. If a key is missing, the exception is printed
     * and the activity still starts with whatever extras were added before it.
     */
    private void toShangp(JSONObject info){
        Intent intent = new Intent(context, ShangpSecondActivity.class);
        try {
            intent.putExtra("productId", info.getInt("productId"));
            intent.putExtra("bussinessId", info.getInt("bussinessId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }
}
