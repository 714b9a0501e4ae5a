/*
 * Declares the service-market GET endpoints as a Retrofit interface whose relative paths resolve
 * against the base URL given by ServiceApiProvider. Each returns an RxJava Observable of the
 * SMResponse envelope, and the request runs when that Observable is subscribed.
 */
package com.dramerex.module_servicemarket.api;

import com.dramerex.module_servicemarket.model.entities.SMResponse;
import com.dramerex.module_servicemarket.model.entities.response.SMConsultBean;
import com.dramerex.module_servicemarket.model.entities.response.SMServiceCertificateBean;
import com.dramerex.module_servicemarket.model.entities.response.SMStoreDetailBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceApi {

    @GET("service/api/miniapp/order/work/service/{id}")
    Observable<SMResponse<SMServiceCertificateBean>> getServiceCertificate(@Path("id") long id);


    /**
     * 创建询价
     */
    @GET("service/api/miniapp/enquiry/create")
    Observable<SMResponse<SMConsultBean>> createEnquiry(@Query("productId") Long productId, @Query("brandId") Long brandId);


    /**
     * 店铺详情
     */
    @GET("service/api/miniapp/brand/{id}")
    Observable<SMResponse<SMStoreDetailBean>> getBrandDetail(@Path("id") long brandId);

}
