/*
 * Shows upcoming live sessions and asks whether to add start-time reminders to the device
 * calendar. Three or fewer sessions go into a vertical RecyclerView. More than three are split
 * into ViewPager pages of three that advance every five seconds, with a dot indicator. The timer's
 * Disposable is kept in a field and released on dismiss, error or completion. The accept button
 * requests calendar permission. scheduleReminders then adds one calendar event per session when
 * all permissions are granted, and each event is given a callback that sends a subscribe request
 * for that session.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.alivcplayerexpand.R;
import com.dramerex.ui.pager.ViewListPagerAdapter;
import com.dramerex.data.newlive.response.LiveInfoResponse;
import com.dramerex.data.newlive.response.MineLiveResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.util.CalendarHelper;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.live.adapter.LiveCalendarAdapter;
import com.dramerex.live.api.LiveApiClient;
import com.dramerex.live.home.LiveCalendarPage;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.navigator.ScaleCircleNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LivePlayingToastDialog extends BaseDialog {

    private final Context context;
    private final MineLiveResponse liveResponse;
    private Disposable disposable;
    /**
     * Page index shared by the swipe listener and the auto-scroll timer.
     */
    private int currentPage = 0;
    public LivePlayingToastDialog(Context context, MineLiveResponse liveResponse) {
        super(context);
        this.context = context;
        this.liveResponse = liveResponse;
    }

    @Override
    protected void initView() {
        RecyclerView rvLive = findViewById(R.id.recyclerview);
        LinearLayout lyViewPager = findViewById(com.example.dramerex.R.id.ly_viewpager);
        ViewPager viewPager = findViewById(com.taobao.weex.R.id.viewpager);
        MagicIndicator magicIndicator = findViewById(com.example.dramerex.R.id.magic_indicator);
        TextView tvOk = findViewById(com.pelvador.uilibs.R.id.tv_ok);

        // Click listeners
        findViewById(com.pelvador.uilibs.R.id.img_delete).setOnClickListener(v -> {
            reportClick("关闭弹窗");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvOk.setOnClickListener(this::onGoWatchClick);
        findViewById(com.pelvador.uilibs.R.id.tv_no).setOnClickListener(this::onNotNeedClick);

        // Setup RecyclerView
        rvLive.setLayoutManager(new LinearLayoutManager(context));
        
        // With a null response or null data, neither the list nor the pager gets an adapter and no
        // timer starts.
        if (liveResponse != null && liveResponse.getData() != null) {
            if (liveResponse.getData().size() > 3) {
                lyViewPager.setVisibility(View.VISIBLE);
                
                // Calculate number of pages
                int pageNum = liveResponse.getData().size() / 3 + 1;
                if (liveResponse.getData().size() % 3 == 0) {
                    pageNum = liveResponse.getData().size() / 3;
                }
                
                // Create calendar views
                ArrayList<View> viewLists = new ArrayList<>();
                for (int i = 0; i < pageNum; i++) {
                    // Every page receives the whole session list together with its own page index.
                    LiveCalendarPage liveCalendarPage = new LiveCalendarPage(context, liveResponse.getData(), i);
                    viewLists.add(liveCalendarPage.getCalendarView());
                }
                
                // Setup ViewPager
                ViewListPagerAdapter myAdapter = new ViewListPagerAdapter(viewLists);
                viewPager.setAdapter(myAdapter);
                
                // Setup indicator
                if (pageNum > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                    ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);
                    scaleCircleNavigator.setNormalCircleColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c7color));
                    scaleCircleNavigator.setSelectedCircleColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c1color));
                    scaleCircleNavigator.setCircleSpacing(10);
                    scaleCircleNavigator.setMinRadius(6);
                    scaleCircleNavigator.setMaxRadius(7);
                    scaleCircleNavigator.setCircleCount(pageNum);
                    magicIndicator.setNavigator(scaleCircleNavigator);
                    // Binding to the pager keeps the dots in step with both user swipes and the
                    // timer's setCurrentItem calls.
                    ViewPagerHelper.bind(magicIndicator, viewPager);
                } else {
                    magicIndicator.setVisibility(View.GONE);
                }
                
                // Setup page change listener
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                    
                    @Override
                    public void onPageSelected(int position) {
                        viewPager.setCurrentItem(position);
                        // Storing the swiped position makes the next timer tick advance from the
                        // page the user chose.
                        currentPage = position;
                    }
                    
                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });
                
                // Start auto scroll
                startAutoScroll(viewPager, pageNum);
                
                // The dismiss listener is only set in this branch, because only this branch starts
                // a timer. Closing the dialog therefore stops the auto-scroll.
                setOnDismissListener(this::onDismiss);
            } else {
                rvLive.setAdapter(new LiveCalendarAdapter(context, liveResponse.getData()));
            }
        }
    }

    /**
     * Ticks on the main thread every five seconds, after an initial five-second delay.
     * take(300001) limits the run to that many ticks, after which onComplete disposes the timer.
     * Each tick advances currentPage whatever value it carries.
     */
    private void startAutoScroll(ViewPager viewPager, int pageNum) {
        // Create timer task for auto scrolling
        Observable.interval(5L, 5L, TimeUnit.SECONDS)
                .take(300001)
                .map(aLong -> 300000 - aLong)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Saved here so that disposeTimer can cancel the interval from the dismiss
                        // listener.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        // Wraps around at the last page. For example, with 3 pages, page 2 goes to
                        // (2+1)%3 = 0.
                        currentPage = (currentPage + 1) % pageNum;
                        Log.e("liveplayingToast", "====" + currentPage);
                        viewPager.setCurrentItem(currentPage);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeTimer();
                    }

                    @Override
                    public void onComplete() {
                        disposeTimer();
                    }
                });
    }

    /**
     * Nulling the field makes any later call a no-op, for example a dismiss that comes after the
     * timer has already completed.
     */
    private void disposeTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @SensorsDataInstrumented
    private void onGoWatchClick(View view) {
        // Dismisses before requesting permission, so the permission result arrives after the
        // dialog has closed.
        dismiss();
        // Without session data, no permission request or analytics report is made; only the
        // auto-track call runs.
        if (liveResponse != null && liveResponse.getData() != null) {
            // Request calendar permission
            XXPermissions.with(context)
                    .permission(Permission.Group.CALENDAR)
                    .request(new PermissionCallbackWrapper(this, "点击直播链接前往观看 "));
            
            reportClick("需要");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onNotNeedClick(View view) {
        reportClick("不需要");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDismiss(DialogInterface dialog) {
        disposeTimer();
    }

    /**
     * Public entry point for a permission result. Only allGranted decides whether any reminders
     * are added.
     */
    public void scheduleReminders(String prefix, List permissions, boolean allGranted) {
        addReminderNotifications(prefix, permissions, allGranted);
    }

    private void addReminderNotifications(String prefix, List permissions, boolean allGranted) {
        if (allGranted) {
            // Needs liveResponse and its data to be non-null, since neither is checked here. Each
            // session's start-time string is parsed to epoch milliseconds. The event text is the
            // prefix followed by the session's web page URL, whose host depends on
            // AppConfig.isTestEnv.
            for (LiveInfoResponse event : liveResponse.getData()) {
                String startTime = event.getStartTime();
                long timeInMillis = DateUtils.parseToMillis(startTime);
                
                String url;
                if (AppConfig.isTestEnv) {
                    url = prefix + "https://test.newsapp.example/zhibo/" + event.getId() + "?origin=appschedule";
                } else {
                    url = prefix + "https://m.newsapp.example/zhibo/" + event.getId() + "?origin=appschedule";
                }
                
                // Each calendar event is given its own callback, which sends a subscribe request
                // for that session's id.
                CalendarHelper.addCalendarEvent(context, event.getTitle(), url, timeInMillis, 
                        () -> onLiveSelected(event));
            }
        }
    }

    private void onLiveSelected(LiveInfoResponse event) {
        requestSubscribe(event.getId());
    }

    private void requestSubscribe(int liveId) {
        LiveApiClient liveApiClient = LiveApiClient.getInstance();
        liveApiClient.fetchCalendarToast(liveId, new HttpCallBack<String>() {
            @Override
            public void onResponse(String result, int errorNo) {
            }
        });
    }

    /**
     * Builds an ad-click analytics record for this prompt with fixed module, page, title and
     * item-type fields. Only the element name changes, with one value per button.
     */
    private void reportClick(String name) {
        SystemAdBean clipBean = new SystemAdBean();
        clipBean.setBusiness_module("直播");
        clipBean.setPage_type("首页");
        clipBean.set$title("开启开播提醒弹窗");
        clipBean.setItem_type("zhibo");
        clipBean.set$element_name(name);
        AnalyticsTracker.getInstance().trackAdClick(clipBean);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_liveplayingtoast;
    }
}
