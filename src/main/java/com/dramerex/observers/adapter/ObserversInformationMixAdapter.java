/*
 * Multi-type list adapter for observer information DataBean items that mixes an information sheet
 * delegate and a no-card file delegate, both registered with MultiItemTypeAdapter.
 */
package com.dramerex.observers.adapter;

import android.content.Context;

import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.assistant.database.DatabaseFileNoCardDelegate;
import com.dramerex.assistant.database.InformationSheetDelegate;

import java.util.List;

public class ObserversInformationMixAdapter extends MultiItemTypeAdapter<ObserversInformationResponse.DataBean> {

    public ObserversInformationMixAdapter(Context context, List<ObserversInformationResponse.DataBean> list, JumpUrlBean jumpUrlBean) {
        super(context, list);
        // Both delegates share the one JumpUrlBean given to the constructor.
        addItemViewDelegate(new InformationSheetDelegate(context,jumpUrlBean));
        addItemViewDelegate(new DatabaseFileNoCardDelegate(context,jumpUrlBean));
    }
}
