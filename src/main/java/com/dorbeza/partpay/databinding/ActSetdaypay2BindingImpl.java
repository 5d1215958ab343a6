/*
 * Binds a screen's views to an activity and a DayPay2ViewModel that holds eleven
 * ObservableField<String> values. Setting either variable, or a change in any observed field, sets
 * a bit in a shared dirty mask under the object's lock and asks for a rebind. executeBindings
 * later takes and clears that mask, and refreshes only the views whose bits are set. Three edit
 * texts write user input back into their fields through text watchers. Two buttons call the view
 * model through numbered callbacks, and eight views share one click handler that forwards to the
 * activity.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.generated.callback.OnClickListener;

/**
 * Acts as the listener for its own numbered OnClickListener callbacks, so clicks on the two
 * callback buttons come back into _internalCallbackOnClick with their source id.
 */
public class ActSetdaypay2BindingImpl extends ActSetdaypay2Binding implements com.dorbeza.partpay.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills, for views found by id rather
        // than by binding tag. These take slots 19 to 36, while slots 0 to 18 hold the tagged
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_dateInfo_APS, 19);
        sViewsWithIds.put(R.id.textView73, 20);
        sViewsWithIds.put(R.id.linear_name_APS, 21);
        sViewsWithIds.put(R.id.setDayPayAPS, 22);
        sViewsWithIds.put(R.id.linear_startend_APS, 23);
        sViewsWithIds.put(2131297199, 24);
        sViewsWithIds.put(R.id.textView39, 25);
        sViewsWithIds.put(2131297209, 26);
        sViewsWithIds.put(R.id.textView35, 27);
        sViewsWithIds.put(2131297291, 28);
        sViewsWithIds.put(R.id.textView41, 29);
        sViewsWithIds.put(R.id.text_End_SD, 30);
        sViewsWithIds.put(2131297784, 31);
        sViewsWithIds.put(R.id.linearLayout16, 32);
        sViewsWithIds.put(R.id.textView101, 33);
        sViewsWithIds.put(R.id.dayList, 34);
        sViewsWithIds.put(R.id.eventListAPS, 35);
        sViewsWithIds.put(R.id.textView100, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Fixed listener for btnAddPayAPS with callback id 1. It reads the view model only when
     * clicked, so it never needs rebuilding when the view model changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Fixed listener for btnSaveAPS with callback id 2, following the same rule as mCallback3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // listeners
    private OnClickListenerImpl mOnClickListenerImpl;
    /**
     * Copies editMemoAPS's current string into viewModel.getMemoText() each time its text watcher
     * reports a change. While the view model or that field is null, the input is kept only in the
     * view.
     */
    private InverseBindingListener memoTextInverseBinding = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMemoText()
            //         is viewModel.getMemoText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editMemoAPS);
            // viewModel.getMemoText()
            ObservableField<java.lang.String> viewModelMemoText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMemoText().set((java.lang.String) callbackArg_0)
            boolean viewModelMemoTextJavaLangObjectNull = false;
            // viewModel
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel viewModel = mViewModel;



            // Reads mViewModel at call time rather than capturing it, so a view model set later
            // receives input without a new listener.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelMemoText = viewModel.getMemoText();

                viewModelMemoTextJavaLangObjectNull = (viewModelMemoText) != (null);
                if (viewModelMemoTextJavaLangObjectNull) {




                    // Setting the field notifies its observers, which marks bit 0x10 and schedules
                    // a rebind that sets the same text back. The library's setText skips a string
                    // equal to the current text, so this round trip does not loop.
                    viewModelMemoText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back pattern as the memo listener, from editNameAPS into viewModel.getNameText(),
     * with the same null guards.
     */
    private InverseBindingListener nameTextInverseBinding = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNameText()
            //         is viewModel.getNameText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editNameAPS);
            // viewModel
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNameText()
            ObservableField<java.lang.String> viewModelNameText = null;
            // viewModel.getNameText().set((java.lang.String) callbackArg_0)
            boolean viewModelNameTextJavaLangObjectNull = false;



            // With no view model bound, the typed name is not stored anywhere but the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNameText = viewModel.getNameText();

                viewModelNameTextJavaLangObjectNull = (viewModelNameText) != (null);
                if (viewModelNameTextJavaLangObjectNull) {




                    viewModelNameText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back pattern, from editTimePayAPS into viewModel.getTimePayText().
     */
    private InverseBindingListener timePayTextInverseBinding = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTimePayText()
            //         is viewModel.getTimePayText().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTimePayAPS);
            // viewModel.getTimePayText()
            ObservableField<java.lang.String> viewModelTimePayText = null;
            // viewModel
            com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel viewModel = mViewModel;
            // viewModel.getTimePayText().set((java.lang.String) callbackArg_0)
            boolean viewModelTimePayTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // A null view model or null field drops the edit silently, as in the other two
            // listeners.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTimePayText = viewModel.getTimePayText();

                viewModelTimePayTextJavaLangObjectNull = (viewModelTimePayText) != (null);
                if (viewModelTimePayTextJavaLangObjectNull) {




                    viewModelTimePayText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills an array of 37 slots, using binding tags and
     * sViewsWithIds. The private constructor then casts those slots into the typed view fields.
     */
    public ActSetdaypay2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActSetdaypay2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable local fields, matching ids 0 to 10 in onFieldChange.
        // The casts must follow the base class's constructor parameter order, so reordering either
        // side mismatches views.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ListView) bindings[34]
            , (android.widget.ListView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags that mapBindings used to locate these nineteen views.
        this.btnAddPayAPS.setTag(null);
        this.btnCloseAPS.setTag(null);
        this.btnEditAPS.setTag(null);
        this.btnEndTimeAPS.setTag(null);
        this.btnSaveAPS.setTag(null);
        this.btnSetWorkTimeAPS.setTag(null);
        this.btnStartTimeAPS.setTag(null);
        this.editMemoAPS.setTag(null);
        this.editNameAPS.setTag(null);
        this.editTimePayAPS.setTag(null);
        this.editTotalAPS.setTag(null);
        this.linearBlockAPS.setTag(null);
        this.linearBlockNameAPS.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textColorPickerAPS.setTag(null);
        this.textDateInfoAPS.setTag(null);
        this.textDayPayAPS.setTag(null);
        this.textTitleAPS.setTag(null);
        this.textWorkTimeAPS.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Both callbacks must exist before invalidateAll, because the first executeBindings
        // attaches them to their buttons.
        mCallback4 = new OnClickListener(this, 2);
        // Replaces the all-ones starting mask with the single bit 0x2000 and schedules the first
        // full bind.
        invalidateAll();
    }

    /**
     * Assigns 0x2000 rather than OR-ing it in. Every refresh test in executeBindings includes
     * 0x2000, so that one bit refreshes everything, including the one-time theme styling, text
     * watchers and fixed click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is set, including from construction until the first
     * executeBindings.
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
     * Ids 5 and 6 select the activity and the view model. Any other id changes nothing and returns
     * false, so the caller learns this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setView((com.dorbeza.partpay.view.daypay.ActivityDayPay2) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x800, which only the 0x2800 tests read. Changing the activity therefore rebuilds
     * the shared click handler but re-reads no view model text.
     */
    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.daypay.ActivityDayPay2 View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that variable 5 changed, then schedules executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Marks bit 0x1000, which every one of the eleven text tests includes. A new view model
     * therefore re-reads all fields and moves every field registration to the new object, while
     * click listeners stay as they are.
     */
    @Override
    public void setViewModel(@Nullable com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 6 changed, then schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Receives change events for fields registered by updateRegistration, keyed by the local id
     * used there. It passes each event to the handler that owns that field's bit; ids outside 0 to
     * 10 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTotalPayText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEndTimeText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSetTimeText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDateText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMemoText((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStartTimeText((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeTimePayText((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeTitleText((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeNameText((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeDayPayText((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeWorkTimeText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set sends, and only that sets bit
     * 0x1, which refreshes editTotalAPS. The true result makes the base class schedule a rebind;
     * any other property id returns false.
     */
    private boolean onChangeTotalPayText(ObservableField<java.lang.String> TotalPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which refreshes btnEndTimeAPS's text, under the same fieldId 0 rule.
     */
    private boolean onChangeEndTimeText(ObservableField<java.lang.String> EndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which refreshes btnSetWorkTimeAPS's text.
     */
    private boolean onChangeSetTimeText(ObservableField<java.lang.String> SetTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which refreshes textDateInfoAPS.
     */
    private boolean onChangeDateText(ObservableField<java.lang.String> DateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which refreshes editMemoAPS. It also fires after the memo inverse listener
     * writes the field.
     */
    private boolean onChangeMemoText(ObservableField<java.lang.String> MemoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which refreshes btnStartTimeAPS's text.
     */
    private boolean onChangeStartTimeText(ObservableField<java.lang.String> StartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, which refreshes editTimePayAPS.
     */
    private boolean onChangeTimePayText(ObservableField<java.lang.String> TimePayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80, which refreshes textTitleAPS.
     */
    private boolean onChangeTitleText(ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100, which refreshes editNameAPS.
     */
    private boolean onChangeNameText(ObservableField<java.lang.String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, which refreshes textDayPayAPS.
     */
    private boolean onChangeDayPayText(ObservableField<java.lang.String> DayPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400, which refreshes textWorkTimeAPS.
     */
    private boolean onChangeWorkTimeText(ObservableField<java.lang.String> WorkTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Mask layout: bits 0x1 to 0x400 are the eleven fields in local-id order (totalPay, endTime,
     * setTime, date, memo, startTime, timePay, title, name, dayPay, workTime). Bit 0x800 is the
     * view, 0x1000 the view model, and 0x2000 invalidate-all. For example, a name change alone
     * gives 0x100, which passes only the 0x37ff and 0x3100 tests, so only editNameAPS is re-read
     * and set.
     */
    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, then works outside it. A change arriving
        // mid-pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or 0, so a missing view model or field leaves the matching
        // text set to null.
        java.lang.String viewModelTotalPayTextGet = null;
        java.lang.String viewModelEndTimeTextGet = null;
        int viewUseThemeNumber = 0;
        com.dorbeza.partpay.view.daypay.ActivityDayPay2 view = mView;
        java.lang.String viewModelSetTimeTextGet = null;
        ObservableField<java.lang.String> viewModelDateText = null;
        ObservableField<java.lang.String> viewModelMemoText = null;
        com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel viewModel = mViewModel;
        java.lang.String viewModelMemoTextGet = null;
        java.lang.String viewModelStartTimeTextGet = null;
        ObservableField<java.lang.String> viewModelNameText = null;
        java.lang.String viewModelDayPayTextGet = null;
        ObservableField<java.lang.String> viewModelTotalPayText = null;
        java.lang.String viewModelNameTextGet = null;
        ObservableField<java.lang.String> viewModelWorkTimeText = null;
        ObservableField<java.lang.String> viewModelSetTimeText = null;
        java.lang.String viewModelTitleTextGet = null;
        ObservableField<java.lang.String> viewModelStartTimeText = null;
        ObservableField<java.lang.String> viewModelTitleText = null;
        ObservableField<java.lang.String> viewModelDayPayText = null;
        java.lang.String viewModelWorkTimeTextGet = null;
        ObservableField<java.lang.String> viewModelEndTimeText = null;
        ObservableField<java.lang.String> viewModelTimePayText = null;
        java.lang.String viewModelTimePayTextGet = null;
        java.lang.String viewModelDateTextGet = null;
        OnClickListenerImpl clickViewUseViewOnClickImplViewOnClickImpl = null;

        // 0x37ff covers the eleven field bits plus the view-model and invalidate-all bits, but not
        // the view bit 0x800. A change to the activity alone therefore skips all field reads.
        if ((dirtyFlags & 0x37ffL) != 0) {


            // Each block fetches its field, re-registers it under its local id, and reads its
            // value. The same mask later decides whether the matching view's text is set.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPayText
                        viewModelTotalPayText = viewModel.getTotalPayText();
                    }
                    // Runs even with null. It stops listening to any previously registered field
                    // and starts on the new one, so an old view model's field no longer marks this
                    // binding dirty.
                    updateRegistration(0, viewModelTotalPayText);


                    if (viewModelTotalPayText != null) {
                        // read viewModel.totalPayText.get()
                        viewModelTotalPayTextGet = viewModelTotalPayText.get();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTimeText
                        viewModelEndTimeText = viewModel.getEndTimeText();
                    }
                    updateRegistration(1, viewModelEndTimeText);


                    if (viewModelEndTimeText != null) {
                        // read viewModel.endTimeText.get()
                        viewModelEndTimeTextGet = viewModelEndTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.setTimeText
                        viewModelSetTimeText = viewModel.getSetTimeText();
                    }
                    updateRegistration(2, viewModelSetTimeText);


                    if (viewModelSetTimeText != null) {
                        // read viewModel.setTimeText.get()
                        viewModelSetTimeTextGet = viewModelSetTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateText
                        viewModelDateText = viewModel.getDateText();
                    }
                    updateRegistration(3, viewModelDateText);


                    if (viewModelDateText != null) {
                        // read viewModel.dateText.get()
                        viewModelDateTextGet = viewModelDateText.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memoText
                        viewModelMemoText = viewModel.getMemoText();
                    }
                    updateRegistration(4, viewModelMemoText);


                    if (viewModelMemoText != null) {
                        // read viewModel.memoText.get()
                        viewModelMemoTextGet = viewModelMemoText.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startTimeText
                        viewModelStartTimeText = viewModel.getStartTimeText();
                    }
                    updateRegistration(5, viewModelStartTimeText);


                    if (viewModelStartTimeText != null) {
                        // read viewModel.startTimeText.get()
                        viewModelStartTimeTextGet = viewModelStartTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timePayText
                        viewModelTimePayText = viewModel.getTimePayText();
                    }
                    updateRegistration(6, viewModelTimePayText);


                    if (viewModelTimePayText != null) {
                        // read viewModel.timePayText.get()
                        viewModelTimePayTextGet = viewModelTimePayText.get();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    updateRegistration(7, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.getNameText();
                    }
                    updateRegistration(8, viewModelNameText);


                    if (viewModelNameText != null) {
                        // read viewModel.nameText.get()
                        viewModelNameTextGet = viewModelNameText.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dayPayText
                        viewModelDayPayText = viewModel.getDayPayText();
                    }
                    updateRegistration(9, viewModelDayPayText);


                    if (viewModelDayPayText != null) {
                        // read viewModel.dayPayText.get()
                        viewModelDayPayTextGet = viewModelDayPayText.get();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workTimeText
                        viewModelWorkTimeText = viewModel.getWorkTimeText();
                    }
                    updateRegistration(10, viewModelWorkTimeText);


                    if (viewModelWorkTimeText != null) {
                        // read viewModel.workTimeText.get()
                        viewModelWorkTimeTextGet = viewModelWorkTimeText.get();
                    }
            }
        }
        // ThemeUtil.themeNumber is a plain static field read only on a full invalidate. A later
        // change to it does not restyle the buttons until invalidateAll runs again.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber
                viewUseThemeNumber = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;
        }
        // With no activity the handler is null, which clears the click listeners on the eight
        // views set below.
        if ((dirtyFlags & 0x2800L) != 0) {

                // view != null
                clickViewUseViewOnClickImplViewOnClickImpl = (((view) != (null)) ? (clickViewUseViewOnClickImplViewOnClickImplCreate(view)) : null);
        }
        // Runs only on a full invalidate, because none of these listeners, watchers or styles
        // depend on a bound variable, so one attachment lasts.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.btnAddPayAPS.setOnClickListener(mCallback3);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnAddPayAPS, viewUseThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnEditAPS, viewUseThemeNumber);
            this.btnSaveAPS.setOnClickListener(mCallback4);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnSetWorkTimeAPS, viewUseThemeNumber);
            // Each watcher feeds edits to its inverse listener. editTotalAPS gets no watcher, so
            // its text only flows from totalPayText into the view.
            TextViewBindingAdapter.setTextWatcher(this.editMemoAPS, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, memoTextInverseBinding);
            TextViewBindingAdapter.setTextWatcher(this.editNameAPS, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextInverseBinding);
            TextViewBindingAdapter.setTextWatcher(this.editTimePayAPS, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, timePayTextInverseBinding);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            // All eight views share one handler instance, so the activity's onClick must tell them
            // apart by the view it receives.
            this.btnCloseAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.btnEditAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.btnEndTimeAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.btnSetWorkTimeAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.btnStartTimeAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.linearBlockAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.linearBlockNameAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
            this.textColorPickerAPS.setOnClickListener(clickViewUseViewOnClickImplViewOnClickImpl);
        }
        // Each text update uses the same mask as its read, so a view's text is set only when its
        // value was read in this pass.
        if ((dirtyFlags & 0x3002L) != 0) {

            TextViewBindingAdapter.setText(this.btnEndTimeAPS, viewModelEndTimeTextGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            TextViewBindingAdapter.setText(this.btnSetWorkTimeAPS, viewModelSetTimeTextGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            TextViewBindingAdapter.setText(this.btnStartTimeAPS, viewModelStartTimeTextGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            TextViewBindingAdapter.setText(this.editMemoAPS, viewModelMemoTextGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            TextViewBindingAdapter.setText(this.editNameAPS, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            TextViewBindingAdapter.setText(this.editTimePayAPS, viewModelTimePayTextGet);
        }
        // Sets a null string when no view model or field was found in this pass.
        if ((dirtyFlags & 0x3001L) != 0) {

            TextViewBindingAdapter.setText(this.editTotalAPS, viewModelTotalPayTextGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            TextViewBindingAdapter.setText(this.textDateInfoAPS, viewModelDateTextGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            TextViewBindingAdapter.setText(this.textDayPayAPS, viewModelDayPayTextGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            TextViewBindingAdapter.setText(this.textTitleAPS, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            TextViewBindingAdapter.setText(this.textWorkTimeAPS, viewModelWorkTimeTextGet);
        }
    }
    /**
     * Keeps a single listener object and only swaps its target. setValue gives null for a null
     * activity, so the views end up with no listener.
     */
    private OnClickListenerImpl clickViewUseViewOnClickImplViewOnClickImplCreate(com.dorbeza.partpay.view.daypay.ActivityDayPay2 value) {
        // lazy initialize
        if (mOnClickListenerImpl == null) {
            mOnClickListenerImpl = new OnClickListenerImpl();
        }
        // Reassigning the target updates every view that already holds this instance, without
        // calling setOnClickListener again.
        return mOnClickListenerImpl.setValue(value);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity clicks go to; replaced on each rebind of the view bit.
         */
        private com.dorbeza.partpay.view.daypay.ActivityDayPay2 value;
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the activity's onClick.
            value.onClick(arg0); 
        }

        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.ActivityDayPay2 value) {
            this.value = value;
            // Returning null for a null target lets the caller clear listeners by setting the
            // result directly.
            return value == null ? null : this;
        }
    }
    // Listeners for methods
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel viewModel = mViewModel;



        // sourceId is the id given to OnClickListener in the constructor: 1 for btnAddPayAPS and 2
        // for btnSaveAPS. Any other id does nothing.
        switch(sourceId) {
            // Calls addDayPay2 only if a view model is bound at click time; otherwise the click is
            // ignored.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.addDayPay2()
                    viewModel.addDayPay2();
                }
                break;
            }
            // Calls saveData under the same null guard, so a click before a view model is set does
            // nothing.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.saveData()
                    viewModel.saveData();
                }
                break;
            }
        }
    }
}
