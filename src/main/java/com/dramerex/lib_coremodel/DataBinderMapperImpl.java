package com.dramerex.lib_coremodel;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of lib_coremodel: like lib_common, it has no binding layouts, so it maps
 * none; it depends on the adapters library and lib_common.
 */
public class DataBinderMapperImpl extends com.dramerex.lib_common.DataBinderMapperImpl {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dramerex.lib_common.DataBinderMapperImpl());
        return result;
    }
}
