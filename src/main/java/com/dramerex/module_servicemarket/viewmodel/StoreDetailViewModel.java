/*
 * Loads a store's detail and turns it into a flat, typed list of page rows for the store page.
 * loadStoreDetail fetches the brand detail, fills the store name and full detail, builds header,
 * ad, exhibition, product and article rows in fixed order, then sets share data and publishes the
 * list. The network call runs on the IO scheduler while mapping and result handling run on the
 * main thread, which LiveData.setValue requires. Subscriptions gather in a CompositeDisposable
 * that onCleared clears.
 */
package com.dramerex.module_servicemarket.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dramerex.module_servicemarket.api.ServiceApiProvider;
import com.dramerex.module_servicemarket.model.entities.SMResponse;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMArticleBean;
import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;
import com.dramerex.module_servicemarket.model.entities.response.SMStoreDetailBean;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailViewModel extends AndroidViewModel {

    /**
     * Holds null after a failed request and an empty list when the server's result flag is false.
     */
    private MutableLiveData<List<SMStoreDetailData>> storeDataList; //店铺列表数据
    private MutableLiveData<String> storeName; //店铺名称
    private MutableLiveData<SMStoreDetailBean.ShareDataBean> shareData; //分享数据
    private MutableLiveData<SMStoreDetailBean> storeDetail;
    /**
     * Collects every load's subscription so onCleared can cancel any still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public StoreDetailViewModel(@NonNull Application application) {
        super(application);
        storeDataList = new MutableLiveData<>();
        storeName = new MutableLiveData<>();
        shareData = new MutableLiveData<>();
        storeDetail = new MutableLiveData<>();
    }

    /**
     * 获取店铺详情
     *
     * @param id 店铺id
     */
    public void loadStoreDetail(long id) {
        // subscribeOn puts the request on the IO scheduler, while observeOn sits before map, so
        // map and the observer both run on the main thread, where the setValue calls inside map
        // are allowed.
        ServiceApiProvider.getService().getBrandDetail(id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<SMResponse<SMStoreDetailBean>, List<SMStoreDetailData>>() {
                    @Override
                    public List<SMStoreDetailData> apply(SMResponse<SMStoreDetailBean> listEntity) throws Exception {
                        List dataList = new ArrayList();
                        // When the result flag is false the list stays empty and name, detail and
                        // share data keep their previous values.
                        if (listEntity.isResult()) {
                            SMStoreDetailBean storeDetailBean = listEntity.getData();
                            // Name and detail are set before the list is published, so their
                            // observers run before the list observer sees the new rows.
                            storeName.setValue(storeDetailBean.getName());
                            storeDetail.setValue(storeDetailBean);
                            // The header row is always first; the rows built below follow in a
                            // fixed order.
                            dataList.add(new SMStoreDetailData(StoreItemType.HEAD, buildHead(storeDetailBean)));
                            // The ad row is added only when the ad exists and has a non-empty
                            // image URL.
                            if (storeDetailBean.getAd() != null && !TextUtils.isEmpty(storeDetailBean.getAd().getImgUrl())) {
                                dataList.add(new SMStoreDetailData(StoreItemType.AD, storeDetailBean.getAd()));
                            }

                            if (storeDetailBean.getExhibitionVo() != null){
                                dataList.add(new SMStoreDetailData(StoreItemType.PRODUCEMENTAD, storeDetailBean.getExhibitionVo()));

                            }
                            // Example: a store with an ad, no exhibition, two products in its
                            // first group and three articles yields HEAD, AD, DIV_PRODUCT, two
                            // ITEM_PRODUCT, DIV_DYNAMICS and three ITEM_DYNAMIC, nine rows.
                            dataList.addAll(buildProductItems(storeDetailBean));
                            dataList.addAll(buildArticleItems(storeDetailBean));

                            // Share data is set after the rows are built but still before onNext
                            // publishes the list.
                            shareData.setValue(storeDetailBean.getShareData());
                        }
                        return dataList;
                    }
                }).subscribe(new Observer<List<SMStoreDetailData>>() {

            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onComplete can dispose this single subscription; the same one also sits
                // in the composite.
                disposable = d;
                disposables.add(d);
            }

            @Override
            public void onNext(List<SMStoreDetailData> value) {
                storeDataList.setValue(value);
            }

            // A failed request or mapping hands on null: the page drops its loading view and keeps its list.
            @Override
            public void onError(Throwable e) {
                storeDataList.setValue(null);
            }

            @Override
            public void onComplete() {
                // Disposing here ends this load's subscription; onCleared still clears the
                // composite that holds it.
                disposable.dispose();
            }

        });
    }

    /**
     * 构建店铺列表商品Item
     *
     * @param storeDetailBean 店铺详情数据
     */
    private List<SMStoreDetailData> buildProductItems(SMStoreDetailBean storeDetailBean) {
        // Any exception thrown here, such as a null groups or datas list, happens inside map and
        // reaches onError.
        List<SMStoreDetailData> dataList = new ArrayList<>();
        SMStoreDetailBean.ProductBoxBean productBoxBean = storeDetailBean.getProductBox();
        if (productBoxBean != null) {
            // The product divider is added whenever a product box exists, even if no products
            // follow.
            dataList.add(new SMStoreDetailData(StoreItemType.DIV_PRODUCT, productBoxBean.getName()));
            List<SMStoreDetailBean.ProductBoxBean.GroupsBean> groupsBeanList = productBoxBean.getGroups();
            // Only the first group's products become rows; later groups are skipped.
            if (groupsBeanList.size() > 0) {
                List<SMProductBean> productBeanList = groupsBeanList.get(0).getDatas();
                for (SMProductBean productBean : productBeanList) {
                    dataList.add(new SMStoreDetailData(StoreItemType.ITEM_PRODUCT, productBean));
                }
            }
        }

        return dataList;
    }

    /**
     * 构建店铺列表动态Item
     *
     * @param storeDetailBean 店铺详情数据
     */
    private List<SMStoreDetailData> buildArticleItems(SMStoreDetailBean storeDetailBean) {
        List<SMStoreDetailData> dataList = new ArrayList<>();
        SMStoreDetailBean.ArticleBoxBean articleBox = storeDetailBean.getArticleBox();
        if (articleBox != null) {
            // The article divider is added whenever an article box exists, even when it has no
            // articles.
            dataList.add(new SMStoreDetailData(StoreItemType.DIV_DYNAMICS, articleBox.getName()));
            List<SMArticleBean> dynamicsBeanList = articleBox.getDatas();
            for (SMArticleBean dynamicsBean : dynamicsBeanList) {
                dataList.add(new SMStoreDetailData(StoreItemType.ITEM_DYNAMIC, dynamicsBean));
            }
        }

        return dataList;
    }

    /**
     * 构建店铺头部
     *
     * @param storeDetailBean 店铺详情数据
     */
    private SMStoreDetailData.Head buildHead(SMStoreDetailBean storeDetailBean) {
        // Copies id, name, description, logo URL, banner, button text and button URL in the order
        // the Head constructor takes them.
        SMStoreDetailData.Head head = new SMStoreDetailData.Head(storeDetailBean.getId(),
                storeDetailBean.getName(),
                storeDetailBean.getDescription(),
                storeDetailBean.getLogoImgUrl(),
                storeDetailBean.getBanner(),
                storeDetailBean.getBtnText(),
                storeDetailBean.getBtnUrl());

        return head;
    }


    public MutableLiveData<List<SMStoreDetailData>> getStoreDataList() {
        return storeDataList;
    }

    public MutableLiveData<SMStoreDetailBean> getStoreDetail() {
        return storeDetail;
    }

    public MutableLiveData<SMStoreDetailBean.ShareDataBean> getShareData() {
        return shareData;
    }

    public MutableLiveData<String> getStoreName() {
        return storeName;
    }

    @Override
    protected void onCleared() {
        // Clearing disposes any request still in flight, so map and the observer do not run after
        // the ViewModel is gone.
        disposables.clear();
        super.onCleared();
    }
}
