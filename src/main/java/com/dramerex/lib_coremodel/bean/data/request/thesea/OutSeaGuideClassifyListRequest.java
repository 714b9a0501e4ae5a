/*
 * Builds a paged list call for one category. The category number becomes the last segment of the
 * path, while offset, size and the sub-category id are kept as plain fields with getters and
 * setters.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 *
 *
 * desc :  公海攻略分类列表请求
 */
public class OutSeaGuideClassifyListRequest   extends BasicRequest {


    /**
     * Appended to the path by $getHttpRequestPath, so it must be set before the path is read; as
     * an unset int it is 0, which gives a trailing /0.
     */
    @PathOnly
    private int categoryId;
    private int offset;
    private int size;
    private String subCategoryId;

    @Override
    public String $getHttpRequestPath() {
        // For categoryId 7 the path is customizeTagCategoryUrl followed by /7, the same base that
        // OutSeaGuideHomeRequest uses with no suffix.
        return UrlConfig.customizeTagCategoryUrl +"/"+ categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
