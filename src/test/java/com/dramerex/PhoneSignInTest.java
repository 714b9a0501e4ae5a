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
import android.widget.ListView;

import com.dramerex.account.controller.LoginActivity;
import com.dramerex.account.controller.SelectCountryCodeActivity;
import com.dramerex.api.CommunityApi;
import com.dramerex.customization.controller.activity.CustomizationActivity;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest;
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.dialog.CaptchaDialog;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.stubserver.StubServer;
import com.dramerex.utils.WebViewUtils;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in by phone code: on LoginActivity, and with the requests it sends (CoreApi asks for a code, the backend prints
 * it on its console, CommunityApi signs in with it). A wrong code is refused; the right one gives the user and a
 * token, which later requests carry.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * The login screen: 登录 before agreeing shows the agreement prompt, whose 用户协议 opens the agreement, 不同意 closes it
     * and 我已阅读并同意 agrees; then ask for a code once the captcha page answers, type the code the backend sent, sign in;
     * a user with no customization (the seeded 13800000009) is then shown the customization form.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signsInOnTheLoginScreen() throws InterruptedException {
        String phone = "13800000009";
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_phone).performClick();
        ((EditText) login.findViewById(R.id.editText2)).setText(phone);
        CommunityScreensTest.fingerTap(login.getWindow().getDecorView(), "登录");
        Dialog prompt = ShadowDialog.getLatestDialog();
        View promptRoot = prompt.getWindow().getDecorView();
        CommunityScreensTest.fingerTap(promptRoot, "用户协议");
        assertEquals(UrlConfig.userAgreementUrl, shadowOf(login).getNextStartedActivity().getStringExtra("activityurl"));
        CommunityScreensTest.fingerTap(promptRoot, "不同意");
        assertFalse(prompt.isShowing());
        CommunityScreensTest.fingerTap(login.getWindow().getDecorView(), "登录");
        CommunityScreensTest.fingerTap(promptRoot, "我已阅读并同意");
        assertFalse(prompt.isShowing());

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Matcher code;
        try {
            login.findViewById(R.id.text_codeview).performClick();
            CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
            captcha.new WebAppInterface().machine("captcha-passed");
            code = Pattern.compile("sign-in code for " + phone + ": (\\d+)").matcher("");
            for (int i = 0; i < 100 && !code.reset(printed.toString()).find(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(console);
        }
        assertTrue("no code sent", code.reset(printed.toString()).find());

        ((EditText) login.findViewById(R.id.code_editText)).setText(code.group(1));
        login.findViewById(R.id.loginview).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the login screen stayed", login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().getToken().isEmpty());
        assertTrue(LiveScreensTest.startedBy(login).contains(CustomizationActivity.class.getName()));
    }

    /** On a phone, WeChat sign-in's 确定 shows its loading words (努力连接中...) readable on a panel. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wechatSignInLoadsOnAPanel() {
        Robolectric.buildActivity(com.dramerex.lib_coremodel.share.activity.WxLoginActivity.class).setup();
        CommunityScreensTest.fingerTap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        CommunityScreensTest.assertReadable(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "努力连接中...");
    }

    /** The country code picker that the login screen opens lists every country the backend sends on a phone's screen, its letter bar beside the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void countryCodePickerShowsEveryCountryOnAPhone() throws InterruptedException {
        Activity picker = Robolectric.buildActivity(SelectCountryCodeActivity.class, new Intent().putExtra("countryCode", "86")).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        LiveScreensTest.await(() -> list.getCount() > 0);
        CommunityScreensTest.shownTexts(picker.getWindow().getDecorView());
        assertEquals(list.getCount(), list.getChildCount());
    }

    /**
     * A signed-in user's comment on an article, typed in the box that its 评论文章 opens and sent with 发布 (an empty box
     * is refused), tapped as a finger taps them on a phone, shows in the list they read.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void postedCommentShowsInTheCommentList() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Activity article = Robolectric.buildActivity(WebDetialActivity.class, new Intent().putExtra("messageId", "7")).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) article.findViewById(R.id.webview)).getView();
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the article's page loaded: its loading cover goes
        CommunityScreensTest.fingerTap(article.getWindow().getDecorView(), "评论文章");
        View box = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        CommunityScreensTest.assertReadable(box, "取消");
        CommunityScreensTest.fingerTap(box, "发布");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.edit_content)).setText("写得好");
        CommunityScreensTest.assertReadable(box, "发布"); // typed: on its active picture
        CommunityScreensTest.fingerTap(box, "发布");
        LiveScreensTest.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        CommentListRequest list = new CommentListRequest();
        list.setRelationId(7);
        list.setType("article");
        list.setPage(1);
        list.setSize(10);
        AtomicReference<Object> read = new AtomicReference<>();
        CoreApi.getInstance().getCommentList(list, new HttpCallBack<CommentAnswerResponse>() {
            @Override
            public void onResponse(CommentAnswerResponse response, int id) {
                read.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                read.set(e);
            }
        });
        CommentAnswerResponse comments = (CommentAnswerResponse) await(read);
        assertEquals(1, comments.getData().size());
        assertEquals("写得好", comments.getData().get(0).getContent());
    }

    /**
     * A signed-in user's web page (the user agreement on /app/activity) hands the sign-in (token, login token) to its script and
     * sends it (token, union id) with a page of the app's own site that its script or a link opens in its place, but not with
     * another site's, nor when that site's page goes on to its next page or reloads, nor to that site's script.
     */
    @Test
    public void webPageGivesTheSignInOnlyToTheAppsSite() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        Activity agreement = Robolectric.buildActivity(ActivityWebDetial.class, new Intent().putExtra("activityurl", UrlConfig.userAgreementUrl)).setup().get();
        com.tencent.smtt.sdk.WebView x5 = agreement.findViewById(R.id.actwebview);
        android.webkit.WebView page = (android.webkit.WebView) x5.getView();
        WebViewUtils.JsInterface bridge = (WebViewUtils.JsInterface) shadowOf(page).getJavascriptInterface("dramerexApp");
        String token = UserManager.getInstance().getToken();
        scriptLeavesTheAppsSite(page, UrlConfig.userAgreementUrl, bridge::getNeedId, bridge::redirect); // the agreement starts
        bridge.redirect("https://elsewhere.example/next"); // that site's script on to its next page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://elsewhere.example/next", shadowOf(page).getLastLoadedUrl());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(token));
        bridge.reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(token));
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, "https://elsewhere.example/link"); // its link, opened in place
        assertEquals("https://elsewhere.example/link", shadowOf(page).getLastLoadedUrl());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(token));
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, UrlConfig.privacyPolicyUrl); // a link back to the app's own site
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
        bridge.redirect(UrlConfig.userAgreementUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
    }

    /**
     * A web page of the app's own site (appPage) starts and hands its script the sign-in; its script sends the view to another
     * site, whose page gets the sign-in neither with its address (headers) nor in its script.
     */
    static void scriptLeavesTheAppsSite(android.webkit.WebView page, String appPage, Function<String, String> needId, Consumer<String> redirect) {
        String token = UserManager.getInstance().getToken();
        shadowOf(page).getWebViewClient().onPageStarted(page, appPage, null);
        assertEquals(token, needId.apply("token"));
        redirect.accept("https://elsewhere.example/page");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://elsewhere.example/page", shadowOf(page).getLastLoadedUrl());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(token));
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/page", null);
        assertEquals("", needId.apply("token"));
        assertEquals("", needId.apply("loginToken"));
    }

    static UserInfoResponse signInByPhone() throws InterruptedException {
        return signInByPhone(PHONE);
    }

    static UserInfoResponse signInByPhone(String phone) throws InterruptedException {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Object sent;
        try {
            GetPhoneCodeRequest codeRequest = new GetPhoneCodeRequest();
            codeRequest.setTelephone(phone);
            codeRequest.setAction("login");
            AtomicReference<Object> answer = new AtomicReference<>();
            CoreApi.getInstance().getPhoneCode(codeRequest, AccountTest.callback(answer));
            sent = await(answer);
        } finally {
            System.setOut(console);
        }
        assertFalse("the code request failed: " + sent, sent instanceof Exception);
        Matcher code = Pattern.compile("sign-in code for " + phone + ": (\\d+)").matcher(printed.toString());
        assertTrue("no code printed", code.find());

        Object refused = signIn(phone, code.group(1).equals("000000") ? "111111" : "000000");
        assertTrue("a wrong code signed in", refused instanceof Exception);

        Object user = signIn(phone, code.group(1));
        assertTrue("the right code was refused: " + user, user instanceof UserInfoResponse);
        return (UserInfoResponse) user;
    }

    private static Object signIn(String phone, String code) throws InterruptedException {
        PhoneCodeRequest request = new PhoneCodeRequest();
        request.setPhone(phone);
        request.setCode(code);
        AtomicReference<Object> answer = new AtomicReference<>();
        // The callback's type argument, as LoginActivity writes it, tells the HTTP layer what to parse.
        CommunityApi.getInstance().sendPhoneCode(request, new HttpCallBack<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response, int id) {
                answer.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                answer.set(e);
            }
        });
        return await(answer);
    }

    static Object await(AtomicReference<Object> answer) throws InterruptedException {
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the backend", answer.get());
        return answer.get();
    }
}
