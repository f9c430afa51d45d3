/*
 * Fills a discoverable-device row from a BaseNetDeviceBean: the device name goes into two text
 * views, and isChecked decides which of two layouts is shown. setDevice marks bit 0x1 and requests
 * a rebind, invalidateAll marks bit 0x4, and executeBindings does its work when either bit is set.
 * The checked, not-checked and connect views have no expressions and are exposed only for the
 * caller to handle.
 */
package com.belrivan.water2.databinding;

import android.view.View;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.water2.R;

public class ItemDiscoverableDeviceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 7 hold views without expressions, which mapBindings finds by these ids.
        sViewsWithIds.put(R.id.all_device_item_not_checked, 5);
        sViewsWithIds.put(R.id.all_device_item_checked, 6);
        sViewsWithIds.put(R.id.tv_device_item_connect, 7);
    }
    // views
    public final android.widget.TextView checkedView;
    public final android.widget.TextView deviceNameText;
    public final android.widget.TextView deviceNameSubText;
    public final android.widget.TextView notCheckedView;
    public final android.widget.TextView connectText;
    private final com.zhy.autolayout.AutoRelativeLayout rootLayout;
    private final com.zhy.autolayout.AutoLinearLayout checkedLayout;
    private final com.zhy.autolayout.AutoLinearLayout notCheckedLayout;
    // variables
    private BaseNetDeviceBean device;

    public ItemDiscoverableDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 to 4 are bound views found through binding tags and cleared below, and 5
        // to 7 are id-only views that keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.checkedView = (android.widget.TextView) bindings[6];
        this.deviceNameText = (android.widget.TextView) bindings[4];
        this.deviceNameText.setTag(null);
        this.deviceNameSubText = (android.widget.TextView) bindings[2];
        this.deviceNameSubText.setTag(null);
        this.notCheckedView = (android.widget.TextView) bindings[5];
        this.rootLayout = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkedLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[1];
        this.checkedLayout.setTag(null);
        this.notCheckedLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[3];
        this.notCheckedLayout.setTag(null);
        this.connectText = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // The first pass runs with a null device, so both name texts get null, checkedLayout is
        // visible and notCheckedLayout is gone.
        invalidateAll();
    }

    public static ItemDiscoverableDeviceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws.
        if (!"layout/item_discoverable_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoverableDeviceBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes the 0x5 masks, so the first pass and any forced pass redo every
                // binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setDevice(BaseNetDeviceBean device) {
        this.device = device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches case 2 in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets a variable by the property id its setter passes to notifyPropertyChanged; false for
     * an id this layout does not have.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setDevice((BaseNetDeviceBean) variable);
                return true;
        }
        return false;
    }

    /**
     * No observable field is registered (the constructor declares 0 local fields), so no field
     * change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears together under the lock, so a setDevice during the pass sets
            // its bit again for the next pass.
            mDirtyFlags = 0;
        }
        boolean deviceIsChecked = false;
        java.lang.String deviceName = null;
        int notCheckedLayoutVisibility = 0;
        int checkedLayoutVisibility = 0;
        BaseNetDeviceBean device = this.device;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null device leaves the name null and isChecked false.
                if (device != null) {
                    // read device.deviceName
                    deviceName = device.getDeviceName();
                    // read device.isChecked
                    deviceIsChecked = device.isChecked();
                }
            // These bits record which visibility branch was taken; they are set on the local copy
            // only and are never written back to mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(deviceIsChecked) {
                        dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                }
            }
                // isChecked true gives notCheckedLayout VISIBLE and checkedLayout GONE, and false
                // gives the reverse, so exactly one of the two layouts is shown.
                if (deviceIsChecked) {
                    notCheckedLayoutVisibility = View.VISIBLE;
                } else {
                    notCheckedLayoutVisibility = View.GONE;
                }
                if (deviceIsChecked) {
                    checkedLayoutVisibility = View.GONE;
                } else {
                    checkedLayoutVisibility = View.VISIBLE;
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // Both name views always show the same string.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, deviceName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameSubText, deviceName);
                this.checkedLayout.setVisibility(checkedLayoutVisibility);
                this.notCheckedLayout.setVisibility(notCheckedLayoutVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 2 (0x4L): null
    flag mapping end*/
}
