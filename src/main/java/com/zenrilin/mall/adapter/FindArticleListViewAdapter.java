/*
 * Feeds a ListView of article rows from one of four response beans, with the int key choosing
 * which: 1 a FindRecommendBean, 2 a FindOtherBean headed by a banner image, 3 a
 * FindSubscriptionBean.DataBean and 4 a FindMyCollectionBean.DataBean. A constructor or the
 * matching upData method stores one bean and the key, and getCount, getItem and getView then
 * branch on the key and read only that bean. getView inflates item_recycler_find when no recycled
 * row is offered and caches its views in a ViewHolder. It then fills in author, relative time,
 * title, column, hits, collect count and images, and wires the row tap. Taps go to the
 * MOnClickListener set through setMOnClickListener, with a Bundle of article fields and a code
 * naming the list.
 */
package com.zenrilin.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.CircleImg;
import com.zenrilin.mall.pojosql.FindMyCollectionBean;
import com.zenrilin.mall.pojosql.FindOtherBean;
import com.zenrilin.mall.pojosql.FindRecommendBean;
import com.zenrilin.mall.pojosql.FindSubscriptionBean;
import com.zenrilin.mall.util.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//发现
public class FindArticleListViewAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the Picasso context for image loads.
     */
    private Context context;

    /**
     * Selects the data source: 1 findRecommendBean, 2 findOtherBean plus banner, 3
     * findSubscriptionBeans, 4 dataBean. Any other value makes getCount return 0, so no rows are
     * drawn.
     */
    private int key;
    private FindRecommendBean findRecommendBean;
    private FindOtherBean findOtherBean;
    private FindSubscriptionBean.DataBean findSubscriptionBeans;
    private FindMyCollectionBean.DataBean dataBean;

    /**
     * Image path of the banner drawn as row 0 when key is 2; it goes through Utils.getImgUrl
     * before loading and is what getItem returns for that row.
     */
    private String urlImag;
    private boolean collected;

    /**
     * Each constructor sets only its own bean and leaves the other three null, so the key passed
     * in must name that bean, because getCount reads the bean the key selects.
     */
    public FindArticleListViewAdapter(FindRecommendBean findRecommendBean, Context context, int keyOne) {

        this.findRecommendBean = findRecommendBean;
        this.context = context;
        key = keyOne;
    }

    /**
     * urlImageTwo becomes the banner shown above the articles in key 2 mode.
     */
    public FindArticleListViewAdapter(FindOtherBean findOtherBean, Context context, int keyMoreThan, String urlImageTwo) {

        this.findOtherBean = findOtherBean;
        this.context = context;
        key = keyMoreThan;
        urlImag = urlImageTwo;

    }

    public FindArticleListViewAdapter(FindSubscriptionBean.DataBean findSubscriptionBean, Context context, int keyTree) {

        this.findSubscriptionBeans = findSubscriptionBean;

        this.context = context;
        key = keyTree;

    }

    public FindArticleListViewAdapter(FindMyCollectionBean.DataBean dataBean, Context context, int key) {

        this.dataBean = dataBean;
        this.context = context;
        this.key = key;

    }

    /**
     * Swaps in a new source and key without clearing the other beans. Nothing here calls
     * notifyDataSetChanged, so the list redraws only once the caller does; the same holds for
     * upData2 to upData4.
     */
    public void upData1(FindRecommendBean findRecommendBean, int key) {

        this.findRecommendBean = findRecommendBean;

        this.key = key;

    }

    public void upData2(FindOtherBean findOtherBean, int key, String urlImag) {

        this.findOtherBean = findOtherBean;
        this.key = key;
        this.urlImag = urlImag;

    }

    public void upData3(FindSubscriptionBean.DataBean findSubscriptionBean, int key) {

        this.findSubscriptionBeans = findSubscriptionBean;
        this.key = key;

    }

    public void upData4(FindMyCollectionBean.DataBean dataBean, int key) {

        this.dataBean = dataBean;
        this.key = key;

    }


    /**
     * Row count of the selected source. Key 2 adds one for the banner row, so 5 articles give 6
     * rows.
     */
    @Override
    public int getCount() {

        int index;
        if (key == 1) {
            index = findRecommendBean.getData().getRecommend().size();
        } else if (key == 2) {
            index = findOtherBean.getData().getArticle().size() + 1;

        } else if (key == 3) {
            index = findSubscriptionBeans.getArticle().size();

        } else if (key == 4) {
            index = dataBean.getArticle().size();

        } else {
            index = 0;
        }
        return index;
    }

    /**
     * Returns the bean for a row. For key 2 it returns the banner path at position 0 and article
     * position - 1 after it, and an unmatched key returns null.
     */
    @Override
    public Object getItem(int position) {
        Object index = null;
        if (key == 1) {
            index = findRecommendBean.getData().getRecommend().get(position);
        } else if (key == 2) {

            if (position == 0) {
                index = urlImag;

            } else {
                index = findOtherBean.getData().getArticle().get(position - 1);

            }


        } else if (key == 3) {
            index = findSubscriptionBeans.getArticle().get(position);
        } else if (key == 4) {
            index = dataBean.getArticle().get(position);
        }

        return index;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up views only when the ListView has no recycled row to offer. A
        // recycled row carries its ViewHolder in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_find, null);
            viewHolder.tv_Name = convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_Time = convertView.findViewById(R.id.tv_item_time);
            viewHolder.tv_Title = convertView.findViewById(R.id.tv_item_title);
            viewHolder.tv_Source = convertView.findViewById(R.id.tv_item_source);
            viewHolder.tv_See = convertView.findViewById(R.id.tv_item_see);
            viewHolder.tv_Collect = convertView.findViewById(R.id.tv_item_collect);
            viewHolder.tv_Comment = convertView.findViewById(R.id.tv_item_comment);
            viewHolder.iv_Left = convertView.findViewById(R.id.iv_item_left);
            viewHolder.ci_Head = convertView.findViewById(R.id.iv_item_head);
            viewHolder.iv_Collect = convertView.findViewById(R.id.iv_item_collect);
            viewHolder.iv_Banner = convertView.findViewById(R.id.iv_banner);

            viewHolder.ll_Item = convertView.findViewById(R.id.ll_item);

            viewHolder.item = convertView.findViewById(R.id.item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each case sets the visibility of iv_Banner and item itself, because a recycled row may
        // last have been shown as the key 2 banner or as an article.
        switch (key) {
            case 1:

                viewHolder.iv_Banner.setVisibility(View.GONE);
                viewHolder.item.setVisibility(View.VISIBLE);

                // Final so the click listener below can read it; the listener looks up the article
                // by position only when tapped.
                final List<FindRecommendBean.DataBean.RecommendBean> recommendBeen = findRecommendBean.getData().getRecommend();

                viewHolder.tv_Name.setText(recommendBeen.get(position).getEmpleyee_name());

                // publish_time is expected as yyyy-MM-dd HH:mm:ss. A string that fails to parse
                // leaves time null and the time label empty; otherwise Utils.getStandardDate
                // formats the epoch milliseconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time = null;
                try {
                    time = format.parse(recommendBeen.get(position).getPublish_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.tv_Time.setText(time == null ? "" : "" + Utils.getStandardDate(time.getTime()));

                String title = recommendBeen.get(position).getArticle_title();

                viewHolder.tv_Title.setText(title);
                // The column name is wrapped in square brackets, so a column named X shows as [X].
                viewHolder.tv_Source.setText("[" + recommendBeen.get(position).getColumn_name() + "]");
                // Appending an empty string turns the numeric counters into text, since passing a
                // bare int to setText would be taken as a string resource id.
                viewHolder.tv_See.setText(recommendBeen.get(position).getHits() + "");
                viewHolder.tv_Collect.setText(recommendBeen.get(position).getCollect() + "");

                // Both branches set the icon, so a recycled row never keeps the previous article's
                // collect state.
                if (recommendBeen.get(position).isCollected()) {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                } else {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_follow);
                }
                // Picasso shows the placeholder until the main image loads. The next call loads
                // reserve_str2 into the round head image, the same value the tap sends as head.
                Picasso.with(context).load(Utils.getImgUrl(recommendBeen.get(position).getMain_img())).placeholder(R.mipmap.imag_no_picture).into(viewHolder.iv_Left);
                Picasso.with(context).load(Utils.getImgUrl(recommendBeen.get(position).getReserve_str2())).placeholder(R.mipmap.aaaa).into(viewHolder.ci_Head);

                viewHolder.tv_Comment.setText(recommendBeen.get(position).getComment() + "");


                // A new listener replaces the row's previous one on every bind, so a recycled row
                // reports the article now at this position. setMOnClickListener must be called
                // before any tap, as onClick calls onClickListener directly.
                viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("head", recommendBeen.get(position).getReserve_str2());
                        bundle.putInt("articleId", recommendBeen.get(position).getId());
                        bundle.putInt("hits", recommendBeen.get(position).getHits());

                        bundle.putInt("collect", recommendBeen.get(position).getCollect());

                        // Code 1 tells the receiver which list this is. Keys 1 and 2 send the
                        // boolean collected flag with a null fourth argument, while keys 3 and 4
                        // send false and the collected string instead.
                        onClickListener.onClick("1", bundle, recommendBeen.get(position).isCollected(), null);

                    }
                });

                break;

            case 2:

                // In key 2 mode row 0 is the banner: the article block is hidden and only
                // iv_Banner is shown. Later rows read article position - 1, so row 3 shows article
                // 2.
                if (position == 0) {
                    viewHolder.iv_Banner.setVisibility(View.VISIBLE);
                    viewHolder.item.setVisibility(View.GONE);
                    // A separate banner placeholder is shown while the banner image loads.
                    Picasso.with(context).load(Utils.getImgUrl(urlImag)).placeholder(R.mipmap.imag_findbanner_no_picture).into(viewHolder.iv_Banner);

                } else {

                    viewHolder.iv_Banner.setVisibility(View.GONE);
                    viewHolder.item.setVisibility(View.VISIBLE);
                    final List<FindOtherBean.DataBean.ArticleBean> articleBeen = findOtherBean.getData().getArticle();
                    viewHolder.tv_Name.setText(articleBeen.get(position - 1).getEmpleyee_name());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date time2 = null;
                    try {
                        time2 = format2.parse(articleBeen.get(position - 1).getPublish_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    viewHolder.tv_Time.setText(time2 == null ? "" : "" + Utils.getStandardDate(time2.getTime()));

                    String title2 = articleBeen.get(position - 1).getArticle_title();

                    viewHolder.tv_Title.setText(title2);
                    viewHolder.tv_Source.setText("[" + articleBeen.get(position - 1).getColumn_name() + "]");
                    viewHolder.tv_See.setText(articleBeen.get(position - 1).getHits() + "");
                    viewHolder.tv_Collect.setText(articleBeen.get(position - 1).getCollect() + "");

                    if (articleBeen.get(position - 1).isCollected()) {
                        viewHolder.iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                    } else {
                        viewHolder.iv_Collect.setImageResource(R.mipmap.imag_follow);
                    }
                    Picasso.with(context).load(Utils.getImgUrl(articleBeen.get(position - 1).getMain_img())).placeholder(R.mipmap.imag_no_picture).into(viewHolder.iv_Left);
                    Picasso.with(context).load(Utils.getImgUrl(articleBeen.get(position - 1).getReserve_str2())).placeholder(R.mipmap.aaaa).into(viewHolder.ci_Head);

                    viewHolder.tv_Comment.setText(articleBeen.get(position - 1).getComment() + "");

                    viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putString("head", articleBeen.get(position - 1).getReserve_str2());
                            bundle.putInt("articleId", articleBeen.get(position - 1).getId());
                            bundle.putInt("hits", articleBeen.get(position - 1).getHits());

                            bundle.putInt("collect", articleBeen.get(position - 1).getCollect());

                            onClickListener.onClick("2", bundle, articleBeen.get(position - 1).isCollected(), null);

                        }
                    });

                }
                break;

            case 3:
                viewHolder.iv_Banner.setVisibility(View.GONE);
                viewHolder.item.setVisibility(View.VISIBLE);

                final List<FindSubscriptionBean.DataBean.ArticleBean> articleSubBeen = findSubscriptionBeans.getArticle();

                viewHolder.tv_Name.setText(articleSubBeen.get(position).getEmpleyee_name());

                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time3 = null;
                try {
                    time3 = format3.parse(articleSubBeen.get(position).getPublish_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.tv_Time.setText(time3 == null ? "" : "" + Utils.getStandardDate(time3.getTime()));

                String title3 = articleSubBeen.get(position).getArticle_title();

                viewHolder.tv_Title.setText(title3);
                viewHolder.tv_Source.setText("[" + articleSubBeen.get(position).getColumn_name() + "]");
                viewHolder.tv_See.setText(articleSubBeen.get(position).getHits() + "");
                viewHolder.tv_Collect.setText(articleSubBeen.get(position).getCollect() + "");

                // Here collected is a string: only the exact value true shows the collected icon,
                // and null or any other text falls through to the follow icon.
                if (articleSubBeen.get(position).getCollected() != null && articleSubBeen.get(position).getCollected().equals("true")) {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                } else {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_follow);
                }
                Picasso.with(context).load(Utils.getImgUrl(articleSubBeen.get(position).getMain_img())).placeholder(R.mipmap.imag_no_picture).into(viewHolder.iv_Left);
                Picasso.with(context).load(Utils.getImgUrl(articleSubBeen.get(position).getReserve_str2())).placeholder(R.mipmap.aaaa).into(viewHolder.ci_Head);

                viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("head", articleSubBeen.get(position).getReserve_str2());
                        bundle.putInt("articleId", articleSubBeen.get(position).getId());
                        bundle.putInt("hits", articleSubBeen.get(position).getHits());

                        bundle.putInt("collect", articleSubBeen.get(position).getCollect());

                        // The boolean is always false here; the raw collected string, null
                        // included, is passed as the fourth argument for the receiver to read.
                        onClickListener.onClick("3", bundle, false, articleSubBeen.get(position).getCollected());
                    }
                });

                break;

            case 4:

                viewHolder.iv_Banner.setVisibility(View.GONE);
                viewHolder.item.setVisibility(View.VISIBLE);

                final List<FindMyCollectionBean.DataBean.ArticleBean> articleCollectBeen = dataBean.getArticle();

                viewHolder.tv_Name.setText(articleCollectBeen.get(position).getEmpleyee_name());

                SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time4 = null;
                try {
                    time4 = format4.parse(articleCollectBeen.get(position).getPublish_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.tv_Time.setText(time4 == null ? "" : "" + Utils.getStandardDate(time4.getTime()));

                String title4 = articleCollectBeen.get(position).getArticle_title();

                viewHolder.tv_Title.setText(title4);
                viewHolder.tv_Source.setText("[" + articleCollectBeen.get(position).getColumn_name() + "]");
                viewHolder.tv_See.setText(articleCollectBeen.get(position).getHits() + "");
                viewHolder.tv_Collect.setText(articleCollectBeen.get(position).getCollect() + "");

                // As in key 3, only the string true counts as collected.
                if (articleCollectBeen.get(position).getCollected() != null && articleCollectBeen.get(position).getCollected().equals("true")) {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_havecollect);
                } else {
                    viewHolder.iv_Collect.setImageResource(R.mipmap.imag_follow);
                }
                Picasso.with(context).load(Utils.getImgUrl(articleCollectBeen.get(position).getMain_img())).placeholder(R.mipmap.imag_no_picture).into(viewHolder.iv_Left);
                Picasso.with(context).load(Utils.getImgUrl(articleCollectBeen.get(position).getReserve_str2())).placeholder(R.mipmap.aaaa).into(viewHolder.ci_Head);

                viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("head", articleCollectBeen.get(position).getReserve_str2());
                        bundle.putInt("articleId", articleCollectBeen.get(position).getId());
                        bundle.putInt("hits", articleCollectBeen.get(position).getHits());

                        bundle.putInt("collect", articleCollectBeen.get(position).getCollect());

                        // Code 4 with the raw collected string, as for key 3.
                        onClickListener.onClick("4", bundle, false, articleCollectBeen.get(position).getCollected());
                    }
                });

                break;

        }

        // A key outside 1 to 4 returns the row as inflated or recycled, with nothing bound.
        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row; getView stores it in
     * the row's tag and reads it back on reuse.
     */
    public static class ViewHolder {

        private TextView tv_Title;
        private TextView tv_Source;
        private TextView tv_See;
        private ImageView iv_See;
        private TextView tv_Comment;
        private ImageView iv_Comment;
        private ImageView iv_Collect;
        private TextView tv_Collect;

        private TextView tv_Name;
        private TextView tv_Time;
        private CircleImg ci_Head;
        private ImageView iv_Left;
        private ImageView iv_Banner;
        private LinearLayout ll_Item;
        private LinearLayout item;
    }

    /**
     * Receiver of row taps; it stays null until setMOnClickListener is called.
     */
    private MOnClickListener onClickListener;

    public void setMOnClickListener(MOnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * returnData is the list code 1 to 4 and id the Bundle with head, articleId, hits and collect.
     * collect is the boolean flag for keys 1 and 2, and collectId the collected string for keys 3
     * and 4, null for keys 1 and 2.
     */
    public interface MOnClickListener {
        void onClick(String returnData, Bundle id, boolean collect, String collectId);
    }
}
