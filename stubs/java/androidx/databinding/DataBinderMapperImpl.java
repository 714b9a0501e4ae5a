// Stand-in for the mapper that the data-binding compiler writes for the app module (no compiler runs here): it merges
// the app's own mapper, com.example.dramerex.DataBinderMapperImpl, with the mappers that one depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.example.dramerex.DataBinderMapperImpl");
    }
}
