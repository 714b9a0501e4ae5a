package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.observers.controller.activity.NoticeDetailsActivity;
import com.dramerex.stubserver.StubServer;
import com.example.module_unimp.UniMpFilterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * ARouter, started as the app starts it once the user has agreed to the terms, finds the app's route tables and
 * opens a path's class with the extras that the caller passes.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * The link screens read the backend's address (UrlConfig), which the app reads once per run: the stand-in starts
     * first and sets it, so that a class run after this one finds its backend there.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void pathOpensItsScreenWithTheCallersExtras() {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build("/notice/details").withString("noticeId", "n7").navigation(from);

        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NoticeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n7", opened.getStringExtra("noticeId"));
    }

    /** A mini-program link goes through ArouterFilterActivity to /unimp/filter, which shows the runtime's answer and closes. */
    @Test
    public void miniProgramLinkShowsTheRuntimesAnswer() {
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        DatabaseManager.getInstance().init(DramerexApplication.getInstance()); // the link screen reads the saved channels
        Intent link = new Intent().putExtra("linkUrl", "dramerexApp://openMini?miniLink=/pages/index&ygId=__UNI__A1");

        Activity filter = Robolectric.buildActivity(ArouterFilterActivity.class, link).setup().get();
        Activity mini = Robolectric.buildActivity(UniMpFilterActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();

        assertEquals("uni-app mini program runtime is not available: __UNI__A1", ShadowToast.getTextOfLatestToast());
        assertTrue(mini.isFinishing());
    }
}
