package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LiveSubscribeDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.live.api.LiveApiClient;
import com.dramerex.live.home.LiveHomeFragment;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.MyCourseActivity;
import com.dramerex.newlive.controller.activity.AllLiveActivity;
import com.dramerex.newlive.controller.activity.CalendarActivity;
import com.dramerex.newlive.controller.activity.HotListActivity;
import com.dramerex.newlive.controller.activity.LiveDetailActivity;
import com.dramerex.newlive.controller.activity.LivePlayActivity;
import com.dramerex.newlive.controller.activity.LiveSubscribeActivity;
import com.dramerex.newlive.controller.activity.MineLiveActivity;
import com.dramerex.newlive.controller.activity.PelvadorPlayActivity;
import com.dramerex.newlive.controller.activity.SignUpActivity;
import com.dramerex.newlive.controller.activity.SignUpSuccessActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.video.controller.activity.VideoListPlayerActivity;
import com.dramerex.video.controller.activity.VideoPlayDetailsActivity;
import com.dramerex.yuke.controller.activity.CourseDetialActivity;
import com.dramerex.yuke.controller.activity.VodPlayActivity;
import com.dramerex.yuke.controller.activity.YukeActivity;
import com.dramerex.yuke.fragment.CourseQuestionFragment;
import com.dramerex.yuke.fragment.YukeAllQuestionFragment;
import com.dramerex.yuke.fragment.YukeMineQuestionFragment;
import com.example.dramerex.R;

import beans.CourseDetialBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live screens against the backend stand-in: the list of all lives, and a reminder that shows where the app reads it back. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * All lives: the filter tabs take the backend's tag groups, and the grid its first page of lives; on a phone the
     * 直播状态 tab opens its menu, whose statuses stand on its panel, and 有回放 tapped as a finger taps it labels the tab;
     * a tag group's menu shows one 确定, which closes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void allLivesShowTheBackendsLivesAndTagGroups() throws InterruptedException {
        AllLiveActivity screen = Robolectric.buildActivity(AllLiveActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerview_content);
        await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(13, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("直播 1", first.getText().toString());
        RecyclerView tabs = screen.findViewById(R.id.recy_tab);
        assertEquals("official, status, the two tag groups, time", 5, tabs.getAdapter().getItemCount());

        grid.requestLayout(); // back in its place on the screen
        CommunityScreensTest.fingerTap(screen.getWindow().getDecorView(), "直播状态");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the menu opens once the bar has collapsed
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(CommunityScreensTest.shownTexts(menu).containsAll(List.of("已结束", "有回放", "预约中", "直播中", "全部")));
        View replay = menu.findViewById(R.id.tv_reback);
        assertEquals("the menu's words stand on the clear popup", 255, Color.alpha(CommunityScreensTest.pixelBehind(menu, replay)));
        CommunityScreensTest.fingerTap(replay);
        assertTrue(CommunityScreensTest.shownTexts(tabs).contains("有回放"));
        CommunityScreensTest.fingerTap(screen.getWindow().getDecorView(), "行业"); // a tag group's menu: one 确定, which closes it
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(1, Collections.frequency(CommunityScreensTest.shownTexts(tags.getContentView()), "确定"));
        CommunityScreensTest.fingerTap(tags.getContentView(), "确定");
        assertFalse(tags.isShowing());
    }

    /** 预报名直播 lists the lives of the pre-signup kind alone, each with its sign-ups against its target. */
    @Test
    public void preSignupListsThePreSignupLivesAlone() throws InterruptedException {
        RecyclerView list = Robolectric.buildActivity(SignUpActivity.class).setup().get().findViewById(R.id.swipe_target);
        await(() -> CommunityScreensTest.shownTexts(list).contains("直播 13"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(CommunityScreensTest.shownTexts(list).contains(" | 目标100人"));
    }

    /**
     * On a phone, a pre-signup live opened from 预报名直播 shows its sign-up count on the header (not in the colour behind
     * it) and its 简介 below; a finger's 立即报名 signs the user up, opens the success page with its percent bar, and
     * the page counts the sign-up when the user is back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void preSignupLiveSignedUpOnAPhoneCountsTheSignUp() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002139"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        SignUpActivity list = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        await(() -> CommunityScreensTest.shownTexts(list.findViewById(R.id.swipe_target)).contains("直播 13"));
        CommunityScreensTest.fingerTap(list.findViewById(android.R.id.content), "直播 13");
        ActivityController<LiveDetailActivity> page = Robolectric.buildActivity(LiveDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        LiveDetailActivity live = page.get();
        TextView count = live.findViewById(R.id.tv_signup_num);
        await(() -> "立即报名".contentEquals(((TextView) live.findViewById(R.id.bt_start)).getText()));
        int before = Integer.parseInt(count.getText().toString().replace("人", ""));
        View content = live.findViewById(android.R.id.content);
        assertTrue(CommunityScreensTest.shownTexts(content).contains("简介"));
        RecyclerView body = live.findViewById(R.id.recyclerView);
        assertTrue("the body lists the live's modules", body.getChildCount() > 0 && body.getChildAt(0).getHeight() > 0);
        assertNotEquals("the count is drawn in the colour behind it", count.getCurrentTextColor(), CommunityScreensTest.pixelBehind(content, count));
        CommunityScreensTest.assertReadable(content, "立即报名"); // on the bar colour the code sets
        CommunityScreensTest.assertReadable(content, "报名中"); // the status on its pill, clear of the back icon

        CommunityScreensTest.fingerTap(live.findViewById(R.id.bt_start));
        await(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent success = shadowOf(live).getNextStartedActivity();
        assertEquals(SignUpSuccessActivity.class.getName(), success.getComponent().getClassName());
        View bar = Robolectric.buildActivity(SignUpSuccessActivity.class, success).setup().get().findViewById(R.id.progressbar);
        assertTrue(bar.isShown());
        page.pause().resume();
        await(() -> (before + 1 + "人").contentEquals(count.getText()));
        assertEquals("已报名", ((TextView) live.findViewById(R.id.bt_start)).getText().toString());
        View mine = Robolectric.buildActivity(MineLiveActivity.class).setup().get().getWindow().getDecorView(); // 我的直播 reads it back
        await(() -> CommunityScreensTest.shownTexts(mine).containsAll(List.of("直播 13", "已报名", before + 1 + "人")));
    }

    /** With the phone's notifications off, a pre-signup live's success page asks for them and shows no percent bar. */
    @Test
    public void preSignupSuccessWithNotificationsOffShowsNoPercentBar() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002141"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 13);
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "立即报名".contentEquals(((TextView) live.findViewById(R.id.bt_start)).getText()));
        live.findViewById(R.id.bt_start).performClick();
        await(() -> shadowOf(live).peekNextStartedActivity() != null);
        Activity success = Robolectric.buildActivity(SignUpSuccessActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        List<String> texts = CommunityScreensTest.shownTexts(success.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("未开启通知，无法接收开播提醒！"));
        assertFalse(success.findViewById(R.id.progressbar).isShown());
    }

    /** 雨课's home (/app/yukehome) lists its modules, its top course cards apart, each holding its title and count; a module's 更多, tapped as a finger taps on a phone, opens that module's course list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void yukeModuleMoreOpensItsCourseList() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/yukehome").navigation(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("直播课"));
        RecyclerView courses = home.findViewById(R.id.mVideoRecyclerView);
        View card = courses.getChildAt(0);
        for (TextView text : new TextView[] {card.findViewById(R.id.coursetitle), card.findViewById(R.id.coursetime)}) {
            assertTrue(text.getText() + " leaves its card", text.getLeft() + text.getLayout().getLineMax(0) <= card.getWidth());
        }
        assertTrue("the course cards run together", card.getRight() < courses.getChildAt(1).getLeft());
        CommunityScreensTest.fingerTap(home.findViewById(R.id.livingmorelayout));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(YukeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("live", list.getStringExtra("key"));
    }

    /** A course type's list (/yuke/courseactivity) shows its courses below its banner; a course link (/yuke/detail, as JumpRouter opens it) loads the course and hands it on to its player page, on a phone its player above the lessons' tabs, its 分享 opening the share panel; a lesson left by 返回 after watching lists its course under 我的课程's 学习中, not under 已购, with the share of its lessons' length watched. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void courseLinkOpensTheCoursesPlayerWhoseStudyListsUnderStudying() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication()); // as after the privacy agreement: Fresco for the course rows
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/yuke/courseactivity").withString("key", "live").navigation(from);
        View liveCourses = Robolectric.buildActivity(YukeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(liveCourses).contains("课程 3：跨境入门"));
        ARouter.getInstance().build("/yuke/detail").withInt("courseid", 2).navigation(from);
        CourseDetialActivity page = Robolectric.buildActivity(CourseDetialActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VodPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("课程 2：跨境入门", ((CourseDetialBean) player.getSerializableExtra("courseGroup")).getName());
        VodPlayActivity playing = Robolectric.buildActivity(VodPlayActivity.class, player).setup().get();
        View screen = playing.getWindow().getDecorView();
        AliyunVodPlayerView video = playing.findViewById(com.pelvador.uilibs.R.id.video_view);
        int[] onScreen = new int[2];
        int[] tabs = new int[2];
        CommunityScreensTest.shownTexts(screen);
        video.getLocationInWindow(onScreen);
        playing.findViewById(R.id.custom_yuke_tl).getLocationInWindow(tabs);
        assertTrue("the player is below the lessons' tabs", onScreen[1] < tabs[1]);
        CommunityScreensTest.fingerTap(screen, "分享");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        video.seekTo(90_000); // 90 s watched: the stand-in player decodes no video
        shadowOf(Looper.getMainLooper()).idle();
        CommunityScreensTest.fingerTap(screen, "返回");
        await(playing::isFinishing);

        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        await(() -> mine.getSupportFragmentManager().getFragments().size() == 2);
        View studying = null, bought = null;
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            if ("study".equals(tab.requireArguments().getString("typekey"))) studying = tab.requireView(); else bought = tab.requireView();
        }
        RecyclerView study = studying.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        View buyEmpty = bought.findViewById(R.id.nullstudylayout);
        await(() -> study.getAdapter().getItemCount() > 1 && buyEmpty.getVisibility() == View.VISIBLE);
        study.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        study.layout(0, 0, 1080, 1920);
        assertEquals("one course and the footer", 2, study.getAdapter().getItemCount());
        assertFalse("学习中 with a course says 暂无课程", CommunityScreensTest.seenTexts(studying).contains("暂无课程"));
        assertTrue("已购 without a course does not say 暂无课程", CommunityScreensTest.seenTexts(bought).contains("暂无课程"));
        View row = study.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("课程 2：跨境入门", ((TextView) row.findViewById(com.pelvador.uilibs.R.id.titleview)).getText().toString());
        // its first lesson (01:00) watched to the end of the course's 01:00 and 02:00
        assertEquals("2课时 已学33%", ((TextView) row.findViewById(R.id.joinnumview)).getText().toString());
        assertEquals("继续学习", ((TextView) row.findViewById(R.id.livetagview)).getText().toString());
    }

    /** On a phone, a course with no lesson saved to resume opens its player at its first lesson, whose row, tapped as a finger taps it, keeps playing there rather than opening the page again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void unplayedCourseOpensAtItsFirstLesson() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/yuke/detail").withInt("courseid", 2).navigation(from);
        CourseDetialActivity page = Robolectric.buildActivity(CourseDetialActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent player = shadowOf(page).getNextStartedActivity();
        CourseDetialBean course = (CourseDetialBean) player.getSerializableExtra("courseGroup");
        course.setPlayVideo(null); // never played
        VodPlayActivity playing = Robolectric.buildActivity(VodPlayActivity.class, player.putExtra("courseGroup", course)).setup().get();
        settle();
        CommunityScreensTest.fingerTap(playing.getWindow().getDecorView(), "课程 2 第一课");
        settle();
        assertFalse("the lesson playing opened its page again", playing.isFinishing());
    }

    /** On a phone, a lesson's 答疑 tab's 提问 opens the question box, whose 发送 sends nothing while it is empty; a question sent lists under 我的 without the others' questions, and under 全部 with them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void askedQuestionListsUnderMineAlone() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseQuestionFragment questions = CourseQuestionFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions).commitNow();
        await(() -> questions.getChildFragmentManager().getFragments().size() == 2); // the 全部 and 我的 pages, as the player shows them before a lesson is picked
        questions.setSelectedLesson(1, "第一课");
        CommunityScreensTest.fingerTap(host.getWindow().getDecorView(), "提问");
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        CommunityScreensTest.fingerTap(box.getWindow().getDecorView(), "发送");
        assertTrue("an empty question was sent", box.isShowing() && !"提问成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) box.findViewById(R.id.editText1)).setText("课件能下载吗？");
        CommunityScreensTest.assertReadable(box.getWindow().getDecorView(), "发送");
        CommunityScreensTest.fingerTap(box.getWindow().getDecorView(), "发送");
        await(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView mine = questions.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YukeMineQuestionFragment).findFirst().get().requireView().findViewById(R.id.yuke_quest_recyclerview);
        RecyclerView all = questions.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YukeAllQuestionFragment).findFirst().get().requireView().findViewById(R.id.yuke_quest_recyclerview);
        await(() -> mine.getAdapter().getItemCount() > 0 && all.getAdapter().getItemCount() > 2);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(3, all.getAdapter().getItemCount());
    }

    /** A reminder set for a live (as the reminder dialog sends it) lists it in 我的直播 and marks the live room as booked. */
    @Test
    public void reminderShowsInMyLivesAndTheLiveRoom() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 3);
        LiveDetailActivity before = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "直播 3".contentEquals(((TextView) before.findViewById(R.id.tv_title)).getText()));
        assertEquals("回放提醒", ((TextView) before.findViewById(R.id.bt_start)).getText().toString());
        CommunityScreensTest.shownTexts(before.getWindow().getDecorView());
        int[] title = new int[2];
        before.findViewById(R.id.tv_title).getLocationInWindow(title);
        assertTrue("the live's title is below the screen", title[1] < 1920);

        AtomicReference<Object> reminded = new AtomicReference<>();
        LiveApiClient.getInstance().fetchCalendarToast(3, AccountTest.callback(reminded));
        PhoneSignInTest.await(reminded);

        MineLiveActivity mine = Robolectric.buildActivity(MineLiveActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        TextView button = room.findViewById(R.id.bt_start);
        await(() -> "已设置提醒".contentEquals(button.getText()));
        assertEquals("已设置提醒", button.getText().toString());
    }

    /** Booking a live on air (立即观看 orders its product) lists it in 我的直播 and counts it on its page, whose 立即观看 then enters the live room. */
    @Test
    public void bookedLiveListsInMyLivesAndEntersItsRoom() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002129"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 12);
        LiveDetailActivity before = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "直播 12".contentEquals(((TextView) before.findViewById(R.id.tv_title)).getText()));
        before.findViewById(R.id.bt_start).performClick();
        await(() -> "预报名成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView mine = Robolectric.buildActivity(MineLiveActivity.class).setup().get().findViewById(R.id.swipe_target);
        await(() -> CommunityScreensTest.shownTexts(mine).contains("直播 12"));
        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "1人".contentEquals(((TextView) room.findViewById(R.id.tv_joinnum)).getText()));
        while (shadowOf(room).getNextStartedActivity() != null) {
            // the page enters the room of its own for a booked user; the button does it again
        }
        room.findViewById(R.id.bt_start).performClick();
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(LivePlayActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a phone a live's play screen in its replay (回放) lists the live's recordings under 目录, each with 播放; a finger's tap on it starts that recording on the player (whose stand-in tells it decodes nothing), leaving no loading dialog over the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replayLiveListsItsRecordingsAndPlaysTheOneTapped() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002131"), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(DramerexApplication.getInstance(), LivePlayActivity.class).putExtra("chatroomid", 10);
        LivePlayActivity play = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        View page = play.getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("直播 10 回放 2"));
        View row = CommunityScreensTest.rowShowing(play.findViewById(R.id.recy_livedirectory), "直播 10 回放 2");
        assertTrue(row.findViewById(R.id.tv_play).isShown());
        assertFalse(CommunityScreensTest.shownTexts(page).contains("no video decoder in this build"));
        CommunityScreensTest.fingerTap(row.findViewById(R.id.tv_play));
        await(() -> CommunityScreensTest.shownTexts(page).contains("no video decoder in this build"));
        await(LiveScreensTest::noDialogShown);
    }

    /** On a phone 直播订阅's category 平台专题, tapped as a finger taps it, lists its themes, with no dialog left over the screen, and its 个性化筛选 opens the live filter form. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void liveSubscribeCategoryListsItsThemes() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        LiveSubscribeActivity screen = Robolectric.buildActivity(LiveSubscribeActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("平台专题"));
        CommunityScreensTest.fingerTap(page, "平台专题");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a list's row takes its click a moment after the finger lifts
        await(() -> CommunityScreensTest.shownTexts(page).contains("专题 3"));
        await(LiveScreensTest::noDialogShown);
        CommunityScreensTest.fingerTap(page, "个性化筛选");
        assertEquals(UrlConfig.formUrl4457, shadowOf(screen).getNextStartedActivity().getStringExtra("linkUrl"));
    }

    /** A 直播订阅 link handed an origin as an spm alone (as a shared password's page hands it on) reports that spm's module and page on its screen's view event. */
    @Test
    public void liveSubscribeLinkReportsTheModuleAndPageOfItsSpm() throws Exception {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        DatabaseManager.getInstance().init(DramerexApplication.getInstance()); // the link screen reads the saved channels
        JumpUrlBean origin = new JumpUrlBean();
        origin.setOrigin_spm("b10.p1");
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, new Intent().putExtra("linkUrl", "dramerexApp://live/subscribe").putExtra("filterbean", origin)).setup().get();
        JSONObject shown = Robolectric.buildActivity(LiveSubscribeActivity.class, shadowOf(link).getNextStartedActivity()).setup().get().getTrackProperties();
        assertEquals("b10", shown.optString("origin_module"));
        assertEquals("p1", shown.optString("origin_page"));
    }

    /** On a phone, a live's page's calendar icon, tapped as a finger taps it, opens the live calendar, which starts at today (今天), its days side by side in its strip, and lists each later day that lives start on (headed 星期二, its tab 周二), with those lives and their own status; today, when no live starts, has no row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void calendarGroupsTheLivesByTheirStartDay() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 3);
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "直播 3".contentEquals(((TextView) live.findViewById(R.id.tv_title)).getText()));
        ImageView icon = live.findViewById(R.id.img_live_calendar);
        assertNotNull("the calendar icon draws no picture", icon.getDrawable());
        startedBy(live);
        CommunityScreensTest.fingerTap(icon);
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), opened.getComponent().getClassName());
        Activity calendarPage = Robolectric.buildActivity(CalendarActivity.class, opened).setup().get();
        View calendar = calendarPage.getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(calendar).contains("直播 11"));
        List<String> texts = CommunityScreensTest.shownTexts(calendar);
        assertEquals("the first day is today", new java.text.SimpleDateFormat("dd").format(new java.util.Date()), texts.get(texts.indexOf("今天") + 1));
        assertEquals("预告", texts.get(texts.indexOf("直播 11") + 2));
        assertFalse("a live before today: " + texts, texts.contains("直播 2"));
        assertTrue("each later day headed 星期二 MM-dd: " + texts, texts.stream().anyMatch(text -> text.matches("星期[一二三四五六日] \\d+-\\d+")));
        assertTrue("the later days' tabs read 周二: " + texts, texts.stream().anyMatch(text -> text.matches("周[一二三四五六日]")));
        assertFalse("today, when no live starts, shows a row: " + texts, CommunityScreensTest.seenTexts(calendar).stream().anyMatch(text -> text.startsWith("今天 ")));
        RecyclerView days = calendarPage.findViewById(R.id.recyclerviewtab);
        assertEquals("one day a screen wide", days.getAdapter().getItemCount(), days.getChildCount());
        assertTrue(days.getChildCount() > 1 && days.getChildAt(days.getChildCount() - 1).getRight() <= days.getWidth());
    }

    /** The live home's menu grid, readable on its header, opens its entries' links: 热门榜单 the hot list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void liveHomeMenuOpensTheHotList() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        DatabaseManager.getInstance().init(DramerexApplication.getInstance()); // the link screen reads the saved channels
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveHomeFragment.Companion.newInstance(null, true)).commitNow();
        await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("热门榜单"));
        CommunityScreensTest.assertReadable(home.getWindow().getDecorView(), "热门榜单");
        CommunityScreensTest.tap(home.getWindow().getDecorView(), "热门榜单");
        Intent started = shadowOf(home).getNextStartedActivity();
        while (!ArouterFilterActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity(); // past the theme picker that a user with no lives and no followed themes is sent to
        }
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, started).setup().get();
        List<String> opened = startedBy(link); // the theme picker may be sent for while the link opens
        assertTrue(opened.toString(), opened.contains(HotListActivity.class.getName()));
    }

    /**
     * On a phone, a signed-in user with no lives and no followed theme gets the live home's theme picker, listing each
     * theme once and no 登录; its close icon closes it; on the next visit a theme picked and (已选1个)确定 tapped, as a
     * finger taps them, subscribe to that theme (订阅成功) and close it. The button's word (至少选择1个, then the
     * count) reads on the background the code gives it, whole, and each theme's name on one line, in the dialog's window.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void liveHomeThemePickerClosesAndSubscribesToThePickedTheme() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002145"), Robolectric.buildActivity(Activity.class).setup().get());
        LiveSubscribeDialog picker = openThemePicker();
        View close = picker.findViewById(R.id.img_delete);
        assertTrue("the close icon draws no picture", close instanceof ImageView && ((ImageView) close).getDrawable() != null);
        CommunityScreensTest.fingerTap(close);
        assertFalse(picker.isShowing());

        LiveSubscribeDialog again = openThemePicker();
        View page = again.getWindow().getDecorView();
        TextView confirm = again.findViewById(R.id.tv_post);
        ArrayList<View> names = new ArrayList<>(); // in the window as the system sizes it, not laid out at the screen's width
        page.findViewsWithText(names, "专题 ", View.FIND_VIEWS_WITH_TEXT);
        names.add(confirm);
        assertTrue("the window is " + page.getWidth() + " px wide", names.size() > 1 && names.stream().allMatch(name -> ((TextView) name).getLineCount() == 1));
        List<String> texts = CommunityScreensTest.shownTexts(page);
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "专题 3"));
        assertFalse("登录 shown to a signed-in user", again.findViewById(R.id.tv_login).isShown());
        CommunityScreensTest.assertReadable(page, "至少选择1个");
        CommunityScreensTest.fingerTap(page, "专题 3");
        assertEquals("(已选1个)确定 cut", 1, confirm.getLineCount());
        CommunityScreensTest.assertReadable(page, "(已选1个)确定");
        CommunityScreensTest.fingerTap(page, "(已选1个)确定");
        await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()) && !again.isShowing());
    }

    private static LiveSubscribeDialog openThemePicker() throws InterruptedException {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveHomeFragment.Companion.newInstance(null, false)).commitNow();
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveSubscribeDialog && ShadowDialog.getLatestDialog().isShowing());
        return (LiveSubscribeDialog) ShadowDialog.getLatestDialog();
    }

    /** A video's page shows its column, whose tap opens the column's link, and its 订阅 bar; a video without a column shows no 订阅 bar and no blank column row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoColumnOpensItsLink() throws InterruptedException {
        com.dramerex.lib_common.utils.user.UserManager.getInstance().logout(); // signed out, as a subscribed user's page keeps the bar hidden
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity video = Robolectric.buildActivity(VideoPlayDetailsActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        await(() -> CommunityScreensTest.shownTexts(video.getWindow().getDecorView()).contains("栏目 13"));
        CommunityScreensTest.fingerTap(video.getWindow().getDecorView(), "栏目 13");
        assertEquals("dramerexApp://theme/themeDetail/13", shadowOf(video).getNextStartedActivity().getStringExtra("linkUrl"));
        assertTrue(CommunityScreensTest.seenTexts(video.getWindow().getDecorView()).contains("订阅"));
        Activity noColumn = Robolectric.buildActivity(VideoPlayDetailsActivity.class, new Intent().putExtra("videoId", "2")).setup().get();
        await(() -> CommunityScreensTest.shownTexts(noColumn.getWindow().getDecorView()).contains("视频 2：行业解读"));
        assertFalse("a video without a column offers 订阅", CommunityScreensTest.seenTexts(noColumn.getWindow().getDecorView()).contains("订阅"));
        assertFalse("a video without a column shows a blank column row", noColumn.findViewById(R.id.rlThemeLayout).isShown());
    }

    /** A video opens the list player on its default play entry (an address on this machine; the stand-in player decodes nothing), instead of closing, its list of videos filling a phone's screen, the player's surface filling a video's page, its back icon, tapped as a finger taps it, closing it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void videoOpensItsPlayer() throws InterruptedException {
        Activity player = Robolectric.buildActivity(VideoListPlayerActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        await(() -> player.isFinishing() || CommunityScreensTest.shownTexts(player.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("视频 1：行业解读")));
        assertFalse(player.isFinishing());
        RecyclerView videos = player.findViewById(R.id.swipe_target);
        assertEquals(1920, videos.getHeight());
        assertTrue(videos.getChildCount() > 0);
        View surface = videos.getChildAt(0).findViewById(R.id.list_player_textureview);
        assertTrue("the player's surface is not a page wide and most of it high", surface.getWidth() == 1080 && surface.getHeight() > 1440);
        CommunityScreensTest.fingerTap(player.findViewById(R.id.iv_back));
        assertTrue("its back icon does not close it", player.isFinishing());
    }

    /** Paged down to the list player's last recommendations, their last page (one video, fewer than a page) is added to the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoListPlayerAddsTheLastShortPage() throws InterruptedException {
        Activity player = Robolectric.buildActivity(VideoListPlayerActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        RecyclerView videos = player.findViewById(R.id.swipe_target);
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 11); // the video and a page of 10
        videos.smoothScrollToPosition(10);
        for (int i = 0; i < 100 && videos.getAdapter().getItemCount() < 12; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the last page's video is not in the list", 12, videos.getAdapter().getItemCount());
    }

    /** At the list player's last video, a finger pulling the list up a little reads 上拉加载 under it, pulled past the footer's distance 松开加载. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoListFooterSaysWhenToRelease() throws InterruptedException {
        Activity player = Robolectric.buildActivity(VideoListPlayerActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        RecyclerView videos = player.findViewById(R.id.swipe_target);
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 11);
        videos.scrollToPosition(10);
        View root = player.getWindow().getDecorView();
        CommunityScreensTest.shownTexts(root); // laid out
        assertFalse(videos.canScrollVertically(1));
        TextView hint = player.findViewById(R.id.tvLoadMore);
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 540, 1440, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 540, 1340, 0));
        assertEquals("pulled a little", "上拉加载", hint.getText().toString());
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 30, MotionEvent.ACTION_MOVE, 540, 900, 0));
        assertEquals("pulled past the footer's distance", "松开加载", hint.getText().toString());
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 540, 900, 0));
    }

    /** On a phone, a comment posted through a video's 写评论 box shows on its 评论 tab, below the player and the tabs. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void videoCommentPostedShowsOnItsCommentTab() throws InterruptedException {
        Activity video = videoCommentBoxTyped("13900002151", "讲得清楚，受用");
        View page = video.getWindow().getDecorView();
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_post));
        await(() -> CommunityScreensTest.shownTexts(page).contains("讲得清楚，受用"));
        View row = CommunityScreensTest.rowShowing(video.findViewById(R.id.recycler_comment), "讲得清楚，受用");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue("the comment is off the screen at y " + at[1], row.getHeight() > 0 && at[1] + row.getHeight() <= 1920);
    }

    /** On a phone, a comment sent from a video's 写评论 box while the backend is down takes the 评论 tab's loading cover off and says 评论失败. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoCommentFailingTakesItsLoadingCoverOff() throws Exception {
        Activity video = videoCommentBoxTyped("13900007601", "讲得清楚，受用");
        StubServer.stop();
        try {
            CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_post));
            settle();
            android.view.ViewGroup tab = (android.view.ViewGroup) ((FragmentActivity) video).getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.dramerex.video.evaluation.VideoEvaluationFragment).findFirst().get().requireView();
            assertFalse("the loading cover is up", tab.getChildAt(tab.getChildCount() - 1).isShown());
            assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.start(0);
        }
    }

    /** Video 1's page for a signed-in user, with its 评论 tab picked (tapped as a finger taps it) and its 写评论 box open, holding the text typed. */
    private static Activity videoCommentBoxTyped(String phone, String text) throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(phone), Robolectric.buildActivity(Activity.class).setup().get());
        Activity video = Robolectric.buildActivity(VideoPlayDetailsActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        View page = video.getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("写评论"));
        CommunityScreensTest.fingerTap(page, "评论");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.findViewById(R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll
        CommunityScreensTest.fingerTap(page, "写评论");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_content)).setText(text);
        return video;
    }

    /** A live's vote (live 5's), an option tapped again before its vote's answer has come, counts one vote: 已有1人参与. */
    @Test
    public void liveVoteTappedTwiceCountsOnce() throws InterruptedException {
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 5);
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        View page = live.getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("（单选）已有0人参与"));
        View option = voteOption(page, "平台 1");
        option.performClick();
        option.performClick(); // before the first vote's answer has come
        settle();
        List<String> texts = CommunityScreensTest.shownTexts(page);
        assertTrue(texts.toString(), texts.contains("（单选）已有1人参与"));
    }

    /** The row of a vote's option that shows this text. */
    private static View voteOption(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.stream().filter(v -> v.getId() == R.id.tv_title).findFirst().get();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** On a phone, a video with no uploader shows its title at the top of its 介绍 tab, and the arrow beside it, tapped as a finger taps it, opens the video's description. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void videoIntroductionShowsItsTitleOnTopAndOpensItsDescription() throws InterruptedException {
        Activity video = Robolectric.buildActivity(VideoPlayDetailsActivity.class, new Intent().putExtra("videoId", "1")).setup().get();
        await(() -> CommunityScreensTest.shownTexts(video.getWindow().getDecorView()).contains("视频 1：行业解读"));
        int[] title = new int[2];
        int[] list = new int[2];
        video.findViewById(R.id.tv_title).getLocationInWindow(title);
        video.findViewById(R.id.videorecyclerView).getLocationInWindow(list);
        assertEquals("the title's place in the tab", list[1], title[1]);
        CommunityScreensTest.fingerTap(video.findViewById(R.id.img_show));
        assertTrue(video.findViewById(R.id.tv_description).isShown());
    }

    /** The SDK watch page (as the live page opens it for an "Sdk" live) asks the SDK for the live's watch info; with no vendor server the SDK's error comes back to the page. */
    @Test
    public void sdkWatchPageReportsTheSdksAnswer() throws InterruptedException {
        Intent intent = new Intent(DramerexApplication.getInstance(), PelvadorPlayActivity.class)
                .putExtra("chatroomid", 3).putExtra("pelvadorId", "812345678");
        Robolectric.buildActivity(PelvadorPlayActivity.class, intent).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** A booked "Sdk" live's page enters its room on the SDK watch page, with one tab per module of the live: 简介 its introduction, 商品 its goods. */
    @Test
    public void sdkWatchPageShowsTheLivesIntroductionAndGoodsTabs() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002133"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 9);
        LiveDetailActivity before = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> "立即观看".contentEquals(((TextView) before.findViewById(R.id.bt_start)).getText()));
        before.findViewById(R.id.bt_start).performClick();
        await(() -> "预报名成功".equals(ShadowToast.getTextOfLatestToast()));
        while (shadowOf(before).getNextStartedActivity() != null) {
            // the booking's success page
        }
        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        await(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent entered = shadowOf(room).getNextStartedActivity();
        assertEquals(PelvadorPlayActivity.class.getName(), entered.getComponent().getClassName());
        View page = Robolectric.buildActivity(PelvadorPlayActivity.class, entered).setup().get().getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("直播 9 的课程"));
        List<String> texts = CommunityScreensTest.shownTexts(page);
        assertTrue(texts.toString(), texts.contains("简介") && texts.contains("商品") && texts.contains("￥199"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("开始时间：")));
    }

    /**
     * An upcoming live's page on a phone shows 立即预约 on the screen, and a finger's tap on it reserves the live (its
     * success page opens); the live's theme 专题 2, subscribed there (订阅), reads 已订阅 and 1人已订阅 on that page
     * opened again and on 直播订阅 (全部专题).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void upcomingLivesReserveButtonIsTappedOnAPhone() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002137"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(DramerexApplication.getInstance(), LiveDetailActivity.class).putExtra("chatroomid", 11);
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        TextView button = live.findViewById(R.id.bt_start);
        await(() -> "立即预约".contentEquals(button.getText()));
        String countdown = String.join("", CommunityScreensTest.seenTexts(live.findViewById(R.id.rl_timelayout)));
        assertTrue(countdown, countdown.matches("\\d+天\\d+时\\d+分"));
        CommunityScreensTest.fingerTap(button);
        await(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent success = shadowOf(live).getNextStartedActivity();
        assertEquals(SignUpSuccessActivity.class.getName(), success.getComponent().getClassName());
        View page = Robolectric.buildActivity(SignUpSuccessActivity.class, success).setup().get().getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(page).contains("专题 2"));
        CommunityScreensTest.fingerTap(page, "订阅");
        await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        View again = Robolectric.buildActivity(SignUpSuccessActivity.class, success).setup().get().getWindow().getDecorView();
        View subscriptions = Robolectric.buildActivity(LiveSubscribeActivity.class).setup().get().getWindow().getDecorView();
        await(() -> CommunityScreensTest.shownTexts(subscriptions).contains("全部专题"));
        CommunityScreensTest.fingerTap(subscriptions, "全部专题");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a list's row takes its click a moment after the finger lifts
        await(() -> CommunityScreensTest.shownTexts(subscriptions).contains("专题 1"));
        for (View shown : new View[] {again, subscriptions}) {
            await(() -> CommunityScreensTest.shownTexts(shown).contains("已订阅"));
            List<String> texts = CommunityScreensTest.shownTexts(shown);
            List<String> row = texts.subList(texts.indexOf("专题 2"), Math.min(texts.size(), texts.indexOf("专题 2") + 4));
            assertTrue(texts.toString(), row.containsAll(List.of("已订阅", "1人已订阅")));
        }
    }

    /** 直播订阅's 我订阅的 lists a subscribed theme; after 退出登录 on 个人信息 it lists it no more. */
    @Test
    public void signingOutClearsTheSubscribedThemes() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002467"), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> answer = new AtomicReference<>();
        com.dramerex.lib_coremodel.http.CoreApi.getInstance().subscribeAll("2", "zhibo_theme", null, AccountTest.callback(answer));
        assertFalse("the subscription was refused", PhoneSignInTest.await(answer) instanceof Exception);
        LiveSubscribeActivity screen = Robolectric.buildActivity(LiveSubscribeActivity.class).setup().get();
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.dramerex.live.home.LiveThemeSubscribeFragment && f.getView() != null));
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.dramerex.live.home.LiveThemeSubscribeFragment).findFirst().get().requireView().findViewById(R.id.recyclerView);
        await(() -> CommunityScreensTest.shownTexts(mine).contains("专题 2"));
        View information = Robolectric.buildActivity(com.dramerex.module_personal.PersonalInformationActivity.class).setup().get().getWindow().getDecorView();
        CommunityScreensTest.fingerTap(information, "退出登录");
        await(() -> !CommunityScreensTest.shownTexts(mine).contains("专题 2"));
        assertFalse(CommunityScreensTest.shownTexts(mine).contains("专题 2"));
    }

    /** The class names of the screens that an activity has started and no one has taken yet, in order. */
    static List<String> startedBy(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    /** Whether no dialog is showing: a dialog left up takes the touches and Back meant for the screen under it. */
    static boolean noDialogShown() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Lets the test's requests end and their answers run now, so that none lands in the next test's start. */
    static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = com.dramerex.lib_common.http.client.HttpClientManager.getInstance().getClient().dispatcher();
        for (int i = 0; i < 100 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen did not show the backend's answer", shown.getAsBoolean());
    }
}
