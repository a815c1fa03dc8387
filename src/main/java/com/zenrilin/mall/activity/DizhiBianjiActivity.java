/*
 * Edits one saved address: a form is filled from the address list passed in the Intent, the region
 * is picked in a three-level popup whose levels are fetched from the server one at a time, and the
 * changed fields are posted back. onCreate requests the first level into ct1Data. Opening the
 * popup shows that list, and a row click there requests the second level, whose reply runs Next2.
 * A click in list2 requests the third level, whose reply runs Next3. The picks write sheng, shi,
 * qu, isOpen and areaIds, which xiuGaiOL reads when saving, so byId must run before intentData and
 * init, and the popup views must be bound before any key "2" or "3" reply arrives.
 */
package com.zenrilin.mall.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.adapter.DizhiDlogListAdapter;
import com.zenrilin.mall.adapter.DizhiDlogListBAdapter;
import com.zenrilin.mall.adapter.DizhiDlogListCAdapter;
import com.zenrilin.mall.city.CityJson;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.pojosql.DiZhi;
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class DizhiBianjiActivity extends AppCompatActivity {

    private static final String TAG = "---DizhiBianjiActivity";
    private int index;  // 传递过来当前界面是哪个地址的索引
    private LinearLayout linearFanhui;
    private EditText editName,editPhone,editXiangxi;
    private TextView textDiqu;
    private Button btnXiugai;
    private RadioButton radioButton1,radioButton2;
    private LinearLayout linearDiqu;
    private DizhiDlogListAdapter adapterA;
    private DizhiDlogListBAdapter adapterB;
    private DizhiDlogListCAdapter adapterC;
    /**
     * Created anew each time the region row is tapped; loadArea and Next3 dismiss it once a pick
     * ends.
     */
    private PopupWindow window;
    /**
     * Becomes true once a region pick ends, either on a leaf in list3 or on a level with no
     * children; xiuGaiOL then sends sheng/shi/qu instead of the stored address parts.
     */
    private Boolean isOpen = false;

    /**
     * These list, tab and underline views live in the popup layout and are bound only when the
     * popup opens, so they stay null until then.
     */
    private ListView list1,list2,list3;
    private TextView text1,text2,text3;
    private TextView text11,text22,text33;
    /**
     * Row positions last clicked in each level, used to index ct1Data, ct2Data and ct3Data.
     */
    private int pos1,pos2,pos3;
    /**
     * ct1Data stays null until the first loadArea reply arrives; ct2Data and ct3Data are replaced
     * on each reply for their level.
     */
    private ArrayList<CityJson.CtData> ct1Data,ct2Data,ct3Data;
    /**
     * Names copied from the tab labels when a pick ends, sent as city, area and street.
     */
    private String sheng,shi,qu;
    // 在地址列表界面生成的集合数据
    private ArrayList<DiZhi.Address> addressData;
    int isnull,status; // 是否关闭不默认按钮，  默认状态 status
    private int areaIds = -1; // 根据地址选择  传到接口上的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizhi_bianji);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views are bound first because intentData hides radioButton2 and init fills the fields;
        // loadArea is asynchronous, so ct1Data is filled later, after init has returned.
        byId();
        loadArea(1,"1");
        intentData();
        init();

    }

    /**
     * The key tells which level a reply fills: "1" only stores ct1Data, "2" stores ct2Data and
     * builds list2, and "3" stores ct3Data and builds list3. An empty reply means the parent just
     * picked is final, so its id becomes areaIds and the popup closes. Example: a level-1 row with
     * areaId 5 calls loadArea(5,"2"); if no children return, areaIds becomes 5, shi and qu become
     * "" and textDiqu shows only the level-1 name.
     */
    private void loadArea(final int areaId, final String key) {
        Log.e(TAG, "OL() called with: areaId = [" + areaId + "], key = [" + key + "]");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("areaId",areaId);
        client.post(Constants.URL_DIZHI_SSQ, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only a toast is shown; the lists and any open popup keep their state.
                Utils.showToast(DizhiBianjiActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e(TAG, "1--onSuccess() called with: i = [" + i + "], headers = [" + headers + "], s = [" + s + "]");
                // The reply is parsed into CityJson again at each read; a null or empty data list
                // is the no-children case.
                if(new Gson().fromJson(s, CityJson.class).data!=null
                        &&
                        new Gson().fromJson(s, CityJson.class).data.size()!=0 ){
                    switch (key){
                        case "1":
                            ct1Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct1Data" + ct1Data);
                            break;
                        case "2":
                            ct2Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct2Data" + ct2Data);
                            Next2();
                            break;
                        case "3":
                            ct3Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct3Data" + ct3Data);
                            // When the third-level list arrives, pos3 starts again at the first
                            // entry and areaIds is taken from it, so the save request has an id
                            // even if no row in list3 is clicked afterwards.
                            pos3 = 0;
                            areaIds = ct3Data.get(pos3).areaId;
                            Next3();
                            break;
                    }
                }else{
                    switch (key){
                        // An empty first level leaves nothing to pick. The "2" and "3" cases fill
                        // sheng/shi/qu here, because an area with no children ends the pick early.
                        case "1":
                            return;
                        case "2":
                            sheng = text1.getText().toString().trim();
                            shi = "";
                            qu = "";
                            textDiqu.setText(""+text1.getText().toString().trim());
                            break;
                        case "3":
                            sheng = text1.getText().toString().trim();
                            shi = text2.getText().toString().trim();
                            qu = "";
                            textDiqu.setText(""+text1.getText().toString().trim() + text2.getText().toString().trim());
                            break;
                    }
                    // Marks the pick as done so the save sends the popup names rather than the
                    // stored ones.
                    isOpen =  true;
                    areaIds = areaId;
                    // For keys "2" and "3" the request came from a click inside the popup, so
                    // window has been created by then.
                    window.dismiss();
                }
            }
        });
    }

    /**
     * A new adapter over ct2Data replaces the previous one on each reply. Choosing a row shows the
     * third tab with a prompt and requests that row's children with key "3".
     */
    private void Next2(){
        Log.e(TAG, "Next2: ");
        adapterB = new DizhiDlogListBAdapter(this,ct2Data);
        list2.setAdapter(adapterB);  // 默认显示ct2Data的数据
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos2 = position;
                adapterB.setSelectItem(pos2);

                text2.setText(ct2Data.get(pos2).name);
                list1.setVisibility(View.GONE);
                list2.setVisibility(View.GONE);
                list3.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text1.setVisibility(View.VISIBLE);

                //初始化
                text3.setText("请选择");
                text3.setTextColor(getResources().getColor(R.color.colorHongseA1));
                text1.setTextColor(getResources().getColor(R.color.colorHeise));
                text2.setTextColor(getResources().getColor(R.color.colorHeise));
                text33.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                text22.setBackgroundColor(getResources().getColor(R.color.colorBaise));

                adapterB.notifyDataSetChanged();
                // Until the key "3" reply arrives, list3 keeps whatever adapter it already had; an
                // empty reply closes the popup through the else branch of loadArea instead.
                loadArea(ct2Data.get(pos2).areaId,"3");
            }
        });
    }

    /**
     * A click on a third-level row ends the pick: its id goes to areaIds, the three tab labels are
     * copied into sheng/shi/qu and shown joined in textDiqu, and the popup closes.
     */
    private void Next3(){
        Log.e(TAG, "Next3: ");
        adapterC = new DizhiDlogListCAdapter(this,ct3Data);
        list3.setAdapter(adapterC);  // 默认显示ct3Data的数据
        list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos3 = position;
                areaIds = ct3Data.get(pos3).areaId;
                adapterC.setSelectItem(pos3);

                text3.setText(ct3Data.get(pos3).name);
                adapterC.notifyDataSetChanged();
                // The labels are read after text3 was set, so qu holds the clicked row's name.
                sheng = text1.getText().toString().trim();
                shi = text2.getText().toString().trim();
                qu = text3.getText().toString().trim();
                textDiqu.setText(""+text1.getText().toString().trim() +
                        text2.getText().toString().trim() +
                        text3.getText().toString().trim());
                isOpen =  true;
                window.dismiss();

            }
        });
    }

    /**
     * The extra key is read as "postion", spelled as the sender writes it. A passed areaIds seeds
     * the id sent on save when the user makes no new pick, since xiuGaiOL adds areaId only when it
     * is not -1.
     */
    private void intentData() {
        Intent intent = getIntent();
        index = intent.getIntExtra("postion",-1);
        isnull = intent.getIntExtra("isnull",-1);
        areaIds = intent.getIntExtra("areaIds",-1);
        // radioButton2 is hidden here whatever isnull holds; init may still check it when the
        // stored address is not the default.
        radioButton2.setVisibility(View.GONE);
        addressData = (ArrayList<DiZhi.Address>) intent.getSerializableExtra("data");
        Log.e(TAG, "intentData: addressData="+addressData);
    }

    /**
     * Binds views of the main layout only; the popup's views are bound each time it opens.
     */
    private void byId() {
        linearFanhui = findViewById(R.id.linear_fanhui);
        editName = findViewById(R.id.edit_dizhi_name);
        editPhone = findViewById(R.id.edit_dizhi_phone);
        textDiqu = findViewById(R.id.text_dizhi_diqu);
        editXiangxi = findViewById(R.id.edit_dizhi_xiangxi);
        btnXiugai = findViewById(R.id.btn_xiugai);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        linearDiqu = findViewById(R.id.linear_diqu);
    }

    /**
     * Fills the form from the entry at index. The region text is display only, for example parts
     * A, B and C show as "A省 B市 C"; the save sends the stored parts themselves unless a new pick
     * was made.
     */
    private void init(){

        editName.setText(addressData.get(index).getName());
        editPhone.setText(addressData.get(index).getPhone());
        textDiqu.setText(addressData.get(index).getAddressCity()+"省 "+addressData.get(index).getAddressArea()+"市 "+addressData.get(index).getAddressStweet());
        editXiangxi.setText(addressData.get(index).getAddressDetail());
        // status starts from the stored address; xiuGaiOL takes it from radioButton1 when sending.
        if(addressData.get(index).getMoren() == 1){
            radioButton1.setChecked(true);
            status = 1;
        }else{
            radioButton2.setChecked(true);
            status = 0;
        }
        // With isnull equal to 1 radioButton1 is forced on, so the save sends status 1.
        if(isnull==1){
            radioButton2.setVisibility(View.GONE);
            radioButton1.setChecked(true);
        }

        btnXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 条件判断是否符合修改地址的可行性
                Boolean isName = TextUtils.isEmpty(editName.getText().toString().trim());
                Boolean isPhone = TextUtils.isEmpty(editPhone.getText().toString().trim());
                Boolean isXX = TextUtils.isEmpty(editXiangxi.getText().toString().trim());
                Boolean isDQ = TextUtils.isEmpty(textDiqu.getText().toString().trim());
                // All four values must be non-blank after trimming; any blank one stops the
                // request with a toast.
                if(isName || isPhone || isXX || isDQ){
                    Utils.showToast(DizhiBianjiActivity.this,"全部空为必填");
                    return;
                }else {
                    xiuGaiOL();
                }

            }
        });
        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tap hides the keyboard, inflates a fresh popup view, rebinds the list and tab
        // fields to it and starts again at the first level.
        linearDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);//隐藏软键盘
                imm.hideSoftInputFromWindow(editXiangxi.getWindowToken(), 0) ;
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                View popView = mLayoutInflater.inflate(R.layout.dlog_city, null);
                LinearLayout linear = popView.findViewById(R.id.linear_dlog);
                list1 = popView.findViewById(R.id.list1);
                list2 = popView.findViewById(R.id.list2);
                list3 = popView.findViewById(R.id.list3);
                text1 = popView.findViewById(R.id.text1);
                text2 = popView.findViewById(R.id.text2);
                text3 = popView.findViewById(R.id.text3);
                text11 = popView.findViewById(R.id.text11);
                text22 = popView.findViewById(R.id.text22);
                text33 = popView.findViewById(R.id.text33);

                // Built over ct1Data as loaded in onCreate; it is still null if that reply has not
                // arrived.
                adapterA = new DizhiDlogListAdapter(DizhiBianjiActivity.this,ct1Data);
                list1.setAdapter(adapterA);  // 默认显示ct1Data的数据

                list2.setVisibility(View.GONE);
                list3.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text1.setVisibility(View.VISIBLE);

                text1.setText("请选择");
                text1.setTextColor(getResources().getColor(R.color.colorHongseA1));
                text11.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));

                // Tab clicks only switch the visible list and the highlighted tab; they neither
                // reload data nor clear earlier picks.
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list2.setVisibility(View.GONE);
                        list3.setVisibility(View.GONE);
                        list1.setVisibility(View.VISIBLE);

                        text1.setTextColor(getResources().getColor(R.color.colorHongseA1));
                        text2.setTextColor(getResources().getColor(R.color.colorHeise));
                        text3.setTextColor(getResources().getColor(R.color.colorHeise));

                        text11.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                        text22.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                        text33.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                    }
                });

                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list1.setVisibility(View.GONE);
                        list3.setVisibility(View.GONE);
                        list2.setVisibility(View.VISIBLE);

                        text2.setTextColor(getResources().getColor(R.color.colorHongseA1));
                        text1.setTextColor(getResources().getColor(R.color.colorHeise));
                        text3.setTextColor(getResources().getColor(R.color.colorHeise));

                        text22.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                        text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                        text33.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                    }
                });

                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list2.setVisibility(View.GONE);
                        list1.setVisibility(View.GONE);
                        list3.setVisibility(View.VISIBLE);

                        text3.setTextColor(getResources().getColor(R.color.colorHongseA1));
                        text1.setTextColor(getResources().getColor(R.color.colorHeise));
                        text2.setTextColor(getResources().getColor(R.color.colorHeise));

                        text33.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                        text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                        text22.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                    }
                });

                // Picking a first-level row sets the second tab to the prompt, clears the third,
                // then requests that row's children with key "2".
                list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pos1 = position;
                        adapterA.setSelectItem(pos1);

                        text1.setText(ct1Data.get(pos1).name);
                        list1.setVisibility(View.GONE);
                        list3.setVisibility(View.GONE);
                        list2.setVisibility(View.VISIBLE);
                        text3.setVisibility(View.GONE);
                        text2.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);

                        //初始化
                        text2.setText("请选择");
                        text3.setText("");
                        text2.setTextColor(getResources().getColor(R.color.colorHongseA1));
                        text1.setTextColor(getResources().getColor(R.color.colorHeise));
                        text3.setTextColor(getResources().getColor(R.color.colorHeise));
                        text22.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                        text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                        text33.setBackgroundColor(getResources().getColor(R.color.colorBaise));

                        adapterA.notifyDataSetChanged();
                        loadArea(ct1Data.get(pos1).areaId,"2");
                    }
                });

                // Height is four sevenths of the decor view height, divided first in integer math:
                // a 1400 px height gives 1400/7 = 200, times 4 = 800 px.
                window = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, getWindow().getDecorView().getHeight()/7*4);
                // A focusable popup receives key events, which the Back handling below needs.
                window.setFocusable(true);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The activity is dimmed to 0.7 while the popup shows; the dismiss listener sets
                // it back to 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                window.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets every touch go on to the popup's own handling.
                        return false;
                    }
                });
                // 返回键监听
                linear.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (window != null && window.isShowing()) {
                                    window.dismiss();// 关闭已打开的窗口
                                }
                                break;
                        }
                        // Returning true consumes every key sent to linear, not only Back.
                        return true;
                    }
                });

                // ARGB color with alpha 0xb0 over black, giving a partly see-through dark
                // backdrop.
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                window.setBackgroundDrawable(dw);
                window.setAnimationStyle(R.style.mypopwindow_anim_style);
                // v only supplies the window token; the popup is placed at the bottom of the
                // screen.
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Region parts come from the popup when isOpen is true and from the stored entry otherwise;
     * addressId names the entry being changed. Only a body of exactly "1" counts as success, which
     * closes the screen; any other body leaves the form open with a failure toast.
     */
    private void xiuGaiOL() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("memberId",Constants.USER);
        if(isOpen){
            params.put("city",sheng);
            params.put("area",shi);
            params.put("street",qu);
        }else{
            params.put("city",addressData.get(index).getAddressCity());
            params.put("area",addressData.get(index).getAddressArea());
            params.put("street",addressData.get(index).getAddressStweet());
        }
        params.put("detail",editXiangxi.getText().toString().trim());
        params.put("phone",editPhone.getText().toString().trim());
        params.put("name",editName.getText().toString().trim());
        // Recomputed from the radio button at send time, replacing the value init set.
        status = radioButton1.isChecked() ? 1 : 0;
        params.put("status",status);
        if(areaIds!=-1){ // 如果通过三级地址选择选择，则会将当前最后一级地址的areaId传到接口上
            params.put("areaId",areaIds);
        }
        params.put("addressId",addressData.get(index).getAddressId());
        Log.e("修改地址", areaIds+"");


        client.post(Constants.URL_DIZHI_Xiugai, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(DizhiBianjiActivity.this,"网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // equals needs an exact match, so a body such as "1" followed by a newline is
                // treated as failure.
                if(s.equals("1")){
                    finish();
                    Utils.showToast(DizhiBianjiActivity.this,"修改成功");
                }else{
                    Utils.showToast(DizhiBianjiActivity.this,"修改失败");
                }

            }
        });
    }
}
