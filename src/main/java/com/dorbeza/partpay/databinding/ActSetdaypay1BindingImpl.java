/*
 * Binds the views of one layout to a DayPay1ViewModel and an ActivityDayPay1, collecting pending
 * changes in a bitmask and applying them in a single pass. Observable fields of the view model
 * report through onFieldChange, which sets one bit per field, while setView, setViewModel and
 * invalidateAll set higher bits. executeBindings snapshots and clears that mask, then refreshes
 * only the views whose bits are set. Nine text watchers copy typed text back into the matching
 * fields, four click callbacks route through _internalCallbackOnClick to view-model actions, and
 * seven other views forward clicks to the activity; the constructor ends with invalidateAll so the
 * first pass attaches all of them.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;

/**
 * Implements the callback Listener interface itself, so each of the four click callbacks built in
 * the constructor calls back into _internalCallbackOnClick on this same instance.
 */
public class ActSetdaypay1BindingImpl extends ActSetdaypay1Binding implements com.dorbeza.partpay.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings needs only the id table
     * below to place views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views located by id rather than by binding
     * tag; these take slots 23 through 35, after the 23 tagged views in slots 0 to 22, which is
     * why the constructor asks mapBindings for 36 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_input_APN, 23);
        sViewsWithIds.put(R.id.linear_dateInfo_APN, 24);
        sViewsWithIds.put(R.id.textView72, 25);
        sViewsWithIds.put(R.id.linear_setColor_APN, 26);
        sViewsWithIds.put(R.id.text_selectColor_APN, 27);
        sViewsWithIds.put(R.id.linear_cancelPicker_APN, 28);
        sViewsWithIds.put(R.id.textView2, 29);
        sViewsWithIds.put(R.id.linear_workTime_APN, 30);
        sViewsWithIds.put(R.id.text_name_WI, 31);
        sViewsWithIds.put(R.id.lineartitle_nameInfo1_APN, 32);
        sViewsWithIds.put(R.id.textView98, 33);
        sViewsWithIds.put(R.id.list_textPicker_APN, 34);
        sViewsWithIds.put(R.id.linear_colorPicker_APN, 35);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * The four click callbacks get ids in the constructor (mCallback5 is 1, mCallback3 is 2,
     * mCallback4 is 3, mCallback2 is 4); the id, not the field name, decides which branch of
     * _internalCallbackOnClick runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // listeners
    private OnClickListenerImpl mViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener endTimeListener = new androidx.databinding.InverseBindingListener() {
        // Runs after the end-time view's text changes and copies that text into the view model's
        // endTimeText, the reverse direction of the setText call in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEndTimeText()
            //         is viewModel.getEndTimeText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(btnEndTimeAPN);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;
            // viewModel.getEndTimeText()
            androidx.databinding.ObservableField<java.lang.String> viewModelEndTimeText = null;
            // viewModel.getEndTimeText() != null
            boolean viewModelEndTimeTextJavaLangObjectNull = false;



            // With no view model bound yet, or no endTimeText field, the typed text is dropped; it
            // is not kept for a view model set later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEndTimeText = viewModel.getEndTimeText();
                viewModelEndTimeTextJavaLangObjectNull = (viewModelEndTimeText) != (null);
                if (viewModelEndTimeTextJavaLangObjectNull) {




                    // The field is registered in slot 1, so when set() changes its value this
                    // binding hears of it through onFieldChange and schedules a rebind that writes
                    // the text back to the same view.
                    viewModelEndTimeText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the start-time view, writing into startTimeText, which is registered in
     * slot 7.
     */
    private androidx.databinding.InverseBindingListener startTimeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStartTimeText()
            //         is viewModel.getStartTimeText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(btnStartTimeAPN);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;
            // viewModel.getStartTimeText()
            androidx.databinding.ObservableField<java.lang.String> viewModelStartTimeText = null;
            // viewModel.getStartTimeText() != null
            boolean viewModelStartTimeTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStartTimeText = viewModel.getStartTimeText();
                viewModelStartTimeTextJavaLangObjectNull = (viewModelStartTimeText) != (null);
                if (viewModelStartTimeTextJavaLangObjectNull) {




                    viewModelStartTimeText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the day-pay edit text, writing into dayPayText, registered in slot 11.
     */
    private androidx.databinding.InverseBindingListener dayPayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDayPayText()
            //         is viewModel.getDayPayText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editDayPayAPN);
            // localize variables for thread safety
            // viewModel.getDayPayText()
            androidx.databinding.ObservableField<java.lang.String> viewModelDayPayText = null;
            // viewModel.getDayPayText() != null
            boolean viewModelDayPayTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;



            // A null view model or null dayPayText makes this listener a no-op.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDayPayText = viewModel.getDayPayText();
                viewModelDayPayTextJavaLangObjectNull = (viewModelDayPayText) != (null);
                if (viewModelDayPayTextJavaLangObjectNull) {




                    viewModelDayPayText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the memo edit text, writing into memoText, registered in slot 4.
     */
    private androidx.databinding.InverseBindingListener memoListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMemoText()
            //         is viewModel.getMemoText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editMemoAPN);
            // localize variables for thread safety
            // viewModel.getMemoText()
            androidx.databinding.ObservableField<java.lang.String> viewModelMemoText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMemoText() != null
            boolean viewModelMemoTextJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMemoText = viewModel.getMemoText();
                viewModelMemoTextJavaLangObjectNull = (viewModelMemoText) != (null);
                if (viewModelMemoTextJavaLangObjectNull) {




                    viewModelMemoText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the name edit text, writing into nameText, registered in slot 10.
     */
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNameText()
            //         is viewModel.getNameText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editNameAPN);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNameText()
            androidx.databinding.ObservableField<java.lang.String> viewModelNameText = null;
            // viewModel.getNameText() != null
            boolean viewModelNameTextJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNameText = viewModel.getNameText();
                viewModelNameTextJavaLangObjectNull = (viewModelNameText) != (null);
                if (viewModelNameTextJavaLangObjectNull) {




                    viewModelNameText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the time-pay edit text, writing into timePayText, registered in slot 8.
     */
    private androidx.databinding.InverseBindingListener timePayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTimePayText()
            //         is viewModel.getTimePayText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTimePayAPN);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTimePayText()
            androidx.databinding.ObservableField<java.lang.String> viewModelTimePayText = null;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;
            // viewModel.getTimePayText() != null
            boolean viewModelTimePayTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTimePayText = viewModel.getTimePayText();
                viewModelTimePayTextJavaLangObjectNull = (viewModelTimePayText) != (null);
                if (viewModelTimePayTextJavaLangObjectNull) {




                    viewModelTimePayText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the total edit text, writing into totalPayText, registered in slot 0.
     */
    private androidx.databinding.InverseBindingListener totalPayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTotalPayText()
            //         is viewModel.getTotalPayText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTotalAPN);
            // localize variables for thread safety
            // viewModel.getTotalPayText() != null
            boolean viewModelTotalPayTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTotalPayText()
            androidx.databinding.ObservableField<java.lang.String> viewModelTotalPayText = null;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTotalPayText = viewModel.getTotalPayText();
                viewModelTotalPayTextJavaLangObjectNull = (viewModelTotalPayText) != (null);
                if (viewModelTotalPayTextJavaLangObjectNull) {




                    viewModelTotalPayText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the work-hour edit text, writing into workHourText, registered in slot 3.
     */
    private androidx.databinding.InverseBindingListener workHourListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getWorkHourText()
            //         is viewModel.getWorkHourText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editWorkHourAPN);
            // localize variables for thread safety
            // viewModel.getWorkHourText() != null
            boolean viewModelWorkHourTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getWorkHourText()
            androidx.databinding.ObservableField<java.lang.String> viewModelWorkHourText = null;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWorkHourText = viewModel.getWorkHourText();
                viewModelWorkHourTextJavaLangObjectNull = (viewModelWorkHourText) != (null);
                if (viewModelWorkHourTextJavaLangObjectNull) {




                    viewModelWorkHourText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same pattern for the work-minute edit text, writing into workMinText, registered in slot 5.
     */
    private androidx.databinding.InverseBindingListener workMinListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getWorkMinText()
            //         is viewModel.getWorkMinText().set((java.lang.String) callbackArg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editWorkMinAPN);
            // localize variables for thread safety
            // viewModel.getWorkMinText() != null
            boolean viewModelWorkMinTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel viewModel = mViewModel;
            // viewModel.getWorkMinText()
            androidx.databinding.ObservableField<java.lang.String> viewModelWorkMinText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWorkMinText = viewModel.getWorkMinText();
                viewModelWorkMinTextJavaLangObjectNull = (viewModelWorkMinText) != (null);
                if (viewModelWorkMinTextJavaLangObjectNull) {




                    viewModelWorkMinText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActSetdaypay1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 36-slot array, tagged views by their
        // binding tags and the 13 id-only views through sViewsWithIds, then hands the array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActSetdaypay1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 given to the superclass is the number of observable registration slots, matching
        // localFieldId 0 to 11 in onFieldChange and updateRegistration; each cast must match the
        // view's real type in the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 12
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ListView) bindings[34]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the binding tags that mapBindings used to find these 23 views, so the tags do not
        // stay on the views once they are bound.
        this.btnAutoCalculationAPN.setTag(null);
        this.btnAutoInputAPN.setTag(null);
        this.btnCancelAPN.setTag(null);
        this.btnEditModeAPN.setTag(null);
        this.btnEndTimeAPN.setTag(null);
        this.btnSaveAPN.setTag(null);
        this.btnSelfInputAPN.setTag(null);
        this.btnStartTimeAPN.setTag(null);
        this.editDayPayAPN.setTag(null);
        this.editMemoAPN.setTag(null);
        this.editNameAPN.setTag(null);
        this.editTimePayAPN.setTag(null);
        this.editTotalAPN.setTag(null);
        this.editWorkHourAPN.setTag(null);
        this.editWorkMinAPN.setTag(null);
        this.linearBlockAllAPN.setTag(null);
        this.linearBlockNameAPN.setTag(null);
        this.linearMainAPN.setTag(null);
        this.linearPaySetAPN.setTag(null);
        this.linearTimeSetAPN.setTag(null);
        this.textColorPicker.setTag(null);
        this.textDateInfoAPN.setTag(null);
        this.textTitleAPN.setTag(null);
        // Tags the root view with this binding so the binding can later be found from the root.
        setRootTag(root);
        // listeners
        mCallback5 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 1);
        // Each callback holds its id and this instance; a click on the view it is attached to
        // comes back to _internalCallbackOnClick with that id.
        mCallback3 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 4);
        // Schedules the first full pass; without it no listener, watcher or text would be applied
        // until some field happened to change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Asks the base class to run executeBindings later instead of updating views here.
        requestRebind();
    }

    /**
     * Pending work is judged only from this binding's own mask; with no included layouts there are
     * no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the variable id: 5 goes to setView and 6 to setViewModel, each cast to its
     * type, so an object of the wrong type throws ClassCastException. Any other id is ignored, and
     * false tells the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setView((com.dorbeza.partpay.view.daypay.ActivityDayPay1) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.daypay.ActivityDayPay1 View) {
        // The activity is stored before bit 12 is marked, so the next executeBindings reads the
        // new value.
        this.mView = View;
        synchronized(this) {
            // Bit 12 feeds only the 0x5000 tests, so a new activity re-wires the seven activity
            // click listeners and changes nothing else.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies anyone observing this binding that variable 5 changed, then schedules the
        // rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 13 is part of every 0x6xxx mask, so a new view model re-reads and re-registers
            // all twelve observable fields and rewrites their views. It leaves the 0x5000 activity
            // listeners and the 0x4000-only setup untouched.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable changes. localFieldId is the slot
     * passed to updateRegistration in executeBindings: slot 6 is the ObservableBoolean autoInput
     * and every other slot is a string field. An unknown slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTotalPayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onEndTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onDateTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onWorkHourTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onMemoTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onWorkMinTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onAutoInputChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onStartTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onTimePayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onTitleTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onNameTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onDayPayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTotalPayTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalPayText, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what set() reports; only then is
        // bit 0 marked and true returned so a rebind is scheduled. Any other property id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 1, which gates only the end-time text read and write (mask 0x6002) in
     * executeBindings.
     */
    private boolean onEndTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 2 for the date text. No inverse listener exists for it, so date text flows only
     * from the view model to the view.
     */
    private boolean onDateTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 3, gating the work-hour read and write under mask 0x6008.
     */
    private boolean onWorkHourTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelWorkHourText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 4, gating the memo read and write under mask 0x6010.
     */
    private boolean onMemoTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelMemoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 5, gating the work-minute read and write under mask 0x6020.
     */
    private boolean onWorkMinTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelWorkMinText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 6. Under mask 0x6040 this one flag drives the theme read, both rectOnOff calls and
     * the visibility of two setting blocks.
     */
    private boolean onAutoInputChanged(androidx.databinding.ObservableBoolean ViewModelAutoInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 7, gating the start-time read and write under mask 0x6080.
     */
    private boolean onStartTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelStartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 8, gating the time-pay read and write under mask 0x6100.
     */
    private boolean onTimePayTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTimePayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 9 for the title. Like the date it has no inverse listener, so it is display-only.
     */
    private boolean onTitleTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 10, gating the name read and write under mask 0x6400.
     */
    private boolean onNameTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 11, gating the day-pay read and write under mask 0x6800.
     */
    private boolean onDayPayTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDayPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes. Each observable is read only when its own bit, bit 13 (view model)
     * or bit 14 (all) is set, and its view is written under the same mask. Example: memo changes,
     * so onFieldChange sets 0x10. Here 0x10 & 0x6010 is non-zero, so memo is re-read and set on
     * editMemoAPN, while 0x10 & 0x6001 is zero, so the total field is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives while views
            // are being written sets a fresh bit and gets its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTotalPayTextGet = null;
        android.view.View.OnClickListener viewViewOnClickListener = null;
        // Both variables are read once, so the whole pass works on one activity and one view model
        // even if a setter runs meanwhile.
        com.dorbeza.partpay.view.daypay.ActivityDayPay1 View = mView;
        com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel = mViewModel;
        boolean viewModelAutoInputGet = false;
        androidx.databinding.ObservableBoolean viewModelAutoInput = null;
        java.lang.String viewModelEndTimeTextGet = null;
        int viewModelAutoInputViewVISIBLEViewGONE = 0;
        boolean viewModelAutoInputNotGet = false;
        java.lang.String viewModelTimePayTextGet = null;
        java.lang.String viewModelNameTextGet = null;
        java.lang.String viewModelTitleTextGet = null;
        java.lang.String viewModelWorkHourTextGet = null;
        java.lang.String viewModelStartTimeTextGet = null;
        java.lang.String viewModelWorkMinTextGet = null;
        java.lang.String viewModelMemoTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimePayText = null;
        java.lang.String viewModelDateTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTotalPayText = null;
        java.lang.String viewModelDayPayTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndTimeText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartTimeText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMemoText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWorkHourText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWorkMinText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDayPayText = null;
        int viewThemeNumber = 0;

        // The theme number is loaded only under the autoInput mask 0x6040. That mask contains bit
        // 14, so it is also loaded for the 0x4000 block that styles two buttons with it. It is a
        // plain static read with no registration, so changing it alone never triggers a rebind.
        if ((dirtyFlags & 0x6040L) != 0) {
                // read ThemeUtil.themeNumber
                viewThemeNumber = ThemeUtil.themeNumber;
        }
        // Only when the activity or all bits are set. If no activity is bound, the listener local
        // stays null and the 0x5000 write block below removes the click listeners.
        if ((dirtyFlags & 0x5000L) != 0) {

                // One OnClickListenerImpl is created on first use and reused in later passes;
                // setValue points it at the current activity.
                if (View != null) {
                    // read View::onClick
                    viewViewOnClickListener = (((mViewOnClickListener == null) ? (mViewOnClickListener = new OnClickListenerImpl()) : mViewOnClickListener).setValue(View));
                }
        }
        // When the view model is null, the field local stays null, updateRegistration drops any
        // earlier subscription in slot 0, and the total view is given null text below.
        if ((dirtyFlags & 0x6001L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.totalPayText
                    viewModelTotalPayText = ViewModel.getTotalPayText();
                }
                // Registering in slot 0 subscribes this binding to the field, so later set() calls
                // reach onFieldChange with localFieldId 0; if the view model now returns a
                // different field object, the old one is unsubscribed.
                updateRegistration(0, viewModelTotalPayText);


                if (viewModelTotalPayText != null) {
                    // read ViewModel.totalPayText.get()
                    viewModelTotalPayTextGet = viewModelTotalPayText.get();
                }
        }
        // Same read-and-register steps for endTimeText in slot 1.
        if ((dirtyFlags & 0x6002L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.endTimeText
                    viewModelEndTimeText = ViewModel.getEndTimeText();
                }
                updateRegistration(1, viewModelEndTimeText);


                if (viewModelEndTimeText != null) {
                    // read ViewModel.endTimeText.get()
                    viewModelEndTimeTextGet = viewModelEndTimeText.get();
                }
        }
        // Same steps for dateText in slot 2.
        if ((dirtyFlags & 0x6004L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.dateText
                    viewModelDateText = ViewModel.getDateText();
                }
                updateRegistration(2, viewModelDateText);


                if (viewModelDateText != null) {
                    // read ViewModel.dateText.get()
                    viewModelDateTextGet = viewModelDateText.get();
                }
        }
        // Same steps for workHourText in slot 3.
        if ((dirtyFlags & 0x6008L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.workHourText
                    viewModelWorkHourText = ViewModel.getWorkHourText();
                }
                updateRegistration(3, viewModelWorkHourText);


                if (viewModelWorkHourText != null) {
                    // read ViewModel.workHourText.get()
                    viewModelWorkHourTextGet = viewModelWorkHourText.get();
                }
        }
        // Same steps for memoText in slot 4.
        if ((dirtyFlags & 0x6010L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.memoText
                    viewModelMemoText = ViewModel.getMemoText();
                }
                updateRegistration(4, viewModelMemoText);


                if (viewModelMemoText != null) {
                    // read ViewModel.memoText.get()
                    viewModelMemoTextGet = viewModelMemoText.get();
                }
        }
        // Same steps for workMinText in slot 5.
        if ((dirtyFlags & 0x6020L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.workMinText
                    viewModelWorkMinText = ViewModel.getWorkMinText();
                }
                updateRegistration(5, viewModelWorkMinText);


                if (viewModelWorkMinText != null) {
                    // read ViewModel.workMinText.get()
                    viewModelWorkMinTextGet = viewModelWorkMinText.get();
                }
        }
        // autoInput is read and registered in slot 6 like the text fields, but yields three
        // values: the boolean, its negation for the self-input button, and VISIBLE or GONE for two
        // blocks. A null view model or field reads as false, so both blocks become GONE.
        if ((dirtyFlags & 0x6040L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.autoInput
                    viewModelAutoInput = ViewModel.isAutoInput();
                }
                updateRegistration(6, viewModelAutoInput);


                if (viewModelAutoInput != null) {
                    // read ViewModel.autoInput.get()
                    viewModelAutoInputGet = viewModelAutoInput.get();
                }
            if((dirtyFlags & 0x6040L) != 0) {
                if(viewModelAutoInputGet) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read !ViewModel.autoInput.get()
                viewModelAutoInputNotGet = !viewModelAutoInputGet;
                // read ViewModel.autoInput.get() ? View.VISIBLE : View.GONE
                viewModelAutoInputViewVISIBLEViewGONE = ((viewModelAutoInputGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same read-and-register steps for startTimeText in slot 7.
        if ((dirtyFlags & 0x6080L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.startTimeText
                    viewModelStartTimeText = ViewModel.getStartTimeText();
                }
                updateRegistration(7, viewModelStartTimeText);


                if (viewModelStartTimeText != null) {
                    // read ViewModel.startTimeText.get()
                    viewModelStartTimeTextGet = viewModelStartTimeText.get();
                }
        }
        // Same steps for timePayText in slot 8.
        if ((dirtyFlags & 0x6100L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.timePayText
                    viewModelTimePayText = ViewModel.getTimePayText();
                }
                updateRegistration(8, viewModelTimePayText);


                if (viewModelTimePayText != null) {
                    // read ViewModel.timePayText.get()
                    viewModelTimePayTextGet = viewModelTimePayText.get();
                }
        }
        // Same steps for titleText in slot 9.
        if ((dirtyFlags & 0x6200L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.titleText
                    viewModelTitleText = ViewModel.getTitleText();
                }
                updateRegistration(9, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read ViewModel.titleText.get()
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
        }
        // Same steps for nameText in slot 10.
        if ((dirtyFlags & 0x6400L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.nameText
                    viewModelNameText = ViewModel.getNameText();
                }
                updateRegistration(10, viewModelNameText);


                if (viewModelNameText != null) {
                    // read ViewModel.nameText.get()
                    viewModelNameTextGet = viewModelNameText.get();
                }
        }
        // Same steps for dayPayText in slot 11.
        if ((dirtyFlags & 0x6800L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.dayPayText
                    viewModelDayPayText = ViewModel.getDayPayText();
                }
                updateRegistration(11, viewModelDayPayText);


                if (viewModelDayPayText != null) {
                    // read ViewModel.dayPayText.get()
                    viewModelDayPayTextGet = viewModelDayPayText.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {

            // Runs only after invalidateAll. It attaches the four id-based click callbacks, styles
            // two buttons with the theme number, and installs nine text watchers whose last
            // argument is the inverse listener. These objects are fixed for the binding's life, so
            // they are set once rather than on every pass.
            this.btnAutoCalculationAPN.setOnClickListener(mCallback4);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnAutoCalculationAPN, viewThemeNumber);
            this.btnAutoInputAPN.setOnClickListener(mCallback5);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnEditModeAPN, viewThemeNumber);
            // The watcher's inverse listener fires after any text change on the end-time view,
            // including text written by setText below, and copies it into endTimeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.btnEndTimeAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, endTimeListener);
            this.btnSaveAPN.setOnClickListener(mCallback2);
            this.btnSelfInputAPN.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.btnStartTimeAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, startTimeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editDayPayAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dayPayListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editMemoAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memoListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNameAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTimePayAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, timePayListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTotalAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, totalPayListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editWorkHourAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, workHourListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editWorkMinAPN, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, workMinListener);
        }
        // Runs when autoInput, the view model or all bits are dirty. The auto-input and self-input
        // buttons always receive opposite booleans, and both setting blocks share one visibility
        // value.
        if ((dirtyFlags & 0x6040L) != 0) {

            com.dorbeza.partpay.binding.BindingAdapters.rectOnOff(this.btnAutoInputAPN, viewModelAutoInputGet, viewThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectOnOff(this.btnSelfInputAPN, viewModelAutoInputNotGet, viewThemeNumber);
            this.linearPaySetAPN.setVisibility(viewModelAutoInputViewVISIBLEViewGONE);
            this.linearTimeSetAPN.setVisibility(viewModelAutoInputViewVISIBLEViewGONE);
        }
        // Applies the activity listener to seven views; when no activity is bound the value is
        // null and their click listeners are removed.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.btnCancelAPN.setOnClickListener(viewViewOnClickListener);
            this.btnEditModeAPN.setOnClickListener(viewViewOnClickListener);
            this.btnEndTimeAPN.setOnClickListener(viewViewOnClickListener);
            this.btnStartTimeAPN.setOnClickListener(viewViewOnClickListener);
            this.linearBlockAllAPN.setOnClickListener(viewViewOnClickListener);
            this.linearBlockNameAPN.setOnClickListener(viewViewOnClickListener);
            this.textColorPicker.setOnClickListener(viewViewOnClickListener);
        }
        // Each text write uses the same mask as its read, so a view is written only in a pass that
        // also read its value; bit 1 alone reads endTimeText and writes only the end-time view.
        if ((dirtyFlags & 0x6002L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text already
            // matches, so the watcher installed above does not echo an unchanged value back into
            // the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnEndTimeAPN, viewModelEndTimeTextGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnStartTimeAPN, viewModelStartTimeTextGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editDayPayAPN, viewModelDayPayTextGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editMemoAPN, viewModelMemoTextGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNameAPN, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTimePayAPN, viewModelTimePayTextGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTotalAPN, viewModelTotalPayTextGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editWorkHourAPN, viewModelWorkHourTextGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editWorkMinAPN, viewModelWorkMinTextGet);
        }
        // Date and title have no watcher, so these two views only ever show view-model values.
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDateInfoAPN, viewModelDateTextGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleAPN, viewModelTitleTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The activity that receives clicks; it is replaced on each pass where bit 12 or 14 is set
         * and an activity is bound.
         */
        private com.dorbeza.partpay.view.daypay.ActivityDayPay1 value;
        /**
         * Returns this listener for a non-null activity and null otherwise, so the result can go
         * straight to setOnClickListener and clear listeners when no activity is bound.
         */
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.ActivityDayPay1 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click from the seven wired views to the activity's onClick, passing
            // the clicked view so one handler serves all of them.
            this.value.onClick(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor, which executeBindings
        // attaches as: 1 to the auto-input button, 2 to the self-input button, 3 to the
        // auto-calculation button and 4 to the save button.
        switch(sourceId) {
            case 1: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.changeInputMode(true)
                com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel = mViewModel;



                // mViewModel is read at click time, so the click reaches whichever view model is
                // bound now, and nothing happens if none is.
                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The auto-input button passes true here; the self-input button reaches the
                    // same method with false in case 2.
                    ViewModel.changeInputMode(true);
                }
                break;
            }
            case 2: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.changeInputMode(false)
                com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel = mViewModel;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    ViewModel.changeInputMode(false);
                }
                break;
            }
            case 3: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.calDayPay()
                com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel = mViewModel;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The auto-calculation button calls calDayPay with no arguments; any result it
                    // produces returns through the registered observable fields.
                    ViewModel.calDayPay();
                }
                break;
            }
            case 4: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.saveData()
                com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel ViewModel = mViewModel;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The save button calls saveData; nothing here reads a result or changes any
                    // view directly.
                    ViewModel.saveData();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.totalPayText
        flag 1 (0x2L): ViewModel.endTimeText
        flag 2 (0x4L): ViewModel.dateText
        flag 3 (0x8L): ViewModel.workHourText
        flag 4 (0x10L): ViewModel.memoText
        flag 5 (0x20L): ViewModel.workMinText
        flag 6 (0x40L): ViewModel.autoInput
        flag 7 (0x80L): ViewModel.startTimeText
        flag 8 (0x100L): ViewModel.timePayText
        flag 9 (0x200L): ViewModel.titleText
        flag 10 (0x400L): ViewModel.nameText
        flag 11 (0x800L): ViewModel.dayPayText
        flag 12 (0x1000L): View
        flag 13 (0x2000L): ViewModel
        flag 14 (0x4000L): invalidate all
        flag 15 (0x8000L): ViewModel.autoInput.get() is false
        flag 16 (0x10000L): ViewModel.autoInput.get() is true
    flag mapping end*/
}
