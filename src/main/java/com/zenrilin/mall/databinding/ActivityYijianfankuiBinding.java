/*
 * Binds the activity_yijianfankui layout to typed fields: a toolbar, a back area and icon, a
 * search area, a title, a message area, a confirm text, a type Spinner and an EditText. A static
 * id table gives each view a slot in the array that mapBindings fills. The constructor casts those
 * slots into the final fields. There are no variables, so the binding pass only clears the dirty
 * flag. The inflate overloads either hand the layout to DataBindingUtil or inflate it detached and
 * pass it to bind, which rejects views whose root tag is not this layout's.
 */
package com.zenrilin.mall.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrilin.mall.R;

public class ActivityYijianfankuiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings result. Slot 0 is the root, so ids take 1
     * through 9, and each cast in the constructor must use the same number.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sz_linear_fanhui, 2);
        sViewsWithIds.put(R.id.img_back, 3);
        sViewsWithIds.put(R.id.linearLayout_soso, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.id_linearLayout_xiaoxi, 6);
        sViewsWithIds.put(R.id.tv_confirm, 7);
        sViewsWithIds.put(R.id.spin_type, 8);
        sViewsWithIds.put(R.id.et_yijianfankui, 9);
    }

    // views
    public final EditText etYijianfankui;
    public final LinearLayout idLinearLayoutXiaoxi;
    public final ImageView imgBack;
    public final LinearLayout linearLayoutSoso;
    private final LinearLayout mboundView0;
    public final Spinner spinType;
    public final LinearLayout szLinearFanhui;
    public final Toolbar toolbar;
    public final TextView tvConfirm;
    public final TextView txtTitle;

    public ActivityYijianfankuiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 10 is the root plus nine id'd views. For example, etYijianfankui's slot 9
        // is the last valid index.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etYijianfankui = (EditText) bindings[9];
        this.idLinearLayoutXiaoxi = (LinearLayout) bindings[6];
        this.imgBack = (ImageView) bindings[3];
        this.linearLayoutSoso = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout check tag on the root is no longer needed after bind, so it is cleared before
        // setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.spinType = (Spinner) bindings[8];
        this.szLinearFanhui = (LinearLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.tvConfirm = (TextView) bindings[7];
        this.txtTitle = (TextView) bindings[5];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag used, because no variables exist to take other bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind has been requested but executeBindings has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id returns false and nothing is
        // stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a change callback never triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock shared with invalidateAll. No view is updated,
        // because nothing is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityYijianfankuiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component to the overload that takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityYijianfankuiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds this binding from
        // the result.
        return DataBindingUtil.<ActivityYijianfankuiBinding>inflate(inflater, R.layout.activity_yijianfankui, root, attachToRoot, bindingComponent);
    }

    public static ActivityYijianfankuiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityYijianfankuiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then calls bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_yijianfankui, null, false), bindingComponent);
    }

    public static ActivityYijianfankuiBinding bind(View view) {
        // Uses the default binding component for an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityYijianfankuiBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's name. A view from another layout would throw here with
        // its actual tag in the message.
        if (!"layout/activity_yijianfankui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityYijianfankuiBinding(bindingComponent, view);
    }
    /**
     * Begins with every bit set until the constructor's invalidateAll lowers it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
