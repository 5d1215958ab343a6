/*
 * Holds typed references to the views of the act_loading layout and the current LoadingViewModel,
 * and offers static factories that either inflate that layout or bind an already inflated view.
 * Every factory passes R.layout.act_loading to ViewDataBinding, so a concrete subclass such as
 * ActLoadingBindingImpl locates the views and hands them to the protected constructor.
 * setViewModel is left abstract, and getViewModel only reads mViewModel, which the subclass
 * assigns.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.view.main.LoadingViewModel;

/**
 * Abstract so that callers depend only on the view fields and the view-model accessors, while the
 * subclass does the mapping and value updates.
 */
public abstract class ActLoadingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChangeInputTypeAL;

  @NonNull
  public final Button btnConfirmNetworkErrAL;

  @NonNull
  public final Button btnRestoreDriveAL;

  @NonNull
  public final Button btnRestoreMemoryAL;

  @NonNull
  public final Button btnSendInputAL;

  @NonNull
  public final EditText editNameAndPassAL;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final LinearLayout linearCenter;

  @NonNull
  public final LinearLayout linearLodingAL;

  @NonNull
  public final LinearLayout linearMessageAL;

  @NonNull
  public final LinearLayout linearNetworkErrorAL;

  @NonNull
  public final LinearLayout linearRestoreAL;

  @NonNull
  public final LinearLayout linearWrapEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textLodingAL;

  @NonNull
  public final TextView textMessageAL;

  @NonNull
  public final TextView textNextAlarmAm;

  @NonNull
  public final TextView textSelectDayPayFI;

  @NonNull
  public final TextView textSelectExtraPayFI;

  @NonNull
  public final TextView textVersionAL;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @Bindable
  protected LoadingViewModel mViewModel;

  /**
   * Only stores views that the subclass has already located and cast. _localFieldCount goes to
   * ViewDataBinding as the number of observable slots the subclass will register;
   * ActLoadingBindingImpl passes 5.
   */
  protected ActLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChangeInputTypeAL, Button btnConfirmNetworkErrAL, Button btnRestoreDriveAL,
      Button btnRestoreMemoryAL, Button btnSendInputAL, EditText editNameAndPassAL,
      ImageView imageTitle, LinearLayout linearCenter, LinearLayout linearLodingAL,
      LinearLayout linearMessageAL, LinearLayout linearNetworkErrorAL, LinearLayout linearRestoreAL,
      LinearLayout linearWrapEdit, ProgressBar progressBar, TextView textLodingAL,
      TextView textMessageAL, TextView textNextAlarmAm, TextView textSelectDayPayFI,
      TextView textSelectExtraPayFI, TextView textVersionAL, TextView textView1, TextView textView28,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeInputTypeAL = btnChangeInputTypeAL;
    this.btnConfirmNetworkErrAL = btnConfirmNetworkErrAL;
    this.btnRestoreDriveAL = btnRestoreDriveAL;
    this.btnRestoreMemoryAL = btnRestoreMemoryAL;
    this.btnSendInputAL = btnSendInputAL;
    this.editNameAndPassAL = editNameAndPassAL;
    this.imageTitle = imageTitle;
    this.linearCenter = linearCenter;
    this.linearLodingAL = linearLodingAL;
    this.linearMessageAL = linearMessageAL;
    this.linearNetworkErrorAL = linearNetworkErrorAL;
    this.linearRestoreAL = linearRestoreAL;
    this.linearWrapEdit = linearWrapEdit;
    this.progressBar = progressBar;
    this.textLodingAL = textLodingAL;
    this.textMessageAL = textMessageAL;
    this.textNextAlarmAm = textNextAlarmAm;
    this.textSelectDayPayFI = textSelectDayPayFI;
    this.textSelectExtraPayFI = textSelectExtraPayFI;
    this.textVersionAL = textVersionAL;
    this.textView1 = textView1;
    this.textView28 = textView28;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  /**
   * The implementation must store the model in mViewModel and mark the binding dirty so the views
   * pick up its values on the next rebind.
   */
  public abstract void setViewModel(@Nullable LoadingViewModel viewModel);

  @Nullable
  public LoadingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but lets the caller supply an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static ActLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActLoadingBinding>inflateInternal(inflater, R.layout.act_loading, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so LayoutInflater ignores the root element's layout
   * params until the caller adds the view somewhere.
   */
  @NonNull
  public static ActLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The null parent and false attach flag match the one-argument form; only the component can
   * differ.
   */
  @Deprecated
  @NonNull
  public static ActLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActLoadingBinding>inflateInternal(inflater, R.layout.act_loading, null, false, component);
  }

  /**
   * For a view hierarchy already inflated from act_loading, for example by setContentView; it uses
   * the default component.
   */
  public static ActLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting an ActLoadingBinding subclass.
    return (ActLoadingBinding)bind(component, view, R.layout.act_loading);
  }
}
