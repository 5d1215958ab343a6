/*
 * Holds typed references to the views of the frag_set_daypay layout, plus two bindable variables
 * for data binding expressions: a FragmentSetDayPay and a SetDayPayViewModel. Callers get an
 * instance through the static inflate or bind methods. Each of these routes into ViewDataBinding
 * with the layout id R.layout.frag_set_daypay and a binding component. After creation, setFragment
 * and setVm supply the two variables, and the subclass that implements those setters decides how
 * they reach the views. The view fields are fixed at construction and exposed directly.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay;
import com.dorbeza.partpay.view.daypay.SetDayPayViewModel;

/**
 * Abstract because setFragment and setVm are left to a subclass; the factories return whichever
 * subclass the data binding runtime creates for this layout.
 */
public abstract class FragSetDaypayBinding extends ViewDataBinding {

    /**
     * Takes the binding component, the root view and the count of observed local fields for
     * ViewDataBinding, then one view per field. Many parameters share a type, so their order must
     * match the assignments below; a swap would still compile and silently wire the wrong view.
     */
    protected FragSetDaypayBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCustomManhourFT, Button btnInputFT, Button btnPayTypeFT, Button btnSortFT,
                                   Button btnStartPayFT, Button btnStartdayFT, Button btnUnitPriceFT, Button btnYearPayFT, LinearLayout linearManHourMain,
                                   LinearLayout linearSetBasePay, LinearLayout linearSetPayType, LinearLayout linearSetStartDay, LinearLayout linearSetUnitPrice,
                                   LinearLayout linearSumManhour1, LinearLayout linearSumManhour2, LinearLayout linearTimePayFT, LinearLayout linearTimePayMain,
                                   ListView listTimePay, TextView textBaseMonthPayFT, TextView textBaseTimePayFT, TextView textBaseYearCountFT, TextView textListNameFT,
                                   TextView textPayBaseFT, TextView textPayManFT, TextView textPayTimeFT, TextView textPayTypeFT, TextView textSetCount1,
                                   TextView textSetCount2, TextView textSetManhour1, TextView textSetManhour2, TextView textStartDayFT, TextView textStartEndFT,
                                   TextView textStartPayFT, TextView textSumManhour1, TextView textSumManhour2, TextView textUnitPriceFT, TextView textView107,
                                   TextView textView11, TextView textYearPayFT) {
        // The superclass is initialized first so the root view and component are in place before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCustomManhourFT = btnCustomManhourFT;
        this.btnInputFT = btnInputFT;
        this.btnPayTypeFT = btnPayTypeFT;
        this.btnSortFT = btnSortFT;
        this.btnStartPayFT = btnStartPayFT;
        this.btnStartdayFT = btnStartdayFT;
        this.btnUnitPriceFT = btnUnitPriceFT;
        this.btnYearPayFT = btnYearPayFT;
        this.linearManHourMain = linearManHourMain;
        this.linearSetBasePay = linearSetBasePay;
        this.linearSetPayType = linearSetPayType;
        this.linearSetStartDay = linearSetStartDay;
        this.linearSetUnitPrice = linearSetUnitPrice;
        this.linearSumManhour1 = linearSumManhour1;
        this.linearSumManhour2 = linearSumManhour2;
        this.linearTimePayFT = linearTimePayFT;
        this.linearTimePayMain = linearTimePayMain;
        this.listTimePay = listTimePay;
        this.textBaseMonthPayFT = textBaseMonthPayFT;
        this.textBaseTimePayFT = textBaseTimePayFT;
        this.textBaseYearCountFT = textBaseYearCountFT;
        this.textListNameFT = textListNameFT;
        this.textPayBaseFT = textPayBaseFT;
        this.textPayManFT = textPayManFT;
        this.textPayTimeFT = textPayTimeFT;
        this.textPayTypeFT = textPayTypeFT;
        this.textSetCount1 = textSetCount1;
        this.textSetCount2 = textSetCount2;
        this.textSetManhour1 = textSetManhour1;
        this.textSetManhour2 = textSetManhour2;
        this.textStartDayFT = textStartDayFT;
        this.textStartEndFT = textStartEndFT;
        this.textStartPayFT = textStartPayFT;
        this.textSumManhour1 = textSumManhour1;
        this.textSumManhour2 = textSumManhour2;
        this.textUnitPriceFT = textUnitPriceFT;
        this.textView107 = textView107;
        this.textView11 = textView11;
        this.textYearPayFT = textYearPayFT;
    }

    /**
     * Each view field is final and assigned once in the constructor, so a binding always refers to
     * the same view objects for its lifetime.
     */
    @NonNull
    public final Button btnCustomManhourFT;

    @NonNull
    public final Button btnInputFT;

    @NonNull
    public final Button btnPayTypeFT;

    @NonNull
    public final Button btnSortFT;

    @NonNull
    public final Button btnStartPayFT;

    @NonNull
    public final Button btnStartdayFT;

    @NonNull
    public final Button btnUnitPriceFT;

    @NonNull
    public final Button btnYearPayFT;

    @NonNull
    public final LinearLayout linearManHourMain;

    @NonNull
    public final LinearLayout linearSetBasePay;

    @NonNull
    public final LinearLayout linearSetPayType;

    @NonNull
    public final LinearLayout linearSetStartDay;

    @NonNull
    public final LinearLayout linearSetUnitPrice;

    @NonNull
    public final LinearLayout linearSumManhour1;

    @NonNull
    public final LinearLayout linearSumManhour2;

    @NonNull
    public final LinearLayout linearTimePayFT;

    @NonNull
    public final LinearLayout linearTimePayMain;

    /**
     * The ListView is exposed as is; nothing in this class gives it an adapter, so callers attach
     * one themselves.
     */
    @NonNull
    public final ListView listTimePay;

    @NonNull
    public final TextView textBaseMonthPayFT;

    @NonNull
    public final TextView textBaseTimePayFT;

    @NonNull
    public final TextView textBaseYearCountFT;

    @NonNull
    public final TextView textListNameFT;

    @NonNull
    public final TextView textPayBaseFT;

    @NonNull
    public final TextView textPayManFT;

    @NonNull
    public final TextView textPayTimeFT;

    @NonNull
    public final TextView textPayTypeFT;

    @NonNull
    public final TextView textSetCount1;

    @NonNull
    public final TextView textSetCount2;

    @NonNull
    public final TextView textSetManhour1;

    @NonNull
    public final TextView textSetManhour2;

    @NonNull
    public final TextView textStartDayFT;

    @NonNull
    public final TextView textStartEndFT;

    @NonNull
    public final TextView textStartPayFT;

    @NonNull
    public final TextView textSumManhour1;

    @NonNull
    public final TextView textSumManhour2;

    @NonNull
    public final TextView textUnitPriceFT;

    @NonNull
    public final TextView textView107;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textYearPayFT;

    /**
     * Reads back whatever the subclass stored in mFragment, which is null until a fragment has
     * been set.
     */
    @Nullable
    public FragmentSetDayPay getFragment() {
        return mFragment;
    }

    /**
     * Left to the subclass; getFragment returns what it keeps in mFragment.
     */
    public abstract void setFragment(@Nullable FragmentSetDayPay fragment);

    /**
     * Reads back mVm, null until a view model has been set.
     */
    @Nullable
    public SetDayPayViewModel getVm() {
        return mVm;
    }

    /**
     * Left to the subclass; getVm returns what it keeps in mVm.
     */
    public abstract void setVm(@Nullable SetDayPayViewModel vm);

    /**
     * Bindable registers the field as a data binding property, so layout expressions can observe
     * it.
     */
    @Bindable
    protected FragmentSetDayPay mFragment;

    @Bindable
    protected SetDayPayViewModel mVm;

    /**
     * Uses the default binding component. With attachToRoot true the inflated view is added to
     * root; otherwise root, when given, only supplies layout parameters.
     */
    @NonNull
    public static FragSetDaypayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as calling with a null root and attachToRoot false, so the returned root view is not
     * attached to any parent.
     */
    @NonNull
    public static FragSetDaypayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For a view already inflated from frag_set_daypay; it uses the default component.
     */
    public static FragSetDaypayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; the overloads above reach it by passing
     * DataBindingUtil.getDefaultComponent as the component.
     */
    @NonNull
    @Deprecated
    public static FragSetDaypayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by resource id and builds its binding; the type
        // argument fixes the return type.
        return ViewDataBinding.<FragSetDaypayBinding>inflateInternal(inflater, R.layout.frag_set_daypay, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragSetDaypayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The fixed null root and false flag leave the caller to add the resulting root view to a
        // hierarchy.
        return ViewDataBinding.<FragSetDaypayBinding>inflateInternal(inflater, R.layout.frag_set_daypay, null, false, component);
    }
    @Deprecated
    public static FragSetDaypayBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind returns a general ViewDataBinding, so the cast narrows it to this
        // layout's binding type.
        return (FragSetDaypayBinding)bind(component, view, R.layout.frag_set_daypay);
    }
}
