/*
 * Shows product rows for an order screen, filled from whichever of three lists the caller passes:
 * cart items, buy-now settlement items or the products of an existing order. Every row uses the
 * same layout and ViewHolder. onBindViewHolder fills the name, price, delivery text, image,
 * quantity and a six-part parameter line from each non-null list in turn, in the order cart,
 * buy-now, order detail, so when more than one list is given the last non-null one decides what a
 * row shows. getItemCount takes its size from the first non-null list in that same order.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Cars;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DingDanXQ;
import com.zenrilin.mall.pojosql.LiJiJieSuan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DingDanRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Cart items; a null list means this source is not in use.
     */
    private ArrayList<Cars> datas;
    /**
     * Buy-now items; they set the row count only when datas is null.
     */
    private ArrayList<LiJiJieSuan.LiJiJieSuanData> ljjsData;
    /**
     * Products of a placed order; they set the row count only when both other lists are null.
     */
    private ArrayList<DingDanXQ.Product> dingDanXQData;

    public  DingDanRecyAdapter(Context context, ArrayList<Cars> datas, ArrayList<LiJiJieSuan.LiJiJieSuanData> ljjsData,
                               ArrayList<DingDanXQ.Product> dingDanXQData) {
        this.context = context;
        this.datas = datas;
        this.ljjsData = ljjsData;
        this.dingDanXQData = dingDanXQData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it (false) because RecyclerView adds it itself;
        // one layout serves all three sources, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_querenddshangp_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView canshu;
        TextView peisong;
        TextView jiage;
        ImageView imageView;
        TextView gys;
        TextView num;
        LinearLayout imgLinear;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sp_name);
            canshu = view.findViewById(R.id.sp_canshu);
            peisong = view.findViewById(R.id.sp_peisong);
            jiage = view.findViewById(R.id.sp_jiage);
            imageView = view.findViewById(R.id.imageView);
            gys = view.findViewById(R.id.gys);
            num = view.findViewById(R.id.textView_num);
            imgLinear = view.findViewById(R.id.linearLayout_img);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            if (datas!=null){
                Log.d("QING","购物车结算");
                ((ViewHolder) holder).gys.setVisibility(View.GONE);
                ((ViewHolder) holder).name.setText(datas.get(position).getProName());
                ((ViewHolder) holder).peisong.setText("配送方式："+datas.get(position).getProDeliveryName());
                ((ViewHolder) holder).jiage.setText("总价：￥"+datas.get(position).getPrice());
                // The cart item's image path is appended to Constants.Img_URL, and Picasso loads
                // the result into the row's image view without blocking the bind.
                Picasso.with(context).load(Constants.Img_URL+datas.get(position).getProImg()).into(((ViewHolder) holder).imageView);
                ((ViewHolder) holder).canshu.setText(datas.get(position).getProCanshu1()+"  "+
                        datas.get(position).getProCanshu2()+"  "+
                        datas.get(position).getProCanshu3()+"  "+
                        datas.get(position).getProCanshu4()+"  "+
                        datas.get(position).getProCanshu5()+"  "+
                        datas.get(position).getProCanshu6());
                ((ViewHolder) holder).num.setText("数量:"+datas.get(position).getProNum());
            }

            // Buy-now rows hold one LiJiJieSuanData per position, and the supplier line is hidden.
            if (ljjsData!=null){
                Log.d("QING","立即结算");
                ((ViewHolder) holder).gys.setVisibility(View.GONE);
                ((ViewHolder) holder).name.setText(ljjsData.get(position).getProName());
                ((ViewHolder) holder).jiage.setText("总价：￥"+ljjsData.get(position).getProPrice());
                // Here the delivery method arrives as a string code: "1" express, "2" self pickup,
                // "3" home delivery; any other code sets no delivery text.
                switch (ljjsData.get(position).getDelivery_method()){
                    case "1":
                        ((ViewHolder) holder).peisong.setText("配送方式：快递");
                        break;
                    case "2":
                        ((ViewHolder) holder).peisong.setText("配送方式：自提");
                        break;
                    case "3":
                        ((ViewHolder) holder).peisong.setText("配送方式：送货上门");
                        break;
                }

                Picasso.with(context).load(Constants.Img_URL+ljjsData.get(position).getProImg()).into(((ViewHolder) holder).imageView);
                ((ViewHolder) holder).num.setText("数量:"+ljjsData.get(position).getPronum());
                ((ViewHolder) holder).canshu.setText(ljjsData.get(position).getCanshu1()+"  "+
                        ljjsData.get(position).getCanshu2()+"  "+
                        ljjsData.get(position).getCanshu3()+"  "+
                        ljjsData.get(position).getCanshu4()+"  "+
                        ljjsData.get(position).getCanshu5()+"  "+
                        ljjsData.get(position).getCanshu6());
            }

            // Order-detail rows are the only ones that fill the supplier line; unlike the other
            // two blocks, this one does not change that line's visibility.
            if (dingDanXQData!=null){
                Log.d("QING","订单详情过来的");
                ((ViewHolder) holder).name.setText(dingDanXQData.get(position).getProductName());
                ((ViewHolder) holder).jiage.setText("总价：￥"+dingDanXQData.get(position).getProductPrice());
                // The delivery code is an int here, with the same 1, 2, 3 meanings as the buy-now
                // string codes.
                switch (dingDanXQData.get(position).getPeisongfangs()){
                    case 1:
                        ((ViewHolder) holder).peisong.setText("配送方式：快递");
                        break;
                    case 2:
                        ((ViewHolder) holder).peisong.setText("配送方式：自提");
                        break;
                    case 3:
                        ((ViewHolder) holder).peisong.setText("配送方式：送货上门");
                        break;
                }
                // Order-detail images come from the product's type image path, again prefixed with
                // Constants.Img_URL.
                Picasso.with(context).load(Constants.Img_URL+dingDanXQData.get(position).getType_img()).into(((ViewHolder) holder).imageView);
                ((ViewHolder) holder).num.setText("数量:"+dingDanXQData.get(position).getProductNumber());
                ((ViewHolder) holder).canshu.setText(dingDanXQData.get(position).getCanshu1()+"  "+
                        dingDanXQData.get(position).getCanshu2()+"  "+
                        dingDanXQData.get(position).getCanshu3()+"  "+
                        dingDanXQData.get(position).getCanshu4()+"  "+
                        dingDanXQData.get(position).getCanshu5()+"  "+
                        dingDanXQData.get(position).getCanshu6());
                ((ViewHolder) holder).gys.setText("供应商："+dingDanXQData.get(position).getBussinessName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Uses the size of the first non-null list in the order cart, buy-now, order detail; if
        // all three are null the list is empty. Example: datas null and ljjsData of size 2 gives
        // two rows.
        return datas != null ? datas.size(): ljjsData != null ? ljjsData.size(): dingDanXQData != null ? dingDanXQData.size(): 0 ;
    }
}
