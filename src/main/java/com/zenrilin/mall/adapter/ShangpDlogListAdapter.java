/*
 * Builds the rows of a product spec dialog: one row per spec group in canshuData, each holding a
 * grid of option chips, then one final row for delivery type and quantity. Spec rows hand their
 * options to ShangpDlogListAdapterRecyAdapter, and each chip tap is written back as that group's
 * selected index. The final row reads and writes the shared OTher object for delivery id, delivery
 * name and quantity, and caps quantity by the stock of the first ShoppingDetails entry. Every
 * change is reported through the Utils.OnItemClickListener. Option widths come from a byte-style
 * length where non-ASCII characters count double.
 */
package com.zenrilin.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyGridLayoutManager;
import com.zenrilin.mall.pojosql.Canshu;
import com.zenrilin.mall.pojosql.OTher;
import com.zenrilin.mall.pojosql.PeiSong;
import com.zenrilin.mall.pojosql.ShoppingDetails;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 商品规格的适配器
 */
public class ShangpDlogListAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 规格数据对象
     */
    private ArrayList<Canshu> canshuData;
    /**
     * 商品详情数据对象
     */
    private ArrayList<ShoppingDetails>shoppingDetailsData;
    /**
     *配送类型数据对象
     */
    private ArrayList<PeiSong>peiSongData;
    /**
     * 其他数据对象
     */
    private OTher oTher;
    /**
     * 规格的RecyclerView适配器
     */
    private ShangpDlogListAdapterRecyAdapter spdRecyAdapter;
    /**
     * 服务的ListView适配器
     */
    private ShangpDlogListAdapterListAdapter spdListAdapter;

    /**
     * All lists and the OTher object are kept by reference, so the selections and quantity written
     * here are seen by whoever passed them in. peiSongData is null-checked before use; the other
     * lists are read without checks.
     */
    public ShangpDlogListAdapter(ArrayList<PeiSong>peiSongData,OTher oTher, ArrayList<Canshu> canshuData,ArrayList<ShoppingDetails>shoppingDetailsData ,Context context) {
        this.peiSongData=peiSongData;
        this.oTher=oTher;
        this.canshuData = canshuData;
        this.shoppingDetailsData=shoppingDetailsData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 用来接收点击事件
     */
    private Utils.OnItemClickListener mListener;

    /**
     * 设置点击事件
     */
    public void setOnClickListener(Utils.OnItemClickListener listener) {
        // Must be set before the user taps anything, since every click handler below calls
        // mListener without a null check.
        this.mListener = listener;
    }

    /**
     * 每个对象使用一个ViewHold保存
     */
    class ViewHolderaa {
        /**
         * Each row fills only some of these fields: spec rows use textViewLeix and dlogadaRecy,
         * and the final row uses the delivery and quantity views.
         */
        TextView textViewLeix,textFuwu,
                tv_NoService,//暂无服务
                textViewNum;// 数量
        RecyclerView dlogadaRecy;
        ListView listView;
        RadioGroup radioGroup;
        RadioButton radioButton1,radioButton2,radioButton3;
    }

    @Override
    public int getCount() {
        // There is one row per spec group plus a trailing delivery/quantity row. With three groups
        // the count is 4, and position 3 is the trailing row.
        return canshuData.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return canshuData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Keeps the view passed in before it is replaced by a fresh inflate. The final row's
        // callbacks report this original view, which may be recycled or null.
        final View finalConvertView = convertView;
        ViewHolderaa holderaa=new ViewHolderaa();
        // Every call inflates a new row and stores no holder as a tag, so convertView is never
        // reused. The row kind depends only on position.
        if (position!= canshuData.size()) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlog_shangp_list_item, null);
            initRecyView(convertView,position,holderaa);

        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlog_shangp_list_item_b, null);
            holderaa.textFuwu= convertView.findViewById(R.id.text_fuwu);
            holderaa.tv_NoService= convertView.findViewById(R.id.tv_noservice);
            holderaa.listView = convertView.findViewById(R.id.list_dlog_fuwu);
            holderaa.textViewNum = convertView.findViewById(R.id.textView_num);
            holderaa.radioGroup= convertView.findViewById(R.id.radioGroup);
            holderaa.radioButton1= convertView.findViewById(R.id.radioButton1);
            holderaa.radioButton2= convertView.findViewById(R.id.radioButton2);

            //初始化数据
            holderaa.textViewNum.setText("" + oTher.getShuliang());
           // With no delivery type chosen yet (id 0), the first entry of peiSongData becomes the
           // default. Code 1 checks radioButton1 and code 2 checks radioButton2, and the same id
           // is stored; any other code leaves nothing checked. The radio listener is attached
           // afterwards, so this default does not reach mListener, and peiSongName is not set
           // here.
           if (oTher.getPeiSongId() == 0){
               if (peiSongData != null && !peiSongData.isEmpty()){
                   switch (peiSongData.get(0).getPeiSong()){
                       case 1:
                           holderaa.radioButton1.setChecked(true);
                           oTher.setPeiSongId(1);
                           break;
                       case 2:
                           holderaa.radioButton2.setChecked(true);
                           oTher.setPeiSongId(2);
                           break;
                   }
               }
           }else{
               // A stored id of 1 or 2 is restored to its button each time the row is rebuilt.
               switch (oTher.getPeiSongId()){
                   case 1:
                       holderaa.radioButton1.setChecked(true);
                       oTher.setPeiSongId(1);
                       break;
                   case 2:
                       holderaa.radioButton2.setChecked(true);
                       oTher.setPeiSongId(2);
                       break;
               }
           }
            // A button is made visible for each delivery code found. Buttons whose code is absent
            // keep the visibility set in the layout.
            for (int j = 0; peiSongData != null && j<peiSongData.size();j++){
                switch (peiSongData.get(j).getPeiSong()){
                    case 1:
                        holderaa.radioButton1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holderaa.radioButton2.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // A user change stores both the id and the display name, then reports with the id in
            // the position slot, -1 as the item index and key radioButton.
            holderaa.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.radioButton1:
                            oTher.setPeiSongId(1);
                            oTher.setPeiSongName("快递");
                            mListener.ItemClickListener(finalConvertView, 1, -1,"radioButton");
                            break;
                        case R.id.radioButton2:
                            oTher.setPeiSongId(2);
                            oTher.setPeiSongName("自提");
                            mListener.ItemClickListener(finalConvertView, 2,-1, "radioButton");
                            break;
                    }
                }
            });
            holderaa.listView.setVisibility(View.GONE);//因暂无服务 ListView隐藏
            holderaa.tv_NoService.setVisibility(View.VISIBLE);
            //数量点击
            holderaa.textViewNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity dialog opens only while the first product's stock is above
                    // zero.
                    if (shoppingDetailsData.get(0).getNum() <=0){
                        return;
                    }
                    AlertDialog.Builder dialog=new AlertDialog.Builder(context);
                    final EditText editText=new EditText(context);
                    dialog.setTitle(" ");
                    // The field takes digits only, at most five of them, so the parsed value stays
                    // within int range.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});//设置最多五位数字
                    editText.setHint("请输入数量");
                    dialog.setView(editText);
                    //延时弹出软键盘
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // thread.sleep is the static Thread.sleep, so the 200 ms pause applies
                            // to this background thread, not to the Thread object created just
                            // before. The soft keyboard is toggled afterwards.
                            try {
                                Thread thread=new Thread();
                                thread.sleep(200);//毫秒
                                InputMethodManager inputManager =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                //设置显示
                                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isNum is true when the trimmed text is empty, so the branch below
                            // runs only for non-empty input.
                            Boolean isNum= TextUtils.isEmpty(editText.getText().toString().trim());
                            if (!isNum) {
                                //隐藏键盘
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                // The value is clamped to 1..stock: with stock 12, entering 30
                                // stores 12 and entering 0 stores 1. The displayed number is not
                                // updated here; only oTher changes before the listener is told
                                // with key num.
                                int num = Integer.parseInt(editText.getText().toString().trim());
                                if (num < 1) {
                                    num = 1;
                                }
                                if (num > shoppingDetailsData.get(0).getNum()) {
                                    num = shoppingDetailsData.get(0).getNum();
                                }
                                oTher.setShuliang(num);
                                mListener.ItemClickListener(finalConvertView,position, -1,"num");
                            }else{
                                Utils.showToast(context,"请输入数量");
                            }
                        }

                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    });
                    // Back presses and outside taps cannot close the dialog, so it ends only
                    // through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
            //加
            convertView.findViewById(R.id.textView_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one and caps the result at stock, except when stock is 0, where no cap
                    // applies. With quantity 5 and stock 5, the new value 6 is cut back to 5.
                    int c = oTher.getShuliang();
                    c++;
                    if (c > shoppingDetailsData.get(0).getNum() && shoppingDetailsData.get(0).getNum() != 0) {
                        c = shoppingDetailsData.get(0).getNum();
                    }
                    oTher.setShuliang(c);
                    holderaa.textViewNum.setText("" + oTher.getShuliang());
                    mListener.ItemClickListener(finalConvertView,position, -1,"jia");
                }
            });
            //减
            convertView.findViewById(R.id.textView_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts one but never goes below 1, so a tap at 1 keeps 1 and still
                    // notifies with key jian.
                    int c = oTher.getShuliang();
                    c--;
                    if (c < 1) {
                        c = 1;
                    }
                    oTher.setShuliang(c);
                    holderaa.textViewNum.setText("" + oTher.getShuliang());
                    mListener.ItemClickListener(finalConvertView,position, -1,"jian");
                }
            });
        }
        return convertView;
    }
    //自定义view 初始化RecyclerView
    private void initRecyView(View convertView,int position, ViewHolderaa holderaa){
        // mcount sums the column units each option needs (1, 2 or 3 of the 3 columns) to estimate
        // the grid's height in rows.
        float mcount = 0;
        holderaa.textViewLeix = convertView.findViewById(R.id.dlog_text);
        holderaa.textViewLeix.setText("" + canshuData.get(position).getCanshuName());
        holderaa.dlogadaRecy = convertView.findViewById(R.id.dlog_adapter_recy);
        for (int j = 0; j < canshuData.get(position).getZdCanshu().size(); j++) {
            int length = length(canshuData.get(position).getZdCanshu().get(j).getCanshuSelectName());
            if (length >= 0 && length <= 7) {
                mcount = mcount + 1;
            } else if (length >= 8 && length <= 18) {
                mcount = mcount + 2;
            } else {
                mcount = mcount + 3;
            }
        }

        // One extra row is added to the estimate. Options of lengths 4, 10 and 20 give 1+2+3 = 6
        // units, so itemCount is 6/3+1 = 3.0, which goes to MyGridLayoutManager with a span count
        // of 3.
        float itemCount = mcount / 3 + 1F;
        MyGridLayoutManager manager = new MyGridLayoutManager(context, 3,itemCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int itemPosition) {
                //根据文字长度决定每个item占的列数
                List<Integer>lengthList=new ArrayList<>();
                // The length list is rebuilt on every call, and itemPosition must lie within this
                // group's option list.
                for (int j = 0; j < canshuData.get(position).getZdCanshu().size(); j++) {
                    lengthList.add(length(canshuData.get(position).getZdCanshu().get(j).getCanshuSelectName()));
                }
                int length=lengthList.get(itemPosition);
                // These are the same bands as the estimate above: up to 7 units takes one column,
                // 8 to 18 takes two, and longer text takes the full row.
                if (length >= 0 && length <= 7) {
                    return 1;
                } else if (length >= 8 && length <= 18) {
                    return 2;
                } else {
                    return 3;
                }
            }
        });
        //为适配器填充数据
        holderaa.dlogadaRecy.setLayoutManager(manager);
        // The chip adapter gets the group's stored selected index, so a rebuilt row shows the last
        // choice. The spdRecyAdapter field keeps only the adapter of the most recently built spec
        // row.
        spdRecyAdapter = new ShangpDlogListAdapterRecyAdapter(canshuData, shoppingDetailsData, canshuData.get(position).getZdCanshu(),canshuData.get(position).getIntClick());
        holderaa.dlogadaRecy.setAdapter(spdRecyAdapter);
        //设置点击事件
        spdRecyAdapter.setOnClickListener(new Utils.OnRecyItemClickListener() {
            @Override
            public void RecyItemClickListener(View view, int i, String key) {
                // The tapped option index is stored on the group before notifying with the group
                // position, the option index and key item. The chip highlight in this grid changes
                // only when the row is rebuilt.
                canshuData.get(position).setIntClick(i);
                mListener.ItemClickListener(convertView,position, i,"item");
            }
        });
    }

    /**
     * 判断字节长度（一个英文占一个字节，一个中文占两个字节）
     */
    public static boolean isLetter(char c) {
        // Integer division by 0x80 gives 0 only for chars below 128, so only ASCII counts as a
        // letter.
        int k = 0x80;
        return c / k == 0 ? true : false;
    }
    /**
     * Counts one unit per ASCII char and two per other char, and a null string gives 0. For
     * example, "红色L" gives 2+2+1 = 5.
     */
    public static int length(String s) {
        if (s == null)
            return 0;
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

}
