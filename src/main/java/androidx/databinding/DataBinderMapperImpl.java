package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; it merges the app's mapper (which adds the library
 * adapters' mapper in turn).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registering the app's mapper is what lets its layouts resolve to binding classes.
    addMapper(new free.vpn.proxy.secure.privatevpn.DataBinderMapperImpl());
  }
}
