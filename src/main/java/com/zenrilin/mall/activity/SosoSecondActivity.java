/*
 * Search entry screen where the user types a term and confirms it with either the keyboard's
 * search action or the search text. Both paths trim the input and reject empty text with a toast.
 * Otherwise they open ShangpliebiaoActivity with the term under "soso", play the shouye_soso
 * transition and finish. The back row hides the soft keyboard and closes with the same transition.
 * Two BaseAdapters read the data and dataGrid lists. onCreate must bind the views, build the lists
 * and then wire the adapters in that order, since init dereferences both.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.util.Utils;

import java.util.ArrayList;

public class SosoSecondActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "---SosoSecondActivity";
    private LinearLayout linearLayoutFanhui;
    private TextView textViewSousuo;
    private EditText editSoso;
    private ListView listView;
    private GridView gridView;
    /**
     * Backing list for MyListAdapter, created empty in initData.
     */
    private ArrayList<String> data;
    /**
     * Backing list for MyGridAdapter; initData creates it.
     */
    private ArrayList<String> dataGrid;
    private MyListAdapter mAdapter;
    private MyGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soso);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /**找ID**/
        finById();
        /**初始化总数据**/
        initData();
        /**数据填充**/
        init();
    }

    private void finById() {
        Log.e(TAG, "finById: ");
        linearLayoutFanhui= findViewById(R.id.id_linearLayout_so_fanhui);
        textViewSousuo= findViewById(R.id.id_textView_sousuo);
        editSoso= findViewById(R.id.id_edit_soso);
        listView= findViewById(R.id.id_listView_soso);
        gridView= findViewById(R.id.id_gridView_soso_rerou);
        editSoso.setFocusable(true);
    }


    private void initData() {
        Log.e(TAG, "initData: ");
        data=new ArrayList<>();
        dataGrid=new ArrayList<>();
        dataGrid.add("手机");
        dataGrid.add("平板");
        dataGrid.add("翻板鞋");
        dataGrid.add("侠客");
        dataGrid.add("LOL");
        dataGrid.add("冬季天下");
        dataGrid.add("针");
        // Clearing after the adds leaves dataGrid with zero entries, so the grid adapter reports a
        // count of 0 when init attaches it.
        dataGrid.clear();

    }

    private void init() {
        Log.e(TAG, "init: ");
        mAdapter=new MyListAdapter();
        gridAdapter=new MyGridAdapter();
        //grid设置适配器
        gridView.setAdapter(gridAdapter);

        //取消返回撤销点击事件
        linearLayoutFanhui.setOnClickListener(this);
        //搜索按钮点击事件
        textViewSousuo.setOnClickListener(this);
        // Focusable in touch mode plus requestFocus puts the cursor in the field as soon as the
        // screen opens.
        editSoso.setFocusable(true);
        editSoso.setFocusableInTouchMode(true);
        editSoso.requestFocus();

        editSoso.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "onEditorAction: ");
                Log.e(TAG, "onEditorAction() called with: v = [" + v + "], actionId = [" + actionId + "], event = [" + event + "]");
                // Only the search action triggers a search. Other IME actions return false so the
                // editor's default handling still runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH&&(editSoso.getText()!=null)) {
                    if(editSoso.getText().toString().trim().length()!=0) {
                        Log.e(TAG, "onEditorAction: " + editSoso.getText().toString());
                        // Hides the keyboard through the focused window's token before leaving, so
                        // it does not stay up over the next screen.
                        InputMethodManager imm = (InputMethodManager) editSoso.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        Intent intentSo=new Intent(SosoSecondActivity.this, ShangpliebiaoActivity.class);
                        intentSo.putExtra("soso",editSoso.getText().toString().trim());
                        startActivity(intentSo);
                        overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                        // Returning true marks the action as consumed once the search screen has
                        // been started.
                        SosoSecondActivity.this.finish();
                        return true;
                    }else{
                        Utils.showToast(SosoSecondActivity.this, "请输入搜索内容");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Back path: hides the keyboard using the edit field's window token, then finishes. The
     * override after finish applies the exit animation.
     */
    private void fanHui(){
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSoso.getWindowToken(), 0);
        finish();
        overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearLayout_so_fanhui:
                fanHui();
                break;
            case R.id.id_textView_sousuo:
                // Same check and launch as the keyboard search path, except that the keyboard is
                // not hidden here.
                if(editSoso.getText().toString().trim().length()!=0) {
                    Log.e(TAG, "onEditorAction: " + editSoso.getText().toString());
                    Intent intentSo=new Intent(SosoSecondActivity.this, ShangpliebiaoActivity.class);
                    intentSo.putExtra("soso",editSoso.getText().toString().trim());
                    startActivity(intentSo);
                    overridePendingTransition(R.anim.shouye_soso_a, R.anim.shouye_soso_b);
                    finish();
                }else{
                    Utils.showToast(this, "请输入搜索内容");
                }
                break;
            default:
                break;
        }
    }

    //listView的适配器
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id identifies a row only until the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available. In that case it inflates
            // item_soso_list and caches its TextView in a ViewHolder stored as the tag; otherwise
            // it reuses the holder from the tag, which skips inflating and findViewById.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SosoSecondActivity.this).inflate(R.layout.item_soso_list, null);
                holder.textView= convertView.findViewById(R.id.id_textlist_soso);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Guards the bind against an empty list. With size 0, getCount is also 0, so a row is
            // not normally requested.
            if(data.size() != 0){
                holder.textView.setText(data.get(position));
            }
            return convertView;
        }
        class ViewHolder {
            TextView textView;

        }
    }

    //GridView的适配器
    class MyGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts dataGrid at call time, so the grid's size follows whatever the list holds
            // when the GridView asks.
            return dataGrid.size();
        }

        @Override
        public Object getItem(int position) {
            return dataGrid.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same recycling scheme as the list adapter, using the item_soso_grid_resou layout and
            // its TextView.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SosoSecondActivity.this).inflate(R.layout.item_soso_grid_resou, null);
                holder.textView= convertView.findViewById(R.id.id_textgrid_soso_rerou);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(dataGrid.size() != 0){
                holder.textView.setText(dataGrid.get(position));
            }
            return convertView;
        }
        class ViewHolder {
            TextView textView;

        }
    }

}
