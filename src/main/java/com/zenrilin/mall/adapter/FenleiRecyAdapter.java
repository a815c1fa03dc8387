/*
 * Shows a list of categories in a RecyclerView and picks one of two row layouts per item from its
 * status. Status-0 items get a name header and a nested three-column grid. Each bind fills that
 * grid by posting the item's classifyId to Constants.URL_FenLei2, parsing the JSON reply into
 * child categories and handing them to FenleiRecyAdapterRecyAdapter. Other items show a name and
 * an image, and a tap on them is passed to the listener given to setOnItemRecyClickListener. Each
 * bind tags the nested grid with a fresh token, so a reply that arrives after the holder was
 * rebound is dropped.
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
import com.zenrilin.mall.customview.FenleiGridLayoutManager;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.FirstClassify;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

public class FenleiRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the children from the latest successful reply and is shared by all rows, so whichever
     * response arrives last overwrites it. Each nested adapter still keeps the list it was built
     * with.
     */
    private  ArrayList<FirstClassify> fenLei2Data;
    private  ArrayList<FirstClassify> fenLei3Data;
    private  Context context;

    /**
     * The list is stored by reference and is not copied.
     */
    public FenleiRecyAdapter(Context context, ArrayList<FirstClassify> fenLei2Data) {
        this.context = context;
        this.fenLei2Data = fenLei2Data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_rightgrid0, parent, false);
                holder = new ViewHolder0(view0);
                break;

            default:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_rightgrid, parent, false);
                 holder = new ViewHolder1(view1);
                break;
        }
        return holder;
    }

    /**
     * onClick calls this listener without a null check, so it must be set before any ViewHolder1
     * row is tapped.
     */
    private Utils.OnFenleiRecyItemClickListener  listener;
    public void setOnItemRecyClickListener(Utils.OnFenleiRecyItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerView.ViewHolder finalViewHolder = holder;
        final int finalPosition = position;
        if (holder instanceof ViewHolder0 && fenLei2Data!=null) {
            ((ViewHolder0)holder).textName0.setText(fenLei2Data.get(position).getClassifyName());

            float gridSpan;
            // The switch is on the constant 1, so the default branch runs and gridSpan is 2.
            switch (1){
                case 0:
                    gridSpan=1;
                    break;
                default:
                    gridSpan=2;
                    break;
            }
            // Three columns, with gridSpan passed as the layout manager's third argument.
            FenleiGridLayoutManager manager=new FenleiGridLayoutManager(context,3,gridSpan);
            ((ViewHolder0)holder).recyFenlei0.setLayoutManager( manager);
            // A new token is made for each bind. For example, if a holder is bound to row 2 and
            // then reused for row 5 before row 2's reply arrives, the tag holds row 5's token and
            // row 2's reply returns early.
            final Object bindToken = new Object();
            ((ViewHolder0)holder).recyFenlei0.setTag(bindToken);

            AsyncHttpClient client=new AsyncHttpClient();
            RequestParams params=new RequestParams();
            params.put("classifyId",fenLei2Data.get(position).getClassifyId());
            client.post(Constants.URL_FenLei2, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // On failure only a toast is shown, and the nested grid keeps whatever adapter
                    // it already had.
                    Utils.showToast(context,"网络失败");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.e("---FLRAps=",s);
                    // Identity comparison against the token captured by this callback's bind.
                    if (((ViewHolder0)finalViewHolder).recyFenlei0.getTag() != bindToken) {
                        return;
                    }
                    // A body of exactly "0" means no children, and the grid is left unchanged.
                    if(!s.equals("0")&&s != null){
                        // The reply parses as one FirstClassify whose getFirstClassify() list
                        // holds the child categories.
                        FirstClassify fc=new Gson().fromJson(s,FirstClassify.class);
                        fenLei3Data=fc.getFirstClassify();

                        FenleiRecyAdapterRecyAdapter adapterRecyAdapter=new FenleiRecyAdapterRecyAdapter(context,fenLei3Data);
                        ((ViewHolder0)finalViewHolder).recyFenlei0.setAdapter( adapterRecyAdapter);
                    }


                }
            });
        }

        // The image URL is Constants.Img_URL with the item's imgUrl appended.
        if (holder instanceof ViewHolder1 &&fenLei2Data!=null) {
            ((ViewHolder1)holder).textViewFenlei.setText(fenLei2Data.get(position).getClassifyName()+"");
            Picasso.with(context).load(Constants.Img_URL+fenLei2Data.get(position).getImgUrl()).into(((ViewHolder1)holder).imageViewFenlei);

            ((ViewHolder1)holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the row view, the position captured at bind time and the
                    // fixed string "key".
                    listener.OnFenleiRecyItemClickListener(finalViewHolder.itemView,finalPosition,"key");
                }
            });
        }

    }



    @Override
    public int getItemViewType(int position) {
        // Status 0 maps to type 0 and anything else maps to 1. The list is read without a null
        // check, but RecyclerView only asks for types of existing positions, and getItemCount
        // returns 0 when the list is null.
        return fenLei2Data.get(position).getStatus()==0?0:1;
    }

    @Override
    public int getItemCount() {
        return fenLei2Data!=null? fenLei2Data.size():0;
    }

    public class ViewHolder0 extends RecyclerView.ViewHolder {
        private TextView textName0;
        private RecyclerView recyFenlei0;
        public ViewHolder0(View itemView) {
            super(itemView);
            textName0 = itemView.findViewById(R.id.text_recy0);
            recyFenlei0 = itemView.findViewById(R.id.id_recy_fenlei_recy0);

        }
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView textViewFenlei;
        ImageView imageViewFenlei;
        LinearLayout item;
        public ViewHolder1(View itemView) {
            super(itemView);
            textViewFenlei= itemView.findViewById(R.id.fenlei_textView);
            imageViewFenlei= itemView.findViewById(R.id.fenlei_imageView);
            item= itemView.findViewById(R.id.item);
        }
    }


}
