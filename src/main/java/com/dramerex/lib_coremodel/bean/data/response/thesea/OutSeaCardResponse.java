/*
 * Wraps the overseas home cards in one data field. The getter returns the stored list itself,
 * which is null until setData is called.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * The cards of the overseas home.
 */
public class OutSeaCardResponse implements Serializable {

    private List<OutSeaCardDataBean> data;

    public List<OutSeaCardDataBean> getData() {
        return data;
    }

    public void setData(List<OutSeaCardDataBean> data) {
        this.data = data;
    }
}
