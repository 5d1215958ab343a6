/*
 * Exposes the popup_calendar layout's views as final fields: four buttons, six LinearLayouts,
 * three ListViews and four TextViews. It also holds two bindable values, a ThemeUtil and a
 * DatePopupCalendar. A subclass supplies the views through the protected constructor and
 * implements both setters, while the getters return the last stored values. Static inflate and
 * bind overloads resolve R.layout.popup_calendar through ViewDataBinding; the short forms add the
 * default binding component and hand off to the deprecated ones.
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
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.DatePopupCalendar;

/**
 * Abstract because the two setters and the view lookup belong to a layout-specific subclass.
 */
public abstract class PopupCalendarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClosePC;

  @NonNull
  public final Button btnDayPayPC;

  @NonNull
  public final Button btnDeleteAllPC2;

  @NonNull
  public final Button btnExtraPayPC;

  @NonNull
  public final LinearLayout linearDatePC;

  @NonNull
  public final LinearLayout linearDaypayPC;

  @NonNull
  public final LinearLayout linearExtraPayPC;

  @NonNull
  public final LinearLayout linearInputPC;

  @NonNull
  public final LinearLayout linearOtherPC;

  @NonNull
  public final LinearLayout linearPopup;

  /**
   * The three ListViews are stored as plain views; nothing in this class sets their adapters.
   */
  @NonNull
  public final ListView listDaypayPC;

  @NonNull
  public final ListView listExtrapayPC;

  @NonNull
  public final ListView listOtherPC;

  @NonNull
  public final TextView textSelectDatePC;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView totalDaypayText;

  @NonNull
  public final TextView totalExtraText;

  /**
   * Both bindable fields start null and change only through the subclass setters.
   */
  @Bindable
  protected ThemeUtil mTheme;

  @Bindable
  protected DatePopupCalendar mView;

  /**
   * The order must match what the subclass passes: buttons, then LinearLayouts, then ListViews,
   * then TextViews. Swapping two arguments of the same type still compiles but binds the wrong
   * view to a field.
   */
  protected PopupCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClosePC, Button btnDayPayPC, Button btnDeleteAllPC2, Button btnExtraPayPC,
      LinearLayout linearDatePC, LinearLayout linearDaypayPC, LinearLayout linearExtraPayPC,
      LinearLayout linearInputPC, LinearLayout linearOtherPC, LinearLayout linearPopup,
      ListView listDaypayPC, ListView listExtrapayPC, ListView listOtherPC,
      TextView textSelectDatePC, TextView textView99, TextView totalDaypayText,
      TextView totalExtraText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClosePC = btnClosePC;
    this.btnDayPayPC = btnDayPayPC;
    this.btnDeleteAllPC2 = btnDeleteAllPC2;
    this.btnExtraPayPC = btnExtraPayPC;
    this.linearDatePC = linearDatePC;
    this.linearDaypayPC = linearDaypayPC;
    this.linearExtraPayPC = linearExtraPayPC;
    this.linearInputPC = linearInputPC;
    this.linearOtherPC = linearOtherPC;
    this.linearPopup = linearPopup;
    this.listDaypayPC = listDaypayPC;
    this.listExtrapayPC = listExtrapayPC;
    this.listOtherPC = listOtherPC;
    this.textSelectDatePC = textSelectDatePC;
    this.textView99 = textView99;
    this.totalDaypayText = totalDaypayText;
    this.totalExtraText = totalExtraText;
  }

  /**
   * Implemented by the subclass; null is allowed.
   */
  public abstract void setTheme(@Nullable ThemeUtil theme);

  @Nullable
  public ThemeUtil getTheme() {
    return mTheme;
  }

  /**
   * Implemented by the subclass; null is allowed.
   */
  public abstract void setView(@Nullable DatePopupCalendar view);

  @Nullable
  public DatePopupCalendar getView() {
    // Returns the last stored popup, or null if none has been set.
    return mView;
  }

  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; the root attaches to the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null parent, the root's layout_ attributes have no container to build params from, so
    // whoever adds the view later must size it.
    return (PopupCalendarBinding)ViewDataBinding.<PopupCalendarBinding>inflateInternal(inflater, R.layout.popup_calendar, null, false, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and returns its binding; the cast narrows the generic
    // result.
    return (PopupCalendarBinding)ViewDataBinding.<PopupCalendarBinding>inflateInternal(inflater, R.layout.popup_calendar, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static PopupCalendarBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds an already inflated view tree of this layout instead of inflating a new one.
    return (PopupCalendarBinding)bind(_bindingComponent, view, R.layout.popup_calendar);
  }

  public static PopupCalendarBinding bind(@NonNull View view) {
    // Convenience form that uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
