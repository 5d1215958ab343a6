/*
 * Connects a calendar popup layout to a DatePopupCalendar host. The constructor casts seventeen
 * located views into the base-class fields, and executeBindings then pushes state into them.
 * Setting the view raises bit 0x2 and invalidateAll raises bit 0x4, and each rebind pass snapshots
 * and clears these bits under the object lock. A pass with either bit routes the close, day-pay,
 * delete-all and extra-pay buttons through one reused listener to the host's onClick. Only a 0x4
 * pass restyles the day-pay and extra-pay buttons from the static theme number.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;

public class PopupCalendarBindingImpl extends PopupCalendarBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array: slots 5 to 16 come from this table,
     * while slots 0 to 4 are the views located by their binding tags.
     */
    private static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_date_PC, 5);
        sViewsWithIds.put(R.id.button_month_PC, 6);
        sViewsWithIds.put(R.id.linear_input_PC, 7);
        sViewsWithIds.put(R.id.edit_before_PC, 8);
        sViewsWithIds.put(R.id.text_before_PC, 9);
        sViewsWithIds.put(R.id.text_before_total_PC, 10);
        sViewsWithIds.put(R.id.text_after_PC, 11);
        sViewsWithIds.put(R.id.text_after_total_PC, 12);
        sViewsWithIds.put(R.id.edit_after_PC, 13);
        sViewsWithIds.put(R.id.textView99, 14);
        sViewsWithIds.put(R.id.text_memo_PC, 15);
        sViewsWithIds.put(R.id.text_month_sum_PC, 16);
    }
    // listeners
    private OnClickListenerImpl mViewOnClickAndroidViewViewOnClickListener;
    /**
     * Bit set of pending work, guarded by this. Starting at -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PopupCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array, indices 0 to 16, which the private constructor casts
        // into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PopupCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ListView) bindings[11]
            , (android.widget.ListView) bindings[15]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these views, leaving the tags free for
        // other use.
        this.btnClosePC.setTag(null);
        this.btnDayPayPC.setTag(null);
        this.btnDeleteAllPC2.setTag(null);
        this.btnExtraPayPC.setTag(null);
        this.linearPopup.setTag(null);
        setRootTag(root);
        // Schedules the first pass so listeners and button styling are applied once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. A 0x4 pass still rebinds the listeners, because
                // executeBindings tests both bits through the mask 0x6.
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
        // Id 3 goes to setTheme and id 5 to setView. Any other id is ignored and reported as
        // false, so the caller knows this layout has no such variable.
        if (3 == variableId) {
            setTheme((com.dorbeza.partpay.util.set_Class.ThemeUtil) variable);
        }
        else if (5 == variableId) {
            setView((com.dorbeza.partpay.view.kinmu.DatePopupCalendar) variable);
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
    public void setView(@Nullable com.dorbeza.partpay.view.kinmu.DatePopupCalendar View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 5 matches the id that setVariable routes to setView.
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
        // Snapshot and clear under the lock, so a setter that runs during this pass raises fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeThemeNumber = 0;
        com.dorbeza.partpay.view.kinmu.DatePopupCalendar view = mView;
        OnClickListenerImpl viewOnClickListener = null;

        if ((dirtyFlags & 0x4L) != 0) {
            themeThemeNumber = ThemeUtil.themeNumber;
        }
        // Example: after setView alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
        // listeners are rebound while the 0x4 styling block below is skipped.
        if ((dirtyFlags & 0x6L) != 0 && view != null) {
            // One listener instance is created lazily and reused across passes, and only its
            // target host is swapped.
            if (mViewOnClickAndroidViewViewOnClickListener == null) {
                mViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            viewOnClickListener = mViewOnClickAndroidViewViewOnClickListener.setValue(view);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // When the host is null, viewOnClickListener stays null, so these buttons lose their
            // listeners.
            this.btnClosePC.setOnClickListener(viewOnClickListener);
            this.btnDayPayPC.setOnClickListener(viewOnClickListener);
            this.btnDeleteAllPC2.setOnClickListener(viewOnClickListener);
            this.btnExtraPayPC.setOnClickListener(viewOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The theme number is read only on 0x4 passes, so a later change to
            // ThemeUtil.themeNumber is not applied until invalidateAll runs.
            BindingAdapters.rectButton(this.btnDayPayPC, themeThemeNumber);
            BindingAdapters.rectButton(this.btnExtraPayPC, themeThemeNumber);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dorbeza.partpay.view.kinmu.DatePopupCalendar mView;
        /**
         * Returns this when a host is given, or null so that the caller installs no listener.
         */
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.kinmu.DatePopupCalendar value) {
            this.mView = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked button as the argument, to the host's onClick.
            this.mView.onClick(arg0);
        }
    }
}
