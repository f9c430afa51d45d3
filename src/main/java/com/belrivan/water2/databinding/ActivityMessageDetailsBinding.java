/*
 * Fills the message-details screen from a MessageDetailsBindingBean. setDetails stores the bean,
 * marks dirty bit 0x1 and asks for a rebind, and executeBindings later copies the bean's title,
 * time and content into three text views. mDirtyFlags is the state that the setter, invalidateAll
 * and executeBindings share, and it is always read and written under the instance lock. The back
 * text view has no binding expression and is exposed only so a caller can attach its own handler.
 */
package com.belrivan.water2.databinding;

import android.view.View;

import com.belrivan.water2.R;
import com.belrivan.water2.beans.MessageDetailsBindingBean;

public class ActivityMessageDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the array that mapBindings
     * fills; here the back text lands in slot 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_message_details_back, 4);
    }
    // views
    public final com.zhy.autolayout.AutoLinearLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.widget.TextView timeText;
    private final android.widget.TextView contentText;
    public final android.widget.TextView backText;
    // variables
    private MessageDetailsBindingBean details;

    public ActivityMessageDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 observable local fields to the base class; the array of 5 holds slots 0 to 3
        // for bound views and slot 4 for the back view.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // mapBindings needs the binding tags only to find views, so each bound view's tag is
        // cleared after lookup.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[3];
        this.contentText.setTag(null);
        // This view is found through sViewsWithIds rather than a binding tag, so it has no tag to
        // clear here.
        this.backText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all three texts even before
        // setDetails is called, which leaves them holding null text.
        invalidateAll();
    }

    public static ActivityMessageDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, null included, throws.
        if (!"layout/activity_message_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageDetailsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, including the initial all-ones value, with the 0x2 bit,
                // which the 0x3 masks in executeBindings accept, so all text bindings run again.
                mDirtyFlags = 0x2L;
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

    public void setDetails(MessageDetailsBindingBean details) {
        this.details = details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets a variable by the property id its setter passes to notifyPropertyChanged; false for
     * an id this layout does not have.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setDetails((MessageDetailsBindingBean) variable);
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
            // Copies and clears the flags in one locked step, so a setDetails call made during
            // binding sets its bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailsContent = null;
        java.lang.String detailsTitle = null;
        java.lang.String detailsTime = null;
        MessageDetailsBindingBean details = this.details;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the three strings stay null and each text view is set to null
                // text.
                if (details != null) {
                    // read details.content
                    detailsContent = details.getContent();
                    // read details.title
                    detailsTitle = details.getTitle();
                    // read details.time
                    detailsTime = details.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailsTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, detailsTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, detailsContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): details
        flag 1 (0x2L): null
    flag mapping end*/
}
