/*
 * Wraps an observer's products in one data list of OrchardProductsBean.ProductsList rows, with no
 * count or paging fields beside it.
 */
package com.dramerex.data.observers.response;

import com.dramerex.data.orchard.response.OrchardProductsBean;
import java.io.Serializable;
import java.util.List;

/**
 * The products an observer offers.
 */
public class ObserversServiceData implements Serializable {

    private List<OrchardProductsBean.ProductsList> data;

    public List<OrchardProductsBean.ProductsList> getData() {
        return data;
    }

    public void setData(List<OrchardProductsBean.ProductsList> data) {
        this.data = data;
    }
}
