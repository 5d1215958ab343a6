/*
 * Connects the popup_list layout to a DatePopup host. The constructor casts eight located views
 * into the base-class fields, and executeBindings applies the pending work. setView raises bit 0x2
 * and invalidateAll raises bit 0x4, and each pass snapshots and clears them under the object lock.
 * Either bit routes the close, day-pay and extra-pay buttons through one reused listener to the
 * host's onClick, and a 0x4 bit also restyles the day-pay and extra-pay buttons from the static
 * theme number. The delete-list and edit-set buttons receive no listener or styling here.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;

public class PopupListBindingImpl extends PopupListBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 7 come from these view ids, and slots 0 to 3 are the views located by their
     * binding tags.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_month_PL, 4);
        sViewsWithIds.put(R.id.text_date_PL, 5);
        sViewsWithIds.put(R.id.button_del_list_PL, 6);
        sViewsWithIds.put(R.id.button_setting_PL, 7);
    }
    // listeners
    private OnClickListenerImpl mViewOnClickAndroidViewViewOnClickListener;
    /**
     * Guarded by this. It starts with every bit set until the constructor's invalidateAll replaces
     * it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PopupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array, indices 0 to 7, matching the largest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Only the tag-located views are cleared; the buttons found through sViewsWithIds had no
        // binding tag to remove.
        this.btnClosePL.setTag(null);
        this.btnDayPayPL.setTag(null);
        this.btnExtraPayPL.setTag(null);
        this.linearPopup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 still rebinds the listeners, since the listener block tests the
                // mask 0x6, which includes 0x4.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to setTheme and id 5 to setView. Any other id returns false, so the caller
        // knows this layout lacks that variable.
        if (3 == variableId) {
            setTheme((com.dorbeza.partpay.util.set_Class.ThemeUtil) variable);
        }
        else if (5 == variableId) {
            setView((com.dorbeza.partpay.view.kinmu.DatePopup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTheme(@Nullable com.dorbeza.partpay.util.set_Class.ThemeUtil Theme) {
        this.mTheme = Theme;
    }

    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.kinmu.DatePopup View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 5, then schedules executeBindings to pick up the 0x2 bit.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeThemeNumber = 0;
        com.dorbeza.partpay.view.kinmu.DatePopup view = mView;
        OnClickListenerImpl viewOnClickListener = null;

        if ((dirtyFlags & 0x4L) != 0) {
            themeThemeNumber = ThemeUtil.themeNumber;
        }
        // Example: the constructor's pass sees 0x4, and 0x4 & 0x6 is nonzero, but with no host yet
        // the listener stays null and the buttons get none.
        if ((dirtyFlags & 0x6L) != 0 && view != null) {
            if (mViewOnClickAndroidViewViewOnClickListener == null) {
                mViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            viewOnClickListener = mViewOnClickAndroidViewViewOnClickListener.setValue(view);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener here removes any click handling that an earlier host installed.
            this.btnClosePL.setOnClickListener(viewOnClickListener);
            this.btnDayPayPL.setOnClickListener(viewOnClickListener);
            this.btnExtraPayPL.setOnClickListener(viewOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both buttons get the same rectangle style for the current theme number, applied only
            // on 0x4 passes.
            BindingAdapters.rectButton(this.btnDayPayPL, themeThemeNumber);
            BindingAdapters.rectButton(this.btnExtraPayPL, themeThemeNumber);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dorbeza.partpay.view.kinmu.DatePopup mView;
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.kinmu.DatePopup value) {
            this.mView = value;
            // Returns null for a null host, so the caller installs no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked button through to the host's onClick.
            this.mView.onClick(arg0);
        }
    }
}
