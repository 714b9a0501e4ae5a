/*
 * Robolectric tests that drive the account, chat and coupon screens against a stub server that is
 * started once for the class and stopped after it. Before each test the default phone account is
 * signed in and saved; after each, the shared settle step runs. Requests go straight through the
 * API singletons with callback(), which records either the answer or the exception in an
 * AtomicReference. Screens are built with Robolectric and checked by the texts they show.
 * printedCode reads verification codes that the stub server prints to standard output.
 */
package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.chat.activity.ChatActivity;
import com.dramerex.chat.activity.ChatListActivity;
import com.dramerex.chat.api.ChatApi;
import com.dramerex.data.chat.request.ChatMessageRequest;
import com.dramerex.data.chat.response.ChatListResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.mine.controller.activity.ChangePhoneActivity;
import com.dramerex.mine.controller.activity.MineCommentActivity;
import com.dramerex.mine.controller.activity.MyCouponsActivity;
import com.dramerex.mine.fragment.AllCouponsFragment;
import com.dramerex.mine.fragment.CouponsFragment2;
import com.dramerex.module_personal.AboutDramerexActivity;
import com.dramerex.module_personal.PersonalIdVerificationActivity;
import com.dramerex.module_personal.PersonalLogoutExplainActivity;
import com.dramerex.module_personal.PersonalLogoutResultActivity;
import com.dramerex.module_personal.PersonalManagementActivity;
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity;
import com.dramerex.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The signed-in user's own account and messages: what they send in a chat comes back as one conversation for each
 * person on their chat list, under the pinned notices; and they change their phone (账户安全's 修改手机号 opens the phone
 * change, its 注销账号 the account closing's notes) with a code sent to the old one and one sent to the new one; a coupon code they exchange (兑换's dialog closed by its close icon, or
 * filled and sent) adds a coupon to their unused coupons, and
 * is refused the second time; 关于's check for updates offers the newer version, whose prompt closes on 以后再说 and
 * opens the package on 立即更新, and tells a current version it is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs after every test, so the next test's sign-in starts from a settled state.
     */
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

    @Before
    public void signIn() throws InterruptedException {
        // A throwaway activity serves only as the context for saving the login. Tests that switch
        // accounts call this method again to get the default user back.
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Messages sent show as conversations on the chat list; in a chat, one typed in its box (输入消息) and sent with 发送 as a finger taps on a phone shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sentMessagesShowAsConversationsOnTheChatList() throws InterruptedException {
        // There are three messages to two people, two of them to 2001, so the list should gain two
        // conversations and not three.
        for (String[] message : new String[][]{{"2001", "你好"}, {"2002", "在吗"}, {"2001", "再见"}}) {
            ChatMessageRequest request = new ChatMessageRequest();
            request.setToUserGid(message[0]);
            request.setContentType("TEXT");
            ChatConversationResponse.MessageInfo content = new ChatConversationResponse.MessageInfo();
            content.setContent(message[1]);
            request.setContent(content);
            AtomicReference<Object> sent = new AtomicReference<>();
            ChatApi.getInstance().sendMessage(request, callback(sent));
            // The server answers each send with "ok", which callback records as the answer.
            assertEquals("ok", PhoneSignInTest.await(sent));
        }

        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        List<ChatListResponse.ChatListInfo> rows = chats.getChatList();
        // Polls up to 100 times, 50 ms apart, idling the main looper so that the answers are
        // delivered. The loop only ends early if getChatList returns the list that the screen goes
        // on filling.
        for (int i = 0; i < 100 && rows.size() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // There are five rows: the conversations are at index 3 and 4, so the notices fill rows 0
        // to 2, with the System notice first.
        assertEquals(5, rows.size());
        assertEquals("System", rows.get(0).getNoticeType());
        assertEquals(2001, rows.get(3).getUserGid());
        // For 2001 the row shows the later of its two messages.
        assertEquals("再见", rows.get(3).getLastMessage());
        assertEquals("观察员1", rows.get(3).getUserName());
        // The peer's id is passed as a string extra.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("toUserId", "2002")).setup();
        Activity chat = first.get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(chat.getWindow().getDecorView()).contains("观察员2"));
        // Row 4 is the conversation with 2002, the other person messaged.
        assertEquals(2002, rows.get(4).getUserGid());
        EditText box = chat.findViewById(com.example.dramerex.R.id.edit_content);
        assertEquals("输入消息", String.valueOf(box.getHint()));
        box.setText("收到");
        // 发送 is found by its text and tapped as a finger would, not through performClick.
        CommunityScreensTest.fingerTap(chat.getWindow().getDecorView(), "发送");
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(chat.getWindow().getDecorView()).contains("收到"));
        // opened again, a chat lists its messages in the order sent
        ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("toUserId", "2001")).setup();
        View again = second.get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again).contains("再见"));
        // shownTexts lists texts in screen order, so 你好, sent first, must come before 再见.
        assertTrue("the last message is on top", CommunityScreensTest.shownTexts(again).indexOf("你好") < CommunityScreensTest.shownTexts(again).indexOf("再见"));
        first.destroy(); // as the system does for screens left: their windows, whose keyboard listener reads the display, are removed
        second.destroy();
    }

    /**
     * Another user's reply to the user's comment is the chat list's 互动消息 row: its newest entry and unread count;
     * the row tapped on a phone opens 回复我的, after which the chat list counts it read.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void replyToTheUsersCommentShowsOnTheChatList() throws InterruptedException {
        // The user first comments on article 1 under comment 3; the other account's reply to it
        // follows.
        PostCommentRequest comment = new PostCommentRequest();
        comment.setRelationId(1);
        comment.setType("article");
        comment.setParentId("3");
        comment.setContent("同意");
        AtomicReference<Object> posted = new AtomicReference<>();
        CoreApi.getInstance().postComment(comment, null, callback(posted));
        PhoneSignInTest.await(posted);
        AtomicReference<Object> read = new AtomicReference<>();
        // Reads the replies under comment 3 and takes the first one as the user's comment, whose
        // id is then needed as the parent of the reply.
        CoreApi.getInstance().getChildCommentMoreList(3, 1, "article", new HttpCallBack<CommentAskReplyBean>() {
            @Override
            public void onResponse(CommentAskReplyBean response, int id) {
                read.set(response.getComment().get(0).getId()); // the user's comment
            }
        });
        comment.setParentId(String.valueOf(PhoneSignInTest.await(read)));
        comment.setContent("再补充一点");
        // A second account posts the reply; signIn then restores the default user, who must see
        // it.
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13800000002"), Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> answered = new AtomicReference<>();
        CoreApi.getInstance().postComment(comment, null, callback(answered));
        PhoneSignInTest.await(answered);
        signIn();

        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(chats.getWindow().getDecorView()).contains("用户0002回复了你的评论"));
        // The 互动消息 row is the one of notice type Active, and it counts the single reply as unread.
        assertEquals(1, chats.getChatList().stream().filter(row -> "Active".equals(row.getNoticeType())).findFirst().get().getUnReadCount());

        // The router has to be set up, since tapping the row navigates through it.
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        CommunityScreensTest.fingerTap(chats.getWindow().getDecorView(), "互动消息");
        // The screen is built from the intent the tap started, so it gets the same extras.
        View replies = Robolectric.buildActivity(MineCommentActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(replies).contains("再补充一点"));
        // A fresh chat list is needed to read the count again after 回复我的 was opened.
        ChatListActivity again = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(again.getWindow().getDecorView()).contains("用户0002回复了你的评论"));
        assertEquals(0, again.getChatList().stream().filter(row -> "Active".equals(row.getNoticeType())).findFirst().get().getUnReadCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void changesThePhoneWithCodesToTheOldAndTheNewOne() throws InterruptedException {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity account = Robolectric.buildActivity(PersonalManagementActivity.class).setup().get(); // 账户安全
        CommunityScreensTest.fingerTap(account.getWindow().getDecorView(), "修改手机号");
        // getNextStartedActivity consumes the intent, so the next check sees only the second tap's
        // screen.
        assertEquals(PersonalChangePhoneActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        CommunityScreensTest.fingerTap(account.getWindow().getDecorView(), "注销账号");
        assertEquals(PersonalLogoutExplainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        String oldCode = printedCode(() -> CoreApi.getInstance().userPhoneCode("unbind", "nvc", callback(new AtomicReference<>())));
        AtomicReference<Object> verified = new AtomicReference<>();
        // The wrong code is picked so it can never match: a real code of 000000 is tried as
        // 111111, and any other as 000000.
        CoreApi.getInstance().verifyUserPhone("unbind", oldCode.equals("000000") ? "111111" : "000000", callback(verified));
        // A refused code reaches onError, so callback records an Exception.
        assertTrue("a wrong code was taken", PhoneSignInTest.await(verified) instanceof Exception);
        // The reference is cleared so that the second answer is not confused with the first.
        verified.set(null);
        CoreApi.getInstance().verifyUserPhone("unbind", oldCode, callback(verified));
        assertEquals("ok", PhoneSignInTest.await(verified));

        // The new number gets its own code, with the bind action.
        GetPhoneCodeRequest codeRequest = new GetPhoneCodeRequest();
        codeRequest.setTelephone("13900000002");
        codeRequest.setAction("bind");
        String newCode = printedCode(() -> CoreApi.getInstance().getPhoneCode(codeRequest, callback(new AtomicReference<>())));
        AtomicReference<Object> updated = new AtomicReference<>();
        // The change takes the new number, its code and country code 86.
        CoreApi.getInstance().updateUserPhone("13900000002", newCode, "86", callback(updated));
        assertEquals("ok", PhoneSignInTest.await(updated));

        AtomicReference<Object> user = new AtomicReference<>();
        CoreApi.getInstance().getUserInformation(new HttpCallBack<UserInformationResponse>() {
            @Override
            public void onResponse(UserInformationResponse response, int id) {
                user.set(response);
            }
        });
        // The profile read afterwards must hold the new number.
        assertEquals("13900000002", ((UserInformationResponse) PhoneSignInTest.await(user)).getTelephone());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void exchangedCodeAddsAnUnusedCoupon() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication()); // as after the privacy agreement: requests carry the token
        Activity screen = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        CommunityScreensTest.fingerTap(root, "兑换");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(com.example.dramerex.R.id.close); // back and outside taps leave it open
        // The icon must draw something, since a blank close icon would still take taps.
        assertTrue("the close icon draws nothing", close instanceof ImageView && ((ImageView) close).getDrawable() != null);
        CommunityScreensTest.fingerTap(close);
        assertFalse(dialog.isShowing());
        CommunityScreensTest.fingerTap(root, "兑换");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.example.dramerex.R.id.editphone)).setText("WELCOME2026");
        dialog.findViewById(com.example.dramerex.R.id.bt_duihuan).performClick();
        // The exchanged code's coupon 满299减50 appears in the unused list.
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("满299减50"));
        List<String> texts = CommunityScreensTest.shownTexts(root);
        // The seeded unused coupons must still be there alongside the new one.
        assertTrue("the seeded unused coupons went: " + texts, texts.contains("满50减10") && texts.contains("满199减30"));
        // Each pair is a code and the toast expected for it: the code just used, then one the
        // server does not know.
        for (String[] refused : new String[][] {{"WELCOME2026", "该优惠码已兑换"}, {"NOSUCHCODE", "优惠码不存在"}}) {
            CommunityScreensTest.fingerTap(root, "兑换");
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.example.dramerex.R.id.editphone)).setText(refused[0]);
            dialog.findViewById(com.example.dramerex.R.id.bt_duihuan).performClick();
            LiveScreensTest.await(() -> refused[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        ImageView back = screen.findViewById(com.example.dramerex.R.id.image_diy);
        assertNotNull("the back icon draws nothing", back.getDrawable());
        CommunityScreensTest.fingerTap(back);
        // Tapping the back icon finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** My coupons' 已使用 tab lists the used coupon, and a pull down its list refreshes it; its 已过期 tab, tapped, lists the expired coupon alone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void usedCouponsRefreshOnAPull() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        MyCouponsActivity screen = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ((ViewPager) screen.findViewById(com.example.dramerex.R.id.viewpager)).setCurrentItem(1);
        // Fragments are found by their class, so the test does not depend on the order the manager
        // holds them in.
        View used = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CouponsFragment2).findFirst().get().getView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(used).contains("满99减20"));
        SellerScreensTest.pullDown(used);
        // The pull must leave the layout refreshing.
        assertTrue(((SwipeToLoadLayout) used.findViewById(com.example.dramerex.R.id.swipeLayout)).isRefreshing());

        CommunityScreensTest.fingerTap(screen.getWindow().getDecorView(), "已过期");
        View expired = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AllCouponsFragment).findFirst().get().getView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(expired).contains("满80减15"));
        List<String> texts = CommunityScreensTest.shownTexts(expired);
        // Neither an unused coupon nor a used one may appear in the expired tab.
        assertFalse("an unexpired coupon: " + texts, texts.contains("满50减10") || texts.contains("满99减20"));
    }

    /** A wrong code on the change-phone screen is refused with the backend's message, not a network error. */
    @Test
    public void wrongCodeOnChangingThePhoneIsRefused() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication()); // its layout's image view needs Fresco
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) change.findViewById(com.example.dramerex.R.id.editText2)).setText("13900000003");
        ((EditText) change.findViewById(com.example.dramerex.R.id.editText3)).setText("123456");
        // Earlier toasts are cleared, so the wait below sees only the answer to this tap.
        ShadowToast.reset();
        CommunityScreensTest.fingerTap(change.getWindow().getDecorView(), "确定");
        LiveScreensTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The backend's own message is shown, and not a network error.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutsUpdateCheckPromptsAnOlderAppAndTellsACurrentOneItIsUpToDate() throws InterruptedException {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication()); // requests carry the app's version
        Activity about = Robolectric.buildActivity(AboutDramerexActivity.class).setup().get();
        about.findViewById(com.example.dramerex.R.id.rl_update).performClick();
        // The check starts UpdateActivity from the application, so the test waits on the
        // application's started intents.
        LiveScreensTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());

        Activity update = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt shows the newer version's release notes.
        assertTrue(CommunityScreensTest.shownTexts(prompt.getWindow().getDecorView()).contains("修复已知问题，优化阅读体验"));
        prompt.findViewById(com.example.dramerex.R.id.cancelview).performClick(); // 以后再说
        // The main looper is idled so that the dismissal and the finish take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!prompt.isShowing() && update.isFinishing());

        // A new screen is built from the same intent to try the other button.
        update = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.example.dramerex.R.id.wxlogin).performClick(); // 立即更新
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // 立即更新 opens the package's download address as a view intent.
        assertEquals("https://m.dramerex.com/download/dramerex-1.1.0.apk", download.getDataString());

        // The installed version name is set to the newer one, so the same check must now answer
        // that the app is up to date.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "1.1.0";
        about.findViewById(com.example.dramerex.R.id.rl_update).performClick();
        LiveScreensTest.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On a phone, an account closed with the code sent for it (身份确认's 确定) opens a page that says so, with one 知道了, which closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void closedAccountsPageSaysSo() throws InterruptedException {
        // A separate phone number is signed in, so the account that gets closed is not the default
        // one.
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone("13900004901"), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        // The code sent for the cancellation action is the one typed on the verification screen.
        String code = printedCode(() -> CoreApi.getInstance().logoutPhoneCode("cancellation", "nvc", callback(new AtomicReference<>())));
        Activity verify = Robolectric.buildActivity(PersonalIdVerificationActivity.class).setup().get();
        ((EditText) verify.findViewById(com.example.dramerex.R.id.edit_content)).setText(code);
        CommunityScreensTest.fingerTap(verify.getWindow().getDecorView(), "确定");
        LiveScreensTest.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity closed = Robolectric.buildActivity(PersonalLogoutResultActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
        List<String> seen = CommunityScreensTest.seenTexts(closed.getWindow().getDecorView());
        // indexOf equal to lastIndexOf proves 知道了 appears exactly once.
        assertTrue(seen.toString(), seen.contains("账号已注销") && seen.indexOf("知道了") == seen.lastIndexOf("知道了"));
        CommunityScreensTest.fingerTap(closed.getWindow().getDecorView(), "知道了");
        assertTrue(closed.isFinishing());
    }

    /** The code that the backend prints on its console while the request runs. */
    private static String printedCode(Runnable request) throws InterruptedException {
        // Standard output is swapped for a buffer while the request runs and restored in the
        // finally block, even if the request throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // The matcher starts empty and is pointed at the buffer later. Output such as "code for 1:
        // 123456" yields "123456" as group 1.
        Matcher code = Pattern.compile("code for \\d+: (\\d+)").matcher("");
        try {
            request.run();
            // The buffer is read again on each pass, up to 100 passes 50 ms apart, with the main
            // looper idled in between.
            for (int i = 0; i < 100 && !code.reset(printed.toString()).find(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(console);
        }
        // The output is matched once more after the loop, so a code that never arrived fails here
        // and not in group().
        assertTrue("no code sent", code.reset(printed.toString()).find());
        return code.group(1);
    }

    /** Records a request's answer as text (HttpCallBack reads its type from a subclass, so typed answers need their own). */
    static <T> HttpCallBack<T> callback(AtomicReference<Object> answer) {
        return new HttpCallBack<T>() {
            @Override
            public void onResponse(T response, int id) {
                // A null answer is recorded as "empty", so the reference still gets set and any
                // wait on it can end.
                answer.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception itself is recorded, which lets a test tell a refusal from an
                // answer with instanceof.
                answer.set(e);
            }
        };
    }
}
