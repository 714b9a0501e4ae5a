/*
 * Filters a list of focus responses down to the entries that have a positive relation id.
 */
package com.dramerex.articletheme.controller.listener;

import com.dramerex.data.mine.response.MineFocusResponse;

import java.util.ArrayList;
import java.util.List;

public class ArtThemeUtils {
    /**
     * 获取有效的关联主题的列表
     * @param list
     * @return
     */
    public static List<MineFocusResponse> getMyFocusList(List<MineFocusResponse> list) {
        List<MineFocusResponse> myList = new ArrayList<>();
        // A null input yields an empty list rather than null. Entries with a zero or negative
        // relation id are dropped, so ids 3, 0 and 5 keep 3 and 5, in their original order.
        if (null != list) for (MineFocusResponse response : list) {
            if (response.getRelationId() > 0) {
                myList.add(response);
            }
        }
        return myList;
    }
}
