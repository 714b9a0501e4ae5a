package com.dramerex.lib_coremodel.bean.data.response.thesea;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaNaviDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the entries of a column's navigation tab.
 */
public class OutSeaNaviDetailResponse implements Serializable {

    private List<OutSeaNaviDetailBean> data;

    public List<OutSeaNaviDetailBean> getData() {
        return data;
    }

    public void setData(List<OutSeaNaviDetailBean> data) {
        this.data = data;
    }
}
