/*
 * Lays out a product detail page in a RecyclerView as a fixed sequence of rows: a header at
 * position 0 (image carousel, name, prices, follow and like icons, tag grid), a parameter summary
 * at 1, a review summary at 2, one row per review after that, and an empty footer at the last
 * position. getItemCount derives the row count from the total review count, and getItemViewType
 * maps each position to one of these row kinds. onBindViewHolder fills each row from the data
 * passed to the constructor, mostly index 0 of each list. It sends taps to OnItemClickListener
 * with a string key for each control. The isOne flag makes the first bind of the parameter row
 * seed default parameter ids, and later binds show the current selections instead.
 */
package com.zenrilin.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyGridView;
import com.zenrilin.mall.pojosql.BQ;
import com.zenrilin.mall.pojosql.Canshu;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.OTher;
import com.zenrilin.mall.pojosql.PingJia;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ShangpRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Pager adapter for the header carousel; a new instance is built and attached every time the
     * header row is bound.
     */
    private FmentShouyePagerAdapter fShouyePagerAdapter;
    private OnItemClickListener mListener;
    private LayoutInflater inflater;
    private ArrayList<ShoppingDetails> shoppingData;
    private ArrayList<ShoppingDetails> shoppingDetailsData;
    private ArrayList<Canshu> canshuData;
    private BQ bq;
    private ArrayList<Boolean> isGuanzhu;
    private ArrayList<Boolean> isZan;
    /**
     * The three carousel pages, recreated on every header bind; the page-change listener reads it
     * to reach the view of the page now shown.
     */
    private List<ImageView> listImg;
    private OTher oTher;
    private PingJia.PingJiaA pingJiaData;
    /**
     * True until the parameter row is bound once: that first bind seeds default parameter ids into
     * canshuData and clears the flag, so later binds show the user's current choices. Only a new
     * adapter sets it back to true.
     */
    boolean isOne;
    /**
     * View-type codes from getItemViewType; TYPE_3 has no case of its own in onCreateViewHolder
     * and is handled by its default branch.
     */
    static final int TYPE_0 = 0;
    static final int TYPE_1 = 1;
    static final int TYPE_2 = 2;
    static final int TYPE_3 = 3;
    static final int TYPE_SIZI = 4;

    /**
     * The follow, like, parameter and review-summary handlers call this listener without a null
     * check, so it has to be set before those rows can be tapped.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Stores references to the caller's lists and objects, not copies, and they are read at bind
     * time, so changes the caller makes show up after a notify call.
     */
    public ShangpRecyAdapter(ArrayList<ShoppingDetails> shoppingDetailsData, ArrayList<Boolean> isGuanzhu, ArrayList<Boolean> isZan, OTher oTher, Context context, ArrayList<ShoppingDetails> shoppingData, PingJia.PingJiaA pingJiaData, ArrayList<Canshu> canshuData, BQ bq) {
        this.shoppingDetailsData = shoppingDetailsData;
        this.isGuanzhu = isGuanzhu;
        this.isZan = isZan;
        this.oTher = oTher;
        this.context = context;
        this.shoppingData = shoppingData;
        this.pingJiaData = pingJiaData;
        this.canshuData = canshuData;
        this.bq = bq;
        inflater = LayoutInflater.from(context);
        isOne = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        //按类型加载不同布局的Holder
        switch (viewType) {
            case TYPE_0:
                view = inflater.inflate(R.layout.item_shangp_recy_a, parent, false);
                holder = new ViewHolder1(view);
                break;
            case TYPE_1:
                view = inflater.inflate(R.layout.item_shangp_recy_b, parent, false);
                holder = new ViewHolder2(view);
                break;
            case TYPE_2:
                view = inflater.inflate(R.layout.item_shangp_recy_c, parent, false);
                holder = new ViewHolder3(view);
                break;

            case TYPE_SIZI:
                view = inflater.inflate(R.layout.item_shangp_recy_e, parent, false);
                holder = new ViewHolder5(view);
                break;
            // TYPE_3, and any other type without a case, gets the single-review layout bound
            // through ViewHolder4.
            default:
                view = inflater.inflate(R.layout.item_shangp_recy_d_second, parent, false);
                holder = new ViewHolder4(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every row reads shoppingData.get(0), so binding stops until product and parameter data
        // exist; rows bound while this returns keep their inflated layout unchanged.
        if (canshuData == null || shoppingData == null || shoppingData.size() == 0) {
            return;
        }
        if (holder instanceof ViewHolder1) {
            // Makes the carousel frame square with the window's decor view width as its side, e.g.
            // a 1080 px wide window gives a 1080×1080 frame.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewHolder1) holder).linaerPager.getLayoutParams();
            lp.width = ((Activity) context).getWindow().getDecorView().getWidth();
            lp.height = ((Activity) context).getWindow().getDecorView().getWidth();
            ((ViewHolder1) holder).linaerPager.setLayoutParams(lp);
            // Three pages come from the product's three image fields; Picasso shows the error
            // image both while loading and when a load fails.
            listImg = new ArrayList<>();
            listImg.add(new ImageView(context));
            listImg.add(new ImageView(context));
            listImg.add(new ImageView(context));
            Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg1())).placeholder(Utils.getErrorImg()).error(Utils.getErrorImg()).into(listImg.get(0));
            Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg2())).placeholder(Utils.getErrorImg()).error(Utils.getErrorImg()).into(listImg.get(1));
            Picasso.with(context).load(Utils.getImgUrl(shoppingData.get(0).getImg3())).placeholder(Utils.getErrorImg()).error(Utils.getErrorImg()).into(listImg.get(2));
            // Auto-scroll is stopped right after the indicator is attached, so the carousel moves
            // only when swiped.
            fShouyePagerAdapter = new FmentShouyePagerAdapter(listImg);
            ((ViewHolder1) holder).asPager.setAdapter(fShouyePagerAdapter);
            ((ViewHolder1) holder).circlePage.setViewPager(((ViewHolder1) holder).asPager);
            ((ViewHolder1) holder).asPager.stopAutoScroll();

            listImg.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ((ViewHolder1) holder).circlePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    listImg.get(((ViewHolder1) holder).asPager.getCurrentItem()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            ((ViewHolder1) holder).spname.setText("" + shoppingData.get(0).getProductDecription());
            ((ViewHolder1) holder).jiage2.setText("￥" + shoppingData.get(0).getMarketPrice());
            ((ViewHolder1) holder).jiage2.getPaint().setFlags(((ViewHolder1) holder).jiage2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A linked price of 0 falls back to the member price from shoppingDetailsData: linked
            // 0 with member 88 shows "￥88", while linked 120 shows "￥120".
            if (shoppingData.get(0).getLiandongjiage() == 0) {
                ((ViewHolder1) holder).jiage.setText("￥" + shoppingDetailsData.get(0).getMemberPrice());
            } else {
                ((ViewHolder1) holder).jiage.setText("￥" + shoppingData.get(0).getLiandongjiage());
            }

            ((ViewHolder1) holder).linearXXJS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ((ViewHolder1) holder).imgGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A USER value of "-1" counts as not logged in and only shows a toast;
                    // otherwise the tap is reported with key "A_IMG_GZ" and this row's position.
                    if (Constants.USER.equals("-1")) {
                        Utils.showToast(context, "未登录");
                    } else {
                        mListener.ItemClickListener(position, "A_IMG_GZ");//关注
                    }
                }
            });

            Log.e("---SpRa--!isGuzget(0))", !isGuanzhu.get(0) + "");
            // The icons are set from isGuanzhu and isZan on each bind and the click handlers don't
            // change them, so the caller has to update those flags and rebind for an icon to
            // change.
            if (!isGuanzhu.get(0)) {
                ((ViewHolder1) holder).imgGz.setImageResource(R.mipmap.shangp_shoucang_x); //关注
            } else {
                ((ViewHolder1) holder).imgGz.setImageResource(R.mipmap.shangp_shoucang);
            }

            if (!isZan.get(0)) {
                ((ViewHolder1) holder).imgZan.setImageResource(R.mipmap.shangp_dianzan_o);
            } else {
                ((ViewHolder1) holder).imgZan.setImageResource(R.mipmap.shangp_dianzan_x);
            }

            ((ViewHolder1) holder).imgZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same login check as the follow icon; a logged-in tap is reported with key
                    // "A_IMG_ZAN".
                    if (Constants.USER.equals("-1")) {
                        Utils.showToast(context, "未登录");
                    } else {
                        mListener.ItemClickListener(position, "A_IMG_ZAN");//赞
                    }
                }
            });
            // The tag grid gets an adapter only when bq carries data; bq itself has to be non-null
            // here.
            ShangpGridAdapter gridAdapter = new ShangpGridAdapter(context, bq);

            if (bq.getData() != null) {
                ((ViewHolder1) holder).mGrid.setAdapter(gridAdapter);
            }
        }

        // A tap on the parameter row is reported with key "B_linearLeixing"; the row text sums up
        // the chosen parameters, the quantity and the delivery method.
        if (holder instanceof ViewHolder2) {
            ((ViewHolder2) holder).linearLeixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.ItemClickListener(position, "B_linearLeixing");
                }
            });
            StringBuffer strBuf = new StringBuffer();
            // First bind, e.g. parameters named 红色 and XL with quantity 2: the text becomes
            // "红色、XL、2件" followed by a "配送：" line with the delivery name, and each parameter id is
            // appended to canshuData.get(0).getCanshuMoren().
            if (isOne) {
                strBuf.setLength(0);
                for (int c = 0; c < shoppingData.get(0).getCanshu().size(); c++) {
                    strBuf.append(shoppingData.get(0).getCanshu().get(c).getCanshuName() + "、");
                    canshuData.get(0).getCanshuMoren().add(shoppingData.get(0).getCanshu().get(c).getCanshuId());
                }
                strBuf.append(oTher.getShuliang() + "件");
                strBuf.append("\n配送：" + oTher.getPeiSongName());
                isOne = false;
            } else {
                // Later binds read, for each canshuData entry, the option at index getIntClick()
                // in its getZdCanshu() list; intClick 1 picks the second option's name.
                for (int i = 0; i < canshuData.size(); i++) {
                    strBuf.append(canshuData.get(i).getZdCanshu().get(canshuData.get(i).getIntClick()).getCanshuSelectName() + "、");
                }
                strBuf.append(oTher.getShuliang() + "件");
                strBuf.append("\n配送：" + oTher.getPeiSongName());
            }

            ((ViewHolder2) holder).textViewLeiXing.setText(strBuf);
        }


        if (holder instanceof ViewHolder3) {

            // Review summary row; with no pingJiaData its texts and tap handler stay as they were.
            if (pingJiaData != null) {
                // Percentage of good reviews, one decimal place. Example: 3 good out of 4 →
                // "75.0%". With sumZong 0 the percentage is shown as "0.0%".
                double haop = pingJiaData.getHaoPing();
                double numpj = pingJiaData.getSumZong();
                double haopbfb = numpj == 0 ? 0 : (haop / numpj) * 100;
                DecimalFormat df = new DecimalFormat("0.0");
                String bfbstr = df.format(haopbfb);
                ((ViewHolder3) holder).numpj.setText(pingJiaData.getSumZong() + "人评论");
                ((ViewHolder3) holder).haopbaifenbi.setText(bfbstr + "%");
                ((ViewHolder3) holder).linearPingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reported with key "C_linearPingLun" and this row's position.
                        mListener.ItemClickListener(position, "C_linearPingLun");//全部
                    }
                });
            }
        }


        // Review rows start at position 3, which shows detail entry 0; with sumZong 7 there are 9
        // rows, and positions 3 to 7 read entries 0 to 4. Such rows exist only when pingJiaData is
        // non-null, and the detail list must hold count − 4 entries.
        if (holder instanceof ViewHolder4 && pingJiaData.getDetail().size() != 0) {
            Log.e("ADAP","size="+pingJiaData.getDetail().size()+"/pos="+position);
            ((ViewHolder4) holder).textViewNeirong.setText(pingJiaData.getDetail().get(position - 3).getDeailt());
            ((ViewHolder4) holder).textViewName.setText(pingJiaData.getDetail().get(position - 3).getName());
            // Formats the review time as yyyy-MM-dd HH:mm:ss in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((ViewHolder4) holder).textViewRiqi.setText(""+sdf.format(pingJiaData.getDetail().get(position - 3).getTime().getTime()));
            ((ViewHolder4) holder).ratingBar.setRating(pingJiaData.getDetail().get(position - 3).getLevel());
        }

        // The footer, at the last position, has nothing to bind.
        if (holder instanceof ViewHolder5) {


        }


    }

    @Override
    public int getItemCount() {
        // Four fixed rows (header, parameters, review summary, footer) plus one per review, up to
        // five: sumZong 0 gives 4, 3 gives 7, and 5 or more gives 9. Negative counts also take the
        // default of 9, and with no review data the count stays 4.
        int count = 4;
        if (pingJiaData != null) {
            switch (pingJiaData.getSumZong()) {
                case 0:
                    break;
                case 1:
                    count = 5;
                    break;
                case 2:
                    count = 6;
                    break;
                case 3:
                    count = 7;
                    break;
                case 4:
                    count = 8;
                    break;
                default:
                    count = 9;
            }
        }
        return count;
    }

    /**
     * 通过不同的位置返回不同的type值
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are fixed, the final position is the footer, and every position between
        // is a review row; with 6 rows, 3 and 4 are reviews and 5 is the footer. Because 0 to 2
        // are checked first, a 4-row list has its footer at 3 and no review row.
        int type = TYPE_3;
        if (position == 0) {
            type = TYPE_0;
        } else if (position == 1) {
            type = TYPE_1;
        } else if (position == 2) {
            type = TYPE_2;
        } else if (position == getItemCount() - 1) {  //数据源的最后一条
            type = TYPE_SIZI;
        } else {
            type = TYPE_3;
        }
        return type;
    }

    /**
     * Views of the header row: carousel and indicator inside a frame resized to a square, name,
     * current and struck-through prices, follow and like icons, a details area and the tag grid.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        ImageView imgGz;
        ImageView imgZan;

        TextView spname;
        TextView gongyins;
        TextView jiage;
        TextView jiage2;
        LinearLayout linearXXJS;
        MyGridView mGrid;
        com.viewpagerindicator.CirclePageIndicator circlePage;
        cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager asPager;
        FrameLayout linaerPager;

        public ViewHolder1(View itemView) {
            super(itemView);
            imgGz = itemView.findViewById(R.id.img_gz_xo);
            imgZan = itemView.findViewById(R.id.img_zan_xo);
            spname = itemView.findViewById(R.id.spxq_textView_name);
            gongyins = itemView.findViewById(R.id.spxq_textView_gongys);
            jiage = itemView.findViewById(R.id.spxq_textView_jiage);
            jiage2 = itemView.findViewById(R.id.spxq_textView_jiag2);
            linearXXJS = itemView.findViewById(R.id.shangp_xiangxijs);
            mGrid = itemView.findViewById(R.id.m_grid);
            asPager = itemView.findViewById(R.id.as_view_pager);
            circlePage = itemView.findViewById(R.id.title_pager);
            linaerPager = itemView.findViewById(R.id.linaer_pager_linaer);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {

        LinearLayout linearLeixing;
        TextView textViewLeiXing;

        public ViewHolder2(View itemView) {
            super(itemView);
            linearLeixing = itemView.findViewById(R.id.shangp_linear_leixing);
            textViewLeiXing = itemView.findViewById(R.id.shangp_recy_b_text_leixing);
        }
    }

    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        private TextView haopbaifenbi;
        private TextView numpj;
        private LinearLayout linearPingjia;

        public ViewHolder3(View itemView) {
            super(itemView);
            haopbaifenbi = itemView.findViewById(R.id.spxq_textView_haop);
            numpj = itemView.findViewById(R.id.spxq_textView_numrenshu);
            linearPingjia = itemView.findViewById(R.id.shangp_pingjia);
        }
    }

    /**
     * Views of one review: text, author name, date and star rating.
     */
    public static class ViewHolder4 extends RecyclerView.ViewHolder {
        TextView textViewNeirong;
        TextView textViewRiqi;
        TextView textViewName;
        ImageView cirIv_Touxiang;
        RatingBar ratingBar;
        public ViewHolder4(View itemView) {
            super(itemView);
            textViewNeirong = itemView.findViewById(R.id.textView_neirong);
            textViewRiqi = itemView.findViewById(R.id.textView_riqi);
            textViewName = itemView.findViewById(R.id.textView_name);
            ratingBar= itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Footer holder with no views of its own.
     */
    public static class ViewHolder5 extends RecyclerView.ViewHolder {
        public ViewHolder5(View itemView) {
            super(itemView);
        }
    }

    //利用接口完成该类的父类主页面的点击事件的监听
    public interface OnItemClickListener {
        /**
         * position is the adapter position of the tapped row; id is one of "A_IMG_GZ",
         * "A_IMG_ZAN", "B_linearLeixing" or "C_linearPingLun", the keys this adapter sends.
         */
        void ItemClickListener(int position, String id);
    }

}
