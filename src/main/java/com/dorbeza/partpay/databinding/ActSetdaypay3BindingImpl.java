/*
 * Binds the day-pay screen's layout to an ActivityDayPay3 and a DayPay3ViewModel. Sixteen
 * observable values on the view model flow into texts, check boxes and one row's visibility. Edits
 * in five text views and three check boxes flow back into those observables. Every change path
 * (setView, setViewModel, an observable's change callback, invalidateAll) only sets bits in the
 * shared mDirtyFlags mask and requests a rebind. executeBindings later takes and clears that mask
 * under the same lock and refreshes only the views whose bits were set. Three buttons call
 * view-model methods through numbered click callbacks, while other views forward plain clicks and
 * list item clicks to the activity.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPay3;
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel;

/**
 * Implementing the callback Listener lets each numbered OnClickListener created in the constructor
 * call back into _internalCallbackOnClick with its own id, so one method serves all three
 * model-bound buttons.
 */
public class ActSetdaypay3BindingImpl extends ActSetdaypay3Binding implements com.dorbeza.partpay.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included layouts, and mapBindings receives this null
     * for that argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that carry an id but no binding expression, so mapBindings must find them by id
     * instead of by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a layout view id to its slot in the bindings array; the seventeen
        // entries fill slots 32 to 48, which sit above the slots mapBindings fills for views with
        // binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297102, 32);
        sViewsWithIds.put(R.id.textView74, 33);
        sViewsWithIds.put(2131298032, 34);
        sViewsWithIds.put(2131297052, 35);
        sViewsWithIds.put(2131297165, 36);
        sViewsWithIds.put(R.id.textView36, 37);
        sViewsWithIds.put(2131297163, 38);
        sViewsWithIds.put(R.id.TextView1, 39);
        sViewsWithIds.put(R.id.text_exceptTaxPay_KL, 40);
        sViewsWithIds.put(2131297164, 41);
        sViewsWithIds.put(2131297283, 42);
        sViewsWithIds.put(2131297080, 43);
        sViewsWithIds.put(R.id.textView101, 44);
        sViewsWithIds.put(2131297003, 45);
        sViewsWithIds.put(R.id.textView109, 46);
        sViewsWithIds.put(2131297133, 47);
        sViewsWithIds.put(R.id.textView100, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener addRestClickCallback;
    /**
     * Each of these callbacks is built once in the constructor with its source id and is put on
     * its button only during a full invalidation, so it lives as long as the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener saveClickCallback;
    /**
     * Carries source id 2 and so ends up calling getDayPayAuto on the current view model when
     * btnCalPayAPH is clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener calPayClickCallback;
    // listeners
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Both listener holders start null and are created lazily the first time executeBindings runs
     * with a non-null activity; after that the same objects are reused and only their target
     * activity is swapped.
     */
    private OnItemClickListenerImpl itemClickListenerImpl;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener restTimeTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the text of btnRestTimeAPH changes, including changes made by the binding
        // itself. It copies the button's current text into the view model's rest time field. When
        // the view model or that field is null the new text is dropped and the view model is left
        // as it was.
        @Override
        public void onChange() {
            // Inverse of viewModel.getRestTimeText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(btnRestTimeAPH);
            // localize variables for thread safety
            // viewModel.getRestTimeText()
            androidx.databinding.ObservableField<java.lang.String> viewModelRestTimeText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRestTimeText() != null
            boolean viewModelRestTimeTextJavaLangObjectNull = false;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRestTimeText = viewModel.getRestTimeText();

                viewModelRestTimeTextJavaLangObjectNull = (viewModelRestTimeText) != (null);
                if (viewModelRestTimeTextJavaLangObjectNull) {




                    // Setting the field notifies this binding's own registration on slot 1, so a
                    // rebind follows and the same text is written back to the button;
                    // TextViewBindingAdapter.setText returns early when the contents are
                    // unchanged, which ends the round trip after one pass.
                    viewModelRestTimeText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Keeps the extend check box and the view model's extend flag in step in the direction from
     * view to model; the model to view direction is handled in executeBindings under bit 0x1000.
     */
    private androidx.databinding.InverseBindingListener extendCheckListener = new androidx.databinding.InverseBindingListener() {
        // Reads isChecked() at the moment the check box reports a change and stores it in the
        // extend flag; a null view model or a null flag means the click is not recorded anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getExtendCheck()
            boolean callbackArg_0 = checkExtendAPH.isChecked();
            // localize variables for thread safety
            // viewModel.getExtendCheck()
            androidx.databinding.ObservableBoolean viewModelExtendCheck = null;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getExtendCheck() != null
            boolean viewModelExtendCheckJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelExtendCheck = viewModel.getExtendCheck();

                viewModelExtendCheckJavaLangObjectNull = (viewModelExtendCheck) != (null);
                if (viewModelExtendCheckJavaLangObjectNull) {




                    // After this set, the slot 12 registration marks bit 0x1000 and the next pass
                    // calls setChecked with the same value;
                    // CompoundButtonBindingAdapter.setChecked only touches the view when the state
                    // differs, so the check box does not fire again.
                    viewModelExtendCheck.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener holidayCheckListener = new androidx.databinding.InverseBindingListener() {
        // Copies the holiday check box state into the view model's holiday flag each time the box
        // is toggled, whether by the user or by setChecked during a rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.getHolidayCheck()
            boolean callbackArg_0 = checkHolidayPayAPH.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getHolidayCheck()
            androidx.databinding.ObservableBoolean viewModelHolidayCheck = null;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel.getHolidayCheck() != null
            boolean viewModelHolidayCheckJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHolidayCheck = viewModel.getHolidayCheck();

                viewModelHolidayCheckJavaLangObjectNull = (viewModelHolidayCheck) != (null);
                if (viewModelHolidayCheckJavaLangObjectNull) {




                    // Writing the flag feeds slot 0, which sets bit 0x1 and schedules the rebind
                    // that keeps checkHolidayPayAPH consistent with the model.
                    viewModelHolidayCheck.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nightCheckListener = new androidx.databinding.InverseBindingListener() {
        // Copies the night pay check box state into the view model's night flag; with no view
        // model bound the toggle stays visible on screen but changes no model state.
        @Override
        public void onChange() {
            // Inverse of viewModel.getNightCheck()
            boolean callbackArg_0 = checkNightPayAPH.isChecked();
            // localize variables for thread safety
            // viewModel.getNightCheck()
            androidx.databinding.ObservableBoolean viewModelNightCheck = null;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNightCheck() != null
            boolean viewModelNightCheckJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNightCheck = viewModel.getNightCheck();

                viewModelNightCheckJavaLangObjectNull = (viewModelNightCheck) != (null);
                if (viewModelNightCheckJavaLangObjectNull) {




                    // This write feeds slot 9 and therefore bit 0x200 in the mask.
                    viewModelNightCheck.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener memoTextListener = new androidx.databinding.InverseBindingListener() {
        // Pushes the memo edit text into the view model's memo field on every text change, so the
        // model holds the text as typed, one keystroke at a time.
        @Override
        public void onChange() {
            // Inverse of viewModel.getMemoText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editMemoAPH);
            // localize variables for thread safety
            // viewModel.getMemoText() != null
            boolean viewModelMemoTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMemoText()
            androidx.databinding.ObservableField<java.lang.String> viewModelMemoText = null;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMemoText = viewModel.getMemoText();

                viewModelMemoTextJavaLangObjectNull = (viewModelMemoText) != (null);
                if (viewModelMemoTextJavaLangObjectNull) {




                    // The memo field is registered on slot 8, so this write sets bit 0x100 and the
                    // text is written back to editMemoAPH, where setText finds it unchanged.
                    viewModelMemoText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Ties editMinuteAPH to the view model's set duration field; the field name and the widget
     * name differ, so a change to one of them must be matched here and in the 0x60010 branch of
     * executeBindings.
     */
    private androidx.databinding.InverseBindingListener setDurationTextListener = new androidx.databinding.InverseBindingListener() {
        // Stores the minute field's text as a string; nothing in this listener parses or checks
        // it, so an empty or non-numeric entry reaches the view model exactly as typed.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSetDurationText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editMinuteAPH);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSetDurationText() != null
            boolean viewModelSetDurationTextJavaLangObjectNull = false;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel.getSetDurationText()
            androidx.databinding.ObservableField<java.lang.String> viewModelSetDurationText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSetDurationText = viewModel.getSetDurationText();

                viewModelSetDurationTextJavaLangObjectNull = (viewModelSetDurationText) != (null);
                if (viewModelSetDurationTextJavaLangObjectNull) {




                    // Feeds slot 4 and so bit 0x10, which drives the reverse copy into
                    // editMinuteAPH.
                    viewModelSetDurationText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Keeps the view model's time pay text equal to what is typed in editTimePayAPH.
     */
    private androidx.databinding.InverseBindingListener timePayTextListener = new androidx.databinding.InverseBindingListener() {
        // The text is taken through TextViewBindingAdapter.getTextString and stored as a string,
        // so the view model receives the raw text of the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.getTimePayText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTimePayAPH);
            // localize variables for thread safety
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTimePayText()
            androidx.databinding.ObservableField<java.lang.String> viewModelTimePayText = null;
            // viewModel.getTimePayText() != null
            boolean viewModelTimePayTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTimePayText = viewModel.getTimePayText();

                viewModelTimePayTextJavaLangObjectNull = (viewModelTimePayText) != (null);
                if (viewModelTimePayTextJavaLangObjectNull) {




                    // Feeds slot 2 and so bit 0x4.
                    viewModelTimePayText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes editTitleAPH into the view model's name text, not its title text; the title text is
     * only shown, read-only, in textTitleAPH.
     */
    private androidx.databinding.InverseBindingListener nameTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs on each change to editTitleAPH; a null view model or a null name field means the
        // edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getNameText()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTitleAPH);
            // localize variables for thread safety
            // viewModel.getNameText()
            androidx.databinding.ObservableField<java.lang.String> viewModelNameText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DayPay3ViewModel viewModel = mViewModel;
            // viewModel.getNameText() != null
            boolean viewModelNameTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNameText = viewModel.getNameText();

                viewModelNameTextJavaLangObjectNull = (viewModelNameText) != (null);
                if (viewModelNameTextJavaLangObjectNull) {




                    // Feeds slot 13, so the next pass under bit 0x2000 writes the same text back
                    // into editTitleAPH.
                    viewModelNameText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Routes a variable by its id: 5 goes to setView and 6 goes to setViewModel. Any other id
     * returns false, telling the caller this layout has no such variable. A value of the wrong
     * type fails with ClassCastException at the cast instead of being ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setView((com.dorbeza.partpay.view.daypay.ActivityDayPay3) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stores the activity and marks bit 0x10000. That bit is outside the 0x6ffff mask, so the next
     * pass only reinstalls the forwarding click and item click listeners and does not re-read any
     * view-model field.
     */
    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.daypay.ActivityDayPay3 View) {
        this.mView = View;
        synchronized(this) {
            // The mask is changed under the lock because executeBindings reads and clears it under
            // the same lock, and an unguarded or-assign could lose a bit set at the same moment.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the view model and marks bit 0x20000. That bit is part of every per-field mask
     * (0x60001 up to 0x68000), so the next pass re-reads all sixteen observables and moves each
     * registration to the new model's objects. With null, every registration is dropped, texts are
     * set to null, boxes unchecked and linearTotalPayAPH hidden.
     */
    @Override
    public void setViewModel(@Nullable com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Reports true whenever any bit is set; this layout has no child bindings, so the mask alone
     * decides.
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
     * mapBindings walks the root and returns an array of 49 slots. Views with binding expressions
     * come from their tags and the rest from sViewsWithIds; the private constructor then reads
     * views out of those slots.
     */
    public ActSetdaypay3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled bindings array, hands typed views to the parent class and then prepares
     * this binding's own views and callbacks.
     */
    private ActSetdaypay3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the count of observable slots, matching the local field ids 0 to 15 that
        // onFieldChange dispatches on. The views follow in the order the parent constructor
        // declares them, each cast picking its view from a fixed slot of the array.
        super(bindingComponent, root, 16
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ListView) bindings[21]
            , (android.widget.ListView) bindings[42]
            , (android.widget.ListView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the tags that mapBindings used to find the bound views, so each view's tag is
        // left empty once the views are cached in fields.
        this.btnAddRestAPH.setTag(null);
        this.btnCalPayAPH.setTag(null);
        this.btnCloseAPH.setTag(null);
        this.btnEditAPH.setTag(null);
        this.btnEndTimeAPH.setTag(null);
        this.btnResetAPH.setTag(null);
        this.btnRestTimeAPH.setTag(null);
        this.btnSaveAPH.setTag(null);
        this.btnShowInputAPH.setTag(null);
        this.btnShowResultAPH.setTag(null);
        this.btnStartTimeAPH.setTag(null);
        this.checkExtendAPH.setTag(null);
        this.checkHolidayPayAPH.setTag(null);
        this.checkNightPayAPH.setTag(null);
        this.editMemoAPH.setTag(null);
        this.editMinuteAPH.setTag(null);
        this.editTimePayAPH.setTag(null);
        this.editTitleAPH.setTag(null);
        this.linearBlockAPH.setTag(null);
        this.linearBlockNameAPH.setTag(null);
        this.linearDateInfoAPH.setTag(null);
        this.linearTotalPayAPH.setTag(null);
        this.listExtraPayAPH.setTag(null);
        this.listResultAPH.setTag(null);
        // Slot 0 holds the layout's root LinearLayout, which is kept only in this class because
        // the parent class does not store it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textColorPickerAPH.setTag(null);
        this.textDateInfoAPH.setTag(null);
        this.textDayPayAPH.setTag(null);
        this.textExtraPayAPH.setTag(null);
        this.textTitleAPH.setTag(null);
        this.textTotalPayAPH.setTag(null);
        this.textTotalTimeAPH.setTag(null);
        // Marks the root view so the binding can later be found again from that view.
        setRootTag(root);
        // listeners
        addRestClickCallback = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 1);
        // Each callback holds this binding and a source id, and a click calls
        // _internalCallbackOnClick with that id. The ids 1, 3 and 2 here must stay in step with
        // the cases of that switch, or a button would run another button's action.
        saveClickCallback = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 3);
        calPayClickCallback = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 2);
        // Runs last because the pass it schedules installs the three callbacks just created;
        // calling it earlier would schedule a pass that could see null callbacks.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x40000 instead of or-ing it in. That single bit is part of
     * every mask tested in executeBindings, so the next pass redoes everything: styling, listeners
     * and all sixteen fields. This also overwrites the all-ones starting value before the first
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration and picks the handler. Returning true makes the base class request a
     * rebind, while false, for an unknown slot or an unexpected fieldId, means nothing is redone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot k always maps to bit 1 << k in the handler it calls, so slot 0 sets 0x1 and
                // slot 15 sets 0x8000; a new observable needs the next free slot and bit in both
                // places.
                return holidayCheckChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return restTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return timePayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return extraPayChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return setDurationTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return totalPayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return endTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return extraPayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return memoTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return nightCheckChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return startTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return titleTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return extendCheckChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return nameTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return dayPayTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return workTimeTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id sent when the observable as a whole changes, which is what
     * ObservableBoolean and ObservableField report on set; any other field id is ignored and
     * causes no rebind.
     */
    private boolean holidayCheckChanged(androidx.databinding.ObservableBoolean HolidayCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean restTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> RestTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean timePayTextChanged(androidx.databinding.ObservableField<java.lang.String> TimePayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike the text slots, this bit drives no text: it controls whether linearTotalPayAPH is
     * shown, based on whether the extra pay amount is above zero.
     */
    private boolean extraPayChanged(androidx.databinding.ObservableField<java.lang.Integer> ExtraPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean setDurationTextChanged(androidx.databinding.ObservableField<java.lang.String> SetDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean totalPayTextChanged(androidx.databinding.ObservableField<java.lang.String> TotalPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean endTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> EndTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Covers the extra pay text shown in textExtraPayAPH, which is separate from the integer extra
     * pay on slot 3 that controls the row's visibility.
     */
    private boolean extraPayTextChanged(androidx.databinding.ObservableField<java.lang.String> ExtraPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean memoTextChanged(androidx.databinding.ObservableField<java.lang.String> MemoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean nightCheckChanged(androidx.databinding.ObservableBoolean NightCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean startTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> StartTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * The title text is only shown in textTitleAPH; editTitleAPH belongs to the name text on slot
     * 13.
     */
    private boolean titleTextChanged(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean extendCheckChanged(androidx.databinding.ObservableBoolean ExtendCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 set here sends name text into editTitleAPH, the same view whose watcher writes
     * back into this field.
     */
    private boolean nameTextChanged(androidx.databinding.ObservableField<java.lang.String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean dayPayTextChanged(androidx.databinding.ObservableField<java.lang.String> DayPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The work time text lands in textTotalTimeAPH, so the bit name and the view name differ.
     */
    private boolean workTimeTextChanged(androidx.databinding.ObservableField<java.lang.String> WorkTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes the views whose bits are set. It reads the fields needed, updates the observable
     * registrations and then writes to the views in a second step. Example: after only setView,
     * the mask 0x10000 matches 0x50000 but not 0x6ffff, so only click listeners change. After only
     * setViewModel, 0x20000 matches every 0x6xxxx mask but not 0x50000, so all fields refresh and
     * listeners stay.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change that arrives while views
        // are being updated sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // view
        ActivityDayPay3 view = mView;
        // viewModel
        DayPay3ViewModel viewModel = mViewModel;
        // view::onClick
        View.OnClickListener viewOnClick = null;
        // view::onItemClick
        AdapterView.OnItemClickListener viewOnItemClick = null;
        // These locals keep their defaults (0, false, null) whenever their branch is skipped; each
        // is only applied to a view under the same mask that filled it, so a default is never
        // written by mistake.
        int themeNumber = 0;
        boolean viewModelHolidayCheckGet = false;
        java.lang.String viewModelRestTimeTextGet = null;
        java.lang.String viewModelTimePayTextGet = null;
        int viewModelExtraPayVISIBLEVISIBLEGONE = 0;
        java.lang.String viewModelSetDurationTextGet = null;
        java.lang.String viewModelTotalPayTextGet = null;
        java.lang.String viewModelEndTimeTextGet = null;
        java.lang.String viewModelExtraPayTextGet = null;
        java.lang.String viewModelMemoTextGet = null;
        boolean viewModelNightCheckGet = false;
        java.lang.String viewModelStartTimeTextGet = null;
        java.lang.String viewModelTitleTextGet = null;
        boolean viewModelExtendCheckGet = false;
        java.lang.String viewModelNameTextGet = null;
        java.lang.String viewModelDayPayTextGet = null;
        java.lang.String viewModelWorkTimeTextGet = null;

        // Listeners are rebuilt only when the activity changed or everything was invalidated. With
        // a null activity this block is skipped, both locals stay null, and the later block
        // removes the forwarding listeners from every view.
        if (((dirtyFlags & 0x50000L) != 0) && (view != null)) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
            }
            // setValue returns the holder itself for a non-null activity; because the same holder
            // is reused, the listeners already on the views start calling the new activity as soon
            // as this runs.
            viewOnClick = clickListenerImpl.setValue(view);
            if (itemClickListenerImpl == null) {
                itemClickListenerImpl = new OnItemClickListenerImpl();
            }
            viewOnItemClick = itemClickListenerImpl.setValue(view);
        }
        // The theme number is read only on a full invalidation, so a later change to
        // ThemeUtil.themeNumber does not restyle the buttons until invalidateAll runs again.
        if ((dirtyFlags & 0x40000L) != 0) {
            // read ThemeUtil.themeNumber
            themeNumber = ThemeUtil.themeNumber;
        }
        // 0x6ffff is all sixteen field bits plus the view-model and invalidate bits, leaving out
        // the activity bit 0x10000; a pass caused only by setView therefore skips every view-model
        // read.
        if ((dirtyFlags & 0x6ffffL) != 0) {
            // Each field runs when its own bit, the view-model bit or the invalidate bit is set:
            // 0x60001 is 0x1 plus 0x20000 plus 0x40000.
            if ((dirtyFlags & 0x60001L) != 0) {
                ObservableBoolean viewModelHolidayCheck = null;
                if (viewModel != null) {
                    // read viewModel.getHolidayCheck()
                    viewModelHolidayCheck = viewModel.getHolidayCheck();
                }
                // updateRegistration ties slot 0 to whatever this read returned, dropping the
                // listener from any earlier object; with null the slot simply ends up empty, so a
                // replaced or cleared view model stops sending changes here.
                updateRegistration(0, viewModelHolidayCheck);
                if (viewModelHolidayCheck != null) {
                    // read viewModel.getHolidayCheck().get()
                    viewModelHolidayCheckGet = viewModelHolidayCheck.get();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                ObservableField<java.lang.String> viewModelRestTimeText = null;
                if (viewModel != null) {
                    // read viewModel.getRestTimeText()
                    viewModelRestTimeText = viewModel.getRestTimeText();
                }
                // Same pattern for slot 1: re-registering happens even when the object is the same
                // one, so a model that replaces its field object is picked up on the next pass
                // caused by bit 0x20000 or 0x40000.
                updateRegistration(1, viewModelRestTimeText);
                if (viewModelRestTimeText != null) {
                    // read viewModel.getRestTimeText().get()
                    viewModelRestTimeTextGet = viewModelRestTimeText.get();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                ObservableField<java.lang.String> viewModelTimePayText = null;
                if (viewModel != null) {
                    // read viewModel.getTimePayText()
                    viewModelTimePayText = viewModel.getTimePayText();
                }
                updateRegistration(2, viewModelTimePayText);
                if (viewModelTimePayText != null) {
                    // read viewModel.getTimePayText().get()
                    viewModelTimePayTextGet = viewModelTimePayText.get();
                }
            }
            // Worked example: with extra pay 0 or null, safeUnbox turns null into 0, the test 0 >
            // 0 is false and the row becomes GONE; with 1500 the test holds and the row becomes
            // VISIBLE.
            if ((dirtyFlags & 0x60008L) != 0) {
                ObservableField<java.lang.Integer> viewModelExtraPay = null;
                if (viewModel != null) {
                    // read viewModel.getExtraPay()
                    viewModelExtraPay = viewModel.getExtraPay();
                }
                // Registered on slot 3 before its value is read, so a later set of the extra pay
                // integer marks bit 0x8 and re-evaluates the row visibility.
                updateRegistration(3, viewModelExtraPay);
                // read viewModel.getExtraPay().get() > 0
                boolean viewModelExtraPayPositive = ViewDataBinding.safeUnbox(viewModelExtraPay != null ? viewModelExtraPay.get() : null) > 0;
                if ((dirtyFlags & 0x60008L) != 0) {
                    if (viewModelExtraPayPositive) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.getExtraPay().get() > 0 ? View.VISIBLE : View.GONE
                viewModelExtraPayVISIBLEVISIBLEGONE = viewModelExtraPayPositive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                ObservableField<java.lang.String> viewModelSetDurationText = null;
                if (viewModel != null) {
                    // read viewModel.getSetDurationText()
                    viewModelSetDurationText = viewModel.getSetDurationText();
                }
                updateRegistration(4, viewModelSetDurationText);
                if (viewModelSetDurationText != null) {
                    // read viewModel.getSetDurationText().get()
                    viewModelSetDurationTextGet = viewModelSetDurationText.get();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                ObservableField<java.lang.String> viewModelTotalPayText = null;
                if (viewModel != null) {
                    // read viewModel.getTotalPayText()
                    viewModelTotalPayText = viewModel.getTotalPayText();
                }
                updateRegistration(5, viewModelTotalPayText);
                if (viewModelTotalPayText != null) {
                    // read viewModel.getTotalPayText().get()
                    viewModelTotalPayTextGet = viewModelTotalPayText.get();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                ObservableField<java.lang.String> viewModelEndTimeText = null;
                if (viewModel != null) {
                    // read viewModel.getEndTimeText()
                    viewModelEndTimeText = viewModel.getEndTimeText();
                }
                updateRegistration(6, viewModelEndTimeText);
                if (viewModelEndTimeText != null) {
                    // read viewModel.getEndTimeText().get()
                    viewModelEndTimeTextGet = viewModelEndTimeText.get();
                }
            }
            // Slot 7 feeds only textExtraPayAPH; the visibility of the total pay row depends on
            // slot 3 and not on this text.
            if ((dirtyFlags & 0x60080L) != 0) {
                ObservableField<java.lang.String> viewModelExtraPayText = null;
                if (viewModel != null) {
                    // read viewModel.getExtraPayText()
                    viewModelExtraPayText = viewModel.getExtraPayText();
                }
                updateRegistration(7, viewModelExtraPayText);
                if (viewModelExtraPayText != null) {
                    // read viewModel.getExtraPayText().get()
                    viewModelExtraPayTextGet = viewModelExtraPayText.get();
                }
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                ObservableField<java.lang.String> viewModelMemoText = null;
                if (viewModel != null) {
                    // read viewModel.getMemoText()
                    viewModelMemoText = viewModel.getMemoText();
                }
                updateRegistration(8, viewModelMemoText);
                if (viewModelMemoText != null) {
                    // read viewModel.getMemoText().get()
                    viewModelMemoTextGet = viewModelMemoText.get();
                }
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                ObservableBoolean viewModelNightCheck = null;
                if (viewModel != null) {
                    // read viewModel.getNightCheck()
                    viewModelNightCheck = viewModel.getNightCheck();
                }
                updateRegistration(9, viewModelNightCheck);
                if (viewModelNightCheck != null) {
                    // read viewModel.getNightCheck().get()
                    viewModelNightCheckGet = viewModelNightCheck.get();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                ObservableField<java.lang.String> viewModelStartTimeText = null;
                if (viewModel != null) {
                    // read viewModel.getStartTimeText()
                    viewModelStartTimeText = viewModel.getStartTimeText();
                }
                updateRegistration(10, viewModelStartTimeText);
                if (viewModelStartTimeText != null) {
                    // read viewModel.getStartTimeText().get()
                    viewModelStartTimeTextGet = viewModelStartTimeText.get();
                }
            }
            // The title is read on slot 11 for textTitleAPH only, with no matching inverse
            // listener, so nothing on screen writes back into it.
            if ((dirtyFlags & 0x60800L) != 0) {
                ObservableField<java.lang.String> viewModelTitleText = null;
                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateRegistration(11, viewModelTitleText);
                if (viewModelTitleText != null) {
                    // read viewModel.getTitleText().get()
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                ObservableBoolean viewModelExtendCheck = null;
                if (viewModel != null) {
                    // read viewModel.getExtendCheck()
                    viewModelExtendCheck = viewModel.getExtendCheck();
                }
                updateRegistration(12, viewModelExtendCheck);
                if (viewModelExtendCheck != null) {
                    // read viewModel.getExtendCheck().get()
                    viewModelExtendCheckGet = viewModelExtendCheck.get();
                }
            }
            // The name text is read here for editTitleAPH and is also written by nameTextListener,
            // the only pairing in this file where the field and view names differ like this.
            if ((dirtyFlags & 0x62000L) != 0) {
                ObservableField<java.lang.String> viewModelNameText = null;
                if (viewModel != null) {
                    // read viewModel.getNameText()
                    viewModelNameText = viewModel.getNameText();
                }
                updateRegistration(13, viewModelNameText);
                if (viewModelNameText != null) {
                    // read viewModel.getNameText().get()
                    viewModelNameTextGet = viewModelNameText.get();
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                ObservableField<java.lang.String> viewModelDayPayText = null;
                if (viewModel != null) {
                    // read viewModel.getDayPayText()
                    viewModelDayPayText = viewModel.getDayPayText();
                }
                updateRegistration(14, viewModelDayPayText);
                if (viewModelDayPayText != null) {
                    // read viewModel.getDayPayText().get()
                    viewModelDayPayTextGet = viewModelDayPayText.get();
                }
            }
            // The work time text is read on slot 15 and shown in textTotalTimeAPH.
            if ((dirtyFlags & 0x68000L) != 0) {
                ObservableField<java.lang.String> viewModelWorkTimeText = null;
                if (viewModel != null) {
                    // read viewModel.getWorkTimeText()
                    viewModelWorkTimeText = viewModel.getWorkTimeText();
                }
                updateRegistration(15, viewModelWorkTimeText);
                if (viewModelWorkTimeText != null) {
                    // read viewModel.getWorkTimeText().get()
                    viewModelWorkTimeTextGet = viewModelWorkTimeText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {
            // Setup done only on a full invalidation: the model callbacks, theme styling and
            // two-way change listeners. The change listeners read mViewModel each time they fire,
            // so they keep working after setViewModel without being installed again.
            this.btnAddRestAPH.setOnClickListener(addRestClickCallback);
            // rectButton styles each of the five buttons listed here from the same theme number;
            // btnSaveAPH gets its callback but no styling call here.
            BindingAdapters.rectButton(this.btnAddRestAPH, themeNumber);
            this.btnCalPayAPH.setOnClickListener(calPayClickCallback);
            BindingAdapters.rectButton(this.btnCalPayAPH, themeNumber);
            BindingAdapters.rectButton(this.btnEditAPH, themeNumber);
            BindingAdapters.rectButton(this.btnResetAPH, themeNumber);
            BindingAdapters.rectButton(this.btnRestTimeAPH, themeNumber);
            // A text watcher on a button lets its displayed text, normally set from the view
            // model, flow back into the rest time field; this button also gets the activity's
            // click listener in the block below.
            TextViewBindingAdapter.setTextWatcher(this.btnRestTimeAPH, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, restTimeTextListener);
            this.btnSaveAPH.setOnClickListener(saveClickCallback);
            // Passing a null OnCheckedChangeListener means only the inverse listener reacts to
            // toggles; the adapter combines the two into the one listener the check box can hold.
            CompoundButtonBindingAdapter.setListeners(this.checkExtendAPH, (android.widget.CompoundButton.OnCheckedChangeListener)null, extendCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.checkHolidayPayAPH, (android.widget.CompoundButton.OnCheckedChangeListener)null, holidayCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.checkNightPayAPH, (android.widget.CompoundButton.OnCheckedChangeListener)null, nightCheckListener);
            // Each of the four edit fields gets only the inverse listener, with no before, during
            // or after callbacks of its own.
            TextViewBindingAdapter.setTextWatcher(this.editMemoAPH, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, memoTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editMinuteAPH, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, setDurationTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editTimePayAPH, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, timePayTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editTitleAPH, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
        }
        // These views all share the one activity click listener, so the activity has to tell them
        // apart by the view it receives. When the activity is null, each of them gets a null
        // listener and stops reacting to clicks.
        if ((dirtyFlags & 0x50000L) != 0) {
            this.btnCloseAPH.setOnClickListener(viewOnClick);
            this.btnEditAPH.setOnClickListener(viewOnClick);
            this.btnEndTimeAPH.setOnClickListener(viewOnClick);
            this.btnResetAPH.setOnClickListener(viewOnClick);
            // btnRestTimeAPH is both styled and two-way bound above, and here also forwards its
            // clicks to the activity.
            this.btnRestTimeAPH.setOnClickListener(viewOnClick);
            this.btnShowInputAPH.setOnClickListener(viewOnClick);
            this.btnShowResultAPH.setOnClickListener(viewOnClick);
            this.btnStartTimeAPH.setOnClickListener(viewOnClick);
            this.linearBlockAPH.setOnClickListener(viewOnClick);
            this.linearBlockNameAPH.setOnClickListener(viewOnClick);
            this.linearDateInfoAPH.setOnClickListener(viewOnClick);
            // Both lists forward item clicks to the same activity method, which gets the
            // AdapterView and can tell the lists apart by it.
            this.listExtraPayAPH.setOnItemClickListener(viewOnItemClick);
            this.listResultAPH.setOnItemClickListener(viewOnItemClick);
            this.textColorPickerAPH.setOnClickListener(viewOnClick);
            this.textDateInfoAPH.setOnClickListener(viewOnClick);
        }
        // From here on each view is written under the same mask that read its value above, so a
        // field whose branch was skipped keeps what the view already shows.
        if ((dirtyFlags & 0x60040L) != 0) {
            // A null text clears the button, which is what a null view model or a field holding
            // null produces.
            TextViewBindingAdapter.setText(this.btnEndTimeAPH, viewModelEndTimeTextGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.btnRestTimeAPH, viewModelRestTimeTextGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindingAdapter.setText(this.btnStartTimeAPH, viewModelStartTimeTextGet);
        }
        // setChecked leaves the check box alone when it is already in the wanted state, so this
        // write does not re-trigger extendCheckListener.
        if ((dirtyFlags & 0x61000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkExtendAPH, viewModelExtendCheckGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkHolidayPayAPH, viewModelHolidayCheckGet);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkNightPayAPH, viewModelNightCheckGet);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.editMemoAPH, viewModelMemoTextGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindingAdapter.setText(this.editMinuteAPH, viewModelSetDurationTextGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.editTimePayAPH, viewModelTimePayTextGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.editTitleAPH, viewModelNameTextGet);
        }
        // The visibility chosen above from extra pay is applied to linearTotalPayAPH, so the total
        // pay row only appears when extra pay is above zero.
        if ((dirtyFlags & 0x60008L) != 0) {
            this.linearTotalPayAPH.setVisibility(viewModelExtraPayVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.textDayPayAPH, viewModelDayPayTextGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            TextViewBindingAdapter.setText(this.textExtraPayAPH, viewModelExtraPayTextGet);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // textTitleAPH shows title text, while editTitleAPH above shows name text; the two are
            // separate view-model fields.
            TextViewBindingAdapter.setText(this.textTitleAPH, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.textTotalPayAPH, viewModelTotalPayTextGet);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.textTotalTimeAPH, viewModelWorkTimeTextGet);
        }
    }
    // callback ids: 1 = add rest, 2 = calculate pay, 3 = save
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // An id with no case does nothing, as does any click while no view model is bound.
        switch (sourceId) {
            case 1: {
                // Reading mViewModel once makes the null check and the call use the same model
                // even if setViewModel runs in between.
                DayPay3ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.addRestTime();
                }
                break;
            }
            case 2: {
                DayPay3ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Called when btnCalPayAPH is clicked; what it computes is up to the view
                    // model.
                    viewModel.getDayPayAuto();
                }
                break;
            }
            case 3: {
                DayPay3ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Called when btnSaveAPH is clicked; like the other two cases, this binding
                    // passes no arguments and ignores any result.
                    viewModel.saveData();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dorbeza.partpay.view.daypay.ActivityDayPay3 value;
        /**
         * Returns null for a null activity, which lets a caller install no listener at all instead
         * of one that would dereference null.
         */
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.ActivityDayPay3 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on value being non-null; executeBindings only installs this holder after
            // setting a non-null activity.
            this.value.onClick(arg0);
        }
    }
    /**
     * Reused across rebinds like OnClickListenerImpl, only its target activity is replaced.
     */
    public static class OnItemClickListenerImpl implements android.widget.AdapterView.OnItemClickListener{
        private com.dorbeza.partpay.view.daypay.ActivityDayPay3 value;
        public OnItemClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.ActivityDayPay3 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemClick(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // Passes the list, the clicked row view, its position and its id straight to the
            // activity unchanged.
            this.value.onItemClick(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getHolidayCheck()
        flag 1 (0x2L): viewModel.getRestTimeText()
        flag 2 (0x4L): viewModel.getTimePayText()
        flag 3 (0x8L): viewModel.getExtraPay()
        flag 4 (0x10L): viewModel.getSetDurationText()
        flag 5 (0x20L): viewModel.getTotalPayText()
        flag 6 (0x40L): viewModel.getEndTimeText()
        flag 7 (0x80L): viewModel.getExtraPayText()
        flag 8 (0x100L): viewModel.getMemoText()
        flag 9 (0x200L): viewModel.getNightCheck()
        flag 10 (0x400L): viewModel.getStartTimeText()
        flag 11 (0x800L): viewModel.getTitleText()
        flag 12 (0x1000L): viewModel.getExtendCheck()
        flag 13 (0x2000L): viewModel.getNameText()
        flag 14 (0x4000L): viewModel.getDayPayText()
        flag 15 (0x8000L): viewModel.getWorkTimeText()
        flag 16 (0x10000L): view
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): invalidateAll
        flag 19 (0x80000L): viewModel.getExtraPay().get() > 0 is false (View.GONE)
        flag 20 (0x100000L): viewModel.getExtraPay().get() > 0 is true (View.VISIBLE)
    flag mapping end*/
}
