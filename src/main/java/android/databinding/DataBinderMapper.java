package android.databinding;

import com.zenrilin.mall.R;
import com.zenrilin.mall.databinding.ActivityWebviewBinding;
import com.zenrilin.mall.databinding.ActivityYijianfankuiBinding;
import com.zenrilin.mall.databinding.FragmentMainShouyeNewBinding;
import com.zenrilin.mall.databinding.PartShouyeShangpingBinding;
import com.zenrilin.mall.databinding.PartShouyeZidingyiBinding;

/**
 * The mapper a data-binding build generates for the app. DataBindingUtil asks it which layout a
 * root tag "layout/<name>_0" belongs to and which binding class binds that layout.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; 14 and above keeps the binding in the view's R.id.dataBinding tag. */
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_webview:
                return ActivityWebviewBinding.bind(view, bindingComponent);
            case R.layout.activity_yijianfankui:
                return ActivityYijianfankuiBinding.bind(view, bindingComponent);
            case R.layout.fragment_main_shouye_new:
                return FragmentMainShouyeNewBinding.bind(view, bindingComponent);
            case R.layout.part_shouye_shangping:
                return PartShouyeShangpingBinding.bind(view, bindingComponent);
            case R.layout.part_shouye_zidingyi:
                return PartShouyeZidingyiBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout has a merge root, so none binds several root views.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
            case "layout/activity_yijianfankui_0":
                return R.layout.activity_yijianfankui;
            case "layout/fragment_main_shouye_new_0":
                return R.layout.fragment_main_shouye_new;
            case "layout/part_shouye_shangping_0":
                return R.layout.part_shouye_shangping;
            case "layout/part_shouye_zidingyi_0":
                return R.layout.part_shouye_zidingyi;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{"_all"};
    }
}
