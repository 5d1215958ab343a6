/*
 * Keeps typed references to the views of the frag_input_data layout, with two bindable variables:
 * the ActivityInputKinmu screen and its InputKinmuViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads wrap a view that
 * already exists; the shorter forms fill in DataBindingUtil's default component. A concrete
 * subclass supplies setView and setViewModel, while the getters here only read the protected
 * fields those setters are left to fill, so a binding reports null for either variable until one
 * is stored.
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
import com.dorbeza.partpay.view.kinmu.ActivityInputKinmu;
import com.dorbeza.partpay.view.kinmu.InputKinmuViewModel;

/**
 * Declared abstract, so any instance returned by the static inflate and bind methods is a subclass
 * that implements the two setters.
 */
public abstract class FragInputDataBinding extends ViewDataBinding {
  /**
   * Each view field is final and annotated as non-null, and is assigned exactly once in the
   * constructor, so it can be read straight after inflate or bind.
   */
  @NonNull
  public final Button btnCalPayFI;

  @NonNull
  public final Button btnCloseFI;

  @NonNull
  public final Button btnMaegariFI;

  @NonNull
  public final Button btnOther1FI;

  @NonNull
  public final Button btnOther2FI;

  @NonNull
  public final Button btnOther3FI;

  @NonNull
  public final Button btnOther4FI;

  @NonNull
  public final Button btnOther5FI;

  @NonNull
  public final Button btnSaveFI;

  @NonNull
  public final Button btnSaveOtherFI;

  @NonNull
  public final EditText editDayPayFI;

  @NonNull
  public final EditText editDayPayManFI;

  @NonNull
  public final EditText editHourFI;

  @NonNull
  public final EditText editManhourFI;

  @NonNull
  public final EditText editMinFI;

  @NonNull
  public final EditText editOtherPayFI;

  @NonNull
  public final EditText editOtherTitleFI;

  @NonNull
  public final EditText editTimePayFI;

  @NonNull
  public final EditText editUnitPriceFI;

  @NonNull
  public final LinearLayout linearAutoFI;

  @NonNull
  public final LinearLayout linearDayPay;

  @NonNull
  public final LinearLayout linearOptionFI;

  @NonNull
  public final LinearLayout linearOtherFI;

  @NonNull
  public final LinearLayout linearOtherPayFI;

  @NonNull
  public final LinearLayout linearOtherTitleFI;

  @NonNull
  public final LinearLayout linearSelectFI;

  @NonNull
  public final LinearLayout linearSelfFI;

  @NonNull
  public final LinearLayout linearSelfManhourFI;

  @NonNull
  public final ListView listSelectPayFI;

  @NonNull
  public final TextView textAlarmTimeFS;

  @NonNull
  public final TextView textColorFI;

  @NonNull
  public final TextView textEditInputFI;

  @NonNull
  public final TextView textInputDateFI;

  @NonNull
  public final TextView textInputNameFI;

  @NonNull
  public final TextView textSelectDayPayFI;

  @NonNull
  public final TextView textSelectExtraPayFI;

  @NonNull
  public final TextView textSelectOtherFI;

  @NonNull
  public final TextView textSelectWayFI;

  @NonNull
  public final TextView textSetWeatherWS;

  @NonNull
  public final TextView textView126;

  @NonNull
  public final TextView textView128;

  @NonNull
  public final TextView textView96;

  @Bindable
  protected ActivityInputKinmu mView;

  @Bindable
  protected InputKinmuViewModel mViewModel;

  /**
   * Hands the binding component, root view and local field count to ViewDataBinding, then stores
   * each view argument in the field of the same name. Views of one type are told apart only by
   * position, so callers must pass them in exactly this parameter order or fields end up pointing
   * at the wrong widgets.
   */
  protected FragInputDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCalPayFI, Button btnCloseFI, Button btnMaegariFI, Button btnOther1FI,
      Button btnOther2FI, Button btnOther3FI, Button btnOther4FI, Button btnOther5FI,
      Button btnSaveFI, Button btnSaveOtherFI, EditText editDayPayFI, EditText editDayPayManFI,
      EditText editHourFI, EditText editManhourFI, EditText editMinFI, EditText editOtherPayFI,
      EditText editOtherTitleFI, EditText editTimePayFI, EditText editUnitPriceFI,
      LinearLayout linearAutoFI, LinearLayout linearDayPay, LinearLayout linearOptionFI,
      LinearLayout linearOtherFI, LinearLayout linearOtherPayFI, LinearLayout linearOtherTitleFI,
      LinearLayout linearSelectFI, LinearLayout linearSelfFI, LinearLayout linearSelfManhourFI,
      ListView listSelectPayFI, TextView textAlarmTimeFS, TextView textColorFI,
      TextView textEditInputFI, TextView textInputDateFI, TextView textInputNameFI,
      TextView textSelectDayPayFI, TextView textSelectExtraPayFI, TextView textSelectOtherFI,
      TextView textSelectWayFI, TextView textSetWeatherWS, TextView textView126,
      TextView textView128, TextView textView96) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalPayFI = btnCalPayFI;
    this.btnCloseFI = btnCloseFI;
    this.btnMaegariFI = btnMaegariFI;
    this.btnOther1FI = btnOther1FI;
    this.btnOther2FI = btnOther2FI;
    this.btnOther3FI = btnOther3FI;
    this.btnOther4FI = btnOther4FI;
    this.btnOther5FI = btnOther5FI;
    this.btnSaveFI = btnSaveFI;
    this.btnSaveOtherFI = btnSaveOtherFI;
    this.editDayPayFI = editDayPayFI;
    this.editDayPayManFI = editDayPayManFI;
    this.editHourFI = editHourFI;
    this.editManhourFI = editManhourFI;
    this.editMinFI = editMinFI;
    this.editOtherPayFI = editOtherPayFI;
    this.editOtherTitleFI = editOtherTitleFI;
    this.editTimePayFI = editTimePayFI;
    this.editUnitPriceFI = editUnitPriceFI;
    this.linearAutoFI = linearAutoFI;
    this.linearDayPay = linearDayPay;
    this.linearOptionFI = linearOptionFI;
    this.linearOtherFI = linearOtherFI;
    this.linearOtherPayFI = linearOtherPayFI;
    this.linearOtherTitleFI = linearOtherTitleFI;
    this.linearSelectFI = linearSelectFI;
    this.linearSelfFI = linearSelfFI;
    this.linearSelfManhourFI = linearSelfManhourFI;
    this.listSelectPayFI = listSelectPayFI;
    this.textAlarmTimeFS = textAlarmTimeFS;
    this.textColorFI = textColorFI;
    this.textEditInputFI = textEditInputFI;
    this.textInputDateFI = textInputDateFI;
    this.textInputNameFI = textInputNameFI;
    this.textSelectDayPayFI = textSelectDayPayFI;
    this.textSelectExtraPayFI = textSelectExtraPayFI;
    this.textSelectOtherFI = textSelectOtherFI;
    this.textSelectWayFI = textSelectWayFI;
    this.textSetWeatherWS = textSetWeatherWS;
    this.textView126 = textView126;
    this.textView128 = textView128;
    this.textView96 = textView96;
  }

  /**
   * Left abstract so the subclass can both store the activity and react to the change.
   */
  public abstract void setView(@Nullable ActivityInputKinmu view);

  /**
   * Returns mView as it stands, which is null until a view has been stored.
   */
  @Nullable
  public ActivityInputKinmu getView() {
    return mView;
  }

  /**
   * Left abstract like setView; the subclass decides how storing the view model affects the
   * layout.
   */
  public abstract void setViewModel(@Nullable InputKinmuViewModel viewModel);

  @Nullable
  public InputKinmuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under the given parent using DataBindingUtil's default component; with attachToRoot
   * false the parent only supplies layout parameters for the new root view.
   */
  @NonNull
  public static FragInputDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, again through the default component.
   */
  @NonNull
  public static FragInputDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller choose the binding component; the non-deprecated
   * overloads delegate to it or to the two-argument form below, and both reach inflateInternal
   * with R.layout.frag_input_data.
   */
  @NonNull
  @Deprecated
  public static FragInputDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragInputDataBinding>inflateInternal(inflater, R.layout.frag_input_data, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragInputDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false means the inflated root gets no layout parameters from a
    // parent, and the caller must add the view to a hierarchy itself.
    return ViewDataBinding.<FragInputDataBinding>inflateInternal(inflater, R.layout.frag_input_data, null, false, component);
  }

  /**
   * Wraps a view already inflated from frag_input_data, using the default component.
   */
  public static FragInputDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragInputDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the expected layout id to ViewDataBinding's bind and casts the result to this type.
    return (FragInputDataBinding)bind(component, view, R.layout.frag_input_data);
  }
}
