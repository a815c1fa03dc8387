/*
 * Renders one order-confirmation card per entry, with an express-delivery section and a pickup
 * section taken from the entry's first business. getView fills a recycled card through a
 * ViewHolder and computes each section's payable amount from its coupon state. It also attaches
 * nested item lists built with ShangplvXxList2SecondAdapter. Coupon, pickup-point and note areas
 * report taps to the MOnClickListener with a type string. The note area also opens a dialog that
 * writes the entered text back into the data bean.
 */
package com.zenrilin.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyListViewSecond;
import com.zenrilin.mall.pojosql.DingdanBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.List;

public class GoucarDindanSpReySecondAdapter extends BaseAdapter {
    private List<DingdanBean.DataBean> goucarDidData;
    /**
     * Holds the most recently built nested-list adapter; each bind overwrites it, while each
     * nested list keeps its own adapter reference.
     */
    private ShangplvXxList2SecondAdapter adapter;
    private MOnClickListener onClickListener;
    Context context;
    public GoucarDindanSpReySecondAdapter(List<DingdanBean.DataBean> goucarDidData, Context context){
        this.goucarDidData = goucarDidData;
        this.context = context;
    }
    /**
     * Replaces only the reference; callers must call notifyDataSetChanged afterwards for cards to
     * rebind.
     */
    public void updata(List<DingdanBean.DataBean> goucarDidData){

        this.goucarDidData = goucarDidData;

    }

    @Override
    public int getCount() {

        return goucarDidData.size();
    }

    @Override
    public Object getItem(int i) {

        return goucarDidData.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating against viewGroup with attachToRoot false keeps the card's XML layout
            // params without adding the card to the list yet.
            view = LayoutInflater.from(context).inflate(R.layout.item_goucar_dingdan_second, viewGroup, false);
            viewHolder.linear_Dindan_SP = view.findViewById(R.id.ll_dd_sp);
            viewHolder.linear_Dindan_SP_Pickup = view.findViewById(R.id.ll_dd_sp_pickup);
            viewHolder.linear_BusinessA = view.findViewById(R.id.linearLayout_business1);
            // This runs only on first inflation: the first business layout is hidden and the
            // second shown, and recycled cards keep that state.
            viewHolder.linear_BusinessA.setVisibility(View.GONE);
            viewHolder.linear_BusinessB = view.findViewById(R.id.linearLayout_business2);
            viewHolder.linear_BusinessB.setVisibility(View.VISIBLE);
            viewHolder.tvBusinessName = view.findViewById(R.id.business);
            viewHolder.tvBusinessNamePickup = view.findViewById(R.id.business_pickup);
            viewHolder.tvYunfei = view.findViewById(R.id.yunfei);
            viewHolder.tvNum = view.findViewById(R.id.text_num);
            viewHolder.tvPaymoney = view.findViewById(R.id.tv_gcdd_heji);
            viewHolder.linear_Liuyan = view.findViewById(R.id.linear_liuyan);
            viewHolder.tvLiuyan = view.findViewById(R.id.tv_liuyan);
            viewHolder.tvYunfeiPickup = view.findViewById(R.id.yunfei_pickup);
            viewHolder.tvNumPickup = view.findViewById(R.id.text_num_pickup);
            viewHolder.tvPaymoneyPickup = view.findViewById(R.id.tv_gcdd_heji_pickup);
            viewHolder.list1 = view.findViewById(R.id.listview_dindan_sp);
            viewHolder.list2 = view.findViewById(R.id.listview_dindan_sp_pickup);
            //优惠快递
            viewHolder.linear_youhui = view.findViewById(R.id.linear_youhui);
            //优惠自提
            viewHolder.linear_youhui2 = view.findViewById(R.id.linear_youhui2);
            viewHolder.youhui = view.findViewById(R.id.text_youhui);
            viewHolder.youhuiPickup = view.findViewById(R.id.text_youhui_pickup);
            viewHolder.zitidText = view.findViewById(R.id.text_zitid);
            viewHolder.zitidItem = view.findViewById(R.id.linear_zitid);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        //默认隐藏快递与自提商品区域
        viewHolder.linear_Dindan_SP.setVisibility(View.GONE);
        viewHolder.linear_Dindan_SP_Pickup.setVisibility(View.GONE);

        // Entries with no businesses keep both sections hidden and get no listeners or nested
        // lists; only index 0 of the business list is ever read.
        if (goucarDidData.get(i).getBussinesss() == null || goucarDidData.get(i).getBussinesss().size() == 0) {

        } else {

            // Both section headers show the same business name, since they come from the same
            // business.
            viewHolder.tvBusinessName.setText(goucarDidData.get(i).getBussinesss().get(0).getBussinessName());
            viewHolder.tvBusinessNamePickup.setText(goucarDidData.get(i).getBussinesss().get(0).getBussinessName());
            //快递
            if (goucarDidData.get(i).getBussinesss().get(0).getExpress().getCar() == null || goucarDidData.get(i).getBussinesss().get(0).getExpress().getCar().size() == 0) {

            } else {
                // The express section becomes visible only when its item list is non-empty.
                viewHolder.linear_Dindan_SP.setVisibility(View.VISIBLE);
                viewHolder.tvNum.setText(goucarDidData.get(i).getBussinesss().get(0).getExpress().getNum() + "");
                double yunfei = goucarDidData.get(i).getBussinesss().get(0).getExpress().getYunfei();
                double paymoney;
                paymoney = goucarDidData.get(i).getBussinesss().get(0).getExpress().getPayMoney();
                // A negative freight makes both the freight and the total show a dash instead of
                // numbers, and no coupon is applied.
                if (yunfei < 0) {
                    viewHolder.tvYunfei.setText("￥ -");
                    viewHolder.tvPaymoney.setText(" -");
                } else {

                    viewHolder.tvYunfei.setText("￥" + yunfei);
                    double payMoneyYouhui;
                    //如果未使用优惠->不计算
                    if (goucarDidData.get(i).getBussinesss().get(0).getExpress().youhui.equals("未使用")) {
                        viewHolder.tvPaymoney.setText(paymoney + "");
                    } else {//已使用优惠则按折扣或减免金额计算
                        // Starting from the undiscounted amount means a youhuiState other than "折"
                        // or "元" leaves the total unchanged.
                        payMoneyYouhui = paymoney;
                        switch (goucarDidData.get(i).getBussinesss().get(0).getExpress().youhuiState) {
                            case "折":
                                // For "折", youhuiMoney counts in tenths: with paymoney 100 and
                                // youhuiMoney 8, the total is 100 × 0.8 = 80.0.
                                payMoneyYouhui = paymoney * (goucarDidData.get(i).getBussinesss().get(0).getExpress().youhuiMoney * 0.1d);
                                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                // Formatting to "0.00" with US symbols and parsing back rounds to
                                // two decimals using DecimalFormat's default half-even mode, and
                                // it keeps a period separator under any device locale. The double
                                // is then printed by its own toString, so 80.00 shows as 80.0.
                                payMoneyYouhui = Double.parseDouble(df.format(payMoneyYouhui));
                                break;
                            case "元":
                                // Rounded to two decimals, and the result is not clamped at zero.
                                payMoneyYouhui = paymoney - goucarDidData.get(i).getBussinesss().get(0).getExpress().youhuiMoney;
                                payMoneyYouhui = Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(payMoneyYouhui));
                                break;
                        }
                        viewHolder.tvPaymoney.setText(payMoneyYouhui + "");
                    }
                }
                //优惠券
                viewHolder.youhui.setText(goucarDidData.get(i).getBussinesss().get(0).getExpress().youhui);
            }
            //自提
            if (goucarDidData.get(i).getBussinesss().get(0).getPickup().getCar() == null || goucarDidData.get(i).getBussinesss().get(0).getPickup().getCar().size() == 0) {

            } else {
                // The pickup section becomes visible only when its item list is non-empty, and its
                // total uses the pickup bean's own coupon fields.
                viewHolder.linear_Dindan_SP_Pickup.setVisibility(View.VISIBLE);
                viewHolder.tvNumPickup.setText(goucarDidData.get(i).getBussinesss().get(0).getPickup().getNum() + "");
                double paymoney;
                paymoney = goucarDidData.get(i).getBussinesss().get(0).getPickup().getPayMoney();
                // Pickup always shows zero freight; concatenating the double prints "￥0.0".
                viewHolder.tvYunfeiPickup.setText("￥" + 0.0d);
                //如果未使用优惠->不计算
                if (goucarDidData.get(i).getBussinesss().get(0).getPickup().youhui.equals("未使用")) {
                    viewHolder.tvPaymoneyPickup.setText(paymoney + "");
                } else {//已使用优惠则按折扣或减免金额计算
                    double payMoneyYouhui = paymoney;
                    switch (goucarDidData.get(i).getBussinesss().get(0).getPickup().youhuiState) {
                        case "折":
                            // Same rule as the express discount: the state picks a tenths discount
                            // or a fixed cut, and the result is rounded to two decimals.
                            payMoneyYouhui = paymoney * (goucarDidData.get(i).getBussinesss().get(0).getPickup().youhuiMoney * 0.1d);
                            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                            payMoneyYouhui = Double.parseDouble(df.format(payMoneyYouhui));
                            break;
                        case "元":
                            payMoneyYouhui = paymoney - goucarDidData.get(i).getBussinesss().get(0).getPickup().youhuiMoney;
                            payMoneyYouhui = Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(payMoneyYouhui));
                            break;
                    }
                    viewHolder.tvPaymoneyPickup.setText(payMoneyYouhui + "");

                }
                //优惠券
                viewHolder.youhuiPickup.setText(goucarDidData.get(i).getBussinesss().get(0).getPickup().youhui);

            }
            //优惠券点击事件
            viewHolder.linear_youhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card index is passed as both positions, and the type string tells the
                    // listener which area was tapped: the express coupon here, and the pickup
                    // coupon and pickup point in the next two handlers.
                    onClickListener.onClick(i,i,"优惠快递",view);
                }
            });
            //优惠券点击事件(自提)
            viewHolder.linear_youhui2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(i,i,"优惠自提",view);
                }
            });

            //网点点击事件
            viewHolder.zitidItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(i,i,"自提点",view);
                }
            });

            //点击留言
            viewHolder.tvLiuyan.setText(goucarDidData.get(i).liuyan);
            // The holder is copied into a final local so the dialog callback can update this
            // card's note text.
            final ViewHolder holder1 = viewHolder;
            viewHolder.linear_Liuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("---GcDdSRA_liuyanClic", "onClick");
                    // Each tap builds a new dialog with a fresh EditText, so the input starts
                    // empty rather than showing the saved note.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle(" ");
                    final EditText editText = new EditText(context);
                    editText.setHint("请填写您的留言");
                    dialog.setView(editText);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strLiuyan = editText.getText().toString();
                            // Empty input leaves the stored note and its text unchanged; only
                            // non-empty text is saved.
                            if (strLiuyan == null || strLiuyan.length() == 0) {
                            } else {
                                Log.e("---GD_edT", editText.getText().toString());
                                // Writing into the bean lets the note survive rebinding, because
                                // each bind reads liuyan back into tvLiuyan.
                                goucarDidData.get(i).liuyan = strLiuyan;
                                holder1.tvLiuyan.setText(editText.getText().toString());
                                // Once a note is entered, its text is shown at 14sp.
                                holder1.tvLiuyan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            //列表详情
            //商品列表(快递)
            if (goucarDidData.get(i).getBussinesss().get(0).getExpress().getCar() == null || goucarDidData.get(i).getBussinesss().get(0).getExpress().getCar().size() == 0) {

            } else {
                // The express list's adapter gets the mode "快递" and the express items; the pickup
                // list below uses "自提" and a constructor that takes the items before the context.
                adapter = new ShangplvXxList2SecondAdapter("快递", context, goucarDidData.get(i).getBussinesss().get(0).getExpress().getCar());
                viewHolder.list1.setAdapter(adapter);
            }
            //商品列表（自提）
            if (goucarDidData.get(i).getBussinesss().get(0).getPickup().getCar() == null || goucarDidData.get(i).getBussinesss().get(0).getPickup().getCar().size() == 0) {

            } else {
                adapter = new ShangplvXxList2SecondAdapter("自提", goucarDidData.get(i).getBussinesss().get(0).getPickup().getCar(), context);
                viewHolder.list2.setAdapter(adapter);
            }
        }
        return view;
    }

    /**
     * Caches both sections' views, the coupon and pickup-point areas and the two nested lists, so
     * recycled cards skip the lookups.
     */
    public static class ViewHolder {

        LinearLayout linear_Dindan_SP, linear_youhui, linear_youhui2, linear_BusinessA, linear_BusinessB,
                linear_Dindan_SP_Pickup, linear_Liuyan;
        TextView tvBusinessName, tvYunfei, tvPaymoney, tvNum, youhui;
        TextView tvBusinessNamePickup, tvYunfeiPickup, tvPaymoneyPickup, tvNumPickup, youhuiPickup,tvLiuyan;
        TextView zitidText;
        MyListViewSecond list1, list2;
        LinearLayout zitidItem;
    }

    /**
     * This must be called before any tap on a coupon, pickup-point area, because those click
     * handlers call the listener directly.
     */
    public void setMOnClickListener(MOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the group and child positions (both the card index here), a type string naming the
     * tapped area, and the tapped view.
     */
    public interface MOnClickListener {
        void onClick(int groupPosition, int childPosition, String type, View view);
    }
}
