/*
 * Multi-type list adapter for observer information DataBean items that registers a sheet delegate
 * and a file delegate with MultiItemTypeAdapter, which renders each item through them; the adapter
 * adds no binding of its own.
 */
package com.dramerex.observers.adapter;

import android.content.Context;

import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.assistant.database.DatabaseFileDelegate;
import com.dramerex.assistant.database.DatabaseSheetDelegate;

import java.util.List;

public class ObserversInformationAdapter extends MultiItemTypeAdapter<ObserversInformationResponse.DataBean> {

    public ObserversInformationAdapter(Context context, List<ObserversInformationResponse.DataBean> list) {
        super(context, list);
        addItemViewDelegate(new DatabaseSheetDelegate(context));
        addItemViewDelegate(new DatabaseFileDelegate(context));
    }
}
