/*
 * Gives typed access to the views of the part_shouye_zidingyi layout. These are a header made of
 * txtName, a homeGengduo container and an imgBanner, followed by four repeated groups, each a
 * LinearLayout, an ImageView and three TextViews. The static block assigns slots 1 to 23, the
 * constructor asks mapBindings for a 24-slot array and copies each slot into its field with a
 * cast, and bind accepts only a root whose tag names this layout. invalidateAll sets the
 * lock-guarded dirty flag and executeBindings clears it, but no view content is ever set, since no
 * variables or observable fields exist.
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

public class PartShouyeZidingyiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout homeGengduo;
    public final ImageView imgBanner;
    public final ImageView imgShangping1;
    public final ImageView imgShangping2;
    public final ImageView imgShangping3;
    public final ImageView imgShangping4;
    public final LinearLayout layoutShouyueShangpingList;
    public final LinearLayout llLoucengSp1;
    public final LinearLayout llLoucengSp2;
    public final LinearLayout llLoucengSp3;
    public final LinearLayout llLoucengSp4;
    /**
     * -1 is nonzero, so hasPendingBindings answers true even before invalidateAll first sets the
     * word to 1.
     */
    private long mDirtyFlags = -1;
    public final TextView txtJiage1;
    public final TextView txtJiage2;
    public final TextView txtJiage3;
    public final TextView txtJiage4;
    public final TextView txtJiagey1;
    public final TextView txtJiagey2;
    public final TextView txtJiagey3;
    public final TextView txtJiagey4;
    public final TextView txtName;
    public final TextView txtName1;
    public final TextView txtName2;
    public final TextView txtName3;
    public final TextView txtName4;

    static {
        sViewsWithIds.put(R.id.txt_name, 1);
        sViewsWithIds.put(R.id.home_gengduo, 2);
        sViewsWithIds.put(R.id.img_banner, 3);
        // From here on, each group takes five slots in a row (container, image, name, jiage,
        // jiagey). Group n starts at 4 + 5(n-1): group 3 starts at 14, and group 4 runs from 19 to
        // 23.
        sViewsWithIds.put(R.id.ll_louceng_sp1, 4);
        sViewsWithIds.put(R.id.img_shangping_1, 5);
        sViewsWithIds.put(R.id.txt_name_1, 6);
        sViewsWithIds.put(R.id.txt_jiage_1, 7);
        sViewsWithIds.put(R.id.txt_jiagey_1, 8);
        sViewsWithIds.put(R.id.ll_louceng_sp2, 9);
        sViewsWithIds.put(R.id.img_shangping_2, 10);
        sViewsWithIds.put(R.id.txt_name_2, 11);
        sViewsWithIds.put(R.id.txt_jiage_2, 12);
        sViewsWithIds.put(R.id.txt_jiagey_2, 13);
        sViewsWithIds.put(R.id.ll_louceng_sp3, 14);
        sViewsWithIds.put(R.id.img_shangping_3, 15);
        sViewsWithIds.put(R.id.txt_name_3, 16);
        sViewsWithIds.put(R.id.txt_jiage_3, 17);
        sViewsWithIds.put(R.id.txt_jiagey_3, 18);
        sViewsWithIds.put(R.id.ll_louceng_sp4, 19);
        sViewsWithIds.put(R.id.img_shangping_4, 20);
        sViewsWithIds.put(R.id.txt_name_4, 21);
        sViewsWithIds.put(R.id.txt_jiage_4, 22);
        sViewsWithIds.put(R.id.txt_jiagey_4, 23);
    }

    public PartShouyeZidingyiBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks; none are declared, which
        // matches onFieldChange returning false.
        super(dataBindingComponent, root, 0);
        // Slot 22, for example, holds the view with id txt_jiage_4, which is read below into
        // txtJiage4. A view absent from the tree leaves its slot, and so its field, null.
        Object[] bindings = mapBindings(dataBindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.homeGengduo = (LinearLayout) bindings[2];
        this.imgBanner = (ImageView) bindings[3];
        this.imgShangping1 = (ImageView) bindings[5];
        this.imgShangping2 = (ImageView) bindings[10];
        this.imgShangping3 = (ImageView) bindings[15];
        this.imgShangping4 = (ImageView) bindings[20];
        this.layoutShouyueShangpingList = (LinearLayout) bindings[0];
        // Clears the layout-name tag once bind has checked it; setRootTag then links this binding
        // to the view.
        this.layoutShouyueShangpingList.setTag(null);
        this.llLoucengSp1 = (LinearLayout) bindings[4];
        this.llLoucengSp2 = (LinearLayout) bindings[9];
        this.llLoucengSp3 = (LinearLayout) bindings[14];
        this.llLoucengSp4 = (LinearLayout) bindings[19];
        this.txtJiage1 = (TextView) bindings[7];
        this.txtJiage2 = (TextView) bindings[12];
        this.txtJiage3 = (TextView) bindings[17];
        this.txtJiage4 = (TextView) bindings[22];
        this.txtJiagey1 = (TextView) bindings[8];
        this.txtJiagey2 = (TextView) bindings[13];
        this.txtJiagey3 = (TextView) bindings[18];
        this.txtJiagey4 = (TextView) bindings[23];
        this.txtName = (TextView) bindings[1];
        this.txtName1 = (TextView) bindings[6];
        this.txtName2 = (TextView) bindings[11];
        this.txtName3 = (TextView) bindings[16];
        this.txtName4 = (TextView) bindings[21];
        setRootTag(root);
        // Queues the first executeBindings by marking the flags dirty and requesting a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that executeBindings uses to clear them.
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
     * Rejects every variable id with false, because nothing in this layout is bound to data.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Returning false means no observable change ever calls for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending state; with no expressions to evaluate, nothing else is done.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PartShouyeZidingyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeZidingyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation and binding to DataBindingUtil with the given parent; the cast assumes
        // it returns this class for this layout.
        return (PartShouyeZidingyiBinding) DataBindingUtil.inflate(inflater, R.layout.part_shouye_zidingyi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PartShouyeZidingyiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeZidingyiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the view comes back unattached,
        // and then passes it through bind.
        return bind(inflater.inflate(R.layout.part_shouye_zidingyi, null, false), bindingComponent);
    }

    @NonNull
    public static PartShouyeZidingyiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PartShouyeZidingyiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag passes. A second bind on a view that is already bound fails, because
        // the constructor set its tag to null.
        if ("layout/part_shouye_zidingyi_0".equals(view.getTag())) {
            return new PartShouyeZidingyiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
