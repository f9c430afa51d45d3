/*
 * Shows a BaseNetUserBean on the user-info screen. setUser stores the bean, marks dirty bit 0x1
 * and requests a rebind, and executeBindings reads eight properties, sets the account-name text
 * and five edit fields, picks the gender background through ConvertUtil.getGenderIcon and shows
 * ConvertUtil.formatDate of the birthday. Binding runs one way only: no inverse listener is
 * registered, so text typed into the edit fields never reaches the bean, and a caller must read
 * the EditText views itself. Ten views with no expression, seven row containers plus the save,
 * logout and back texts, are exposed by id only for click handling.
 */
package com.belrivan.water2.databinding;

import android.view.View;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;
import com.belrivan.water2.R;

public class ActivityUserInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 9 to 18 belong to views with no binding expression; mapBindings finds them by
        // these ids.
        sViewsWithIds.put(R.id.all_user_info_nickname, 9);
        sViewsWithIds.put(R.id.all_user_info_gender, 10);
        sViewsWithIds.put(R.id.all_user_info_phone, 11);
        sViewsWithIds.put(R.id.all_user_info_name, 12);
        sViewsWithIds.put(R.id.all_user_info_birthday, 13);
        sViewsWithIds.put(R.id.all_user_info_email, 14);
        sViewsWithIds.put(R.id.all_user_info_address, 15);
        sViewsWithIds.put(R.id.tv_user_info_save, 16);
        sViewsWithIds.put(R.id.tv_user_info_logout, 17);
        sViewsWithIds.put(R.id.tv_user_info_back, 18);
    }
    // views
    public final com.zhy.autolayout.AutoLinearLayout addressContainer;
    public final com.zhy.autolayout.AutoLinearLayout birthdayContainer;
    public final com.zhy.autolayout.AutoLinearLayout emailContainer;
    public final com.zhy.autolayout.AutoLinearLayout genderContainer;
    public final com.zhy.autolayout.AutoLinearLayout nameContainer;
    public final com.zhy.autolayout.AutoLinearLayout nicknameContainer;
    public final com.zhy.autolayout.AutoLinearLayout phoneContainer;
    public final com.zhy.autolayout.AutoLinearLayout rootLayout;
    /**
     * Kept private because its only role is to show the gender icon as its background, which
     * executeBindings sets.
     */
    private final com.zhy.autolayout.AutoLinearLayout genderIconLayout;
    public final android.widget.TextView backText;
    private final android.widget.TextView birthdayText;
    public final android.widget.TextView logoutText;
    public final android.widget.EditText addressEdit;
    public final android.widget.TextView accountNameText;
    public final android.widget.EditText emailEdit;
    public final android.widget.EditText nameEdit;
    public final android.widget.TextView saveText;
    public final android.widget.EditText nicknameEdit;
    public final android.widget.EditText phoneEdit;
    // variables
    private BaseNetUserBean user;

    public ActivityUserInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots: 0 to 8 hold bound views located by binding tags, and 9 to 18 hold the
        // id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.addressContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[15];
        this.birthdayContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[13];
        this.emailContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[14];
        this.genderContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[10];
        this.nameContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[12];
        this.nicknameContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[9];
        this.phoneContainer = (com.zhy.autolayout.AutoLinearLayout) bindings[11];
        this.rootLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this bound view; the views in slots
        // 9 to 18 are never given setTag(null).
        this.rootLayout.setTag(null);
        this.genderIconLayout = (com.zhy.autolayout.AutoLinearLayout) bindings[3];
        this.genderIconLayout.setTag(null);
        this.backText = (android.widget.TextView) bindings[18];
        this.birthdayText = (android.widget.TextView) bindings[6];
        this.birthdayText.setTag(null);
        this.logoutText = (android.widget.TextView) bindings[17];
        this.addressEdit = (android.widget.EditText) bindings[8];
        this.addressEdit.setTag(null);
        this.accountNameText = (android.widget.TextView) bindings[1];
        this.accountNameText.setTag(null);
        this.emailEdit = (android.widget.EditText) bindings[7];
        this.emailEdit.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[5];
        this.nameEdit.setTag(null);
        this.saveText = (android.widget.TextView) bindings[16];
        this.nicknameEdit = (android.widget.EditText) bindings[2];
        this.nicknameEdit.setTag(null);
        this.phoneEdit = (android.widget.EditText) bindings[4];
        this.phoneEdit.setTag(null);
        setRootTag(root);
        // Queues a first pass that fills every field even before setUser, using null strings and
        // whatever the two converters return for null.
        invalidateAll();
    }

    public static ActivityUserInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag; a null tag also throws.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any bits, including the initial all-ones value, with 0x2, which still
                // passes the 0x3 tests in executeBindings.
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

    public void setUser(BaseNetUserBean user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 5 is the id that setVariable dispatches to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Sets a variable by the property id its setter passes to notifyPropertyChanged; false for
     * an id this layout does not have.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setUser((BaseNetUserBean) variable);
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
            // Taking and clearing the flags in one locked step means a setUser that lands mid-pass
            // sets bit 0x1 again and schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when user is null: null text for every string.
        java.lang.String userGender = null;
        java.lang.String userBirthday = null;
        java.lang.String userNickname = null;
        int genderIcon = 0;
        java.lang.String userEmail = null;
        java.lang.String userName = null;
        BaseNetUserBean user = this.user;
        java.lang.String userAccountName = null;
        java.lang.String formattedBirthday = null;
        java.lang.String userPhoneNumber = null;
        java.lang.String userAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user all eight strings stay null, so the account name and all five
                // edit fields are set to null text.
                if (user != null) {
                    // read user.gender
                    userGender = user.getGender();
                    // read user.birthday
                    userBirthday = user.getBirthday();
                    // read user.nickname
                    userNickname = user.getNickname();
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.name
                    userName = user.getName();
                    // read user.accountName
                    userAccountName = user.getAccountName();
                    // read user.phoneNumber
                    userPhoneNumber = user.getPhoneNumber();
                    // read user.address
                    userAddress = user.getAddress();
                }


                // converted even when the user or its fields are null
                genderIcon = com.belrivan.water2.utils.ConvertUtil.getGenderIcon(userGender);
                // The raw birthday string is never shown; birthdayText gets only this formatted
                // value.
                formattedBirthday = com.belrivan.water2.utils.ConvertUtil.formatDate(userBirthday);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each pass pushes the bean values into the edit fields, so calling setUser again
            // replaces whatever the user typed wherever it differs.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressEdit, userAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountNameText, userAccountName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, userEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameEdit, userNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, userPhoneNumber);
            // genderIcon is a resource id; per View.setBackgroundResource, a value of 0 removes
            // the background.
            this.genderIconLayout.setBackgroundResource(genderIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayText, formattedBirthday);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
