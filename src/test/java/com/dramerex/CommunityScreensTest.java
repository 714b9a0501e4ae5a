package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.account.controller.SplashActivity;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.community.api.CircleApi;
import com.dramerex.community.controller.activity.Act_CircleDetial;
import com.dramerex.community.controller.activity.CircleHomeActivity;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.data.windlist.response.WindListResponse;
import com.dramerex.discovery.activity.CardDetailActivity;
import com.dramerex.homepage.controller.activity.ReportInformActivity;
import com.dramerex.enums.TabType;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.mine.controller.activity.MineCommentActivity;
import com.dramerex.operationalbible.activity.MineQuestionAnswerActivity;
import com.dramerex.operationalbible.activity.OperationalHomeActivity;
import com.dramerex.operationalbible.fragment2.CommentFragment;
import com.dramerex.operationalbible.fragment2.ReplyFragment;
import com.dramerex.questanswer.activity.MineAskActivity;
import com.dramerex.questanswer.activity.QuestAnswerDetailActivity;
import com.dramerex.questanswer.activity.QuestAnswerHomeActivity;
import com.dramerex.questanswer.activity.QuestAnswerSearchActivity;
import com.dramerex.questanswer.activity.QuestAskActivity;
import com.dramerex.questanswer.activity.QuestReplyDetailActivity;
import com.dramerex.questanswer.activity.TagQuestAnswerActivity;
import com.dramerex.questanswer.mine.QuestAnswerFragment;
import com.dramerex.services.controller.activity.TagMessageActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.subject.controller.activity.SubjectDetailActivity;
import com.dramerex.web.WebDetialActivity;
import com.dramerex.windlist.controller.activity.WindDetailsActivity;
import com.example.dramerex.R;
import com.google.android.material.tabs.TabLayout;

import app.fragment.AllPostFragment;
import app.fragment.CirclePostFragment;
import app.fragment.HotPostFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The community's content from the backend: a subject's page with its columns and their articles and a like that
 * reads back there, a reply to a comment that then shows among that comment's replies, a question tapped on the Q&A
 * search, the Q&A home, the operational bible's pages, a discovery card's detail, a question asked on the ask screen that then shows among the asker's questions, and a circle's posts and a theme's articles refreshed by a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Lets the answers still on their way land in this test: landing in the next one's start, a detail page's answer failed it. */
    @After
    public void settleRequests() throws InterruptedException {
        Dispatcher requests = HttpClientManager.getInstance().getClient().dispatcher();
        for (int i = 0; i < 100 && requests.runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a phone, the subject page, opened by its path, shows the subject's title and the articles of its first column, one tapped opening the article. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void subjectPageShowsItsColumnsArticles() throws Exception {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("subjcetPath", "subject1");
        Activity subject = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        View root = subject.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !(texts.contains("专题 1") && texts.contains("文章 1：行业观察")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts = shownTexts(root);
        }
        assertTrue("no subject title among " + texts, texts.contains("专题 1"));
        assertTrue("no column article among " + texts, texts.contains("文章 1：行业观察"));
        // The row routes with ARouter's own context, the Application of the test that first started ARouter.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        fingerTap(root, "文章 1：行业观察");
        Activity link = Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(subject).getNextStartedActivity()).setup().get();
        LiveScreensTest.await(() -> shadowOf(link).peekNextStartedActivity() != null);
        Intent article = shadowOf(link).getNextStartedActivity();
        assertEquals(WebDetialActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("messageId"));
    }

    /** A like given on the subject page counts there, and the page opened again reads it back as liked; a comment posted there shows once. */
    @Test
    public void likedSubjectShowsLikedWhenOpenedAgain() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("subjcetPath", "subject1");
        Activity subject = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        TextView likes = subject.findViewById(R.id.tv_lovecount);
        LiveScreensTest.await(() -> "点赞".contentEquals(likes.getText()));
        subject.findViewById(R.id.rl_love).performClick();
        LiveScreensTest.await(() -> "点赞1".contentEquals(likes.getText()));

        TextView again = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get().findViewById(R.id.tv_lovecount);
        LiveScreensTest.await(() -> "点赞1".contentEquals(again.getText()));

        // A comment posted by its 写评论 shows once: the hot comments above the others are the liked ones.
        View page = subject.getWindow().getDecorView();
        LiveScreensTest.await(() -> shownTexts(page).contains("写评论"));
        subject.findViewById(R.id.tv_postcomment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edit_content)).setText("这个专题很实用");
        box.findViewById(R.id.tv_post).performClick();
        LiveScreensTest.await(() -> shownTexts(page).contains("这个专题很实用"));
        settleRequests();
        assertEquals(1, shownTexts(page).stream().filter("这个专题很实用"::equals).count());
    }

    /** A comment sent from the subject page's 写评论 box while the backend is down leaves no loading dialog over the page. */
    @Test
    public void subjectCommentFailingLeavesNoLoadingDialog() throws Exception {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900007602"), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("subjcetPath", "subject1");
        Activity subject = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        LiveScreensTest.await(() -> shownTexts(subject.getWindow().getDecorView()).contains("写评论"));
        View post = subject.findViewById(R.id.tv_postcomment); // the list's footer, under its rows once they come
        LiveScreensTest.await(() -> shownTexts(subject.getWindow().getDecorView()).contains("专题 1")); // the page's loading cover gone
        LiveScreensTest.settle();
        post.performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edit_content)).setText("这个专题很实用");
        StubServer.stop();
        try {
            box.findViewById(R.id.tv_post).performClick();
            LiveScreensTest.settle();
            assertTrue("a loading dialog is left over the page", LiveScreensTest.noDialogShown());
        } finally {
            StubServer.start(0);
        }
    }

    /**
     * A signed-in user's reply to a comment, posted as the comment screens post it, shows among its replies, which the
     * comment counts, and another user's reply to it in the user's 回复我的.
     */
    @Test
    public void replyShowsAmongTheCommentsReplies() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());

        PostCommentRequest reply = new PostCommentRequest();
        reply.setRelationId(1);
        reply.setType("article");
        reply.setParentId("3");
        reply.setContent("同意");
        AtomicReference<Object> posted = new AtomicReference<>();
        CoreApi.getInstance().postComment(reply, null, new HttpCallBack<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response, int id) {
                posted.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                posted.set(e);
            }
        });
        assertFalse("the reply was refused: " + PhoneSignInTest.await(posted),
                PhoneSignInTest.await(posted) instanceof Exception);

        AtomicReference<Object> read = new AtomicReference<>();
        CoreApi.getInstance().getChildCommentMoreList(3, 1, "article", new HttpCallBack<CommentAskReplyBean>() {
            @Override
            public void onResponse(CommentAskReplyBean response, int id) {
                read.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                read.set(e);
            }
        });
        CommentAskReplyBean replies = (CommentAskReplyBean) PhoneSignInTest.await(read);
        assertEquals(1, replies.getComment().size());
        assertEquals("同意", replies.getComment().get(0).getContent());
        AtomicReference<Object> parent = new AtomicReference<>();
        CoreApi.getInstance().getChildCommentList(3, 1, AccountTest.callback(parent));
        assertTrue("the comment does not count its reply", String.valueOf(PhoneSignInTest.await(parent)).contains("\"subCommentNum\":1"));

        // Another user's reply to it shows in the user's 回复我的 (the first tab of 我的评论).
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13800000002"), Robolectric.buildActivity(Activity.class).setup().get());
        reply.setParentId(String.valueOf(replies.getComment().get(0).getId()));
        reply.setContent("再补充一点");
        AtomicReference<Object> answered = new AtomicReference<>();
        CoreApi.getInstance().postComment(reply, null, AccountTest.callback(answered));
        PhoneSignInTest.await(answered);
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        View notices = Robolectric.buildActivity(MineCommentActivity.class).setup().get().getWindow().getDecorView();
        // Each comment shows twice (short and full text): the user's own quoted under the reply (回复了我的评论) and in
        // 我的评论 beside, which lists no one else's.
        LiveScreensTest.await(() -> shownTexts(notices).stream().filter("同意"::equals).count() == 3);
        assertTrue(shownTexts(notices).contains("回复了我的评论"));
        assertEquals(2, shownTexts(notices).stream().filter("再补充一点"::equals).count());
    }

    /** A tapped hot question on the Q&A search opens its detail, which reads the list's origin bean handed on with it. */
    @Test
    public void tappedQuestionOpensItsDetailWithTheListsOrigin() throws Exception {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/questanswer/searchhot").navigation(from);
        Activity search = Robolectric.buildActivity(QuestAnswerSearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = search.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.findViewsWithText(found, "问题 1：", View.FIND_VIEWS_WITH_TEXT);
        }
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestAnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        QuestAnswerDetailActivity detail = Robolectric.buildActivity(QuestAnswerDetailActivity.class, opened).setup().get();
        assertEquals("b16", detail.getTrackProperties().getString("origin_module"));
    }

    /**
     * A question asked on the ask screen (its back icon shown, its 发布 refusing a title under 8 characters, tapped as a
     * finger taps on a phone) opens as the asker's own and shows in their questions, under 待解答 only.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void askedQuestionShowsInMyQuestions() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        UserManager.getInstance().putBoolean("questAnswerDialog", false);
        QuestAskActivity ask = Robolectric.buildActivity(QuestAskActivity.class).setup().get();
        View page = ask.getWindow().getDecorView();
        fingerTap(page, "发布");
        assertEquals("标题需要超过8个字", ShadowToast.getTextOfLatestToast());
        ImageView back = ask.findViewById(R.id.imageback);
        assertTrue("the back icon shows nothing", back.getDrawable() != null && back.getWidth() > 0 && back.isShown());
        ((EditText) ask.findViewById(R.id.edit_title)).setText("跨境开店需要准备哪些材料？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 发布 takes one tap a second
        fingerTap(page, "发布");
        LiveScreensTest.await(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent detail = shadowOf(ask).getNextStartedActivity();
        assertEquals(QuestAnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isFormMineQuest", false));

        View mine = Robolectric.buildActivity(MineAskActivity.class).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> shownTexts(mine).contains("跨境开店需要准备哪些材料？"));
        List<String> texts = shownTexts(mine);
        // The 已解答 tab before it shows its empty state: the question is not answered yet.
        assertEquals(1, texts.stream().filter("跨境开店需要准备哪些材料？"::equals).count());
        assertTrue(texts.contains("暂无相关内容"));
    }

    /**
     * The wind page (a ranking's details) signed in: a platform's 赞, tapped, turns its picture 3:1 apart from the other
     * state's, each 3:1 on the row; its comment icon shows and opens the comment box, whose 发布, tapped
     * as a finger taps on a phone, refuses an empty box and posts a typed comment.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void windPageCommentIsPosted() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity wind = Robolectric.buildActivity(WindDetailsActivity.class, new Intent().putExtra("windDetailId", 1)).setup().get();
        LiveScreensTest.await(() -> shownTexts(wind.getWindow().getDecorView()).contains("平台 1")); // loaded: its loading cover gone
        LiveScreensTest.settle(); // the likes' answer in: landing after the like, it bound the row back as it was
        TextView good = rowShowing(wind.findViewById(R.id.recyclerview), "平台 1").findViewById(R.id.tv_good);
        IntSupplier picture = () -> ((BitmapDrawable) good.getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
        int was = picture.getAsInt();
        fingerTap(good);
        // the like answered: the row bound again with the other picture (a rebind alone draws the same one)
        LiveScreensTest.await(() -> picture.getAsInt() != was);
        int now = picture.getAsInt();
        int row = pixelBehind(wind.getWindow().getDecorView(), good);
        assertPickedApart(now, was);
        assertTrue("a 赞 picture is lost on its row", ColorUtils.calculateContrast(now, row) >= 3 && ColorUtils.calculateContrast(was, row) >= 3);
        ImageView comment = wind.findViewById(R.id.img_evaluation);
        assertNotNull("the comment icon shows nothing", comment.getDrawable());
        fingerTap(comment);
        View box = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        fingerTap(box, "发布");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.edit_content)).setText("这个榜单很有用");
        fingerTap(box, "发布");
        LiveScreensTest.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signing in on the wind page reloads it; its 查看更多 then adds the next platforms, none of those it shows already. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void windPageAfterSignInAddsNoPlatformTwice() throws InterruptedException {
        WindDetailsActivity wind = Robolectric.buildActivity(WindDetailsActivity.class, new Intent().putExtra("windDetailId", 1)).setup().get();
        LiveScreensTest.await(() -> shownTexts(wind.getWindow().getDecorView()).contains("平台 1"));
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        RxBus.getDefault().post(LoginStateChangeListener.LoginState.LOGINED); // as LoginActivity tells the screens
        LiveScreensTest.settle();
        RecyclerView list = wind.findViewById(R.id.recyclerview);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getAdapter().getItemCount() - 1, 0);
        fingerTap(wind.getWindow().getDecorView(), "查看更多");
        LiveScreensTest.await(() -> wind.getPlatforms().size() > 3);
        List<String> titles = wind.getPlatforms().stream().map(WindListResponse.PlatformBean::getTitle).collect(Collectors.toList());
        assertEquals(titles.toString(), titles.size(), titles.stream().distinct().count());
    }

    /** On a post's page a signed-in user's 回复, tapped as a finger taps it, opens the reply box. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void postPagesReplyOpensTheReplyBox() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity post = Robolectric.buildActivity(PostDetialWebActivity.class, new Intent().putExtra("postId", 1)).setup().get();
        fingerTap(post.getWindow().getDecorView(), "回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue("no reply box", reply != null && reply.isShowing() && reply.findViewById(R.id.editText1) != null);
    }

    /**
     * The Q&A home shows the backend's tag banner and tabs, one strip of them at a phone's size, and its first tab lists
     * questions with their first answer; its 待解答 tab, tapped, lists the seeded questions that await an answer.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn, to read its selected tab against its picture
    public void questAnswerHomeShowsItsTabsAndQuestions() throws InterruptedException {
        QuestAnswerHomeActivity home = Robolectric.buildActivity(QuestAnswerHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        LiveScreensTest.await(() -> {
            List<String> texts = shownTexts(root);
            return texts.contains("共1个问题，2个回答") && texts.contains("待解答")
                    && texts.contains("答主1: 先想清楚卖什么，再选平台。");
        });
        assertTrue(root.findViewById(R.id.tablayout).isShown());
        assertFalse("both tab strips show", root.findViewById(R.id.tablayoutexpand).isShown());
        LiveScreensTest.await(() -> { try { assertReadable(root, "120次浏览"); return true; } catch (AssertionError e) { return false; } }); // the banner's words once its picture has come

        fingerTap(root, "待解答");
        assertReadable(root, "待解答");
        View awaiting = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QuestAnswerFragment && f.isMenuVisible()).findFirst().get().requireView();
        LiveScreensTest.await(() -> shownTexts(awaiting).contains("问题 1：如何开始？"));
        assertFalse("an answered question", shownTexts(awaiting).contains("问题 13：怎样开一家网店？"));
    }

    /** A question's tag tapped on the Q&A home opens the tag's page, which at a phone's size lists the tag's questions on screen under one tab strip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tappedTagListsItsQuestionsUnderOneTabStrip() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity home = Robolectric.buildActivity(QuestAnswerHomeActivity.class).setup().get();
        LiveScreensTest.await(() -> shownTexts(home.getWindow().getDecorView()).contains("新手入门    "));
        fingerTap(home.getWindow().getDecorView(), "新手入门    ");
        Intent opened = shadowOf(home).getNextStartedActivity();
        View page = Robolectric.buildActivity(TagQuestAnswerActivity.class, opened).setup().get().findViewById(android.R.id.content);
        LiveScreensTest.await(() -> shownTexts(page).contains("问题 13：怎样开一家网店？"));
        View question = shownWithText(page, "问题 13：怎样开一家网店？");
        int[] at = new int[2];
        question.getLocationInWindow(at);
        assertTrue("question off screen", question.getHeight() > 0 && at[1] + question.getHeight() <= 1920);
        assertTrue(page.findViewById(R.id.tablayout).isShown());
        assertFalse("both tab strips show", page.findViewById(R.id.tablayoutexpand).isShown());
    }

    /** A like given on an answer counts there, and the question's page opened after it counts it beside that answer; on a phone's screen that page starts with the question, its title and its content's start above its first answer. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: the content is cut at its view's width
    public void likedAnswerCountsOnItsQuestion() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestReplyDetailActivity.class).putExtra("questId", 3);
        TextView likes = Robolectric.buildActivity(QuestReplyDetailActivity.class, intent).setup().get().findViewById(R.id.tv_boom_good);
        assertNotNull("踩 shows its icon", ((ImageView) likes.getRootView().findViewById(R.id.img_cai)).getDrawable());
        LiveScreensTest.await(() -> "1".contentEquals(likes.getText()));
        likes.performClick();
        LiveScreensTest.await(() -> "2".contentEquals(likes.getText()));

        intent = new Intent(RuntimeEnvironment.getApplication(), QuestAnswerDetailActivity.class).putExtra("questAnswerId", 14);
        View question = Robolectric.buildActivity(QuestAnswerDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        TextView content = question.findViewById(R.id.tv_questcontent);
        LiveScreensTest.await(() -> shownTexts(question).contains("2赞") && content.getText().toString().startsWith("问题 14 的详情"));
        int[] title = new int[2];
        int[] start = new int[2];
        int[] answer = new int[2];
        question.findViewById(R.id.tv_questtitle).getLocationInWindow(title);
        content.getLocationInWindow(start);
        ((RecyclerView) question.findViewById(R.id.recyclerview_reply)).getChildAt(0).getLocationInWindow(answer);
        assertTrue("the question is not on top of its first screen", title[1] < start[1] && start[1] + content.getHeight() <= answer[1] && answer[1] < 1920);
    }

    /** An answer's 踩, tapped (its picked picture shown) and tapped again to take it back, shows its unpicked picture again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withdrawnHateShowsItsUnpickedIcon() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900006852"), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestReplyDetailActivity.class).putExtra("questId", 2);
        Activity page = Robolectric.buildActivity(QuestReplyDetailActivity.class, intent).setup().get();
        ImageView hate = page.findViewById(R.id.img_cai);
        TextView likes = page.findViewById(R.id.tv_boom_good);
        LiveScreensTest.await(() -> likes.getText().length() > 0);
        fingerTap(hate);
        LiveScreensTest.await(() -> shadowOf(hate.getDrawable()).getCreatedFromResId() == R.mipmap.icon_quest_dzx_selected);
        fingerTap(hate);
        LiveScreensTest.await(() -> shadowOf(hate.getDrawable()).getCreatedFromResId() == R.mipmap.icon_quest_dzx_normal);
    }

    /** An answer's page at a phone's size scrolls as one page: its comments' list is as tall as its rows, not a share of the screen beside an empty scroll view; the question's other answer shows its text, not only its 阅读全文. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: without it a text cut at no width still fits
    public void answerPageListsItsCommentsAsTallAsTheirRows() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestReplyDetailActivity.class).putExtra("questId", 1);
        View root = Robolectric.buildActivity(QuestReplyDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        RecyclerView comments = root.findViewById(R.id.recyclerview_reply);
        LiveScreensTest.await(() -> shownTexts(root).contains("说得对，先选品。"));
        View row = rowShowing(comments, "说得对，先选品。");
        assertEquals(comments.getLayoutManager().getDecoratedBottom(row), comments.getHeight());
        LiveScreensTest.await(() -> shownTexts(root).stream().anyMatch(text -> text.startsWith("答主2: 从小成本试起")));
    }

    /**
     * The operational bible's home (/operational/home, with its key as the app's links give it) lists its latest articles on its first page, its channels under 分类 and its questions under 问答,
     * whose 我的问答 lists under 我的提问 and 我的回答 nothing of another reader's, then the user's own question (asked by 提问) and reply (by a question's 回复) each on its page.
     */
    @Test
    public void operationalHomeListsItsArticles() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900005801"), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationalHomeActivity.class).putExtra("operationalKey", "op1");
        Activity activity = Robolectric.buildActivity(OperationalHomeActivity.class, intent).setup().get();
        View home = activity.getWindow().getDecorView();
        LiveScreensTest.await(() -> shownTexts(home).contains("文章 1：行业观察"));
        TabLayout tabs = activity.findViewById(com.dramerex.module_operationalbible.R.id.tablayout);
        tabs.getTabAt(1).select();
        LiveScreensTest.await(() -> shownTexts(home).contains("频道 1"));
        tabs.getTabAt(2).select();
        LiveScreensTest.await(() -> shownTexts(home).contains("宝典里的选品方法适合新手吗"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(com.dramerex.module_operationalbible.R.id.viewpager).computeScroll(); // the pager ends its scroll (a finger on a moving pager stops it)
        myQuestionsAndAnswersList(activity, List.of("暂无提问~"), List.of("暂无回答~"));
        for (String[] asked : new String[][]{{"提问", "新手怎么选第一个品？"}, {"回复", "先从小件试起"}}) {
            ArrayList<View> found = new ArrayList<>();
            home.findViewsWithText(found, asked[0], View.FIND_VIEWS_WITH_TEXT);
            fingerTap(found.get(found.size() - 1)); // 提问, or the last question's (读者41's) 回复
            Dialog box = ShadowDialog.getLatestDialog();
            ((EditText) box.findViewById(R.id.edit_content)).setText(asked[1]);
            box.findViewById(R.id.tv_post).performClick();
            settleRequests();
        }
        LiveScreensTest.await(() -> shownTexts(home).contains("1 回复 >")); // the list reloaded, counting the reply under its question
        assertFalse("a reply listed among the questions", shownTexts(home).contains("先从小件试起"));
        myQuestionsAndAnswersList(activity, List.of("新手怎么选第一个品？"), List.of("先从小件试起", "宝典里的选品方法适合新手吗"));
    }

    /** An operational bible's article page (/operational/articledynamic), on its untyped tab (全部), starts with its first article, not with its load-more footer. */
    @Test
    public void operationalArticlePageListsItsArticlesAboveItsFooter() throws InterruptedException {
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(com.dramerex.operationalbible.activity.ArticleDynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.dramerex.operationalbible.activity.ArticleDynamicActivity.class).putExtra("operationalKey", "op1")).setup().get();
        LiveScreensTest.await(() -> shownTexts(page.getWindow().getDecorView()).contains("全部"));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(com.dramerex.module_operationalbible.R.id.viewpager)).setCurrentItem(3, false);
        com.dramerex.operationalbible.fragment.OperationalArticleFragment2 all = (com.dramerex.operationalbible.fragment.OperationalArticleFragment2) page.getSupportFragmentManager()
                .getFragments().stream().filter(com.dramerex.operationalbible.fragment.OperationalArticleFragment2.class::isInstance).findFirst().get();
        LiveScreensTest.await(() -> shownTexts(all.getView()).contains("文章 1：行业观察"));
        List<String> first = seenTexts(all.getRecyclerView().getChildAt(0));
        assertTrue("the list's first row: " + first, first.contains("文章 1：行业观察"));
    }

    /** An operational bible's article page whose 活动 and 全部 tabs open while the backend is down takes their loading covers off. */
    @Test
    public void operationalArticleTabsStopLoadingWithoutBackend() throws Exception {
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(com.dramerex.operationalbible.activity.ArticleDynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.dramerex.operationalbible.activity.ArticleDynamicActivity.class).putExtra("operationalKey", "op1")).setup().get();
        LiveScreensTest.await(() -> shownTexts(page.getWindow().getDecorView()).contains("全部"));
        StubServer.stop();
        try {
            ((androidx.viewpager.widget.ViewPager) page.findViewById(com.dramerex.module_operationalbible.R.id.viewpager)).setCurrentItem(3, false); // 全部, and 活动 beside it
            LiveScreensTest.settle();
            for (androidx.fragment.app.Fragment tab : page.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.dramerex.lib_common.base.fragment.BaseFragment) { // the tabs, not glide's holder
                    ViewGroup frame = (ViewGroup) tab.requireView();
                    assertFalse(tab + "'s loading cover is up", frame.getChildAt(frame.getChildCount() - 1).isShown());
                }
            }
        } finally {
            StubServer.start(0);
        }
    }

    /** On a phone, an operational bible's 活动 tab whose next page failed (the backend down as its first page came) loads it at its end once the backend is back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows as tall as a phone's, its footer below the screen
    public void operationalActivityTabLoadsItsNextPageAfterAFailure() throws Exception {
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(com.dramerex.operationalbible.activity.ArticleDynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.dramerex.operationalbible.activity.ArticleDynamicActivity.class).putExtra("operationalKey", "op1")).setup().get();
        LiveScreensTest.await(() -> shownTexts(page.getWindow().getDecorView()).contains("全部"));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(com.dramerex.module_operationalbible.R.id.viewpager)).setCurrentItem(2, false); // 活动, which asks for its first page
        Dispatcher calls = HttpClientManager.getInstance().getClient().dispatcher();
        for (int i = 0; i < 100 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(50); // answered, not yet shown
        }
        StubServer.stop();
        try {
            LiveScreensTest.settle(); // its first page shown, its next asked for in vain
        } finally {
            StubServer.start(0);
        }
        RecyclerView list = ((com.dramerex.operationalbible.fragment.OperationalArticleFragment3) page.getSupportFragmentManager().getFragments().stream()
                .filter(com.dramerex.operationalbible.fragment.OperationalArticleFragment3.class::isInstance).findFirst().get()).getRecyclerView();
        LiveScreensTest.await(() -> { // scrolled to its end
            list.scrollBy(0, 300);
            return list.getAdapter().getItemCount() == 13; // all 12 activities and the footer
        });
    }

    /** The operational bible's 分类 tab: its 我的频道, tapped by a signed-in user while the backend is down, takes its loading cover off. */
    @Test
    public void operationalMyChannelsStopLoadingWithoutBackend() throws Exception {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900005802"), Robolectric.buildActivity(Activity.class).setup().get());
        FragmentActivity activity = Robolectric.buildActivity(OperationalHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), OperationalHomeActivity.class)
                .putExtra("operationalKey", "op1")).setup().get();
        LiveScreensTest.await(() -> shownTexts(activity.getWindow().getDecorView()).contains("文章 1：行业观察"));
        ((TabLayout) activity.findViewById(com.dramerex.module_operationalbible.R.id.tablayout)).getTabAt(1).select();
        LiveScreensTest.await(() -> shownTexts(activity.getWindow().getDecorView()).contains("频道 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(com.dramerex.module_operationalbible.R.id.viewpager).computeScroll(); // the pager ends its scroll (a finger on a moving pager stops it)
        StubServer.stop();
        try {
            fingerTap(activity.getWindow().getDecorView(), "我的频道");
            LiveScreensTest.settle();
            ViewGroup frame = (ViewGroup) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(com.dramerex.operationalbible.fragment.OperationalClassifyFragment.class::isInstance).findFirst().get().requireView();
            assertFalse("its loading cover is up", frame.getChildAt(frame.getChildCount() - 1).isShown());
        } finally {
            StubServer.start(0);
        }
    }

    /** The operational bible's 分类 tab: its 我的频道, tapped by a guest, opens sign-in; tapped again once signed in, it is picked (分类's mark off). */
    @Test
    public void operationalMyChannelsPickedAfterAGuestSignsIn() throws Exception {
        UserManager.getInstance().clearUserData();
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        FragmentActivity activity = Robolectric.buildActivity(OperationalHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), OperationalHomeActivity.class)
                .putExtra("operationalKey", "op1")).setup().get();
        LiveScreensTest.await(() -> shownTexts(activity.getWindow().getDecorView()).contains("文章 1：行业观察"));
        ((TabLayout) activity.findViewById(com.dramerex.module_operationalbible.R.id.tablayout)).getTabAt(1).select();
        LiveScreensTest.await(() -> shownTexts(activity.getWindow().getDecorView()).contains("频道 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(com.dramerex.module_operationalbible.R.id.viewpager).computeScroll(); // the pager ends its scroll (a finger on a moving pager stops it)
        fingerTap(activity.getWindow().getDecorView(), "我的频道");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900005802"), Robolectric.buildActivity(Activity.class).setup().get());
        fingerTap(activity.getWindow().getDecorView(), "我的频道");
        LiveScreensTest.settle();
        assertFalse("分类 still marked", activity.findViewById(com.dramerex.module_operationalbible.R.id.view_classcify).isShown());
    }

    /** 我的问答, opened from the operational bible's 问答 page, lists these rows' texts (times and counts aside) under 我的提问 and under 我的回答. */
    private void myQuestionsAndAnswersList(Activity operational, List<String> questions, List<String> answers) throws InterruptedException {
        fingerTap(operational.getWindow().getDecorView(), "我的问答");
        Intent opened = shadowOf(operational).getNextStartedActivity();
        FragmentActivity mine = (FragmentActivity) Robolectric.buildActivity(AppStartTest.classOf(opened), opened).setup().get();
        settleRequests();
        for (Object[] page : new Object[][]{{CommentFragment.class, questions}, {ReplyFragment.class, answers}}) {
            View list = mine.getSupportFragmentManager().getFragments().stream().filter(((Class<?>) page[0])::isInstance).findFirst().get()
                    .getView().findViewById(R.id.swipe_target);
            assertEquals(page[1], shownTexts(list).stream().filter(text -> !text.matches("刚刚|\\d+")).collect(Collectors.toList()));
        }
    }

    /** The operational bible's 问答 page: its 提问, tapped by a guest, opens sign-in; its 我的问答 opens my Q&A, 我的提问 and 我的回答 side by side, 我的提问 readable when 我的回答 is picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn: the question's text in full, 提问 on its config-coloured bar
    public void operationalQuestionsAskSendsAGuestToSignIn() throws InterruptedException {
        UserManager.getInstance().clearUserData();
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationalHomeActivity.class).putExtra("operationalKey", "op1");
        Activity activity = Robolectric.buildActivity(OperationalHomeActivity.class, intent).setup().get();
        View home = activity.getWindow().getDecorView();
        LiveScreensTest.await(() -> shownTexts(home).contains("文章 1：行业观察"));
        ((TabLayout) activity.findViewById(com.dramerex.module_operationalbible.R.id.tablayout)).getTabAt(2).select();
        LiveScreensTest.await(() -> shownTexts(home).contains("宝典里的选品方法适合新手吗"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(com.dramerex.module_operationalbible.R.id.viewpager).computeScroll(); // the pager's next frame ends its scroll: a finger on a moving pager stops it instead
        assertReadable(home, "提问");
        fingerTap(activity.findViewById(com.dramerex.module_operationalbible.R.id.ly_ask));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fingerTap(home, "我的问答");
        Activity mine = Robolectric.buildActivity(MineQuestionAnswerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shownTexts(mine.getWindow().getDecorView());
        int[] questions = new int[2];
        int[] answers = new int[2];
        mine.findViewById(R.id.tv_myquestion).getLocationInWindow(questions);
        mine.findViewById(R.id.tv_myanswer).getLocationInWindow(answers);
        assertEquals("我的回答 apart from 我的提问", questions[1], answers[1]);
        fingerTap(mine.getWindow().getDecorView(), "我的回答");
        assertReadable(mine.getWindow().getDecorView(), "我的提问"); // not picked now, in the code's grey on its tile
    }

    /** A discovery card's detail (/discovery/card/deetail, as a card's comment tap opens it) shows its publisher in its bar, its content by the card's type and its comments, and no load error. */
    @Test
    public void cardDetailShowsItsPublisherContentAndComments() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        String[][] cards = {{"1", "动态 1 写得好"}, {"13", "怎样开店？"}, {"15", "观察员1 的介绍"}};
        for (String[] card : cards) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/discovery/card/deetail").withInt("cardId", Integer.parseInt(card[0])).navigation(from);
            Activity detail = Robolectric.buildActivity(CardDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = detail.getWindow().getDecorView();
            LiveScreensTest.await(() -> shownTexts(root).contains(card[1]) && shownTexts(root).contains("动态 " + card[0] + " 的内容"));
            assertEquals("作者" + card[0], ((TextView) detail.findViewById(R.id.ly_toolbar).findViewById(R.id.tv_name)).getText().toString());
            assertFalse(detail.findViewById(R.id.loaderrorview).isShown());
            String comments = card[0].equals("1") ? "1" : "评论"; // its comments counted (a like state's answer shows them)
            LiveScreensTest.await(() -> comments.contentEquals(((TextView) detail.findViewById(R.id.tv_comment)).getText()));
        }
    }

    /** A signed-in user's 评论 tapped on a card's detail before the card has come leaves the page open (it asks for the card's id). */
    @Test
    public void cardDetailCommentTappedBeforeTheCardComesKeepsThePage() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity detail = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("cardId", 1)).create().get();
        detail.findViewById(R.id.ly_comment).performClick(); // the card's answer waits for the main looper, which has not run since
        assertFalse(detail.isFinishing());
    }

    /** An article (/app/web) opened signed in shows its comment count and no stray edit box under it, and its 收藏 reads 已收藏 after the first tap. */
    @Test
    public void openedArticleShowsItsCommentCountAndCollectsOnTheFirstTap() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Activity article = Robolectric.buildActivity(WebDetialActivity.class, new Intent().putExtra("messageId", "1")).setup().get();
        TextView comments = article.findViewById(R.id.evaluatcount);
        TextView collected = article.findViewById(R.id.tv_collectioncount);
        LiveScreensTest.await(() -> comments.getText().toString().matches("\\d+") && "收藏".contentEquals(collected.getText()));
        for (int stray : new int[] {R.id.cancelimage, R.id.content, R.id.cancel_view, R.id.setting_view}) { // no box under the article
            assertNull(article.findViewById(stray));
        }
        article.findViewById(R.id.messcollection).performClick();
        LiveScreensTest.await(() -> "已收藏".contentEquals(collected.getText()));
    }

    /** The 社区 tab: its header as wide as the list, 平台入驻 with its picture, the picture card's logos side by side in its strip, a post's pictures in its row and none in a post without, and a post's text tapped opening its card's detail. */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void communityTabShowsItsCardsAndPostsPictures() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (ShadowDialog.getLatestDialog() != null) { // not when an earlier test of this run agreed already
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        }
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(TabType.TAB_COMMUNITY.getIndex());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> shownTexts(feed).contains("作者1"));
        RecyclerView cards = feed.findViewById(R.id.recyclerTheSea);
        LiveScreensTest.await(() -> { // the cards come in their own answer, which may follow the posts
            cards.scrollToPosition(1);
            shownTexts(feed);
            return cards.findViewHolderForAdapterPosition(1) != null;
        });
        assertTrue(((RecyclerView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mAutoScrollGroup)).getChildCount() > 2);
        shadowOf(Looper.getMainLooper()).idle();
        View header = feed.getChildAt(0);
        header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        LiveScreensTest.await(() -> ((ImageView) header.findViewById(R.id.img_thesea)).getDrawable() != null); // 平台入驻's picture
        assertEquals(1080, header.getMeasuredWidth());
        // posts 1 and 2 come after the header and the four cards of other types (13 to 16)
        shownTexts(feed);
        feed.scrollBy(0, rowShowing(feed, "作者1").getTop());
        shownTexts(feed);
        shadowOf(Looper.getMainLooper()).idle();
        shownTexts(feed);
        assertEquals(3, ((RecyclerView) rowShowing(feed, "作者1").findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertFalse(rowShowing(feed, "作者2").findViewById(R.id.recyclerview).isShown());
        View post = rowShowing(feed, "作者1"); // its publisher above its text, not under it where the next post starts
        assertTrue("作者1 shows under its post's text", post.findViewById(R.id.cardobserver).getBottom() <= post.findViewById(R.id.tv_articel_content).getTop());
        // a post's text tapped as a finger taps it opens its card's detail through the card's link
        fingerTap(feed, "动态 1 的内容");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(ArouterFilterActivity.class.getName(), link.getComponent().getClassName());
        Activity filter = Robolectric.buildActivity(ArouterFilterActivity.class, link).setup().get();
        Intent detail = shadowOf(filter).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("cardId", 0));
    }

    /** A report (/app/reportinform) with a reason picked is sent: it reads 举报成功 and closes. */
    @Test
    public void reportWithAReasonIsSent() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportInformActivity.class).putExtra("itemId", 3);
        Activity report = Robolectric.buildActivity(ReportInformActivity.class, intent).setup().get();
        shownTexts(report.getWindow().getDecorView());
        rowShowing(report.findViewById(R.id.receiveview), "涉嫌欺诈").performClick();
        report.findViewById(R.id.tv_release).performClick();
        LiveScreensTest.await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A circle's 全部 tab lists its posts, with no empty text, below its top posts, each as tall as its title on a
     * phone's screen, and a pull down the list refreshes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circlePostsRefreshOnAPull() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Act_CircleDetial circle = Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 1)).setup().get();
        View all = circle.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AllPostFragment).findFirst().get().getView();
        SwipeToLoadLayout refresh = all.findViewById(R.id.starslayout_refresh);
        LiveScreensTest.await(() -> shownTexts(refresh).contains("帖子 1"));
        assertFalse("a circle with posts shows the empty text", all.findViewById(R.id.nulltextview).isShown());
        ListView topPosts = circle.findViewById(R.id.topListview);
        LiveScreensTest.await(() -> topPosts.getCount() == 1);
        shownTexts(circle.getWindow().getDecorView());
        assertEquals(topPosts.getChildAt(0).findViewById(R.id.toptitle).getHeight(), topPosts.getChildAt(0).getHeight());
        SellerScreensTest.pullDown(all);
        assertTrue(refresh.isRefreshing());
    }

    /** A circle's 全部, 热门 and 精华 tabs each show a post's text under its title, not its title twice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circlePostsShowTheirText() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Act_CircleDetial circle = Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 1)).setup().get();
        List<String> tabs = List.of("全 部", "热 门", "精 华");
        List<Class<?>> lists = List.of(AllPostFragment.class, HotPostFragment.class, CirclePostFragment.class);
        for (int i = 0; i < tabs.size(); i++) {
            fingerTap(circle.getWindow().getDecorView(), tabs.get(i));
            // 热门 asks for its first page a second after its view is made
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Class<?> list = lists.get(i);
            View posts = circle.getSupportFragmentManager().getFragments().stream().filter(list::isInstance).findFirst().get().getView();
            LiveScreensTest.await(() -> shownTexts(posts).contains("帖子 1") && seenTexts(posts).contains("帖子 1 的内容"));
        }
    }

    /** On a phone, a circle's 热门 paged to its end and then refreshed by a pull loads its next page again at its end (circle 5: 21 posts). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void hotPostsPageAgainAfterARefresh() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Act_CircleDetial circle = Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 5)).setup().get();
        RecyclerView posts = circleTab(circle, "热 门", HotPostFragment.class);
        scrollToEnd(posts);
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() == 22);
        posts.scrollToPosition(0);
        SellerScreensTest.pullDown((View) posts.getParent());
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() == 21); // its first page again
        scrollToEnd(posts);
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() == 22);
    }

    /** The list of a circle's tab, tapped as a finger taps it, once its first page (20 posts and the footer) has come. */
    private static RecyclerView circleTab(Act_CircleDetial circle, String tab, Class<?> list) throws InterruptedException {
        fingerTap(circle.getWindow().getDecorView(), tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 热门 asks for its first page a second after its view is made
        RecyclerView posts = circle.getSupportFragmentManager().getFragments().stream().filter(list::isInstance).findFirst().get()
                .requireView().findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() == 21);
        return posts;
    }

    /** Scrolls the list up a screen and down to its last row, where a fling ends. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -list.getHeight());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * On a phone, a circle's 全部, 热门 and 精华 whose next page failed (the backend down as each was scrolled to its end) say
     * 加载失败 under their posts, and load that page at their end once the backend is back (circle 5: 21 posts).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circlePostsLoadTheirNextPageAfterAFailure() throws Exception {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Act_CircleDetial circle = Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 5)).setup().get();
        List<String> tabs = List.of("全 部", "热 门", "精 华");
        List<Class<?>> lists = List.of(AllPostFragment.class, HotPostFragment.class, CirclePostFragment.class);
        for (int i = 0; i < tabs.size(); i++) {
            RecyclerView posts = circleTab(circle, tabs.get(i), lists.get(i));
            LiveScreensTest.settle(); // the other tabs' first pages come
            StubServer.stop();
            try {
                scrollToEnd(posts);
                LiveScreensTest.await(() -> seenTexts(posts).contains("加载失败"));
            } finally {
                StubServer.start(0);
            }
            scrollToEnd(posts);
            LiveScreensTest.await(() -> posts.getAdapter().getItemCount() == 22);
        }
    }

    /** A circle's page opened while the backend is down takes its loading square off, and its retry icon, tapped once the backend is back, loads the circle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circlePageRetriesAfterAFailedLoad() throws Exception {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AtomicReference<Act_CircleDetial> opened = new AtomicReference<>();
        StubServer.stop();
        try {
            opened.set(Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 2)).setup().get());
            LiveScreensTest.settle();
            assertFalse("its loading square stays up", opened.get().findViewById(R.id.loadinglayout).isShown());
        } finally {
            StubServer.start(0);
        }
        Act_CircleDetial circle = opened.get();
        fingerTap(circle.findViewById(R.id.notwifiimage));
        LiveScreensTest.await(() -> "圈子 2".contentEquals(((TextView) circle.findViewById(R.id.textView23)).getText()));
        assertFalse("its retry icon stays up", circle.findViewById(R.id.nowifiview).isShown());
    }

    /**
     * A post opened from the circle home (its title, then its 评论), praised on its page and then unpraised there, each
     * time left by its back icon, reads so on its row: 1, then 点赞 again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circleHomePostPraisedOnItsPageReadsPraised() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900007811"), Robolectric.buildActivity(Activity.class).setup().get());
        DramerexApplication.getInstance().mainPageIsOpen = true; // the circle home is reached from the main screen
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        RecyclerView posts = home.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() > 3);
        posts.scrollToPosition(1);
        fingerTap(home.getWindow().getDecorView(), "帖子 1");
        praiseOnItsPage(home, true);
        assertEquals("its row does not read the praise", "1", ((TextView) rowShowing(posts, "帖子 1").findViewById(R.id.textdianzan)).getText().toString());
        fingerTap(rowShowing(posts, "帖子 1").findViewById(R.id.textView13)); // its 评论
        praiseOnItsPage(home, false);
        assertEquals("its row does not read the praise taken back", "点赞", ((TextView) rowShowing(posts, "帖子 1").findViewById(R.id.textdianzan)).getText().toString());
    }

    /** On the post page that the circle home opened last, its praise tapped once its state has come, until it reads praised or not, then its back icon; the home receives what it returns. */
    private static void praiseOnItsPage(Activity home, boolean praised) throws InterruptedException {
        Intent opened = shadowOf(home).getNextStartedActivity();
        Activity post = Robolectric.buildActivity(PostDetialWebActivity.class, opened).setup().get();
        ImageView good = post.findViewById(R.id.messgood);
        LiveScreensTest.await(() -> good.getDrawable() != null); // its praise state come
        fingerTap(good);
        LiveScreensTest.await(() -> praised == post.findViewById(R.id.goodcount).isShown()); // its count of praises, shown from 1
        for (int i = 0; i < 5 && !post.isFinishing(); i++) {
            fingerTap(post.findViewById(R.id.imageButton1));
        }
        shadowOf(home).receiveResult(opened, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
    }

    /**
     * A circle's 发帖 (an official circle has none), tapped by a guest, opens sign-in; signed in, its 加入 joins the
     * circle, whose member count (hidden at 0) then reads 1人.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circlePostButtonSendsAGuestToSignIn() throws InterruptedException {
        UserManager.getInstance().clearUserData();
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Act_CircleDetial circle = Robolectric.buildActivity(Act_CircleDetial.class, new Intent().putExtra("circleID", 4)).setup().get();
        fingerTap(circle.getWindow().getDecorView(), "发帖");
        assertEquals(LoginActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the circle's name heads its tabs", circle.findViewById(R.id.textView23).getBottom() <= circle.findViewById(R.id.tabLayout).getTop());
        assertFalse("a circle with no members shows no count", shownTexts(circle.getWindow().getDecorView()).stream().anyMatch(text -> text.endsWith("人")));
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), circle);
        fingerTap(circle.getWindow().getDecorView(), "发帖");
        fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入");
        LiveScreensTest.await(() -> shownTexts(circle.getWindow().getDecorView()).contains("1人"));
    }

    /** On a phone's screen the circle home's header shows a signed-in user's circles, and one tapped as a finger taps it opens its circle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circleHomeShowsMyCirclesAndOneOpensItsCircle() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> joined = new AtomicReference<>();
        CircleApi.getInstance().joinCircle(UrlConfig.joinCircleUrl, 2, AccountTest.callback(joined));
        PhoneSignInTest.await(joined);
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        LiveScreensTest.await(() -> shownTexts(home.getWindow().getDecorView()).contains("圈子 2"));
        fingerTap(home.getWindow().getDecorView(), "圈子 2");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Act_CircleDetial.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("circleID", 0));
    }

    /** On a phone's screen a post on the circle home names its circle as its source, and the name tapped as a finger taps it opens that circle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void circleHomePostsSourceOpensItsCircle() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        RecyclerView posts = home.findViewById(R.id.swipe_target);
        LiveScreensTest.await(() -> posts.getAdapter().getItemCount() > 3);
        posts.scrollToPosition(3);
        shownTexts(home.getWindow().getDecorView());
        TextView source = home.findViewById(R.id.text_sourcename);
        fingerTap(source);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Act_CircleDetial.class.getName(), opened.getComponent().getClassName());
        assertEquals("圈子 " + opened.getIntExtra("circleID", 0), source.getText().toString());
    }

    /** A theme's article list (a tag-and-theme link) lists its articles, and a pull down the list refreshes it. */
    @Test
    public void themeArticlesRefreshOnAPull() throws InterruptedException {
        Activity theme = Robolectric.buildActivity(TagMessageActivity.class, new Intent().putExtra("tagName", "文章").putExtra("messageType", 1)).setup().get();
        SwipeToLoadLayout refresh = theme.findViewById(R.id.swipeLayout);
        LiveScreensTest.await(() -> shownTexts(refresh).contains("文章 1：行业观察"));
        SellerScreensTest.pullDown(theme.getWindow().getDecorView());
        assertTrue(refresh.isRefreshing());
    }

    /** Taps the text as a finger does: the nearest clickable view that holds it takes the click. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("nothing shows " + text, found.isEmpty());
        View target = found.get(0);
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Taps as a finger does on the screen laid out at 1080 x 1920: a touch at the middle of the shown view whose text is exactly this. */
    static void fingerTap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        shownTexts(root);
        View target = shownWithText(root, text);
        assertNotNull("nothing shows " + text, target);
        fingerTap(target);
    }

    /**
     * Taps the middle of the view as a finger does, through its place on its window's content laid out on a
     * 1080x1920 screen: a view of no size or off the screen takes no tap. (The content, not the window: Robolectric
     * gives a dialog placed below the screen, as the pay dialog is, a screen-wide inset that leaves its content no width;
     * a popup window has no content frame, so its own root.)
     */
    static void fingerTap(View view) {
        View content = view.getRootView().findViewById(android.R.id.content);
        View root = content != null ? content : view.getRootView();
        shownTexts(root);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        assertTrue("no place to tap on the screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        root.requestLayout(); // the window lays it out in its place again
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shownWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each count of the ids shows above its label, the next view in its column (not run into the next count). */
    static void countsAboveTheirLabels(View shown, int[] counts, String... labels) {
        for (int i = 0; i < counts.length; i++) {
            View count = shown.findViewById(counts[i]);
            ViewGroup column = (ViewGroup) count.getParent();
            View label = column.getChildAt(column.indexOfChild(count) + 1);
            assertTrue("no " + labels[i] + " under its count", label instanceof TextView
                    && labels[i].contentEquals(((TextView) label).getText()) && label.getTop() >= count.getBottom());
        }
    }

    /** The colour drawn at the top left of a view when root draws the 1080 x 1920 screen (from root's own corner): what a text shows on. */
    static int pixelBehind(View root, View view) {
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        return screen.getPixel(at[0] - origin[0], at[1] - origin[1]);
    }

    /** The shown text stands on an opaque pixel of its screen, at a contrast of at least 4.5:1 with it. */
    static void assertReadable(View root, String text) {
        shownTexts(root);
        assertReadable(root, (TextView) shownWithText(root, text));
    }

    /** The text view stands on an opaque pixel of its screen, at a contrast of at least 4.5:1 with it. */
    static void assertReadable(View root, TextView shown) {
        int behind = pixelBehind(root, shown);
        assertTrue(shown.getText() + " is hard to read", Color.alpha(behind) == 255 && ColorUtils.calculateContrast(shown.getCurrentTextColor(), behind) >= 4.5);
    }

    /** The colours behind a control picked and not picked (pixelBehind's) stand at least 3:1 apart. */
    static void assertPickedApart(int picked, int other) {
        assertTrue("picked and not look alike", ColorUtils.calculateContrast(picked, other) >= 3);
    }

    static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the view tree laid out on a 1080x1920 screen. */
    static List<String> shownTexts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /** The texts a user sees: those of shown views (none gone, nor inside a gone container). */
    static List<String> seenTexts(View root) {
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(root, texts);
        return texts;
    }

    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
