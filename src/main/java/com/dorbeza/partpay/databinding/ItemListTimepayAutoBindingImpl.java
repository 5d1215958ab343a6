/*
 * Builds the concrete binding for the timepay item layout. The public constructor maps the view
 * tree into a 25-slot array using a static table from id to slot, and the private constructor
 * casts each slot into the parent's fields. A single long of dirty flags, guarded by locking on
 * the instance, records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings only resets it.
 */
package com.dorbeza.partpay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.PreferenceUtil;

public class ItemListTimepayAutoBindingImpl extends ItemListTimepayAutoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_timePay_IFT, 1);
        sViewsWithIds.put(R.id.linear_wrap_IFT, 2);
        sViewsWithIds.put(R.id.linear_left_IT, 3);
        sViewsWithIds.put(2131298066, 4);
        sViewsWithIds.put(2131298079, 5);
        sViewsWithIds.put(R.id.linear_center_IT, 6);
        sViewsWithIds.put(2131297056, 7);
        sViewsWithIds.put(2131297817, 8);
        sViewsWithIds.put(2131297246, 9);
        sViewsWithIds.put(R.id.text_startText_IT, 10);
        sViewsWithIds.put(2131298022, 11);
        sViewsWithIds.put(R.id.text_endText_IT, 12);
        sViewsWithIds.put(2131297857, 13);
        sViewsWithIds.put(2131297245, 14);
        sViewsWithIds.put(R.id.text_timePayTitle_IT, 15);
        sViewsWithIds.put(2131298042, 16);
        sViewsWithIds.put(R.id.text_workTimeTitle_IT, 17);
        sViewsWithIds.put(2131298117, 18);
        sViewsWithIds.put(2131297086, 19);
        sViewsWithIds.put(R.id.text_dayPayText_IT, 20);
        sViewsWithIds.put(2131297843, 21);
        sViewsWithIds.put(R.id.text_extraText_IT, 22);
        sViewsWithIds.put(2131297873, 23);
        sViewsWithIds.put(R.id.linear_right_IT, 24);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ItemListTimepayAutoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 has to be one more than the highest slot in sViewsWithIds; otherwise the casts in the
        // private constructor would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The slot, not the field order, decides which view lands in which field. For example,
     * linearCenterIT receives slot 6, the view whose id the table maps to 6.
     */
    private ItemListTimepayAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root for mapping; setRootTag then links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; any non-zero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is routed to setPreference; any other id returns false to tell the caller the
        // variable was not taken.
        if (2 == variableId) {
            setPreference((com.dorbeza.partpay.util.PreferenceUtil) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (local field count 0), so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    public void setPreference(@Nullable PreferenceUtil Preference) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.mPreference = Preference;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a variable here, so a rebind only resets the flags, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
