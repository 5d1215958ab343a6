/*
 * Turns layout resource ids and root-view tag strings into binding objects for sixteen layouts,
 * and answers the reverse and name lookups the binding library asks for. getDataBinder first maps
 * an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 16. It then
 * requires the root view's tag to equal the one string expected for that layout before
 * constructing the matching binding class. getLayoutId goes from tag string back to R.layout id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its variable name
 * through InnerBrLookup. The two tables and the switch must list the same layouts and tags, so
 * adding a layout means editing all of them.
 */
package com.dorbeza.partpay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbeza.partpay.databinding.ActBasePayBindingImpl;
import com.dorbeza.partpay.databinding.ActLoadingBindingImpl;
import com.dorbeza.partpay.databinding.ActSetdaypay1BindingImpl;
import com.dorbeza.partpay.databinding.ActSetdaypay2BindingImpl;
import com.dorbeza.partpay.databinding.ActSetdaypay3BindingImpl;
import com.dorbeza.partpay.databinding.DialEditDaypay2BindingImpl;
import com.dorbeza.partpay.databinding.DialEditTimepay3BindingImpl;
import com.dorbeza.partpay.databinding.FragInputDataBindingImpl;
import com.dorbeza.partpay.databinding.FragKinmuListBindingImpl;
import com.dorbeza.partpay.databinding.FragKinmuMainBindingImpl;
import com.dorbeza.partpay.databinding.FragSetDaypayBindingImpl;
import com.dorbeza.partpay.databinding.ItemCommentRecodeBindingImpl;
import com.dorbeza.partpay.databinding.ItemListTimepayAutoBindingImpl;
import com.dorbeza.partpay.databinding.PopupAlarmBindingImpl;
import com.dorbeza.partpay.databinding.PopupCalendarBindingImpl;
import com.dorbeza.partpay.databinding.PopupListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key; 0 therefore
   * means the layout is not handled here, which the localizedLayoutId > 0 checks rely on.
   */
  private static final int LAYOUT_ACTBASEPAY = 1;

  private static final int LAYOUT_ACTLOADING = 2;

  private static final int LAYOUT_ACTSETDAYPAY1 = 3;

  private static final int LAYOUT_ACTSETDAYPAY2 = 4;

  private static final int LAYOUT_ACTSETDAYPAY3 = 5;

  private static final int LAYOUT_DIALEDITDAYPAY2 = 6;

  private static final int LAYOUT_DIALEDITTIMEPAY3 = 7;

  private static final int LAYOUT_FRAGINPUTDATA = 8;

  private static final int LAYOUT_FRAGKINMULIST = 9;

  private static final int LAYOUT_FRAGKINMUMAIN = 10;

  private static final int LAYOUT_FRAGSETDAYPAY = 11;

  private static final int LAYOUT_ITEMCOMMENTRECODE = 12;

  private static final int LAYOUT_ITEMLISTTIMEPAYAUTO = 13;

  private static final int LAYOUT_POPUPALARM = 14;

  private static final int LAYOUT_POPUPCALENDAR = 15;

  private static final int LAYOUT_POPUPLIST = 16;

  /**
   * Keyed by R.layout id with the local constant as value; the initial capacity of 16 matches the
   * sixteen entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each R.layout id gets its own local constant; a layout left out of this block makes
    // getDataBinder return null even when the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_base_pay, LAYOUT_ACTBASEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_loading, LAYOUT_ACTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setdaypay_1, LAYOUT_ACTSETDAYPAY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setdaypay_2, LAYOUT_ACTSETDAYPAY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setdaypay_3, LAYOUT_ACTSETDAYPAY3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dial_edit_daypay_2, LAYOUT_DIALEDITDAYPAY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dial_edit_timepay_3, LAYOUT_DIALEDITTIMEPAY3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_input_data, LAYOUT_FRAGINPUTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_kinmu_list, LAYOUT_FRAGKINMULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_kinmu_main, LAYOUT_FRAGKINMUMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_set_daypay, LAYOUT_FRAGSETDAYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_recode, LAYOUT_ITEMCOMMENTRECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_timepay_auto, LAYOUT_ITEMLISTTIMEPAYAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_alarm, LAYOUT_POPUPALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_calendar, LAYOUT_POPUPCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_list, LAYOUT_POPUPLIST);
  }

  /**
   * Binding for a single root view. An unknown layout id yields null, while a known one must carry
   * the exact tag for that layout or an exception is thrown. For example, R.layout.popup_list maps
   * to 16, and the view's tag must be the string "layout/popup_list_0" to get a
   * PopupListBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Gives 0 when layoutId is not in the table, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For any handled layout a missing tag is an error, and it is checked before the switch so
      // no case is reached without a tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTBASEPAY: {
          // equals is called on the literal with the tag as argument. A tag of another type or
          // text fails the test and reaches the IllegalArgumentException rather than some other
          // error.
          if ("layout/act_base_pay_0".equals(tag)) {
            return new ActBasePayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_base_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOADING: {
          if ("layout/act_loading_0".equals(tag)) {
            return new ActLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETDAYPAY1: {
          if ("layout/act_setdaypay_1_0".equals(tag)) {
            return new ActSetdaypay1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_setdaypay_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETDAYPAY2: {
          if ("layout/act_setdaypay_2_0".equals(tag)) {
            return new ActSetdaypay2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_setdaypay_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETDAYPAY3: {
          if ("layout/act_setdaypay_3_0".equals(tag)) {
            return new ActSetdaypay3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for act_setdaypay_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALEDITDAYPAY2: {
          if ("layout/dial_edit_daypay_2_0".equals(tag)) {
            return new DialEditDaypay2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dial_edit_daypay_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALEDITTIMEPAY3: {
          if ("layout/dial_edit_timepay_3_0".equals(tag)) {
            return new DialEditTimepay3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dial_edit_timepay_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGINPUTDATA: {
          if ("layout/frag_input_data_0".equals(tag)) {
            return new FragInputDataBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_input_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGKINMULIST: {
          if ("layout/frag_kinmu_list_0".equals(tag)) {
            return new FragKinmuListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_kinmu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGKINMUMAIN: {
          if ("layout/frag_kinmu_main_0".equals(tag)) {
            return new FragKinmuMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_kinmu_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSETDAYPAY: {
          if ("layout/frag_set_daypay_0".equals(tag)) {
            return new FragSetDaypayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_set_daypay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTRECODE: {
          // This layout accepts only the tag with the layout-land/ prefix, the same single key
          // InnerLayoutIdLookup holds for it; a tag with the plain layout/ prefix is rejected by
          // the exception below.
          if ("layout-land/item_comment_recode_0".equals(tag)) {
            return new ItemCommentRecodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_recode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTTIMEPAYAUTO: {
          if ("layout/item_list_timepay_auto_0".equals(tag)) {
            return new ItemListTimepayAutoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_timepay_auto is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPALARM: {
          if ("layout/popup_alarm_0".equals(tag)) {
            return new PopupAlarmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCALENDAR: {
          if ("layout/popup_calendar_0".equals(tag)) {
            return new PopupCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLIST: {
          if ("layout/popup_list_0".equals(tag)) {
            return new PopupListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every case from 1 to 16 either returns a binding
    // or throws.
    return null;
  }

  /**
   * Overload for layouts whose root is several views: a null or empty array returns null before
   * any lookup, and only the first view's tag is inspected. The switch lists no layouts, so after
   * the tag check every path returns null; a null tag on views[0] of a handled layout still
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks above. A tag such as "layout/popup_alarm_0" gives
   * R.layout.popup_alarm, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test keeps an unknown key from unboxing a null Integer; 0 is the not-found value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a BR id, so 6 gives "viewModel"; an id outside 0 to 7 gives null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the base adapters mapper from the data binding library; the
   * list is sized 1 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table mirroring the BR constants 0 to 7. As a nested class, its static block runs
   * only when sKeys is first used, that is on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "preference");
      sKeys.put(3, "theme");
      sKeys.put(4, "themeUtil");
      sKeys.put(5, "view");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "vm");
    }
  }

  /**
   * Tag-to-layout table: each key is exactly the string getDataBinder accepts for that layout, so
   * a tag changed in one place must be changed in the other; it is loaded on the first getLayoutId
   * call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/act_base_pay_0", com.dorbeza.partpay.R.layout.act_base_pay);
      sKeys.put("layout/act_loading_0", com.dorbeza.partpay.R.layout.act_loading);
      sKeys.put("layout/act_setdaypay_1_0", com.dorbeza.partpay.R.layout.act_setdaypay_1);
      sKeys.put("layout/act_setdaypay_2_0", com.dorbeza.partpay.R.layout.act_setdaypay_2);
      sKeys.put("layout/act_setdaypay_3_0", com.dorbeza.partpay.R.layout.act_setdaypay_3);
      sKeys.put("layout/dial_edit_daypay_2_0", com.dorbeza.partpay.R.layout.dial_edit_daypay_2);
      sKeys.put("layout/dial_edit_timepay_3_0", com.dorbeza.partpay.R.layout.dial_edit_timepay_3);
      sKeys.put("layout/frag_input_data_0", com.dorbeza.partpay.R.layout.frag_input_data);
      sKeys.put("layout/frag_kinmu_list_0", com.dorbeza.partpay.R.layout.frag_kinmu_list);
      sKeys.put("layout/frag_kinmu_main_0", com.dorbeza.partpay.R.layout.frag_kinmu_main);
      sKeys.put("layout/frag_set_daypay_0", com.dorbeza.partpay.R.layout.frag_set_daypay);
      sKeys.put("layout-land/item_comment_recode_0", com.dorbeza.partpay.R.layout.item_comment_recode);
      sKeys.put("layout/item_list_timepay_auto_0", com.dorbeza.partpay.R.layout.item_list_timepay_auto);
      sKeys.put("layout/popup_alarm_0", com.dorbeza.partpay.R.layout.popup_alarm);
      sKeys.put("layout/popup_calendar_0", com.dorbeza.partpay.R.layout.popup_calendar);
      sKeys.put("layout/popup_list_0", com.dorbeza.partpay.R.layout.popup_list);
    }
  }
}
