/*
 * Gives code typed access to the views of the act_setdaypay_1 layout and to its two bindable
 * variables: the ActivityDayPay1 screen and its DayPay1ViewModel. An instance comes from one of
 * the static inflate or bind factories, which pass the layout resource to ViewDataBinding. That
 * base class builds the concrete binding and fills every final view field through the protected
 * constructor. After that, callers hand in the screen and the model through setView and
 * setViewModel and read them back through the getters. Callers also work on the view fields
 * directly, for example setting a click listener on a button or reading an EditText.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dorbeza.partpay.view.daypay.ActivityDayPay1;
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay1ViewModel;

/**
 * Abstract because setView and setViewModel have no body here, so the object every factory returns
 * is a subclass instance that implements them.
 */
public abstract class ActSetdaypay1Binding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, set once in the constructor, so callers can use
   * it without a null check for the binding's whole life.
   */
  @NonNull
  public final Button btnAutoCalculationAPN;

  @NonNull
  public final Button btnAutoInputAPN;

  @NonNull
  public final Button btnCancelAPN;

  @NonNull
  public final Button btnEditModeAPN;

  /**
   * Declared as a TextView despite its prefix, so only TextView methods apply to it;
   * Button-specific handling will not compile against this field.
   */
  @NonNull
  public final TextView btnEndDaySE;

  @NonNull
  public final TextView btnEndTimeAPN;

  @NonNull
  public final Button btnSaveAPN;

  @NonNull
  public final Button btnSelfInputAPN;

  @NonNull
  public final TextView btnStartTimeAPN;

  @NonNull
  public final EditText editDayPayAPN;

  @NonNull
  public final EditText editMemoAPN;

  @NonNull
  public final EditText editNameAPN;

  @NonNull
  public final EditText editTimePayAPN;

  @NonNull
  public final EditText editTotalAPN;

  @NonNull
  public final EditText editWorkHourAPN;

  @NonNull
  public final EditText editWorkMinAPN;

  @NonNull
  public final LinearLayout linearBlockAllAPN;

  @NonNull
  public final LinearLayout linearBlockNameAPN;

  @NonNull
  public final LinearLayout linearColorPickerAPN;

  @NonNull
  public final LinearLayout linearDateInfoAPN;

  @NonNull
  public final LinearLayout linearExtraPayAPN;

  @NonNull
  public final LinearLayout linearInputAPN;

  @NonNull
  public final LinearLayout linearMainAPN;

  @NonNull
  public final LinearLayout linearMemoAPN;

  @NonNull
  public final LinearLayout linearPaySetAPN;

  @NonNull
  public final LinearLayout linearSelectAPN;

  @NonNull
  public final LinearLayout linearTimeSetAPN;

  @NonNull
  public final LinearLayout linearWorkTimeAPN;

  /**
   * The only list in this layout; rows come from whatever adapter a caller sets on it, since
   * nothing here sets one.
   */
  @NonNull
  public final ListView listExtraPayAPN;

  @NonNull
  public final TextView textColorPicker;

  @NonNull
  public final TextView textDateInfoAPN;

  @NonNull
  public final TextView textNameWI;

  @NonNull
  public final TextView textTitleAPN;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView72;

  @NonNull
  public final TextView textView98;

  /**
   * Holds the screen variable. It is protected and written only by the subclass's setView, which
   * is why there is no field setter in this class.
   */
  @Bindable
  protected ActivityDayPay1 mView;

  /**
   * Holds the view model variable. It is null until setViewModel is called, which is why the
   * getter is marked nullable.
   */
  @Bindable
  protected DayPay1ViewModel mViewModel;

  /**
   * Receives already-found views in the same order as the fields. Swapping two arguments of the
   * same type, such as two TextViews, would compile but point the fields at the wrong views.
   */
  protected ActSetdaypay1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAutoCalculationAPN, Button btnAutoInputAPN, Button btnCancelAPN,
      Button btnEditModeAPN, TextView btnEndDaySE, TextView btnEndTimeAPN, Button btnSaveAPN,
      Button btnSelfInputAPN, TextView btnStartTimeAPN, EditText editDayPayAPN,
      EditText editMemoAPN, EditText editNameAPN, EditText editTimePayAPN, EditText editTotalAPN,
      EditText editWorkHourAPN, EditText editWorkMinAPN, LinearLayout linearBlockAllAPN,
      LinearLayout linearBlockNameAPN, LinearLayout linearColorPickerAPN,
      LinearLayout linearDateInfoAPN, LinearLayout linearExtraPayAPN, LinearLayout linearInputAPN,
      LinearLayout linearMainAPN, LinearLayout linearMemoAPN, LinearLayout linearPaySetAPN,
      LinearLayout linearSelectAPN, LinearLayout linearTimeSetAPN, LinearLayout linearWorkTimeAPN,
      ListView listExtraPayAPN, TextView textColorPicker, TextView textDateInfoAPN,
      TextView textNameWI, TextView textTitleAPN, TextView textView2, TextView textView72,
      TextView textView98) {
    // Must run first, as Java requires. The base class records the binding component, the root
    // view, and the count of observable local fields it should track for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutoCalculationAPN = btnAutoCalculationAPN;
    this.btnAutoInputAPN = btnAutoInputAPN;
    this.btnCancelAPN = btnCancelAPN;
    this.btnEditModeAPN = btnEditModeAPN;
    this.btnEndDaySE = btnEndDaySE;
    this.btnEndTimeAPN = btnEndTimeAPN;
    this.btnSaveAPN = btnSaveAPN;
    this.btnSelfInputAPN = btnSelfInputAPN;
    this.btnStartTimeAPN = btnStartTimeAPN;
    this.editDayPayAPN = editDayPayAPN;
    this.editMemoAPN = editMemoAPN;
    this.editNameAPN = editNameAPN;
    this.editTimePayAPN = editTimePayAPN;
    this.editTotalAPN = editTotalAPN;
    this.editWorkHourAPN = editWorkHourAPN;
    this.editWorkMinAPN = editWorkMinAPN;
    this.linearBlockAllAPN = linearBlockAllAPN;
    this.linearBlockNameAPN = linearBlockNameAPN;
    this.linearColorPickerAPN = linearColorPickerAPN;
    this.linearDateInfoAPN = linearDateInfoAPN;
    this.linearExtraPayAPN = linearExtraPayAPN;
    this.linearInputAPN = linearInputAPN;
    this.linearMainAPN = linearMainAPN;
    this.linearMemoAPN = linearMemoAPN;
    this.linearPaySetAPN = linearPaySetAPN;
    this.linearSelectAPN = linearSelectAPN;
    this.linearTimeSetAPN = linearTimeSetAPN;
    this.linearWorkTimeAPN = linearWorkTimeAPN;
    this.listExtraPayAPN = listExtraPayAPN;
    this.textColorPicker = textColorPicker;
    this.textDateInfoAPN = textDateInfoAPN;
    this.textNameWI = textNameWI;
    this.textTitleAPN = textTitleAPN;
    this.textView2 = textView2;
    this.textView72 = textView72;
    this.textView98 = textView98;
  }

  /**
   * Returns whatever setView last stored, or null if it was never called or was called with null.
   */
  @Nullable
  public ActivityDayPay1 getView() {
    return mView;
  }

  public abstract void setView(@Nullable ActivityDayPay1 view);

  @Nullable
  public DayPay1ViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable DayPay1ViewModel viewModel);

  /**
   * Inflates with no parent, so the new root is not attached; the caller must add
   * binding.getRoot() to a window or parent itself, for example with setContentView.
   */
  @NonNull
  public static ActSetdaypay1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default component and delegates to the four-argument overload. With attachToRoot
   * true, the inflated tree is added to root straight away.
   */
  @NonNull
  public static ActSetdaypay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component. The other inflate paths end here or in the
   * next overload, so this and the next are the only places that name the layout resource.
   */
  @Deprecated
  @NonNull
  public static ActSetdaypay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSetdaypay1Binding>inflateInternal(inflater, R.layout.act_setdaypay_1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSetdaypay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means layout parameters from a parent are not applied and
    // nothing is attached.
    return ViewDataBinding.<ActSetdaypay1Binding>inflateInternal(inflater, R.layout.act_setdaypay_1, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, such as one set through setContentView, instead of
   * creating a new one.
   */
  public static ActSetdaypay1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetdaypay1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast relies on that layout resource
    // mapping to this class.
    return (ActSetdaypay1Binding)bind(component, view, R.layout.act_setdaypay_1);
  }
}
