/*
 * Callback signalling that search data was cleared, carrying an empty SearchTagInfo marker.
 */
package com.dramerex.arouter.events;

public interface ClearSearchDataListener {
    void clearSuccess(SearchTagInfo searchTagInfo);

    class SearchTagInfo {
    }

}
