package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.account.controller.SplashActivity;
import com.dramerex.channel.usecase.SaveChannelUseCase;
import com.dramerex.activity.index.HomeIndexFragment;
import com.dramerex.activity.index.MessageNavFragment;
import com.dramerex.articletheme.controller.activity.ThemeClassifyActivity;
import com.dramerex.activity.index.MineSubscribeFragment;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.activity.controller.activity.ActThemeDetailActivity;
import com.dramerex.articletheme.controller.activity.ArticleThemeDetailsActivity;
import com.dramerex.data.message.response.MessageNavResponse;
import androidx.fragment.app.FragmentActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.module.channel.views.activity.ChannelHomeActivity;
import com.dramerex.operationalbible.activity.ChannelDetailActivity;
import com.dramerex.stubserver.StubServer;
import app.dialog.AdPopupDialog;
import com.dramerex.thesea.activity.TheSeaGuideActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.example.dramerex.R;
import dialog.GuideSubscribeDialog;
import io.reactivex.observers.DisposableObserver;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.Dispatcher;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab: MainIndexFragment asks the backend for its nav list and shows one page per nav, each page picked by
 * the nav's type; the first, the home page, shows the backend's feed. The channels that a user saves read back on the
 * channel page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Signed out, on the first start after an upgrade (an older version stored), its update prompt put off today, the start-up popups go on to the install ad. */
    @Test
    public void firstStartAfterAnUpgradeShowsTheInstallAd() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (ShadowDialog.getLatestDialog() != null) { // not when an earlier test of this run agreed already
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        }
        UserManager.getInstance().logout();
        UserManager.getInstance().putString("appVersionName", "0.9.0");
        UserManager.getInstance().putString("checkTime", String.valueOf(System.currentTimeMillis())); // 以后再说
        Robolectric.buildActivity(Main2Activity.class).setup();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AdPopupDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no install ad: " + ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog() instanceof AdPopupDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheBackendsNavPages() throws InterruptedException {
        // The privacy agreement on the splash screen starts the app's SDKs and database, as on a first launch: none stored
        // yet (UserManager keeps its preferences from an earlier class that agreed in this Robolectric sandbox).
        UserManager.getInstance().putBoolean("importantagreed", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        // 我的 shown as soon as the home tab's view is made, before its answers come, and 首页 tapped once all have come:
        // the home tab shows its nav pages.
        ActivityController<Main2Activity> started = Robolectric.buildActivity(Main2Activity.class);
        Main2Activity main = started.get();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment home, View view, Bundle state) {
                manager.unregisterFragmentLifecycleCallbacks(this);
                ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
            }
        }, false);
        started.setup();
        Dispatcher calls = HttpClientManager.getInstance().getClient().dispatcher();
        LiveScreensTest.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        View root = main.getWindow().getDecorView();
        CommunityScreensTest.fingerTap(root, "首页");
        ViewPager pager = main.findViewById(R.id.main_index_pager);
        for (int i = 0; i < 100 && feedRows(pager) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        assertEquals(9, pages.getCount());
        assertEquals("推荐", pages.getPageTitle(0));
        assertTrue(pages.getItem(0) instanceof HomeIndexFragment);
        assertEquals("订阅", pages.getPageTitle(2));
        assertTrue(pages.getItem(2) instanceof MineSubscribeFragment);
        assertTrue(main.isHomeTopVisible());
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(shows(pages.getItem(0).getView(), "文章 1：行业观察"));
        RecyclerView feed = pages.getItem(0).getView().findViewById(R.id.swipe_target);
        assertEquals("the 推荐 header is as wide as its list", feed.getWidth(), feed.getChildAt(0).getWidth());
        // The channel grid's two rows fill the pager that the code sizes for them: no empty band above the articles.
        View grid = feed.findViewById(R.id.viewpagermenu);
        LiveScreensTest.await(() -> { // the grid's own answer may come after the articles'
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView shown = grid.findViewById(R.id.recyclerView);
            return shown != null && shown.getChildCount() > 0;
        });
        RecyclerView rows = grid.findViewById(R.id.recyclerView);
        assertTrue("an empty band under the channels", grid.getHeight() - rows.getChildAt(rows.getChildCount() - 1).getBottom() < grid.getHeight() / 6);
        // The 资讯 page is the feed of its channel (subId 2): its 8 articles, where the home feed pages by 10.
        RecyclerView news = pages.getItem(1).getView().findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> news.getAdapter().getItemCount() - 2 == 8);

        pager.setCurrentItem(2);
        assertFalse(main.isHomeTopVisible());

        // Another tab detaches the home tab; back on it, its new view shows the nav pages again.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager shown = main.findViewById(R.id.main_index_pager);
        assertEquals(9, shown.getAdapter().getCount());
        Thread.sleep(1000); // the stand-in's answer to what the 资讯 page asks back on the home tab, if anything
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView newsAgain = ((TabPagerAdapter) shown.getAdapter()).getItem(1).getView().findViewById(R.id.swipe_target);
        assertEquals("资讯 shows its 8 articles, not its next (empty) page", 8, newsAgain.getAdapter().getItemCount() - 2);
    }

    /** The guide page (出海指南) on a phone lines up all its tabs in one strip, no taller than a tab, its sections right under it, a section scrolled to showing its guides under its picture, its first guide's read count apart from its title. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void guidePageShowsItsTabsAboveItsSections() throws InterruptedException {
        Activity guide = Robolectric.buildActivity(TheSeaGuideActivity.class).setup().get();
        View page = guide.getWindow().getDecorView();
        RecyclerView tabs = guide.findViewById(R.id.recyclerview_tab);
        LiveScreensTest.await(() -> { // 热门指南, 定制指南, 品类出海直播, then the backend's two categories
            CommunityScreensTest.shownTexts(page);
            return tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 5 && tabs.getChildCount() > 1;
        });
        assertEquals(tabs.getChildAt(0).getHeight(), tabs.getHeight());
        RecyclerView sections = guide.findViewById(R.id.recyclecontent);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("市场指南：欧洲指南 2"));
        sections.scrollBy(0, CommunityScreensTest.rowShowing(sections, "市场指南：欧洲指南 2").getTop());
        CommunityScreensTest.shownTexts(page);
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, "市场指南：欧洲指南 2", View.FIND_VIEWS_WITH_TEXT);
        Rect seen = new Rect();
        assertTrue("市场指南's guides are off the screen", found.get(0).getGlobalVisibleRect(seen) && seen.height() == found.get(0).getHeight());
        // a section's first guide, its read count apart from its title (not 欧洲指南 10人已阅读)
        found.clear();
        page.findViewsWithText(found, "市场指南：欧洲指南 1", View.FIND_VIEWS_WITH_TEXT);
        View title = found.stream().filter(view -> ((View) view.getParent()).findViewById(R.id.tv_des) != null).findFirst().get();
        View read = ((View) title.getParent()).findViewById(R.id.tv_des);
        assertTrue("its read count runs into its title", read.getLeft() - title.getRight() >= 24);
    }

    /** On a phone, the guide page's 市场指南 section, its 更多 tapped as a finger taps it, lists the rest of its six guides and then offers no 更多. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void guideSectionOffersNoMoreOnceAllItsGuidesShow() throws InterruptedException {
        Activity guide = Robolectric.buildActivity(TheSeaGuideActivity.class).setup().get();
        View page = guide.getWindow().getDecorView();
        RecyclerView sections = guide.findViewById(R.id.recyclecontent);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("市场指南：欧洲指南 2"));
        sections.scrollBy(0, CommunityScreensTest.rowShowing(sections, "市场指南：欧洲指南 2").getTop());
        CommunityScreensTest.shownTexts(page);
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, "市场指南：欧洲指南 2", View.FIND_VIEWS_WITH_TEXT);
        View section = null;
        for (View view : found) { // the section holding the guide in its grid beside its 更多, not the hot list
            for (View up = view; section == null && up.getParent() instanceof View; up = (View) up.getParent()) {
                View more = up.findViewById(R.id.rl_more);
                section = more != null && more.getParent() == up ? up : null;
            }
        }
        View more = section.findViewById(R.id.rl_more);
        RecyclerView grid = section.findViewById(R.id.recyclerview);
        CommunityScreensTest.fingerTap(more);
        LiveScreensTest.await(() -> grid.getAdapter().getItemCount() == 5); // its featured guide above them
        CommunityScreensTest.shownTexts(page);
        assertFalse("市场指南 offers 更多 with all its guides shown", more.isShown());
    }

    /** On a phone, a signed-in user's 想看 on a 定制指南 guide offers the guide's categories, and after 一键订阅 every category row shown reads 已订阅. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void guideSubscribeAllMarksTheShownCategories() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900004801"), Robolectric.buildActivity(Activity.class).setup().get());
        View page = Robolectric.buildActivity(TheSeaGuideActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("想看", "订阅")));
        CommunityScreensTest.fingerTap(page, "想看");
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof GuideSubscribeDialog && ShadowDialog.getLatestDialog().isShowing());
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一键订阅");
        LiveScreensTest.await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> texts = CommunityScreensTest.shownTexts(page);
        assertTrue(texts.toString(), texts.contains("已订阅") && !texts.contains("订阅"));
    }

    /**
     * An operational channel's page: its title readable on its head, one pager page per tab the backend lists, each page showing that tab's content with no
     * stray 下一步 above it; its 分享, tapped as a finger taps it on a phone's screen, opens the share panel, its 反馈 its form, and signed
     * out, its foot bar's 有用 (with its icon) opens sign-in.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void operationalChannelShowsEachTabsContent() throws InterruptedException {
        UserManager.getInstance().logout(); // whatever an earlier test left signed in
        Activity channel = Robolectric.buildActivity(ChannelDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChannelDetailActivity.class).putExtra("operationalKey", "op1").putExtra("channelId", 1)).setup().get();
        ViewPager pager = channel.findViewById(com.dramerex.module_operationalbible.R.id.viewpager);
        LiveScreensTest.await(() -> Collections.frequency(CommunityScreensTest.shownTexts(pager), "文章 1：行业观察") == 2);
        assertEquals("the 文章 (ARTICLE) and 活动 (ACTIVITY) tabs", 2, pager.getAdapter().getCount());
        ArrayList<View> stray = new ArrayList<>();
        pager.findViewsWithText(stray, "下一步", View.FIND_VIEWS_WITH_TEXT); // only the views shown
        assertTrue("a stray 下一步 above the list", stray.isEmpty());
        CommunityScreensTest.assertReadable((View) channel.findViewById(R.id.applayout).getParent(), "频道 1"); // the head's title, on its bar
        CommunityScreensTest.assertReadable(channel.getWindow().getDecorView(), "关注"); // signed out, on the layout's first background
        CommunityScreensTest.fingerTap(channel.getWindow().getDecorView(), "分享");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // its 反馈 opens the channel's form through its link
        com.dramerex.main.controller.AppInitializer.getInstance().initArouter(com.dramerex.DramerexApplication.getInstance());
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication()); // the link screen reads it, whatever ran before
        CommunityScreensTest.fingerTap(channel.getWindow().getDecorView(), "反馈");
        Activity link = Robolectric.buildActivity(com.dramerex.arouter.ArouterFilterActivity.class, shadowOf(channel).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(link).getNextStartedActivity().getStringExtra("activityurl").contains("form/4365?"));
        assertTrue(((ImageView) channel.findViewById(R.id.img_good)).getDrawable() != null);
        CommunityScreensTest.fingerTap(channel.getWindow().getDecorView(), "有用");
        assertEquals(LoginActivity.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());
    }

    /** The theme square opened on a classification: its page lists that classification's modules and their themes. */
    @Test
    public void themeSquareClassificationListsItsThemes() throws InterruptedException {
        Activity square = Robolectric.buildActivity(ThemeClassifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ThemeClassifyActivity.class).putExtra("firstTabId", 1)).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(square.getWindow().getDecorView()).containsAll(List.of("跨境电商", "专题 2")));
    }

    /** On a phone, a column picked on 首页 › 订阅 and confirmed ((已选1个)确认), tapped as a finger taps them, shows the column's modules, its articles and its live. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void subscribedColumnShowsItsModules() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002501"), Robolectric.buildActivity(Activity.class).setup().get());
        MessageNavResponse nav = new MessageNavResponse();
        nav.setTitle("订阅");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineSubscribeFragment.newInstance(nav, "b5")).commitNow();
        View page = home.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("栏目 14"));
        CommunityScreensTest.fingerTap(page, "栏目 14");
        CommunityScreensTest.fingerTap(page, "（已选1个）确认");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("文章 3：行业观察", "直播 1")));
    }

    /**
     * A signed-in user's web nav page (type page) hands the sign-in (token, login token) to its script and sends it (token, union id)
     * with a page of the app's own site that its script opens in its place, but neither with another site's page, nor with that
     * site's 帮我问 link, nor to that site's script.
     */
    @Test
    public void webNavPageGivesTheSignInOnlyToTheAppsSite() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        MessageNavResponse nav = new MessageNavResponse();
        nav.setType("page");
        nav.setContent(UrlConfig.hostName + "nav/page");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageNavFragment navPage = MessageNavFragment.newInstance(nav, "");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, navPage).commitNow();
        navPage.setUserVisibleHint(true); // its tab shown
        com.tencent.smtt.sdk.WebView x5 = navPage.getWebView();
        android.webkit.WebView page = (android.webkit.WebView) x5.getView();
        MessageNavFragment.JsBridge bridge = (MessageNavFragment.JsBridge) shadowOf(page).getJavascriptInterface("dramerexApp");
        String token = UserManager.getInstance().getToken();
        PhoneSignInTest.scriptLeavesTheAppsSite(page, nav.getContent(), bridge::getNeedId, bridge::redirect); // the nav page starts
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, "https://elsewhere.example/yuke/myquestion"); // that site's 帮我问 link
        assertEquals("https://elsewhere.example/yuke/myquestion", shadowOf(page).getLastLoadedUrl());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(token));
        bridge.redirect(UrlConfig.hostName + "nav/next"); // back to the app's own site
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
        shadowOf(page).getWebViewClient().onPageStarted(page, UrlConfig.hostName + "nav/next", null);
        assertEquals(token, bridge.getNeedId("loginToken"));
    }

    /**
     * On a phone, an article theme and an activity theme subscribed to on their pages (+订阅, tapped as a finger taps it) read 1人订阅 when opened again,
     * the article theme's related themes leave it out (also scrolled up, its collapsed bar then readably titled 专题 1; another's list it as 已订阅, counted), and it lists as 已订阅 under the theme square's 我的订阅; the activity theme's head (its title,
     * count, 更多, unselected tab, + 订阅 and 已订阅) reads.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void subscribedThemesCountOnTheirPagesAndListUnderMySubscriptions() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002502"), Robolectric.buildActivity(Activity.class).setup().get());
        for (Class<? extends Activity> type : List.of(ArticleThemeDetailsActivity.class, ActThemeDetailActivity.class)) {
            Intent theme = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("themeId", 1);
            View page = Robolectric.buildActivity(type, theme).setup().get().getWindow().getDecorView();
            LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).stream().anyMatch(t -> t.matches("\\+ ?订阅")));
            List<String> head = type == ActThemeDetailActivity.class ? List.of("专题 1", "0人订阅", "更多", "线下活动", "+ 订阅") : List.of();
            LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(head)); // the head's count and tabs come with their own answers
            head.forEach(word -> CommunityScreensTest.assertReadable(page, word));
            CommunityScreensTest.fingerTap(page, CommunityScreensTest.shownTexts(page).stream().filter(t -> t.matches("\\+ ?订阅")).findFirst().get());
            LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).stream().anyMatch(t -> t.matches("√?已订阅")));
            if (!head.isEmpty()) {
                CommunityScreensTest.assertReadable(page, "已订阅");
            }
            View again = Robolectric.buildActivity(type, theme).setup().get().getWindow().getDecorView();
            LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again).contains("1人订阅"));
        }
        Activity articleTheme = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleThemeDetailsActivity.class).putExtra("themeId", 1)).setup().get();
        RecyclerView related = articleTheme.findViewById(R.id.recyrecome);
        LiveScreensTest.await(() -> related.getAdapter() != null);
        ((AppBarLayout) articleTheme.findViewById(R.id.applayout)).setExpanded(false, false); // scrolled up, laid out so
        CommunityScreensTest.shownTexts(articleTheme.getWindow().getDecorView());
        TextView title = articleTheme.findViewById(R.id.toolbar).findViewById(R.id.tv_title);
        assertEquals("the collapsed bar's title", "专题 1", title.getText().toString());
        CommunityScreensTest.assertReadable(articleTheme.getWindow().getDecorView(), title);
        assertFalse("the theme among its own related themes", CommunityScreensTest.shownTexts(related).contains("专题 1"));
        RecyclerView relatedOfTwo = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleThemeDetailsActivity.class).putExtra("themeId", 2)).setup().get().findViewById(R.id.recyrecome);
        LiveScreensTest.await(() -> relatedOfTwo.getAdapter() != null);
        List<String> first = CommunityScreensTest.seenTexts(relatedOfTwo.getChildAt(0));
        assertTrue("the subscribed theme not marked among another's related themes: " + first, first.containsAll(List.of("专题 1", "已订阅", "1人已订阅")));
        RecyclerView mine = Robolectric.buildActivity(ThemeClassifyActivity.class).setup().get().findViewById(R.id.recyclerView);
        LiveScreensTest.await(() -> mine.getAdapter().getItemCount() == 2); // 猜你喜欢's themes, then the one subscribed
        mine.scrollToPosition(1);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(mine).containsAll(List.of("专题 1", "已订阅", "1人已订阅")));
    }

    /** On a phone, an article theme subscribed to on its page (+订阅) counts the new subscriber there (1人订阅), and cancelling it (√已订阅, then 确定) counts it back to 0人订阅. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void articleThemeCountFollowsSubscribeAndCancelOnItsPage() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900002503"), Robolectric.buildActivity(Activity.class).setup().get());
        View page = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleThemeDetailsActivity.class).putExtra("themeId", 3)).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).containsAll(List.of("+订阅", "0人订阅")));
        CommunityScreensTest.fingerTap(page, "+订阅");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("√已订阅"));
        assertTrue("the count after subscribing: " + CommunityScreensTest.shownTexts(page), CommunityScreensTest.shownTexts(page).contains("1人订阅"));
        CommunityScreensTest.fingerTap(page, "√已订阅");
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("+订阅"));
        assertTrue("the count after cancelling: " + CommunityScreensTest.shownTexts(page), CommunityScreensTest.shownTexts(page).contains("0人订阅"));
    }

    /** The channels a signed-in user saves, in their order, are what the channel page then shows as the user's. */
    @Test
    public void savedChannelsShowAsTheUsersOnTheChannelPage() throws InterruptedException {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        List<ChannelIdType> channels = new ArrayList<>();
        for (String id : new String[]{"3", "1"}) {
            ChannelIdType channel = new ChannelIdType();
            channel.setId(id);
            channel.setType("CUSTOM");
            channels.add(channel);
        }
        AtomicReference<Object> saved = new AtomicReference<>();
        new SaveChannelUseCase().execute(new DisposableObserver<String>() {
            @Override
            public void onNext(String answer) {
                saved.set(answer);
            }

            @Override
            public void onError(Throwable e) {
                saved.set(e);
            }

            @Override
            public void onComplete() {
            }
        }, SaveChannelUseCase.SaveChannelParams.of(channels));
        assertEquals("ok", PhoneSignInTest.await(saved));

        View page = Robolectric.buildActivity(ChannelHomeActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(page).contains("已添加 2 个频道"));
    }

    private static int feedRows(ViewPager pager) {
        if (pager == null || pager.getAdapter() == null) {
            return 0;
        }
        RecyclerView feed = ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.swipe_target);
        return feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount() - 2;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
