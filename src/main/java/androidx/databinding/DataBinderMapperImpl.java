package androidx.databinding;

/** Generated in an app build: DataBindingUtil's static initializer creates it; it merges the app's per-module mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.xy.arglasses.DataBinderMapperImpl());
    }
}
