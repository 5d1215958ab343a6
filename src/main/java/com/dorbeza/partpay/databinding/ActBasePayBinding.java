/*
 * Ties the act_base_pay layout to an ActivityBasePay screen and a BasePayViewModel, and gives
 * typed, non-null access to its buttons, text fields, containers, lists and spinner. The static
 * inflate and bind methods build an instance through ViewDataBinding. Because this class is
 * abstract, the object they return is a concrete subclass. That subclass passes each view into the
 * constructor and implements the two setters, which store mView and mViewModel and schedule a
 * rebind. Callers inflate or bind first, then hand in the activity and view model, and read views
 * through the public fields.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.view.daypay.ActivityBasePay;
import com.dorbeza.partpay.view.daypay.viewmodel.BasePayViewModel;

public abstract class ActBasePayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPayABP;

  @NonNull
  public final Button btnCloseABP;

  @NonNull
  public final Button btnEditABP;

  @NonNull
  public final Button btnSaveABP;

  @NonNull
  public final Button btnSetWorkTimeABP;

  @NonNull
  public final EditText editMemoABP;

  @NonNull
  public final EditText editNameABP;

  @NonNull
  public final EditText editTotalABP;

  @NonNull
  public final LinearLayout linearBlockABP;

  @NonNull
  public final LinearLayout linearBlockNameABP;

  @NonNull
  public final LinearLayout linearColorPickerABP;

  @NonNull
  public final LinearLayout linearDateInfoABP;

  @NonNull
  public final LinearLayout linearExtraPayABP;

  @NonNull
  public final LinearLayout linearMemoABP;

  @NonNull
  public final LinearLayout linearNameABP;

  @NonNull
  public final LinearLayout linearTimeAddABP;

  @NonNull
  public final LinearLayout linearTimePayABP;

  @NonNull
  public final ListView listExtraPayABP;

  @NonNull
  public final ListView listTimePayABP;

  @NonNull
  public final Spinner spinnerBaseExtra;

  @NonNull
  public final TextView textColorPickerABP;

  @NonNull
  public final TextView textDateInfoABP;

  @NonNull
  public final TextView textDayPayABP;

  @NonNull
  public final TextView textTitleABP;

  @NonNull
  public final TextView textTitleSD;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView73;

  /**
   * Holds the activity given to setView; it is protected so the subclass can read it when wiring
   * click handlers.
   */
  @Bindable
  protected ActivityBasePay mView;

  /**
   * Holds the view model given to setViewModel; the subclass reads its observable text fields and
   * calls into it when the add and save buttons are clicked.
   */
  @Bindable
  protected BasePayViewModel mViewModel;

  /**
   * Takes every view in the same order as the field list, so subclass and base must agree on that
   * order. _localFieldCount tells the base class how many observable objects the subclass may
   * register for change tracking.
   */
  protected ActBasePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPayABP, Button btnCloseABP, Button btnEditABP, Button btnSaveABP,
      Button btnSetWorkTimeABP, EditText editMemoABP, EditText editNameABP, EditText editTotalABP,
      LinearLayout linearBlockABP, LinearLayout linearBlockNameABP,
      LinearLayout linearColorPickerABP, LinearLayout linearDateInfoABP,
      LinearLayout linearExtraPayABP, LinearLayout linearMemoABP, LinearLayout linearNameABP,
      LinearLayout linearTimeAddABP, LinearLayout linearTimePayABP, ListView listExtraPayABP,
      ListView listTimePayABP, Spinner spinnerBaseExtra, TextView textColorPickerABP,
      TextView textDateInfoABP, TextView textDayPayABP, TextView textTitleABP,
      TextView textTitleSD, TextView textView100, TextView textView101, TextView textView39,
      TextView textView41, TextView textView73) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPayABP = btnAddPayABP;
    this.btnCloseABP = btnCloseABP;
    this.btnEditABP = btnEditABP;
    this.btnSaveABP = btnSaveABP;
    this.btnSetWorkTimeABP = btnSetWorkTimeABP;
    this.editMemoABP = editMemoABP;
    this.editNameABP = editNameABP;
    this.editTotalABP = editTotalABP;
    this.linearBlockABP = linearBlockABP;
    this.linearBlockNameABP = linearBlockNameABP;
    this.linearColorPickerABP = linearColorPickerABP;
    this.linearDateInfoABP = linearDateInfoABP;
    this.linearExtraPayABP = linearExtraPayABP;
    this.linearMemoABP = linearMemoABP;
    this.linearNameABP = linearNameABP;
    this.linearTimeAddABP = linearTimeAddABP;
    this.linearTimePayABP = linearTimePayABP;
    this.listExtraPayABP = listExtraPayABP;
    this.listTimePayABP = listTimePayABP;
    this.spinnerBaseExtra = spinnerBaseExtra;
    this.textColorPickerABP = textColorPickerABP;
    this.textDateInfoABP = textDateInfoABP;
    this.textDayPayABP = textDayPayABP;
    this.textTitleABP = textTitleABP;
    this.textTitleSD = textTitleSD;
    this.textView100 = textView100;
    this.textView101 = textView101;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.textView73 = textView73;
  }

  /**
   * Implementations store the activity and schedule a rebind; getView only returns the stored
   * value and triggers nothing.
   */
  public abstract void setView(@Nullable ActivityBasePay view);

  @Nullable
  public ActivityBasePay getView() {
    return mView;
  }

  /**
   * Implementations store the view model and mark its fields for rereading; a null model leaves
   * every bound text empty.
   */
  public abstract void setViewModel(@Nullable BasePayViewModel viewModel);

  @Nullable
  public BasePayViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates a new layout with the default binding component and no parent, so the caller must
   * attach getRoot() itself, for example as the activity content.
   */
  @NonNull
  public static ActBasePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActBasePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActBasePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActBasePayBinding>inflateInternal(inflater, R.layout.act_base_pay, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the result is neither attached nor given parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ActBasePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActBasePayBinding>inflateInternal(inflater, R.layout.act_base_pay, null, false, component);
  }

  /**
   * Wraps a view already inflated from act_base_pay instead of inflating a new one, using the
   * default component.
   */
  public static ActBasePayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActBasePayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActBasePayBinding) ViewDataBinding.<ActBasePayBinding>bind(component, view, R.layout.act_base_pay);
  }
}
