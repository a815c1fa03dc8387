/*
 * Binds a list of orders to a RecyclerView and picks one of two row layouts from each order's pay
 * status. Pay status 1 gets the unpaid layout, which has a pay button. Any other value gets the
 * paid layout, which has logistics, return, receipt and detail buttons. Both kinds of row show the
 * order number, the first product name with its item count, the linked service count, the price
 * and a photo. Every button only reports its row position and a fixed tag string to the single
 * listener set through setOnClickListener, and the receiver decides what each tag means.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.GeRenZX;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GrzxDingdanRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference and shared with the caller. getItemCount, getItemViewType
     * and binding all index into it, so any change to it must be followed by a notify call before
     * the next layout pass.
     */
    private ArrayList<GeRenZX.Orderdetail> dingDanData;
    private Context context;


    /**
     * Callback for every button in a row. position is the adapter position captured when the row
     * was bound, and TAG names the action, for example "取消订单" for cancel or "支付" for pay. TAG is
     * the only way the receiver can tell the buttons apart.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, String TAG);
    }

    /**
     * Set by setOnClickListener. The click handlers call it without a null check, so it must be
     * set before any row can be tapped.
     */
    private OnItemClickListener mListener;

    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The context is used only by Picasso to load row images. The list is stored as given and is
     * not copied.
     */
    public GrzxDingdanRecyAdapter(ArrayList<GeRenZX.Orderdetail> dingDanData, Context context) {
        this.dingDanData = dingDanData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 1://未付款
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_dingdan_daifukuan, parent, false);
                viewHolder = new ViewHolder1(view);
                break;

            case 2://已付款
            default:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_dingdan_yifukuan, parent, false);
                viewHolder = new ViewHolder2(view1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Copied into a final local so the anonymous listeners can capture it. A click therefore
        // reports the position from the most recent bind of that row.
        final int finalPos = position;
        if (holder instanceof ViewHolder1) {
            //未付款
            ((ViewHolder1) holder).textBianhao.setText("订单编号：" + dingDanData.get(position).getOrdernum());           //订单编号
            ((ViewHolder1) holder).textName.setText(dingDanData.get(position).getFirstPro() + "  共" + dingDanData.get(position).getProductnum() + "件商品");
            ((ViewHolder1) holder).textFuwu.setText("关联服务：" + dingDanData.get(position).getFuwunum());  //关联服务
            ((ViewHolder1) holder).textJiage.setText("实付款：" + dingDanData.get(position).getOrderPrice());     //实付款
            // The image URL is Constants.Img_URL with the order's photo path appended. Picasso
            // loads it asynchronously into the recycled ImageView.
            Picasso.with(context).load(Constants.Img_URL + dingDanData.get(position).getPhoto()).into(((ViewHolder1) holder).imageView); //图片

            //取消订单
            ((ViewHolder1) holder).linearQuxiaoDingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.ItemClickListener(finalPos, "取消订单");
                }
            });

            //订单详情
            ((ViewHolder1) holder).linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unpaid rows send "订单详情1" here and paid rows send "订单详情2", so the receiver
                    // can tell which layout a whole-row tap came from.
                    mListener.ItemClickListener(finalPos, "订单详情1");
                }
            });

            //订单支付
            ((ViewHolder1) holder).textZhifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(finalPos, "支付");
                }
            });

        }

        // Paid layout: the same header fields as the unpaid branch, plus a detail button,
        // logistics, return and receipt buttons, all reporting through the same listener.
        if (holder instanceof ViewHolder2) {
            //已付款
            ((ViewHolder2) holder).textBianhao.setText("订单编号：" + dingDanData.get(position).getOrdernum());           //订单编号
            ((ViewHolder2) holder).textName.setText(dingDanData.get(position).getFirstPro() + "  共" + dingDanData.get(position).getProductnum() + "件商品");
            ((ViewHolder2) holder).textFuwu.setText("关联服务：" + dingDanData.get(position).getFuwunum());  //关联服务
            ((ViewHolder2) holder).textJiage.setText("实付款：" + dingDanData.get(position).getOrderPrice());     //实付款
            Picasso.with(context).load(Constants.Img_URL + dingDanData.get(position).getPhoto()).into(((ViewHolder2) holder).imageView);   //图片

            //取消订单
            ((ViewHolder2) holder).linearQuxiaoDingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.ItemClickListener(finalPos, "取消订单");
                }
            });

            //订单详情
            ((ViewHolder2) holder).linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(finalPos, "订单详情2");
                }
            });

            //订单详情
            ((ViewHolder2) holder).tv_Detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail text button sends its own tag, "订单详情item", which differs from the
                    // "订单详情2" sent by a whole-row tap on the same row.
                    mListener.ItemClickListener(finalPos, "订单详情item");
                }
            });

            //查看物流
            ((ViewHolder2) holder).textWuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(finalPos, "查看物流");
                }
            });

            //申请退货
            ((ViewHolder2) holder).tv_Tuihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(finalPos, "申请退货");
                }
            });

            //确认收货
            ((ViewHolder2) holder).textShouhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(finalPos, "确认收货");
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The row count is the live list size, so an empty list shows no rows.
        return dingDanData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The pay status is returned unchanged as the view type. An unexpected status still gets a
        // row, because onCreateViewHolder maps every value other than 1 to the paid layout.
        return dingDanData.get(position).getPayStatus();
    }

    //布局1
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Views of the unpaid layout, looked up once in the constructor so binding does no
         * findViewById calls.
         */
        private TextView textName;
        private TextView textJiage;
        private TextView textBianhao;
        private TextView textFuwu;
        private TextView textZhifu;
        private ImageView imageView;

        /**
         * Tappable containers: the cancel area and the whole row.
         */
        private LinearLayout linearQuxiaoDingdan,
                linearItem;


        /**
         * Each id must exist in item_recy_dingdan_daifukuan. findViewById returns null for a
         * missing id, and binding would then fail on that field.
         */
        public ViewHolder1(View view) {
            super(view);
            textZhifu = view.findViewById(R.id.dd_zhifu);
            linearQuxiaoDingdan = view.findViewById(R.id.dingdan_a_quxiao);
            textJiage = view.findViewById(R.id.dingdan_a_jiage);
            textName = view.findViewById(R.id.dingdan_a_name);               //标题
            textBianhao = view.findViewById(R.id.dingdan_a_ddbianhao);       //订单编号
            textFuwu = view.findViewById(R.id.dingdan_a_fuwu);               //关联服务
            imageView = view.findViewById(R.id.dingdan_a_img);               //图片
            linearItem = view.findViewById(R.id.linear_item);
        }
    }

    //布局2
    public static class ViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * Views of the paid layout. These are the unpaid header fields plus the detail, logistics,
         * return and receipt buttons.
         */
        private TextView textName;
        private TextView textJiage;
        private TextView textBianhao;
        private TextView textFuwu;
        private TextView textWuliu;
        private TextView tv_Tuihuo;
        private TextView textShouhuo;
        private TextView tv_Detail;
        private ImageView imageView;

        private LinearLayout linearQuxiaoDingdan,
                linearItem;

        /**
         * Uses the same header ids as ViewHolder1, but all lookups run against
         * item_recy_dingdan_yifukuan.
         */
        public ViewHolder2(View view) {
            super(view);
            linearQuxiaoDingdan = view.findViewById(R.id.dingdan_a_quxiao);
            textJiage = view.findViewById(R.id.dingdan_a_jiage);
            textName = view.findViewById(R.id.dingdan_a_name);               //标题
            textBianhao = view.findViewById(R.id.dingdan_a_ddbianhao);       //订单编号
            textFuwu = view.findViewById(R.id.dingdan_a_fuwu);               //关联服务
            tv_Detail = view.findViewById(R.id.dingdan_a_detail);            //查看详情
            textWuliu = view.findViewById(R.id.dingdan_a_wuliu);              //查看物流
            tv_Tuihuo = view.findViewById(R.id.dingdan_a_tuihuo);             //申请退货
            textShouhuo = view.findViewById(R.id.dingdan_a_shouhuo);          //确定收货
            imageView = view.findViewById(R.id.dingdan_a_img);               //图片
            linearItem = view.findViewById(R.id.linear_item);
        }

    }

}
