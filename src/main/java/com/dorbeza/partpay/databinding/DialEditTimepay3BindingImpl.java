/*
 * Concrete binding for dial_edit_timepay_3 that locates the views once and styles the delete and
 * edit buttons from the current theme. mapBindings fills a 14-slot array using the static id
 * table. The private constructor hands the slots to the parent's fields, clears the binding tags
 * and calls invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings
 * then resets the bits under the object's lock and passes ThemeUtil.themeNumber to
 * BindingAdapters.rectButton for both buttons. The theme value comes from a static field, so it is
 * applied again only after another invalidateAll.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;

public class DialEditTimepay3BindingImpl extends DialEditTimepay3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        
        // Maps view ids to slots 3 to 13. Slots 0, 1 and 2 (the root, btnDeleteDT and btnEditDT)
        // are found by mapBindings through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView66, 3);
        sViewsWithIds.put(R.id.linearEditDT, 4);
        sViewsWithIds.put(R.id.editStartTimeDT, 5);
        sViewsWithIds.put(R.id.editEndTimeDT, 6);
        sViewsWithIds.put(R.id.editExtraInfoDT, 7);
        sViewsWithIds.put(R.id.editMultiDT, 8);
        sViewsWithIds.put(R.id.editTimePayDT, 9);
        sViewsWithIds.put(R.id.textSetWeatherWS, 10);
        sViewsWithIds.put(R.id.linearBlockDT, 11);
        sViewsWithIds.put(R.id.btnCloseDT, 12);
        sViewsWithIds.put(R.id.btnSaveDT, 13);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialEditTimepay3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the eleven id-mapped slots 3 to 13, plus slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    private DialEditTimepay3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order; for example, btnCloseDT comes
        // from slot 12 and btnDeleteDT from slot 1. A local field count of 0 means nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Both tagged buttons, and the root below, have their binding tags cleared once they are
        // captured.
        this.btnDeleteDT.setTag(null);
        this.btnEditDT.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and this lock is the same one executeBindings takes.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones initial value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists for this layout, so nothing is stored and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps an invalidateAll made during the update
        // from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int binding__14_ = 0;
        if ((dirtyFlags & 0x1L) != 0) {
                binding__14_ = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;
        }
        // Example: after invalidateAll, 0x1 & 0x1 is nonzero, so both buttons receive the same
        // themeNumber read once above. A later pass with flags 0 skips both calls.
        if ((dirtyFlags & 0x1L) != 0) {
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnDeleteDT, binding__14_);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnEditDT, binding__14_);
        }
    }
    /**
     * With all bits set at construction, the binding counts as pending until invalidateAll narrows
     * the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
