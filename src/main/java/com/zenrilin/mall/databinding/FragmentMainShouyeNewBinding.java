/*
 * Holds typed references to the views of the fragment_main_shouye_new layout, so callers need no
 * findViewById lookups. The static block gives each view id a slot number. The constructor then
 * has mapBindings walk the inflated tree once and fill a 38-slot array by those numbers, and
 * copies each slot into a public final field with a cast. The inflater-only inflate overloads
 * reach the constructor through the tag check in bind, while the overloads taking a parent hand
 * the work to DataBindingUtil.inflate. One dirty-flag word, locked on the instance, is shared by
 * invalidateAll, hasPendingBindings and executeBindings, but no data is ever written to a view.
 */
package com.zenrilin.mall.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;
import com.zenrilin.mall.customview.MyScrollView;
import com.zenrilin.mall.customview.TransparentToolBar;

public class FragmentMainShouyeNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout allSyLinearLayout;
    public final ImageView idImageView0;
    public final ImageView idImageView1;
    public final ImageView idImageViewQieHuan;
    public final LinearLayout idLinearLayoutXiaoxi;
    public final TextView idTextView0;
    public final TextView idTextView1;
    public final TextView idTextViewQieHuan;
    public final ImageView imgGuanggao1;
    public final ImageView imgGuanggao2;
    public final ImageView imgGuanggao3;
    public final LinearLayout layoutDianpu;
    public final LinearLayout layoutHomeContent;
    public final LinearLayout layoutLunbo;
    public final LinearLayout layoutRexiao;
    public final LinearLayout layoutRexiaoShangping;
    public final LinearLayout layoutScanCode;
    public final LinearLayout layoutSosuo;
    public final LinearLayout layoutTuijian;
    public final LinearLayout layoutTuijianShangping;
    public final LinearLayout layoutXinping;
    public final LinearLayout layoutXinpingShangping;
    public final LinearLayout layoutZidinyi;
    public final LinearLayout linearLayoutQieHuan;
    public final LinearLayout linearLayoutQieHuanNull;
    /**
     * The root LinearLayout from slot 0, kept private; outside code reaches it through getRoot().
     */
    private final LinearLayout mboundView0;
    /**
     * A nonzero value means bindings are pending; starting at -1 makes hasPendingBindings true
     * from construction until the first executeBindings. Every read and write goes through a lock
     * on this instance.
     */
    private long mDirtyFlags = -1;
    public final MyScrollView svContent;
    public final SwipeRefreshLayout swipeShouye;
    public final LinearLayout sy1Rex;
    public final LinearLayout sy2Tuijian;
    public final LinearLayout sy3Xp;
    public final TransparentToolBar ttbTitle;
    public final TextView tvDianpu;
    public final TextView txtRexiao;
    public final TextView txtRexiaoGengduo;
    public final TextView txtTuijianGengduo;
    public final TextView txtXinping;
    public final TextView txtXinpingGengduo;

    static {
        // Slot numbers match the indexes the constructor reads; for example R.id.img_guanggao_2
        // gets 35, so the constructor copies bindings[35] into imgGuanggao2. A view whose id is
        // absent here gets no slot and no field.
        sViewsWithIds.put(R.id.ttb_title, 1);
        sViewsWithIds.put(R.id.linearLayout_qieHuan, 2);
        sViewsWithIds.put(R.id.id_imageView_qieHuan, 3);
        sViewsWithIds.put(R.id.id_textView_qieHuan, 4);
        sViewsWithIds.put(R.id.linearLayout_qieHuan_null, 5);
        sViewsWithIds.put(R.id.layout_dianpu, 6);
        sViewsWithIds.put(R.id.tv_dianpu, 7);
        sViewsWithIds.put(R.id.id_linearLayout_xiaoxi, 8);
        sViewsWithIds.put(R.id.id_imageView_1, 9);
        sViewsWithIds.put(R.id.id_textView_1, 10);
        sViewsWithIds.put(R.id.layout_scan_code, 11);
        sViewsWithIds.put(R.id.id_imageView_0, 12);
        sViewsWithIds.put(R.id.id_textView_0, 13);
        sViewsWithIds.put(R.id.all_sy_linearLayout, 14);
        sViewsWithIds.put(R.id.swipe_shouye, 15);
        sViewsWithIds.put(R.id.sv_content, 16);
        sViewsWithIds.put(R.id.layout_home_content, 17);
        sViewsWithIds.put(R.id.layout_lunbo, 18);
        sViewsWithIds.put(R.id.layout_sosuo, 19);
        sViewsWithIds.put(R.id.img_guanggao_1, 20);
        sViewsWithIds.put(R.id.layout_rexiao, 21);
        sViewsWithIds.put(R.id.sy1_rex, 22);
        sViewsWithIds.put(R.id.txt_rexiao, 23);
        sViewsWithIds.put(R.id.txt_rexiao_gengduo, 24);
        sViewsWithIds.put(R.id.layout_rexiao_shangping, 25);
        sViewsWithIds.put(R.id.layout_tuijian, 26);
        sViewsWithIds.put(R.id.sy2_tuijian, 27);
        sViewsWithIds.put(R.id.txt_tuijian_gengduo, 28);
        sViewsWithIds.put(R.id.layout_tuijian_shangping, 29);
        sViewsWithIds.put(R.id.layout_xinping, 30);
        sViewsWithIds.put(R.id.sy3_xp, 31);
        sViewsWithIds.put(R.id.txt_xinping, 32);
        sViewsWithIds.put(R.id.txt_xinping_gengduo, 33);
        sViewsWithIds.put(R.id.layout_xinping_shangping, 34);
        sViewsWithIds.put(R.id.img_guanggao_2, 35);
        sViewsWithIds.put(R.id.layout_zidinyi, 36);
        sViewsWithIds.put(R.id.img_guanggao_3, 37);
    }

    public FragmentMainShouyeNewBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks; none are declared, which
        // matches onFieldChange returning false.
        super(dataBindingComponent, root, 0);
        // Walks root once and returns 38 entries, one per slot from 0 to 37; a view missing from
        // the inflated tree leaves its slot null, and the field copied from it is then null too.
        Object[] bindings = mapBindings(dataBindingComponent, root, 38, sIncludes, sViewsWithIds);
        // Each cast must match the view's class in the layout, otherwise a ClassCastException is
        // thrown here during construction.
        this.allSyLinearLayout = (LinearLayout) bindings[14];
        this.idImageView0 = (ImageView) bindings[12];
        this.idImageView1 = (ImageView) bindings[9];
        this.idImageViewQieHuan = (ImageView) bindings[3];
        this.idLinearLayoutXiaoxi = (LinearLayout) bindings[8];
        this.idTextView0 = (TextView) bindings[13];
        this.idTextView1 = (TextView) bindings[10];
        this.idTextViewQieHuan = (TextView) bindings[4];
        this.imgGuanggao1 = (ImageView) bindings[20];
        this.imgGuanggao2 = (ImageView) bindings[35];
        this.imgGuanggao3 = (ImageView) bindings[37];
        this.layoutDianpu = (LinearLayout) bindings[6];
        this.layoutHomeContent = (LinearLayout) bindings[17];
        this.layoutLunbo = (LinearLayout) bindings[18];
        this.layoutRexiao = (LinearLayout) bindings[21];
        this.layoutRexiaoShangping = (LinearLayout) bindings[25];
        this.layoutScanCode = (LinearLayout) bindings[11];
        this.layoutSosuo = (LinearLayout) bindings[19];
        this.layoutTuijian = (LinearLayout) bindings[26];
        this.layoutTuijianShangping = (LinearLayout) bindings[29];
        this.layoutXinping = (LinearLayout) bindings[30];
        this.layoutXinpingShangping = (LinearLayout) bindings[34];
        this.layoutZidinyi = (LinearLayout) bindings[36];
        this.linearLayoutQieHuan = (LinearLayout) bindings[2];
        this.linearLayoutQieHuanNull = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag that bind checked; setRootTag below then ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.svContent = (MyScrollView) bindings[16];
        this.swipeShouye = (SwipeRefreshLayout) bindings[15];
        this.sy1Rex = (LinearLayout) bindings[22];
        this.sy2Tuijian = (LinearLayout) bindings[27];
        this.sy3Xp = (LinearLayout) bindings[31];
        this.ttbTitle = (TransparentToolBar) bindings[1];
        this.tvDianpu = (TextView) bindings[7];
        this.txtRexiao = (TextView) bindings[23];
        this.txtRexiaoGengduo = (TextView) bindings[24];
        this.txtTuijianGengduo = (TextView) bindings[28];
        this.txtXinping = (TextView) bindings[32];
        this.txtXinpingGengduo = (TextView) bindings[33];
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    /**
     * Sets the flag word to 1 under the lock before calling requestRebind, so hasPendingBindings
     * reports the pending state as soon as the rebind is asked for.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction or from invalidateAll until executeBindings clears the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for every variableId because the layout declares no binding variables, which
     * tells the caller the value was not taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable field is registered, so no change is ever acted on.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags under the lock; no view is written, since nothing in the layout
     * is bound to data.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainShouyeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainShouyeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root, the XML root's layout params are applied, and attachToRoot true
        // also adds the view to root. The cast assumes this layout resolves to this binding class.
        return (FragmentMainShouyeNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_main_shouye_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainShouyeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainShouyeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the root's layout_ attributes have no parent
        // to apply against; the view is then routed through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_main_shouye_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainShouyeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainShouyeNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal means a view with a null tag fails the check instead of
        // throwing a NullPointerException. For example, any view not inflated from this layout, or
        // one already bound (the constructor cleared its tag), ends in the RuntimeException below.
        if ("layout/fragment_main_shouye_new_0".equals(view.getTag())) {
            return new FragmentMainShouyeNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
