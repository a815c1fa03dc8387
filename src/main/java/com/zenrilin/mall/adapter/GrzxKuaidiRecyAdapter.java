/*
 * Turns each OrderZiti.Data in the list into an order card in a RecyclerView. A card shows the
 * shop name, the amount paid, the order number, when it was created, a nested list of its detail
 * lines and up to two action buttons chosen by status. getStatus maps the numeric status to a
 * label, and onBindViewHolder switches on that label to set the status text and the buttons. key
 * decides whether status 4 counts as express or self-pickup. Button taps are not handled here but
 * passed to the listener as a position and an action label; tapping the card or a detail line
 * opens the order detail screen.
 */
package com.zenrilin.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.DingdanXiangqActivity;
import com.zenrilin.mall.activity.JieSuanActivity;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyListView;
import com.zenrilin.mall.net.OrderZiti;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class GrzxKuaidiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OrderZiti.Data> data;
    private Context context;
    /**
     * Scratch counter of unrated detail lines, rewritten on every bind of a completed card; it
     * only holds the count for the last completed card bound.
     */
    int num;
    /**
     * Replaced by a new nested adapter on every bind, so it refers only to the most recently bound
     * card's detail list.
     */
    GrzxZitiList2Adapter adapter;
    /**
     * 1 makes status 4 read as the express completion label; any other value makes it the
     * self-pickup one.
     */
    int key;

    public GrzxKuaidiRecyAdapter(ArrayList<OrderZiti.Data> data, Context context, int key) {
        this.data = data;
        this.context = context;
        this.key = key;
        num = 0;
    }

    /**
     * Swaps the list reference only and calls no notify method, so the cards on screen change only
     * after the caller notifies the adapter.
     */
    public void upData(ArrayList<OrderZiti.Data> data) {
        this.data = data;
        num = 0;
    }

    /**
     * Codes 1 to 7 each give a label, and code 4 depends on key: with key 1 it gives "交易完成-快递",
     * with key 2 "交易完成-自提". Any other code, such as 0 or 8, gives "其他".
     */
    public String getStatus(int id) {
        String s;
        switch (id) {
            case 1:
                s = "待付款";
                break;
            case 2:
                s = "待发货";
                break;
            case 3:
                s = "待收货";
                break;
            case 4:
                s = key == 1 ? "交易完成-快递" : "交易完成-自提";
                break;
            case 5:
                s = "交易关闭";
                break;
            case 6:
                s = "待备货";
                break;
            case 7:
                s = "待自提";
                break;
            default:
                s = "其他";
        }
        return s;
    }


    /**
     * What a list does with an unpaid card's "取消订单" and "去支付", as GrzxDingdanDaifukActivity
     * does: cancel after confirming, then run reload; or open the payment screen.
     */
    public static void payOrCancel(final Context context, final OrderZiti.Data order, String key, final Runnable reload) {
        // Only the exact label "去支付" opens payment. Any other string, "取消订单" included, leads to
        // the cancel confirmation.
        if (key.equals("去支付")) {
            Intent intent = new Intent(context, JieSuanActivity.class);
            // The order id and number are sent as strings and the amount as payMoney is stored.
            intent.putExtra("from", "0");
            intent.putExtra("orderId", String.valueOf(order.orderId));
            intent.putExtra("orderNumber", String.valueOf(order.orderNum));
            intent.putExtra("money", order.payMoney);
            context.startActivity(intent);
            return;
        }
        // Nothing is cancelled until the positive button is pressed; the request is sent from
        // inside that click handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("取消订单吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                API.post("CarInternet/api/Order_cancelOrder.htm?", ApiParams.asParam("orderId", order.orderId), new IResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            Utils.showToast(context, "取消订单成功");
                            // reload runs only after a successful cancel, so the list is refetched
                            // only when the server state has changed.
                            reload.run();
                        } else {
                            Utils.showToast(context, "取消订单失败");
                        }
                    }
                });
                // The dialog closes as soon as the request is sent, before the result arrives.
                dialog.dismiss();
            }
        });
        // A null listener makes the negative button just close the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    //  点击item事件
    private OnItemClickListener mListener;

    /**
     * Must be set before any card button is tapped, because every button handler calls mListener
     * directly.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    //定义事件接口
    public interface OnItemClickListener {
        /**
         * position is the adapter position at bind time. text is the action label, which can
         * differ from the button's visible text: " 去支付 " reports "去支付" and " 评 价 " reports "评价".
         */
        public void ItemClickListener(int position, String text);
    }


    /**
     * There is one view type, so every card inflates item_kuaidi_b and is wrapped in a
     * ViewHolder1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_kuaidi_b, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new ViewHolder1(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A final copy lets the anonymous listeners capture the position; they report the position
        // as it was when the card was bound.
        final int finalPos = position;

        // Always true given onCreateViewHolder; it guards the casts below.
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).textDp.setText("" + data.get(position).bussinessName);
            ((ViewHolder1) holder).textMoney.setText("￥" + data.get(position).payMoney);
            ((ViewHolder1) holder).orderNum.setText("订单编号: " + data.get(position).orderNum);
            ((ViewHolder1) holder).orderTime.setText("下单时间: " + data.get(position).createTime);
            // Each bind builds a fresh nested adapter over this order's details, so a recycled
            // card never shows another order's lines.
            adapter = new GrzxZitiList2Adapter(data.get(position).details, context);
            ((ViewHolder1) holder).list.setAdapter(adapter);
            ((ViewHolder1) holder).btn.setVisibility(View.GONE);
            ((ViewHolder1) holder).btn2.setVisibility(View.GONE);

            //点击item 进入订单详情页面
            ((ViewHolder1) holder).list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped detail line's own position is ignored; any line opens the detail
                    // of the whole order at finalPos.
                    Intent intent = new Intent(context, DingdanXiangqActivity.class);
                    intent.putExtra("orderId", data.get(finalPos).orderId);
                    context.startActivity(intent);
                }
            });
            ((ViewHolder1) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DingdanXiangqActivity.class);
                    intent.putExtra("orderId", data.get(finalPos).orderId);
                    context.startActivity(intent);
                }
            });

            // Both buttons were set to GONE above, so each case shows only the buttons it enables
            // on a recycled holder. The switch uses the label, not the code, so status 4 lands in
            // the express or self-pickup case through key. "其他" matches no case, so textZt is not
            // set during that bind.
            switch (getStatus(data.get(position).status)) {
                // Unpaid: the two buttons report "取消订单" and "去支付", the same labels payOrCancel
                // acts on.
                case "待付款":
                    ((ViewHolder1) holder).textZt.setText("待付款");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText("取消订单");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "取消订单");
                        }
                    });
                    ((ViewHolder1) holder).btn2.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn2.setText(" 去支付 ");
                    ((ViewHolder1) holder).btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "去支付");
                        }
                    });
                    break;
                // Awaiting shipment: one button that reports "催促商家".
                case "待发货":
                    ((ViewHolder1) holder).textZt.setText("待发货");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText("催促商家");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "催促商家");

                        }
                    });
                    break;
                // Awaiting receipt: btn reports "查看物流" and btn2 reports "确认收货".
                case "待收货":
                    ((ViewHolder1) holder).textZt.setText("待收货");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText("查看物流");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "查看物流");
                        }
                    });
                    ((ViewHolder1) holder).btn2.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn2.setText("确认收货");
                    ((ViewHolder1) holder).btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "确认收货");
                        }
                    });
                    break;
                // Express completion: btn is for review and btn2 for logistics.
                case "交易完成-快递":
                    ((ViewHolder1) holder).textZt.setText("完成");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText(" 评 价 ");
                    ((ViewHolder1) holder).btn2.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn2.setText("查看物流");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "评价");
                        }
                    });
                    ((ViewHolder1) holder).btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "查看物流");
                        }
                    });
                    // count the still unrated details of this order
                    num = 0;
                    for (int i = 0; i < data.get(position).details.size(); i++) {
                        if (data.get(position).details.get(i).rating == 2) {
                            num++;
                        }
                    }
                    // For example, details rated [2, 1] give num 1, so the button keeps " 评 价 ";
                    // details rated [1, 1], or no details, give 0 and it reads " 已评价 ". The click
                    // reports "评价" either way; only the label changes.
                    if (num == 0) {
                        ((ViewHolder1) holder).btn.setText(" 已评价 ");
                    }

                    break;
                // Self-pickup completion uses the same review count as the express case but has no
                // logistics button, so btn2 stays hidden.
                case "交易完成-自提":
                    ((ViewHolder1) holder).textZt.setText("完成");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText(" 评 价 ");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "评价");
                        }
                    });
                    num = 0;
                    for (int i = 0; i < data.get(position).details.size(); i++) {
                        if (data.get(position).details.get(i).rating == 2) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        ((ViewHolder1) holder).btn.setText(" 已评价 ");
                    }
                    break;
                // Closed: only the status text is set, and both buttons stay hidden.
                case "交易关闭":
                    ((ViewHolder1) holder).textZt.setText("关闭");
                    break;
                // Awaiting stock: reports the same "催促商家" label as awaiting shipment.
                case "待备货":
                    ((ViewHolder1) holder).textZt.setText("待备货");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText("催促商家");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "催促商家");
                        }
                    });
                    break;
                // Awaiting pickup: one button that reports "查看自提码".
                case "待自提":
                    ((ViewHolder1) holder).textZt.setText("待自提");
                    ((ViewHolder1) holder).btn.setVisibility(View.VISIBLE);
                    ((ViewHolder1) holder).btn.setText("查看自提码");
                    ((ViewHolder1) holder).btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.ItemClickListener(finalPos, "查看自提码");
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The card count is the size of the current list, so data must not be null.
        return data.size();
    }

    /**
     * Caches the card's child views, looked up once when the card is inflated and reused on every
     * rebind.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView textDp, textZt, textNum, textMoney, orderNum, orderTime;
        TextView btn, btn2;
        MyListView list;
        LinearLayout item;

        public ViewHolder1(View view) {
            super(view);
            orderTime = view.findViewById(R.id.order_time);
            orderNum = view.findViewById(R.id.order_num);
            textZt = view.findViewById(R.id.zidi_zhuangt);
            btn = view.findViewById(R.id.ziti_btn);
            btn2 = view.findViewById(R.id.ziti_btn2);
            textMoney = view.findViewById(R.id.ziti_money);
            textDp = view.findViewById(R.id.ziti_dp);
            textNum = view.findViewById(R.id.ziti_num);
            list = view.findViewById(R.id.ziti_list);
            item = view.findViewById(R.id.item);

        }
    }
}
