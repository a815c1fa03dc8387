/*
 * Renders a list of service orders as cards in one of three layouts, picked per row from the
 * order's status. getItemViewType reads the status, onCreateViewHolder turns it into a layout and
 * holder class, and onBindViewHolder fills that holder from the same list entry. Each card shows
 * either a review panel or a password-and-store panel, depending on the order's extraction flag.
 * Taps on those panels go to one registered listener as a position plus an action label, so
 * setOnClickListener has to be called before the user can tap a panel.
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
import com.zenrilin.mall.pojosql.Fuwu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The adapter keeps no per-row state of its own; everything shown is read from orderData by
 * position at bind time.
 */
public class GrzxFuwuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Stored as passed, not copied, so later edits to this list show up once RecyclerView is
   * notified and rebinds.
   */
  private ArrayList<Fuwu.GrzxFw> orderData;
  private Context context;
  /**
   * Read only when a panel is tapped, not when a row is bound, so a listener set after binding
   * still receives the taps.
   */
  private OnItemClickListener mListener;

  public GrzxFuwuRecyAdapter(ArrayList<Fuwu.GrzxFw> orderData, Context context) {
    this.orderData = orderData;
    this.context = context;
  }

  /**
   * The action string tells the receiver which panel was tapped: "评价" for the review panel or
   * "服务密码" for the password panel.
   */
  public interface OnItemClickListener {
    public void ItemClickListener(int position, String action);
  }

  /**
   * Replaces any earlier listener; one listener serves every row and all three layouts.
   */
  public void setOnClickListener(GrzxFuwuRecyAdapter.OnItemClickListener listener) {
    mListener = listener;
  }

  /**
   * viewType is the order status returned by getItemViewType, and each value maps to one layout
   * and one holder class.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    // Example: an order with status 2 inflates item_fuwu_b into a ViewHolder2, and
    // onBindViewHolder then takes its second branch.
    switch (viewType) {
      case 1:
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_fuwu_a, parent, false);

        viewHolder = new ViewHolder1(v);
        break;
      case 2:
        View v2 = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_fuwu_b, parent, false);
        viewHolder = new ViewHolder2(v2);
        break;
      // Any status other than 1 or 2, such as 0 or 5, falls here, so every status value gets a
      // layout.
      default:
        View v3 = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_fuwu_c, parent, false);
        viewHolder = new ViewHolder3(v3);
    }
    return viewHolder;
  }

  /**
   * Exactly one of the three instanceof branches matches, because onCreateViewHolder only ever
   * builds these three holder types.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The click handlers capture this bind-time position and pass it to the listener unchanged.
    final int finPos = position;

    // The parameter line joins six values, each followed by a space: the values "A", "B" and four
    // empty strings give "A B     ".
    if (holder instanceof ViewHolder1) {

      ((ViewHolder1) holder).textName.setText(orderData.get(position).getProName());
      ((ViewHolder1) holder).textBianhao.setText(
          "订单编号：" + orderData.get(position).getOrderBianHao());
      ((ViewHolder1) holder).textCanshu.setText(
          orderData.get(position).getCanshu1() + " "
              + orderData.get(position).getCanshu2() + " "
              + orderData.get(position).getCanshu3() + " "
              + orderData.get(position).getCanshu4() + " "
              + orderData.get(position).getCanshu5() + " "
              + orderData.get(position).getCanshu6() + " ");
      ((ViewHolder1) holder).textGys.setText("供应商：" + orderData.get(position).getSellerName());
      ((ViewHolder1) holder).textJg.setText("实付款：" + orderData.get(position).getProAllMoney());
      ((ViewHolder1) holder).textNum.setText("X" + orderData.get(position).getProNum());
      // The image URL is Constants.Img_URL with the order's image path appended directly, with no
      // separator added.
      Picasso.with(context)
          .load(Constants.Img_URL + orderData.get(position).getProImg())
          .into(((ViewHolder1) holder).img);
      // A flag of 0 shows only the review panel; any other value shows the password and store
      // panels. Both branches set all three visibilities, so a holder recycled from a row in the
      // other state still shows the right panels.
      if (orderData.get(position).getTiQu() == 0) {
        ((ViewHolder1) holder).textZhuangtai.setText("已提取");
        ((ViewHolder1) holder).linearPingjia.setVisibility(View.VISIBLE);
        ((ViewHolder1) holder).linearMima.setVisibility(View.GONE);
        ((ViewHolder1) holder).linearMendian.setVisibility(View.GONE);
        ((ViewHolder1) holder).linearPingjia.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A panel hidden in an earlier binding may keep its old listener, but a GONE view
            // takes no taps, so only the panel visible now can report a tap.
            mListener.ItemClickListener(finPos, "评价");
          }
        });
      } else {
        ((ViewHolder1) holder).textZhuangtai.setText("未提取");
        ((ViewHolder1) holder).linearPingjia.setVisibility(View.GONE);
        ((ViewHolder1) holder).linearMima.setVisibility(View.VISIBLE);
        ((ViewHolder1) holder).linearMendian.setVisibility(View.VISIBLE);
        ((ViewHolder1) holder).linearMima.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finPos, "服务密码");
          }
        });
      }
    }
    // This layout shows the first product's name but takes the second line's name, parameters,
    // quantity and image from the fields ending in 1.
    if (holder instanceof ViewHolder2) {
      ((ViewHolder2) holder).textName.setText(orderData.get(position).getProName());
      ((ViewHolder2) holder).textBianhao.setText(
          "订单编号：" + orderData.get(position).getOrderBianHao());
      ((ViewHolder2) holder).textName2.setText(orderData.get(position).getProName1());
      ((ViewHolder2) holder).textCanshu2.setText(
          orderData.get(position).getCanshu11() + " "
              + orderData.get(position).getCanshu21() + " "
              + orderData.get(position).getCanshu31() + " "
              + orderData.get(position).getCanshu41() + " "
              + orderData.get(position).getCanshu51() + " "
              + orderData.get(position).getCanshu61() + " ");
      ((ViewHolder2) holder).textGys.setText("供应商：" + orderData.get(position).getSellerName());
      ((ViewHolder2) holder).textJg.setText("实付款：" + orderData.get(position).getProAllMoney());
      ((ViewHolder2) holder).textNum2.setText("X" + orderData.get(position).getProNum1());
      Picasso.with(context)
          .load(Constants.Img_URL + orderData.get(position).getProImg1())
          .into(((ViewHolder2) holder).img2);
      // Same visibility and tap rules as the first layout; only the status labels differ from it.
      if (orderData.get(position).getTiQu() == 0) {
        ((ViewHolder2) holder).textZhuangtai.setText("已服务");
        ((ViewHolder2) holder).linearPingjia.setVisibility(View.VISIBLE);
        ((ViewHolder2) holder).linearMima.setVisibility(View.GONE);
        ((ViewHolder2) holder).linearMendian.setVisibility(View.GONE);
        ((ViewHolder2) holder).linearPingjia.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finPos, "评价");
          }
        });
      } else {
        ((ViewHolder2) holder).textZhuangtai.setText("未服务");
        ((ViewHolder2) holder).linearPingjia.setVisibility(View.GONE);
        ((ViewHolder2) holder).linearMima.setVisibility(View.VISIBLE);
        ((ViewHolder2) holder).linearMendian.setVisibility(View.VISIBLE);
        ((ViewHolder2) holder).linearMima.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finPos, "服务密码");
          }
        });
      }
    }
    // This layout has no image view, so no image is loaded for these rows.
    if (holder instanceof ViewHolder3) {

      ((ViewHolder3) holder).textName.setText(orderData.get(position).getProName());
      ((ViewHolder3) holder).textBianhao.setText(
          "订单编号：" + orderData.get(position).getOrderBianHao());
      ((ViewHolder3) holder).textCanshu.setText(
          orderData.get(position).getCanshu1() + " "
              + orderData.get(position).getCanshu2() + " "
              + orderData.get(position).getCanshu3() + " "
              + orderData.get(position).getCanshu4() + " "
              + orderData.get(position).getCanshu5() + " "
              + orderData.get(position).getCanshu6() + " ");
      ((ViewHolder3) holder).textGys.setText("供应商：" + orderData.get(position).getSellerName());
      ((ViewHolder3) holder).textJg.setText("实付款：" + orderData.get(position).getProAllMoney());
      ((ViewHolder3) holder).textNum.setText("X" + orderData.get(position).getProNum());
      // Same panel switching as the other two layouts, keyed on the same extraction flag.
      if (orderData.get(position).getTiQu() == 0) {
        ((ViewHolder3) holder).textZhuangtai.setText("已服务");
        ((ViewHolder3) holder).linearPingjia.setVisibility(View.VISIBLE);
        ((ViewHolder3) holder).linearMima.setVisibility(View.GONE);
        ((ViewHolder3) holder).linearMendian.setVisibility(View.GONE);
        ((ViewHolder3) holder).linearPingjia.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finPos, "评价");
          }
        });
      } else {
        ((ViewHolder3) holder).textZhuangtai.setText("未服务");
        ((ViewHolder3) holder).linearPingjia.setVisibility(View.GONE);
        ((ViewHolder3) holder).linearMima.setVisibility(View.VISIBLE);
        ((ViewHolder3) holder).linearMendian.setVisibility(View.VISIBLE);
        ((ViewHolder3) holder).linearMima.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.ItemClickListener(finPos, "服务密码");
          }
        });
      }
    }
  }

  /**
   * One row per order; an empty list shows no rows and never calls onBindViewHolder.
   */
  @Override
  public int getItemCount() {
    return orderData.size();
  }

  /**
   * The status value is used directly as the view type, and onCreateViewHolder branches on it.
   */
  @Override
  public int getItemViewType(int position) {
    return orderData.get(position).getStatus();
  }

  /**
   * Finds each child view once when the layout is inflated, so binding does no lookups. The panel
   * ids are shared by all three layouts.
   */
  public static class ViewHolder1 extends RecyclerView.ViewHolder {
    TextView textName;
    TextView textBianhao;
    TextView textZhuangtai;
    TextView textCanshu;
    TextView textGys;
    TextView textJg;
    TextView textNum;
    ImageView img;
    LinearLayout linearPingjia;
    LinearLayout linearMima;
    LinearLayout linearMendian;

    public ViewHolder1(View view) {
      super(view);
      textBianhao = view.findViewById(R.id.fuwu_bianhao);
      textName = view.findViewById(R.id.fuwu_name);
      textZhuangtai = view.findViewById(R.id.fuwu_zhuangtai);
      textCanshu = view.findViewById(R.id.fuwu_canshu);
      textGys = view.findViewById(R.id.fuwu_gys);
      textJg = view.findViewById(R.id.fuwu_jiage);
      textNum = view.findViewById(R.id.fuwu_num);
      img = view.findViewById(R.id.fuwu_img);
      linearPingjia = view.findViewById(R.id.fuwu_a_pingjia);
      linearMima = view.findViewById(R.id.fuwu_a_mima);
      linearMendian = view.findViewById(R.id.fuwu_a_mendian);
    }
  }

  /**
   * Adds its own name, parameter, quantity and image views for the second product line shown in
   * item_fuwu_b.
   */
  public static class ViewHolder2 extends RecyclerView.ViewHolder {
    TextView textName;
    TextView textBianhao;
    TextView textZhuangtai;
    TextView textName2;
    TextView textCanshu2;
    TextView textGys;
    TextView textJg;
    TextView textNum2;
    ImageView img2;
    LinearLayout linearPingjia;
    LinearLayout linearMima;
    LinearLayout linearMendian;

    public ViewHolder2(View view) {
      super(view);
      textBianhao = view.findViewById(R.id.fuwu_bianhao);
      textName = view.findViewById(R.id.fuwu_name);
      textZhuangtai = view.findViewById(R.id.fuwu_zhuangtai);
      textName2 = view.findViewById(R.id.fuwu_name2);
      textCanshu2 = view.findViewById(R.id.fuwu_canshu2);
      textGys = view.findViewById(R.id.fuwu_gys);
      textJg = view.findViewById(R.id.fuwu_jiage);
      textNum2 = view.findViewById(R.id.fuwu_num2);
      img2 = view.findViewById(R.id.fuwu_img2);
      linearPingjia = view.findViewById(R.id.fuwu_a_pingjia);
      linearMima = view.findViewById(R.id.fuwu_a_mima);
      linearMendian = view.findViewById(R.id.fuwu_a_mendian);
    }
  }

  /**
   * Same views as ViewHolder1 minus the image.
   */
  public static class ViewHolder3 extends RecyclerView.ViewHolder {
    TextView textName;
    TextView textBianhao;
    TextView textZhuangtai;
    TextView textCanshu;
    TextView textGys;
    TextView textJg;
    TextView textNum;
    LinearLayout linearPingjia;
    LinearLayout linearMima;
    LinearLayout linearMendian;

    public ViewHolder3(View view) {
      super(view);
      textName = view.findViewById(R.id.fuwu_name);
      textZhuangtai = view.findViewById(R.id.fuwu_zhuangtai);
      textCanshu = view.findViewById(R.id.fuwu_canshu);
      textGys = view.findViewById(R.id.fuwu_gys);
      textJg = view.findViewById(R.id.fuwu_jiage);
      textNum = view.findViewById(R.id.fuwu_num);
      textBianhao = view.findViewById(R.id.fuwu_bianhao);
      linearPingjia = view.findViewById(R.id.fuwu_a_pingjia);
      linearMima = view.findViewById(R.id.fuwu_a_mima);
      linearMendian = view.findViewById(R.id.fuwu_a_mendian);
    }
  }
}
