/*
 * Exposes the buttons, texts and container of the popup_alarm layout as final fields and holds two
 * bindable values, a ThemeUtil and a DatePopup. The subclass passes the views to the protected
 * constructor and implements both setters, while the getters return what was last stored. Static
 * inflate and bind overloads resolve the layout through ViewDataBinding; the short forms supply
 * the default binding component.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.DatePopup;

/**
 * Abstract because the subclass implements setTheme and setView and performs the view lookup.
 */
public abstract class PopupAlarmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClosePA;

  @NonNull
  public final Button btnDayPayPA;

  @NonNull
  public final Button btnDelListPA;

  @NonNull
  public final Button btnEditSetPA;

  @NonNull
  public final Button btnExtraPayPA;

  @NonNull
  public final LinearLayout linearPopup;

  @NonNull
  public final TextView textSelectDatePA;

  @NonNull
  public final TextView textSelectTitlePA;

  @NonNull
  public final TextView textView133;

  /**
   * mTheme and mView are written only by the subclass setters.
   */
  @Bindable
  protected ThemeUtil mTheme;

  /**
   * Once set, this popup receives the clicks of the five buttons through the subclass's listener.
   */
  @Bindable
  protected DatePopup mView;

  /**
   * Expects five Buttons, then the popup LinearLayout, then three TextViews, in this order, and
   * stores each in the field of the same name.
   */
  protected PopupAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClosePA, Button btnDayPayPA, Button btnDelListPA, Button btnEditSetPA,
      Button btnExtraPayPA, LinearLayout linearPopup, TextView textSelectDatePA,
      TextView textSelectTitlePA, TextView textView133) {
    // _localFieldCount is handed to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClosePA = btnClosePA;
    this.btnDayPayPA = btnDayPayPA;
    this.btnDelListPA = btnDelListPA;
    this.btnEditSetPA = btnEditSetPA;
    this.btnExtraPayPA = btnExtraPayPA;
    this.linearPopup = linearPopup;
    this.textSelectDatePA = textSelectDatePA;
    this.textSelectTitlePA = textSelectTitlePA;
    this.textView133 = textView133;
  }

  public abstract void setTheme(@Nullable ThemeUtil theme);

  @Nullable
  public ThemeUtil getTheme() {
    return mTheme;
  }

  /**
   * Null is allowed; the subclass then removes the buttons' click listeners at the next rebind.
   */
  public abstract void setView(@Nullable DatePopup view);

  @Nullable
  public DatePopup getView() {
    return mView;
  }

  @NonNull
  public static PopupAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component; the view attaches to root only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent with attach set to false leaves the inflated root detached.
    return (PopupAlarmBinding)ViewDataBinding.<PopupAlarmBinding>inflateInternal(inflater, R.layout.popup_alarm, null, false, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PopupAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PopupAlarmBinding)ViewDataBinding.<PopupAlarmBinding>inflateInternal(inflater, R.layout.popup_alarm, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static PopupAlarmBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds an existing view tree of this layout rather than inflating a new one.
    return (PopupAlarmBinding)bind(_bindingComponent, view, R.layout.popup_alarm);
  }

  public static PopupAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
