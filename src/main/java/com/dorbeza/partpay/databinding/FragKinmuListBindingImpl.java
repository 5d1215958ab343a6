/*
 * Keeps a layout's views in step with a KinmuListViewModel and routes the layout's clicks back to
 * that model or to a FragmentKinmuList. Each observable field of the view model owns one bit in
 * mDirtyFlags, and that field's change callback sets the bit. executeBindings takes and clears the
 * whole mask under the object's lock, re-reads only the flagged fields and writes only the
 * matching views. Bit 0x80000 (invalidateAll) and bit 0x40000 (a new view model) are in every
 * field's mask, so either one refreshes everything. Nine listeners made once in the constructor
 * carry numeric source ids, and the two callback methods dispatch on those ids.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback Listener interfaces so the listener objects built in the constructor
 * can call back into this instance with their source id. The click listeners use ids 1 to 3 and 5
 * to 9, and the single item listener uses id 4.
 */
public class FragKinmuListBindingImpl extends FragKinmuListBinding implements com.dorbeza.partpay.generated.callback.OnClickListener.Listener, com.dorbeza.partpay.generated.callback.OnItemClickListener.Listener {

    /**
     * Both tables are null, so mapBindings receives no included-layout description and no
     * id-to-index table when it fills the view array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener manhourClickListener;
    @Nullable
    private final android.view.View.OnClickListener monthTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener gotoMainClickListener;
    @Nullable
    private final android.view.View.OnClickListener basePayClickListener;
    @Nullable
    private final android.view.View.OnClickListener prevMonthClickListener;
    @Nullable
    private final android.view.View.OnClickListener taxClickListener;
    @Nullable
    private final android.widget.AdapterView.OnItemClickListener kinmuItemClickListener;
    @Nullable
    private final android.view.View.OnClickListener totalClickListener;
    @Nullable
    private final android.view.View.OnClickListener nextMonthClickListener;

    /**
     * Collects the layout's bound views into an array and hands that array to the private
     * constructor, which does the rest of the setup.
     */
    public FragKinmuListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size. bindings[0] is the root LinearLayout, and indices 1 to 23 are the
        // other views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * One-time setup: passes the views up to the superclass, clears their tags, builds the
     * listeners and schedules the first full bind.
     */
    private FragKinmuListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable slots, matching the local field ids 0 to 15 that
        // updateRegistration and onFieldChange use. The array indices follow the layout, not the
        // parameter order, so bindings[23] comes first. A layout change must keep each index
        // paired with the right cast, or the cast fails or the wrong view is bound.
        super(bindingComponent, root, 16
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ListView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Each bound view's tag is reset to null once the array has been built, so the tags used
        // to find the views are not left on them.
        this.btnGotoMainKL.setTag(null);
        this.btnNextMonthKL.setTag(null);
        this.btnPrevMonthKL.setTag(null);
        this.linearBasePayKL.setTag(null);
        this.linearManhourTKL.setTag(null);
        this.linearTaxKL.setTag(null);
        this.linearTotalKL.setTag(null);
        this.listKinmuKL.setTag(null);
        // The root is the only view kept in a field of this class rather than the superclass. It
        // is read from slot 0 of the array.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textCountKL.setTag(null);
        this.textCountTitleKL.setTag(null);
        this.textExceptTaxPayKL.setTag(null);
        this.textExtendKL.setTag(null);
        this.textHanhour1KL.setTag(null);
        this.textHanhour2KL.setTag(null);
        this.textHoliKL.setTag(null);
        this.textHolidayKL.setTag(null);
        this.textMonthKL.setTag(null);
        this.textNightFI.setTag(null);
        this.textPayInsureKL.setTag(null);
        this.textPayKL.setTag(null);
        this.textPayTaxKL.setTag(null);
        this.textTimeFI.setTag(null);
        this.textTimeTitleFI.setTag(null);
        // Attaches this binding to the root view after all the views are in place.
        setRootTag(root);
        // listeners
        manhourClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 6);
        // The second argument is the source id that _internalCallbackOnClick switches on. Id 2
        // goes on the month title text and calls resetMonth; ids 5 to 8 all lead to showTax.
        monthTitleClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 2);
        gotoMainClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 9);
        basePayClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 5);
        prevMonthClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 1);
        taxClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 8);
        // The only item listener, with id 4. _internalCallbackOnItemClick does not check the id
        // because nothing else reaches it.
        kinmuItemClickListener = new com.dorbeza.partpay.generated.callback.OnItemClickListener(this, 4);
        totalClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 7);
        nextMonthClickListener = new com.dorbeza.partpay.generated.callback.OnClickListener(this, 3);
        // Must run after the listeners exist, because the pass it schedules is the one that
        // attaches them to the views.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with bit 0x80000 instead of OR-ing it in. That is enough because
     * every block in executeBindings tests a mask that contains this bit. It also overwrites the
     * all-ones starting value of mDirtyFlags when called from the constructor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // Runs outside the lock and only schedules a pass; the bits are read when executeBindings
        // runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set. That includes bit 0x20000 from setView, which
     * no view-update block tests.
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
     * Returns false for an id it does not know, so the caller can tell the variable was not taken.
     * A value of the wrong type for a known id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 4 = themeUtil, 5 = view, 6 = viewModel
        boolean variableSet = true;
        if (4 == variableId) {
            setThemeUtil((com.dorbeza.partpay.util.set_Class.ThemeUtil) variable);
        }
        else if (5 == variableId) {
            setView((com.dorbeza.partpay.view.kinmu.FragmentKinmuList) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.dorbeza.partpay.view.kinmu.KinmuListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind. executeBindings
     * reads the static ThemeUtil.themeNumber, not this field.
     */
    @Override
    public void setThemeUtil(@Nullable com.dorbeza.partpay.util.set_Class.ThemeUtil ThemeUtil) {
        this.mThemeUtil = ThemeUtil;
    }

    /**
     * Bit 0x20000 appears in none of the masks tested in executeBindings, so the rebind requested
     * here updates no views. The new view takes effect at the next click, when
     * _internalCallbackOnClick reads mView.
     */
    @Override
    public void setView(@Nullable com.dorbeza.partpay.view.kinmu.FragmentKinmuList View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // 5 is the same id that setVariable maps to the view.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 is in every field mask (0xc0001 through 0xc8000), so the next pass re-reads all
     * sixteen observables from the new model and re-registers them. Passing null makes that pass
     * write null text to every bound TextView and set both bound visibilities to GONE.
     */
    @Override
    public void setViewModel(@Nullable com.dorbeza.partpay.view.kinmu.KinmuListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Routes a change from one of the sixteen observable slots to the handler that owns its bit.
     * localFieldId is the slot given to updateRegistration in executeBindings, and slot n maps to
     * bit 1<<n; for example, slot 6 (nightTime) maps to 0x40. An unknown slot returns false and
     * marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowtimeInfo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeExtendTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePayInsure((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTimeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMonthCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMonthTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeNightTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeMonthTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeExceptTaxPay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeWeekDayManhour((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeCountTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeShowManhour((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangePayTax((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeHolidayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeWeekEndManhour((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeMonthPay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern. fieldId 0 is the id an ObservableBoolean or
     * ObservableField reports when its value is set, so only then is the bit set and true
     * returned, which tells the caller a rebind is needed. Any other id returns false.
     */
    private boolean onChangeShowtimeInfo(androidx.databinding.ObservableBoolean ShowtimeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExtendTime(androidx.databinding.ObservableField<java.lang.String> ExtendTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayInsure(androidx.databinding.ObservableField<java.lang.String> PayInsure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeTitle(androidx.databinding.ObservableField<java.lang.String> TimeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthCount(androidx.databinding.ObservableField<java.lang.String> MonthCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthTime(androidx.databinding.ObservableField<java.lang.String> MonthTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNightTime(androidx.databinding.ObservableField<java.lang.String> NightTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMonthTitle(androidx.databinding.ObservableField<java.lang.String> MonthTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExceptTaxPay(androidx.databinding.ObservableField<java.lang.String> ExceptTaxPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekDayManhour(androidx.databinding.ObservableField<java.lang.String> WeekDayManhour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountTitle(androidx.databinding.ObservableField<java.lang.String> CountTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 drives both the read of showManhour and the visibility of linearManhourTKL.
     */
    private boolean onChangeShowManhour(androidx.databinding.ObservableBoolean ShowManhour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayTax(androidx.databinding.ObservableField<java.lang.String> PayTax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHolidayTime(androidx.databinding.ObservableField<java.lang.String> HolidayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekEndManhour(androidx.databinding.ObservableField<java.lang.String> WeekEndManhour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is the last of the sixteen slots declared to the superclass constructor.
     */
    private boolean onChangeMonthPay(androidx.databinding.ObservableField<java.lang.String> MonthPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after nightTime's value is set, mDirtyFlags is 0x40. The pass copies and clears it,
     * passes the outer test (0x40 & 0xcffff), and enters only the block tested with 0xc0040. It
     * then reads nightTime and writes textNightFI; no other view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets a fresh bit. That change is handled by the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All read results start as null or false. A field whose view model or observable is null
        // is therefore written to its view as null text or as GONE.
        java.lang.String viewModelExtendTimeGet = null;
        java.lang.String viewModelPayInsureGet = null;
        java.lang.String viewModelTimeTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelExceptTaxPay = null;
        java.lang.String viewModelMonthCountGet = null;
        java.lang.String viewModelMonthTimeGet = null;
        // The view model is read once into a local, so the whole pass works on one instance even
        // if setViewModel runs meanwhile.
        com.dorbeza.partpay.view.kinmu.KinmuListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowtimeInfo = null;
        boolean viewModelShowtimeInfoGet = false;
        java.lang.String viewModelHolidayTimeGet = null;
        java.lang.String viewModelCountTitleGet = null;
        // Both visibilities start at 0, which is View.VISIBLE. They are only written to views
        // under the same masks that compute them, so that default never reaches a view.
        int themeNumber = 0;
        int showtimeInfoVisibility = 0;
        int showManhourVisibility = 0;
        androidx.databinding.ObservableBoolean viewModelShowManhour = null;
        boolean viewModelShowManhourGet = false;
        java.lang.String viewModelNightTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPayTax = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthTitle = null;
        java.lang.String viewModelPayTaxGet = null;
        java.lang.String viewModelExceptTaxPayGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWeekDayManhour = null;
        java.lang.String viewModelWeekEndManhourGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthCount = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCountTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPayInsure = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthPay = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMonthTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelExtendTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHolidayTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNightTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeTitle = null;
        java.lang.String viewModelMonthPayGet = null;
        java.lang.String viewModelWeekDayManhourGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWeekEndManhour = null;
        java.lang.String viewModelMonthTitleGet = null;

        // The theme number is read from a static field only on an invalidateAll pass. Changing it
        // later has no effect on the buttons until invalidateAll is called again.
        if ((dirtyFlags & 0x80000L) != 0) {
                // read ThemeUtil.themeNumber
                themeNumber = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;
        }

        // 0xcffff covers bits 0 to 15 plus 0x40000 and 0x80000. A pass with only 0x20000 set (from
        // setView) skips every read.
        if ((dirtyFlags & 0xcffffL) != 0) {
            if ((dirtyFlags & 0xc0001L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showtimeInfo
                        viewModelShowtimeInfo = viewModel.isShowtimeInfo();
                    }
                    // Points slot 0 at the observable the model holds now, so a replaced model's
                    // old field no longer flags this binding. The call is made even when the value
                    // is null.
                    updateRegistration(0, viewModelShowtimeInfo);


                    if (viewModelShowtimeInfo != null) {
                        // read viewModel.showtimeInfo.get()
                        viewModelShowtimeInfoGet = viewModelShowtimeInfo.get();
                    }
                    if ((dirtyFlags & 0xc0001L) != 0) {
                        // Records which branch was taken, but in the local copy only; bits
                        // 0x400000 and 0x800000 are never written back to mDirtyFlags.
                        dirtyFlags |= viewModelShowtimeInfoGet ? 0x800000L : 0x400000L;
                    }

                    // read viewModel.showtimeInfo.get() ? View.VISIBLE : View.GONE
                    showtimeInfoVisibility = viewModelShowtimeInfoGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc0002L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.extendTime
                        viewModelExtendTime = viewModel.getExtendTime();
                    }
                    // Slot 1 matches bit 0x2, which onChangeExtendTime sets. For each field below,
                    // the slot number and the bit position must stay aligned in the same way.
                    updateRegistration(1, viewModelExtendTime);


                    if (viewModelExtendTime != null) {
                        // read viewModel.extendTime.get()
                        viewModelExtendTimeGet = viewModelExtendTime.get();
                    }
            }
            if ((dirtyFlags & 0xc0004L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.payInsure
                        viewModelPayInsure = viewModel.getPayInsure();
                    }
                    updateRegistration(2, viewModelPayInsure);


                    if (viewModelPayInsure != null) {
                        // read viewModel.payInsure.get()
                        viewModelPayInsureGet = viewModelPayInsure.get();
                    }
            }
            if ((dirtyFlags & 0xc0008L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.timeTitle
                        viewModelTimeTitle = viewModel.getTimeTitle();
                    }
                    updateRegistration(3, viewModelTimeTitle);


                    if (viewModelTimeTitle != null) {
                        // read viewModel.timeTitle.get()
                        viewModelTimeTitleGet = viewModelTimeTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc0010L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.monthCount
                        viewModelMonthCount = viewModel.getMonthCount();
                    }
                    updateRegistration(4, viewModelMonthCount);


                    if (viewModelMonthCount != null) {
                        // read viewModel.monthCount.get()
                        viewModelMonthCountGet = viewModelMonthCount.get();
                    }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.monthTime
                        viewModelMonthTime = viewModel.getMonthTime();
                    }
                    updateRegistration(5, viewModelMonthTime);


                    if (viewModelMonthTime != null) {
                        // read viewModel.monthTime.get()
                        viewModelMonthTimeGet = viewModelMonthTime.get();
                    }
            }
            if ((dirtyFlags & 0xc0040L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.nightTime
                        viewModelNightTime = viewModel.getNightTime();
                    }
                    updateRegistration(6, viewModelNightTime);


                    if (viewModelNightTime != null) {
                        // read viewModel.nightTime.get()
                        viewModelNightTimeGet = viewModelNightTime.get();
                    }
            }
            if ((dirtyFlags & 0xc0080L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.monthTitle
                        viewModelMonthTitle = viewModel.getMonthTitle();
                    }
                    updateRegistration(7, viewModelMonthTitle);


                    if (viewModelMonthTitle != null) {
                        // read viewModel.monthTitle.get()
                        viewModelMonthTitleGet = viewModelMonthTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.exceptTaxPay
                        viewModelExceptTaxPay = viewModel.getExceptTaxPay();
                    }
                    updateRegistration(8, viewModelExceptTaxPay);


                    if (viewModelExceptTaxPay != null) {
                        // read viewModel.exceptTaxPay.get()
                        viewModelExceptTaxPayGet = viewModelExceptTaxPay.get();
                    }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.weekDayManhour
                        viewModelWeekDayManhour = viewModel.getWeekDayManhour();
                    }
                    updateRegistration(9, viewModelWeekDayManhour);


                    if (viewModelWeekDayManhour != null) {
                        // read viewModel.weekDayManhour.get()
                        viewModelWeekDayManhourGet = viewModelWeekDayManhour.get();
                    }
            }
            if ((dirtyFlags & 0xc0400L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.countTitle
                        viewModelCountTitle = viewModel.getCountTitle();
                    }
                    updateRegistration(10, viewModelCountTitle);


                    if (viewModelCountTitle != null) {
                        // read viewModel.countTitle.get()
                        viewModelCountTitleGet = viewModelCountTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showManhour
                        viewModelShowManhour = viewModel.isShowManhour();
                    }
                    updateRegistration(11, viewModelShowManhour);


                    if (viewModelShowManhour != null) {
                        // read viewModel.showManhour.get()
                        viewModelShowManhourGet = viewModelShowManhour.get();
                    }
                    if ((dirtyFlags & 0xc0800L) != 0) {
                        // Same bookkeeping as for showtimeInfo: 0x200000 if showManhour is true,
                        // 0x100000 if false, kept only in the local copy.
                        dirtyFlags |= viewModelShowManhourGet ? 0x200000L : 0x100000L;
                    }

                    // read viewModel.showManhour.get() ? View.VISIBLE : View.GONE
                    showManhourVisibility = viewModelShowManhourGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xc1000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.payTax
                        viewModelPayTax = viewModel.getPayTax();
                    }
                    updateRegistration(12, viewModelPayTax);


                    if (viewModelPayTax != null) {
                        // read viewModel.payTax.get()
                        viewModelPayTaxGet = viewModelPayTax.get();
                    }
            }
            if ((dirtyFlags & 0xc2000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.holidayTime
                        viewModelHolidayTime = viewModel.getHolidayTime();
                    }
                    updateRegistration(13, viewModelHolidayTime);


                    if (viewModelHolidayTime != null) {
                        // read viewModel.holidayTime.get()
                        viewModelHolidayTimeGet = viewModelHolidayTime.get();
                    }
            }
            if ((dirtyFlags & 0xc4000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.weekEndManhour
                        viewModelWeekEndManhour = viewModel.getWeekEndManhour();
                    }
                    updateRegistration(14, viewModelWeekEndManhour);


                    if (viewModelWeekEndManhour != null) {
                        // read viewModel.weekEndManhour.get()
                        viewModelWeekEndManhourGet = viewModelWeekEndManhour.get();
                    }
            }
            if ((dirtyFlags & 0xc8000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.monthPay
                        viewModelMonthPay = viewModel.getMonthPay();
                    }
                    updateRegistration(15, viewModelMonthPay);


                    if (viewModelMonthPay != null) {
                        // read viewModel.monthPay.get()
                        viewModelMonthPayGet = viewModelMonthPay.get();
                    }
            }
        }
        // Listener attachment and button styling run only on a full-invalidation pass, which the
        // constructor triggers once. Setting a new view model does not reattach them, and it does
        // not need to, because the listeners read the current model at click time.
        if ((dirtyFlags & 0x80000L) != 0) {

                        this.btnGotoMainKL.setOnClickListener(gotoMainClickListener);
                        // rectButton receives the themeNumber read above, which on this pass is
                        // always the current static value.
                        com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnGotoMainKL, themeNumber);
                        this.btnNextMonthKL.setOnClickListener(nextMonthClickListener);
                        com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnNextMonthKL, themeNumber);
                        this.btnPrevMonthKL.setOnClickListener(prevMonthClickListener);
                        com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnPrevMonthKL, themeNumber);
                        // The clickable rows get their listeners here; their visibility is set
                        // separately below from showtimeInfo and showManhour.
                        this.linearBasePayKL.setOnClickListener(basePayClickListener);
                        this.linearManhourTKL.setOnClickListener(manhourClickListener);
                        this.linearTaxKL.setOnClickListener(taxClickListener);
                        this.linearTotalKL.setOnClickListener(totalClickListener);
                        this.listKinmuKL.setOnItemClickListener(kinmuItemClickListener);
                        this.textMonthKL.setOnClickListener(monthTitleClickListener);
        }
        // Shows or hides linearBasePayKL from showtimeInfo. GONE also covers a null model or a
        // null observable.
        if ((dirtyFlags & 0xc0001L) != 0) {

            this.linearBasePayKL.setVisibility(showtimeInfoVisibility);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            this.linearManhourTKL.setVisibility(showManhourVisibility);
        }
        // Each text block below is guarded by the same mask as the read that filled its value, so
        // a view is written only when its source was re-read on this pass.
        if ((dirtyFlags & 0xc0010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCountKL, viewModelMonthCountGet);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCountTitleKL, viewModelCountTitleGet);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textExceptTaxPayKL, viewModelExceptTaxPayGet);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textExtendKL, viewModelExtendTimeGet);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHanhour1KL, viewModelWeekDayManhourGet);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHanhour2KL, viewModelWeekEndManhourGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            // holidayTime feeds two TextViews, so both change together on bit 0x2000.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHoliKL, viewModelHolidayTimeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHolidayKL, viewModelHolidayTimeGet);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMonthKL, viewModelMonthTitleGet);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNightFI, viewModelNightTimeGet);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPayInsureKL, viewModelPayInsureGet);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPayKL, viewModelMonthPayGet);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPayTaxKL, viewModelPayTaxGet);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTimeFI, viewModelMonthTimeGet);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTimeTitleFI, viewModelTimeTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View clickedView) {
        // localize variables for thread safety
        // viewModel
        com.dorbeza.partpay.view.kinmu.KinmuListViewModel viewModel = mViewModel;
        // view
        com.dorbeza.partpay.view.kinmu.FragmentKinmuList view = mView;
        // Called by the click listeners with their source id. The view model and view were copied
        // into locals so the null check and the call see the same object. A null target makes the
        // click do nothing.
        boolean hasTarget = false;


        switch(sourceId) {
            // Ids 1 and 3 come from btnPrevMonthKL and btnNextMonthKL and call setPrevMonth and
            // setNextMonth respectively.
            case 1: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.setPrevMonth();
                }
                break;
            }
            case 2: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.resetMonth();
                }
                break;
            }
            case 3: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.setNextMonth();
                }
                break;
            }
            // Ids 5 to 8 come from the base pay, manhour, total and tax rows, and all four make
            // the same showTax call.
            case 5: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.showTax();
                }
                break;
            }
            case 6: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.showTax();
                }
                break;
            }
            case 7: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.showTax();
                }
                break;
            }
            case 8: {
                hasTarget = (viewModel) != (null);
                if (hasTarget) {




                    viewModel.showTax();
                }
                break;
            }
            // Id 9, from btnGotoMainKL, is the only case that targets the FragmentKinmuList rather
            // than the view model.
            case 9: {
                hasTarget = (view) != (null);
                if (hasTarget) {




                    view.onClick();
                }
                break;
            }
        }
    }
    /**
     * Handles the list's item clicks, which arrive as source id 4. Only the row position is
     * forwarded; the parent, the row view and the row id are dropped.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.widget.AdapterView parent, android.view.View itemView, int position, long id) {
        // localize variables for thread safety
        // viewModel
        com.dorbeza.partpay.view.kinmu.KinmuListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean hasTarget = false;


        hasTarget = (viewModel) != (null);
        if (hasTarget) {




            // position is the row index reported by the AdapterView. It is passed unchanged, so
            // the model must interpret it against the same item order the list shows.
            viewModel.itemClick(position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showtimeInfo
        flag 1 (0x2L): viewModel.extendTime
        flag 2 (0x4L): viewModel.payInsure
        flag 3 (0x8L): viewModel.timeTitle
        flag 4 (0x10L): viewModel.monthCount
        flag 5 (0x20L): viewModel.monthTime
        flag 6 (0x40L): viewModel.nightTime
        flag 7 (0x80L): viewModel.monthTitle
        flag 8 (0x100L): viewModel.exceptTaxPay
        flag 9 (0x200L): viewModel.weekDayManhour
        flag 10 (0x400L): viewModel.countTitle
        flag 11 (0x800L): viewModel.showManhour
        flag 12 (0x1000L): viewModel.payTax
        flag 13 (0x2000L): viewModel.holidayTime
        flag 14 (0x4000L): viewModel.weekEndManhour
        flag 15 (0x8000L): viewModel.monthPay
        flag 17 (0x20000L): view
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): invalidateAll
        flag 20 (0x100000L): viewModel.showManhour.get() is false
        flag 21 (0x200000L): viewModel.showManhour.get() is true
        flag 22 (0x400000L): viewModel.showtimeInfo.get() is false
        flag 23 (0x800000L): viewModel.showtimeInfo.get() is true
    flag mapping end*/
}
