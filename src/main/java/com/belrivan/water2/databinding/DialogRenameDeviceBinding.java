/*
 * Two-way binds a device name to the rename dialog's edit field and sets the confirm view's click
 * handler. setDeviceName and setClickListener each set their own dirty bit and request a rebind.
 * executeBindings then pushes the name into the edit field, attaches the text watcher and sets the
 * listener, each only when its bits are dirty. Typing fires deviceNameChangeListener, which reads
 * the text and calls setDeviceName, so getDeviceName returns what the user typed.
 */
package com.belrivan.water2.databinding;

import android.view.View;

public class DialogRenameDeviceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view here has a binding expression, so none is mapped by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.zhy.autolayout.AutoLinearLayout rootLayout;
    private final android.support.v7.widget.AppCompatEditText deviceNameEdit;
    public final android.widget.TextView confirmText;
    // variables
    private android.view.View.OnClickListener clickListener;
    private java.lang.String deviceName;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener deviceNameChangeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into deviceName
            java.lang.String editedName = android.databinding.adapters.TextViewBindingAdapter.getTextString(deviceNameEdit);
            java.lang.String previousName = deviceName;
            if (DialogRenameDeviceBinding.this != null) {
                // Routes typed text through the normal setter. For "Kitchen" this stores the name,
                // sets bit 0x2 and requests a pass that writes the same text back, and
                // TextViewBindingAdapter.setText skips that write when the content is unchanged,
                // so no loop follows.
                DialogRenameDeviceBinding.this.setDeviceName(editedName);
            }
        }
    };

    public DialogRenameDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, all bound views found by binding tags, so each tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceNameEdit = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.deviceNameEdit.setTag(null);
        this.confirmText = (android.widget.TextView) bindings[2];
        this.confirmText.setTag(null);
        setRootTag(root);
        // The first pass sets a null name, attaches the watcher and sets a null click listener.
        invalidateAll();
    }

    public static DialogRenameDeviceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_rename_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRenameDeviceBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes all three masks in executeBindings (0x6, 0x4 and 0x5), so every
                // binding runs again, including reattaching the watcher.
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

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Also called from deviceNameChangeListener; property id 3 matches case 3 in setVariable.
     */
    public void setDeviceName(java.lang.String deviceName) {
        this.deviceName = deviceName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Returns the last name set, either by a caller or by the watcher after typing.
     */
    public java.lang.String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets a variable by the property id its setter passes to notifyPropertyChanged; false for
     * an id this layout does not have.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 3:
                setDeviceName((java.lang.String) variable);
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
            // Clearing under the lock lets a setter call or a typed change during the pass queue
            // another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String deviceName = this.deviceName;

        // 0x6 is set when the name changed or after a full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameEdit, deviceName);
        }
        // Only the 0x4 bit from invalidateAll attaches the watcher; setDeviceName alone never
        // reattaches it.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deviceNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deviceNameChangeListener);
        }
        // 0x5 is set when the listener changed or after a full invalidation; a null listener goes
        // straight to setOnClickListener.
        if ((dirtyFlags & 0x5L) != 0) {

            this.confirmText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): deviceName
        flag 2 (0x4L): null
    flag mapping end*/
}
