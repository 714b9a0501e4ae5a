/*
 * Holds one page of a provider's products, reusing the item type nested in
 * OrchardServiceDetailsResponse instead of declaring its own.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the products of one provider.
 */
public class OrchardServiceProductResponse implements Serializable {

    /**
     * Stays null until setData is called.
     */
    private List<OrchardServiceDetailsResponse.DataList> data;

    public List<OrchardServiceDetailsResponse.DataList> getData() {
        return data;
    }

    public void setData(List<OrchardServiceDetailsResponse.DataList> data) {
        this.data = data;
    }
}
