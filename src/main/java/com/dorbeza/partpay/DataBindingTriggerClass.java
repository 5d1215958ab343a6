package com.dorbeza.partpay;

import androidx.databinding.BindingBuildInfo;

/**
 * Triggers the data binding annotation processor so that DataBinderMapperImpl is generated.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
