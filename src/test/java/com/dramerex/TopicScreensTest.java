package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.MyPostActivity;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.dramerex.stubserver.StubServer;
import com.example.dramerex.R;
import dialog.RecommendTopicDialog;

import https.HttpHelper;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MultipartBody;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The topic page (/app/topic, TopicDeitalActivity): it shows the topic, its ad and the posts the backend holds for it, a
 * signed-in user's tap on a post's 点赞 is counted by the backend and shown on the row, and their favourite of the topic is kept;
 * a discovery topic (/topic/deetail) lists its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void topicShowsItsPosts() throws InterruptedException {
        RecyclerView posts = openTopic(1);
        assertEquals("圈子话题 1", text(posts.getChildAt(0), R.id.titlename));
        assertEquals("帖子 1", text(posts.getChildAt(1), R.id.titletext));
        assertEquals("帖子 13", text(posts.getChildAt(2), R.id.titletext));
        assertEquals("the topic's ad banner", View.VISIBLE, posts.getChildAt(0).findViewById(R.id.adlayout).getVisibility());
        long listed = java.util.stream.IntStream.range(1, posts.getChildCount()).filter(i -> posts.getChildAt(i).findViewById(R.id.titletext) != null).count();
        assertEquals("its posts counted", String.valueOf(listed), text(posts.getChildAt(0), R.id.join_text));
    }

    /** On a phone's screen the topic's two posts show whole under its header: a post row is as tall as what the post shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void topicsPostsShowWholeOnAPhonesFirstScreen() throws InterruptedException {
        RecyclerView posts = openTopic(1);
        for (String title : java.util.List.of("帖子 1", "帖子 13")) {
            View row = CommunityScreensTest.rowShowing(posts, title);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(title + "'s row ends at y " + (at[1] + row.getHeight()), at[1] + row.getHeight() <= 1920);
        }
    }

    /** A signed-in user's post on a topic shows on 我的帖子 (/mine/post) at a phone's density in one row (点赞 | 评论 | 分享 on one line), with no confirm dialog's 确定 / 取消 in it; 编辑 shows 删除 on its rows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void myPostShowsInOneRowOnAPhone() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> posted = new AtomicReference<>();
        HttpHelper.post(UrlConfig.publishPostUrl, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("circleId", "1")
                .addFormDataPart("topicId", "1").addFormDataPart("postTitle", "我的帖子一").addFormDataPart("postText", "我的内容").build(), java.util.Map.of("loginToken", UserManager.getInstance().getLoginToken()), new StringCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                posted.set(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                posted.set(e);
            }
        });
        PhoneSignInTest.await(posted);
        Activity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        RecyclerView posts = mine.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(posts).contains("我的帖子一"));
        View row = CommunityScreensTest.rowShowing(posts, "我的帖子一");
        int[] like = new int[2];
        int[] share = new int[2];
        row.findViewById(R.id.textdianzan).getLocationInWindow(like);
        row.findViewById(R.id.postshare).getLocationInWindow(share);
        assertEquals("点赞 and 分享 on one line", like[1], share[1]);
        assertFalse(CommunityScreensTest.shownTexts(row).contains("确定") || CommunityScreensTest.shownTexts(row).contains("取消"));
        // Its 编辑, tapped once as a finger taps it, reads 完成 and shows the rows' 删除; 完成 hides them.
        CommunityScreensTest.fingerTap(mine.getWindow().getDecorView(), "编辑");
        CommunityScreensTest.shownTexts(posts);
        assertTrue(CommunityScreensTest.rowShowing(posts, "我的帖子一").findViewById(R.id.textdelete).isShown());
        CommunityScreensTest.fingerTap(mine.getWindow().getDecorView(), "完成");
        CommunityScreensTest.shownTexts(posts);
        assertFalse(CommunityScreensTest.rowShowing(posts, "我的帖子一").findViewById(R.id.textdelete).isShown());
    }

    @Test
    public void likedPostCountsTheLike() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView posts = openTopic(2);
        View row = posts.getChildAt(1);
        assertEquals("点赞", text(row, R.id.textdianzan));
        CommunityScreensTest.tap(row, "点赞");
        for (int i = 0; i < 100 && text(posts.getChildAt(1), R.id.textdianzan).equals("点赞"); i++) {
            idle(posts);
        }
        assertEquals("1", text(posts.getChildAt(1), R.id.textdianzan));
        assertEquals("the topic opened again counts the like", "1", text(openTopic(2).getChildAt(1), R.id.textdianzan));
    }

    @Test
    public void favouritedTopicShowsFavouritedWhenOpenedAgain() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        TextView button = openTopic(3).getChildAt(0).findViewById(R.id.bt_collection);
        assertEquals("收藏", button.getText().toString());
        button.performClick();
        LiveScreensTest.await(() -> "已收藏".contentEquals(button.getText()));
        TextView again = openTopic(3).getChildAt(0).findViewById(R.id.bt_collection);
        LiveScreensTest.await(() -> "已收藏".contentEquals(again.getText()));
    }

    /** A discovery topic (/topic/deetail) lists its cards of each type, the custom link card among them, laid out and scrolled without a crash, on a phone under the topic's title, each card showing its text (not only its "... 展开") and its publisher, who opens at a finger's tap; the FAQ card's question opens the chat with its adviser. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: without it a text cut at no width still fits
    public void discoveryTopicListsItsCards() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity topic = discoveryTopic(1);
        View root = topic.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).containsAll(java.util.List.of("#话题 1", "动态 13 的内容", "动态 16 的内容", "动态 1 的内容")));
        int[] title = new int[2];
        int[] cards = new int[2];
        topic.findViewById(R.id.tv_topic_title).getLocationInWindow(title);
        topic.findViewById(R.id.swipe_target).getLocationInWindow(cards);
        assertTrue("the topic's title lies under its cards", title[1] < cards[1]);
        CommunityScreensTest.fingerTap(root, "怎样开店？");
        SellerScreensTest.opensAdviser(topic, "顾问1");
        CommunityScreensTest.fingerTap(root, "观察员1"); // a card's publisher opens the publisher's home
        com.dramerex.lib_coremodel.db.DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        assertEquals(ObserversHomeActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a phone, a discovery topic's two adviser cards, both shown: the first card's publisher, tapped as a finger taps it, opens its link naming that card (its origin id), not the card bound last. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void adviserCardsPublisherOpensNamingItsOwnCard() throws InterruptedException {
        Activity topic = discoveryTopic(4);
        View root = topic.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).containsAll(java.util.List.of("观察员1", "观察员2")));
        CommunityScreensTest.fingerTap(root, "观察员1");
        Intent opened = shadowOf(topic).getNextStartedActivity();
        assertEquals("17", ((com.dramerex.lib_coremodel.bean.JumpUrlBean) opened.getSerializableExtra(com.dramerex.arouter.JumpRouter.filterBeanKey)).getOrigin_id());
    }

    /** On a phone, discovery topics 5 and 6, two cards of each other type (activity, article, welfare, yuke, intelligence; custom, observer, video), each pair scrolled into view: the first card's publisher (and the custom card's text), tapped as a finger taps it, opens its link naming that card, not its type's card bound last. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachCardTypesPublisherOpensNamingItsOwnCard() throws InterruptedException {
        int id = 19;
        for (int[] topicCards : new int[][]{{5, 10}, {6, 6}}) {
            Activity topic = discoveryTopic(topicCards[0]);
            View root = topic.getWindow().getDecorView();
            RecyclerView list = topic.findViewById(R.id.swipe_target);
            for (int row = 1; row < topicCards[1]; row += 2, id += 2) {
                String first = "作者" + id, second = "作者" + (id + 1);
                LiveScreensTest.await(() -> list.getAdapter().getItemCount() > topicCards[1]);
                ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).containsAll(java.util.List.of(first, second)));
                CommunityScreensTest.fingerTap(root, first);
                Intent opened = shadowOf(topic).getNextStartedActivity();
                assertEquals(first + "'s card", String.valueOf(id), ((com.dramerex.lib_coremodel.bean.JumpUrlBean) opened.getSerializableExtra(com.dramerex.arouter.JumpRouter.filterBeanKey)).getOrigin_id());
                String text = "动态 " + id + " 的内容"; // the custom card's text opens its link too
                if (CommunityScreensTest.shownTexts(root).contains(text)) {
                    CommunityScreensTest.fingerTap(root, text);
                    assertEquals(text, String.valueOf(id), ((com.dramerex.lib_coremodel.bean.JumpUrlBean) shadowOf(topic).getNextStartedActivity().getSerializableExtra(com.dramerex.arouter.JumpRouter.filterBeanKey)).getOrigin_id());
                }
            }
        }
    }

    /**
     * A dynamic posted from a discovery topic's 发布 reads 发布成功, closes its editor, and is listed on the topic, which
     * then recommends other topics in a dialog (为您推荐) that its 关闭 closes; the editor shows its back icon, and with nothing
     * typed, its 发布 is refused and the editor stays, asking 说说你的观点…. Tapped as a finger taps on a phone. 社区's
     * 热门话题 and 为您推荐 give a topic the count its page gives, the post counted after a pull and listed naming its topic.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void postedDynamicIsListedOnItsTopic() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        UserManager.getInstance().putLong("topicRecomeTime", 0L); // not recommended today yet
        Activity topic = discoveryTopic(1);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(topic.getWindow().getDecorView()).contains("#话题 1"));
        LiveScreensTest.await(() -> ((TextView) topic.findViewById(R.id.tv_topic_count)).getText().toString().matches("\\d+条内容")); // the count comes with its own answer
        int before = Integer.parseInt(((TextView) topic.findViewById(R.id.tv_topic_count)).getText().toString().replace("条内容", ""));
        androidx.fragment.app.FragmentActivity main = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.dramerex.discovery.detail.DiscoveryHomeFragment()).commitNow();
        View community = main.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(community).contains("话题 1"));
        assertEquals("社区's 热门话题 counts the topic's posts", String.valueOf(before), countBeside(community, "话题 1"));
        CommunityScreensTest.fingerTap(topic.getWindow().getDecorView(), "发布");
        Intent opened = shadowOf(topic).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(com.dramerex.topic.activity.ReleasePointActivity.class, opened).setup().get();
        View page = editor.getWindow().getDecorView();
        EditText content = editor.findViewById(R.id.edit_content);
        assertEquals("说说你的观点…", content.getHint().toString());
        CommunityScreensTest.fingerTap(page, "发布");
        Thread.sleep(1100); // the stand-in's answer, were it sent; and 发布 takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        ImageView back = editor.findViewById(R.id.imageback);
        assertTrue("the back icon shows nothing", back.getDrawable() != null && back.getWidth() > 0 && back.isShown());
        content.setText("新店第一周的复盘");
        CommunityScreensTest.fingerTap(page, "发布");
        LiveScreensTest.await(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        shadowOf(topic).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        LiveScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof RecommendTopicDialog);
        CommunityScreensTest.assertReadable(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "关闭");
        String recommended = countBeside(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "话题 2");
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View again = discoveryTopic(1).getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again).contains("新店第一周的复盘"));
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again).contains((before + 1) + "条内容")); // the topic reopened counts the post (its count comes with its own answer)
        SellerScreensTest.pullDown(community);
        LiveScreensTest.await(() -> String.valueOf(before + 1).equals(countBeside(community, "话题 1")));
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(community).contains("新店第一周的复盘"));
        View post = CommunityScreensTest.rowShowing(main.findViewById(R.id.swipe_target), "新店第一周的复盘");
        assertTrue("the post names its topic, no empty line beside it", CommunityScreensTest.seenTexts(post).contains("话题 1") && !post.findViewById(R.id.tv_topic).isShown());
        Activity second = discoveryTopic(2);
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(second.getWindow().getDecorView()).contains("#话题 2"));
        assertEquals("为您推荐 counts the topic's posts", ((TextView) second.findViewById(R.id.tv_topic_count)).getText().toString(), recommended + "条内容");
    }

    /** The text after the title: a topic row's count. */
    private static String countBeside(View root, String title) {
        java.util.List<String> texts = CommunityScreensTest.shownTexts(root);
        return texts.get(texts.indexOf(title) + 1);
    }

    private static Activity discoveryTopic(int topicId) {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/topic/deetail").withInt("topicId", topicId).navigation(from);
        return Robolectric.buildActivity(com.dramerex.topic.activity.TopicDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens the topic by its route, as the app's lists do, and waits for its header and posts. */
    private static RecyclerView openTopic(int topicId) throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/topic").withInt("topicid", topicId).navigation(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        Activity topic = Robolectric.buildActivity(com.dramerex.community.controller.activity.TopicDeitalActivity.class, opened)
                .setup().get();
        RecyclerView posts = topic.findViewById(R.id.swipe_target);
        for (int i = 0; i < 100 && (posts.getChildCount() < 3 || text(posts.getChildAt(0), R.id.titlename).isEmpty()); i++) {
            idle(posts);
        }
        return posts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(View list) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
