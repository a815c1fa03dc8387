package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.pojosql.Goucar;

import java.util.List;

/**
 * Cart tab. It only inflates its layout and looks up its views. findById runs on every
 * onCreateView, so the fields always point at the views of the current layout instance.
 */
public class NewMainGouCarFragment extends Fragment {

    private List<Goucar.Goucars> goucarData;

    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textBianji, textZongji, textQueren,textShuaxin,textDenglu;
    private ImageView imgQuanxuan,kongbaiImgKong;
    private LinearLayout linearQuanxuan;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_goucar, container, false);
        findById(view);
        return  view;
    }

    /**
     * Expects the view inflated from fragment_main_goucar. Any missing id leaves its field null.
     */
    public void findById(View v){
        kongbaiImgKong = v.findViewById(R.id.kongbai_img_goucar);
        textBianji = v.findViewById(R.id.textView_bianji);
        listView = v.findViewById(R.id.listView);
        swipeRefreshLayout = v.findViewById(R.id.goucar_swipeRefreshLayoutList);
        textZongji = v.findViewById(R.id.textView_zongji);
        textQueren = v.findViewById(R.id.textView_queren);
        linearQuanxuan = v.findViewById(R.id.linear_quanxuan);
        imgQuanxuan = v.findViewById(R.id.imageView_quanxuan_click);
        textShuaxin = v.findViewById(R.id.text_shuaxin);
        textDenglu = v.findViewById(R.id.text_denglu);

    }


}
