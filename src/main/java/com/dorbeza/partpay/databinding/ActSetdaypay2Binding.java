/*
 * Gives code typed access to the views of the act_setdaypay_2 layout and to its bindable
 * ActivityDayPay2 and DayPay2ViewModel variables. It follows the same flow as the first binding.
 * The static inflate and bind factories hand the act_setdaypay_2 resource to ViewDataBinding,
 * which builds the concrete subclass and fills each final view field through the protected
 * constructor. Callers then attach the screen and model with setView and setViewModel and work on
 * the view fields directly. Unlike the first layout, the start and end time controls here are
 * Buttons, and the layout holds two lists instead of one.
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
import com.dorbeza.partpay.view.daypay.ActivityDayPay2;
import com.dorbeza.partpay.view.daypay.viewmodel.DayPay2ViewModel;

/**
 * Abstract for the same reason as the first binding: the two variable setters are left to a
 * subclass, so every factory returns a subclass instance.
 */
public abstract class ActSetdaypay2Binding extends ViewDataBinding {
  /**
   * All view fields are final and non-null, assigned exactly once in the constructor, so they stay
   * valid references for as long as the binding lives.
   */
  @NonNull
  public final Button btnAddPayAPS;

  @NonNull
  public final Button btnCloseAPS;

  @NonNull
  public final Button btnEditAPS;

  @NonNull
  public final Button btnEndTimeAPS;

  @NonNull
  public final Button btnSaveAPS;

  @NonNull
  public final Button btnSetWorkTimeAPS;

  @NonNull
  public final Button btnStartTimeAPS;

  @NonNull
  public final EditText editMemoAPS;

  @NonNull
  public final EditText editNameAPS;

  @NonNull
  public final EditText editTimePayAPS;

  @NonNull
  public final EditText editTotalAPS;

  @NonNull
  public final LinearLayout linearBlockAPS;

  @NonNull
  public final LinearLayout linearBlockNameAPS;

  @NonNull
  public final LinearLayout linearColorPickerAPS;

  @NonNull
  public final LinearLayout linearDateInfoAPS;

  @NonNull
  public final LinearLayout linearExtraPayAPS;

  @NonNull
  public final LinearLayout linearMemoAPS;

  @NonNull
  public final LinearLayout linearNameAPS;

  @NonNull
  public final LinearLayout linearStartendAPS;

  @NonNull
  public final LinearLayout linearTimeAddAPS;

  @NonNull
  public final LinearLayout linearTimePayAPS;

  /**
   * Each of the two lists needs its own adapter from a caller; this class sets neither one.
   */
  @NonNull
  public final ListView listExtraPayAPS;

  @NonNull
  public final ListView listTimePayAPS;

  /**
   * A TextView, so its text and clicks are handled through TextView methods rather than Button
   * ones.
   */
  @NonNull
  public final TextView textColorPickerAPS;

  @NonNull
  public final TextView textDateInfoAPS;

  @NonNull
  public final TextView textDayPayAPS;

  @NonNull
  public final TextView textEndSD;

  @NonNull
  public final TextView textTitleAPS;

  @NonNull
  public final TextView textTitleSD;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView101;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textWorkTimeAPS;

  /**
   * Holds the screen variable. Only the subclass setter writes it, so it is null until setView is
   * called.
   */
  @Bindable
  protected ActivityDayPay2 mView;

  /**
   * Holds the view model variable. The getter returns null until setViewModel has been called with
   * a model.
   */
  @Bindable
  protected DayPay2ViewModel mViewModel;

  /**
   * The parameters must arrive in field order. Several share a type, such as the Buttons and the
   * TextViews, so a misordered call would compile yet bind fields to the wrong views.
   */
  protected ActSetdaypay2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPayAPS, Button btnCloseAPS, Button btnEditAPS, Button btnEndTimeAPS,
      Button btnSaveAPS, Button btnSetWorkTimeAPS, Button btnStartTimeAPS, EditText editMemoAPS,
      EditText editNameAPS, EditText editTimePayAPS, EditText editTotalAPS,
      LinearLayout linearBlockAPS, LinearLayout linearBlockNameAPS,
      LinearLayout linearColorPickerAPS, LinearLayout linearDateInfoAPS,
      LinearLayout linearExtraPayAPS, LinearLayout linearMemoAPS, LinearLayout linearNameAPS,
      LinearLayout linearStartendAPS, LinearLayout linearTimeAddAPS, LinearLayout linearTimePayAPS,
      ListView listExtraPayAPS, ListView listTimePayAPS, TextView textColorPickerAPS,
      TextView textDateInfoAPS, TextView textDayPayAPS, TextView textEndSD, TextView textTitleAPS,
      TextView textTitleSD, TextView textView100, TextView textView101, TextView textView35,
      TextView textView39, TextView textView41, TextView textView73, TextView textWorkTimeAPS) {
    // The base constructor records the component, the root view, and how many observable local
    // fields to watch, before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPayAPS = btnAddPayAPS;
    this.btnCloseAPS = btnCloseAPS;
    this.btnEditAPS = btnEditAPS;
    this.btnEndTimeAPS = btnEndTimeAPS;
    this.btnSaveAPS = btnSaveAPS;
    this.btnSetWorkTimeAPS = btnSetWorkTimeAPS;
    this.btnStartTimeAPS = btnStartTimeAPS;
    this.editMemoAPS = editMemoAPS;
    this.editNameAPS = editNameAPS;
    this.editTimePayAPS = editTimePayAPS;
    this.editTotalAPS = editTotalAPS;
    this.linearBlockAPS = linearBlockAPS;
    this.linearBlockNameAPS = linearBlockNameAPS;
    this.linearColorPickerAPS = linearColorPickerAPS;
    this.linearDateInfoAPS = linearDateInfoAPS;
    this.linearExtraPayAPS = linearExtraPayAPS;
    this.linearMemoAPS = linearMemoAPS;
    this.linearNameAPS = linearNameAPS;
    this.linearStartendAPS = linearStartendAPS;
    this.linearTimeAddAPS = linearTimeAddAPS;
    this.linearTimePayAPS = linearTimePayAPS;
    this.listExtraPayAPS = listExtraPayAPS;
    this.listTimePayAPS = listTimePayAPS;
    this.textColorPickerAPS = textColorPickerAPS;
    this.textDateInfoAPS = textDateInfoAPS;
    this.textDayPayAPS = textDayPayAPS;
    this.textEndSD = textEndSD;
    this.textTitleAPS = textTitleAPS;
    this.textTitleSD = textTitleSD;
    this.textView100 = textView100;
    this.textView101 = textView101;
    this.textView35 = textView35;
    this.textView39 = textView39;
    this.textView41 = textView41;
    this.textView73 = textView73;
    this.textWorkTimeAPS = textWorkTimeAPS;
  }

  /**
   * Returns the last value given to setView, which may be null.
   */
  @Nullable
  public ActivityDayPay2 getView() {
    return mView;
  }

  public abstract void setView(@Nullable ActivityDayPay2 view);

  @Nullable
  public DayPay2ViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable DayPay2ViewModel viewModel);

  /**
   * Uses the default component and an unattached, parentless inflate; the caller is responsible
   * for showing binding.getRoot().
   */
  @NonNull
  public static ActSetdaypay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the new tree is also
   * added to root.
   */
  @NonNull
  public static ActSetdaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated explicit-component path. All the inflate overloads end here or in the next method,
   * which together decide which layout resource is inflated.
   */
  @Deprecated
  @NonNull
  public static ActSetdaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSetdaypay2Binding>inflateInternal(inflater, R.layout.act_setdaypay_2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActSetdaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached root that has no parent layout parameters applied.
    return ViewDataBinding.<ActSetdaypay2Binding>inflateInternal(inflater, R.layout.act_setdaypay_2, null, false, component);
  }

  /**
   * Binds to an existing tree instead of inflating, using the default component.
   */
  public static ActSetdaypay2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetdaypay2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on that layout resource resolving to this binding type.
    return (ActSetdaypay2Binding)bind(component, view, R.layout.act_setdaypay_2);
  }
}
