/*
 * Keeps the act_base_pay views in step with a BasePayViewModel and routes their clicks to the
 * activity or the view model. Pending work is recorded as bits in dirtyFlags: six bits for the
 * view model's observable text fields, one each for a new activity or view model, and one for a
 * full invalidation. Setters and onFieldChange set bits and request a rebind, and executeBindings
 * later consumes the bits and updates only the views whose inputs changed. The memo and name
 * EditTexts are two-way: text watchers write edits back into the view model, whose change then
 * marks the field dirty again.
 */
package com.dorbeza.partpay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.binding.BindingAdapters;
import com.dorbeza.partpay.generated.callback.OnClickListener;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.daypay.ActivityBasePay;
import com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel;

/**
 * Implements the callback listener so that the two OnClickListener objects built in the
 * constructor can report clicks by source id into _internalCallbackOnClick.
 */
public class ActBasePayBindingImpl extends ActBasePayBinding implements OnClickListener.Listener {

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 14 to 30 of the bindings array. None of these views is touched by
        // executeBindings; slot 0 is the root and slots 1 to 13 are the views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131298049, 14); // textTitleABP
        sViewsWithIds.put(R.id.linear_dateInfo_ABP, 15);
        sViewsWithIds.put(R.id.textView73, 16);
        sViewsWithIds.put(R.id.linear_name_ABP, 17);
        sViewsWithIds.put(2131297051, 18); // linearColorPickerABP
        sViewsWithIds.put(2131297198, 19); // linearTimeAddABP
        sViewsWithIds.put(2131297530, 20); // spinnerBaseExtra
        sViewsWithIds.put(R.id.textView39, 21);
        sViewsWithIds.put(2131297208, 22); // linearTimePayABP
        sViewsWithIds.put(2131297290, 23); // listTimePayABP
        sViewsWithIds.put(R.id.textView41, 24);
        sViewsWithIds.put(2131297784, 25); // textTitleSD
        sViewsWithIds.put(2131297079, 26); // linearExtraPayABP
        sViewsWithIds.put(R.id.textView101, 27);
        sViewsWithIds.put(2131297263, 28); // listExtraPayABP
        sViewsWithIds.put(2131297132, 29); // linearMemoABP
        sViewsWithIds.put(R.id.textView100, 30);
    }

    /**
     * Root view taken from bindings[0]; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout linearRoot;

    /**
     * Created on the first pass with a non-null activity and reused after that, with setValue
     * swapping the target activity.
     */
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Sends clicks on btnAddPayABP to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Sends clicks on btnSaveABP to _internalCallbackOnClick with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // listener callbacks
    private InverseBindingListener memoTextListener = new InverseBindingListener() {
        // Runs after each edit of editMemoABP and copies its text into the view model's memo
        // field; with no view model or no memo field, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getMemoText().get()
            String memoTextAndroidString = TextViewBindingAdapter.getTextString(editMemoABP);

            // Reads mViewModel at call time, so a view model swapped in later receives edits
            // without the watcher being reinstalled.
            BasePayViewModel baseViewModel = mViewModel;
            if (baseViewModel != null) {
                // viewModel.getMemoText().set(((java.lang.String) memoTextAndroidString)
                ObservableField<String> memoText = baseViewModel.getMemoText();
                if (memoText != null) {
                    memoText.set(memoTextAndroidString);
                }
            }
        }
    };
    /**
     * Performs the same write-back for editNameABP, into the view model's title field.
     */
    private InverseBindingListener titleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTitleText().get()
            String titleTextAndroidString = TextViewBindingAdapter.getTextString(editNameABP);

            BasePayViewModel baseViewModel = mViewModel;
            if (baseViewModel != null) {
                // viewModel.getTitleText().set(((java.lang.String) titleTextAndroidString)
                ObservableField<String> titleText = baseViewModel.getTitleText();
                if (titleText != null) {
                    titleText.set(titleTextAndroidString);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-invalidation bit 0x100. Every read and write takes the lock on this.
     */
    private long dirtyFlags = -1L;

    public ActBasePayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 31-slot array: slot 0 holds the root, slots 1 to 13 the bound views,
        // and slots 14 to 30 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActBasePayBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 6 is the number of observable registrations, matching ids 0 to 5 used by
        // updateRegistration and onFieldChange. The slots are cast in the order of the base
        // constructor's parameters, so reordering either side would give fields the wrong views.
        super(bindingComponent, root, 6
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[6]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[9]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.ListView) bindings[28]
                , (android.widget.ListView) bindings[23]
                , (android.widget.Spinner) bindings[20]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
        );
        // Clears the tags of each bound view and of the root once mapBindings has collected them.
        this.btnAddPayABP.setTag(null);
        this.btnCloseABP.setTag(null);
        this.btnEditABP.setTag(null);
        this.btnSaveABP.setTag(null);
        this.btnSetWorkTimeABP.setTag(null);
        this.editMemoABP.setTag(null);
        this.editNameABP.setTag(null);
        this.editTotalABP.setTag(null);
        this.linearBlockABP.setTag(null);
        this.linearBlockNameABP.setTag(null);
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.textColorPickerABP.setTag(null);
        this.textDateInfoABP.setTag(null);
        this.textDayPayABP.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is part of every mask in executeBindings, so this
                // bit alone makes the next pass refresh every view and rewire every listener.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings to clear it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to setView and id 6 to setViewModel. Any other id returns false and changes
        // nothing, and a value of the wrong type for 5 or 6 fails the cast.
        if (5 == variableId) {
            setView((ActivityBasePay) variable);
        }
        else if (6 == variableId) {
            setViewModel((BasePayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable ActivityBasePay View) {
        // Sets bit 0x40, which appears only in the 0x140 masks, so the next pass rebuilds just the
        // activity click listener and rereads no text.
        this.mView = View;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BasePayViewModel ViewModel) {
        // Sets bit 0x80, which is in every text mask but not the click mask. The next pass rereads
        // all six fields from the new model and moves each registration to them. The add and save
        // callbacks need no change because they read mViewModel at click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 total pay, 1 set time, 2 date,
        // 3 memo, 4 title, 5 day pay. A true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTotalPayChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSetTimeChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onDateChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onMemoChanged((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onDayPayChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTotalPayChanged(ObservableField<java.lang.String> TotalPayText, int fieldId) {
        // Only fieldId 0, a change to the whole field, sets the bit; any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSetTimeChanged(ObservableField<java.lang.String> SetTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<java.lang.String> DateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMemoChanged(ObservableField<java.lang.String> MemoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDayPayChanged(ObservableField<java.lang.String> DayPayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 is the last of the six field bits; 0x40 and above belong to the
                    // setters and invalidateAll.
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits and get a pass of their own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDayPayText = null;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelDateText = null;
        java.lang.String viewModelMemoText = null;
        java.lang.String viewModelSetTimeText = null;
        int themeThemeNumber = 0;
        com.dorbeza.partpay.view.daypay.ActivityBasePay view = mView;
        java.lang.String viewModelTotalPayText = null;
        com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel viewModel = mViewModel;
        com.dorbeza.partpay.databinding.ActBasePayBindingImpl.OnClickListenerImpl viewOnClickAndroidViewViewOnClickListener = null;

        // 0x181 combines full invalidation, a new view model and the total pay bit. For example,
        // after setViewModel alone the flags are 0x80, and 0x80 & 0x181 is 0x80, which is nonzero,
        // so this block runs.
        if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<java.lang.String> totalPayTextField = null;

                if (viewModel != null) {
                    // read viewModel.getTotalPayText()
                    totalPayTextField = viewModel.getTotalPayText();
                }
            // Registers slot 0 for change callbacks on the current field, replacing any earlier
            // field. With a null view model the field is null, so the old registration is dropped
            // and the text stays null.
            updateRegistration(0, totalPayTextField);


                if (totalPayTextField != null) {
                    // read viewModel.getTotalPayText().get()
                    viewModelTotalPayText = totalPayTextField.get();
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<java.lang.String> setTimeTextField = null;

                if (viewModel != null) {
                    // read viewModel.getSetTimeText()
                    setTimeTextField = viewModel.getSetTimeText();
                }
            updateRegistration(1, setTimeTextField);


                if (setTimeTextField != null) {
                    // read viewModel.getSetTimeText().get()
                    viewModelSetTimeText = setTimeTextField.get();
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<java.lang.String> dateTextField = null;

                if (viewModel != null) {
                    // read viewModel.getDateText()
                    dateTextField = viewModel.getDateText();
                }
            updateRegistration(2, dateTextField);


                if (dateTextField != null) {
                    // read viewModel.getDateText().get()
                    viewModelDateText = dateTextField.get();
                }
        }
        // After a memo edit, memoTextListener has already stored the text and set bit 0x8, so the
        // value read back here is the one just typed.
        if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<java.lang.String> memoTextField = null;

                if (viewModel != null) {
                    // read viewModel.getMemoText()
                    memoTextField = viewModel.getMemoText();
                }
            updateRegistration(3, memoTextField);


                if (memoTextField != null) {
                    // read viewModel.getMemoText().get()
                    viewModelMemoText = memoTextField.get();
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<java.lang.String> titleTextField = null;

                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    titleTextField = viewModel.getTitleText();
                }
            updateRegistration(4, titleTextField);


                if (titleTextField != null) {
                    // read viewModel.getTitleText().get()
                    viewModelTitleText = titleTextField.get();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<java.lang.String> dayPayTextField = null;

                if (viewModel != null) {
                    // read viewModel.getDayPayText()
                    dayPayTextField = viewModel.getDayPayText();
                }
            updateRegistration(5, dayPayTextField);


                if (dayPayTextField != null) {
                    // read viewModel.getDayPayText().get()
                    viewModelDayPayText = dayPayTextField.get();
                }
        }
        // The theme number is read only on full invalidation; a later change to
        // ThemeUtil.themeNumber does not restyle the buttons until invalidateAll runs again.
        if ((dirtyFlags & 0x100L) != 0) {

                // read ThemeUtil.themeNumber
                themeThemeNumber = ThemeUtil.themeNumber;
        }
        // A new activity or a full invalidation rebuilds the click listener. With a null activity
        // setValue returns null, so the six views below get their click listeners cleared.
        if ((dirtyFlags & 0x140L) != 0) {



                if (view != null) {
                    // read view::onClick
                    viewOnClickAndroidViewViewOnClickListener = (((clickListenerImpl == null) ? (clickListenerImpl = new com.dorbeza.partpay.databinding.ActBasePayBindingImpl.OnClickListenerImpl()) : clickListenerImpl).setValue(view));
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnAddPayABP.setOnClickListener(mCallback1);
            // Only the add, edit and set-time buttons receive rectButton styling; close and save
            // do not.
            BindingAdapters.rectButton(this.btnAddPayABP, themeThemeNumber);
            BindingAdapters.rectButton(this.btnEditABP, themeThemeNumber);
            this.btnSaveABP.setOnClickListener(mCallback2);
            BindingAdapters.rectButton(this.btnSetWorkTimeABP, themeThemeNumber);
            // Installs memoTextListener as the after-change hook, so each edit of the memo field
            // is written into the view model.
            TextViewBindingAdapter.setTextWatcher(this.editMemoABP, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, memoTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editNameABP, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleTextListener);
        }
        // All six views share one listener, so the activity's onClick must tell them apart by the
        // view it receives.
        if ((dirtyFlags & 0x140L) != 0) {

            this.btnCloseABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.btnEditABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.btnSetWorkTimeABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.linearBlockABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.linearBlockNameABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
            this.textColorPickerABP.setOnClickListener(viewOnClickAndroidViewViewOnClickListener);
        }
        // Each setText below runs only when its field bit, the view model bit or full invalidation
        // is set; without a view model the text is set to null.
        if ((dirtyFlags & 0x182L) != 0) {

            // btnSetWorkTimeABP shows the set-time text, so this button is both a click target and
            // a display.
            TextViewBindingAdapter.setText(this.btnSetWorkTimeABP, viewModelSetTimeText);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.editMemoABP, viewModelMemoText);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.editNameABP, viewModelTitleText);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.editTotalABP, viewModelTotalPayText);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.textDateInfoABP, viewModelDateText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.textDayPayABP, viewModelDayPayText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel at click time. Source 1 from the add button calls adBaseExtraPay and
        // source 2 from the save button calls saveData. With no view model the click does nothing,
        // and any other id is ignored.
        com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.adBaseExtraPay();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.saveData();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Activity that receives clicks; setValue replaces it on each pass instead of a new
         * listener being created.
         */
        private com.dorbeza.partpay.view.daypay.ActivityBasePay value;
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.ActivityBasePay value) {
            this.value = value;
            // Returns null for a null activity, so executeBindings clears the click listeners
            // instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged, so one activity method handles every view
            // that shares this listener.
            this.value.onClick(arg0); 
        }
    }
}
