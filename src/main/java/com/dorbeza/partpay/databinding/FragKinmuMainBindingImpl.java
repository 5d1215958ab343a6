/*
 * Keeps the frag_kinmu_main views in step with a KinmuMainViewModel and sends clicks back to the
 * FragmentKinmuMain and the view model. A new view, a new view model, or a change reported by one
 * of eight observable view-model fields sets a bit in mDirtyFlags and leads to a rebind.
 * executeBindings takes and clears those bits under a lock. For each bit group it re-reads the
 * matching view-model field, re-registers its listener and pushes the value into the views. Three
 * click callbacks with source ids 1 to 3 reach _internalCallbackOnClick, which calls the current
 * view model; most other buttons forward to the fragment's onClick and onLongClick.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbeza.partpay.R;

public class FragKinmuMainBindingImpl extends FragKinmuMainBinding implements com.dorbeza.partpay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. sViewsWithIds maps the eight LinearLayouts that have ids
        // but no bound expressions to bindings slots 21 to 28, leaving slots 0 to 20 for the root
        // and the bound views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_date_FK, 21);
        sViewsWithIds.put(R.id.linear_toDay_FK, 22);
        sViewsWithIds.put(R.id.linear_week_FK, 23);
        sViewsWithIds.put(R.id.linear_calendar_FK, 24);
        sViewsWithIds.put(R.id.linear_totalInner_FK, 25);
        sViewsWithIds.put(R.id.linear_middleButton_FK, 26);
        sViewsWithIds.put(R.id.linear_showKinmu_FK, 27);
        sViewsWithIds.put(R.id.linear_hiddenKinmu_FK, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLinear;
    /**
     * This view receives viewModel.monthTitle but has no public field in the parent class; it is
     * taken from bindings slot 7, as rootLinear is from slot 0.
     */
    @NonNull
    private final android.widget.TextView textMonthTitle;
    // variables
    private FragKinmuMainBindingImpl.OnClickListenerImpl mOnClickListener;
    /**
     * The two listener wrappers are created lazily on the first rebind that has a non-null view
     * and are then reused, retargeted through setValue each time the view changes.
     */
    private FragKinmuMainBindingImpl.OnLongClickListenerImpl mOnLongClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The three callbacks are built once in the constructor, each with a fixed source id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings scans the root for 29 views (slots 0 to 28), using the layout's view markers and
     * the sViewsWithIds table, and hands the filled array to the private constructor.
     */
    public FragKinmuMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragKinmuMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable fields this binding can register, matching slots 0 to
        // 7 in onFieldChange. Each cast picks a view by a fixed slot, so the argument order must
        // match the parent constructor's parameter order.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[18]
            , (com.dorbeza.partpay.util.ExpandableHeightGridView) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing each captured view's tag removes the marker that mapBindings used to locate it.
        this.btnDayPayFK.setTag(null);
        this.btnDayPayFK2.setTag(null);
        this.btnKinmuFK.setTag(null);
        this.btnMemoFK.setTag(null);
        this.btnMemoFK4.setTag(null);
        this.btnMonthFK.setTag(null);
        this.btnMonthFK2.setTag(null);
        this.btnNextMonthFK.setTag(null);
        this.btnPrevMonthFK.setTag(null);
        this.btnScheduleFK.setTag(null);
        this.btnScheduleFK4.setTag(null);
        this.gridThisKinmuCalFK.setTag(null);
        this.linearTotalFK.setTag(null);
        this.rootLinear = (android.widget.LinearLayout) bindings[0];
        this.rootLinear.setTag(null);
        this.textMonthTitle = (android.widget.TextView) bindings[7];
        this.textMonthTitle.setTag(null);
        this.scrollViewFK.setTag(null);
        this.textBaseInfoFK.setTag(null);
        this.textMonthDay.setTag(null);
        this.textMonthPayFK.setTag(null);
        this.textToDayFK.setTag(null);
        this.textWorkTimeFK.setTag(null);
        // Records this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings attaches all listeners, applies the
        // theme color and reads every view-model field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which is enough because every branch mask in
                // executeBindings (0xa00, 0xcff and each 0xc.. mask) contains 0x800. It also
                // replaces the all-ones value that mDirtyFlags starts with.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a setter whose requested rebind
            // has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 4, 5 and 6 select themeUtil, view and viewModel. Any other id returns false and
        // changes nothing; a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setThemeUtil((com.dorbeza.partpay.util.set_Class.ThemeUtil) variable);
        }
        else if (5 == variableId) {
            setView((com.dorbeza.partpay.view.kinmu.FragmentKinmuMain) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.dorbeza.partpay.view.kinmu.KinmuMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeUtil(@Nullable com.dorbeza.partpay.util.set_Class.ThemeUtil ThemeUtil) {
        // Only stores the value: no dirty bit is set and no rebind is requested. executeBindings
        // reads the static ThemeUtil.themeNumber rather than this field, so colors are reapplied
        // only when the 0x800 bit is set.
        this.mThemeUtil = ThemeUtil;
    }
    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.kinmu.FragmentKinmuMain View) {
        // Bit 0x200 falls only inside the 0xa00 masks, so a new view retargets the click and
        // long-click listeners without re-reading any view-model field.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Observers of this binding hear about property 5 before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dorbeza.partpay.view.kinmu.KinmuMainViewModel ViewModel) {
        // Bit 0x400 is inside 0xcff and every 0xc.. mask but not 0xa00. A new view model therefore
        // re-reads and re-registers all eight fields and leaves the fragment listeners as they
        // are.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slot n sets
        // dirty bit 1 << n; for example, slot 7 (monthPay) sets 0x80.
        switch (localFieldId) {
            case 0 :
                return onChangeScroll((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMonthBaseInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeThisDates((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMonthCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMonthTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeMonthTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeMonthPay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeScroll(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelScroll, int fieldId) {
        // Only a whole-value notification (BR._all) marks the field. Returning true lets the base
        // class schedule a rebind; other field ids are ignored.
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthBaseInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelMonthBaseInfo, int fieldId) {
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(androidx.databinding.ObservableField<java.lang.String> ViewModelDate, int fieldId) {
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThisDates(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelThisDates, int fieldId) {
        // Slot 3 holds the list itself, and bit 0x8 makes the next pass hand the list to
        // setBindThisMonth again.
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthCount(androidx.databinding.ObservableField<java.lang.String> ViewModelMonthCount, int fieldId) {
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthTime(androidx.databinding.ObservableField<java.lang.String> ViewModelMonthTime, int fieldId) {
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelMonthTitle, int fieldId) {
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthPay(androidx.databinding.ObservableField<java.lang.String> ViewModelMonthPay, int fieldId) {
        // Worked case: a whole-value change to monthPay sets 0x80, and the next executeBindings
        // enters only the branches masked with 0xc80, re-reading monthPay and updating
        // textMonthPayFK.
        if (fieldId == com.dorbeza.partpay.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a change that arrives while the
        // views are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mView and mViewModel are copied to locals so the whole pass works with one view and one
        // view model even if a setter replaces them meanwhile.
        com.dorbeza.partpay.view.kinmu.FragmentKinmuMain view = mView;
        java.lang.Boolean viewModelScroll = null;
        java.lang.String viewModelMonthBaseInfo = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelMonthCount = null;
        java.lang.String viewModelMonthTime = null;
        java.lang.String viewModelMonthTitle = null;
        com.dorbeza.partpay.view.kinmu.KinmuMainViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthBaseInfoAndroidxDatabindingObservableFieldJavaLangString = null;
        java.lang.String viewModelMonthPay = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthCountAndroidxDatabindingObservableFieldJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateAndroidxDatabindingObservableFieldJavaLangString = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelThisDates = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthTimeAndroidxDatabindingObservableFieldJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthTitleAndroidxDatabindingObservableFieldJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthPayAndroidxDatabindingObservableFieldJavaLangString = null;
        FragKinmuMainBindingImpl.OnClickListenerImpl viewOnClickListener = null;
        FragKinmuMainBindingImpl.OnLongClickListenerImpl viewOnLongClickListener = null;
        int themeMainColor = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean = null;

        // 0xa00 covers a new view (0x200) and a full invalidate (0x800). With a null view both
        // listener locals stay null, so the setters further down clear the buttons' listeners.
        if ((dirtyFlags & 0xa00L) != 0) {

                if (view != null) {
                    // read view::onClick
                    if (mOnClickListener == null) {
                        mOnClickListener = new FragKinmuMainBindingImpl.OnClickListenerImpl();
                    }
                    // setValue returns null for a null view; otherwise it returns the reused
                    // listener, now forwarding to this view.
                    viewOnClickListener = mOnClickListener.setValue(view);
                    // read view::onLongClick
                    if (mOnLongClickListener == null) {
                        mOnLongClickListener = new FragKinmuMainBindingImpl.OnLongClickListenerImpl();
                    }
                    viewOnLongClickListener = mOnLongClickListener.setValue(view);
                }
        }
        // 0xcff gathers the eight field bits, viewModel (0x400) and all (0x800). Each inner block
        // tests one field bit plus 0xc00; for example, scroll uses 0xc01.
        if ((dirtyFlags & 0xcffL) != 0) {

            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scroll
                        viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean = viewModel.isScroll();
                    }
                    // updateRegistration moves slot 0's listener to the current scroll field, or
                    // drops it when the view model or field is null, so a replaced view model
                    // stops notifying this binding.
                    updateRegistration(0, viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean);

                    if (viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean != null) {
                        // read viewModel.scroll.get()
                        viewModelScroll = viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean.get();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthBaseInfo
                        viewModelMonthBaseInfoAndroidxDatabindingObservableFieldJavaLangString = viewModel.getMonthBaseInfo();
                    }
                    updateRegistration(1, viewModelMonthBaseInfoAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.monthBaseInfo.get()
                    viewModelMonthBaseInfo = viewModelMonthBaseInfoAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelMonthBaseInfoAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDateAndroidxDatabindingObservableFieldJavaLangString = viewModel.getDate();
                    }
                    updateRegistration(2, viewModelDateAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.date.get()
                    viewModelDate = viewModelDateAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelDateAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thisDates
                        viewModelThisDates = viewModel.getThisDates();
                    }
                    // Only the list reference is registered and passed on; its contents are not
                    // read here.
                    updateRegistration(3, viewModelThisDates);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthCount
                        viewModelMonthCountAndroidxDatabindingObservableFieldJavaLangString = viewModel.getMonthCount();
                    }
                    updateRegistration(4, viewModelMonthCountAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.monthCount.get()
                    viewModelMonthCount = viewModelMonthCountAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelMonthCountAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthTime
                        viewModelMonthTimeAndroidxDatabindingObservableFieldJavaLangString = viewModel.getMonthTime();
                    }
                    updateRegistration(5, viewModelMonthTimeAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.monthTime.get()
                    viewModelMonthTime = viewModelMonthTimeAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelMonthTimeAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthTitle
                        viewModelMonthTitleAndroidxDatabindingObservableFieldJavaLangString = viewModel.getMonthTitle();
                    }
                    updateRegistration(6, viewModelMonthTitleAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.monthTitle.get()
                    viewModelMonthTitle = viewModelMonthTitleAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelMonthTitleAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthPay
                        viewModelMonthPayAndroidxDatabindingObservableFieldJavaLangString = viewModel.getMonthPay();
                    }
                    updateRegistration(7, viewModelMonthPayAndroidxDatabindingObservableFieldJavaLangString);

                    // read viewModel.monthPay.get()
                    viewModelMonthPay = viewModelMonthPayAndroidxDatabindingObservableFieldJavaLangString != null ? viewModelMonthPayAndroidxDatabindingObservableFieldJavaLangString.get() : null;
            }
        }
        // Same condition as the listener lookup above. Only btnDayPayFK, btnDayPayFK2 and
        // btnKinmuFK get the long-click listener; nine buttons and linearTotalFK get the click
        // listener.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.btnDayPayFK.setOnClickListener(viewOnClickListener);
            this.btnDayPayFK.setOnLongClickListener(viewOnLongClickListener);
            this.btnDayPayFK2.setOnClickListener(viewOnClickListener);
            this.btnDayPayFK2.setOnLongClickListener(viewOnLongClickListener);
            this.btnKinmuFK.setOnClickListener(viewOnClickListener);
            this.btnKinmuFK.setOnLongClickListener(viewOnLongClickListener);
            this.btnMemoFK.setOnClickListener(viewOnClickListener);
            this.btnMemoFK4.setOnClickListener(viewOnClickListener);
            this.btnMonthFK.setOnClickListener(viewOnClickListener);
            this.btnMonthFK2.setOnClickListener(viewOnClickListener);
            this.btnScheduleFK.setOnClickListener(viewOnClickListener);
            this.btnScheduleFK4.setOnClickListener(viewOnClickListener);
            this.linearTotalFK.setOnClickListener(viewOnClickListener);
        }
        // Runs only when 0x800 is set. The theme number comes from the static
        // ThemeUtil.themeNumber. The three callbacks can be attached once here because they look
        // up the view model only at click time.
        if ((dirtyFlags & 0x800L) != 0) {

                // read ThemeUtil.themeNumber
                themeMainColor = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;

                // rectButton receives every button, including next and previous month, with the
                // same theme number; textToDayFK gets a callback but no rectButton call.
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnDayPayFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnDayPayFK2, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnKinmuFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnMemoFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnMemoFK4, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnMonthFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnMonthFK2, themeMainColor);
                this.btnNextMonthFK.setOnClickListener(mCallback1);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnNextMonthFK, themeMainColor);
                this.btnPrevMonthFK.setOnClickListener(mCallback3);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnPrevMonthFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnScheduleFK, themeMainColor);
                com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnScheduleFK4, themeMainColor);
                this.textToDayFK.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The grid is handed the list itself, or null when there is no view model or list.
            com.dorbeza.partpay.view.kinmu.KinmuMainViewModel.setBindThisMonth(this.gridThisKinmuCalFK, viewModelThisDates);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMonthTitle, viewModelMonthTitle);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // setBindScroll receives the ObservableField rather than its Boolean value, so it gets
            // null when the view model or field is missing.
            com.dorbeza.partpay.view.kinmu.KinmuMainViewModel.setBindScroll(this.scrollViewFK, viewModelScrollAndroidxDatabindingObservableFieldJavaLangBoolean);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBaseInfoFK, viewModelMonthBaseInfo);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // monthCount is shown in textMonthDay and monthTime in textWorkTimeFK, while date goes
            // to textToDayFK, the view that also carries the today callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMonthDay, viewModelMonthCount);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMonthPayFK, viewModelMonthPay);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textToDayFK, viewModelDate);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textWorkTimeFK, viewModelMonthTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNullViewModelSetNextMonthViewModel = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNullViewModelSetToDayViewModel = false;
        // viewModel
        com.dorbeza.partpay.view.kinmu.KinmuMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNullViewModelSetPrevMonthViewModel = false;



        // sourceId is the id each callback got in the constructor: 3 moves to the next month, 1 to
        // the previous month and 2 to today. mViewModel is read once at click time, so a click
        // before any view model is set does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNullViewModelSetNextMonthViewModel = (viewModel) != (null);
                if (viewModelJavaLangObjectNullViewModelSetNextMonthViewModel) {


                    viewModel.setNextMonth();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNullViewModelSetPrevMonthViewModel = (viewModel) != (null);
                if (viewModelJavaLangObjectNullViewModelSetPrevMonthViewModel) {


                    viewModel.setPrevMonth();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNullViewModelSetToDayViewModel = (viewModel) != (null);
                if (viewModelJavaLangObjectNullViewModelSetToDayViewModel) {


                    viewModel.setToday();
                }
                break;
            }
        }
    }
    // Listener Impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the fragment that clicks are forwarded to; setValue retargets it so one instance
         * serves across rebinds.
         */
        private com.dorbeza.partpay.view.kinmu.FragmentKinmuMain value;
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.kinmu.FragmentKinmuMain value) {
            this.value = value;
            // Returning null for a null fragment makes executeBindings attach no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private com.dorbeza.partpay.view.kinmu.FragmentKinmuMain value;
        public OnLongClickListenerImpl setValue(com.dorbeza.partpay.view.kinmu.FragmentKinmuMain value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The fragment's return value decides whether the long click is consumed.
            return this.value.onLongClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scroll
        flag 1 (0x2L): viewModel.monthBaseInfo
        flag 2 (0x4L): viewModel.date
        flag 3 (0x8L): viewModel.thisDates
        flag 4 (0x10L): viewModel.monthCount
        flag 5 (0x20L): viewModel.monthTime
        flag 6 (0x40L): viewModel.monthTitle
        flag 7 (0x80L): viewModel.monthPay
        flag 9 (0x200L): view
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): all (set by invalidateAll)
    flag mapping end*/
}
