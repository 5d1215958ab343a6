/*
 * Concrete binding for dial_edit_daypay_2 that finds the layout's views once and applies one
 * theme-dependent style. A static table maps view ids to slots in a bindings array, and
 * mapBindings fills that array from the root. The private constructor hands the slots to the
 * parent's fields and then calls invalidateAll, which sets the single dirty bit and requests a
 * rebind. executeBindings later clears the bits under the object's lock and passes
 * ThemeUtil.themeNumber to BindingAdapters.rectButton for the edit button. Because the theme value
 * is read from a static field rather than an observable, it is applied again only when
 * invalidateAll runs again.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;

public class DialEditDaypay2BindingImpl extends DialEditDaypay2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        
        // Keys are view ids and values are slot indexes 2 to 15. Slot 0 (the root layout) and slot
        // 1 (btnEditDS) are absent because mapBindings finds those views by their binding tags,
        // which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView66, 2);
        sViewsWithIds.put(R.id.btnDeleteDS, 3);
        sViewsWithIds.put(R.id.linearEditDS, 4);
        sViewsWithIds.put(R.id.linearTimePayDS, 5);
        sViewsWithIds.put(R.id.editTimePayDS, 6);
        sViewsWithIds.put(R.id.textView40, 7);
        sViewsWithIds.put(R.id.textView44, 8);
        sViewsWithIds.put(R.id.editWorkHourDS, 9);
        sViewsWithIds.put(R.id.editWorkMinDS, 10);
        sViewsWithIds.put(R.id.btnAutocalDS, 11);
        sViewsWithIds.put(R.id.editWorkPayDS, 12);
        sViewsWithIds.put(R.id.linearBlockDS, 13);
        sViewsWithIds.put(R.id.btnCloseDS, 14);
        sViewsWithIds.put(R.id.btnSaveDS, 15);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialEditDaypay2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the fourteen id-mapped slots 2 to 15, plus slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludedLayouts, sViewsWithIds));
    }
    private DialEditDaypay2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked. The slots are reordered
        // to match the parent's parameter order; for example, btnAutocalDS comes from slot 11 and
        // btnEditDS from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the tag mapBindings used to locate this button, so the data-binding tag does not
        // stay on the view.
        this.btnEditDS.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from that
        // view.
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings applies the theme style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and resets. 0x1 is the only bit
        // this binding uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared for this layout, so nothing is stored and true is returned
        // regardless of variableId or variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change notification
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means an invalidateAll that arrives while
        // the views are updating sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int binding__14_ = 0;
        // Example: right after invalidateAll, dirtyFlags is 0x1, so 0x1 & 0x1 is nonzero and the
        // current themeNumber is read. A second pass with no new invalidateAll sees 0 and leaves
        // the button unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
                binding__14_ = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnEditDS, binding__14_);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll narrows the
     * value to 0x1. Only invalidateAll and executeBindings write it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
