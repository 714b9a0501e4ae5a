/*
 * Shows a service certificate by reading an id from the launching intent and fetching the
 * certificate through the service API on an IO thread. The result is then bound into the
 * data-bound layout on the main thread. The request's Disposable is kept in a field so that either
 * completion or onDestroy can cancel it.
 */
package com.dramerex.module_servicemarket.view.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.databinding.ServiceCertificateBinding;
import com.dramerex.module_servicemarket.api.ServiceApiProvider;
import com.dramerex.module_servicemarket.model.entities.SMResponse;
import com.dramerex.module_servicemarket.model.entities.response.SMServiceCertificateBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/sm/service_certificate")
public class SMServiceCertificateActivity extends BaseBarActivity {

    /**
     * Set in onSubscribe and null until the request starts, hence the null check in onDestroy.
     */
    private Disposable requestDisposable;

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/sm/servicecertificate?id=9000027";
    }

    /**
     * Builds the bean, serializes it with fastjson and re-parses the text, because the overridden
     * method must return an org.json object.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("服务凭证");
        appViewScreenBean.setPage_type("服务凭证页");
        appViewScreenBean.setBusiness_module("服务市场");
        return new JSONObject(JSON.toJSONString(appViewScreenBean,true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceCertificateBinding binding = ServiceCertificateBinding.class.cast(bindContentView(R.layout.sm_activity_service_certificate));

        setBarTitle("服务凭证");

        // A missing extra falls back to 0, which is still sent to the API.
        long id = getIntent().getLongExtra("id", 0);

        showLoadingView();
        // subscribeOn moves the network call to the IO scheduler wherever it appears in the chain.
        // observeOn puts every callback below on the main thread so they can touch views.
        ServiceApiProvider.getService().getServiceCertificate(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SMResponse<SMServiceCertificateBean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        requestDisposable = disposable;
                    }

                    @Override
                    public void onNext(SMResponse<SMServiceCertificateBean> response) {
                        dismissLoadingView();

                        // A delivered response can still report failure; then the server message
                        // is shown and the page closes, since there is nothing to bind.
                        if (response.isResult()) {
                            binding.setCertificate(response.getData());
                        } else {
                            ToastUtils.show(response.getMessage());
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // Unlike a failed result, a transport error keeps the page open with only
                        // the loading view removed.
                        ToastUtils.show(exception.getMessage());
                        dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        requestDisposable.dispose();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight so its callbacks do not run against a destroyed
        // activity.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

}
