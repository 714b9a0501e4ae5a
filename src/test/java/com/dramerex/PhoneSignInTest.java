package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dramerex.api.CommunityApi;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in by phone code, with the requests LoginActivity sends: CoreApi asks for a code (the backend prints it on its
 * console), CommunityApi signs in with it. A wrong code is refused; the right one gives the user and a token, which
 * later requests carry.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void signsInWithTheCodeSentAndOnlyWithIt() throws InterruptedException {
        UserInfoResponse user = signInByPhone();
        assertEquals(PHONE, user.getTelephone());
        assertFalse(user.getToken().isEmpty());
    }

    /** A signed-in user's comment, posted as the comment screens post it, shows in the list they read. */
    @Test
    public void postedCommentShowsInTheCommentList() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());

        PostCommentRequest post = new PostCommentRequest();
        post.setRelationId(7);
        post.setType("ARTICLE");
        post.setContent("写得好");
        AtomicReference<Object> posted = new AtomicReference<>();
        CoreApi.getInstance().postComment(post, null, new HttpCallBack<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response, int id) {
                posted.set(response == null ? "empty" : response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                posted.set(e);
            }
        });
        assertFalse("the comment was refused: " + await(posted), await(posted) instanceof Exception);

        CommentListRequest list = new CommentListRequest();
        list.setRelationId(7);
        list.setType("ARTICLE");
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

    static UserInfoResponse signInByPhone() throws InterruptedException {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Object sent;
        try {
            GetPhoneCodeRequest codeRequest = new GetPhoneCodeRequest();
            codeRequest.setTelephone(PHONE);
            codeRequest.setAction("login");
            AtomicReference<Object> answer = new AtomicReference<>();
            CoreApi.getInstance().getPhoneCode(codeRequest, new HttpCallBack<String>() {
                @Override
                public void onResponse(String response, int id) {
                    answer.set(response == null ? "empty" : response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    answer.set(e);
                }
            });
            sent = await(answer);
        } finally {
            System.setOut(console);
        }
        assertFalse("the code request failed: " + sent, sent instanceof Exception);
        Matcher code = Pattern.compile("sign-in code for " + PHONE + ": (\\d+)").matcher(printed.toString());
        assertTrue("no code printed", code.find());

        Object refused = signIn(code.group(1).equals("000000") ? "111111" : "000000");
        assertTrue("a wrong code signed in", refused instanceof Exception);

        Object user = signIn(code.group(1));
        assertTrue("the right code was refused: " + user, user instanceof UserInfoResponse);
        return (UserInfoResponse) user;
    }

    private static Object signIn(String code) throws InterruptedException {
        PhoneCodeRequest request = new PhoneCodeRequest();
        request.setPhone(PHONE);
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
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the backend", answer.get());
        return answer.get();
    }
}
