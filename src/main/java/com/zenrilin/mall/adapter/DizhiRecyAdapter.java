/*
 * Lists a user's saved delivery addresses, one card per entry, and forwards row actions to a
 * caller-supplied OnItemClickListener. onBindViewHolder fills the name, phone and joined address,
 * and toggles between the default-address badge and the set-as-default button. It also wires
 * delete, edit and set-default clicks; each reports the row's index together with a fixed flag
 * string: 删除 for delete, 编辑 for edit, 默认地址 for set default. The listener must be registered
 * through setOnClickListener before any of these is tapped, since the click handlers call it
 * without a null check.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.DiZhi;

import java.util.ArrayList;

public class DizhiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private ArrayList<DiZhi.Address> addressData;
    private Context context;
    private OnItemClickListener mListener;

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public  DizhiRecyAdapter(Context context, ArrayList<DiZhi.Address> addressData) {
        this.context = context;
        this.addressData = addressData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recy_dizhi_second, parent, false);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Index captured for the click handlers below; it is the position this row was bound at,
        // so the caller should resolve it against the same list the adapter holds.
        final int finalPostion = position;
        if (addressData.size() != 0){
            if (holder instanceof ViewHolder){
                ((ViewHolder) holder).textName.setText(addressData.get(position).getName());
                ((ViewHolder) holder).textPhone.setText(""+addressData.get(position).getPhone());
                ((ViewHolder) holder).textXiangxi.setText(addressData.get(position).getAddressCity()+addressData.get(position).getAddressArea()+addressData.get(position).getAddressStweet()+addressData.get(position).getAddressDetail());
                // A value of 1 marks the default address: its badge card shows and the
                // set-as-default button is hidden; any other value does the reverse.
                if (addressData.get(position).getMoren() == 1){
                    ((ViewHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).cv_DizhiTishi.setVisibility(View.GONE);
                }else {
                    ((ViewHolder) holder).cardView.setVisibility(View.GONE);
                    ((ViewHolder) holder).cv_DizhiTishi.setVisibility(View.VISIBLE);
                }

                ((ViewHolder) holder).linearShanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.ItemClickListener(finalPostion,"删除");
                    }
                });

                ((ViewHolder) holder).linearBianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.ItemClickListener(finalPostion,"编辑");
                    }
                });

                ((ViewHolder) holder).cv_DizhiTishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.ItemClickListener(finalPostion,"默认地址");
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return addressData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textName;  //名字
        private TextView textPhone;  //电话
        private TextView textXiangxi;   //联系地址
        private CardView cardView;
        private CardView cv_DizhiTishi;
        private LinearLayout linearShanchu;
        private LinearLayout linearBianji;

        public ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.dizhi_name);
            textPhone = itemView.findViewById(R.id.dizhi_dianhua);
            textXiangxi = itemView.findViewById(R.id.dizhi_xiangxi);
            cardView = itemView.findViewById(R.id.card_moren);
            cv_DizhiTishi = itemView.findViewById(R.id.cv_dizhi_tishi);
            linearShanchu = itemView.findViewById(R.id.dizhi_shanchu);
            linearBianji = itemView.findViewById(R.id.dizhi_bianji);

        }
    }

    /**
     * flag tells which action was tapped; position is the row index at bind time.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, String flag);
    }
}
