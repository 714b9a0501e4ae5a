/*
 * Binds the store head row. The head data is set on the binding, and a blurred copy of the
 * background image is made off the main thread. The description is shown collapsed to its first
 * line with a toggle icon, and the action text starts an enquiry for a logged-in user or routes to
 * login otherwise. The expanded flag and expandRunnable are fields of the delegate, so every head
 * row bound by one instance shares them, and a click reposts the runnable from the latest layout
 * pass.
 */
package com.dramerex.module_servicemarket.store;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.utils.ImageBlurUtils;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.databinding.StoreHeadBinding;
import com.dramerex.module_servicemarket.dialog.ConsultDialog;
import com.dramerex.module_servicemarket.api.ServiceApiProvider;
import com.dramerex.module_servicemarket.model.entities.SMResponse;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMConsultBean;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StoreHeadDelegate implements ItemViewDelegate<SMStoreDetailData> {

    AnalyticsMarker listener;

    /**
     * Starts false, so a description first appears collapsed; it keeps its value across rebinds
     * through this delegate.
     */
    private boolean expanded;

    /**
     * Replaced on each description layout pass; the description click posts whichever runnable was
     * set last.
     */
    private Runnable expandRunnable;

    public StoreHeadDelegate(AnalyticsMarker listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sm_item_store_head;
    }

    @Override
    public void convert(ViewHolder holder, SMStoreDetailData data, int position) {
        StoreHeadBinding binding = (StoreHeadBinding) holder.getBinding();
        SMStoreDetailData.Head head = (SMStoreDetailData.Head) data.getContent();
        binding.setHead(head);

        // The blur runs on a new thread for each bind, and the result is posted to the main looper
        // because the ImageView may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageBlurUtils.blur(head.getBg(), 5);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If blurring yields null, Glide loads the original background
                        // centre-cropped instead.
                        if (null != bitmap) {
                            binding.bgImage.setImageBitmap(bitmap);
                        } else {
                            GlideManager.with(ActivityStackManager.getInstance().getTopActivity())
                                    .load(head.getBg())
                                    .centerCrop()
                                    .into(binding.bgImage);
                        }
                    }
                });
            }
        }).start();

        // Waits for desText's first layout so that getLayout and getLineCount are available; the
        // listener removes itself, so it runs once per bind.
        binding.desText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // The full text is set first, and the runnable is posted so that it measures lines
                // after this text has been laid out.
                binding.desText.setText(head.getDes());
                expandRunnable = new EllipsizeRunnable(binding.desText, head.getDes());
                binding.desText.post(expandRunnable);
                binding.desText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        binding.actionText.setOnClickListener(v -> {
            onConsultClick(head, v);
        });
        binding.executePendingBindings();
    }

    /**
     * A logged-in user gets a click report, a loading indicator and an enquiry request for the
     * store id; anyone else is sent to the login route with an OriginData naming this store.
     */
    @SensorsDataInstrumented
    private void onConsultClick(SMStoreDetailData.Head head, View v) {
        if (UserManager.getInstance().isLogin()) {
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("enquiry_click",
                    "service",
                    head.getId()+"",
                    head.getName(),
                    "app_android",
                    "服务商-详情页"));
            //请求咨询接口
            BaseActivity activity = (BaseActivity) ActivityStackManager.getInstance().getTopActivity();
            activity.showLoading();
            // The request runs on the io scheduler and its callbacks run on the main thread, where
            // the dialog and toasts are shown.
            ServiceApiProvider.getService().createEnquiry(null, head.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SMResponse<SMConsultBean>>() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(SMResponse<SMConsultBean> response) {
                            activity.hideLoading();
                            // On success, a null or empty link opens ConsultDialog with the
                            // response data, and a non-empty link opens through the activity
                            // route; on failure the server message is toasted.
                            if (response.isResult()) {
                                String linkUrl = response.getData().getLinkUrl();
                                if (TextUtils.isEmpty(linkUrl)) {
                                    ConsultDialog dialog = new ConsultDialog(activity);
                                    dialog.show();
                                    dialog.bind(activity, response.getData());
                                } else {
                                    ARouter.getInstance().build("/app/activity")
                                            .withString("activityurl", linkUrl)
                                            .navigation(ActivityStackManager.getInstance().getTopActivity());
                                }
                            } else {
                                ToastUtils.showToast(response.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError also hides the loading indicator, so it is cleared on both
                            // the success and error paths.
                            disposable.dispose();
                            ToastUtils.showToast(e.getMessage());
                            activity.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                            disposable.dispose();
                        }
                    });

        } else {
            OriginData originData = new OriginData();
            originData.setOrigin_module("service");
            originData.setOrigin_page("shop_detail");
            originData.setOrigin_id(head.getId() + "");
            originData.setOrigin_terms("咨询" + head.getName());
            ARouter.getInstance().build("/user/login")
                    .withSerializable("OriginData", originData)
                    .navigation(ActivityStackManager.getInstance().getTopActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isForViewType(SMStoreDetailData item, int position) {
        return item.getKey().equals(StoreItemType.HEAD);
    }

    // Shows the description collapsed to its first line, or in full, with an up/down icon; a click toggles it.
    private class EllipsizeRunnable implements Runnable {
        private TextView textView;
        private String fullText;

        public EllipsizeRunnable(TextView r, String fullText) {
            textView = r;
            this.fullText = fullText;
        }

        private void ellipsize() {
            // lineCount comes from the text currently shown: the full description after
            // onGlobalLayout, or the last rendered form after a click.
            Layout layout = textView.getLayout();
            int lineCount = textView.getLineCount();
            try {
                if (expanded) {
                    // The expanded form is the full text, then an ideographic space, then a final
                    // space that setEllipsizedText covers with the up icon.
                    setEllipsizedText(fullText + "\u3000 ", expanded);
                } else {
                    // A description that fits on one line keeps the plain text from
                    // onGlobalLayout, with no icon and no click toggle.
                    if (lineCount > 1) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < 1; i++) {
                            sb.append(fullText.substring(layout.getLineStart(i), layout.getLineEnd(i)));//将第一行的文字追加进StringBuffer

                            // Three characters are dropped to make room for the dots, and Math.max
                            // keeps the end at 0 for shorter lines. For example, a 10-character
                            // first line keeps 7, then gets the dots, an ideographic space and a
                            // space that the down icon replaces.
                            setEllipsizedText(sb.substring(0, Math.max(0, sb.length() - 3)) + "...\u3000 ", false);

                            // The toggle is attached only here, after a collapsed multi-line
                            // description is shown, and it stays on the view once expanded.
                            textView.setOnClickListener(new View.OnClickListener() {

                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    // Flips the shared expanded flag and reposts expandRunnable,
                                    // which re-renders the text in the other form.
                                    if (expanded) {
                                        expanded = false;
                                    } else {
                                        expanded = true;
                                    }

                                    textView.post(expandRunnable);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * An ImageSpan replaces the last character of text with the icon (up when expand is true,
         * down otherwise), so both callers end the text with a space.
         */
        private void setEllipsizedText(String text, boolean expand) {
            SpannableString string = new SpannableString(text);
            Drawable drawable = null;
            // API 21 and above use the getDrawable overload that takes a theme, here null; older
            // levels use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = ActivityStackManager.getInstance().getTopActivity().getResources()
                        .getDrawable(expand ? R.mipmap.sm_icon_up : R.mipmap.sm_icon_down, null);
            } else {
                drawable = ActivityStackManager.getInstance().getTopActivity().getResources()
                        .getDrawable(expand ? R.mipmap.sm_icon_up : R.mipmap.sm_icon_down);

            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            string.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    text.length() - 1,
                    text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }

        @Override
        public void run() {
            if (textView != null) {
                if (!TextUtils.isEmpty(fullText)) {
                    ellipsize();
                }
            }
        }
    }

}
