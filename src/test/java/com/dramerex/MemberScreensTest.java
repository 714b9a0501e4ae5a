package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.bossmember.activity.BossMemberIndexActivity;
import com.dramerex.bossmember.activity.BossReportActivity;
import com.dramerex.bossmember.activity.ReportDetailActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.events.DownLoadListener;
import com.dramerex.lib_coremodel.events.OrderPayTypeListener;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.MyOrderActivity;
import com.dramerex.mine.fragment.MineFragment;
import com.dramerex.mine.adapter.RightsOrderAdapter;
import com.dramerex.data.mine.response.RightsOrderResponse;
import com.dramerex.mine.fragment.RightsOrderFragment;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.PersonalDownloadActivity;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.view.activity.SheetDetailsActivity;
import com.dramerex.module_personal.view.fragment.ArticleListFragment;
import com.dramerex.module_personal.view.fragment.PersonalSheetFragment;
import com.dramerex.module_personal.view.fragment.PostListFragment;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.dramerex.rights.api.RightsApiClient;
import com.dramerex.rightspackage.controller.activity.MyRightsActivity;
import com.dramerex.rightspackage.controller.activity.OrderSuccessActivity;
import com.dramerex.rightspackage.controller.activity.RightsDetialActivity;
import com.dramerex.rightspackage.controller.activity.RegistRightsPackageActivity;
import com.dramerex.rightspackage.controller.activity.RightsOrderActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.subject.controller.activity.FileDetailsActivity;
import com.example.dramerex.R;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The member area: the boss report screen shows its tabs' reports; an article the user keeps shows in their library;
 * a rights order awaits payment in my orders' unpaid tab until the user cancels it there; a paid package's order asks for
 * payment, which ends unpaid; 我的's 下载 lists the downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** On a phone, a free package claimed by its 立即领取, tapped as a finger taps it, reads 已领取 once reloaded, and a tap on 已领取 claims it no more. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void claimedFreePackageReadsClaimedAndIsClaimedOnce() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002503"), Robolectric.buildActivity(Activity.class).setup().get());
        View page = Robolectric.buildActivity(RegistRightsPackageActivity.class, new Intent().putExtra("id", 2)).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("立即领取"));
        CommunityScreensTest.assertReadable(page, "立即领取");
        CommunityScreensTest.assertReadable(page, "免费");
        CommunityScreensTest.fingerTap(page, "立即领取");
        LiveScreensTest.await(() -> { // the page reloads a second after 领取成功
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return CommunityScreensTest.shownTexts(page).contains("已领取");
        });
        ShadowToast.reset();
        CommunityScreensTest.assertReadable(page, "已领取");
        CommunityScreensTest.fingerTap(page, "已领取");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("claimed again", ShadowToast.showedToast("领取成功"));
    }

    /** The report screen's tabs come from the backend; the first one shows its first page of 15 reports. */
    @Test
    public void reportScreenShowsTheFirstPageOfItsTab() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(BossReportActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("报告 15"));
        List<String> texts = CommunityScreensTest.shownTexts(root);
        assertTrue(texts.toString(), texts.contains("行业报告") && texts.contains("跨境电商"));
        assertTrue(texts.toString(), texts.contains("报告 1") && texts.contains("报告 15"));
        assertFalse("a second page or another tab's report: " + texts, texts.contains("报告 16") || texts.contains("报告 19"));
    }

    /** Signed out, 我的 shows 立即登录 and its recommend cards and opens no sign-in by itself; a tap on the head opens it. */
    @Test
    public void signedOutMineOpensSignInOnlyWhenTapped() throws Exception {
        UserManager.getInstance().logout(); // whatever an earlier test left signed in
        AppInitializer.getInstance().init(DramerexApplication.getInstance()); // as after the privacy agreement: the answers' interceptor
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        // Sign-in opened without a screen goes through ARouter's own context, the Application of the test that first started ARouter.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine.getWindow().getDecorView()).contains("立即登录"));
        for (int i = 0; i < 40; i++) { // the tab's requests answered, and what their answers post (sign-in is posted after 500 ms)
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // its recommend cards hold their titles
        assertTrue(CommunityScreensTest.shownTexts(mine.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("雨课会员中心", "观察员中心"))
                && mine.findViewById(R.id.car_yuguo_center).getHeight() > 0);
        CommunityScreensTest.fingerTap(mine.findViewById(R.id.mine_iv_headIcon)); // a finger on the head
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** The boss member index's top entries, tapped as a finger taps on a phone: 老板报告 opens the boss report, 老板专访 the interviews. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bossIndexTopEntriesOpenTheirPages() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity index = Robolectric.buildActivity(com.dramerex.bossmember.activity.BossMemberIndexActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(index.getWindow().getDecorView()).contains("情报 7：行业情报"));
        CommunityScreensTest.fingerTap(index.findViewById(R.id.llIntelligence));
        assertEquals(BossReportActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        CommunityScreensTest.fingerTap(index.findViewById(R.id.rlHelp));
        assertEquals(com.dramerex.bossmember.activity.BossInterviewActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a phone the report list takes the screen under its tab strip (the strip had half the screen, the list the other), whose picked sub-tab reads on its background. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void reportListFillsThePhoneScreenUnderItsTabs() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(BossReportActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("报告 1"));
        CommunityScreensTest.assertReadable(root, "跨境电商");
        assertTrue("list height " + screen.findViewById(R.id.receiveview).getHeight(), screen.findViewById(R.id.receiveview).getHeight() > 1920 / 2);
    }

    /**
     * On a phone a non-member's 发送 on a report's page shows only the join prompt (no mail box), on a panel wider than half the screen;
     * the page's 立即收藏 (已收藏 once kept) reads on its picture.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void nonMembersSendShowsOnlyTheJoinPrompt() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance()); // the report row opens its page by its path
        Activity reports = Robolectric.buildActivity(BossReportActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(reports.getWindow().getDecorView()).contains("报告 1"));
        CommunityScreensTest.fingerTap(reports.getWindow().getDecorView(), "报告 1");
        Activity report = Robolectric.buildActivity(ReportDetailActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(report.getWindow().getDecorView()).contains("观察员1")); // its member info, then its details
        TextView keep = report.findViewById(R.id.tv_collection); // 立即收藏, or 已收藏 where another test kept the report
        LiveScreensTest.await(() -> List.of("立即收藏", "已收藏").contains(keep.getText().toString()));
        CommunityScreensTest.assertReadable(report.getWindow().getDecorView(), keep.getText().toString());
        CommunityScreensTest.fingerTap(report.getWindow().getDecorView(), "发送");
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("老板会员专属权益", "仅老板会员可发送邮箱", "加入老板会员"), CommunityScreensTest.seenTexts(prompt));
        assertTrue("the prompt is " + prompt.getWidth() + " px wide", prompt.getWidth() > 1080 / 2);
    }

    /**
     * An article the signed-in user keeps comes back in their library's article list, and not in its video list; a
     * resource sheet's file and a boss report they keep show on the library's 资料 tab, tapped on a phone, and the report's
     * row on 全部, tapped, opens its page, which reads it kept.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void keptArticleShowsInTheLibrary() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> kept = new AtomicReference<>();
        CoreApi.getInstance().collect(7, "article", null, AccountTest.callback(kept));
        assertFalse("keeping was refused: " + PhoneSignInTest.await(kept), PhoneSignInTest.await(kept) instanceof Exception);

        DataBaseResponse articles = library("ARTICLE");
        assertEquals(1, articles.getData().size());
        assertEquals("文章 7：行业观察", articles.getData().get(0).getTitle());
        assertEquals("the library's row reads the name", "文章 7：行业观察", articles.getData().get(0).getName());
        assertEquals(0, library("VIDEO").getData().size());

        for (int document : new int[] {3, 101}) { // 资料 3 of sheet 1, 报告 1
            AtomicReference<Object> keptDocument = new AtomicReference<>();
            CoreApi.getInstance().collect(document, "document", null, AccountTest.callback(keptDocument));
            PhoneSignInTest.await(keptDocument);
        }
        ShadowEnvironment.addExternalDir("media"); // the rows look for a downloaded copy there
        PersonalDataBaseActivity myLibrary = Robolectric.buildActivity(PersonalDataBaseActivity.class).setup().get();
        CommunityScreensTest.fingerTap(myLibrary.getWindow().getDecorView(), "资料");
        View files = myLibrary.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalSheetFragment).findFirst().get().requireView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(files).containsAll(List.of("资料 3.pdf ", "报告 1 ")));
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        CommunityScreensTest.fingerTap(myLibrary.getWindow().getDecorView(), "全部");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pager ends its turn to the tab
        CommunityScreensTest.fingerTap(myLibrary.getWindow().getDecorView(), "报告 1 文档");
        View report = Robolectric.buildActivity(FileDetailsActivity.class, shadowOf(myLibrary).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(report).contains("报告 1"));
        assertTrue("the kept report's page offers to keep it", CommunityScreensTest.shownTexts(report).contains("已收藏，下载完成后即可查看"));

        CommunityScreensTest.fingerTap(myLibrary.getWindow().getDecorView(), "文章"); // a long press on a kept article offers 取消收藏
        View articleList = myLibrary.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleListFragment).findFirst().get().requireView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(articleList).contains("文章 7：行业观察 "));
        CommunityScreensTest.rowShowing(articleList.findViewById(R.id.swipe_target), "文章 7：行业观察 ").performLongClick();
        CommunityScreensTest.assertReadable(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "取消收藏");
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "取消收藏");
        LiveScreensTest.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, library("ARTICLE").getData().size());
    }

    /** A post kept on its page tells an open library to refresh (data version 2, as the post's page sends): the library takes it. */
    @Test
    public void libraryTakesAKeptPostsRefresh() {
        PersonalDataBaseActivity library = Robolectric.buildActivity(PersonalDataBaseActivity.class).setup().get();
        library.refreshDataBase(new RefreshDataBaseListener.RefreshDataBaseEvent(2));
        assertFalse(library.isFinishing());
    }

    /** The one agreement tick (described 同意) shown beside 我已阅读并同意 on an order page. */
    static View agreementTick(View page) {
        ArrayList<View> ticks = new ArrayList<>();
        page.findViewsWithText(ticks, "同意", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ticks.removeIf(tick -> !tick.isShown());
        assertEquals("agreement ticks shown", 1, ticks.size());
        return ticks.get(0);
    }

    /**
     * Ordering a paid rights package (￥297), refused while its one agreement tick is unticked, whose 《订单协议》 opens the order agreement, shows the pay dialog (its words on its panel), where a pay
     * way is picked and whose payment the stand-in answers unpaid, so no order succeeds; a free package's order completes
     * at once, and its success page's 查看权益 opens my rights. Tapped as a finger taps.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void paidPackageAsksForPaymentAndEndsUnpaid() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity paid = Robolectric.buildActivity(RightsOrderActivity.class, new Intent().putExtra("cardId", 3)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(paid.getWindow().getDecorView()).contains("￥297.0"));
        View tick = agreementTick(paid.getWindow().getDecorView());
        CommunityScreensTest.fingerTap(tick); // the agreement, unticked (paying refused) and ticked again, the two apart
        int unticked = CommunityScreensTest.pixelBehind(paid.findViewById(android.R.id.content), tick);
        CommunityScreensTest.fingerTap(paid.findViewById(com.pelvador.uilibs.R.id.tv_post));
        assertEquals("请勾选同意后再支付", ShadowToast.getTextOfLatestToast());
        CommunityScreensTest.fingerTap(tick);
        CommunityScreensTest.assertPickedApart(CommunityScreensTest.pixelBehind(paid.findViewById(android.R.id.content), tick), unticked);
        CommunityScreensTest.fingerTap(paid.getWindow().getDecorView(), "《订单协议》");
        assertEquals(UrlConfig.orderProtocolUrl, shadowOf(paid).getNextStartedActivity().getStringExtra("linkUrl"));
        CommunityScreensTest.fingerTap(paid.findViewById(com.pelvador.uilibs.R.id.tv_post));
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payview) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        CommunityScreensTest.assertReadable(pay.findViewById(android.R.id.content), "确认支付"); // on its panel, not the dimmed page
        CommunityScreensTest.fingerTap(pay.findViewById(R.id.alipaylayout));
        View panel = pay.findViewById(android.R.id.content); // the way picked and the other apart, laid out as shown
        CommunityScreensTest.shownTexts(panel);
        CommunityScreensTest.assertPickedApart(CommunityScreensTest.pixelBehind(panel, pay.findViewById(R.id.alipaying)), CommunityScreensTest.pixelBehind(panel, pay.findViewById(R.id.weichating)));
        CommunityScreensTest.fingerTap(pay.findViewById(R.id.weichatlayout));
        CommunityScreensTest.fingerTap(pay.findViewById(R.id.payview));
        LiveScreensTest.await(() -> "未支付：本机没有支付服务".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(paid).getNextStartedActivity());

        Activity free = Robolectric.buildActivity(RightsOrderActivity.class, new Intent().putExtra("cardId", 1)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(free.getWindow().getDecorView()).contains("权益包 1"));
        CommunityScreensTest.fingerTap(free.findViewById(com.pelvador.uilibs.R.id.tv_post));
        LiveScreensTest.await(() -> shadowOf(free).peekNextStartedActivity() != null);
        Intent done = shadowOf(free).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(OrderSuccessActivity.class, done).setup().get();
        CommunityScreensTest.fingerTap(success.getWindow().getDecorView(), "查看权益");
        assertEquals(MyRightsActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledRightsOrderReadsBackCancelled() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> made = new AtomicReference<>();
        RightsApiClient.getInstance().createPackageOrder("", 0, 1, "app", null, AccountTest.callback(made));
        PhoneSignInTest.await(made);
        View orders = rightsOrders(0, "等待付款");
        assertTrue("the order names no package", CommunityScreensTest.shownTexts(orders).containsAll(List.of("权益包 1", "权益包 1 的介绍")));
        orders.findViewById(R.id.sm_btn_2).performClick();
        LiveScreensTest.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        rightsOrders(0, "已取消");
    }

    /** A rights order's 立即付款 whose pay link fails (the stand-in serves none) asks again when tapped again. */
    @Test
    public void failedRightsPaymentIsAskedAgain() throws InterruptedException {
        AppInitializer.getInstance().init(DramerexApplication.getInstance()); // the answers' interceptor, which shows a failure's message
        RightsOrderResponse.RightsOrder order = new RightsOrderResponse.RightsOrder();
        order.setShow(true);
        order.setPayStatus("created");
        order.setOrderUrl(UrlConfig.BASE_URL + "cardbag/order/pay/1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RightsOrderAdapter(host, new ArrayList<>(List.of(order))));
        host.setContentView(list);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(list).contains("立即付款"));
        ShadowToast.reset();
        list.findViewById(R.id.sm_btn_3).performClick();
        LiveScreensTest.await(() -> ShadowToast.getTextOfLatestToast() != null); // the failure's message
        ShadowToast.reset();
        list.findViewById(R.id.sm_btn_3).performClick();
        LiveScreensTest.await(() -> ShadowToast.getTextOfLatestToast() != null); // asked again
    }

    /** Signed out, the library's posts (refused by the backend) leave no loading cover over the list, and a pull's spinner stops. */
    @Test
    public void refusedLibraryPostsStopLoading() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance()); // a refusal opens sign-in
        UserManager.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostListFragment posts = new PostListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, posts).commitNow();
        ViewGroup frame = (ViewGroup) posts.requireView();
        View cover = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(cover.isShown());
        LiveScreensTest.await(() -> !cover.isShown());
        SwipeToLoadLayout refresh = frame.findViewById(R.id.swipeToLoadLayout);
        SellerScreensTest.pullDown(frame);
        assertTrue(refresh.isRefreshing());
        LiveScreensTest.await(() -> !refresh.isRefreshing());
    }

    /** A payment started on my orders tells the screen its pay type (as a rights order's row does), which its rights tab takes. */
    @Test
    public void myOrdersTakesAPaymentsType() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.setPayType(new OrderPayTypeListener.OrderPayTypeEvent("Rights"));
        assertFalse(orders.isFinishing());
    }

    /** A free package's right, once claimed, shows by name in my rights and opens its detail with its description and term. */
    @Test
    public void claimedRightShowsByNameAndOpens() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> claimed = new AtomicReference<>();
        RightsApiClient.getInstance().getCard(1, "app", null, AccountTest.callback(claimed));
        assertEquals("ok", PhoneSignInTest.await(claimed));
        Activity mine = Robolectric.buildActivity(MyRightsActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).containsAll(List.of("开店权益 1", "权益包 1 的开店权益")));
        List<View> names = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) names, "开店权益 1", View.FIND_VIEWS_WITH_TEXT);
        View row = names.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        View right = Robolectric.buildActivity(RightsDetialActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(right).containsAll(List.of("开店权益 1", "权益包 1 的开店权益", "一年")));
    }

    /** On 我的, tapped as a finger taps: 立即登录 opens sign-in, and once signed in the boss card's 去开通 opens the boss member index. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void mineOpensSignInAndTheBossMemberIndex() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserManager.getInstance().logout(); // an earlier test's user
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine.getWindow().getDecorView()).contains("下载"));
        CommunityScreensTest.fingerTap(mine.findViewById(R.id.tv_mine_name));
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), mine);
        FragmentActivity signedIn = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        signedIn.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(signedIn.getWindow().getDecorView()).contains("下载"));
        CommunityScreensTest.fingerTap(signedIn.findViewById(R.id.tv_vip_btn));
        assertEquals(BossMemberIndexActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 我的's 下载 opens my downloads: a running download shows its progress, a downloaded file is listed, and once
     * selected in edit mode 删除 deletes it.
     */
    @Test
    public void downloadsShowProgressAndDeleteADownloadedFile() throws Exception {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        DatabaseManager.getInstance().init(DramerexApplication.getInstance());
        ShadowEnvironment.addExternalDir("media"); // a device's storage, which the downloads go to
        File saved = new File(DramerexApplication.getInstance().getExternalMediaDirs()[0], "报告 1.pdf");
        assertTrue(saved.createNewFile());
        DocumentDbHelper.insertDocument(2, "观察员1", "报告 2", "pdf", "1699827200000");
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine.getWindow().getDecorView()).contains("下载"));
        // The cell routes with ARouter's own context, the Application of the test that first started ARouter.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        CommunityScreensTest.tap(mine.getWindow().getDecorView(), "下载");

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalDownloadActivity.class.getName(), opened.getComponent().getClassName());
        Activity downloads = Robolectric.buildActivity(PersonalDownloadActivity.class, opened).setup().get();
        View root = downloads.getWindow().getDecorView();
        RxBus.getInstance().post(new DownLoadListener.DownLoadEvent(2, 10, DownLoadListener.DownLoadState.DOWNLOADING));
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("50%"));
        assertTrue(CommunityScreensTest.shownTexts(root).contains("报告 1 文档"));

        CommunityScreensTest.tap(root, "编辑");
        assertTrue(CommunityScreensTest.shownTexts(root).contains("删除"));
        CommunityScreensTest.rowShowing(downloads.findViewById(R.id.recyclerView), "报告 1 文档").performClick();
        downloads.findViewById(R.id.tv_delete).performClick();
        assertFalse(saved.exists());
        assertFalse(CommunityScreensTest.shownTexts(root).contains("报告 1 文档"));
        DocumentDbHelper.deleteDocument(2); // the database outlives this test: no later one finds 报告 2 still downloading
    }

    /** A downloaded file tapped on my downloads opens in a viewer through the app's FileProvider (a file: address crashes Android 7 and later). */
    @Test
    public void downloadedFileOpensThroughTheFileProvider() throws Exception {
        DatabaseManager.getInstance().init(DramerexApplication.getInstance());
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("media").toPath()); // a device's storage, which the downloads go to
        assertTrue(new File(DramerexApplication.getInstance().getExternalMediaDirs()[0], "报告 3.pdf").createNewFile());
        Activity downloads = Robolectric.buildActivity(PersonalDownloadActivity.class).setup().get();
        CommunityScreensTest.fingerTap(downloads.getWindow().getDecorView(), "报告 3 文档");

        Intent viewer = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("com.example.dramerex.FileProvider", viewer.getData().getAuthority());
    }

    /**
     * A resource sheet's file: 立即收藏 keeps it, 下载查看 downloads it from the backend and opens my downloads, which
     * lists it once saved; back on the file page it offers 其他应用打开.
     */
    @Test
    public void sheetFileDownloadsIntoMyDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FileDetailsActivity> file = keptSheetFile(app, PhoneSignInTest.PHONE, "资料 1.pdf");
        File saved = new File(app.getExternalMediaDirs()[0], "资料 1.pdf.pdf");
        CommunityScreensTest.tap(file.get().getWindow().getDecorView(), "下载查看");
        LiveScreensTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity downloads = Robolectric.buildActivity(PersonalDownloadActivity.class, opened).setup().get();
        assertTrue("the download under way names no observer", CommunityScreensTest.shownTexts(downloads.findViewById(R.id.rv_downloading)).stream().anyMatch(t -> t.startsWith("观察员1 · ")));
        // FileDownloader hands its progress to the main thread in batches, a few milliseconds apart; once done, the
        // file leaves the downloads under way, and its saved file is listed.
        for (int i = 0; i < 100 && downloads.findViewById(R.id.rv_downloading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, downloads.findViewById(R.id.rv_downloading).getVisibility());
        assertTrue(CommunityScreensTest.shownTexts(downloads.getWindow().getDecorView()).contains("资料 1.pdf 文档"));
        assertTrue("the downloaded file names no observer", CommunityScreensTest.shownTexts(downloads.findViewById(R.id.recyclerView)).stream().anyMatch(t -> t.startsWith("观察员1 · ")));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("资料单 1 收录的文件"));

        shadowOf(file.get()).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals("其他应用打开", ((TextView) file.get().findViewById(R.id.tv_onlycollection)).getText().toString());
    }

    /** A resource sheet's file whose download fails (the backend gone once its link has come) is no longer listed in my downloads as under way. */
    @Test
    public void failedSheetFileDownloadIsNoLongerListedUnderWay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View page = keptSheetFile(app, "13900007603", "资料 2.pdf").get().getWindow().getDecorView();
        CommunityScreensTest.tap(page, "下载查看");
        okhttp3.Dispatcher calls = com.dramerex.lib_common.http.client.HttpClientManager.getInstance().getClient().dispatcher();
        for (int i = 0; i < 100 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(50); // the file's link comes; the page reads it once the main thread runs
        }
        StubServer.stop();
        try {
            LiveScreensTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Activity downloads = Robolectric.buildActivity(PersonalDownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("the download under way is not listed", View.VISIBLE, downloads.findViewById(R.id.rv_downloading).getVisibility());
            for (int i = 0; i < 100 && downloads.findViewById(R.id.rv_downloading).getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(View.GONE, downloads.findViewById(R.id.rv_downloading).getVisibility());
        } finally {
            StubServer.start(0);
        }
    }

    /**
     * A resource sheet's file page (sheet 1's file of this name, tapped on the sheet's page) for a signed-in user, who
     * has kept it (立即收藏), so that it offers 下载查看; FileDownloader's service is bound, as the system binds it.
     */
    private static ActivityController<FileDetailsActivity> keptSheetFile(Application app, String phone, String name) throws Exception {
        AppInitializer.getInstance().init(app); // as after the privacy agreement: FileDownloader
        AppInitializer.getInstance().initArouter(app);
        DatabaseManager.getInstance().init(app);
        ShadowEnvironment.addExternalDir("media");
        new File(app.getExternalMediaDirs()[0], name + ".pdf").delete(); // left by an earlier run in this JVM, the page would offer no download
        // The system binds FileDownloader's download service (its manifest entry) for the app.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // The service's "process" is this JVM too: creating it points the one MessageSnapshotFlow at itself, so hand the
        // download's progress back to the app, as FileDownloader's launcher does on its first use (only once per JVM).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(phone), Robolectric.buildActivity(Activity.class).setup().get());
        Activity sheet = Robolectric.buildActivity(SheetDetailsActivity.class, new Intent().putExtra("sheetId", 1)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(sheet.getWindow().getDecorView()).contains(name));
        CommunityScreensTest.tap(sheet.getWindow().getDecorView(), name);

        ActivityController<FileDetailsActivity> file = Robolectric.buildActivity(FileDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View page = file.get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("立即收藏"));
        CommunityScreensTest.tap(page, "立即收藏");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("下载查看"));
        return file;
    }

    private static View rightsOrders(int status, String shown) throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RightsOrderFragment.newInstance(status)).commitNow();
        View root = host.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains(shown));
        return root;
    }

    private static DataBaseResponse library(String type) throws InterruptedException {
        AtomicReference<Object> read = new AtomicReference<>();
        UserInfoRepository2.getInstance().getDataBase(1, type, new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse response, int id) {
                read.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                read.set(e);
            }
        });
        return (DataBaseResponse) PhoneSignInTest.await(read);
    }

}
