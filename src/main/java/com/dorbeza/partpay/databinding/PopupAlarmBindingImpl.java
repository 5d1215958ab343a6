/*
 * Wires the popup_alarm views to a DatePopup and a theme number. Bit 0x4 of the dirty flags means
 * a full refresh and bit 0x2 means the DatePopup changed; invalidateAll and setView set these bits
 * under the instance lock and request a rebind. executeBindings takes and clears the bits in one
 * locked step before touching views. Clicks on the five buttons go through one reused listener
 * that forwards to the bound DatePopup, and a full refresh also styles two buttons from the theme
 * number.
 */
package com.dorbeza.partpay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.DatePopup;

public class PopupAlarmBindingImpl extends PopupAlarmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView133, 6);
        sViewsWithIds.put(R.id.text_selectDate_PA, 7);
        sViewsWithIds.put(R.id.text_selectTitle_PA, 8);
    }
    // listeners
    private OnClickListenerImpl mViewOnClickAndroidViewViewOnClickListener;

    public PopupAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 0 to 5 for the tagged views and 6 to 8 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnClosePA receives slot 5 and linearPopup receives slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags used during mapping from every tagged view.
        this.btnClosePA.setTag(null);
        this.btnDayPayPA.setTag(null);
        this.btnDelListPA.setTag(null);
        this.btnEditSetPA.setTag(null);
        this.btnExtraPayPA.setTag(null);
        this.linearPopup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, which executeBindings tests for both the theme
                // styling and the listeners.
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
        // Id 3 routes to setTheme and id 5 to setView; setView also reports id 5 through
        // notifyPropertyChanged.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTheme(@Nullable ThemeUtil Theme) {
        // Stores the theme only, setting no dirty bit and requesting no rebind.
        this.mTheme = Theme;
    }

    @Override
    public void setView(@Nullable DatePopup View) {
        this.mView = View;
        synchronized(this) {
            // Marks only the listener work, so a rebind triggered by this call skips the styling
            // step gated on 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setView that races with this rebind
            // keeps its bit for the next rebind rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorbeza.partpay.view.kinmu.DatePopup viewView = mView;
        int ThemeThemeNum = 0;
        OnClickListenerImpl viewOnClickListener = null;

        if ((dirtyFlags & 0x4L) != 0) {
                // the theme number is static, so the bound theme itself is not read
                ThemeThemeNum = ThemeUtil.themeNumber;
        }
        // 0x6 covers both a full refresh and a changed view. Example: after setView alone the
        // flags are 0x2; 0x2 & 0x6 = 0x2, so the listeners are rebuilt, while 0x2 & 0x4 = 0 skips
        // the theme step.
        if (((dirtyFlags & 0x6L) != 0) && (viewView != null)) {
                OnClickListenerImpl listener = mViewOnClickAndroidViewViewOnClickListener;
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                    mViewOnClickAndroidViewViewOnClickListener = listener;
                }
                // Returns the listener itself here, because viewView is non-null.
                viewOnClickListener = listener.setValue(viewView);
        }
        // When the view is null, viewOnClickListener stays null, so these calls remove click
        // handling from all five buttons.
        if ((dirtyFlags & 0x6L) != 0) {
                this.btnClosePA.setOnClickListener(viewOnClickListener);
                this.btnDayPayPA.setOnClickListener(viewOnClickListener);
                this.btnDelListPA.setOnClickListener(viewOnClickListener);
                this.btnEditSetPA.setOnClickListener(viewOnClickListener);
                this.btnExtraPayPA.setOnClickListener(viewOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Only the day-pay and extra-pay buttons are styled from the theme number.
                BindingAdapters.rectButton(this.btnDayPayPA, ThemeThemeNum);
                BindingAdapters.rectButton(this.btnExtraPayPA, ThemeThemeNum);
        }
    }
    /**
     * Forwards each click to the stored DatePopup. setValue returns null for a null target, and
     * executeBindings hands this listener to the buttons only after storing a non-null view, so
     * the buttons never receive it with a null target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.dorbeza.partpay.view.kinmu.DatePopup value;
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.kinmu.DatePopup value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
