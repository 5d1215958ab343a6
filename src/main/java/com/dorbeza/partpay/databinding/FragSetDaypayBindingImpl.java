/*
 * Keeps the views of one layout in step with a SetDayPayViewModel and a FragmentSetDayPay. A
 * change signal from one of the model's observable fields or its list, or a call to setVm,
 * setFragment or invalidateAll, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, re-reads only the values whose bits are set, and refreshes
 * only the matching views. Bits 0x1 through 0x400 stand for the eleven observed values, 0x800 for
 * the fragment, 0x1000 for the model, and 0x2000 for a full refresh. Clicks, long clicks and list
 * item clicks are passed on to whichever fragment is held when they happen.
 */
package com.dorbeza.partpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbeza.partpay.R;

/**
 * Implements the item-click listener interface as well, so that mCallback2 can route list item
 * clicks back into _internalCallbackOnItemClick on this object.
 */
public class FragSetDaypayBindingImpl extends FragSetDaypayBinding implements com.dorbeza.partpay.generated.callback.OnItemClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array that mapBindings fills.
        // Slots 22 to 39 are views reached only by id, while slots 0 to 21 are the views whose
        // tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_set_start_day, 22);
        sViewsWithIds.put(R.id.textView11, 23);
        sViewsWithIds.put(R.id.linear_set_pay_type, 24);
        sViewsWithIds.put(R.id.text_pay_time_FT, 25);
        sViewsWithIds.put(R.id.text_pay_man_FT, 26);
        sViewsWithIds.put(R.id.text_pay_base_FT, 27);
        sViewsWithIds.put(R.id.linear_time_pay_main, 28);
        sViewsWithIds.put(2131297186, 29);
        sViewsWithIds.put(2131297126, 30);
        sViewsWithIds.put(R.id.linear_set_unit_price, 31);
        sViewsWithIds.put(R.id.textView107, 32);
        sViewsWithIds.put(2131298011, 33);
        sViewsWithIds.put(2131298009, 34);
        sViewsWithIds.put(2131298024, 35);
        sViewsWithIds.put(2131298012, 36);
        sViewsWithIds.put(2131298010, 37);
        sViewsWithIds.put(2131298025, 38);
        sViewsWithIds.put(R.id.linear_timePay_FT, 39);
    }
    /**
     * Root view of the layout, held in slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Item-click adapter built in the constructor with source id 1. It is attached to listTimePay
     * only on a full-refresh pass.
     */
    @Nullable
    private final android.widget.AdapterView.OnItemClickListener mCallback2;
    /**
     * Listener wrappers are created lazily in executeBindings and then reused. Each pass points
     * them at the current fragment through setValue instead of allocating new objects.
     */
    private OnClickListenerImpl mFragmentOnClickAndroidViewViewOnClickListener;
    private OnLongClickListenerImpl mFragmentOnLongClickAndroidViewViewOnLongClickListener;

    public FragSetDaypayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 40-element array, slots 0 to 39, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragSetDaypayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, matching the registration ids 0 to 10 used in
        // executeBindings. The casts must follow the order of the base class's constructor
        // parameters, or the fields would hold the wrong views or throw ClassCastException.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ListView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags that mapBindings used to locate each bound view, so the views no longer
        // carry them.
        this.btnCustomManhourFT.setTag(null);
        this.btnInputFT.setTag(null);
        this.btnPayTypeFT.setTag(null);
        this.btnSortFT.setTag(null);
        this.btnStartPayFT.setTag(null);
        this.btnStartdayFT.setTag(null);
        this.btnUnitPriceFT.setTag(null);
        this.btnYearPayFT.setTag(null);
        this.linearSumManhour1.setTag(null);
        this.linearSumManhour2.setTag(null);
        this.listTimePay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textBaseMonthPayFT.setTag(null);
        this.textBaseTimePayFT.setTag(null);
        this.textBaseYearCountFT.setTag(null);
        this.textListNameFT.setTag(null);
        this.textPayTypeFT.setTag(null);
        this.textStartDayFT.setTag(null);
        this.textStartEndFT.setTag(null);
        this.textStartPayFT.setTag(null);
        this.textUnitPriceFT.setTag(null);
        this.textYearPayFT.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dorbeza.partpay.generated.callback.OnItemClickListener(this, 1);
        // Marks everything dirty so the first pass fills every view and sets up every listener and
        // registration.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is enough because 0x2000 is part of every mask
                // tested in executeBindings (each 0x3xxx mask and 0x2800), so every branch runs.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set while a pass is running, means a rebind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the fragment and id 7 is the model. Any other id leaves both untouched
        // and reports false.
        if (1 == variableId) {
            setFragment((com.dorbeza.partpay.view.daypay.FragmentSetDayPay) variable);
        }
        else if (7 == variableId) {
            setVm((com.dorbeza.partpay.view.daypay.SetDayPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.dorbeza.partpay.view.daypay.FragmentSetDayPay Fragment) {
        // The field is written before the dirty bit is set, so the pass triggered here sees the
        // new fragment. Bit 0x800 only affects the click and long-click listeners, through mask
        // 0x2800.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.dorbeza.partpay.view.daypay.SetDayPayViewModel Vm) {
        // Bit 0x1000 appears in every 0x3xxx mask, so a new model makes the next pass re-read all
        // eleven values and move each registration onto the new model's observables.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was passed to updateRegistration. For example, a change
        // on the yearPay field arrives as 0 and sets 0x1, and a change on listData arrives as 10
        // and sets 0x400. Returning true asks the base class for a rebind. An unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onYearPayChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onStartDayChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onBaseInfo1Change((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onBaseInfo3Change((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onUnitPriceChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onStartEndChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onListTypeChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onPayTypeChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onStartPayChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onBaseInfo2Change((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onListDataChange((androidx.databinding.ObservableArrayList<com.dorbeza.partpay.model.vo.DayPay>) object, fieldId);
        }
        return false;
    }
    private boolean onYearPayChange(androidx.databinding.ObservableField<java.lang.String> VmYearPay, int fieldId) {
        // Only fieldId 0, the id reported for a change of the whole value, marks the field dirty.
        // Any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartDayChange(androidx.databinding.ObservableField<java.lang.String> VmStartDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBaseInfo1Change(androidx.databinding.ObservableField<java.lang.String> VmBaseInfo1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBaseInfo3Change(androidx.databinding.ObservableField<java.lang.String> VmBaseInfo3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onUnitPriceChange(androidx.databinding.ObservableField<java.lang.String> VmUnitPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartEndChange(androidx.databinding.ObservableField<java.lang.String> VmStartEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onListTypeChange(androidx.databinding.ObservableField<java.lang.String> VmListType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onPayTypeChange(androidx.databinding.ObservableField<java.lang.String> VmPayType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartPayChange(androidx.databinding.ObservableField<java.lang.String> VmStartPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onBaseInfo2Change(androidx.databinding.ObservableField<java.lang.String> VmBaseInfo2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Also fires when the list's contents change, not only when a different list is assigned, so
     * adding or removing items re-runs setList.
     */
    private boolean onListDataChange(androidx.databinding.ObservableArrayList<com.dorbeza.partpay.model.vo.DayPay> VmListData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside one lock. A change that arrives during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> VmYearPay = null;
        androidx.databinding.ObservableField<java.lang.String> VmBaseInfo2 = null;
        androidx.databinding.ObservableField<java.lang.String> VmBaseInfo1 = null;
        androidx.databinding.ObservableField<java.lang.String> VmStartDay = null;
        androidx.databinding.ObservableField<java.lang.String> VmBaseInfo3 = null;
        androidx.databinding.ObservableField<java.lang.String> VmUnitPrice = null;
        androidx.databinding.ObservableField<java.lang.String> VmStartEnd = null;
        androidx.databinding.ObservableField<java.lang.String> VmListType = null;
        androidx.databinding.ObservableField<java.lang.String> VmPayType = null;
        androidx.databinding.ObservableField<java.lang.String> VmStartPay = null;
        java.lang.String VmYearPayGet = null;
        java.lang.String VmBaseInfo2Get = null;
        java.lang.String VmBaseInfo1Get = null;
        java.lang.String VmStartDayGet = null;
        java.lang.String VmBaseInfo3Get = null;
        java.lang.String VmStartEndGet = null;
        java.lang.String VmUnitPriceGet = null;
        // Fields are read once into locals so that a setVm or setFragment running on another
        // thread cannot mix two objects within a single pass.
        com.dorbeza.partpay.view.daypay.FragmentSetDayPay Fragment = mFragment;
        com.dorbeza.partpay.view.daypay.SetDayPayViewModel Vm = mVm;
        java.lang.String VmListTypeGet = null;
        androidx.databinding.ObservableArrayList<com.dorbeza.partpay.model.vo.DayPay> VmListDataGet = null;
        java.lang.String VmPayTypeGet = null;
        java.lang.String VmStartPayGet = null;
        int ThemeUtilThemeNumber = 0;
        OnLongClickListenerImpl FragmentOnLongClickAndroidViewViewOnLongClickListener = null;
        OnClickListenerImpl FragmentOnClickAndroidViewViewOnClickListener = null;

        // Worked example: after yearPay changes, the flags hold 0x1. 0x1 & 0x3001 is nonzero, so
        // this block and the textYearPayFT update run, while for instance 0x1 & 0x3200 is zero, so
        // baseInfo2 is skipped.
        if ((dirtyFlags & 0x3001L) != 0) {


                if (Vm != null) {
                    // read Vm.yearPay
                    VmYearPay = Vm.getYearPay();
                }
                // Moves the change listener for slot 0 onto the current observable, or removes it
                // when Vm is null. In that case the value stays null and the text view is set to
                // null.
                updateRegistration(0, VmYearPay);
                if (VmYearPay != null) {
                    VmYearPayGet = VmYearPay.get();
                }
        }
        if ((dirtyFlags & 0x3200L) != 0) {


                if (Vm != null) {
                    // read Vm.baseInfo2
                    VmBaseInfo2 = Vm.getBaseInfo2();
                }
                updateRegistration(9, VmBaseInfo2);
                if (VmBaseInfo2 != null) {
                    VmBaseInfo2Get = VmBaseInfo2.get();
                }
        }
        if ((dirtyFlags & 0x3004L) != 0) {


                if (Vm != null) {
                    // read Vm.baseInfo1
                    VmBaseInfo1 = Vm.getBaseInfo1();
                }
                updateRegistration(2, VmBaseInfo1);
                if (VmBaseInfo1 != null) {
                    VmBaseInfo1Get = VmBaseInfo1.get();
                }
        }
        if ((dirtyFlags & 0x3002L) != 0) {


                if (Vm != null) {
                    // read Vm.startDay
                    VmStartDay = Vm.getStartDay();
                }
                updateRegistration(1, VmStartDay);
                if (VmStartDay != null) {
                    VmStartDayGet = VmStartDay.get();
                }
        }
        if ((dirtyFlags & 0x3008L) != 0) {


                if (Vm != null) {
                    // read Vm.baseInfo3
                    VmBaseInfo3 = Vm.getBaseInfo3();
                }
                updateRegistration(3, VmBaseInfo3);
                if (VmBaseInfo3 != null) {
                    VmBaseInfo3Get = VmBaseInfo3.get();
                }
        }
        if ((dirtyFlags & 0x3010L) != 0) {


                if (Vm != null) {
                    // read Vm.unitPrice
                    VmUnitPrice = Vm.getUnitPrice();
                }
                updateRegistration(4, VmUnitPrice);
                if (VmUnitPrice != null) {
                    VmUnitPriceGet = VmUnitPrice.get();
                }
        }
        if ((dirtyFlags & 0x3020L) != 0) {


                if (Vm != null) {
                    // read Vm.startEnd
                    VmStartEnd = Vm.getStartEnd();
                }
                updateRegistration(5, VmStartEnd);
                if (VmStartEnd != null) {
                    VmStartEndGet = VmStartEnd.get();
                }
        }
        if ((dirtyFlags & 0x3040L) != 0) {


                if (Vm != null) {
                    // read Vm.listType
                    VmListType = Vm.getListType();
                }
                updateRegistration(6, VmListType);
                if (VmListType != null) {
                    VmListTypeGet = VmListType.get();
                }
        }
        // The list itself is passed on rather than a value read from it. A null Vm leaves it null
        // for setList.
        if ((dirtyFlags & 0x3400L) != 0) {


                if (Vm != null) {
                    // read Vm.listData
                    VmListDataGet = Vm.getListData();
                }
                updateRegistration(10, VmListDataGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {


                if (Vm != null) {
                    // read Vm.payType
                    VmPayType = Vm.getPayType();
                }
                updateRegistration(7, VmPayType);
                if (VmPayType != null) {
                    VmPayTypeGet = VmPayType.get();
                }
        }
        if ((dirtyFlags & 0x3100L) != 0) {


                if (Vm != null) {
                    // read Vm.startPay
                    VmStartPay = Vm.getStartPay();
                }
                updateRegistration(8, VmStartPay);
                if (VmStartPay != null) {
                    VmStartPayGet = VmStartPay.get();
                }
        }
        // The theme number is read only on a full refresh, so a later change to
        // ThemeUtil.themeNumber restyles the buttons only after invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {


                    // read com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber
                    ThemeUtilThemeNumber = com.dorbeza.partpay.util.set_Class.ThemeUtil.themeNumber;
        }
        if ((dirtyFlags & 0x2800L) != 0) {


            // With no fragment both listener locals stay null, which makes the block below clear
            // the listeners instead of keeping stale ones.
            if (Fragment != null) {


                    // read (Fragment)::onLongClick
                    FragmentOnLongClickAndroidViewViewOnLongClickListener = ((mFragmentOnLongClickAndroidViewViewOnLongClickListener == null) ? (mFragmentOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mFragmentOnLongClickAndroidViewViewOnLongClickListener).setValue(Fragment);
                    // read (Fragment)::onClick
                    FragmentOnClickAndroidViewViewOnClickListener = ((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickAndroidViewViewOnClickListener).setValue(Fragment);
            }
        }
        if ((dirtyFlags & 0x2800L) != 0) {

                this.btnCustomManhourFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnInputFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnPayTypeFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnSortFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnStartPayFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnStartdayFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnUnitPriceFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.btnYearPayFT.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.linearSumManhour1.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                this.linearSumManhour2.setOnClickListener(FragmentOnClickAndroidViewViewOnClickListener);
                // Only these two text views forward long clicks. The other bound views take plain
                // clicks or none.
                this.textStartPayFT.setOnLongClickListener(FragmentOnLongClickAndroidViewViewOnLongClickListener);
                this.textYearPayFT.setOnLongClickListener(FragmentOnLongClickAndroidViewViewOnLongClickListener);
        }
        // rectButton is applied to seven buttons; btnCustomManhourFT gets only a click listener.
        // The item-click listener is attached here because mCallback2 looks up mFragment at click
        // time, so it does not need the fragment bit.
        if ((dirtyFlags & 0x2000L) != 0) {

            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnInputFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnPayTypeFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnSortFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnStartPayFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnStartdayFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnUnitPriceFT, ThemeUtilThemeNumber);
            com.dorbeza.partpay.binding.BindingAdapters.rectButton(this.btnYearPayFT, ThemeUtilThemeNumber);
            this.listTimePay.setOnItemClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // Runs when either the model or the list bit is set, handing the list, possibly null,
            // to the fragment's static setList for listTimePay.
            com.dorbeza.partpay.view.daypay.FragmentSetDayPay.setList(this.listTimePay, VmListDataGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // Each setText below runs only when its own field's bit, the model bit or the
            // full-refresh bit is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBaseMonthPayFT, VmBaseInfo2Get);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBaseTimePayFT, VmBaseInfo1Get);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBaseYearCountFT, VmBaseInfo3Get);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textListNameFT, VmListTypeGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPayTypeFT, VmPayTypeGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStartDayFT, VmStartDayGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStartEndFT, VmStartEndGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStartPayFT, VmStartPayGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUnitPriceFT, VmUnitPriceGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // Pairs with the 0x3001 read block above: a null model or field sets this text to
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textYearPayFT, VmYearPayGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. It is replaced on every pass in which the
         * fragment bit is set.
         */
        private com.dorbeza.partpay.view.daypay.FragmentSetDayPay value;
        public OnClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.FragmentSetDayPay value) {
            this.value = value;
            // Returns null for a null fragment so that the caller passes null to
            // setOnClickListener and the listener is removed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check is needed on this path, because the object is only attached to a view
            // when setValue received a non-null fragment.
            this.value.onClick(arg0); 
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private com.dorbeza.partpay.view.daypay.FragmentSetDayPay value;
        public OnLongClickListenerImpl setValue(com.dorbeza.partpay.view.daypay.FragmentSetDayPay value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The fragment's return value decides whether the long click is consumed.
            return this.value.onLongClick(arg0); 
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // fragment != null
        boolean FragmentJavaLangObjectNull = false;
        // fragment
        com.dorbeza.partpay.view.daypay.FragmentSetDayPay Fragment = mFragment;



        // mFragment is copied into a local first, so a click that arrives while no fragment is set
        // does nothing instead of throwing.
        FragmentJavaLangObjectNull = (Fragment) != null;
        if (FragmentJavaLangObjectNull) {

            Fragment.onItemClick(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
