/*
 * Binds one of six product sources into rows that each hold a left and a right half, picking the
 * source by the string key and the half by the isOk flag. The constructor and upData store all six
 * sources together, but each bind and each count reads only the one that key selects. refresh sets
 * isOk, which every bind unboxes, so it has to run before the first row is bound. onBindViewHolder
 * fills price, name and image on one half, hides the other half, and sends a click on the shown
 * half to the listener given to setOnClickListener.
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
import com.zenrilin.mall.net.SplbRexiao;
import com.zenrilin.mall.pojosql.ProductInfo;
import com.zenrilin.mall.pojosql.ShaixuanC;
import com.zenrilin.mall.pojosql.Soso;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;

public class SosoRecyclerAdapter extends RecyclerView.Adapter<SosoRecyclerAdapter.ViewHolder> {

    /**
     * Passed to Picasso.with for every image load and used once to build the inflater.
     */
    private Context context;
    /**
     * Each list feeds one key: splbRxData "rx", seekData "px", sosolbData "soso", productInfo
     * "fl", sxCdata "sx". A list whose key is not the current one is never read by getItemCount or
     * onBindViewHolder.
     */
    private ArrayList<SplbRexiao.Data> splbRxData;  //热销
    private ArrayList<ProductInfo> seekData;   //价格
    private ArrayList<Soso.SosoLb> sosolbData;     //搜索
    private ArrayList<ShaixuanC.Recy3> sxCdata;
    private ArrayList<ProductInfo> productInfo;
    /**
     * Used only for key "lc". Each element is read as an object with string fields productName,
     * proMemberPrice and proTypeImg.
     */
    JSONArray lcData;
    /**
     * Chooses the source for both counting and binding; any value outside the six cases makes
     * getItemCount return 0, so no row is bound.
     */
    private String key;

     /**
      * true shows the left half of every row and false the right half; it has no value until
      * refresh is called.
      */
     private Boolean isOk;
    private LayoutInflater inflater;
    public SosoRecyclerAdapter(Context context, ArrayList<ProductInfo> seekData,ArrayList<Soso.SosoLb> sosolbData
            ,ArrayList<SplbRexiao.Data> splbRxData,ArrayList<ShaixuanC.Recy3> sxCdata,ArrayList<ProductInfo> productInfo
    ,JSONArray LcData,String key) {
        // Stores the caller's list references, not copies, so later changes the caller makes to
        // those lists show up on the next bind.
        this.context = context;
        this.splbRxData = splbRxData;   //热销
        this.seekData = seekData;   //价格
        this.sosolbData = sosolbData;
        this.sxCdata = sxCdata;
        this.productInfo = productInfo;
        this.lcData = LcData;
        this.key = key;

        inflater = LayoutInflater.from(context);

    }

    /**
     * 更新数据源.
     *
     */
    public void upData(ArrayList<ProductInfo> seekData,ArrayList<Soso.SosoLb> sosolbData
            ,ArrayList<SplbRexiao.Data> splbRxData,ArrayList<ShaixuanC.Recy3> sxCdata,ArrayList<ProductInfo> productInfo
    ,JSONArray LcData,String key) {
        // Replaces all sources and the key at once but does not notify the RecyclerView; rows
        // change only when the caller triggers a rebind.
        this.splbRxData = splbRxData; //热销
        this.seekData = seekData;
        this.sosolbData = sosolbData;
        this.sxCdata = sxCdata;
        this.productInfo = productInfo;
        this.lcData = LcData;
        this.key = key;
    }
    /**
     * Only stores the flag; rows already on screen keep their current half until they are bound
     * again.
     */
    public void refresh(boolean isOk) {
        this.isOk = isOk;

    }


    /**
     * A single listener is kept, so each call replaces the previous one.
     */
    public void setOnClickListener(OnItemClickListener listener) {

        mListener = listener;
    }

    /**
     * Every row uses item_shangplb_o whatever the viewType, and attachToRoot is false because the
     * RecyclerView adds the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         *
         * 加载view布局.
         */

        View view = inflater.inflate(R.layout.item_shangplb_o,parent,false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {


        switch (key) {
            case "rx":
                   if (isOk){
                     // The fullwidth yen sign is prefixed to the price, and concatenating with ""
                     // turns a null name into the text "null" rather than throwing.
                     holder.textJiageL.setText("\uffe5" + splbRxData.get(position).proMemberPrice);
                    holder.textJianjieL.setText("" + splbRxData.get(position).productName);
                    // Unlike the other keys, this load sets no placeholder image.
                    Picasso.with(context).load(Utils.getImgUrl(splbRxData.get(position).proTypeImg)).into(holder.imageL);
                }else{
                    holder.textJiageR.setText("\uffe5" + splbRxData.get(position).proMemberPrice);
                    holder.textJianjieR.setText("" + splbRxData.get(position).productName);
                    Picasso.with(context).load(Utils.getImgUrl(splbRxData.get(position).proTypeImg)).into(holder.imageR);
                }
                break;

            case "soso":
                      if (isOk){

                        holder.textJiageL.setText("\uffe5" + sosolbData.get(position).getMemberPrice());
                        holder.textJianjieL.setText("" + sosolbData.get(position).getCommodityName());
                        Picasso.with(context).load(Utils.getImgUrl(sosolbData.get(position).getTypeImg())).placeholder(R.mipmap.img_holder).into(holder.imageL);
                    }else{

                        holder.textJiageR.setText("\uffe5" + sosolbData.get(position).getMemberPrice());
                        holder.textJianjieR.setText("" + sosolbData.get(position).getCommodityName());
                        Picasso.with(context).load(Utils.getImgUrl(sosolbData.get(position).getTypeImg())).placeholder(R.mipmap.img_holder).into(holder.imageR);

                    }
                break;

            case "px":
                      if (isOk){

                        holder.textJiageL.setText("\uffe5" + seekData.get(position).getMember_price());
                        holder.textJianjieL.setText("" + seekData.get(position).getCommodity_name());
                        Picasso.with(context).load(Utils.getImgUrl(seekData.get(position).getType_img())).placeholder(R.mipmap.img_holder).into(holder.imageL);
                    }else{
                        holder.textJiageR.setText("\uffe5" + seekData.get(position).getMember_price());
                        holder.textJianjieR.setText("" + seekData.get(position).getCommodity_name());
                        Picasso.with(context).load(Utils.getImgUrl(seekData.get(position).getType_img())).placeholder(R.mipmap.img_holder).into(holder.imageR);
                    }
                break;

            case "fl":
                    if (isOk){
                        holder.textJiageL.setText("\uffe5" + productInfo.get(position).getMember_price());
                        holder.textJianjieL.setText("" + productInfo.get(position).getCommodity_name());
                        Picasso.with(context).load(Utils.getImgUrl(productInfo.get(position).getType_img())).placeholder(R.mipmap.img_holder).into(holder.imageL);

                    }else{

                        holder.textJiageR.setText("\uffe5" + productInfo.get(position).getMember_price());
                        holder.textJianjieR.setText("" + productInfo.get(position).getCommodity_name());
                        Picasso.with(context).load(Utils.getImgUrl(productInfo.get(position).getType_img())).placeholder(R.mipmap.img_holder).into(holder.imageR);
                    }

                break;
            case "sx":

              if (isOk){

                      holder.textJiageL.setText("\uffe5" + sxCdata.get(position).getMemberPrice());
                      holder.textJianjieL.setText("" + sxCdata.get(position).getCommodityName());
                      Picasso.with(context).load(Utils.getImgUrl(sxCdata.get(position).getTypeImg())).placeholder(R.mipmap.img_holder).into(holder.imageL);
                  }else{
                      holder.textJiageR.setText("\uffe5" + sxCdata.get(position).getMemberPrice());
                      holder.textJianjieR.setText("" + sxCdata.get(position).getCommodityName());
                      Picasso.with(context).load(Utils.getImgUrl(sxCdata.get(position).getTypeImg())).placeholder(R.mipmap.img_holder).into(holder.imageR);

                  }
                break;

            case "lc":

                    // Any exception, such as a missing key or a position past the array, is caught
                    // and printed, and the visible half is then cleared to the placeholder so the
                    // recycled view does not keep what it last showed.
                    try {
                        if (isOk){

                            // Logs each bound product name at error level under the tag "lc".
                            Log.e("lc","adapter="+lcData.getJSONObject(position).getString("productName"));
                            holder.textJiageL.setText("\uffe5" + lcData.getJSONObject(position).getString("proMemberPrice"));
                            holder.textJianjieL.setText("" + lcData.getJSONObject(position).getString("productName"));

                            Picasso.with(context).load(Utils.getImgUrl(lcData.getJSONObject(position).getString("proTypeImg"))).placeholder(R.mipmap.img_holder).into(holder.imageL);
                        }else{
                            holder.textJiageR.setText("\uffe5" + lcData.getJSONObject(position).getString("proMemberPrice"));
                            holder.textJianjieR.setText("" + lcData.getJSONObject(position).getString("productName"));
                            Picasso.with(context).load(Utils.getImgUrl(lcData.getJSONObject(position).getString("proTypeImg"))).placeholder(R.mipmap.img_holder).into(holder.imageR);

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        if (isOk){
                            holder.textJiageL.setText("");
                            holder.textJianjieL.setText("");
                            Picasso.with(context).cancelRequest(holder.imageL);
                            holder.imageL.setImageResource(R.mipmap.img_holder);
                        }else{
                            holder.textJiageR.setText("");
                            holder.textJianjieR.setText("");
                            Picasso.with(context).cancelRequest(holder.imageR);
                            holder.imageR.setImageResource(R.mipmap.img_holder);
                        }
                    }

                break;
        }


        // The unused half is set GONE on every bind because a recycled holder may still show the
        // other half from an earlier bind.
        if (isOk){

            holder.linearR.setVisibility(View.GONE);
            holder.linearL.setVisibility(View.VISIBLE);


            // The handler passes the whole row view, not the tapped half, together with the
            // position captured when this bind ran.
            holder.linearL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mListener.ItemClickListener(holder.itemView, position );
                }
            });
        }else {
            holder.linearL.setVisibility(View.GONE);
            holder.linearR.setVisibility(View.VISIBLE);

            holder.linearR.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mListener.ItemClickListener(holder.itemView, position);
                }
            });
        }
    }

    /**
     * The count must come from the same source that onBindViewHolder reads for the key, or a bind
     * would index past the end of the list. For "lc" it is the JSON array length.
     */
    @Override
    public int getItemCount() {
        /**
         * 获取数据.
         *
         */
        int itemCount = 0;
        switch (key){

            case "rx":
                itemCount = splbRxData.size();
                break;
            case "soso":
                itemCount = sosolbData.size();
                break;
            case "px":
                itemCount = seekData.size();
                break;
            case "fl":
                itemCount = productInfo.size();
                break;
            case "sx":
                itemCount = sxCdata.size();
                break;

            case "lc":
                itemCount = lcData.length();
                break;
        }
        return itemCount;
    }

    /**
     * Looks up the views of both halves once, so binding never searches the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 缓冲.
         *
         */
        private ImageView imageL;
        private TextView textJiageL;
        private TextView textJianjieL;
        private TextView textOtherL;
        private ImageView imageR;
        private TextView textJiageR;
        private TextView textJianjieR;
        private LinearLayout linearL;
        private LinearLayout linearR;

        public ViewHolder(View view) {

            super(view);

            linearL = view.findViewById(R.id.id_linear_o_item);
            linearR = view.findViewById(R.id.id_linear_oo_item);

            textJiageL = view.findViewById(R.id.id_textView_shangplb_o_jiage);
            textJiageR = view.findViewById(R.id.id_textView_shangplb_oo_jiage);
            textJianjieL = view.findViewById(R.id.id_textView_shangplb_o_jianjie);
            textJianjieR = view.findViewById(R.id.id_textView_shangplb_oo_jianjie);
            textOtherL = view.findViewById(R.id.id_textView_shangplb_o_qita);

            imageL = view.findViewById(R.id.id_image_shangplb_o);
            imageR = view.findViewById(R.id.id_image_shangplb_oo);

        }
    }

    /**
     * Null until setOnClickListener is called; every click handler calls it.
     */
    private OnItemClickListener mListener;

    /**
     * Receives the row's itemView and the position that was bound.
     */
    public interface OnItemClickListener{
        /**
         * 点击接口.
         *
         */
        void ItemClickListener(View v, int pos);
    }
}
