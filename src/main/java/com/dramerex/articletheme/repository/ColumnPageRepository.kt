/*
 * Process-wide singleton that builds a paged column-content request and passes it to
 * ApiRequests.get. The caller's callback receives the ColumnPageResponse.
 */
package com.dramerex.articletheme.repository

import com.dramerex.data.articletheme.request.ColumnContentRequest
import com.dramerex.data.articletheme.response.ColumnPageResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.http.ApiRequests

class ColumnPageRepository private constructor()  {

    companion object{
        /**
         * The SYNCHRONIZED lazy creates exactly one instance on the first getInstance call, even
         * when callers run concurrently.
         */
        private val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ColumnPageRepository() }
        fun getInstance(): ColumnPageRepository{
            return instance.value
        }
    }

    fun loadColumnPage(page:Int,size:Int,callback : HttpCallBack<ColumnPageResponse>) {
        val request = ColumnContentRequest()
        request.page=page
        request.size=size
        ApiRequests.get(request,callback)
    }

}
