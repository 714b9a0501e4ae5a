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
import com.dramerex.account.controller.GuideActivity;
import com.dramerex.account.controller.SplashActivity;
import com.dramerex.enums.TabType;
import com.dramerex.stubserver.StubServer;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.main.controller.Main2Activity;
import com.example.dramerex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone does on its first launch, against the backend stand-in: the Application, the launcher
 * SplashActivity with its privacy agreement (agreed), the guide screen (browse without signing in), then Main2Activity
 * with its tabs. With -Droute=PATH it then opens that ARouter path from the main screen. It leaves a screenshot
 * and the visible texts of the last screen in target/start (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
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
    public void startsAndShowsMainTabs() throws IOException, InterruptedException {
        ShadowEnvironment.addExternalDir("media"); // a device's storage, which Robolectric leaves out
        // A first launch, whatever an earlier class left stored in this Robolectric sandbox: signed out, nothing customized, terms not agreed.
        UserManager.getInstance().logout();
        UserManager.getInstance().putBoolean("customize", false);
        UserManager.getInstance().putBoolean("importantagreed", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        screen.findViewById(R.id.signloginview).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());

        screen = Robolectric.buildActivity(Main2Activity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        assertEquals(TabType.values().length, tabs.getTabWidget().getTabCount());
        for (int i = tabs.getTabWidget().getTabCount() - 1; i >= 0; i--) {
            // each tab's page opens with what the backend sends, ending on the home tab
            tabs.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
        }
        settle(screen);

        String route = System.getProperty("route", "");
        if (!route.isEmpty()) {
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // what the main screen opened of its own (its start-up prompts) is not the route's screen
            }
            ARouter.getInstance().build(route).navigation(screen);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no screen opened for " + route, opened);
            screen = Robolectric.buildActivity(classOf(opened), opened).setup().get();
            settle(screen);
        }
        leave(screen);
    }

    /**
     * Runs the main looper, its clock going on as the time passes (delayed posts run), until the shown texts stop
     * changing (the backend answers on OkHttp's threads), for 3 s, within 30 s.
     */
    private static void settle(Activity screen) throws InterruptedException {
        List<String> last = null;
        for (int i = 0, same = 0; i < 300 && same < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<String> texts = new ArrayList<>();
            collectTexts(layOut(screen), texts);
            same = texts.equals(last) ? same + 1 : 0;
            last = texts;
            Thread.sleep(100);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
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
        View root = layOut(screen);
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

    /** Lays the screen out at a phone's 1080 x 1920 pixels (a pager makes its pages as it is measured). */
    private static View layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static void collectTexts(View view, List<String> texts) {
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
