package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beans.DataBean;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.articletheme.controller.activity.ArticleThemeDetailsActivity;
import com.dramerex.chat.activity.ChatListActivity;
import com.dramerex.data.search.request.SearchTypeRequest;
import com.dramerex.data.search.response.SearchContenAllResponse;
import com.dramerex.data.search.response.SearchContentResponse;
import com.dramerex.data.search.response.SearchProductTagResponse;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.MineFocusActivity;
import com.dramerex.mine.fragment.ObserverFocusFragment;
import com.dramerex.mine.fragment.MineFragment;
import com.dramerex.newlive.controller.activity.LiveDetailActivity;
import com.dramerex.module_servicemarket.view.activity.SMStoreHomepageActivity;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ExposureDetailsActivity;
import com.dramerex.observers.controller.activity.NoticeDetailsActivity;
import com.dramerex.observers.controller.activity.ObserverAssistantActivity;
import com.dramerex.observers.controller.activity.ObserverCenterActivity;
import com.dramerex.observers.controller.activity.ObserverVideoPlayActivity;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import org.robolectric.shadows.ShadowToast;
import com.dramerex.video.controller.activity.VideoPlayDetailsActivity;
import com.dramerex.observers.controller.activity.QuestionManagementActivity;
import com.dramerex.observers.controller.activity.ReplyQuestionActivity;
import com.dramerex.observers.fragment.ExposureChartFragment;
import com.dramerex.observers.fragment.NoReplyQuestionFragment;
import com.dramerex.observers.fragment.ObserverMessageFragment;
import com.dramerex.questanswer.activity.QuestAnswerDetailActivity;
import com.dramerex.data.observers.response.ObserversQuestionResponse;
import com.dramerex.search.controller.activity.AreaListActivity;
import com.dramerex.search.controller.activity.SearchContentActivity;
import com.dramerex.search.controller.activity.SearchHotActivity;
import com.dramerex.search.fragment.SearchLiveFragment2;
import com.dramerex.search.fragment.SearchMessageFragment;
import com.dramerex.search.fragment.SearchServiceProductFragment;
import com.dramerex.search.service.SearchService;
import com.dramerex.services.controller.activity.ServiceDetailsActivity;
import com.dramerex.services.controller.activity.MineServiceOrderActivity;
import com.dramerex.services.controller.activity.ServiceHomeActivity;
import com.dramerex.services.controller.activity.ServiceOrderDetailsActivity;
import com.dramerex.services.controller.activity.ServiceSearchHotActivity;
import com.dramerex.services.controller.activity.ServicePostOrderActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.subject.controller.activity.AnswerDetailsActivity;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

import okhttp3.Dispatcher;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on an observer's page and in search, with the requests those screens send: following the observer
 * (then read back as followed, and listed with a followed column on my follows), asking the observer a question (then
 * listed in the observer's question box), opening a service from its services tab, the service home's modules, and searching activities by a keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverFollowAskSearchTest {

    @After
    public void settle() throws InterruptedException {
        LiveScreensTest.settle();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void followedObserverReadsBackAsFollowed() throws InterruptedException {
        signIn();
        assertFalse(isFollowed("ob1"));
        AtomicReference<Object> followed = new AtomicReference<>();
        CoreApi.getInstance().subscribeAll("ob1", "observer", null, AccountTest.callback(followed));
        assertFalse("the follow was refused", PhoneSignInTest.await(followed) instanceof Exception);
        assertTrue(isFollowed("ob1"));
        assertFalse("another observer is not followed", isFollowed("ob2"));
    }

    /**
     * A followed column (a theme of type COLUMN), observer and subject are listed by their titles on my follows, and a
     * series (a theme of type SERIES) followed from its page, which lists its activities (its √已订阅 readable), under 系列活动 with its count; my follows open from
     * the 我的 tab's 关注 entry.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void followedColumnAndObserverShowInMyFollows() throws InterruptedException {
        signIn();
        for (String[] followed : new String[][]{{"13", "theme"}, {"1", "theme"}, {"ob3", "observer"}, {"subject2", "subject"}}) {
            AtomicReference<Object> answer = new AtomicReference<>();
            CoreApi.getInstance().subscribeAll(followed[0], followed[1], null, AccountTest.callback(answer));
            assertFalse("the follow was refused", PhoneSignInTest.await(answer) instanceof Exception);
        }
        Activity series = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleThemeDetailsActivity.class).putExtra("themeId", 15)).setup().get();
        TextView follow = series.findViewById(R.id.tv_subscribe);
        LiveScreensTest.await(() -> "+订阅".contentEquals(follow.getText()) && CommunityScreensTest.shownTexts(series.getWindow().getDecorView()).contains("活动 3"));
        follow.performClick();
        LiveScreensTest.await(() -> "√已订阅".contentEquals(follow.getText()));
        CommunityScreensTest.assertReadable(series.getWindow().getDecorView(), "√已订阅"); // on its button
        // my follows open from 我的's 关注 entry
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        CommunityScreensTest.tap(mine.getWindow().getDecorView(), "关注");
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(MineFocusActivity.class.getName(), opened.getComponent().getClassName());
        View page = Robolectric.buildActivity(MineFocusActivity.class, opened).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("栏目 13", "观察员3")));
        assertFalse("a followed theme that is no column is listed as one", CommunityScreensTest.shownTexts(page).contains("专题 1"));
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.viewPager);
        tabs.setCurrentItem(5);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("专题 2"));
        tabs.setCurrentItem(2);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("系列活动 15", "共2场活动")));
    }

    @Test
    public void askedQuestionShowsInTheObserversQuestionBox() throws InterruptedException {
        signIn();
        AtomicReference<Object> asked = new AtomicReference<>();
        ObserverApi.getInstance().askQuestion("ob1", "怎么开店？", Collections.emptyList(), AccountTest.callback(asked));
        assertFalse("the question was refused", PhoneSignInTest.await(asked) instanceof Exception);

        AtomicReference<Object> box = new AtomicReference<>();
        ObserverApi.getInstance().getQuestions("ob1", 1, new HttpCallBack<ObserversQuestionResponse>() {
            @Override
            public void onResponse(ObserversQuestionResponse response, int id) {
                box.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                box.set(e);
            }
        });
        List<ObserversQuestionResponse.DataBean> questions = ((ObserversQuestionResponse) PhoneSignInTest.await(box)).getData();
        assertEquals(1, questions.size());
        assertEquals("怎么开店？", questions.get(0).getContent());

        AtomicReference<Object> other = new AtomicReference<>();
        ObserverApi.getInstance().getQuestions("ob2", 1, new HttpCallBack<ObserversQuestionResponse>() {
            @Override
            public void onResponse(ObserversQuestionResponse response, int id) {
                other.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                other.set(e);
            }
        });
        assertTrue(((ObserversQuestionResponse) PhoneSignInTest.await(other)).getData().isEmpty());
    }

    /** A followed question's page asks in CancelFocusDialog (its buttons restyled before it shows, its 取消 readable on its own) before unfollowing: its 确定 confirms. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void unfollowsAQuestionAfterConfirming() throws InterruptedException {
        signIn();
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestAnswerDetailActivity.class).putExtra("questAnswerId", 1);
        TextView focus = Robolectric.buildActivity(QuestAnswerDetailActivity.class, intent).setup().get().findViewById(R.id.tv_focus);
        LiveScreensTest.await(() -> "+ 关注问题".contentEquals(focus.getText()));
        focus.performClick();
        LiveScreensTest.await(() -> "已关注".contentEquals(focus.getText()));
        focus.performClick();
        CancelFocusDialog confirm = (CancelFocusDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // its window laid out, each button where it is drawn
        CommunityScreensTest.assertReadable(confirm.findViewById(android.R.id.content), "是否确定取消该关注？");
        CommunityScreensTest.assertReadable(confirm.findViewById(android.R.id.content), "取消"); // on the button the page restyles
        CommunityScreensTest.fingerTap(confirm.getWindow().getDecorView(), "确定");
        LiveScreensTest.await(() -> "+ 关注问题".contentEquals(focus.getText()));
        assertFalse(confirm.isShowing());
    }

    /** A reader who follows a question opens its page signed out; its 关注 opens sign-in, and once signed in the page reads the follow back (已关注). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void questionPageReadsItsFollowAfterSigningIn() throws InterruptedException {
        String phone = "13900006851";
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(phone), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> followed = new AtomicReference<>();
        CoreApi.getInstance().subscribeAll("3", "question", null, AccountTest.callback(followed));
        assertFalse("the follow was refused", PhoneSignInTest.await(followed) instanceof Exception);
        UserManager.getInstance().logout();
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestAnswerDetailActivity.class).putExtra("questAnswerId", 3);
        Activity page = Robolectric.buildActivity(QuestAnswerDetailActivity.class, intent).setup().get();
        TextView focus = page.findViewById(R.id.tv_focus);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page.getWindow().getDecorView()).contains("问题 3：如何开始？"));
        CommunityScreensTest.fingerTap(focus);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(phone), Robolectric.buildActivity(Activity.class).setup().get());
        RxBus.getDefault().post(LoginStateChangeListener.LoginState.LOGINED); // as LoginActivity posts it once signed in
        LiveScreensTest.await(() -> "已关注".contentEquals(focus.getText()));
    }

    /**
     * The seeded observer signs in; the centre counts one waiting question beside its 提问箱, whose box's reply button
     * opens the reply screen for it, and once answered the box reads it back under its answers, the centre counts none
     * and its 提问箱 still opens the box, and its weekly report counts two answers.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void observerAnswersAQuestionFromTheCentre() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        // The centre opens from 我的's observer card, which the user info's second recommend fills.
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        LiveScreensTest.await(() -> "观察员中心".contentEquals(((TextView) mine.findViewById(R.id.tv_observer_center)).getText()));
        // Its service and tool grids show their cells.
        List<String> shown = CommunityScreensTest.shownTexts(mine.getWindow().getDecorView());
        assertTrue(shown.contains("我的课程") && shown.contains("投诉反馈"));
        // Its chat list's pinned rows show each notice group's newest notice and unread count.
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(chats.getWindow().getDecorView()).contains("观察员小助理发布了新公告"));
        assertEquals(2, chats.getChatList().get(2).getUnReadCount());
        // Its assistant lists the platform's announcements to observers.
        Activity notices = Robolectric.buildActivity(ObserverAssistantActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(notices.getWindow().getDecorView()).contains("观察员公告 1：本周选题已更新"));
        // An announcement opens its notice (the row's relationKey), which shows it.
        CommunityScreensTest.rowShowing(notices.findViewById(R.id.recyclerView), "观察员公告 2：观察员勋章规则调整").performClick();
        Activity notice = Robolectric.buildActivity(NoticeDetailsActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(notice.getWindow().getDecorView()).contains("观察员公告 2：观察员勋章规则调整"));
        CommunityScreensTest.fingerTap(mine.findViewById(R.id.tv_observer_center));
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertNotNull("观察员中心 opened nothing", opened);
        assertEquals(ObserverCenterActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ObserverCenterActivity> centre =
                Robolectric.buildActivity(ObserverCenterActivity.class, opened).setup();
        TextView waiting = centre.get().findViewById(R.id.tab_tip);
        LiveScreensTest.await(() -> waiting.getText().length() > 0);
        int asked = Integer.parseInt(waiting.getText().toString()); // 1, or 2 after another test's question to this observer
        // Its 新手任务 page, under the tabs, lists that group's activities.
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(centre.get().getWindow().getDecorView()).contains("福利活动 1"));
        // Its 查看主页 opens the observer's home.
        CommunityScreensTest.fingerTap(centre.get().getWindow().getDecorView(), "查看主页");
        assertEquals(ObserversHomeActivity.class.getName(), shadowOf(centre.get()).getNextStartedActivity().getComponent().getClassName());

        CommunityScreensTest.fingerTap(centre.get().getWindow().getDecorView(), "提问箱"); // beside its unread badge
        FragmentActivity box = Robolectric.buildActivity(QuestionManagementActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup().get();
        RecyclerView unanswered = box.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NoReplyQuestionFragment).findFirst().get().requireView().findViewById(R.id.recyclerView);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(box.getWindow().getDecorView()).contains("新店没有客流，先做哪件事？"));
        unanswered.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        ReplyQuestionActivity reply = Robolectric.buildActivity(ReplyQuestionActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.edit_content)).setText("先把店铺首页做好。");
        reply.findViewById(R.id.tv_post).performClick();
        LiveScreensTest.await(reply::isFinishing);

        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(box.getWindow().getDecorView()).contains("先把店铺首页做好。"));
        centre.pause().resume();
        LiveScreensTest.await(() -> asked == 1 ? waiting.getVisibility() == View.GONE : String.valueOf(asked - 1).contentEquals(waiting.getText()));
        CommunityScreensTest.fingerTap(centre.get().getWindow().getDecorView(), "提问箱"); // still there once answered
        assertEquals(QuestionManagementActivity.class.getName(), shadowOf(centre.get()).getNextStartedActivity().getComponent().getClassName());
        // The centre's data page: its weekly report counts the answer beside the seeded one.
        centre.get().findViewById(R.id.ly_read).performClick();
        Activity data = Robolectric.buildActivity(ExposureDetailsActivity.class, shadowOf(centre.get()).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(data.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("回复了 2 个提问")));
    }

    /** On a phone the observer centre shows its counts each above its label, its selected task tab readable, its tab strip and its first tab's first activity below its header, unscrolled. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void observerCentreShowsItsTabsAndFirstPageOnAPhone() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        View page = Robolectric.buildActivity(ObserverCenterActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("福利活动 1", "每日任务")));
        CommunityScreensTest.assertReadable(page, "每日任务"); // the selected task tab, on its picture
        CommunityScreensTest.assertReadable(page, "查看主页"); // on its header, not on the bar's colorPrimary
        for (String shown : List.of("新手任务", "福利活动 1")) {
            ArrayList<View> found = new ArrayList<>();
            page.findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            Rect seen = new Rect();
            assertTrue(shown + " is off the screen", found.get(0).getGlobalVisibleRect(seen) && seen.height() == found.get(0).getHeight());
        }
        // Each count shows above its change, not run into it ("1200" and "0" read as "12000").
        assertTrue(page.findViewById(R.id.tv_up_look).getTop() >= page.findViewById(R.id.tv_lookcount).getBottom());
        CommunityScreensTest.countsAboveTheirLabels(page, new int[] {R.id.tv_redcount, R.id.tv_lookcount, R.id.tv_fanscount}, "内容", "阅读", "粉丝");
        CommunityScreensTest.assertReadable(page, "去回答");
    }

    /** On a phone the data page's 周报 goes back a week by its 上一周 and forward again by 下一周, each tapped as a finger taps it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void weeklyReportGoesBackAWeekAndForward() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        Activity data = Robolectric.buildActivity(ExposureDetailsActivity.class,
                new Intent().putExtra("observerkey", "2006").putExtra("curPosition", 1)).setup().get();
        View page = data.getWindow().getDecorView();
        TextView week = page.findViewById(R.id.tv_time);
        Dispatcher requests = HttpClientManager.getInstance().getClient().dispatcher();
        BooleanSupplier loaded = () -> requests.runningCallsCount() == 0 && Looper.getMainLooper().getQueue().isIdle(); // its loading cover gone
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("上一周") && week.length() > 0 && loaded.getAsBoolean());
        String thisWeek = week.getText().toString();
        CommunityScreensTest.fingerTap(page, "上一周");
        LiveScreensTest.await(() -> !thisWeek.contentEquals(week.getText()) && loaded.getAsBoolean());
        CommunityScreensTest.fingerTap(page, "下一周");
        LiveScreensTest.await(() -> thisWeek.contentEquals(week.getText()));
    }

    /** The data page's week curve, left before its counts (not all 0) come back, lets the app go on. */
    @Test
    public void exposureCurveLeftBeforeItsCountsComeBack() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExposureChartFragment week = ExposureChartFragment.Companion.newInstance("week", "2006");
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, week).commitNow();
        page.getSupportFragmentManager().beginTransaction().remove(week).commitNow();
        LiveScreensTest.settle();
    }

    /** An observer's centre on a phone shows its level's share, the backend's rate, on a bar (not a spinner) between its levels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void observerCentreShowsItsLevelsShareOnABar() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        View page = Robolectric.buildActivity(ObserverCenterActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("LV2"));
        ProgressBar bar = ((View) page.findViewById(R.id.tv_nextpoint).getParent()).findViewById(R.id.progressbar);
        assertFalse("a spinner", bar.isIndeterminate());
        assertEquals(30, bar.getProgress());
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);
    }

    /** With the phone's notifications off, the observer centre asks for them (通知未开启) once, and opened again the same day it doesn't ask again. */
    @Test
    public void observerCentreAsksForNotificationsOnceADay() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002006"), Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        UserManager.getInstance().putLong("observerpushtime", 0L); // never asked before
        for (int opened = 1; opened <= 2; opened++) {
            View page = Robolectric.buildActivity(ObserverCenterActivity.class).setup().get().getWindow().getDecorView();
            LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("LV2"));
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof app.dialog.ReplyNoPassDialog).count());
    }

    /** An observer whose home has a video plays it there, its 文章 and 问答 below it on a phone's screen, its counts each above its label, no stray 申请, and its 提问 and 关注 apart, and pulling the home down opens its video player. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void observerHomeVideoOpensItsPlayer() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        ObserversHomeActivity home = Robolectric.buildActivity(ObserversHomeActivity.class, new Intent().putExtra("observersKeyorGid", "ob2")).setup().get();
        // On a phone, below its video, its 文章 and 问答 tabs and the articles' list show on the screen.
        View page = home.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("文章 1：行业观察"));
        assertFalse("a 申请 that nothing uses", CommunityScreensTest.shownTexts(page).contains("申请"));
        for (String shown : List.of("问答", "文章 1：行业观察")) {
            ArrayList<View> found = new ArrayList<>();
            page.findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            int[] at = new int[2];
            found.get(0).getLocationInWindow(at);
            assertTrue(shown + " is off the screen", found.get(0).isShown() && at[1] + found.get(0).getHeight() <= 1920);
        }
        // Each count shows above its label, not run into the next count (reads 0, fans 0 and articles 4 read as "004").
        CommunityScreensTest.countsAboveTheirLabels(page, new int[] {R.id.tv_readcount, R.id.tv_focuscount, R.id.tv_messagecount}, "阅读", "粉丝", "文章");
        // 提问 and 关注 each a finger's button (48dp), apart, not run together as 提问关注
        TextView ask = page.findViewById(R.id.tv_ask), focus = page.findViewById(R.id.tv_focus);
        float askEnds = ask.getLeft() + ask.getLayout().getLineRight(0), focusStarts = focus.getLeft() + focus.getLayout().getLineLeft(0);
        assertTrue("提问 and 关注 run together", ask.getHeight() >= 144 && focus.getHeight() >= 144 && focusStarts - askEnds >= 72);
        LiveScreensTest.await(() -> {
            home.onRefresh(); // the pull opens the player once the video's play auth is in
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        assertEquals(ObserverVideoPlayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a phone, an observer's 视频 tab lists its videos; one tapped as a finger taps it opens the video's page, which gets its play credentials and hands them to the player (no 视频不存在). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void observersVideoTabOpensTheVideosPage() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()); // the link screen reads the saved channels
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        ObserversHomeActivity home = Robolectric.buildActivity(ObserversHomeActivity.class, new Intent().putExtra("observersKeyorGid", "ob1").putExtra("tabKey", "video")).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("视频 3：行业解读"));
        CommunityScreensTest.fingerTap(home.getWindow().getDecorView(), "视频 3：行业解读");
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View video = Robolectric.buildActivity(VideoPlayDetailsActivity.class, shadowOf(link).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(video).contains("no video decoder in this build")); // the stand-in player got the source
        assertNotEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    /** On a phone, an observer's home scrolled up shows its +关注 in the collapsed bar, not in the colour behind it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void observerHomeCollapsedShowsItsFollow() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002035"), Robolectric.buildActivity(Activity.class).setup().get());
        ObserversHomeActivity home = Robolectric.buildActivity(ObserversHomeActivity.class, new Intent().putExtra("observersKeyorGid", "ob2")).setup().get();
        View page = home.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("文章 1：行业观察"));
        ((AppBarLayout) home.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("+关注"));
        TextView follow = home.findViewById(R.id.tv_topfocus);
        assertNotEquals("+关注 is drawn in the colour behind it", follow.getCurrentTextColor(), CommunityScreensTest.pixelBehind(page, follow));
    }

    /** On a phone an answered question on an observer's 问答 opens its answer page: the reply shown once, its observer named, and its 提问 (tapped as a finger taps it, following when asked) opening the question screen, no dialog left over the answer page, whose 发布 opens the asked question's page (no 关注观察员 on it, unanswered, for a follower). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void observersAnswerPageShowsTheReplyOnceAndAsks() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002163"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        ObserversHomeActivity home = Robolectric.buildActivity(ObserversHomeActivity.class,
                new Intent().putExtra("observersKeyorGid", "2006").putExtra("tabKey", "ask")).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("新品怎样定价？"));
        CommunityScreensTest.fingerTap(home.getWindow().getDecorView(), "新品怎样定价？");
        Activity answer = Robolectric.buildActivity(AnswerDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View page = answer.getWindow().getDecorView();
        String reply = "先看同类商品的价格带，再定自己的位置。";
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).stream().anyMatch(t -> t.endsWith(reply)));
        ArrayList<View> shown = new ArrayList<>();
        page.findViewsWithText(shown, reply, View.FIND_VIEWS_WITH_TEXT); // only the views shown
        assertEquals(1, shown.size());
        assertTrue("the observer is not named", CommunityScreensTest.shownTexts(page).contains("观察员4"));
        CommunityScreensTest.fingerTap(page, "提问");
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关注并提问");
        LiveScreensTest.await(() -> shadowOf(answer).peekNextStartedActivity() != null);
        Activity ask = Robolectric.buildActivity(ReplyQuestionActivity.class, shadowOf(answer).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(LiveScreensTest::noDialogShown); // the answer page, come back to, lies under none
        ((EditText) ask.findViewById(R.id.edit_content)).setText("怎样写好商品标题？");
        CommunityScreensTest.fingerTap(ask.getWindow().getDecorView(), "发布");
        LiveScreensTest.await(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Activity asked = Robolectric.buildActivity(AnswerDetailsActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(asked.getWindow().getDecorView()).contains("怎样写好商品标题？"));
        assertFalse("a follower offered 关注观察员", CommunityScreensTest.seenTexts(asked.getWindow().getDecorView()).contains("关注观察员"));
    }

    /** On a phone an answer page's share icon, tapped as a finger taps it once the answer has come, opens the share panel. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void answerPageShareOpensTheSharePanel() throws InterruptedException {
        AnswerDetailsActivity answer = Robolectric.buildActivity(AnswerDetailsActivity.class,
                new Intent().putExtra("answerId", 202).putExtra("observerKey", "2006")).setup().get();
        View page = answer.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).stream().anyMatch(t -> t.endsWith("先看同类商品的价格带，再定自己的位置。")));
        View share = null;
        for (int i = 0; i < answer.getToolbar().getChildCount(); i++) {
            if (answer.getToolbar().getChildAt(i).getClass() == android.widget.ImageView.class) {
                share = answer.getToolbar().getChildAt(i);
            }
        }
        CommunityScreensTest.fingerTap(share);
        assertFalse("the share icon opened no panel", LiveScreensTest.noDialogShown());
        assertTrue(CommunityScreensTest.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("朋友圈"));
    }

    /** An observer's services tab lists its services with no empty hint, and a service's row opens its product's page. */
    @Test
    public void observerServiceRowOpensItsProduct() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()); // the link screen reads the saved channels
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ObserverMessageFragment.newInstance("服务", "ob4", "观察员4", "")).commitNow();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("物流咨询"));
        assertFalse("the empty hint shows beside the services", home.findViewById(R.id.lecturermesstext).isShown());
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent product = shadowOf(link).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", String.valueOf(product.getExtras().get("serviceId")));
    }

    /** The service home: its services' tab titles each in one line on a phone, a service's modules listed on the left, a module's title readable on its head and its products beside them and its adviser's 联系顾问 opening the adviser's order page, its banner opening the service's link. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void serviceHomeShowsItsModulesAndOpensItsBanner() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity home = Robolectric.buildActivity(ServiceHomeActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).containsAll(List.of("运营服务", "服务产品 1")));
        TabLayout services = home.findViewById(R.id.tab_layout);
        for (int i = 0; i < services.getTabCount(); i++) { // on a phone each service's title reads in one line
            TextView title = services.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            assertEquals(title.getText() + " wraps", 1, title.getLineCount());
        }
        RecyclerView modules = home.findViewById(R.id.recycleview);
        View service = (View) modules.getParent();
        CommunityScreensTest.assertReadable(service.findViewById(R.id.container), "开店服务"); // the module's title on its head
        CommunityScreensTest.fingerTap(service, "联系顾问"); // its adviser's contact, under the module's products
        Intent adviser = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceOrderDetailsActivity.class.getName(), adviser.getComponent().getClassName());
        assertEquals(1, adviser.getIntExtra("productId", 0));
        modules.getChildAt(1).performClick();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(service).contains("服务产品 3"));
        service.findViewById(R.id.img_bg).performClick();
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(WebDetialActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }

    /** The service home recreated, as when the phone is turned, shows its services once, under its back icon. */
    @Test
    public void recreatedServiceHomeShowsItsServicesOnce() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        ActivityController<ServiceHomeActivity> home = Robolectric.buildActivity(ServiceHomeActivity.class).setup();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.get().getWindow().getDecorView()).contains("运营服务"));
        int shown = Collections.frequency(CommunityScreensTest.shownTexts(home.get().getWindow().getDecorView()), "运营服务");
        home.recreate();
        View again = home.get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again).contains("运营服务"));
        LiveScreensTest.settle();
        assertEquals(shown, Collections.frequency(CommunityScreensTest.shownTexts(again), "运营服务"));
        assertTrue(home.get().findViewById(R.id.img_back).isShown());
    }

    /** A service ordered from its details (立即下单, its row on the order page, its 规格 picked apart from not, 购买, 提交订单 refused while its one agreement tick is unticked) asks for its price and lists in my service orders as unpaid. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void orderedServiceAsksForPaymentAndListsUnpaid() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        signIn();
        Activity details = Robolectric.buildActivity(ServiceDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceDetailsActivity.class).putExtra("serviceId", 1)).setup().get();
        LinearLayout buttons = details.findViewById(R.id.ly_buttons);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(details.getWindow().getDecorView()).containsAll(List.of("¥99.0", "立即下单")));
        buttons.getChildAt(0).performClick();
        LiveScreensTest.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity order = Robolectric.buildActivity(ServiceOrderDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(order.getWindow().getDecorView()).contains("购买服务产品 1"));
        ((RecyclerView) order.findViewById(R.id.rv_services)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog shows
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View option = ((ViewGroup) sheet.findViewById(R.id.sm_flowLayout)).getChildAt(0);
        CommunityScreensTest.assertReadable(sheet, "标准"); // its 规格, picked
        int picked = CommunityScreensTest.pixelBehind(sheet, option);
        CommunityScreensTest.fingerTap(option);
        CommunityScreensTest.assertReadable(sheet, "标准");
        CommunityScreensTest.assertPickedApart(picked, CommunityScreensTest.pixelBehind(sheet, option));
        CommunityScreensTest.fingerTap(option); // picked again
        ShadowDialog.getLatestDialog().findViewById(R.id.sm_buy).performClick();
        Activity post = Robolectric.buildActivity(ServicePostOrderActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        View tick = MemberScreensTest.agreementTick(post.getWindow().getDecorView());
        CommunityScreensTest.fingerTap(tick); // unticked, 提交订单 is refused; ticked again, it goes on
        CommunityScreensTest.fingerTap(post.findViewById(R.id.tv_post));
        assertEquals("请勾选同意后再支付", ShadowToast.getTextOfLatestToast());
        CommunityScreensTest.fingerTap(tick);
        CommunityScreensTest.fingerTap(post.findViewById(R.id.tv_post));
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("99.0"));
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.cancelimage)); // the dialog can be left
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View mine = Robolectric.buildActivity(MineServiceOrderActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine).containsAll(List.of("服务产品 1", "待付款", "实付款￥99.0")));
    }

    /** A service-market store page (its "id" extra) shows the brand that its Retrofit API loads from the server. */
    @Test
    public void storeHomepageShowsItsBrand() throws InterruptedException {
        Activity store = Robolectric.buildActivity(SMStoreHomepageActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(store.getWindow().getDecorView()).containsAll(List.of("远航跨境物流", "美国海运专线")));
    }

    /** With the backend down, a service-market store page takes its loading cover off. */
    @Test
    public void storeHomepageStopsLoadingWithoutBackend() throws Exception {
        StubServer.stop();
        try {
            ViewGroup content = Robolectric.buildActivity(SMStoreHomepageActivity.class, new Intent().putExtra("id", 1L)).setup().get().findViewById(android.R.id.content);
            LiveScreensTest.await(() -> !content.getChildAt(content.getChildCount() - 1).isShown()); // its loading cover, laid over the content last
        } finally {
            StubServer.start(0);
        }
    }

    @Test
    public void searchListsOnlyMatchingActivities() throws InterruptedException {
        AtomicReference<Object> found = new AtomicReference<>();
        SearchService.getInstance().searchType(new SearchTypeRequest("activity", "活动 1", "", 20, 1, "", ""),
                new HttpCallBack<SearchContentResponse>() {
            @Override
            public void onResponse(SearchContentResponse response, int id) {
                found.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                found.set(e);
            }
        });
        SearchContentResponse result = (SearchContentResponse) PhoneSignInTest.await(found);
        assertFalse(result.getData().isEmpty());
        for (SearchContenAllResponse.ListBean item : result.getData()) {
            assertTrue(item.getTitle(), item.getTitle().contains("活动 1"));
        }
        assertTrue("the search filtered nothing out", result.getCount() < 20);
    }

    /** A keyword's search lists the lives and activities found on its 综合 tab, with their start dates (an activity with its status), and the articles found on its 文章 tab. */
    @Test
    public void searchListsFoundLivesActivitiesAndArticles() throws InterruptedException {
        for (String[] found : new String[][]{{"直播 1", "12月02日 19:00"}, {"活动 1", "2026-12-02", "报名中"}, {"文章 1", "观察员2 · "}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchcontent", found[0]);
            FragmentActivity search = Robolectric.buildActivity(SearchContentActivity.class, intent).setup().get();
            View page = search.getWindow().getDecorView();
            LiveScreensTest.await(() -> found[0].startsWith("文章") ? search.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SearchMessageFragment && f.getView() != null)
                    .anyMatch(f -> CommunityScreensTest.shownTexts(f.getView()).stream().anyMatch(t -> t.startsWith(found[1])))
                    : CommunityScreensTest.shownTexts(page).containsAll(List.of(found).subList(1, found.length)));
        }
    }

    /** A search's 文章 page shows its own tab strip and not the empty one of the search pages that share its layout. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchArticlePageShowsOnlyItsTabStrip() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchcontent", "文章 1");
        FragmentActivity search = Robolectric.buildActivity(SearchContentActivity.class, intent).setup().get();
        java.util.function.Supplier<View> articles = () -> search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchMessageFragment && f.getView() != null).map(f -> f.getView()).findFirst().orElse(null);
        LiveScreensTest.await(() -> articles.get() != null && CommunityScreensTest.shownTexts(articles.get()).stream().anyMatch(t -> t.startsWith("观察员2 · ")));
        assertTrue(articles.get().findViewById(R.id.tablayout).isShown());
        assertFalse(articles.get().findViewById(R.id.tabLayout).isShown());
    }

    /** A found live's row, with no suggestion list over the results, opens the live through its link; neither 综合 nor the 服务 tab lists the lives' own products as services. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void searchedLiveOpensFromItsRow() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity search = serviceTab("直播 1");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(search.getWindow().getDecorView()).contains("12月02日 19:00"));
        LiveScreensTest.settle(); // every tab's answer in
        assertTrue("a live's own product listed as a service", CommunityScreensTest.shownTexts(search.getWindow().getDecorView()).stream().noneMatch(text -> text.startsWith("￥")));
        assertFalse("the suggestions share the screen with the results", search.findViewById(R.id.recy_search).isShown());
        List<View> titles = new java.util.ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) titles, "12月02日 19:00", View.FIND_VIEWS_WITH_TEXT);
        View row = titles.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        Intent live = shadowOf(link).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("chatroomid", 0));
    }

    /**
     * A service search's region filter on a phone, reached by taps: the search's 服务 tab, its 服务地区 chip; a province
     * picked lists its cities, and 清除, with the picked names above the list, lists the provinces again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void regionFilterPicksAProvinceAndClearsIt() throws InterruptedException {
        FragmentActivity search = serviceTab("服务产品");
        View page = search.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("服务地区"));
        LiveScreensTest.settle(); // a later answer rebuilds the chip strip, as a full suite's load showed
        CommunityScreensTest.fingerTap(page, "服务地区");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the chip acts once its strip has scrolled
        Intent picked = shadowOf(search).getNextStartedActivity();
        assertEquals("服务地区 opens the area list", AreaListActivity.class.getName(), picked == null ? null : picked.getComponent().getClassName());
        Activity area = Robolectric.buildActivity(AreaListActivity.class, picked).setup().get();
        View root = area.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("广东"));
        CommunityScreensTest.fingerTap(root, "广东");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the list acts on a tap once its press has shown
        assertFalse(area.isFinishing());
        assertTrue(CommunityScreensTest.shownTexts(root).containsAll(List.of("广东", "请选择", "佛山")));
        CommunityScreensTest.fingerTap(root, "清除");
        assertTrue(CommunityScreensTest.shownTexts(root).containsAll(List.of("广东", "浙江")));
        assertFalse(area.findViewById(R.id.ly_selectlayout).isShown());
    }

    /** On a phone, a search that no service and no live matches says so on its 服务 and 直播 tabs (暂无相关内容). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchWithNoMatchSaysSoOnItsServiceAndLiveTabs() throws InterruptedException {
        FragmentActivity search = serviceTab("文章 1");
        for (Class<?> kind : List.of(SearchServiceProductFragment.class, SearchLiveFragment2.class)) {
            if (kind == SearchLiveFragment2.class) {
                CommunityScreensTest.fingerTap(search.getWindow().getDecorView(), "直播");
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                search.findViewById(R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll
            }
            View tab = search.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
            View empty = tab.findViewById(R.id.nullstudylayout);
            LiveScreensTest.await(empty::isShown);
            List<String> said = new ArrayList<>();
            CommunityScreensTest.collectTexts(empty, said);
            assertEquals(List.of("暂无相关内容"), said);
            int[] at = new int[2];
            empty.getLocationInWindow(at);
            assertTrue("the empty word is off the screen", at[0] >= 0 && at[0] < 1080 && at[1] < 1920 && empty.getHeight() > 0);
        }
    }

    /** On a phone, a search that finds nothing says so (暂无相关内容) above its hot words, covering the tabs from a finger, and a hot word tapped searches it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchFindingNothingSaysSoAboveItsHotWords() throws InterruptedException {
        FragmentActivity search = searched("无此内容");
        View empty = search.findViewById(R.id.ly_empty);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(search.getWindow().getDecorView()).contains("去提问") && CommunityScreensTest.seenTexts(empty).contains("海外仓"));
        assertEquals("暂无相关内容", CommunityScreensTest.seenTexts(empty).get(0));
        CommunityScreensTest.fingerTap(search.getWindow().getDecorView(), "去提问"); // the 综合 page's, under the cover
        assertNull(shadowOf(search).getNextStartedActivity());
        CommunityScreensTest.fingerTap(empty, "海外仓");
        assertEquals("海外仓", shadowOf(search).getNextStartedActivity().getStringExtra("searchcontent"));
    }

    /**
     * On a phone, a search's 综合 page lists only the groups that found something (here the services found), whose 更多,
     * tapped as a finger taps it, turns to the 服务 tab, which lists the services that match.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchListsTheMatchingServices() throws InterruptedException {
        FragmentActivity search = searched("服务产品 1");
        View page = search.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("服务产品 1 的卖点 "));
        assertEquals("a group that found nothing", 1, java.util.Collections.frequency(CommunityScreensTest.shownTexts(page), "更多"));
        CommunityScreensTest.fingerTap(page, "更多");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        search.findViewById(R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll
        View tab = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchServiceProductFragment).findFirst().get().getView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(tab).containsAll(List.of("服务产品 1", "￥99.0")));
    }

    /** A found service's market price, on 综合 and on the 服务 tab, is struck through and drawn as smooth as the words around it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void foundServicesMarketPriceIsStruckAndSmooth() throws InterruptedException {
        FragmentActivity search = searched("服务产品 1");
        View page = search.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("￥199.0"));
        assertStruckAndSmooth(page, "￥199.0");
        CommunityScreensTest.fingerTap(page, "更多");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        search.findViewById(R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll
        View tab = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchServiceProductFragment).findFirst().get().getView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(tab).contains("￥199.0"));
        assertStruckAndSmooth(tab, "￥199.0");
    }

    private static void assertStruckAndSmooth(View root, String price) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, price, View.FIND_VIEWS_WITH_TEXT);
        TextView shown = (TextView) found.stream().filter(View::isShown).findFirst().get();
        assertTrue(price + " not struck through", shown.getPaint().isStrikeThruText());
        assertTrue(price + " drawn without anti-aliasing", shown.getPaint().isAntiAlias());
    }

    /** On a phone, the service search's 服务类型 menu shows one 确定, which, tapped as a finger taps it, closes it and labels its chip with the type picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void serviceTypeMenuConfirmsItsPick() throws InterruptedException {
        FragmentActivity search = serviceTab("服务产品");
        View page = search.getWindow().getDecorView();
        Dispatcher requests = HttpClientManager.getInstance().getClient().dispatcher();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("服务类型") && requests.runningCallsCount() == 0);
        CommunityScreensTest.fingerTap(page, "服务类型");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the chip acts once its strip has scrolled
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(1, Collections.frequency(CommunityScreensTest.shownTexts(menu.getContentView()), "确定"));
        CommunityScreensTest.fingerTap(menu.getContentView(), "支付");
        CommunityScreensTest.fingerTap(menu.getContentView(), "确定");
        assertFalse(menu.isShowing());
        assertTrue(CommunityScreensTest.shownTexts(search.findViewById(R.id.recy_tab)).contains("支付"));
    }

    /** The search screen opened on the word's results. */
    private static FragmentActivity searched(String word) {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContentActivity.class).putExtra("searchcontent", word);
        return Robolectric.buildActivity(SearchContentActivity.class, intent).setup().get();
    }

    /** Searches the word and turns to the results' 服务 tab with a finger's tap. */
    private static FragmentActivity serviceTab(String word) throws InterruptedException {
        FragmentActivity search = searched(word);
        View page = search.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("服务"));
        CommunityScreensTest.fingerTap(page, "服务");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        search.findViewById(R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll
        return search;
    }

    /** On the search screen, a typed word is searched with the keyboard's action key (the one the box asks for). */
    @Test
    public void typedWordIsSearchedWithTheKeyboardsKey() {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity hot = Robolectric.buildActivity(SearchHotActivity.class).setup().get();
        EditText box = hot.findViewById(R.id.editsearch);
        box.setText("海外仓");
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Intent results = shadowOf(hot).getNextStartedActivity();
        assertEquals(SearchContentActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("海外仓", results.getStringExtra("searchcontent"));
    }

    /** The 服务 search's results keep the searched word in their box, and a word that no service matches says so. */
    @Test
    public void serviceSearchKeepsTheWordAndSaysWhenNothingMatches() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity hot = Robolectric.buildActivity(ServiceSearchHotActivity.class).setup().get();
        EditText box = hot.findViewById(R.id.editsearch);
        box.setText("直播 1");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(hot).getNextStartedActivity();
        View results = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.seenTexts(results).contains("暂无相关内容"));
        assertTrue(CommunityScreensTest.seenTexts(results).contains("直播 1"));
    }

    /**
     * On a phone, the search screen's history is cleared once its delete prompt's 确定 is tapped as a finger taps it; the
     * prompt's words stand on its panel, not on its clear window over the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void searchHistoryIsClearedAfterConfirming() {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserManager.getInstance().putString("searchhistory", "海外仓,跨境");
        Activity hot = Robolectric.buildActivity(SearchHotActivity.class).setup().get();
        View root = hot.getWindow().getDecorView();
        assertTrue(CommunityScreensTest.shownTexts(root).contains("海外仓"));
        CommunityScreensTest.fingerTap(hot.findViewById(R.id.img_delete));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(CommunityScreensTest.shownTexts(prompt).contains("确定删除历史记录？"));
        assertEquals("the prompt's words stand on its clear window", 255, Color.alpha(CommunityScreensTest.pixelBehind(prompt, prompt.findViewById(R.id.bt_know))));
        CommunityScreensTest.fingerTap(prompt, "确定");
        assertFalse(hot.findViewById(R.id.ly_history).isShown());
        assertEquals("", UserManager.getInstance().getString("searchhistory", ""));
    }

    /** The search screen's back icon closes it at the first tap (no suggestion list is shown over it). */
    @Test
    public void backClosesTheSearchScreen() {
        org.robolectric.android.controller.ActivityController<SearchHotActivity> controller = Robolectric.buildActivity(SearchHotActivity.class).setup();
        Activity hot = controller.get();
        hot.findViewById(R.id.img_back).performClick();
        assertTrue(hot.isFinishing());
        controller.destroy(); // as the system then does: its window, whose layout listener reads the display, is removed
    }

    /** A column's page (theme 14) shows its 资讯 and 直播 tabs with their content. */
    @Test
    public void columnShowsItsTabsAndTheirContent() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleThemeDetailsActivity.class).putExtra("themeId", 14);
        View column = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(column).containsAll(List.of("资讯", "直播", "文章 3：行业观察", "直播 1")));
    }

    /** My follows open on 观察员 list a followed observer, and a pull down the list refreshes it. */
    @Test
    public void followedObserversRefreshOnAPull() throws InterruptedException {
        signIn();
        AtomicReference<Object> answer = new AtomicReference<>();
        CoreApi.getInstance().subscribeAll("ob3", "observer", null, AccountTest.callback(answer));
        assertFalse("the follow was refused", PhoneSignInTest.await(answer) instanceof Exception);
        MineFocusActivity focus = Robolectric.buildActivity(MineFocusActivity.class, new Intent().putExtra("curentpager", 1)).setup().get();
        View observers = focus.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ObserverFocusFragment).findFirst().get().getView();
        SwipeToLoadLayout refresh = observers.findViewById(R.id.swipeLayout);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(refresh).contains("观察员3"));
        SellerScreensTest.pullDown(observers);
        assertTrue(refresh.isRefreshing());
    }

    /** Two followed observers unfollowed on 我的关注 one right after the other, before the first reply, both leave the list. */
    @Test
    public void twoQuickUnfollowsTakeOffBothObservers() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002466"), Robolectric.buildActivity(Activity.class).setup().get());
        for (String observer : List.of("ob2", "ob3")) {
            AtomicReference<Object> answer = new AtomicReference<>();
            CoreApi.getInstance().subscribeAll(observer, "observer", null, AccountTest.callback(answer));
            assertFalse("the follow was refused", PhoneSignInTest.await(answer) instanceof Exception);
        }
        MineFocusActivity focus = Robolectric.buildActivity(MineFocusActivity.class, new Intent().putExtra("curentpager", 1)).setup().get();
        View observers = focus.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ObserverFocusFragment).findFirst().get().getView();
        RecyclerView list = observers.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(list).containsAll(List.of("观察员2", "观察员3")));
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_attention);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attention).performClick();
        second.performClick();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(list).stream().noneMatch(text -> text.startsWith("观察员")));
        assertTrue(CommunityScreensTest.shownTexts(list).stream().noneMatch(text -> text.startsWith("观察员")));
    }

    private static void signIn() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
    }

    private boolean isFollowed(String observer) throws InterruptedException {
        AtomicReference<Object> state = new AtomicReference<>();
        CoreApi.getInstance().isFocusObserver(observer, "observer", new HttpCallBack<List<IsFocusObserverResponse>>() {
            @Override
            public void onResponse(List<IsFocusObserverResponse> response, int id) {
                state.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                state.set(e);
            }
        });
        @SuppressWarnings("unchecked")
        List<IsFocusObserverResponse> states = (List<IsFocusObserverResponse>) PhoneSignInTest.await(state);
        return Boolean.TRUE.equals(states.get(0).isIsFollow());
    }
}
