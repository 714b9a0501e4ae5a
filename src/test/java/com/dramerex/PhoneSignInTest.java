package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramerex.api.CommunityApi;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.http.CoreApi;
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
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in by phone code, with the requests LoginActivity sends: CoreApi asks for a code (the backend prints it on its
 * console), CommunityApi signs in with it. A wrong code is refused; the right one gives the user and a token.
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
        assertEquals(PHONE, ((UserInfoResponse) user).getTelephone());
        assertFalse(((UserInfoResponse) user).getToken().isEmpty());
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

    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the backend", answer.get());
        return answer.get();
    }
}
