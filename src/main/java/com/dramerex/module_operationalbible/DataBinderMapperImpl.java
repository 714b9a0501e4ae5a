package com.dramerex.module_operationalbible;

import androidx.databinding.DataBinderMapper;

import java.util.List;

/**
 * The data-binding mapper of module_operationalbible: it has no binding layouts, so it maps none;
 * it depends on lib_coremodel's mapper and what that one depends on.
 */
public class DataBinderMapperImpl extends com.dramerex.lib_coremodel.DataBinderMapperImpl {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = super.collectDependencies();
        result.add(new com.dramerex.lib_coremodel.DataBinderMapperImpl());
        return result;
    }
}
