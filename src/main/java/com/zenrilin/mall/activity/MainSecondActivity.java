/*
 * Hosts the main five-tab shell. A ViewPager holds five page fragments, and a bottom bar of five
 * label, icon and button triples both mirrors and drives the selected page. onCreate binds the bar
 * views, starts an asynchronous version check against the server, builds the pager and then wires
 * the bar clicks, so the view lookups must come first. A page change, from a swipe or a bar click,
 * resets every tab to grey and then highlights the tab at the new index. The back key needs two
 * presses within a second to leave, and permission answers are passed on to the home page
 * fragment.
 */
package com.zenrilin.mall.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.FragmentAdapter;
import com.zenrilin.mall.api.okhttp.API;
import com.zenrilin.mall.api.okhttp.ApiResult;
import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.customview.MyViewPager;
import com.zenrilin.mall.fragment.MainFenleiFragmentNew;
import com.zenrilin.mall.fragment.MainFindFragment;
import com.zenrilin.mall.fragment.MainGRZXSecondFragment;
import com.zenrilin.mall.fragment.MainGouCarSecondFragment;
import com.zenrilin.mall.fragment.MainShouyeSecondFragment;
import com.zenrilin.mall.util.PermissionUtils;
import com.zenrilin.mall.util.Prefs;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainSecondActivity extends SysMainApplication {

    private MyViewPager mPager;// 页卡内容
    /**
     * Order matters: an index in this list is the pager position, and it must match linearLayoutN,
     * textViewN, imageViewN and the case numbers in onPageSelected.
     */
    private List<Fragment> mListFragment = new ArrayList<Fragment>();// Fragment集合
    private FragmentAdapter mFragmentAdapter;


    private Fragment shouyeFragment;
    private Fragment fenleiFragment;
    private Fragment findFragment;
    private Fragment goucarFragment;
    private Fragment grzxFragment;

    // 底部布局
    private TextView textView0, textView1, textView2, textView3, textView4;
    private ImageView imageView0, imageView1, imageView2, imageView3, imageView4;
    private LinearLayout linearLayout0, linearLayout1, linearLayout2, linearLayout3, linearLayout4;

    /**
     * Set only in onPageSelected, so it stays 0 until the first page change; it holds a pager
     * position from 0 to 4.
     */
    private int currentIndex; // 当前页卡编号
     /**
      * Epoch milliseconds of the last back press that showed the exit toast; starting at 0 puts
      * the very first press outside the one-second window.
      */
     long  firstClickTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SysMainApplication.getInstance().addActivity(this);
        // Must run before init and mListener, which dereference the bar views and the pager found
        // here.
        findById(); //获取控件对象
        // Sends a network request and returns at once; its callback may show a dialog after the
        // pager is already built.
        checkVersion();
        init();

        mListener();
    }


    private void findById() {
        textView0 = findViewById(R.id.id_textView_0);
        textView1 = findViewById(R.id.id_textView_1);
        textView2 = findViewById(R.id.id_textView_2);
        textView3 = findViewById(R.id.id_textView_3);
        textView4 = findViewById(R.id.id_textView_4);
        imageView0 = findViewById(R.id.id_imageView_0);
        imageView1 = findViewById(R.id.id_imageView_1);
        imageView2 = findViewById(R.id.id_imageView_2);
        imageView3 = findViewById(R.id.id_imageView_3);
        imageView4 = findViewById(R.id.id_imageView_4); //文字图标
        linearLayout0 = findViewById(R.id.id_linearLayout_0);
        linearLayout1 = findViewById(R.id.id_linearLayout_1);
        linearLayout2 = findViewById(R.id.id_linearLayout_2);
        linearLayout3 = findViewById(R.id.id_linearLayout_3);
        linearLayout4 = findViewById(R.id.id_linearLayout_4); //图标按钮
        mPager = findViewById(R.id.id_pager_m);//ViewPager 布局

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, with request code 112; the answer comes back
        // through onRequestPermissionsResult below.
        PermissionUtils.checkAnShow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 112);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the home page's scan button asks through this activity; its answer (222) is handled there
        shouyeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 初始化
     */
    private void init() {
        // Each page fragment is given this activity through its constructor.
        shouyeFragment = new MainShouyeSecondFragment(this);
        fenleiFragment = new MainFenleiFragmentNew(this);
        findFragment =new MainFindFragment(this);
        goucarFragment = new MainGouCarSecondFragment(this);

        grzxFragment =new MainGRZXSecondFragment(this);
        mListFragment.add(shouyeFragment);
        mListFragment.add(fenleiFragment);
        mListFragment.add(findFragment);
        mListFragment.add(goucarFragment);
        mListFragment.add(grzxFragment);



        mFragmentAdapter = new FragmentAdapter(this.getSupportFragmentManager(),
                mListFragment);
        // With five pages, a limit of 4 on each side keeps every fragment alive, so switching tabs
        // never recreates a page.
        mPager.setOffscreenPageLimit(4); // 设置预加载5个页面
        mPager.setAdapter(mFragmentAdapter);

        // onPageSelected does not fire for the initial page, so tab 0 is highlighted by hand here;
        // 0xffff0000 is opaque red, the same selected color used below.
        textView0.setTextColor(0xffff0000);
        imageView0.setImageResource(R.mipmap.page_shouye);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //        每次变化 修改全部文字颜色 和  图片

                resetTextView();
                LayoutInflater inflater =    LayoutInflater.from(MainSecondActivity.this)  ;
                         View view = inflater.inflate(R.layout.activity_main,null);

                switch (position) {
                    case 0:
                        textView0.setTextColor(0xffff0000);
                        imageView0.setImageResource(R.mipmap.page_shouye);
                        break;
                    case 1:
                        textView1.setTextColor(0xffff0000);
                        imageView1.setImageResource(R.mipmap.page_fenlei);
                        break;
                    case 2:
                        textView2.setTextColor(0xffff0000);
                        imageView2.setImageResource(R.mipmap.imag_find_press);
                        break;
                    case 3:
                        textView3.setTextColor(0xffff0000);
                        imageView3.setImageResource(R.mipmap.page_gouwuche);
                        break;
                    case 4:
                        textView4.setTextColor(0xffff0000);
                        imageView4.setImageResource(R.mipmap.page_grzx);
                        break;
                }
                // Records the new position; e.g. a tap on linearLayout3 selects position 3, which
                // reddens textView3 and gives imageView3 its selected icon.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }


    /**
     * 滑动返回拦截,1秒敢点双击
     */
    @Override
    public void onBackPressed() {
        long secondClickTime=new    Date().getTime();
        // Example: a press at 5000 ms stores 5000 and shows the toast; a second press at 5600
        // gives 600 < 1000 and exits, while one at 6200 gives 1200, shows the toast again and
        // restarts the window from 6200.
        if ((secondClickTime-firstClickTime) < 1000) {
            super.onBackPressed();
        } else {
            firstClickTime=secondClickTime;
            Toast.makeText(this, "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each bar button jumps straight to its page index without animation; ViewPager then calls
     * onPageSelected, which updates the highlight, so these clicks never touch the bar colors
     * themselves.
     */
    public void mListener() {
        linearLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(0, false);
            }
        });
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPager.setCurrentItem(1, false);
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(2, false);
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(3, false);
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(4, false);
            }
        });
    }

    /**
     * 询问更新版本信息
     */
    private void checkVersion() {
        // Posts with no parameters; the result's data is JSON parsed into DataVer, and only the
        // first entry of its list is read.
        API.post("CarInternet/NewServlet.servlet?api=newVersion", ApiParams.asParam(), new IResultHandler() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    Log.e("版本", "" + result.getData().toString());
                    DataVer data1 = new Gson().fromJson(result.getData().
                            toString(), DataVer.class);
                    ArrayList<DataVer.Data2> data2 = data1.list;

                    // verCode is the installed build number, compared against the server's code
                    // and limit; verName only appears in the dialog text.
                    int verCode = Utils.getVerCode(MainSecondActivity.this);
                    String verName = Utils.getVerName(MainSecondActivity.this);
                    final String url = data2.get(0).url;
                    final int newCode = Integer.parseInt(data2.get(0).code);
                    final int newLimit = Integer.parseInt(data2.get(0).limit);

                    // A URL that is null, empty or not starting with "http" ends the check with a
                    // toast before any version comparison, so no dialog can appear.
                    if (null != url && url.length() != 0 && url.startsWith("http")) {
                    } else {
                        Utils.showToast(MainSecondActivity.this, "下载地址错误");
                        return;
                    }


                    // Three outcomes, e.g. with installed code 10: a server code of 10 or lower
                    // shows nothing; code 12 with limit 11 forces the update dialog; code 12 with
                    // limit 10 offers the optional dialog unless 12 was skipped before.
                    if (newCode > verCode) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("当前版本：").append(verName).append("\r\n");
                        sb.append("可升级到：").append(data2.get(0).name).append("\r\n").append("\r\n");
                        sb.append(data2.get(0).detail);
                        // A limit above the installed code means this build is below the minimum;
                        // the dialog cannot be cancelled, and its only choices are opening the URL
                        // in a viewer app or finishing this activity.
                        if (newLimit > verCode) {
                            AlertDialog.Builder b = new AlertDialog.Builder(MainSecondActivity.this);
                            b.setTitle("版本过低，请更新").setMessage(sb);
                            b.setCancelable(false);
                            b.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确定
                                    try {
                                        Intent browse = new Intent(Intent.ACTION_VIEW);
                                        browse.setData(Uri.parse(url));
                                        // Any failure to start the viewer, such as no app for the
                                        // URL, is caught and only printed.
                                        startActivity(browse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            b.create().show();
                        } else {
                            // Holds the newest code the user chose to skip; the prompt comes back
                            // only when the server offers a higher code, e.g. skipping 12 hides 12
                            // but 13 shows again.
                            int skipCode = Prefs.getInt("version_skip_code");
                            if (skipCode < newCode) {
                                AlertDialog.Builder b = new AlertDialog.Builder(MainSecondActivity.this);
                                b.setTitle("有新的版本，建议升级").setMessage(sb);
                                b.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //确定
                                        try {
                                            Intent browse = new Intent(Intent.ACTION_VIEW);
                                            browse.setData(Uri.parse(url));
                                            startActivity(browse);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                b.setNeutralButton("暂时不", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Closes the prompt without saving anything, so it returns
                                        // on the next check.
                                        dialog.dismiss();
                                    }
                                });
                                b.setNegativeButton("跳过(不再提示)", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            // Saving newCode makes the skipCode < newCode test
                                            // false for this same version on later launches.
                                            Prefs.setInt("version_skip_code", newCode);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                b.create().show();
                            }
                        }
                    }
                }
            }
        });
    }


    /*
    init请求json的构造实体
     */
    public class DataVer {
        /**
         * Filled by Gson from the JSON "list" array; the numeric fields arrive as strings and are
         * parsed with Integer.parseInt in checkVersion.
         */
        public ArrayList<Data2> list;

        public class Data2 {
            public String name;
            public String code;
            public String url;
            public String limit;
            public String detail;
        }
    }


    /**
     * 点击颜色改变,每次复位底部导航栏
     */
    private void resetTextView() {
        // Puts every tab back to the unselected grey color and its unselected icon, so the caller
        // only has to highlight one.
        textView0.setTextColor(getResources().getColor(R.color.colorHuiseF1));
        textView1.setTextColor(getResources().getColor(R.color.colorHuiseF1));
        textView2.setTextColor(getResources().getColor(R.color.colorHuiseF1));
        textView3.setTextColor(getResources().getColor(R.color.colorHuiseF1));
        textView4.setTextColor(getResources().getColor(R.color.colorHuiseF1));

        imageView0.setImageResource(R.mipmap.page_shouye_x);
        imageView1.setImageResource(R.mipmap.page_fenlei_x);
        imageView2.setImageResource(R.mipmap.imag_find_normal);
        imageView3.setImageResource(R.mipmap.page_gouwuche_x);
        imageView4.setImageResource(R.mipmap.page_grzx_x);

    }
}
