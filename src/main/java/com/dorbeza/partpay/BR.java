/*
 * Integer ids for bindable variable names, matching the id-to-name table in DataBinderMapperImpl's
 * InnerBrLookup.
 */
package com.dorbeza.partpay;

public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int preference = 2;

  public static final int theme = 3;

  public static final int themeUtil = 4;

  public static final int view = 5;

  public static final int viewModel = 6;

  public static final int vm = 7;
}
