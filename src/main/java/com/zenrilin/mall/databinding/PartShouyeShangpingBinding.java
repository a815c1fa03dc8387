/*
 * Gives typed access to the views of the part_shouye_shangping layout: a root LinearLayout, a
 * plain View at slot 1, and three repeated groups, each made of a LinearLayout, an ImageView and
 * three TextViews. The static block numbers the views, and the constructor lets mapBindings fill a
 * 17-slot array, then copies the slots into fields. bind admits only a root tagged with this
 * layout's name. executeBindings resets the dirty flags without touching any view, since the
 * layout has no variables.
 */
package com.zenrilin.mall.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.mall.R;

public class PartShouyeShangpingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgShangping1;
    public final ImageView imgShangping2;
    public final ImageView imgShangping3;
    public final LinearLayout layoutShouyueShangpingList;
    public final LinearLayout llSp1;
    public final LinearLayout llSp2;
    public final LinearLayout llSp3;
    /**
     * Starts at -1 so bindings read as pending until the first executeBindings; it is guarded by a
     * lock on this instance.
     */
    private long mDirtyFlags = -1;
    public final TextView txtJiage1;
    public final TextView txtJiage2;
    public final TextView txtJiage3;
    public final TextView txtJiagey1;
    public final TextView txtJiagey2;
    public final TextView txtJiagey3;
    public final TextView txtMingzi1;
    public final TextView txtMingzi2;
    public final TextView txtMingzi3;
    public final View viewTopDiv;

    static {
        sViewsWithIds.put(R.id.view_top_div, 1);
        // Each group takes five consecutive slots in the order container, image, mingzi, jiage,
        // jiagey: group 1 uses 2 to 6, group 2 uses 7 to 11, and group 3 uses 12 to 16.
        sViewsWithIds.put(R.id.ll_sp1, 2);
        sViewsWithIds.put(R.id.img_shangping_1, 3);
        sViewsWithIds.put(R.id.txt_mingzi_1, 4);
        sViewsWithIds.put(R.id.txt_jiage_1, 5);
        sViewsWithIds.put(R.id.txt_jiagey_1, 6);
        sViewsWithIds.put(R.id.ll_sp2, 7);
        sViewsWithIds.put(R.id.img_shangping_2, 8);
        sViewsWithIds.put(R.id.txt_mingzi_2, 9);
        sViewsWithIds.put(R.id.txt_jiage_2, 10);
        sViewsWithIds.put(R.id.txt_jiagey_2, 11);
        sViewsWithIds.put(R.id.ll_sp3, 12);
        sViewsWithIds.put(R.id.img_shangping_3, 13);
        sViewsWithIds.put(R.id.txt_mingzi_3, 14);
        sViewsWithIds.put(R.id.txt_jiage_3, 15);
        sViewsWithIds.put(R.id.txt_jiagey_3, 16);
    }

    public PartShouyeShangpingBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        // Fills slot i with the view whose id maps to i, and slot 0 with root; a slot whose view
        // is not in the tree stays null.
        Object[] bindings = mapBindings(dataBindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.imgShangping1 = (ImageView) bindings[3];
        this.imgShangping2 = (ImageView) bindings[8];
        this.imgShangping3 = (ImageView) bindings[13];
        this.layoutShouyueShangpingList = (LinearLayout) bindings[0];
        // The root is both the bound layout and a public field. Its layout-name tag is cleared
        // here, so calling bind on this same view again throws.
        this.layoutShouyueShangpingList.setTag(null);
        this.llSp1 = (LinearLayout) bindings[2];
        this.llSp2 = (LinearLayout) bindings[7];
        this.llSp3 = (LinearLayout) bindings[12];
        this.txtJiage1 = (TextView) bindings[5];
        this.txtJiage2 = (TextView) bindings[10];
        this.txtJiage3 = (TextView) bindings[15];
        this.txtJiagey1 = (TextView) bindings[6];
        this.txtJiagey2 = (TextView) bindings[11];
        this.txtJiagey3 = (TextView) bindings[16];
        this.txtMingzi1 = (TextView) bindings[4];
        this.txtMingzi2 = (TextView) bindings[9];
        this.txtMingzi3 = (TextView) bindings[14];
        // Cast only to View, so any view class in the layout fits this slot.
        this.viewTopDiv = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1, then requestRebind schedules executeBindings, which sets them back to
     * 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for every id, because this layout takes no binding variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags under the lock; there are no expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PartShouyeShangpingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeShangpingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PartShouyeShangpingBinding) DataBindingUtil.inflate(inflater, R.layout.part_shouye_shangping, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PartShouyeShangpingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeShangpingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind; the overload that takes a
        // parent goes through DataBindingUtil.inflate instead.
        return bind(inflater.inflate(R.layout.part_shouye_shangping, null, false), bindingComponent);
    }

    @NonNull
    public static PartShouyeShangpingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeShangpingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag, such as the root of another layout, throws a
        // RuntimeException that includes the tag in its message.
        if ("layout/part_shouye_shangping_0".equals(view.getTag())) {
            return new PartShouyeShangpingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
