package android.databinding;

/** The mapper DataBindingUtil creates: the app's mapper and, through it, those of its libraries. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the app's mapper is added; it reaches the library mappers.
        addMapper(new net.syveno.flamy.DataBinderMapperImpl());
    }
}
