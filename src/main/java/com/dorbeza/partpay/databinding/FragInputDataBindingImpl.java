/*
 * Binds the kinmu input layout to an InputKinmuViewModel and an ActivityInputKinmu through the
 * Android data binding library. Setting a variable, or a change in one of eight observed
 * view-model fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose inputs changed. The current InputType
 * decides which panels are visible, which selector rectangles are on and which label the mode
 * toggle shows. Five edit texts write typed text back into the view model, and each click or list
 * selection is routed by a numeric source id to one view-model method or to the activity's close
 * handler.
 */
package com.dorbeza.partpay.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.contract.InputType;
import com.dorbeza.partpay.contract.OtherType;
import com.dorbeza.partpay.generated.callback.OnClickListener;
import com.dorbeza.partpay.generated.callback.OnItemClickListener;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.ActivityInputKinmu;
import com.dorbeza.partpay.view.kinmu.InputKinmuViewModel;

/**
 * Acts as the listener target for every OnClickListener and OnItemClickListener wrapper created
 * below; each wrapper forwards its fixed source id to the matching _internalCallback method at the
 * end of the class.
 */
public class FragInputDataBindingImpl extends FragInputDataBinding implements OnClickListener.Listener, OnItemClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are looked up by id and placed in
        // binding slots 31 to 42. Slots 0 to 30 are filled from the layout's binding tags, and
        // slot 0 holds the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_select_FI, 31);
        sViewsWithIds.put(R.id.textView97, 32);
        sViewsWithIds.put(R.id.textView73, 33);
        sViewsWithIds.put(R.id.textView96, 34);
        sViewsWithIds.put(R.id.linear_dayPay, 35);
        sViewsWithIds.put(R.id.textView126, 36);
        sViewsWithIds.put(R.id.editText9, 37);
        sViewsWithIds.put(R.id.textView128, 38);
        sViewsWithIds.put(R.id.textView102, 39);
        sViewsWithIds.put(R.id.editText13, 40);
        sViewsWithIds.put(R.id.editText11, 41);
        sViewsWithIds.put(R.id.btn_close_FI, 42);
    }

    // two-way binding: ViewModel.selfHour
    private InverseBindingListener editHourFIandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change of editHourFI. The current text goes into the view model's
            // selfHour field, and that change comes back through onFieldChange as bit 0x10 and
            // rebinds the same text. TextViewBindingAdapter.setText leaves the view alone when the
            // text is unchanged, which keeps this round trip from looping.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editHourFI);
            // mViewModel is read once, so the null check and the write use the same instance even
            // if setViewModel runs meanwhile. With no view model or a null field, the typed text
            // is simply not stored.
            InputKinmuViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSelfHour = viewModel.getSelfHour();
                if (viewModelSelfHour != null) {
                    viewModelSelfHour.set(callbackArg_0);
                }
            }
        }
    };
    // two-way binding: ViewModel.selfMin
    private InverseBindingListener editMinFIandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the minutes field: it feeds selfMin, and the change returns as dirty
            // bit 0x4.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editMinFI);
            InputKinmuViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSelfMin = viewModel.getSelfMin();
                if (viewModelSelfMin != null) {
                    viewModelSelfMin.set(callbackArg_0);
                }
            }
        }
    };
    // two-way binding: ViewModel.selfPay
    private InverseBindingListener editOtherPayFIandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds selfPay, and the change returns as dirty bit 0x40.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editOtherPayFI);
            InputKinmuViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSelfPay = viewModel.getSelfPay();
                if (viewModelSelfPay != null) {
                    viewModelSelfPay.set(callbackArg_0);
                }
            }
        }
    };
    // two-way binding: ViewModel.selfTitle
    private InverseBindingListener editOtherTitleFIandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds selfTitle, dirty bit 0x80; this is the value the save-other click later passes
            // to insertKinmuOther.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editOtherTitleFI);
            InputKinmuViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSelfTitle = viewModel.getSelfTitle();
                if (viewModelSelfTitle != null) {
                    viewModelSelfTitle.set(callbackArg_0);
                }
            }
        }
    };
    // two-way binding: ViewModel.selfTimePay
    private InverseBindingListener editTimePayFIandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds selfTimePay, and the change returns as dirty bit 0x1.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editTimePayFI);
            InputKinmuViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSelfTimePay = viewModel.getSelfTimePay();
                if (viewModelSelfTimePay != null) {
                    viewModelSelfTimePay.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Pending-change bits: 0x1 selfTimePay, 0x2 selfDayPay, 0x4 selfMin, 0x8 editInput, 0x10
     * selfHour, 0x20 inputType, 0x40 selfPay, 0x80 selfTitle, 0x100 view, 0x200 viewModel, 0x400
     * full rebind. The starting value of -1 marks everything dirty until the constructor's
     * invalidateAll replaces it with 0x400. Every read and write of this field happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout of the layout, taken from binding slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Click and item-click wrappers are created once in the constructor and attached during the
     * first full rebind. The number in each field name differs from the source id it carries, so
     * the constructor argument, not the name, decides which case of _internalCallbackOnClick runs.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final AdapterView.OnItemClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback11;

    public FragInputDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the number of binding slots, indices 0 to 42, that mapBindings fills from the root
        // view before the private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragInputDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observable local fields, ids 0 to 7, matching the cases of
        // onFieldChange and the updateRegistration calls. Each cast must match the view type at
        // that slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 8
            , (Button) bindings[13]
            , (Button) bindings[29]
            , (Button) bindings[42]
            , (Button) bindings[19]
            , (Button) bindings[20]
            , (Button) bindings[21]
            , (Button) bindings[22]
            , (Button) bindings[23]
            , (Button) bindings[30]
            , (Button) bindings[28]
            , (EditText) bindings[14]
            , (EditText) bindings[41]
            , (EditText) bindings[11]
            , (EditText) bindings[40]
            , (EditText) bindings[12]
            , (EditText) bindings[27]
            , (EditText) bindings[25]
            , (EditText) bindings[10]
            , (EditText) bindings[37]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[35]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[15]
            , (ListView) bindings[17]
            , (TextView) bindings[33]
            , (TextView) bindings[39]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[32]
            , (TextView) bindings[36]
            , (TextView) bindings[38]
            , (TextView) bindings[34]
            );
        // Clears the binding-marker tags these views carried in the layout, now that they have
        // been located.
        this.btnCalPayFI.setTag(null);
        this.btnCloseFI.setTag(null);
        this.btnOther1FI.setTag(null);
        this.btnOther2FI.setTag(null);
        this.btnOther3FI.setTag(null);
        this.btnOther4FI.setTag(null);
        this.btnOther5FI.setTag(null);
        this.btnSaveFI.setTag(null);
        this.btnSaveOtherFI.setTag(null);
        this.editDayPayFI.setTag(null);
        this.editHourFI.setTag(null);
        this.editMinFI.setTag(null);
        this.editOtherPayFI.setTag(null);
        this.editOtherTitleFI.setTag(null);
        this.editTimePayFI.setTag(null);
        this.linearAutoFI.setTag(null);
        this.linearOptionFI.setTag(null);
        this.linearOtherFI.setTag(null);
        this.linearOtherPayFI.setTag(null);
        this.linearOtherTitleFI.setTag(null);
        this.linearSelfFI.setTag(null);
        this.linearSelfManhourFI.setTag(null);
        this.listSelectPayFI.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textEditInputFI.setTag(null);
        this.textInputDateFI.setTag(null);
        this.textInputNameFI.setTag(null);
        this.textSelectDayPayFI.setTag(null);
        this.textSelectExtraPayFI.setTag(null);
        this.textSelectOtherFI.setTag(null);
        this.textSelectWayFI.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 6);
        // Each wrapper carries a fixed source id from 1 to 15 that the callback methods switch on.
        // Id 7 is the only item-click source and is attached to listSelectPayFI.
        mCallback9 = new OnItemClickListener(this, 7);
        mCallback6 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 10);
        mCallback5 = new OnClickListener(this, 3);
        mCallback16 = new OnClickListener(this, 8);
        mCallback22 = new OnClickListener(this, 14);
        mCallback11 = new OnClickListener(this, 9);
        mCallback2 = new OnClickListener(this, 1);
        mCallback20 = new OnClickListener(this, 12);
        mCallback18 = new OnClickListener(this, 11);
        mCallback23 = new OnClickListener(this, 15);
        mCallback21 = new OnClickListener(this, 13);
        // Schedules the first binding pass, which attaches all listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is set, yet every read mask in executeBindings includes 0x400. This
                // single bit therefore forces every branch to run, including the listener setup
                // that no other bit reaches.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits set after a pass has started, since
            // executeBindings clears the field at its beginning.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 5 and 6 stand for the view and viewModel variables. Any other id returns
        // false, telling the caller the variable does not belong to this layout. A value of the
        // wrong type for these ids fails the cast.
        if (5 == variableId) {
            setView((ActivityInputKinmu) variable);
        }
        else if (6 == variableId) {
            setViewModel((InputKinmuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ActivityInputKinmu view) {
        this.mView = view;
        synchronized(this) {
            // No mask in executeBindings tests 0x100. mView is read only when the close button is
            // clicked, so a new view takes effect without refreshing any bound view.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setters called in a row lead to a single pass.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable InputKinmuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x200 is part of every view-model mask. A new view model therefore re-reads all its
            // fields, moves every observable registration to the new instance and re-derives all
            // visibilities. A null view model leaves the text values null and every mode flag
            // false.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for that observable, 0 to 7. Any
        // other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onSelfTimePayChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSelfDayPayChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSelfMinChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onEditInputChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onSelfHourChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onInputTypeChanged((ObservableField<InputType>) object, fieldId);
            case 6 :
                return onSelfPayChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onSelfTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSelfTimePayChanged(ObservableField<String> ViewModelSelfTimePay, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField.set reports.
        // Returning true makes the base class schedule a rebind with bit 0x1 pending. Each handler
        // below follows the same pattern with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelfDayPayChanged(ObservableField<String> ViewModelSelfDayPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelfMinChanged(ObservableField<String> ViewModelSelfMin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEditInputChanged(ObservableBoolean ViewModelEditInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelfHourChanged(ObservableField<String> ViewModelSelfHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputTypeChanged(ObservableField<InputType> ViewModelInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelfPayChanged(ObservableField<String> ViewModelSelfPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelfTitleChanged(ObservableField<String> ViewModelSelfTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputKinmuViewModel viewModel = mViewModel;
        int themeNumber = 0;
        String viewModelSelfTimePayGet = null;
        String viewModelSelfDayPayGet = null;
        String viewModelSelfMinGet = null;
        boolean viewModelEditInputGet = false;
        String viewModelSelfHourGet = null;
        String textInputDateFIAndroidTextStringViewModelInputDate = null;
        String textInputNameFIAndroidTextStringViewModelPlaceName = null;
        InputType viewModelInputTypeGet = null;
        boolean viewModelInputTypeOTHERSELFBoolean = false;
        boolean viewModelInputTypeOTHERAUTOBoolean = false;
        boolean viewModelInputTypeBASEPAYBoolean = false;
        boolean viewModelInputTypeMANHOURSELFBoolean = false;
        boolean viewModelInputTypeDAYPAYSELFBoolean = false;
        boolean viewModelInputTypeDAYPAYAUTOBoolean = false;
        boolean viewModelInputTypeEXTRAPAYBoolean = false;
        int viewModelInputTypeOTHERSELFViewVISIBLEViewGONE = 0;
        int viewModelInputTypeBASEPAYViewGONEViewVISIBLE = 0;
        int viewModelInputTypeMANHOURSELFViewVISIBLEViewGONE = 0;
        int viewModelInputTypeDAYPAYSELFViewVISIBLEViewGONE = 0;
        String viewModelSelfPayGet = null;
        String viewModelSelfTitleGet = null;

        // The theme number is a static value, read only when the input type, the edit-input flag,
        // the view model or a full rebind is dirty (0x628). A later theme change alone does not
        // redraw the rectangles until one of those bits is set.
        if ((dirtyFlags & 0x628L) != 0) {
            themeNumber = ThemeUtil.themeNumber;
        }

        // 0x6ff covers the eight observable bits plus the viewModel and full-rebind bits. When
        // only the view changed, every view-model read below is skipped.
        if ((dirtyFlags & 0x6ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                    ObservableField<String> viewModelSelfTimePay = null;
                    if (viewModel != null) {
                        viewModelSelfTimePay = viewModel.getSelfTimePay();
                    }
                    // Moves the listener for local field 0 to the current selfTimePay object, or
                    // drops it when that object or the view model is null. Later set calls on it
                    // then arrive at onFieldChange case 0. The same pattern repeats for fields 1
                    // to 7.
                    updateRegistration(0, viewModelSelfTimePay);
                    if (viewModelSelfTimePay != null) {
                        viewModelSelfTimePayGet = viewModelSelfTimePay.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    ObservableField<String> viewModelSelfDayPay = null;
                    if (viewModel != null) {
                        viewModelSelfDayPay = viewModel.getSelfDayPay();
                    }
                    updateRegistration(1, viewModelSelfDayPay);
                    if (viewModelSelfDayPay != null) {
                        viewModelSelfDayPayGet = viewModelSelfDayPay.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    ObservableField<String> viewModelSelfMin = null;
                    if (viewModel != null) {
                        viewModelSelfMin = viewModel.getSelfMin();
                    }
                    updateRegistration(2, viewModelSelfMin);
                    if (viewModelSelfMin != null) {
                        viewModelSelfMinGet = viewModelSelfMin.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    ObservableBoolean viewModelEditInput = null;
                    if (viewModel != null) {
                        viewModelEditInput = viewModel.getEditInput();
                    }
                    updateRegistration(3, viewModelEditInput);
                    if (viewModelEditInput != null) {
                        viewModelEditInputGet = viewModelEditInput.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    ObservableField<String> viewModelSelfHour = null;
                    if (viewModel != null) {
                        viewModelSelfHour = viewModel.getSelfHour();
                    }
                    updateRegistration(4, viewModelSelfHour);
                    if (viewModelSelfHour != null) {
                        viewModelSelfHourGet = viewModelSelfHour.get();
                    }
            }
            // inputDate and placeName are plain values, not observables. They are re-read only
            // when the view model is replaced or everything is invalidated, so changing them
            // inside the view model does not update the header texts.
            if ((dirtyFlags & 0x600L) != 0) {
                    if (viewModel != null) {
                        textInputDateFIAndroidTextStringViewModelInputDate = viewModel.getInputDate();
                        textInputNameFIAndroidTextStringViewModelPlaceName = viewModel.getPlaceName();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    ObservableField<InputType> viewModelInputType = null;
                    if (viewModel != null) {
                        viewModelInputType = viewModel.getInputType();
                    }
                    updateRegistration(5, viewModelInputType);
                    if (viewModelInputType != null) {
                        viewModelInputTypeGet = viewModelInputType.get();
                    }

                    // A null input type makes every comparison false. Every panel controlled below
                    // except textSelectWayFI then ends up GONE, and no selector rectangle is on.
                    viewModelInputTypeOTHERSELFBoolean = viewModelInputTypeGet == InputType.OTHER_SELF;
                    viewModelInputTypeOTHERAUTOBoolean = viewModelInputTypeGet == InputType.OTHER_AUTO;
                    viewModelInputTypeBASEPAYBoolean = viewModelInputTypeGet == InputType.BASE_PAY;
                    viewModelInputTypeMANHOURSELFBoolean = viewModelInputTypeGet == InputType.MAN_HOUR_SELF;
                    viewModelInputTypeDAYPAYSELFBoolean = viewModelInputTypeGet == InputType.DAYPAY_SELF;
                    viewModelInputTypeDAYPAYAUTOBoolean = viewModelInputTypeGet == InputType.DAYPAY_AUTO;
                    viewModelInputTypeEXTRAPAYBoolean = viewModelInputTypeGet == InputType.EXTRAPAY;
                // These branches record each comparison result as extra bits in the local copy of
                // the flags. The ones consulted again later are 0x800, set when the type is not
                // DAYPAY_AUTO, and the two bits tested at the MAN_HOUR recheck further down.
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInputTypeOTHERSELFBoolean) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInputTypeOTHERAUTOBoolean) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInputTypeBASEPAYBoolean) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                if((dirtyFlags & 0x80000620L) != 0) {
                    if(viewModelInputTypeMANHOURSELFBoolean) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInputTypeDAYPAYSELFBoolean) {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelInputTypeDAYPAYAUTOBoolean) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x2000000000000L;
                    }
                }

                    // read ViewModel.inputType.get() == InputType.OTHER_SELF ? View.VISIBLE : View.GONE
                    viewModelInputTypeOTHERSELFViewVISIBLEViewGONE = ((viewModelInputTypeOTHERSELFBoolean) ? (View.VISIBLE) : (View.GONE));
                    // read ViewModel.inputType.get() == InputType.BASE_PAY ? View.GONE : View.VISIBLE
                    viewModelInputTypeBASEPAYViewGONEViewVISIBLE = ((viewModelInputTypeBASEPAYBoolean) ? (View.GONE) : (View.VISIBLE));
                    // read ViewModel.inputType.get() == InputType.MAN_HOUR_SELF ? View.VISIBLE : View.GONE
                    viewModelInputTypeMANHOURSELFViewVISIBLEViewGONE = ((viewModelInputTypeMANHOURSELFBoolean) ? (View.VISIBLE) : (View.GONE));
                    // read ViewModel.inputType.get() == InputType.DAYPAY_SELF ? View.VISIBLE : View.GONE
                    viewModelInputTypeDAYPAYSELFViewVISIBLEViewGONE = ((viewModelInputTypeDAYPAYSELFBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    ObservableField<String> viewModelSelfPay = null;
                    if (viewModel != null) {
                        viewModelSelfPay = viewModel.getSelfPay();
                    }
                    updateRegistration(6, viewModelSelfPay);
                    if (viewModelSelfPay != null) {
                        viewModelSelfPayGet = viewModelSelfPay.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    ObservableField<String> viewModelSelfTitle = null;
                    if (viewModel != null) {
                        viewModelSelfTitle = viewModel.getSelfTitle();
                    }
                    updateRegistration(7, viewModelSelfTitle);
                    if (viewModelSelfTitle != null) {
                        viewModelSelfTitleGet = viewModelSelfTitle.get();
                    }
            }
        }

        boolean dayPayAutoOrExtraPay = false;
        boolean dayPayAutoOrSelf = false;
        boolean otherSelected = false;
        int btnSaveFIVisibility = 0;
        int textEditInputFIVisibility = 0;
        int linearOtherFIVisibility = 0;
        // Derived flags combine the single-type comparisons. For example, with DAYPAY_SELF:
        // btnSaveFI is VISIBLE; textEditInputFI is GONE because neither DAYPAY_AUTO nor BASE_PAY
        // holds; linearOtherFI is GONE because neither OTHER type holds.
        if ((dirtyFlags & 0x620L) != 0) {
            dayPayAutoOrExtraPay = viewModelInputTypeDAYPAYAUTOBoolean || viewModelInputTypeEXTRAPAYBoolean;
            // the save button follows the man-hour input unless the day pay is entered by hand
            btnSaveFIVisibility = viewModelInputTypeDAYPAYSELFBoolean ? View.VISIBLE : viewModelInputTypeMANHOURSELFViewVISIBLEViewGONE;
            dayPayAutoOrSelf = viewModelInputTypeDAYPAYAUTOBoolean || viewModelInputTypeDAYPAYSELFBoolean;
            otherSelected = viewModelInputTypeOTHERAUTOBoolean || viewModelInputTypeOTHERSELFBoolean;
            boolean dayPayAutoOrBasePay = viewModelInputTypeDAYPAYAUTOBoolean || viewModelInputTypeBASEPAYBoolean;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= dayPayAutoOrExtraPay ? 0x100000000000L : 0x80000000000L;
            }
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= dayPayAutoOrSelf ? 0x40000000000000L : 0x20000000000000L;
            }
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= otherSelected ? 0x40000L : 0x20000L;
            }
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= dayPayAutoOrBasePay ? 0x1000000000L : 0x800000000L;
            }
            textEditInputFIVisibility = dayPayAutoOrBasePay ? View.VISIBLE : View.GONE;
            linearOtherFIVisibility = otherSelected ? View.VISIBLE : View.GONE;
        }

        // MAN_HOUR is compared only when bit 0x800 was set above, which happens when the type is
        // not DAYPAY_AUTO. A DAYPAY_AUTO type cannot equal MAN_HOUR anyway, so the result matches
        // a plain comparison whenever the input type was re-read in this pass.
        boolean viewModelInputTypeMANHOURBoolean = (dirtyFlags & 0x800L) != 0 && viewModelInputTypeGet == InputType.MAN_HOUR;

        boolean dayPayAutoOrManHour = false;
        if ((dirtyFlags & 0x620L) != 0) {
            dayPayAutoOrManHour = viewModelInputTypeDAYPAYAUTOBoolean || viewModelInputTypeMANHOURBoolean;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= dayPayAutoOrManHour ? 0x4000000L : 0x2000000L;
            }
        }
        // Bit 0x20000000000000 marks neither DAYPAY type, and 0x80000000000 marks neither
        // DAYPAY_AUTO nor EXTRAPAY. Both imply the type is not DAYPAY_AUTO, so repeating the
        // MAN_HOUR comparison here gives the same value already computed above.
        if ((dirtyFlags & 0x20080000000000L) != 0) {
            viewModelInputTypeMANHOURBoolean = viewModelInputTypeGet == InputType.MAN_HOUR;
        }

        String textSelectWayFIText = null;
        if ((dirtyFlags & 0x620L) != 0) {
            // selfInputLabel holds for DAYPAY_AUTO, MAN_HOUR and BASE_PAY, the types the toggle
            // click turns into a manual form; the toggle text is then R.string.selfInput. For the
            // manual types, EXTRAPAY, the OTHER types or a null type, the text is
            // R.string.autoInput.
            boolean selfInputLabel = dayPayAutoOrManHour || viewModelInputTypeBASEPAYBoolean;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= selfInputLabel ? 0x400000000000L : 0x200000000000L;
            }
            Resources resources;
            int textId;
            if (selfInputLabel) {
                resources = textSelectWayFI.getResources();
                textId = R.string.selfInput;
            } else {
                resources = textSelectWayFI.getResources();
                textId = R.string.autoInput;
            }
            textSelectWayFIText = resources.getString(textId);
        }

        boolean extraPayOrManHour = false;
        boolean manHourOrDayPay = false;
        // With MAN_HOUR, extraPayOrManHour and manHourOrDayPay are both true, so linearAutoFI and
        // linearOptionFI become VISIBLE and the day-pay rectangle is on. btnSaveFI stays GONE
        // because neither manual type holds.
        if ((dirtyFlags & 0x620L) != 0) {
            extraPayOrManHour = dayPayAutoOrExtraPay || viewModelInputTypeMANHOURBoolean;
            manHourOrDayPay = viewModelInputTypeMANHOURBoolean || dayPayAutoOrSelf;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= extraPayOrManHour ? 0x10000000000000L : 0x8000000000000L;
            }
            if((dirtyFlags & 0x620L) != 0) {
                if(manHourOrDayPay) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        boolean dayPaySelected = false;
        boolean manHourSelfOrDayPay = false;
        int linearAutoFIVisibility = 0;
        // dayPaySelected is true for DAYPAY_AUTO, DAYPAY_SELF, MAN_HOUR and BASE_PAY. For
        // MAN_HOUR_SELF it is false, so that rectangle is off while linearOptionFI stays visible
        // through manHourSelfOrDayPay. linearAutoFI is shown for DAYPAY_AUTO, EXTRAPAY, MAN_HOUR
        // and BASE_PAY.
        if ((dirtyFlags & 0x620L) != 0) {
            manHourSelfOrDayPay = viewModelInputTypeMANHOURSELFBoolean || manHourOrDayPay;
            dayPaySelected = manHourOrDayPay || viewModelInputTypeBASEPAYBoolean;
            boolean autoShown = extraPayOrManHour || viewModelInputTypeBASEPAYBoolean;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= manHourSelfOrDayPay ? 0x10000000L : 0x8000000L;
            }
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= autoShown ? 0x10000L : 0x8000L;
            }
            linearAutoFIVisibility = autoShown ? View.VISIBLE : View.GONE;
        }

        int linearOptionFIVisibility = 0;
        // linearOptionFI is VISIBLE for BASE_PAY, MAN_HOUR, MAN_HOUR_SELF, DAYPAY_AUTO and
        // DAYPAY_SELF. It is GONE for EXTRAPAY, BASE_PAY_SELF, either OTHER type or a null type.
        if ((dirtyFlags & 0x620L) != 0) {
            boolean optionShown = viewModelInputTypeBASEPAYBoolean || manHourSelfOrDayPay;
            if((dirtyFlags & 0x620L) != 0) {
                dirtyFlags |= optionShown ? 0x1000000L : 0x800000L;
            }
            linearOptionFIVisibility = optionShown ? View.VISIBLE : View.GONE;
        }

        // Listeners are attached only during a full rebind. The wrappers are final and point back
        // at this binding, so later passes need not touch them.
        if ((dirtyFlags & 0x400L) != 0) {
            this.btnCalPayFI.setOnClickListener(mCallback8);
            this.btnCloseFI.setOnClickListener(mCallback22);
            this.btnOther1FI.setOnClickListener(mCallback16);
            this.btnOther2FI.setOnClickListener(mCallback11);
            this.btnOther3FI.setOnClickListener(mCallback12);
            this.btnOther4FI.setOnClickListener(mCallback18);
            this.btnOther5FI.setOnClickListener(mCallback20);
            this.btnSaveFI.setOnClickListener(mCallback23);
            this.btnSaveOtherFI.setOnClickListener(mCallback21);
            // Each text watcher forwards changes to the matching inverse listener. editDayPayFI
            // gets no watcher, so it shows selfDayPay, but typing in it is not written back.
            TextViewBindingAdapter.setTextWatcher(this.editHourFI, null, null, null, editHourFIandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editMinFI, null, null, null, editMinFIandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editOtherPayFI, null, null, null, editOtherPayFIandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editOtherTitleFI, null, null, null, editOtherTitleFIandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTimePayFI, null, null, null, editTimePayFIandroidTextAttrChanged);
            this.listSelectPayFI.setOnItemClickListener(mCallback9);
            this.textEditInputFI.setOnClickListener(mCallback7);
            this.textSelectDayPayFI.setOnClickListener(mCallback2);
            this.textSelectExtraPayFI.setOnClickListener(mCallback4);
            this.textSelectOtherFI.setOnClickListener(mCallback5);
            this.textSelectWayFI.setOnClickListener(mCallback6);
        }
        // All visibility, selector and toggle-label updates depend on the input type alone. They
        // run together when bit 0x20, the view model or a full rebind is dirty.
        if ((dirtyFlags & 0x620L) != 0) {
            this.btnSaveFI.setVisibility(btnSaveFIVisibility);
            this.linearAutoFI.setVisibility(linearAutoFIVisibility);
            this.linearOptionFI.setVisibility(linearOptionFIVisibility);
            this.linearOtherFI.setVisibility(linearOtherFIVisibility);
            this.linearOtherPayFI.setVisibility(viewModelInputTypeOTHERSELFViewVISIBLEViewGONE);
            this.linearOtherTitleFI.setVisibility(viewModelInputTypeOTHERSELFViewVISIBLEViewGONE);
            this.linearSelfFI.setVisibility(viewModelInputTypeDAYPAYSELFViewVISIBLEViewGONE);
            this.linearSelfManhourFI.setVisibility(viewModelInputTypeMANHOURSELFViewVISIBLEViewGONE);
            this.textEditInputFI.setVisibility(textEditInputFIVisibility);
            // rectOnOff receives the on/off state and the theme number for each of the three
            // selectors. EXTRAPAY is the only type that switches on the extra-pay rectangle, and
            // either OTHER type switches on the other rectangle.
            BindingAdapters.rectOnOff(this.textSelectDayPayFI, dayPaySelected, themeNumber);
            BindingAdapters.rectOnOff(this.textSelectExtraPayFI, viewModelInputTypeEXTRAPAYBoolean, themeNumber);
            BindingAdapters.rectOnOff(this.textSelectOtherFI, otherSelected, themeNumber);
            TextViewBindingAdapter.setText(this.textSelectWayFI, textSelectWayFIText);
            this.textSelectWayFI.setVisibility(viewModelInputTypeBASEPAYViewGONEViewVISIBLE);
        }
        // Each text field is rewritten only when its own observable or the view model changed, so
        // typing in one field does not reset the others.
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.editDayPayFI, viewModelSelfDayPayGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.editHourFI, viewModelSelfHourGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.editMinFI, viewModelSelfMinGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.editOtherPayFI, viewModelSelfPayGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.editOtherTitleFI, viewModelSelfTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.editTimePayFI, viewModelSelfTimePayGet);
        }
        // The edit-input rectangle follows the observable editInput flag, which a click on
        // textEditInputFI asks the view model to change through changeEditInput.
        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdapters.rectOnOff(this.textEditInputFI, viewModelEditInputGet, themeNumber);
        }
        // The date and place header texts use the plain values read under mask 0x600.
        if ((dirtyFlags & 0x600L) != 0) {
            TextViewBindingAdapter.setText(this.textInputDateFI, textInputDateFIAndroidTextStringViewModelInputDate);
            TextViewBindingAdapter.setText(this.textInputNameFI, textInputNameFIAndroidTextStringViewModelPlaceName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        InputKinmuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The source id comes from the wrapper that fired: 1 textSelectDayPayFI, 2
        // textSelectExtraPayFI, 3 textSelectOtherFI, 4 textSelectWayFI, 5 textEditInputFI, 6
        // btnCalPayFI, 8 to 12 btnOther1FI to btnOther5FI, 13 btnSaveOtherFI, 14 btnCloseFI, 15
        // btnSaveFI. Each case does nothing when its target is null. Id 7 belongs to the
        // item-click wrapper and has no case here.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeInputMode(InputType.DAYPAY_AUTO);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeInputMode(InputType.EXTRAPAY);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeInputMode(InputType.OTHER_AUTO);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // A null inputType observable makes this click do nothing.
                    ObservableField<InputType> inputType = viewModel.getInputType();
                    // viewModel.inputType != null
                    if (inputType != null) {
                        InputType inputTypeGet = inputType.get();
                        // toggle between the automatic and the manual form of the current mode
                        if (inputTypeGet == InputType.DAYPAY_AUTO) {
                            viewModel.changeInputMode(InputType.DAYPAY_SELF);
                            break;
                        }
                        if (inputTypeGet == InputType.MAN_HOUR) {
                            viewModel.changeInputMode(InputType.MAN_HOUR_SELF);
                            break;
                        }
                        if (inputTypeGet == InputType.BASE_PAY) {
                            viewModel.changeInputMode(InputType.BASE_PAY_SELF);
                            break;
                        }
                        // Every other current value, including the manual forms, EXTRAPAY, the
                        // OTHER types and a null type, switches to DAYPAY_AUTO. For example,
                        // DAYPAY_SELF goes back to DAYPAY_AUTO, and BASE_PAY_SELF also lands on
                        // DAYPAY_AUTO rather than BASE_PAY.
                        viewModel.changeInputMode(InputType.DAYPAY_AUTO);
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeEditInput();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // btnCalPayFI calls getDayPaySelf for its effect on the view model; any return
                    // value is ignored here.
                    viewModel.getDayPaySelf();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // btnOther1FI to btnOther4FI each pass a fixed OtherType. btnOther5FI instead
                    // switches the mode to OTHER_SELF, which makes the title and pay rows visible.
                    viewModel.onOtherSelected(OtherType.YEAR);
                }
                break;
            }
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOtherSelected(OtherType.REST);
                }
                break;
            }
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOtherSelected(OtherType.DONT);
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOtherSelected(OtherType.SICK);
                }
                break;
            }
            case 12: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeInputMode(InputType.OTHER_SELF);
                }
                break;
            }
            case 13: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.selfTitle
                    ObservableField<String> viewModelSelfTitle = viewModel.getSelfTitle();
                    // viewModel.selfTitle != null
                    if (viewModelSelfTitle != null) {
                        // The title is read at click time from selfTitle, as last written by
                        // editOtherTitleFI's watcher. The pay field is not passed here.
                        viewModel.insertKinmuOther(viewModelSelfTitle.get());
                    }
                }
                break;
            }
            case 14: {
                // Close uses the activity variable rather than the view model, so it works with a
                // null view model but does nothing when no view was set.
                ActivityInputKinmu view = mView;
                // view != null
                if (view != null) {
                    view.onFinishActivity();
                }
                break;
            }
            case 15: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // btnSaveFI is visible only for DAYPAY_SELF and MAN_HOUR_SELF, and it calls
                    // insertKinmuSelf with no arguments.
                    viewModel.insertKinmuSelf();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , AdapterView callbackArg_0, View callbackArg_1,
            int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InputKinmuViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {
            // Only the clicked row position, callbackArg_2, is forwarded to onListSelected; the
            // adapter, row view and row id are passed over.
            viewModel.onListSelected(callbackArg_2);
        }
    }

}
