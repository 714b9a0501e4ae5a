package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.main.controller.AppInitializer;
import com.dramerex.enums.TabType;
import com.dramerex.stubserver.StubServer;
import com.dramerex.main.controller.Main2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app against the backend stand-in: the Application, the SDKs as the launcher starts them once the user
 * agrees to the terms, then Main2Activity with its tabs, as the guide screen opens it. With -Droute=PATH it then opens that ARouter path from the main screen. It leaves a screenshot
 * and the visible texts of the last screen in target/start (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void startsAndShowsMainTabs() throws IOException {
        // What SplashActivity does once the user agrees to the terms (SplashActivity and GuideActivity are not in
        // the build yet), then the main screen as GuideActivity opens it.
        UserManager.getInstance().putBoolean("importantagreed", true);
        AppInitializer.getInstance().initAppSdks(DramerexApplication.getInstance());
        AppInitializer.getInstance().init(DramerexApplication.getInstance());
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        Intent main = new Intent(DramerexApplication.getInstance(), Main2Activity.class)
                .putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true);
        Activity screen = Robolectric.buildActivity(Main2Activity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        assertEquals(TabType.values().length, tabs.getTabWidget().getTabCount());

        String route = System.getProperty("route", "");
        if (!route.isEmpty()) {
            ARouter.getInstance().build(route).navigation(screen);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no screen opened for " + route, opened);
            screen = Robolectric.buildActivity(classOf(opened), opened).setup().get();
            ShadowLooper.idleMainLooper();
        }
        leave(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes target/start/screen.png and target/start/texts.txt for the shown screen, and prints the texts. */
    private static void leave(Activity screen) throws IOException {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            out.println(screen.getClass().getName());
            texts.forEach(out::println);
        }
        System.out.println("Screen " + screen.getClass().getName() + ": " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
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
