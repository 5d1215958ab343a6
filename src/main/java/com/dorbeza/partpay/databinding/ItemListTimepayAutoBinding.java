/*
 * Exposes the views of the item_list_timepay_auto layout as final fields and holds one bindable
 * PreferenceUtil. The concrete subclass finds the views and passes them to the protected
 * constructor, which stores each one unchanged. The static inflate and bind methods are the entry
 * points that return a binding. The short overloads fill in the default binding component and hand
 * off to the deprecated ones, which resolve the layout through ViewDataBinding.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.PreferenceUtil;

/**
 * Abstract because setPreference has no body here; the layout-specific subclass supplies it along
 * with the lookup of every view.
 */
public abstract class ItemListTimepayAutoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearCenterIT;

  @NonNull
  public final LinearLayout linearCustomIT;

  @NonNull
  public final LinearLayout linearExtraPayIT;

  @NonNull
  public final LinearLayout linearLeftIT;

  @NonNull
  public final LinearLayout linearRightIT;

  @NonNull
  public final LinearLayout linearTimePayIFT;

  @NonNull
  public final LinearLayout linearWorkInfoIT;

  @NonNull
  public final LinearLayout linearWorkStartEndIT;

  @NonNull
  public final LinearLayout linearWrapIFT;

  @NonNull
  public final TextView textCustomIT;

  @NonNull
  public final TextView textDayPayIT;

  @NonNull
  public final TextView textDayPayTextIT;

  @NonNull
  public final TextView textEndTextIT;

  @NonNull
  public final TextView textEndTimeIT;

  @NonNull
  public final TextView textExtraPayIT;

  @NonNull
  public final TextView textExtraTextIT;

  @NonNull
  public final TextView textStartTextIT;

  @NonNull
  public final TextView textStartTimeIT;

  @NonNull
  public final TextView textTimePayIT;

  @NonNull
  public final TextView textTimePayTitleIT;

  @NonNull
  public final TextView textTitleIT;

  @NonNull
  public final TextView textTotalIE;

  @NonNull
  public final TextView textWorkTimeIT;

  @NonNull
  public final TextView textWorkTimeTitleIT;

  /**
   * Only the subclass setter writes this field, and getPreference reads it back.
   */
  @Bindable
  protected PreferenceUtil mPreference;

  /**
   * Takes nine LinearLayouts and then fifteen TextViews in this fixed order, storing each in the
   * field of the same name. Because many arguments share a type, a caller that swaps two of them
   * still compiles but binds the wrong view.
   */
  protected ItemListTimepayAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearCenterIT, LinearLayout linearCustomIT, LinearLayout linearExtraPayIT,
      LinearLayout linearLeftIT, LinearLayout linearRightIT, LinearLayout linearTimePayIFT,
      LinearLayout linearWorkInfoIT, LinearLayout linearWorkStartEndIT, LinearLayout linearWrapIFT,
      TextView textCustomIT, TextView textDayPayIT, TextView textDayPayTextIT,
      TextView textEndTextIT, TextView textEndTimeIT, TextView textExtraPayIT,
      TextView textExtraTextIT, TextView textStartTextIT, TextView textStartTimeIT,
      TextView textTimePayIT, TextView textTimePayTitleIT, TextView textTitleIT, TextView textTotalIE,
      TextView textWorkTimeIT, TextView textWorkTimeTitleIT) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearCenterIT = linearCenterIT;
    this.linearCustomIT = linearCustomIT;
    this.linearExtraPayIT = linearExtraPayIT;
    this.linearLeftIT = linearLeftIT;
    this.linearRightIT = linearRightIT;
    this.linearTimePayIFT = linearTimePayIFT;
    this.linearWorkInfoIT = linearWorkInfoIT;
    this.linearWorkStartEndIT = linearWorkStartEndIT;
    this.linearWrapIFT = linearWrapIFT;
    this.textCustomIT = textCustomIT;
    this.textDayPayIT = textDayPayIT;
    this.textDayPayTextIT = textDayPayTextIT;
    this.textEndTextIT = textEndTextIT;
    this.textEndTimeIT = textEndTimeIT;
    this.textExtraPayIT = textExtraPayIT;
    this.textExtraTextIT = textExtraTextIT;
    this.textStartTextIT = textStartTextIT;
    this.textStartTimeIT = textStartTimeIT;
    this.textTimePayIT = textTimePayIT;
    this.textTimePayTitleIT = textTimePayTitleIT;
    this.textTitleIT = textTitleIT;
    this.textTotalIE = textTotalIE;
    this.textWorkTimeIT = textWorkTimeIT;
    this.textWorkTimeTitleIT = textWorkTimeTitleIT;
  }

  /**
   * Declared here and implemented by the subclass; null is allowed.
   */
  public abstract void setPreference(@Nullable PreferenceUtil mPreference);

  @Nullable
  public PreferenceUtil getPreference() {
    return mPreference;
  }

  @NonNull
  public static ItemListTimepayAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one; the inflated root is
    // attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListTimepayAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListTimepayAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null parent, the root's layout_ attributes have no container to build params from, so
    // whoever adds the view later must size it.
    return (ItemListTimepayAutoBinding)ViewDataBinding.<ItemListTimepayAutoBinding>inflateInternal(inflater, R.layout.item_list_timepay_auto, null, false, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemListTimepayAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates R.layout.item_list_timepay_auto and returns its binding; the cast
    // narrows the generic result to this type.
    return (ItemListTimepayAutoBinding)ViewDataBinding.<ItemListTimepayAutoBinding>inflateInternal(inflater, R.layout.item_list_timepay_auto, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static ItemListTimepayAutoBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds an existing view tree instead of inflating a new one. The layout id is passed so the
    // lookup matches this layout's binding.
    return (ItemListTimepayAutoBinding)bind(_bindingComponent, view, R.layout.item_list_timepay_auto);
  }

  public static ItemListTimepayAutoBinding bind(@NonNull View view) {
    // Convenience form that uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
