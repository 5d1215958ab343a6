/*
 * Binds the act_setdaypay_3 layout to typed view references and to two data-binding variables, an
 * ActivityDayPay3 and a DayPay3ViewModel. The constructor receives views that were already located
 * and stores each one in a public final field, so callers reach widgets directly instead of
 * looking them up. The static inflate overloads build the view tree from the layout resource, and
 * the bind overloads wrap a tree that already exists; both kinds end in ViewDataBinding helpers
 * keyed by R.layout.act_setdaypay_3. The variable setters are abstract, so a concrete subclass
 * decides how assigning the view or view model refreshes the widgets, while the getters only read
 * the protected fields.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.view.daypay.ActivityDayPay3;
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay3ViewModel;

/**
 * Abstract because the binding logic and the variable setters are left to a subclass. Callers get
 * instances from the static inflate and bind methods, not by constructing this class directly.
 */
public abstract class ActSetdaypay3Binding extends ViewDataBinding {
  /**
   * Every view field is declared non-null and final. Each is fixed once in the constructor and
   * points at the same widget for the life of the binding, so re-inflating the layout means
   * creating a new binding.
   */
  @NonNull
  public final TextView TextView1;

  @NonNull
  public final Button btnAddRestAPH;

  @NonNull
  public final Button btnCalPayAPH;

  @NonNull
  public final Button btnCloseAPH;

  @NonNull
  public final Button btnEditAPH;

  @NonNull
  public final Button btnEndTimeAPH;

  @NonNull
  public final Button btnResetAPH;

  @NonNull
  public final Button btnRestTimeAPH;

  @NonNull
  public final Button btnSaveAPH;

  @NonNull
  public final Button btnShowInputAPH;

  @NonNull
  public final Button btnShowResultAPH;

  @NonNull
  public final Button btnStartTimeAPH;

  @NonNull
  public final CheckBox checkExtendAPH;

  @NonNull
  public final CheckBox checkHolidayPayAPH;

  @NonNull
  public final CheckBox checkNightPayAPH;

  @NonNull
  public final EditText editMemoAPH;

  @NonNull
  public final EditText editMinuteAPH;

  @NonNull
  public final EditText editTimePayAPH;

  @NonNull
  public final EditText editTitleAPH;

  @NonNull
  public final LinearLayout linearBlockAPH;

  @NonNull
  public final LinearLayout linearBlockNameAPH;

  @NonNull
  public final LinearLayout linearColorPickerAPH;

  @NonNull
  public final LinearLayout linearDateInfoAPH;

  @NonNull
  public final LinearLayout linearExtraPayAPH;

  @NonNull
  public final LinearLayout linearInputAPH;

  @NonNull
  public final LinearLayout linearMemoAPH;

  @NonNull
  public final LinearLayout linearRestAPH;

  @NonNull
  public final LinearLayout linearRestInputAPH;

  @NonNull
  public final LinearLayout linearRestListAPH;

  @NonNull
  public final LinearLayout linearResultAPH;

  @NonNull
  public final LinearLayout linearTotalPayAPH;

  @NonNull
  public final ListView listExtraPayAPH;

  @NonNull
  public final ListView listRestTimeAPH;

  @NonNull
  public final ListView listResultAPH;

  @NonNull
  public final TextView textColorPickerAPH;

  @NonNull
  public final TextView textDateInfoAPH;

  @NonNull
  public final TextView textDayPayAPH;

  @NonNull
  public final TextView textExceptTaxPayKL;

  @NonNull
  public final TextView textExtraPayAPH;

  @NonNull
  public final TextView textTermPayIL;

  @NonNull
  public final TextView textTitleAPH;

  @NonNull
  public final TextView textTotalPayAPH;

  @NonNull
  public final TextView textTotalTimeAPH;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView74;

  @Bindable
  protected ActivityDayPay3 mView;

  /**
   * getViewModel reads this field, and it is null until assigned. Being protected, it can be
   * written only from this class, its package or subclasses.
   */
  @Bindable
  protected DayPay3ViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding can
   * watch. The other parameters are views, each copied into the field of the same name by
   * position. A subclass must pass them in exactly this order, because two same-typed arguments in
   * swapped positions would compile yet wire the wrong widgets.
   */
  protected ActSetdaypay3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TextView1, Button btnAddRestAPH, Button btnCalPayAPH, Button btnCloseAPH,
      Button btnEditAPH, Button btnEndTimeAPH, Button btnResetAPH, Button btnRestTimeAPH,
      Button btnSaveAPH, Button btnShowInputAPH, Button btnShowResultAPH, Button btnStartTimeAPH,
      CheckBox checkExtendAPH, CheckBox checkHolidayPayAPH, CheckBox checkNightPayAPH,
      EditText editMemoAPH, EditText editMinuteAPH, EditText editTimePayAPH, EditText editTitleAPH,
      LinearLayout linearBlockAPH, LinearLayout linearBlockNameAPH,
      LinearLayout linearColorPickerAPH, LinearLayout linearDateInfoAPH,
      LinearLayout linearExtraPayAPH, LinearLayout linearInputAPH, LinearLayout linearMemoAPH,
      LinearLayout linearRestAPH, LinearLayout linearRestInputAPH, LinearLayout linearRestListAPH,
      LinearLayout linearResultAPH, LinearLayout linearTotalPayAPH, ListView listExtraPayAPH,
      ListView listRestTimeAPH, ListView listResultAPH, TextView textColorPickerAPH,
      TextView textDateInfoAPH, TextView textDayPayAPH, TextView textExceptTaxPayKL,
      TextView textExtraPayAPH, TextView textTermPayIL, TextView textTitleAPH,
      TextView textTotalPayAPH, TextView textTotalTimeAPH, TextView textView100,
      TextView textView101, TextView textView109, TextView textView36, TextView textView74) {
    // Java requires the super call to come first. ViewDataBinding keeps the component, the root
    // view and the local field count from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.TextView1 = TextView1;
    this.btnAddRestAPH = btnAddRestAPH;
    this.btnCalPayAPH = btnCalPayAPH;
    this.btnCloseAPH = btnCloseAPH;
    this.btnEditAPH = btnEditAPH;
    this.btnEndTimeAPH = btnEndTimeAPH;
    this.btnResetAPH = btnResetAPH;
    this.btnRestTimeAPH = btnRestTimeAPH;
    this.btnSaveAPH = btnSaveAPH;
    this.btnShowInputAPH = btnShowInputAPH;
    this.btnShowResultAPH = btnShowResultAPH;
    this.btnStartTimeAPH = btnStartTimeAPH;
    this.checkExtendAPH = checkExtendAPH;
    this.checkHolidayPayAPH = checkHolidayPayAPH;
    this.checkNightPayAPH = checkNightPayAPH;
    this.editMemoAPH = editMemoAPH;
    this.editMinuteAPH = editMinuteAPH;
    this.editTimePayAPH = editTimePayAPH;
    this.editTitleAPH = editTitleAPH;
    this.linearBlockAPH = linearBlockAPH;
    this.linearBlockNameAPH = linearBlockNameAPH;
    this.linearColorPickerAPH = linearColorPickerAPH;
    this.linearDateInfoAPH = linearDateInfoAPH;
    this.linearExtraPayAPH = linearExtraPayAPH;
    this.linearInputAPH = linearInputAPH;
    this.linearMemoAPH = linearMemoAPH;
    this.linearRestAPH = linearRestAPH;
    this.linearRestInputAPH = linearRestInputAPH;
    this.linearRestListAPH = linearRestListAPH;
    this.linearResultAPH = linearResultAPH;
    this.linearTotalPayAPH = linearTotalPayAPH;
    this.listExtraPayAPH = listExtraPayAPH;
    this.listRestTimeAPH = listRestTimeAPH;
    this.listResultAPH = listResultAPH;
    this.textColorPickerAPH = textColorPickerAPH;
    this.textDateInfoAPH = textDateInfoAPH;
    this.textDayPayAPH = textDayPayAPH;
    this.textExceptTaxPayKL = textExceptTaxPayKL;
    this.textExtraPayAPH = textExtraPayAPH;
    this.textTermPayIL = textTermPayIL;
    this.textTitleAPH = textTitleAPH;
    this.textTotalPayAPH = textTotalPayAPH;
    this.textTotalTimeAPH = textTotalTimeAPH;
    this.textView100 = textView100;
    this.textView101 = textView101;
    this.textView109 = textView109;
    this.textView36 = textView36;
    this.textView74 = textView74;
  }

  /**
   * Abstract, so storing mView and scheduling the dependent views for rebinding is up to the
   * subclass. The annotation allows null.
   */
  public abstract void setView(@Nullable ActivityDayPay3 view);

  /**
   * Returns the stored field with no side effects, so it yields null before any view has been set.
   */
  @Nullable
  public ActivityDayPay3 getView() {
    return mView;
  }

  public abstract void setViewModel(@Nullable DayPay3ViewModel viewModel);

  /**
   * Like getView, this only reads the protected field and returns null until a view model is
   * assigned.
   */
  @Nullable
  public DayPay3ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies DataBindingUtil's default component. With attachToRoot true, the inflated tree is
   * added to root; with false, root is used only to compute layout parameters.
   */
  @NonNull
  public static ActSetdaypay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActSetdaypay3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetdaypay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal builds; the type argument only fixes the
    // return type.
    return ViewDataBinding.<ActSetdaypay3Binding>inflateInternal(inflater, R.layout.act_setdaypay_3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActSetdaypay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActSetdaypay3Binding>inflateInternal(inflater, R.layout.act_setdaypay_3, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from act_setdaypay_3, using the default component.
   */
  public static ActSetdaypay3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetdaypay3Binding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for this layout id. The cast holds
    // only when view's tree came from the same layout.
    return (ActSetdaypay3Binding)bind(component, view, R.layout.act_setdaypay_3);
  }
}
