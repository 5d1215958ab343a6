/*
 * Holds references to the views of the item_comment_recode layout and offers static ways to get a
 * binding for it. A binding can come from inflating the layout or from binding a view that already
 * holds that layout. Both inflate paths end in ViewDataBinding.inflateInternal with the layout id,
 * and both bind paths end in ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorbeza.partpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.R;

/**
 * Each view field is final and set once in the constructor, so a binding always refers to the
 * views of the one tree it was built from.
 */
public abstract class ItemCommentRecodeBinding extends ViewDataBinding {
  @NonNull
  public final EditText editComment;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout linearReplyCount;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textReplyCount;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textUserType;

  @NonNull
  public final TextView textView3;

  protected ItemCommentRecodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editComment, LinearLayout linearMain, LinearLayout linearReplyCount,
      TextView textDate, TextView textReplyCount, TextView textUserName, TextView textUserType,
      TextView textView3) {
    // _localFieldCount tells the base class how many observed values it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.editComment = editComment;
    this.linearMain = linearMain;
    this.linearReplyCount = linearReplyCount;
    this.textDate = textDate;
    this.textReplyCount = textReplyCount;
    this.textUserName = textUserName;
    this.textUserType = textUserType;
    this.textView3 = textView3;
  }

  @NonNull
  public static ItemCommentRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCommentRecodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCommentRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommentRecodeBinding>inflateInternal(inflater, R.layout.item_comment_recode, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemCommentRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentRecodeBinding>inflateInternal(inflater, R.layout.item_comment_recode, root, attachToRoot, component);
  }

  public static ItemCommentRecodeBinding bind(@NonNull View page) {
    // page must be the root of an item_comment_recode tree, since the layout id is what selects
    // how the views are mapped.
    return bind(page, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentRecodeBinding bind(@NonNull View page, @Nullable Object component) {
    // The cast assumes the base class returns a binding for this layout id.
    return (ItemCommentRecodeBinding)bind(component, page, R.layout.item_comment_recode);
  }
}
