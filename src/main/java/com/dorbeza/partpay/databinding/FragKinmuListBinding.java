/*
 * Keeps typed references to the views of the frag_kinmu_list layout, with three bindable
 * variables: a ThemeUtil, the FragmentKinmuList screen and its KinmuListViewModel. Creation
 * follows the same path as the input binding above: inflate overloads reach
 * ViewDataBinding.inflateInternal with the layout id, bind wraps an existing view, and the shorter
 * forms supply DataBindingUtil's default component. Each variable has an abstract setter left to a
 * subclass and a getter that returns the matching protected field, null until a value is stored.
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
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList;
import com.dorbeza.partpay.view.kinmu.KinmuListViewModel;

/**
 * Declared abstract, so callers always receive a subclass that implements the three setters.
 */
public abstract class FragKinmuListBinding extends ViewDataBinding {
  /**
   * View fields are final, annotated non-null and set once in the constructor, so they can be read
   * right after inflate or bind.
   */
  @NonNull
  public final Button btnGotoMainKL;

  @NonNull
  public final Button btnNextMonthKL;

  @NonNull
  public final Button btnPrevMonthKL;

  @NonNull
  public final LinearLayout linearBasePayKL;

  @NonNull
  public final LinearLayout linearManhourTKL;

  @NonNull
  public final LinearLayout linearTaxKL;

  @NonNull
  public final LinearLayout linearTotalKL;

  @NonNull
  public final ListView listKinmuKL;

  @NonNull
  public final TextView textCountKL;

  @NonNull
  public final TextView textCountTitleKL;

  @NonNull
  public final TextView textExceptTaxPayKL;

  @NonNull
  public final TextView textExtendKL;

  @NonNull
  public final TextView textHanhour1KL;

  @NonNull
  public final TextView textHanhour2KL;

  @NonNull
  public final TextView textHoliKL;

  @NonNull
  public final TextView textHolidayKL;

  @NonNull
  public final TextView textMonthKL;

  @NonNull
  public final TextView textNightFI;

  @NonNull
  public final TextView textPayInsureKL;

  @NonNull
  public final TextView textPayKL;

  @NonNull
  public final TextView textPayTaxKL;

  @NonNull
  public final TextView textTimeFI;

  @NonNull
  public final TextView textTimeTitleFI;

  /**
   * Bindable theme helper; null until stored through setThemeUtil, and getThemeUtil reads it back
   * as is.
   */
  @Bindable
  protected ThemeUtil mThemeUtil;

  @Bindable
  protected FragmentKinmuList mView;

  @Bindable
  protected KinmuListViewModel mViewModel;

  /**
   * Forwards the component, root and local field count to ViewDataBinding, then copies each view
   * into its same-named field. Several arguments share the TextView type and are matched only by
   * position, so a change to the parameter order must be mirrored in every caller.
   */
  protected FragKinmuListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGotoMainKL, Button btnNextMonthKL, Button btnPrevMonthKL,
      LinearLayout linearBasePayKL, LinearLayout linearManhourTKL, LinearLayout linearTaxKL,
      LinearLayout linearTotalKL, ListView listKinmuKL, TextView textCountKL,
      TextView textCountTitleKL, TextView textExceptTaxPayKL, TextView textExtendKL,
      TextView textHanhour1KL, TextView textHanhour2KL, TextView textHoliKL,
      TextView textHolidayKL, TextView textMonthKL, TextView textNightFI, TextView textPayInsureKL,
      TextView textPayKL, TextView textPayTaxKL, TextView textTimeFI, TextView textTimeTitleFI) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGotoMainKL = btnGotoMainKL;
    this.btnNextMonthKL = btnNextMonthKL;
    this.btnPrevMonthKL = btnPrevMonthKL;
    this.linearBasePayKL = linearBasePayKL;
    this.linearManhourTKL = linearManhourTKL;
    this.linearTaxKL = linearTaxKL;
    this.linearTotalKL = linearTotalKL;
    this.listKinmuKL = listKinmuKL;
    this.textCountKL = textCountKL;
    this.textCountTitleKL = textCountTitleKL;
    this.textExceptTaxPayKL = textExceptTaxPayKL;
    this.textExtendKL = textExtendKL;
    this.textHanhour1KL = textHanhour1KL;
    this.textHanhour2KL = textHanhour2KL;
    this.textHoliKL = textHoliKL;
    this.textHolidayKL = textHolidayKL;
    this.textMonthKL = textMonthKL;
    this.textNightFI = textNightFI;
    this.textPayInsureKL = textPayInsureKL;
    this.textPayKL = textPayKL;
    this.textPayTaxKL = textPayTaxKL;
    this.textTimeFI = textTimeFI;
    this.textTimeTitleFI = textTimeTitleFI;
  }

  /**
   * Abstract, so storing the theme helper and refreshing the layout are up to the subclass.
   */
  public abstract void setThemeUtil(@Nullable ThemeUtil themeUtil);

  @Nullable
  public ThemeUtil getThemeUtil() {
    return mThemeUtil;
  }

  public abstract void setView(@Nullable FragmentKinmuList view);

  @Nullable
  public FragmentKinmuList getView() {
    return mView;
  }

  public abstract void setViewModel(@Nullable KinmuListViewModel viewModel);

  @Nullable
  public KinmuListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under the given parent with the default component; with attachToRoot false the parent
   * only provides layout parameters.
   */
  @NonNull
  public static FragKinmuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent or attachment, using the default component.
   */
  @NonNull
  public static FragKinmuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; it and the two-argument form below are the
   * only ones that call inflateInternal with R.layout.frag_kinmu_list.
   */
  @NonNull
  @Deprecated
  public static FragKinmuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragKinmuListBinding>inflateInternal(inflater, R.layout.frag_kinmu_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragKinmuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false the root view has no parent layout parameters and is
    // not added to any hierarchy.
    return ViewDataBinding.<FragKinmuListBinding>inflateInternal(inflater, R.layout.frag_kinmu_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from frag_kinmu_list, using the default component.
   */
  public static FragKinmuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragKinmuListBinding bind(@NonNull View view, @Nullable Object component) {
    // Supplies the expected layout id to ViewDataBinding's bind and casts the result to this type.
    return (FragKinmuListBinding)bind(component, view, R.layout.frag_kinmu_list);
  }
}
