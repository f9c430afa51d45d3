package android.databinding;

import android.view.View;

import com.belrivan.water2.R;
import com.belrivan.water2.databinding.ActivityMessageDetailsBinding;
import com.belrivan.water2.databinding.ActivityUserInfoBinding;
import com.belrivan.water2.databinding.DialogRenameDeviceBinding;
import com.belrivan.water2.databinding.ItemDiscoverableDeviceBinding;
import com.belrivan.water2.databinding.ItemMessageBinding;
import com.belrivan.water2.databinding.ItemMyDeviceBinding;

/**
 * Maps the app's six binding layouts to their binding classes for DataBindingUtil. The
 * data-binding compiler normally generates this class into the app.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion. ViewDataBinding reads it: from 14 on, a binding is kept in the root
     * view's tag under R.id.dataBinding, so the root keeps its "layout/..._0" tag.
     */
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_message:
                return ItemMessageBinding.bind(view, bindingComponent);
            case R.layout.item_my_device:
                return ItemMyDeviceBinding.bind(view, bindingComponent);
            case R.layout.item_discoverable_device:
                return ItemDiscoverableDeviceBinding.bind(view, bindingComponent);
            case R.layout.dialog_rename_device:
                return DialogRenameDeviceBinding.bind(view, bindingComponent);
            case R.layout.activity_message_details:
                return ActivityMessageDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_user_info:
                return ActivityUserInfoBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * None of the app's binding layouts is a merge layout, so no binding spans several roots.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Takes a root view's whole tag, such as "layout/item_message_0"; 0 means it is no binding
     * layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_message_0":
                return R.layout.item_message;
            case "layout/item_my_device_0":
                return R.layout.item_my_device;
            case "layout/item_discoverable_device_0":
                return R.layout.item_discoverable_device;
            case "layout/dialog_rename_device_0":
                return R.layout.dialog_rename_device;
            case "layout/activity_message_details_0":
                return R.layout.activity_message_details;
            case "layout/activity_user_info_0":
                return R.layout.activity_user_info;
        }
        return 0;
    }

    /**
     * The binding classes pass literal property ids and the app has no BR class, so no id has a
     * known name.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
