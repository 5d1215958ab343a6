/*
 * Gives typed access to the frag_kinmu_main layout: final references to its buttons, linear
 * layouts, grid, scroll view and text views, plus three bindable variables (a ThemeUtil, the
 * FragmentKinmuMain and its KinmuMainViewModel). The static inflate and bind methods pass
 * R.layout.frag_kinmu_main to the data binding library and cast the binding it returns to this
 * type. That concrete binding fills the view fields through the constructor and implements the
 * three abstract setters. The getters only read the protected fields, so assignments go through
 * the setters, where the subclass can schedule a rebind.
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.ExpandableHeightGridView;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain;
import com.dorbeza.partpay.view.kinmu.KinmuMainViewModel;

public abstract class FragKinmuMainBinding extends ViewDataBinding {
  /**
   * The bindable variables are written only by the subclass setters; each getter returns whatever
   * was last set, or null before any set.
   */
  @Bindable
  protected ThemeUtil mThemeUtil;

  @Bindable
  protected FragmentKinmuMain mView;

  @Bindable
  protected KinmuMainViewModel mViewModel;

  /**
   * Each view field is final and non-null, assigned exactly once in the constructor from a view
   * located in the inflated layout.
   */
  @NonNull
  public final Button btnDayPayFK;

  @NonNull
  public final Button btnDayPayFK2;

  @NonNull
  public final Button btnKinmuFK;

  @NonNull
  public final Button btnMemoFK;

  @NonNull
  public final Button btnMemoFK4;

  @NonNull
  public final Button btnMonthFK;

  @NonNull
  public final Button btnMonthFK2;

  @NonNull
  public final Button btnNextMonthFK;

  @NonNull
  public final Button btnPrevMonthFK;

  @NonNull
  public final Button btnScheduleFK;

  @NonNull
  public final Button btnScheduleFK4;

  @NonNull
  public final ExpandableHeightGridView gridThisKinmuCalFK;

  @NonNull
  public final LinearLayout linearCalendarFK;

  @NonNull
  public final LinearLayout linearDateFK;

  @NonNull
  public final LinearLayout linearHiddenKinmuFK;

  @NonNull
  public final LinearLayout linearMiddleButtonFK;

  @NonNull
  public final LinearLayout linearShowKinmuFK;

  @NonNull
  public final LinearLayout linearToDayFK;

  @NonNull
  public final LinearLayout linearTotalFK;

  @NonNull
  public final LinearLayout linearTotalInnerFK;

  @NonNull
  public final LinearLayout linearWeekFK;

  @NonNull
  public final ScrollView scrollViewFK;

  @NonNull
  public final TextView textBaseInfoFK;

  @NonNull
  public final TextView textMonthDay;

  @NonNull
  public final TextView textMonthPayFK;

  @NonNull
  public final TextView textToDayFK;

  @NonNull
  public final TextView textWorkTimeFK;

  /**
   * _localFieldCount is the number of observable fields the subclass can keep registered at once;
   * it goes straight to the base class with the root view.
   */
  protected FragKinmuMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDayPayFK, Button btnDayPayFK2, Button btnKinmuFK, Button btnMemoFK,
      Button btnMemoFK4, Button btnMonthFK, Button btnMonthFK2, Button btnNextMonthFK,
      Button btnPrevMonthFK, Button btnScheduleFK, Button btnScheduleFK4,
      ExpandableHeightGridView gridThisKinmuCalFK, LinearLayout linearCalendarFK,
      LinearLayout linearDateFK, LinearLayout linearHiddenKinmuFK, LinearLayout linearMiddleButtonFK,
      LinearLayout linearShowKinmuFK, LinearLayout linearToDayFK, LinearLayout linearTotalFK,
      LinearLayout linearTotalInnerFK, LinearLayout linearWeekFK, ScrollView scrollViewFK,
      TextView textBaseInfoFK, TextView textMonthDay, TextView textMonthPayFK, TextView textToDayFK,
      TextView textWorkTimeFK) {
    // The base class must be initialised before the view fields are assigned, so super runs first
    // as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDayPayFK = btnDayPayFK;
    this.btnDayPayFK2 = btnDayPayFK2;
    this.btnKinmuFK = btnKinmuFK;
    this.btnMemoFK = btnMemoFK;
    this.btnMemoFK4 = btnMemoFK4;
    this.btnMonthFK = btnMonthFK;
    this.btnMonthFK2 = btnMonthFK2;
    this.btnNextMonthFK = btnNextMonthFK;
    this.btnPrevMonthFK = btnPrevMonthFK;
    this.btnScheduleFK = btnScheduleFK;
    this.btnScheduleFK4 = btnScheduleFK4;
    this.gridThisKinmuCalFK = gridThisKinmuCalFK;
    this.linearCalendarFK = linearCalendarFK;
    this.linearDateFK = linearDateFK;
    this.linearHiddenKinmuFK = linearHiddenKinmuFK;
    this.linearMiddleButtonFK = linearMiddleButtonFK;
    this.linearShowKinmuFK = linearShowKinmuFK;
    this.linearToDayFK = linearToDayFK;
    this.linearTotalFK = linearTotalFK;
    this.linearTotalInnerFK = linearTotalInnerFK;
    this.linearWeekFK = linearWeekFK;
    this.scrollViewFK = scrollViewFK;
    this.textBaseInfoFK = textBaseInfoFK;
    this.textMonthDay = textMonthDay;
    this.textMonthPayFK = textMonthPayFK;
    this.textToDayFK = textToDayFK;
    this.textWorkTimeFK = textWorkTimeFK;
  }

  public abstract void setThemeUtil(@Nullable ThemeUtil themeUtil);

  @Nullable
  public ThemeUtil getThemeUtil() {
    return mThemeUtil;
  }

  /**
   * The subclass implements these setters; assigning the view or the view model there also marks
   * the binding dirty and requests a rebind, while the getters here never trigger one.
   */
  public abstract void setView(@Nullable FragmentKinmuMain view);

  @Nullable
  public FragmentKinmuMain getView() {
    return mView;
  }

  public abstract void setViewModel(@Nullable KinmuMainViewModel viewModel);

  @Nullable
  public KinmuMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static FragKinmuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with the default component; when attachToRoot is true,
   * LayoutInflater adds the inflated layout to root.
   */
  @NonNull
  public static FragKinmuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragKinmuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.frag_kinmu_main and returns its binding typed as this
    // class; component may be null.
    return ViewDataBinding.<FragKinmuMainBinding>inflateInternal(inflater, R.layout.frag_kinmu_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragKinmuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<FragKinmuMainBinding>inflateInternal(inflater, R.layout.frag_kinmu_main, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from frag_kinmu_main instead of
   * inflating a new one.
   */
  public static FragKinmuMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragKinmuMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for this layout id is of this type, so the view
    // should come from frag_kinmu_main.
    return (FragKinmuMainBinding)bind(component, view, R.layout.frag_kinmu_main);
  }
}
