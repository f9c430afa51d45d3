/*
 * Fills a message-list row from a MessageListItemBindingBean: title and time go to two text views,
 * and the read flag shows or hides the unread icon and badge. setMessage marks bit 0x2 and
 * invalidateAll marks bit 0x4, and executeBindings redoes everything when either is set. Both
 * share mDirtyFlags under the instance lock. The allLayout view has no expression and is exposed
 * by id only, for the caller.
 */
package com.belrivan.water2.databinding;

import android.view.View;

import com.belrivan.water2.R;
import com.belrivan.water2.beans.MessageListItemBindingBean;

public class ItemMessageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 5 is the only id-only view; mapBindings finds it by this id.
        sViewsWithIds.put(R.id.all_message_item_all, 5);
    }
    // views
    public final com.zhy.autolayout.AutoLinearLayout allLayout;
    private final com.zhy.autolayout.AutoRelativeLayout rootLayout;
    private final android.widget.ImageView unreadIcon;
    private final android.widget.TextView timeText;
    private final android.widget.TextView titleText;
    private final android.widget.TextView unreadBadge;
    // variables
    private MessageListItemBindingBean message;

    public ItemMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 4 are bound views located by binding tags, and each tag is cleared below;
        // slot 5 keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.allLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[5];
        this.rootLayout = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unreadIcon = (android.widget.ImageView) bindings[1];
        this.unreadIcon.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.unreadBadge = (android.widget.TextView) bindings[4];
        this.unreadBadge.setTag(null);
        setRootTag(root);
        // The first pass runs with a null message: null title and time, and both unread markers
        // visible, since isRead defaults to false.
        invalidateAll();
    }

    public static ItemMessageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes the 0x6 masks in executeBindings, so every binding runs again.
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

    public void setMessage(MessageListItemBindingBean message) {
        this.message = message;
        synchronized(this) {
            // This class uses bit 0x2, not 0x1, for its one variable, and the 0x6 masks below are
            // built to match.
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 is the id that setVariable dispatches to this setter.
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
                setMessage((MessageListItemBindingBean) variable);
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
            // Clearing inside the lock lets a setMessage during the pass set bit 0x2 again and
            // queue another pass.
            mDirtyFlags = 0;
        }
        java.lang.String messageTime = null;
        boolean messageIsRead = false;
        int badgeVisibility = 0;
        int iconVisibility = 0;
        MessageListItemBindingBean message = this.message;
        java.lang.String messageTitle = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null message, time and title stay null and isRead stays false.
                if (message != null) {
                    // read message.time
                    messageTime = message.getTime();
                    // read message.isRead
                    messageIsRead = message.getIsRead();
                    // read message.title
                    messageTitle = message.getTitle();
                }
            // These bits record the branch taken and change only the local copy, never
            // mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(messageIsRead) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
                // A read message hides both the badge and the icon, and an unread one shows both.
                if (messageIsRead) {
                    badgeVisibility = View.GONE;
                } else {
                    badgeVisibility = View.VISIBLE;
                }
                if (messageIsRead) {
                    iconVisibility = View.GONE;
                } else {
                    iconVisibility = View.VISIBLE;
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

                this.unreadIcon.setVisibility(iconVisibility);
                // Null strings from a null message are passed through as null text.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageTitle);
                this.unreadBadge.setVisibility(badgeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): message
        flag 2 (0x4L): null
    flag mapping end*/
}
