/*
 * Renders the introduction page as a mixed list of IntroductData rows using three delegates, for
 * object, HTML and list content, while the base adapter holds the data and hands each row to its
 * delegate.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import com.dramerex.data.platform.response.IntroductData;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.platform.adapter.introduce.IntroduceHtmlDelegate;
import com.dramerex.platform.adapter.introduce.IntroduceListDelegate;
import com.dramerex.platform.adapter.introduce.IntroduceObjectDelegate;

import java.util.List;

public class IntroduceAdapter extends MultiItemTypeAdapter<IntroductData> {
    public IntroduceAdapter(Context context, List<IntroductData> dataList) {
        super(context, dataList);
        // Unlike the other two, the object delegate is built without a context.
        addItemViewDelegate(new IntroduceObjectDelegate());
        addItemViewDelegate(new IntroduceHtmlDelegate(context));
        addItemViewDelegate(new IntroduceListDelegate(context));
    }

}
