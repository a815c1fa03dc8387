/*
 * Builds one home-page floor section from a JSON object. The constructor inflates the
 * part_shouye_zidingyi binding and fills it at once, and getView hands the populated root to
 * whatever container shows it. The floor number prefixes the title and selects the list opened by
 * the more button, and the first four entries of actPros fill four fixed product slots with image,
 * member price, struck-through market price and name. Tapping a product image or its row opens
 * ShangpSecondActivity for that product. JSON errors are printed and leave the affected parts
 * unfilled.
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
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.databinding.PartShouyeZidingyiBinding;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouyeCustomFloorView {
    Context context;
    JSONObject obj;
    PartShouyeZidingyiBinding bd;
    /**
     * Shown as-is before "L" in the title and passed to the more screen minus one, so floor 3
     * shows "3L ..." and sends lcpos 2.
     */
    int floor;//楼层

    public View getView() {
        return bd.getRoot();
    }

    public ShouyeCustomFloorView(Context context, JSONObject obj, int floor) {
        this.context = context;
        this.obj = obj;
        this.floor = floor;
        // Inflated with no parent and not attached, so the caller must add getView() to a
        // container itself.
        bd = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.part_shouye_zidingyi, null, false);
        // initView runs inside the constructor, so every field it reads has to be assigned above
        // this call.
        initView();
    }

    private void initView() {

        // A null obj leaves the layout with its XML defaults and no click listeners.
        if (obj != null) {
            try {
                // A missing directoryTitle throws JSONException here, which skips the rest of this
                // try block, including the more button, banner and products.
                bd.txtName.setText(floor + "L " + obj.getString("directoryTitle"));


                bd.homeGengduo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gengduo(floor);
                    }
                });

                // The banner is made visible only when imgUrl is present and not JSON null;
                // otherwise it keeps the visibility set in the layout.
                if (!obj.isNull("imgUrl")) {
                    bd.imgBanner.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Utils.getImgUrl(obj.getString("imgUrl"))).into(bd.imgBanner);
                }
                bd.imgBanner.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String toUrl = obj.getString("toUrl");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );


                // getJSONArray throws JSONException when actPros is missing or not an array, which
                // ends the outer try and leaves all four slots empty.
                JSONArray goods = obj.getJSONArray("actPros");
                if (goods != null) {

                    // At most four products are shown, so slots beyond the list's length keep
                    // their layout defaults and a fifth or later entry is ignored. Each entry has
                    // its own try, so a malformed one only stops filling its own slot; if
                    // proMarketPrice is missing, for example, the image and member price are
                    // already set but the name and listeners are not.
                    for(int i=0;i<goods.length() && i<4;i++){
                        try {
                            // Declared final so the click listeners below capture this entry's
                            // object rather than a later one.
                            final JSONObject info = goods.getJSONObject(i);
                            // Index 0 to 3 maps to slots 1 to 4, and the four branches differ only
                            // in which views they fill.
                            if(i==0){
                                Picasso.with(context).load(Utils.getImgUrl(info.getString("proTypeImg"))).into(bd.imgShangping1);
                                // The raw JSON value is shown as text with "￥" prefixed and no
                                // formatting, so 12.5 becomes "￥12.5".
                                bd.txtJiage1.setText("￥"+info.getString("proMemberPrice"));
                                bd.txtJiagey1.setText("￥"+info.getString("proMarketPrice"));
                                bd.txtName1.setText(info.getString("productName"));
                                // Strikes through the market price to mark it as the original
                                // price. The existing paint flags are kept and the strike-through
                                // flag is added to them.
                                bd.txtJiagey1.getPaint().setFlags(bd.txtJiagey1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                bd.imgShangping1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                // Stored as an Integer tag so a listener can read it back with
                                // v.getTag(), as onItemClickListener does; getInt throws if
                                // productId is missing, after the image listener is already set.
                                bd.imgShangping1.setTag(info.getInt("productId"));//商品id

                                // The row and the image open the same product, so a tap on either
                                // works.
                                bd.llLoucengSp1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.llLoucengSp1.setTag(info.getInt("productId"));//商品id
                            }
                            else if(i==1){
                                Picasso.with(context).load(Utils.getImgUrl(info.getString("proTypeImg"))).into(bd.imgShangping2);
                                bd.txtJiage2.setText("￥"+info.getString("proMemberPrice"));
                                bd.txtJiagey2.setText("￥"+info.getString("proMarketPrice"));
                                bd.txtName2.setText(info.getString("productName"));
                                bd.txtJiagey2.getPaint().setFlags(bd.txtJiagey2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                bd.imgShangping2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.imgShangping2.setTag(info.getInt("productId"));//商品id

                                bd.llLoucengSp2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.llLoucengSp2.setTag(info.getInt("productId"));//商品id
                            }
                            else if(i==2){
                                Picasso.with(context).load(Utils.getImgUrl(info.getString("proTypeImg"))).into(bd.imgShangping3);
                                bd.txtJiage3.setText("￥"+info.getString("proMemberPrice"));
                                bd.txtJiagey3.setText("￥"+info.getString("proMarketPrice"));
                                bd.txtName3.setText(info.getString("productName"));
                                bd.txtJiagey3.getPaint().setFlags(bd.txtJiagey3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                bd.imgShangping3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.imgShangping3.setTag(info.getInt("productId"));//商品id

                                bd.llLoucengSp3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.llLoucengSp3.setTag(info.getInt("productId"));//商品id
                            }
                            else if(i==3){
                                Picasso.with(context).load(Utils.getImgUrl(info.getString("proTypeImg"))).into(bd.imgShangping4);
                                bd.txtJiage4.setText("￥"+info.getString("proMemberPrice"));
                                bd.txtJiagey4.setText("￥"+info.getString("proMarketPrice"));
                                bd.txtName4.setText(info.getString("productName"));
                                bd.txtJiagey4.getPaint().setFlags(bd.txtJiagey4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                bd.imgShangping4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.imgShangping4.setTag(info.getInt("productId"));//商品id

                                bd.llLoucengSp4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toshangp(info);
                                    }
                                });
                                bd.llLoucengSp4.setTag(info.getInt("productId"));//商品id
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Reads the product id from the clicked view's tag, so it only suits views tagged with an
     * Integer like the product images and rows; unlike toshangp it sends no bussinessId.
     */
    View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ShangpSecondActivity.class);
            intent.putExtra("productId", (Integer) v.getTag());
            context.startActivity(intent);
        }
    };


    private void toshangp(JSONObject info) {
        Intent intent = new Intent(context, ShangpSecondActivity.class);
        try {
            intent.putExtra("productId", info.getInt("productId"));//商品id
            // A missing bussinessId is caught after productId is already put, so the activity
            // still starts with only the product id; a missing productId starts it with neither
            // extra.
            intent.putExtra("bussinessId", info.getInt("bussinessId"));//商家id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    private void gengduo(int lcpos) {
        Intent intent = new Intent(context, ShangpliebiaoActivity.class);
        // The list screen gets the fixed "rexiao" value "lc" together with the floor index minus
        // one.
        intent.putExtra("rexiao", "lc");
        intent.putExtra("lcpos", (lcpos - 1));
        context.startActivity(intent);
    }

}
