/*
 * Screen for adding a delivery address: the user types a name, phone and detailed address, and
 * picks a region from up to three cascading lists in a bottom popup. onCreate binds the views,
 * asks the server for the top level (areaId 1, key "1"), reads the launching intent and wires the
 * listeners. Picking an entry calls OL with that entry's areaId and the next key, and the response
 * either fills the next list (Next2, Next3) or, when empty, ends the selection. The chosen names
 * sit in sheng, shi and qu and the deepest id in areaIds. addOL posts them with the typed fields
 * and closes the screen unless the server answers "0".
 */
package com.zenrilin.mall.activity;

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
import android.view.ViewGroup;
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
import com.zenrilin.mall.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;

public class DizhiAddActivity extends AppCompatActivity {

    private static final String TAG = "---DizhiAddActivity";

    private LinearLayout linearFanhui, linearDiqu;
    private EditText editName, editPhone, editXiangxi;
    private RadioButton radioButton1, radioButton2;
    private Button btnAdd;
    private TextView textDiqu;
    private PopupWindow window;

    /**
     * Filled by initentData from the "isnull" intent extra, and -1 when the extra is absent.
     */
    int isnull;


    /**
     * Bound only when the region popup opens, so these are null until the region row is first
     * tapped. Each later tap rebinds them to a newly inflated popup.
     */
    private ListView list1, list2, list3;
    /**
     * One parsed list per level, replaced by each OL response with that level's key. ct1Data stays
     * null until the first response, and the region row checks that before opening the popup.
     */
    private ArrayList<CityJson.CtData> ct1Data, ct2Data, ct3Data;
    //省 市 区 的选中位置
    private int pos1, pos2, pos3;
    private DizhiDlogListAdapter adapterA;
    private DizhiDlogListBAdapter adapterB;
    /**
     * text1 to text3 are the level tabs, showing the chosen name or "请选择". text11 to text33 are
     * the bars under them, red for the active tab and white for the others.
     */
    private TextView text1, text11, text2, text22, text3, text33;
    private DizhiDlogListCAdapter adapterC;
    //省 市 区 详细的id
    private int areaIds = -1;

    /**
     * Names of the chosen levels, null until a selection finishes and sent by addOL. Levels the
     * region does not have are set to empty strings.
     */
    private String sheng, shi, qu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizhi_add);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        byId();
        // Loads the top level at once so ct1Data is ready before the user taps the region row.
        // Until this response arrives, that tap only shows a toast.
        OL(1, "1");


        initentData();
        init();
    }

    //加载数据
    private void OL(int areaId, final String key) {
        // Creates a new client for each request. The key says which level the response belongs to,
        // and both branches change fields and views that the popup handlers also read.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("areaId", areaId);
        client.post(Constants.URL_DIZHI_SSQ, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(DizhiAddActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Logs the literal "s", not the response body.
                Log.d(TAG, "s");
                // An empty or missing list means the requested area has no children, so the area
                // just passed in becomes the final selection and the popup closes. For key "3"
                // this leaves a two-level region: qu is set to empty and textDiqu joins only text1
                // and text2. For key "2" this leaves a one-level region: shi and qu are empty and
                // textDiqu is only text1. For key "1" only areaIds and the dismiss apply.
                if (new Gson().fromJson(s, CityJson.class).data == null || new Gson().fromJson(s, CityJson.class).data.size() == 0) {
                    switch (key) {
                        case "2":
                            sheng = text1.getText().toString().trim();
                            shi = "";
                            qu = "";
                            textDiqu.setText(text1.getText().toString().trim());
                            break;
                        case "3":
                            sheng = text1.getText().toString().trim();
                            shi = text2.getText().toString().trim();
                            qu = "";
                            textDiqu.setText(text1.getText().toString().trim() + text2.getText().toString().trim());
                            break;
                    }
                    areaIds = areaId;
                    if (window != null) {
                        window.dismiss();
                    }
                } else {
                    // The key says which list the response fills: "1" the first level, "2" the
                    // second, "3" the third. areaIds takes the entry at the stored position for
                    // the first level; a newly loaded second or third level resets its position
                    // to 0. Positions start at 0, so after the first load areaIds is the
                    // first entry's id.
                    switch (key) {
                        case "1":
                            ct1Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct1Data= " + areaIds);
                            areaIds = ct1Data.get(pos1).areaId;
                            break;
                        case "2":
                            ct2Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct2Data= " + areaIds);
                            pos2 = 0;
                            areaIds = ct2Data.get(pos2).areaId;
                            // Must follow the ct2Data assignment, because the new adapter and the
                            // click listener read that field.
                            Next2();
                            break;
                        case "3":
                            ct3Data = new Gson().fromJson(s, CityJson.class).data;
                            Log.e(TAG, "onSuccess: ct3Data= " + areaIds);
                            pos3 = 0;
                            areaIds = ct3Data.get(pos3).areaId;
                            Next3();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Binds list2 to the freshly loaded second level. A click stores pos2, shows the name in
     * text2, switches the popup to a highlighted third tab and requests that entry's children with
     * key "3". areaIds is not set here: the key "3" response sets it to the first third-level id,
     * or to the clicked entry's id when there are no children.
     */
    private void Next2() {
        adapterB = new DizhiDlogListBAdapter(DizhiAddActivity.this, ct2Data);
        list2.setAdapter(adapterB);
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos2 = position;
                adapterB.setSelectItem(pos2);
                text2.setText(ct2Data.get(pos2).name);


                // Shows the third list and makes all three tabs visible, so the user can still go
                // back to the first or second level.
                list1.setVisibility(View.GONE);
                list2.setVisibility(View.GONE);
                list3.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text1.setVisibility(View.VISIBLE);

                // Marks the third tab as still to be chosen until its list loads and an entry is
                // picked.
                text3.setText("请选择");
                text3.setTextColor(getResources().getColor(R.color.colorHongseA1));
                text1.setTextColor(getResources().getColor(R.color.colorHeise));
                text2.setTextColor(getResources().getColor(R.color.colorHeise));

                text33.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                text22.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                adapterB.notifyDataSetChanged();
                Log.e(TAG, "onItemClick: ct2Data.get(pos2).areaId=" + ct2Data.get(pos2).areaId);
                // When this entry has no children, the response closes the popup with a two-level
                // region.
                OL(ct2Data.get(pos2).areaId, "3");
            }
        });
    }

    /**
     * Binds list3 to the third level. A click here always ends the selection, because no deeper
     * request is made.
     */
    private void Next3() {
        adapterC = new DizhiDlogListCAdapter(DizhiAddActivity.this, ct3Data);
        list3.setAdapter(adapterC);

        list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos3 = position;
                // The third level is the deepest, so its id replaces whatever areaIds held from
                // the earlier responses.
                areaIds = ct3Data.get(pos3).areaId;
                adapterC.setSelectItem(pos3);
                text3.setText(ct3Data.get(pos3).name);
                adapterC.notifyDataSetChanged();
                sheng = text1.getText().toString().trim();
                shi = text2.getText().toString().trim();
                qu = text3.getText().toString().trim();
                // The names are joined with no separator. For example, "A", "B" and "C" become
                // "ABC".
                textDiqu.setText(text1.getText().toString().trim() + text2.getText().toString().trim() + text3.getText().toString().trim());
                // list3 only exists inside the popup, so window has already been assigned when
                // this runs.
                window.dismiss();
            }
        });
    }


    private void initentData() {
        isnull = getIntent().getIntExtra("isnull", -1);
    }

    /**
     * Must run before init, which attaches listeners to these views, and before any OL response
     * that writes textDiqu.
     */
    private void byId() {
        linearFanhui = findViewById(R.id.linear_fanhui);
        editName = findViewById(R.id.edit_dizhi_name);
        editPhone = findViewById(R.id.edit_dizhi_phone);
        textDiqu = findViewById(R.id.text_dizhi_diqu);
        editXiangxi = findViewById(R.id.edit_dizhi_xiangxi);
        btnAdd = findViewById(R.id.btn_add);

        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        linearDiqu = findViewById(R.id.linear_diqu);


    }

    private void init() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed first, so input made only of spaces counts as empty. In
                // the shown code, textDiqu is filled only by a finished popup selection.
                Boolean isName = TextUtils.isEmpty(editName.getText().toString().trim());
                Boolean isPhone = TextUtils.isEmpty(editPhone.getText().toString().trim());
                Boolean isXX = TextUtils.isEmpty(editXiangxi.getText().toString().trim());
                Boolean isDQ = TextUtils.isEmpty(textDiqu.getText().toString().trim());

                if (isName || isPhone || isXX || isDQ) {
                    Utils.showToast(DizhiAddActivity.this, "全部空为必填");
                } else {
                    try {
                        addOL();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        linearFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ct1Data is still null when the first OL request has failed or not yet returned.
                if (ct1Data == null) {
                    Utils.showToast(DizhiAddActivity.this, "没有地址数据");
                } else {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Uses editXiangxi's window token, which belongs to the whole activity window,
                    // so the keyboard closes whichever field has focus.
                    imm.hideSoftInputFromWindow(editXiangxi.getWindowToken(), 0);

                    // A new popup is inflated on every tap. pos1, ct2Data and ct3Data survive from
                    // earlier popups, but the new list2 and list3 get no adapter until a
                    // first-level entry is clicked.
                    View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dlog_city, null);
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

                    adapterA = new DizhiDlogListAdapter(DizhiAddActivity.this, ct1Data);
                    list1.setAdapter(adapterA);
                    // The popup always opens on the first level, with only its tab shown and
                    // highlighted.
                    list2.setVisibility(View.GONE);
                    list3.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);
                    text3.setVisibility(View.GONE);
                    text1.setVisibility(View.VISIBLE);
                    text1.setText("请选择");
                    text1.setTextColor(getResources().getColor(R.color.colorHongseA1));
                    text11.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));

                    // The tab handlers only switch the visible list and the highlight, and make no
                    // request. text2 and text3 stay hidden until the level before them is picked,
                    // so they cannot be tapped early.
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


                    list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing a province starts a new selection: the second tab shows
                            // "请选择", and the old third-level name is cleared.
                            pos1 = position;
                            adapterA.setSelectItem(pos1);
                            text1.setText(ct1Data.get(pos1).name);

                            list1.setVisibility(View.GONE);
                            list3.setVisibility(View.GONE);
                            list2.setVisibility(View.VISIBLE);
                            text3.setVisibility(View.GONE);
                            text2.setVisibility(View.VISIBLE);
                            text1.setVisibility(View.VISIBLE);
                            text2.setText("请选择");
                            // Clears the third tab so a name from an earlier choice is not shown
                            // while the new second level loads.
                            text3.setText("");
                            text2.setTextColor(getResources().getColor(R.color.colorHongseA1));
                            text1.setTextColor(getResources().getColor(R.color.colorHeise));
                            text3.setTextColor(getResources().getColor(R.color.colorHeise));
                            text22.setBackgroundColor(getResources().getColor(R.color.colorHongseA1));
                            text11.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                            text33.setBackgroundColor(getResources().getColor(R.color.colorBaise));
                            adapterA.notifyDataSetChanged();
                            // With no children, the response closes the popup and leaves a
                            // one-level region.
                            OL(ct1Data.get(pos1).areaId, "2");
                        }
                    });

                    //弹出 popwindow
                    window = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, getWindow().getDecorView().getHeight() / 7 * 4);
                    // A focusable popup takes key and touch input, so the back key reaches the key
                    // listener below.
                    window.setFocusable(true);
                    //背景变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the whole activity while the popup is open. The dismiss listener sets
                    // alpha back to 1 however the popup closes, whether by a final choice, an
                    // empty response or the back key.
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    //dismiss时恢复背景透明度
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    // Returning false hands every touch on to the popup's own handling.
                    window.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

                    // Returns true for every key, so all keys that reach this view are consumed,
                    // and only back does something.
                    linear.setOnKeyListener(new View.OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    if (window != null && window.isShowing()) {

                                        window.dismiss();
                                    }
                                    break;
                            }
                            return true;
                        }
                    });

                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    window.setBackgroundDrawable(dw);
                    window.setAnimationStyle(R.style.mypopwindow_anim_style);


                    // The clicked view is used only for its window token, and Gravity.BOTTOM
                    // places the popup at the bottom of the screen.
                    window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                }


            }
        });


    }

    /**
     * Sends the typed fields and the stored region to the add-address endpoint. The caller has
     * already checked that no field is empty.
     */
    private void addOL() throws UnsupportedEncodingException {
        text1.getText().toString().trim();
        text2.getText().toString().trim();
        text3.getText().toString().trim();
        String detail = editXiangxi.getText().toString().trim();
        String name = editName.getText().toString().trim();


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The member id is read from Constants.USER, so this request depends on that value being
        // set beforehand.
        params.put("memberId", Constants.USER);
        // The selection is sent as city, area and street in that order. The later ones are empty
        // when the region had fewer levels, and areaId is the deepest area chosen.
        params.put("city", sheng);
        params.put("area", shi);
        params.put("street", qu);
        params.put("detail", detail);
        params.put("phone", editPhone.getText().toString().trim());
        params.put("name", name);
        params.put("areaId", areaIds);
        // type and status are fixed values sent with every address.
        params.put("type", "app");
        params.put("status", 1);

        // Logs the URL followed by the encoded parameters.
        Log.e("ADDDZ", Constants.URL_DIZHI_ADD + params);


        client.post(Constants.URL_DIZHI_ADD, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.showToast(DizhiAddActivity.this, "网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Only a body of exactly "0" counts as failure and keeps the screen open. Any
                // other body closes the screen and shows a success toast.
                if (s.equals("0")) {
                    Utils.showToast(DizhiAddActivity.this, "添加失败");
                } else {
                    finish();
                    Utils.showToast(DizhiAddActivity.this, "添加成功");
                }

            }
        });
    }


}
