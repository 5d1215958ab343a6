package androidx.databinding;

// Written by Android's data-binding compiler in an app build: DataBindingUtil loads this class and reaches
// the app's own mapper through it.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorbeza.partpay.DataBinderMapperImpl());
  }
}
