/*
 * Gives typed access to the views of the dial_edit_daypay_2 layout: buttons, edit fields,
 * containers and labels, each stored once by the constructor in a public final field. No
 * data-binding variable is declared, so the views are the class's only state. The static inflate
 * methods build the tree from the layout resource, and the bind methods wrap an existing tree.
 * Every path passes the layout id to a ViewDataBinding helper and returns this type.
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
 * Abstract: a concrete subclass locates the views and decides which bindings run. Callers obtain
 * instances only through inflate or bind.
 */
public abstract class DialEditDaypay2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnAutocalDS;

  @NonNull
  public final Button btnCloseDS;

  @NonNull
  public final Button btnDeleteDS;

  @NonNull
  public final Button btnEditDS;

  @NonNull
  public final Button btnSaveDS;

  @NonNull
  public final EditText editTimePayDS;

  @NonNull
  public final EditText editWorkHourDS;

  @NonNull
  public final EditText editWorkMinDS;

  @NonNull
  public final EditText editWorkPayDS;

  @NonNull
  public final LinearLayout linearBlockDS;

  @NonNull
  public final LinearLayout linearEditDS;

  @NonNull
  public final LinearLayout linearTimePayDS;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView66;

  /**
   * The parameters after _localFieldCount map one to one, by position, onto the fields below.
   * Several share a type, so a swapped argument would still compile and wire the wrong widget.
   */
  protected DialEditDaypay2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAutocalDS, Button btnCloseDS, Button btnDeleteDS, Button btnEditDS,
      Button btnSaveDS, EditText editTimePayDS, EditText editWorkHourDS, EditText editWorkMinDS,
      EditText editWorkPayDS, LinearLayout linearBlockDS, LinearLayout linearEditDS,
      LinearLayout linearTimePayDS, TextView textView40, TextView textView44, TextView textView66) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutocalDS = btnAutocalDS;
    this.btnCloseDS = btnCloseDS;
    this.btnDeleteDS = btnDeleteDS;
    this.btnEditDS = btnEditDS;
    this.btnSaveDS = btnSaveDS;
    this.editTimePayDS = editTimePayDS;
    this.editWorkHourDS = editWorkHourDS;
    this.editWorkMinDS = editWorkMinDS;
    this.editWorkPayDS = editWorkPayDS;
    this.linearBlockDS = linearBlockDS;
    this.linearEditDS = linearEditDS;
    this.linearTimePayDS = linearTimePayDS;
    this.textView40 = textView40;
    this.textView44 = textView44;
    this.textView66 = textView66;
  }

  @NonNull
  public static DialEditDaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true, the inflated tree is added to root;
    // with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialEditDaypay2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialEditDaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal creates; the type argument only sets the
    // return type.
    return ViewDataBinding.<DialEditDaypay2Binding>inflateInternal(inflater, R.layout.dial_edit_daypay_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialEditDaypay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<DialEditDaypay2Binding>inflateInternal(inflater, R.layout.dial_edit_daypay_2, null, false, component);
  }

  public static DialEditDaypay2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialEditDaypay2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from dial_edit_daypay_2.
    return (DialEditDaypay2Binding)bind(component, view, R.layout.dial_edit_daypay_2);
  }
}
