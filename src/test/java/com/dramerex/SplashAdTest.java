/*
 * Checks the splash ad path from fetch to selection against a local server that starts before the
 * class's tests and stops after them. The test requests a block asynchronously and waits for its
 * callback to store either a response or an error. It then feeds the returned blocks to
 * AdvertSelector for a 1080 by 1920 screen.
 */
package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.stubserver.StubServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash screen's ad, as SplashActivity asks for it: CoreApi fetches the "app_flash" block from the backend
 * (the stand-in server) and AdvertSelector picks the content to show.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void splashAdComesFromTheBackend() throws InterruptedException {
        // Holds either the response or the exception, so a single null check covers both outcomes;
        // the callback may run off the test thread.
        AtomicReference<Object> answer = new AtomicReference<>();
        CoreApi.getInstance().getAdvertSystem("app_flash", "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int id) {
                answer.set(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                answer.set(e);
            }
        });
        // Polls at most 100 times, 50 ms apart, for about 5 seconds; idling the main looper lets
        // callbacks posted to it run.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the backend", answer.get());
        // After onError this cast throws ClassCastException, so the test fails with that error.
        AdvertisSystemResponse response = (AdvertisSystemResponse) answer.get();
        assertFalse(response.getData().isEmpty());
        assertEquals("index", response.getData().get(0).getBlockKey());

        // Selects from the fetched blocks by the key "index", the key the response's first block
        // was just shown to carry.
        List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents =
                AdvertSelector.selectContents(new SystemAdRequest("index", "", 1080, 1920, response.getData()));
        assertFalse(contents.isEmpty());
        assertEquals("开屏推荐", contents.get(0).getTitle());
    }
}
