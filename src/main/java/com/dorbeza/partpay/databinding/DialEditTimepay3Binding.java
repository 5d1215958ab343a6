/*
 * Gives typed access to the views of the dial_edit_timepay_3 layout, storing each button, edit
 * field, container and label in a public final field set once in the constructor. No data-binding
 * variable is declared, so the views are the class's only state. The static inflate methods build
 * the tree from the layout resource, and the bind methods wrap an existing tree. Each path hands
 * R.layout.dial_edit_timepay_3 to a ViewDataBinding helper and returns this type.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;

/**
 * Abstract: a concrete subclass finds the views and runs the bindings, while callers obtain
 * instances through inflate or bind.
 */
public abstract class DialEditTimepay3Binding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseDT;

  @NonNull
  public final Button btnDeleteDT;

  @NonNull
  public final Button btnEditDT;

  @NonNull
  public final Button btnSaveDT;

  @NonNull
  public final EditText editEndTimeDT;

  @NonNull
  public final EditText editExtraInfoDT;

  @NonNull
  public final EditText editMultiDT;

  @NonNull
  public final EditText editStartTimeDT;

  @NonNull
  public final EditText editTimePayDT;

  @NonNull
  public final LinearLayout linearBlockDT;

  @NonNull
  public final LinearLayout linearEditDT;

  @NonNull
  public final TextView textSetWeatherWS;

  @NonNull
  public final TextView textView66;

  /**
   * Views arrive by position and are copied into the same-named fields. Five are EditText, so
   * swapping two of them would compile yet connect the wrong inputs.
   */
  protected DialEditTimepay3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCloseDT, Button btnDeleteDT, Button btnEditDT, Button btnSaveDT,
      EditText editEndTimeDT, EditText editExtraInfoDT, EditText editMultiDT,
      EditText editStartTimeDT, EditText editTimePayDT, LinearLayout linearBlockDT,
      LinearLayout linearEditDT, TextView textSetWeatherWS, TextView textView66) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseDT = btnCloseDT;
    this.btnDeleteDT = btnDeleteDT;
    this.btnEditDT = btnEditDT;
    this.btnSaveDT = btnSaveDT;
    this.editEndTimeDT = editEndTimeDT;
    this.editExtraInfoDT = editExtraInfoDT;
    this.editMultiDT = editMultiDT;
    this.editStartTimeDT = editStartTimeDT;
    this.editTimePayDT = editTimePayDT;
    this.linearBlockDT = linearBlockDT;
    this.linearEditDT = linearEditDT;
    this.textSetWeatherWS = textSetWeatherWS;
    this.textView66 = textView66;
  }

  @NonNull
  public static DialEditTimepay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the tree is added to root; with false,
    // root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialEditTimepay3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, so the root gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialEditTimepay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding inflateInternal creates; the type argument only sets the
    // return type.
    return ViewDataBinding.<DialEditTimepay3Binding>inflateInternal(inflater, R.layout.dial_edit_timepay_3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialEditTimepay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<DialEditTimepay3Binding>inflateInternal(inflater, R.layout.dial_edit_timepay_3, null, false, component);
  }

  public static DialEditTimepay3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialEditTimepay3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from dial_edit_timepay_3.
    return (DialEditTimepay3Binding)bind(component, view, R.layout.dial_edit_timepay_3);
  }
}
