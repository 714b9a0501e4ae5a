package com.dramerex;

import static com.dramerex.PhoneSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.dialog.GetAwardDialog;
import app.dialog.GetAwardSuccessDialog;
import app.dialog.ShareTwoMenuDialog;

import com.dramerex.activity.controller.activity.ActThemeDetailActivity;
import com.dramerex.activity.controller.activity.SubscribeActivity;
import com.dramerex.activity.controller.activity.TicketsDetailsActivity;
import com.dramerex.activity.theme.fragment.ActivityIndexFragment;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.data.taskapp.response.MyJoinActivityResponse;
import com.dramerex.data.taskapp.response.TaskListResponse;
import com.dramerex.home.controller.activity.BigActionActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.MyToastActivity;
import com.dramerex.rightspackage.controller.activity.MyRightsActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.task.api.TaskActivityApi;
import com.dramerex.taskactivity.controller.activity.TaskDetailsActivity;
import com.dramerex.taskactivity.controller.activity.TaskCenterActivity;
import com.dramerex.taskactivity.controller.activity.TaskIntroduceActivity;
import com.example.dramerex.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activity area against the backend stand-in, signed in: the user's messages on MyToastActivity, one deleted
 * from its row and gone when the screen opens again; a welfare activity joined on TaskIntroduceActivity, then
 * listed among the user's activities as the task center reads them; a claimed task read back as finished, and with
 * every task of a joined activity claimed, its screen offering the activity's award, then showing it given, and my
 * rights listing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * The main screen's 活动 tab lays out the backend's activities under its top banner's picture; a 平台官方 row that is no series shows its date
     * and city, not a series' tag list; the recommended list scrolls with the page, down to its last activity and end link.
     */
    @Test
    public void activityTabListsRecommendedActivities() throws InterruptedException {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ActivityIndexFragment()).commitNow();
        ViewGroup series = tab.findViewById(R.id.systemActivityRecyclerView);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(tab.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("活动 1", "上海")) && series.getChildCount() > 0);
        assertTrue(series.getChildAt(0).findViewById(R.id.tv_city).isShown() && !series.getChildAt(0).findViewById(R.id.recyTag).isShown());
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(tab.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("活动 10", "个性化筛选")));
        ViewGroup banner = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.bgbanner)).getChildAt(0);
        LiveScreensTest.await(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null); // its top banner's picture
    }

    /**
     * On a phone, 活动订阅's 我订阅的 (nothing subscribed) shows the themes it recommends over its empty list, and its 地区, 行业 and 热门,
     * tapped, list their themes with no empty-category word (此类目暂无主题) under them;
     * a theme's 订阅, and its 已订阅 once tapped, read on their pictures; the theme, tapped, opens its page, whose activities'
     * 报名中 reads on its pill.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void subscribeTabsShowNoEmptyWordUnderTheirThemes() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900005301"), Robolectric.buildActivity(Activity.class).setup().get());
        Activity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        View page = subscribe.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("地区"));
        View recommended = subscribe.findViewById(R.id.recyclerempty); // 我订阅的 with nothing subscribed: the themes it recommends cover its empty list
        LiveScreensTest.await(() -> recommended.isShown() && CommunityScreensTest.shownTexts(page).contains("0人已订阅"));
        assertEquals("此类目暂无主题 above the recommended themes", ((View) recommended.getParent()).findViewById(R.id.recyclerView).getTop(), recommended.getTop());
        for (String tab : new String[] {"地区", "行业", "热门"}) { // ending on 热门, whose first theme (专题 1) lists activities
            CommunityScreensTest.fingerTap(page, tab);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the list acts on a tap once its press has shown
            LiveScreensTest.await(() -> CommunityScreensTest.seenTexts(page).contains("0人已订阅") && !CommunityScreensTest.seenTexts(page).contains("此类目暂无主题"));
        }
        CommunityScreensTest.assertReadable(page, "订阅");
        CommunityScreensTest.fingerTap(page, "订阅");
        LiveScreensTest.await(() -> CommunityScreensTest.seenTexts(page).contains("已订阅"));
        CommunityScreensTest.assertReadable(page, "已订阅");
        CommunityScreensTest.fingerTap(page, "专题 1");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Activity theme = Robolectric.buildActivity(ActThemeDetailActivity.class, shadowOf(subscribe).getNextStartedActivity()).setup().get();
        View themePage = theme.getWindow().getDecorView();
        ArrayList<View> tags = new ArrayList<>(); // the 报名中 on the screen, not on a tab's page beside it
        int[] at = new int[2];
        LiveScreensTest.await(() -> {
            CommunityScreensTest.shownTexts(themePage);
            themePage.findViewsWithText(tags, "报名中", View.FIND_VIEWS_WITH_TEXT);
            tags.removeIf(one -> {
                one.getLocationInWindow(at);
                return !one.isShown() || at[0] < 0 || at[0] + one.getWidth() > 1080 || at[1] < 0 || at[1] >= 1920;
            });
            return !tags.isEmpty();
        });
        TextView tag = (TextView) tags.get(0);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        themePage.draw(new Canvas(screen));
        tag.getLocationInWindow(at);
        int pill = screen.getPixel(at[0] + tag.getWidth() / 2, at[1]); // its round pill's top edge, above the word
        assertTrue("报名中 is hard to read on its pill", ColorUtils.calculateContrast(tag.getCurrentTextColor(), pill) >= 4.5);
    }

    /** On a phone 福利中心's activity cards show their tag (做任务领奖励) readable on its picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void welfareCentreCardsTagReads() throws InterruptedException {
        View page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("做任务领奖励"));
        CommunityScreensTest.assertReadable(page, "做任务领奖励");
    }

    /** A plenary link goes through ArouterFilterActivity to its congress's page, which shows the congress's modules and notice. */
    @Test
    public void plenaryLinkShowsItsCongress() throws InterruptedException {
        AppInitializer.getInstance().init(DramerexApplication.getInstance()); // as after the privacy agreement: Fresco for the cover
        DatabaseManager.getInstance().init(DramerexApplication.getInstance()); // the link screen reads the saved channels
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, new Intent().putExtra("linkUrl", "dramerexApp://plenary/details/2")).setup().get();
        Activity congress = Robolectric.buildActivity(BigActionActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(congress.getWindow().getDecorView()).containsAll(List.of("大会议程", "大会 2 即将开幕")));
    }

    @Test
    public void deletedMessageStaysGone() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        ListView messages = openMessages();
        assertEquals(5, messages.getAdapter().getCount());
        messages.getChildAt(0).findViewById(R.id.item_right).performClick();
        for (int i = 0; i < 100 && messages.getAdapter().getCount() == 5; i++) {
            idle();
        }
        assertEquals(4, messages.getAdapter().getCount());

        messages = openMessages();
        assertEquals(4, messages.getAdapter().getCount());
        assertEquals("消息 2：您报名的活动即将开始",
                ((TextView) messages.getChildAt(0).findViewById(R.id.textcontent)).getText().toString());
    }

    @Test
    public void joinedWelfareActivityIsListedAsMine() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity intro = Robolectric.buildActivity(TaskIntroduceActivity.class,
                new Intent().putExtra("taskAppId", 3)).setup().get();
        for (int i = 0; i < 100 && !intro.findViewById(R.id.ly_join).hasOnClickListeners(); i++) {
            idle();
        }
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        intro.findViewById(R.id.ly_join).performClick();
        for (int i = 0; i < 100 && !intro.isFinishing(); i++) {
            idle();
        }
        assertTrue("the join was not accepted", intro.isFinishing());

        AtomicReference<Object> mine = new AtomicReference<>();
        TaskActivityApi.getInstance().getMyJoinActivityList(1, new HttpCallBack<MyJoinActivityResponse>() {
            @Override
            public void onResponse(MyJoinActivityResponse response, int id) {
                mine.set(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mine.set(e);
            }
        });
        MyJoinActivityResponse joined = (MyJoinActivityResponse) await(mine);
        assertEquals(1, joined.getData().size());
        assertEquals("福利活动 3", joined.getData().get(0).getTitle());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void claimedTaskReadsBackFinished() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002109"), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> claimed = new AtomicReference<>();
        TaskActivityApi.getInstance().claimTask(2, 3, "", null, null, new JumpUrlBean(), AccountTest.callback(claimed));
        await(claimed);
        AtomicReference<Object> tasks = new AtomicReference<>();
        TaskActivityApi.getInstance().getTaskList(2, new HttpCallBack<TaskListResponse>() {
            @Override
            public void onResponse(TaskListResponse response, int id) {
                tasks.set(response);
            }
        });
        TaskListResponse list = (TaskListResponse) await(tasks);
        assertEquals(1, list.getFinishCount());
        assertEquals("HAS_FINISH", list.getTaskList().get(0).getUserTaskStatus());
        assertEquals("NOT_FINISH", list.getTaskList().get(1).getUserTaskStatus());

        AtomicReference<Object> joined = new AtomicReference<>();
        TaskActivityApi.getInstance().joinActivity(2, null, AccountTest.callback(joined));
        await(joined);
        claimed.set(null);
        TaskActivityApi.getInstance().claimTask(2, 4, "", null, null, new JumpUrlBean(), AccountTest.callback(claimed));
        await(claimed);
        Activity details = openTaskDetailsOffering();
        GetAwardDialog offer = (GetAwardDialog) ShadowDialog.getLatestDialog();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(details.getWindow().getDecorView())
                .containsAll(List.of("分享活动", "订阅专题", "累计完成2/2", "1人已参与"))); // its TASK section lists the tasks done
        List<String> offered = CommunityScreensTest.shownTexts(offer.getWindow().getDecorView());
        assertTrue("the offer shows " + offered, offered.containsAll(List.of("领取奖励", "可领取权益包 2")));
        ImageView close = offer.findViewById(R.id.img_cancel);
        assertNotNull("the close icon draws nothing", close.getDrawable());
        CommunityScreensTest.fingerTap(close);
        assertFalse(offer.isShowing());

        Activity again = openTaskDetailsOffering(); // the page offers the award again while it is not claimed
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即领取");
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof GetAwardSuccessDialog);
        Dialog given = ShadowDialog.getLatestDialog();
        assertTrue(CommunityScreensTest.shownTexts(given.getWindow().getDecorView()).containsAll(List.of("领取成功", "分享")));
        CommunityScreensTest.fingerTap(given.getWindow().getDecorView(), "查看我的权益");
        Activity rights = Robolectric.buildActivity(MyRightsActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(rights.getWindow().getDecorView()).contains("权益包 2"));
        assertEquals(1, ((ViewPager) rights.findViewById(R.id.viewpager)).getCurrentItem());
        TextView award = again.findViewById(R.id.tv_join);
        LiveScreensTest.await(() -> "查看奖励".equals(award.getText().toString()));
        CommunityScreensTest.assertReadable(again.getWindow().getDecorView(), "查看奖励"); // on its c1color bar
        CommunityScreensTest.fingerTap(award);
        assertEquals(MyRightsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        ImageView share = again.findViewById(R.id.shareiamgeview);
        assertNotNull("the share icon draws nothing", share.getDrawable());
        CommunityScreensTest.fingerTap(share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        AtomicReference<Object> statuses = new AtomicReference<>();
        TaskActivityApi.getInstance().getActivityStatusList(AccountTest.callback(statuses));
        assertTrue(String.valueOf(await(statuses)).contains("HAS_FINISH"));
    }

    /**
     * A ticket's page shows its entry's number and its QR code, which reads that number, its 导航 hands the venue to a map
     * app (none here: the page says so), and its 分享 opens the share panel, whose 取消, on its panel, closes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketShowsItsNumber() throws Exception {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity ticket = Robolectric.buildActivity(TicketsDetailsActivity.class, new Intent().putExtra("ticketsId", 1)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(ticket.getWindow().getDecorView()).contains("票号：T00001"));
        ImageView code = ticket.findViewById(R.id.img_code);
        LiveScreensTest.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertTrue(code.getHeight() > 0);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertEquals("T00001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());
        CommunityScreensTest.fingerTap(ticket.getWindow().getDecorView(), "导航");
        assertEquals("您还未安装地图app", ShadowToast.getTextOfLatestToast());
        CommunityScreensTest.fingerTap(ticket.findViewById(R.id.tv_call));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareTwoMenuDialog);
        CommunityScreensTest.assertReadable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"); // on its panel, not over the page
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Activity openTaskDetailsOffering() throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        Activity details = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent().putExtra("taskAppId", 2)).setup().get();
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == before || !(ShadowDialog.getLatestDialog() instanceof GetAwardDialog)); i++) {
            idle();
        }
        return details;
    }

    private static ListView openMessages() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(MyToastActivity.class).setup().get();
        ListView messages = screen.findViewById(R.id.swipelistview);
        for (int i = 0; i < 100 && messages.getAdapter().getCount() == 0; i++) {
            idle();
        }
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        return messages;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
