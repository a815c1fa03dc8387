/*
 * Builds the home-screen header: a banner carousel plus up to four category tiles, all inflated
 * from one layout in the constructor and handed out through getView. The constructor first finds
 * the child views and then fills the tiles from the category list. It then sizes the banner and
 * attaches an auto-scrolling pager whose pages come from the banner list, or a single placeholder
 * image when that list is empty. Tile taps open the product list for that category, and banner
 * taps open a product page when the banner links to one. Drags on the pager are reported to an
 * outside listener so the host can react while the user swipes.
 */
package com.zenrilin.mall.viewui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zenrilin.mall.R;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.adapter.FmentShouyePagerAdapter;
import com.zenrilin.mall.net.Lunbo;
import com.zenrilin.mall.pojosql.Classifies;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.MyLog;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShouyeListA implements View.OnClickListener {
    private TextView textView0, textView1, textView2, textView3;
    private ImageView imageView0, imageView1, imageView2, imageView3;
    private LinearLayout linearLayout0, linearLayout1, linearLayout2, linearLayout3;
    private FmentShouyePagerAdapter fShouyePagerAdapter;
    private FrameLayout layoutBannerLayout;
    private List<ImageView> listImg;
    /**
     * Receives drag state from the banner pager; the pager calls it with no null check, so a
     * listener must be set before the user touches the banner.
     */
    private OnTouchListener mListener;
    /**
     * Set true while a move is reported, and back to false on up or cancel.
     */
    private boolean isOk = false;

    private int itemNUm;
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private ImageView imgShouyeTop;

    private ArrayList<Lunbo.Data2> lunboImgData;
    private List<Classifies> classifiesData;

    private Thread thread;

    public ShouyeListA(ArrayList<Lunbo.Data2> lunboImgData, List<Classifies> classifiesData, Context context, LayoutInflater inflater) {
        this.lunboImgData = lunboImgData;
        this.classifiesData = classifiesData;
        this.context = context;
        this.inflater = inflater;
        // Inflated with no parent, so the caller must add getView() to its own container for the
        // layout to show.
        view = inflater.inflate(R.layout.item_shouye_list_a, null);

        finById();
        // Tiles are filled only when at least one category exists; otherwise they keep their
        // layout defaults and get no click listener.
        if (classifiesData.size() != 0) init();
        // Runs after finById because it needs layoutBannerLayout and the pager views to be found
        // first.
        guanggaogundong();
    }

    /**
     * Call before the banner can be touched; the pager's touch handler calls this listener on
     * every move, up and cancel.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.mListener = listener;
    }

    public View getView() {
        return view;
    }

    private void finById() {
        linearLayout0 = view.findViewById(R.id.id_linearLayout_0);
        linearLayout1 = view.findViewById(R.id.id_linearLayout_1);
        linearLayout2 = view.findViewById(R.id.id_linearLayout_2);
        linearLayout3 = view.findViewById(R.id.id_linearLayout_3);

        textView0 = view.findViewById(R.id.id_textView_0);
        textView1 = view.findViewById(R.id.id_textView_1);
        textView2 = view.findViewById(R.id.id_textView_2);
        textView3 = view.findViewById(R.id.id_textView_3);

        imageView0 = view.findViewById(R.id.id_imageView_0);
        imageView1 = view.findViewById(R.id.id_imageView_1);
        imageView2 = view.findViewById(R.id.id_imageView_2);
        imageView3 = view.findViewById(R.id.id_imageView_3);

        layoutBannerLayout = view.findViewById(R.id.layout_banner_Scroller);

        imgShouyeTop = view.findViewById(R.id.img_shouyue_top);
    }

    // 设置图片
    private void init() {
        if (classifiesData == null || classifiesData.size() == 0) {
            return;
        }

        // The list size sets how many tiles are filled, in order from tile 0: 2 categories fill
        // tiles 0 and 1, and 6 categories fill only the first four. Only filled tiles get a click
        // listener, so onClick sees only the ids of tiles that have a category behind them.
        switch (classifiesData.size()) {
            case 1:
                textView0.setText(classifiesData.get(0).getClassifyName());
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(0).getImgUrl())).into(imageView0);
                linearLayout0.setOnClickListener(this);
                break;
            case 2:
                textView0.setText(classifiesData.get(0).getClassifyName());
                textView1.setText(classifiesData.get(1).getClassifyName());

                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(0).getImgUrl())).into(imageView0);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(1).getImgUrl())).into(imageView1);

                linearLayout0.setOnClickListener(this);
                linearLayout1.setOnClickListener(this);
                break;
            case 3:
                textView0.setText(classifiesData.get(0).getClassifyName());
                textView1.setText(classifiesData.get(1).getClassifyName());
                textView2.setText(classifiesData.get(2).getClassifyName());

                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(0).getImgUrl())).into(imageView0);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(1).getImgUrl())).into(imageView1);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(2).getImgUrl())).into(imageView2);

                linearLayout0.setOnClickListener(this);
                linearLayout1.setOnClickListener(this);
                linearLayout2.setOnClickListener(this);
                break;
            default:
                textView0.setText(classifiesData.get(0).getClassifyName());
                textView1.setText(classifiesData.get(1).getClassifyName());
                textView2.setText(classifiesData.get(2).getClassifyName());
                textView3.setText(classifiesData.get(3).getClassifyName());

                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(0).getImgUrl())).into(imageView0);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(1).getImgUrl())).into(imageView1);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(2).getImgUrl())).into(imageView2);
                Picasso.with(context).load(Utils.getImgUrl(classifiesData.get(3).getImgUrl())).into(imageView3);

                linearLayout0.setOnClickListener(this);
                linearLayout1.setOnClickListener(this);
                linearLayout2.setOnClickListener(this);
                linearLayout3.setOnClickListener(this);
        }
    }

    //广告图片滚动
    private void guanggaogundong() {
        try {
            listImg = new ArrayList<>();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            double w = dm.widthPixels;
            // Banner height is the screen width divided by 2.4; a screen 1080 px wide gives a
            // banner 450 px tall.
            layoutBannerLayout.getLayoutParams().height = (int) (w / 2.4);

            if (lunboImgData.size() != 0) {
                for (int i = 0; i < lunboImgData.size(); i++) {
                    ImageView view = new ImageView(context);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setAdjustViewBounds(true);//根据比例拉伸
                    listImg.add(view);
                    // listImg.get(i) is the view just added, because each pass adds exactly one
                    // image, so index i is the last entry.
                    Picasso.with(context).load(Utils.getImgUrl(lunboImgData.get(i).bannerImg)).into(listImg.get(i));
                }
            } else {
                // Placeholder page so the pager is never empty; its click does nothing because its
                // index is past the end of lunboImgData.
                listImg.add(new ImageView(context));
                Picasso.with(context).load(Constants.Img_URL).into(listImg.get(0));
            }

            fShouyePagerAdapter = new FmentShouyePagerAdapter(listImg);
            // Must follow the adapter creation, since initScroPager hands fShouyePagerAdapter to
            // the pager.
            initScroPager();

        } catch (Exception e) {
            MyLog.e(this, e);
        }
    }

    //图片滚动器
    private void initScroPager() {
        AutoScrollViewPager asvPager = view.findViewById(R.id.as_view_pager);
        CirclePageIndicator titlePager = view.findViewById(R.id.title_pager);

        asvPager.setAdapter(fShouyePagerAdapter);
        // The indicator is bound after the adapter is set so it can read the page count.
        titlePager.setViewPager(asvPager);

        // Pages advance every 8000 ms, that is every 8 seconds.
        asvPager.setInterval(8000);
        asvPager.startAutoScroll();

        // Each page image gets its own listener; finalK fixes the loop index so page k always
        // reads banner entry k.
        for (int k = 0; k < listImg.size(); k++) {
            final int finalK = k;
            listImg.get(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the placeholder banner has no data behind it
                    if (finalK >= lunboImgData.size()) {
                        return;
                    }

                    // Only banners with relateType 1 and a productId other than -1 open the
                    // product page; every other tap only logs.
                    if (lunboImgData.get(finalK).relateType == 1 && lunboImgData.get(finalK).productId != -1) {
                        Intent intent = new Intent(context, ShangpSecondActivity.class);
                        intent.putExtra("productId", lunboImgData.get(finalK).productId);
                        intent.putExtra("prodetailId", lunboImgData.get(finalK).relatId);
                        intent.putExtra("bussinessId", lunboImgData.get(finalK).bussinessId);
                        context.startActivity(intent);
                    }
                    Log.e("轮播点击", "relateType=" + lunboImgData.get(finalK).relateType + "/productId=" + lunboImgData.get(finalK).productId
                            + "/bussinessId=" + lunboImgData.get(finalK).bussinessId + "/relatId=" + lunboImgData.get(finalK).relatId);
                }
            });
        }

        asvPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("BUG", event.getAction() + "");
                // A move tells the listener false (dragging), and up or cancel tell it true (drag
                // over); other actions, such as down, report nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mListener.TouchListener(true);
                        isOk = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mListener.TouchListener(true);
                        isOk = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mListener.TouchListener(false);
                        isOk = true;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still scrolls and page
                // clicks still fire.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // Each tile id maps to the category at the same index, so tile n opens the list for
            // classifiesData.get(n).
            switch (v.getId()) {
                case R.id.id_linearLayout_0:
                    intent = new Intent(context, ShangpliebiaoActivity.class);
                    intent.putExtra("classifyId", classifiesData.get(0).getClassifyId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    break;
                case R.id.id_linearLayout_1:
                    intent = new Intent(context, ShangpliebiaoActivity.class);
                    intent.putExtra("classifyId", classifiesData.get(1).getClassifyId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    break;
                case R.id.id_linearLayout_2:
                    intent = new Intent(context, ShangpliebiaoActivity.class);
                    intent.putExtra("classifyId", classifiesData.get(2).getClassifyId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    break;
                case R.id.id_linearLayout_3:
                    intent = new Intent(context, ShangpliebiaoActivity.class);
                    intent.putExtra("classifyId", classifiesData.get(3).getClassifyId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            MyLog.e(this, e);
        }
    }

    /**
     * Reports banner dragging: false while the finger moves, and true once it lifts or the gesture
     * is cancelled.
     */
    public interface OnTouchListener {
        public void TouchListener(boolean b);
    }

    /**
     * Always reports ten rows, each a fresh inflation of R.layout.item with no data bound; getItem
     * returns null and every id is 0.
     */
    public class TestGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item, null);
        }
    }
}
