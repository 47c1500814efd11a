/*
 * Merged mapper that registers seven module mappers with MergedDataBinderMapper when it is
 * constructed. Layout lookups made through this class can then be answered by whichever registered
 * module mapper knows the layout.
 */
package androidx.databinding;

/**
 * The app's data binding mapper, written as the build tools would generate it: DataBindingUtil asks
 * it for every layout it binds, and it asks the mappers of the modules (each module adds its own).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new me.andy.mvvmhabit.DataBinderMapperImpl());
        addMapper(new com.syneren.library_baidumap.DataBinderMapperImpl());
        addMapper(new com.syneren.model_message.DataBinderMapperImpl());
        addMapper(new com.syneren.library_x5.DataBinderMapperImpl());
        addMapper(new com.syneren.model_mine.DataBinderMapperImpl());
        addMapper(new com.syneren.model_explore.DataBinderMapperImpl());
        addMapper(new com.syneren.model_home.DataBinderMapperImpl());
    }
}
