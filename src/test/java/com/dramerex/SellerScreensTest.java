package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.card.dialog.CanReceiveCardDialog;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.DramerexApplication;
import com.dramerex.data.mine.response.MyPlatformOrderResponse;
import com.dramerex.data.platform.response.ApplyOrderResponse;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.api.MineApi;
import com.dramerex.orchard.controller.activity.OrchardHomeActivity;
import com.dramerex.orchard.controller.activity.OrchardServiceActivity;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.platform.controller.activity.AddPlatformActivity;
import com.dramerex.platform.controller.activity.GlobalOpenShopActivity;
import com.dramerex.platform.controller.activity.MyPlatformActivity;
import com.dramerex.platform.controller.activity.OpenServiceModelActivity;
import com.dramerex.platform.controller.activity.OpenShopActivity;
import com.dramerex.platform.controller.activity.PlatformDetialActivity;
import com.dramerex.platform.controller.activity.PlatformHomeActivity;
import com.dramerex.platform.controller.activity.PlatformIntroduceActivity;
import com.dramerex.platform.controller.activity.ServerOrderDetailsActivity;
import com.dramerex.platform.controller.activity.SinceSiteActivity;
import com.dramerex.platform.home.PlatformHomeFragment;
import com.dramerex.rightspackage.controller.activity.RightsCenterActivity;
import com.dramerex.stubserver.StubServer;
import com.torvador.OrchardDetialActivity;
import com.torvador.OrchardFocusFragment;
import com.torvador.OrchardFocusListActivity;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The seller area against the backend stand-in: following platforms on the add-platform screen, applying to
 * open a shop on a platform, then closing the application, and the orchard's more list.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Platforms ticked on the add-platform screen and added show on the my-platforms screen; the next visit starts
     * from them, and unticking both deletes them together (one request with both keys).
     */
    @Test
    public void addedPlatformShowsInMyPlatforms() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        addPlatforms("已选择2平台", 1, 2);
        List<String> shown = myPlatforms("平台 2");
        assertTrue(shown.contains("平台 3") && !shown.contains("平台 1"));

        addPlatforms("已选择1平台", 1, 2, 0);
        shown = myPlatforms("平台 1");
        assertTrue(!shown.contains("平台 2") && !shown.contains("平台 3"));
    }

    /** 添加 with no platform picked is refused and leaves the screen open to a finger: a platform is then picked and added. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void emptyAddIsRefusedAndAPlatformIsThenPicked() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900000043"), Robolectric.buildActivity(Activity.class).setup().get());
        AddPlatformActivity add = Robolectric.buildActivity(AddPlatformActivity.class).setup().get();
        LiveScreensTest.await(() -> add.findViewById(R.id.container).findViewById(R.id.swipe_target) != null);
        RecyclerView platforms = add.findViewById(R.id.container).findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> platforms.findViewHolderForAdapterPosition(1) != null);
        CommunityScreensTest.fingerTap(add.getWindow().getDecorView(), "添加");
        assertEquals("请选择需要关注的平台", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CommunityScreensTest.fingerTap(platforms.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("已选择1平台", ((TextView) add.findViewById(R.id.tv_selected_count)).getText().toString());
        CommunityScreensTest.fingerTap(add.getWindow().getDecorView(), "添加");
        LiveScreensTest.await(add::isFinishing);
    }

    /** Opens the add-platform screen, taps the platforms at those positions, checks the count and adds. */
    private static void addPlatforms(String count, int... positions) throws InterruptedException {
        AddPlatformActivity add = Robolectric.buildActivity(AddPlatformActivity.class).setup().get();
        LiveScreensTest.await(() -> add.findViewById(R.id.container).findViewById(R.id.swipe_target) != null); // the first group comes with the answer
        RecyclerView platforms = add.findViewById(R.id.container).findViewById(R.id.swipe_target);
        for (int position : positions) {
            LiveScreensTest.await(() -> platforms.findViewHolderForAdapterPosition(position) != null);
            platforms.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        assertEquals(count, ((TextView) add.findViewById(R.id.tv_selected_count)).getText().toString());
        add.findViewById(R.id.tv_add).performClick();
        LiveScreensTest.await(add::isFinishing);
    }

    private static List<String> myPlatforms(String awaited) throws InterruptedException {
        MyPlatformActivity mine = Robolectric.buildActivity(MyPlatformActivity.class).setup().get();
        LiveScreensTest.await(() -> texts(mine.getWindow().getDecorView()).contains(awaited));
        return texts(mine.getWindow().getDecorView());
    }

    /** The orchard's service "more" opens its list on the 服务商 tab, showing the service groups. */
    @Test
    public void orchardMoreListShowsTheChosenTab() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity orchard = Robolectric.buildActivity(OrchardHomeActivity.class).setup().get();
        orchard.findViewById(R.id.servecelayout).performClick();
        Intent opened = shadowOf(orchard).getNextStartedActivity();
        assertNotNull("the more list did not open", opened);
        Activity more = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(more.getWindow().getDecorView()).contains("支付服务"));
        assertEquals(1, ((ViewPager) more.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The orchard home on a phone: its platforms (side by side) and services listed, its 实操 list reached by scrolling, and a service's second provider tile, its name shown whole, opening its platform's page at a finger's tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void orchardHomeListsItsSectionsAndAProviderTileOpensItsPlatform() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity orchard = Robolectric.buildActivity(OrchardHomeActivity.class).setup().get();
        View page = orchard.getWindow().getDecorView();
        RecyclerView services = orchard.findViewById(R.id.recyclerviewservice);
        View practice = orchard.findViewById(R.id.shicaoCustomListview);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("物流服务") && practice.getHeight() > 0);
        GridView platforms = orchard.findViewById(R.id.platformgridview);
        assertTrue(platforms.getHeight() > 0 && services.getHeight() > 0);
        assertEquals("the platforms stack one a row", platforms.getChildAt(0).getTop(), platforms.getChildAt(1).getTop());
        NestedScrollView scroll = orchard.findViewById(R.id.swipe_target);
        scroll.scrollTo(0, practice.getTop());
        CommunityScreensTest.shownTexts(page);
        int[] at = new int[2];
        practice.getLocationInWindow(at);
        assertTrue("实操 is not reached", at[1] < 1920);
        scroll.scrollTo(0, services.getTop());
        CommunityScreensTest.shownTexts(page);
        // 物流服务's two providers side by side on its page, the second one's name shown whole and its tile opening its platform
        GridView tiles = services.getChildAt(0).findViewById(R.id.platformgridview);
        Rect seen = new Rect();
        View name = tiles.getChildAt(1).findViewById(R.id.platname);
        assertTrue("平台 2's name is cut", name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight());
        CommunityScreensTest.fingerTap(tiles.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a grid takes the tap once its pressed state has shown
        Intent opened = shadowOf(orchard).getNextStartedActivity();
        assertEquals(OrchardDetialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("platform2", opened.getStringExtra("orchardtagname"));
    }

    /** An orchard page's 话题 "more" opens the platform's topics, and a pull down their list refreshes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void orchardMoreTopicsRefreshOnAPull() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Activity platform = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", "platform2")).setup().get();
        RecyclerView page = platform.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> { // scrolled down to the 话题 section
            CommunityScreensTest.shownTexts(platform.getWindow().getDecorView());
            page.scrollBy(0, 600);
            return platform.findViewById(R.id.topicmore) != null;
        });
        CommunityScreensTest.fingerTap(platform.findViewById(R.id.topicmore));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity topics = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(topics.getWindow().getDecorView()).contains("圈子话题 1"));
        pullDown(topics.getWindow().getDecorView());
        assertTrue(((SwipeToLoadLayout) topics.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    /** The 专题 and 帖子 sections' "more" on an orchard page open their lists (more subjects, the circle), and 话题's rows their topics. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void orchardSectionsMoreOpenTheirLists() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity platform = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", "platform2")).setup().get();
        RecyclerView page = platform.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> page.getAdapter().getItemCount() > 0);
        for (int more : new int[] {R.id.videomore, R.id.morepostview, R.id.topic1layout, R.id.topic2layout}) {
            page.scrollToPosition(0);
            LiveScreensTest.await(() -> { // scrolled down to the section
                CommunityScreensTest.shownTexts(platform.getWindow().getDecorView());
                View shown = platform.findViewById(more);
                Rect seen = new Rect();
                if (shown != null && shown.isShown() && shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight()) {
                    return true; // whole on the list's part of the screen
                }
                page.scrollBy(0, 300);
                return false;
            });
            CommunityScreensTest.fingerTap(platform.findViewById(more));
            assertNotNull("nothing opened for " + platform.getResources().getResourceEntryName(more),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** Drags a finger 400 pixels down a laid-out screen, as a pull to refresh. */
    static void pullDown(View root) {
        CommunityScreensTest.shownTexts(root);
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, 300, 400 + 40 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 300, 800, 0));
    }

    /**
     * On a phone, a 实操 and two platforms followed on their orchard pages (the bottom bar's 关注, tapped as a finger taps it) list
     * side by side under the orchard's 我的关注, the first followed one's logo opening its page at a finger's tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void followedPlatformListsUnderMyFollows() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        for (String tagName : new String[] {"skill1", "platform2", "platform3"}) {
            Activity platform = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", tagName)).setup().get();
            TextView follow = platform.findViewById(R.id.tv_boom_focus);
            RecyclerView page = platform.findViewById(R.id.swipe_target);
            LiveScreensTest.await(() -> page.getAdapter().getItemCount() > 0); // the page comes after its follow state
            assertEquals("关注", follow.getText().toString());
            CommunityScreensTest.fingerTap(follow); // the word 关注, where a finger touches it
            LiveScreensTest.await(() -> "已关注".contentEquals(follow.getText()));
        }

        OrchardFocusListActivity more = Robolectric.buildActivity(OrchardFocusListActivity.class, new Intent().putExtra("position", 3)).setup().get();
        View mine = more.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrchardFocusFragment).findFirst().get().getView();
        GridView grid = mine.findViewById(R.id.mCustomGridview);
        LiveScreensTest.await(() -> grid.getAdapter().getCount() == 3); // a 实操 among them
        CommunityScreensTest.shownTexts(more.getWindow().getDecorView());
        assertEquals("the logos stack one a row", grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        CommunityScreensTest.fingerTap(grid.getChildAt(1).findViewById(R.id.imageitem)); // the newest follow comes first
        assertEquals("platform2", shadowOf(more).getNextStartedActivity().getStringExtra("orchardtagname"));
    }

    /** A platform's 导航 menu opens its navigation: the sections and their entries, under a bar in the platform's colour. */
    @Test
    public void platformMenuOpensItsNavigation() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity platform = Robolectric.buildActivity(PlatformDetialActivity.class, new Intent().putExtra("key", "pf1")).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(platform.getWindow().getDecorView()).contains("导航"));
        RecyclerView menu = CommunityScreensTest.rowShowing(platform.findViewById(R.id.recyclerview), "导航").findViewById(R.id.recyclerview);
        CommunityScreensTest.rowShowing(menu, "导航").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity navigation = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(navigation.getWindow().getDecorView()).contains("政策"));
        View bar = navigation.findViewById(R.id.topLayoutBar);
        assertTrue("the platform's bar does not show", bar.getHeight() > 0);
        assertEquals(0xFFE60012, ((ColorDrawable) bar.getBackground()).getColor());
    }

    /** An application to open a shop lists among the user's platform orders (its row on my orders offering 联系顾问, with no price while unpaid); closed, its detail says so. */
    @Test
    public void appliedShopListsAndCloses() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> applied = new AtomicReference<>();
        PlatformApi.getInstance().applyPlatform("pf1", "us", "app", null, new HttpCallBack<ApplyOrderResponse>() {
            @Override
            public void onResponse(ApplyOrderResponse response, int id) {
                applied.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                applied.set(e);
            }
        });
        String id = ((ApplyOrderResponse) PhoneSignInTest.await(applied)).getId();

        AtomicReference<Object> orders = new AtomicReference<>();
        MineApi.getInstance().getPlatformOrders(1, "", new HttpCallBack<MyPlatformOrderResponse>() {
            @Override
            public void onResponse(MyPlatformOrderResponse response, int id) {
                orders.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                orders.set(e);
            }
        });
        List<MyPlatformOrderResponse.PlatformOrderBean> listed = ((MyPlatformOrderResponse) PhoneSignInTest.await(orders)).getData();
        assertEquals(1, listed.size());
        assertEquals("pf1", listed.get(0).getPlatformKey());
        assertEquals("us", listed.get(0).getAreaKey());
        View mine = Robolectric.buildActivity(com.dramerex.mine.controller.activity.MyOrderActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine).contains("继续开店"));
        assertTrue("its row offers its adviser, no unpaid price", CommunityScreensTest.seenTexts(mine).contains("联系顾问") && !CommunityScreensTest.seenTexts(mine).contains("实付金额：￥0.0"));

        AtomicReference<Object> closed = new AtomicReference<>();
        PlatformApi.getInstance().closeOrder(0, Integer.parseInt(id), AccountTest.callback(closed));
        assertTrue("not closed: " + PhoneSignInTest.await(closed), closed.get() instanceof String);
        AtomicReference<Object> detail = new AtomicReference<>();
        PlatformApi.getInstance().getServerOrderDetail(Integer.parseInt(id), new HttpCallBack<ServerOrderDetailResponse>() {
            @Override
            public void onResponse(ServerOrderDetailResponse response, int id) {
                detail.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                detail.set(e);
            }
        });
        assertEquals("close", ((ServerOrderDetailResponse) PhoneSignInTest.await(detail)).getStatus());
    }


    /** On a phone, an application's 服务单 (/app/serverdetailshome, as its platform order's row opens it) times its steps as a date, not in milliseconds, its bar under them; its 开店顾问's 咨询 opens the platform's adviser; with no way chosen it reads 待选择 and its 选择申请方式 opens the ways. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void appliedShopsTimelineShowsItsTime() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002441"), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> applied = new AtomicReference<>();
        PlatformApi.getInstance().applyPlatform("pf1", "us", "app", null, AccountTest.callback(applied));
        int id = com.alibaba.fastjson.JSON.parseObject((String) PhoneSignInTest.await(applied)).getIntValue("id");
        Activity order = Robolectric.buildActivity(ServerOrderDetailsActivity.class, new Intent().putExtra("requestId", id)).setup().get();
        View page = order.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("您已提交意向"));
        List<String> texts = CommunityScreensTest.shownTexts(page);
        String time = texts.get(texts.indexOf("您已提交意向") - 1);
        assertTrue("the step is timed " + time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue("named by its platform and station", texts.contains("平台 1(美国站)"));
        assertTrue("its bar (更多) under its steps", texts.indexOf("更多") > texts.indexOf("您已提交意向"));
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        CommunityScreensTest.fingerTap(page, "咨询");
        opensAdviser(order, "顾问1");
        assertTrue("its status, no way chosen yet", texts.contains("待选择"));
        CommunityScreensTest.fingerTap(page, "选择申请方式");
        assertEquals(OpenServiceModelActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a phone, the ways to open a shop (/app/servicemodel, after an application's form): each 下一步 under its way's
     * title, side by side; 代运营's 选择权益包 offers its rights packages, the picked one apart from the others, each readable; 联系顾问's icon opens the adviser's page that the answer names.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void openShopWaysStandWithTheirControls() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity ways = Robolectric.buildActivity(OpenServiceModelActivity.class,
                new Intent().putExtra("pkey", "pf1").putExtra("akey", "us").putExtra("id", "1")).setup().get();
        View page = ways.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("推荐开店", "自助开店")));
        int[] title = new int[2], next = new int[2], first = new int[2];
        ways.findViewById(R.id.tv_green_next).getLocationInWindow(first);
        for (int[] way : new int[][] {{R.id.tv_lvsetitle, R.id.tv_green_next}, {R.id.tv_zizutitle, R.id.tv_guide_next}}) {
            ways.findViewById(way[0]).getLocationInWindow(title);
            ways.findViewById(way[1]).getLocationInWindow(next);
            assertTrue("a 下一步 apart from its way", next[0] == title[0] && next[1] > title[1]);
        }
        assertTrue("the two 下一步 stand in one place", next[0] > first[0]);
        CommunityScreensTest.fingerTap(ways.findViewById(R.id.img_connect_adviser));
        opensAdviser(ways, "顾问1");
        CommunityScreensTest.fingerTap(page, "选择权益包");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.card.dialog.CardBadgeDialog);
        View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(sheet).contains("权益包 2"));
        CommunityScreensTest.assertReadable(sheet, "权益包 1"); // picked first
        CommunityScreensTest.assertReadable(sheet, "权益包 2");
        RecyclerView cards = sheet.findViewById(R.id.cardrecyclerview);
        CommunityScreensTest.assertPickedApart(CommunityScreensTest.pixelBehind(sheet, cards.getChildAt(0).findViewById(R.id.tv_title)),
                CommunityScreensTest.pixelBehind(sheet, cards.getChildAt(1).findViewById(R.id.tv_title)));
    }

    /** On a phone, a 实操 row of the orchard home, its counts labelled, tapped as a finger taps it opens its orchard page: its title and its 实操 modules' articles, its header's counts labelled, whose 更多 lists each 实操's own articles, its 实操 tabs side by side (实操 2 tapped showing its article). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void practiceRowOpensItsOrchardPage() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity orchard = Robolectric.buildActivity(OrchardHomeActivity.class).setup().get();
        View page = orchard.getWindow().getDecorView();
        View practice = orchard.findViewById(R.id.shicaoCustomListview);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("实操 1") && practice.getHeight() > 0);
        ((NestedScrollView) orchard.findViewById(R.id.swipe_target)).scrollTo(0, practice.getTop());
        CommunityScreensTest.countsAboveTheirLabels(((ViewGroup) practice).getChildAt(0), new int[] {R.id.loveview, R.id.evaluationview}, "粉丝", "文章");
        CommunityScreensTest.fingerTap(page, "实操 1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a list takes the tap once its pressed state has shown
        Activity skill = Robolectric.buildActivity(OrchardDetialActivity.class, shadowOf(orchard).getNextStartedActivity()).setup().get();
        View skillPage = skill.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(skillPage).containsAll(List.of("实操课程 1", "实操 1：开店步骤")));
        CommunityScreensTest.countsAboveTheirLabels(skillPage, new int[] {R.id.loveview, R.id.evaluationview}, "粉丝", "文章"); // its header's, not bare numbers
        // its 实操's 更多 lists each 实操's own articles
        CommunityScreensTest.fingerTap(skill.findViewById(R.id.moreshicaoview));
        Activity more = Robolectric.buildActivity(com.torvador.OrhcardMoreArticleActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(more.getWindow().getDecorView()).contains("实操 1：开店步骤"));
        assertFalse(CommunityScreensTest.shownTexts(more.getWindow().getDecorView()).contains("文章 2：行业观察"));
        CommunityScreensTest.fingerTap(skillPage, "实操 2"); // its 实操 tabs side by side
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(skillPage).contains("实操 2：开店步骤"));
    }

    /** On a phone, 自助开店's 下一步 on the way-to-open page opens its rights-package sheet, whose words read on its panel and whose 继续, tapped as a finger taps it, closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void selfServiceRightsSheetReadsOnItsPanel() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity ways = Robolectric.buildActivity(OpenServiceModelActivity.class, new Intent().putExtra("id", "1").putExtra("pkey", "pf1")).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(ways.getWindow().getDecorView()).contains("自助开店"));
        CommunityScreensTest.fingerTap(ways.findViewById(R.id.tv_guide_next)); // 自助开店's 下一步
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof CanReceiveCardDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View panel = sheet.findViewById(android.R.id.content);
        CommunityScreensTest.assertReadable(panel, "自助开店(已选0个权益包)");
        CommunityScreensTest.assertReadable(panel, "继续");
        CommunityScreensTest.assertReadable(panel, "权益包 1"); // on its tile
        CommunityScreensTest.fingerTap(panel, "继续");
        assertFalse(sheet.isShowing());
    }

    /** The 服务 tab shows no 返回 and its top banner and menu icons show pictures; its menus 我的平台, 开店通道 and 权益中心 open those screens through their links, a platform row's 联系顾问 its adviser's page. */
    @Test
    public void serviceTabMenusOpenTheirScreens() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()); // the link screen reads the saved channels
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlatformHomeFragment()).commitNow();
        assertFalse("a 返回 on the main screen's tab", main.findViewById(R.id.img_back).isShown());
        Activity home = Robolectric.buildActivity(PlatformHomeActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(home.getWindow().getDecorView()).contains("权益中心"));
        ImageView top = home.findViewById(R.id.img_platform_bg);
        RecyclerView grid = home.findViewById(R.id.recyclerViewmenu);
        LiveScreensTest.await(() -> top.getDrawable() != null && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_photo)).getDrawable() != null);
        String[][] menus = {{"我的平台", MyPlatformActivity.class.getName()}, {"开店通道", GlobalOpenShopActivity.class.getName()},
                {"权益中心", RightsCenterActivity.class.getName()}};
        for (String[] menu : menus) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, menu[0], View.FIND_VIEWS_WITH_TEXT);
            View cell = found.get(0);
            while (!(cell.getParent() instanceof RecyclerView)) {
                cell = (View) cell.getParent();
            }
            cell.performClick();
            Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            assertEquals(menu[0], menu[1], shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        }
        CommunityScreensTest.fingerTap(home.getWindow().getDecorView(), "联系顾问");
        opensAdviser(home, "顾问1");
    }

    /** On the tiktok orchard page, 关注 shows the subscribe-success dialog, whose text, tapped as a finger taps it, opens the page of the adviser that the build names. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void subscribeSuccessDialogOpensItsAdviser() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900000054"), Robolectric.buildActivity(Activity.class).setup().get());
        Activity orchard = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", "tiktok")).setup().get();
        RecyclerView page = orchard.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> page.getAdapter().getItemCount() > 0); // the page comes after its follow state
        CommunityScreensTest.fingerTap(orchard.findViewById(R.id.tv_boom_focus));
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.SubscribeSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CommunityScreensTest.fingerTap(dialog.findViewById(android.R.id.content), "TikTok内容推荐官已将最新tiktok资讯发送给您");
        opensAdviser(orchard, "顾问5");
    }

    /** The service page of a platform with no providers (tiktok, /app/orchard/service) shows its brand and stays open. */
    @Test
    public void serviceWithoutProvidersShowsItsBrand() throws InterruptedException {
        Activity service = Robolectric.buildActivity(OrchardServiceActivity.class, new Intent().putExtra("code", "tiktok")).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(service.getWindow().getDecorView()).contains("TikTok 的介绍"));
        LiveScreensTest.settle();
        assertFalse(service.isFinishing());
    }

    /** The screen that the activity opened shows the adviser's name (the adviser's page, or the FAQ chat with the adviser). */
    static void opensAdviser(Activity from, String name) throws InterruptedException {
        LiveScreensTest.await(() -> shadowOf(from).peekNextStartedActivity() != null); // once the request has been answered
        Intent opened = shadowOf(from).getNextStartedActivity();
        Activity adviser = Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(adviser.getWindow().getDecorView()).contains(name));
    }

    /** On a phone, a finger on the platform tile that an open-shop channel pages through opens that platform's link. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void openShopChannelsPlatformTileOpensItsLink() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity shop = Robolectric.buildActivity(GlobalOpenShopActivity.class).setup().get();
        View root = shop.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("平台 1 开店"));
        CommunityScreensTest.fingerTap(root, "平台 1 开店");
        Intent link = shadowOf(shop).getNextStartedActivity();
        assertEquals("dramerexApp://platform/prefecture/pf1", link.getStringExtra("linkUrl"));
    }

    /** With the backend down, the open-shop channels page stops loading: its back icon takes a finger's tap. */
    @Test
    public void openShopChannelsStopLoadingWithoutBackend() throws Exception {
        StubServer.stop();
        try {
            Activity shop = Robolectric.buildActivity(GlobalOpenShopActivity.class).setup().get();
            LiveScreensTest.settle();
            CommunityScreensTest.fingerTap(shop.findViewById(R.id.img_back));
            assertTrue("the loading cover took the tap", shop.isFinishing());
        } finally {
            StubServer.start(0);
        }
    }

    /** Signed out, my platforms (whose list the backend refuses) stops loading: a pull stops refreshing and its back icon takes a finger's tap. */
    @Test
    public void myPlatformsStopLoadingWhenRefused() throws InterruptedException {
        com.dramerex.lib_common.utils.user.UserManager.getInstance().logout();
        MyPlatformActivity mine = Robolectric.buildActivity(MyPlatformActivity.class).setup().get();
        SwipeToLoadLayout refresh = mine.findViewById(R.id.swipeToLoadLayout);
        refresh.setRefreshing(true); // a pull
        LiveScreensTest.settle();
        assertFalse("still refreshing", refresh.isRefreshing());
        CommunityScreensTest.fingerTap(mine.findViewById(R.id.img_back));
        assertTrue("the loading cover took the tap", mine.isFinishing());
    }

    /** The introduce page of a platform that the backend does not know stops loading: its back icon takes a finger's tap. */
    @Test
    public void unknownPlatformsIntroduceStopsLoading() throws InterruptedException {
        Activity page = Robolectric.buildActivity(PlatformIntroduceActivity.class, new Intent().putExtra("key", "none")).setup().get();
        LiveScreensTest.settle();
        CommunityScreensTest.fingerTap(page.findViewById(R.id.img_back));
        assertTrue("the loading cover took the tap", page.isFinishing());
    }

    /** A platform's introduce page opened with type 111 and closed by its back icon hands its caller result 2 with gotype. */
    @Test
    public void introduceOpenedWithType111ReturnsItsResult() throws InterruptedException {
        Activity page = Robolectric.buildActivity(PlatformIntroduceActivity.class, new Intent().putExtra("key", "pf1").putExtra("type", 111)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page.getWindow().getDecorView()).contains("平台 1"));
        CommunityScreensTest.fingerTap(page.findViewById(R.id.img_back));
        assertTrue(page.isFinishing());
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("gotype", false));
    }

    /** With the backend down, the shop-opening entry stops loading: a pull stops refreshing and its back icon takes a finger's tap. */
    @Test
    public void openShopStopsLoadingWithoutBackend() throws Exception {
        StubServer.stop();
        try {
            Activity shop = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
            SwipeToLoadLayout refresh = shop.findViewById(R.id.swipeLayout);
            refresh.setRefreshing(true); // a pull
            LiveScreensTest.settle();
            assertFalse("still refreshing", refresh.isRefreshing());
            CommunityScreensTest.fingerTap(shop.findViewById(R.id.img_back));
            assertTrue("the loading cover took the tap", shop.isFinishing());
        } finally {
            StubServer.start(0);
        }
    }

    /** An orchard page pulled to refresh while the backend is down stops refreshing. */
    @Test
    public void orchardRefreshStopsWithoutBackend() throws Exception {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Activity platform = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", "platform2")).setup().get();
        RecyclerView page = platform.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> page.getAdapter().getItemCount() > 0);
        StubServer.stop();
        try {
            SwipeToLoadLayout refresh = platform.findViewById(R.id.swipeToLoadLayout);
            refresh.setRefreshing(true); // a pull
            LiveScreensTest.settle();
            assertFalse("still refreshing", refresh.isRefreshing());
        } finally {
            StubServer.start(0);
        }
    }

    /** An orchard page opened while the backend is down shows 网络不给力，点击重试; pulled to refresh once the backend is back, it loads and the words go. */
    @Test
    public void orchardWithoutBackendShowsNoNetworkUntilItLoads() throws Exception {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        StubServer.stop();
        Activity platform = Robolectric.buildActivity(OrchardDetialActivity.class, new Intent().putExtra("orchardtagname", "platform2")).setup().get();
        View screen = platform.getWindow().getDecorView();
        try {
            LiveScreensTest.await(() -> CommunityScreensTest.seenTexts(screen).contains("网络不给力，点击重试"));
        } finally {
            StubServer.start(0);
        }
        ((SwipeToLoadLayout) platform.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true); // a pull
        RecyclerView page = platform.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> page.getAdapter().getItemCount() > 0);
        assertFalse(CommunityScreensTest.seenTexts(screen).contains("网络不给力，点击重试"));
    }

    /** The self-built-site page opened with type 111 with the backend down stops loading: its back icon takes a finger's tap and hands its caller result 2 with gotype. */
    @Test
    public void sinceSiteWithoutBackendClosesWithItsResult() throws Exception {
        StubServer.stop();
        try {
            Activity site = Robolectric.buildActivity(SinceSiteActivity.class, new Intent().putExtra("type", 111)).setup().get();
            LiveScreensTest.settle();
            CommunityScreensTest.fingerTap(site.findViewById(R.id.img_back));
            assertTrue("the loading cover took the tap", site.isFinishing());
            assertEquals(2, shadowOf(site).getResultCode());
            assertTrue(shadowOf(site).getResultIntent().getBooleanExtra("gotype", false));
        } finally {
            StubServer.start(0);
        }
    }

    /** With the backend down, the add-platform screen stops loading: its bar's back button takes a finger's tap. */
    @Test
    public void addPlatformStopsLoadingWithoutBackend() throws Exception {
        StubServer.stop();
        try {
            AddPlatformActivity add = Robolectric.buildActivity(AddPlatformActivity.class).setup().get();
            LiveScreensTest.settle();
            CommunityScreensTest.fingerTap(backButton(add));
            assertTrue("the loading cover took the tap", add.isFinishing());
        } finally {
            StubServer.start(0);
        }
    }

    /** A signed-in user's 添加, sent while the backend is down, stops loading: the bar's back button takes a finger's tap. */
    @Test
    public void addSentWithoutBackendStopsLoading() throws Exception {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900000044"), Robolectric.buildActivity(Activity.class).setup().get());
        AddPlatformActivity add = Robolectric.buildActivity(AddPlatformActivity.class).setup().get();
        LiveScreensTest.await(() -> add.findViewById(R.id.container).findViewById(R.id.swipe_target) != null);
        RecyclerView platforms = add.findViewById(R.id.container).findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> platforms.findViewHolderForAdapterPosition(1) != null);
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        StubServer.stop();
        try {
            CommunityScreensTest.fingerTap(add.getWindow().getDecorView(), "添加");
            LiveScreensTest.settle();
            CommunityScreensTest.fingerTap(backButton(add));
            assertTrue("the loading cover took the tap", add.isFinishing());
        } finally {
            StubServer.start(0);
        }
    }

    private static View backButton(AddPlatformActivity add) {
        View back = null;
        for (int i = 0; i < add.getToolbar().getChildCount(); i++) {
            if (add.getToolbar().getChildAt(i) instanceof ImageButton) {
                back = add.getToolbar().getChildAt(i);
            }
        }
        return back;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
