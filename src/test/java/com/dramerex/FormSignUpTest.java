package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.customization.controller.activity.CustomizationActivity;
import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.lib_coremodel.util.UserLoginHelper;
import com.dramerex.stubserver.StubServer;
import com.example.dramerex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Signing up with a form that the backend sends: FormActivity shows its questions, checks them, and posts the answers. */
@RunWith(RobolectricTestRunner.class)
public class FormSignUpTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** A required question left empty stops the post with its placeholder; answered, the form is posted and the screen closes. */
    @Test
    public void postsTheFormOnlyWithItsRequiredAnswers() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(DramerexApplication.getInstance(), FormActivity.class).putExtra("formId", 1);
        FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        RecyclerView list = form.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("a header and the form's two questions", 3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        form.findViewById(R.id.tv_post).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        EditText name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_content);
        name.setText("张三");
        form.findViewById(R.id.tv_post).performClick();
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the form was not posted", form.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Typing into a field while the list waits for the layout after a refresh (its rows have no position yet) leaves the form open. */
    @Test
    public void typingBeforeTheListIsLaidOutAgainKeepsTheForm() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(DramerexApplication.getInstance(), FormActivity.class).putExtra("formId", 1);
        FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        RecyclerView list = form.findViewById(R.id.recyclerView);
        LiveScreensTest.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        EditText name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_content);

        list.getAdapter().notifyDataSetChanged();
        name.setText("张三");
        assertFalse(form.isFinishing());
    }

    /** On the customization form's 服务商 tab (it and the other tabs readable on their tiles, picked apart from not), an option of its question picked and submitted posts the form and closes the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone
    public void customizationServiceOptionIsPickedAndSubmitted() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        CustomizationActivity screen = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.rl_service).performClick();
        View root = screen.getWindow().getDecorView();
        LiveScreensTest.await(() -> CommunityScreensTest.shownTexts(root).contains("您提供的服务"));
        CommunityScreensTest.assertReadable(root, "卖家"); // the tabs not picked, on their tiles
        CommunityScreensTest.assertReadable(root, "服务商"); // the picked one, on its own
        CommunityScreensTest.assertPickedApart(CommunityScreensTest.pixelBehind(root, screen.findViewById(R.id.rl_service)),
                CommunityScreensTest.pixelBehind(root, screen.findViewById(R.id.rl_seller)));
        View tab = screen.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get().requireView();
        ((ViewGroup) tab.findViewById(R.id.tag_multiple)).getChildAt(0).performClick();
        tab.findViewById(R.id.tv_nextstep).performClick();
        LiveScreensTest.await(screen::isFinishing);
    }

    /** On the customization form's 卖家 tab, an 其他 answer typed over the earlier one (the form's back-fill, 速卖通) stays in its box when its row is bound again, as when scrolled away and back, and a row without 其他 picked shows no box. */
    @Test
    public void customizationOtherAnswerStaysWhenItsRowIsBoundAgain() throws InterruptedException {
        UserLoginHelper.saveLoginInfo(PhoneSignInTest.signInByPhone(), Robolectric.buildActivity(Activity.class).setup().get());
        CustomizationActivity screen = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        LiveScreensTest.await(() -> {
            screen.findViewById(R.id.rl_seller).performClick(); // shows its questions once the form has come
            return CommunityScreensTest.shownTexts(root).contains("速卖通");
        });
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_content)).setText("Temu");
        list.getAdapter().notifyItemChanged(0);
        CommunityScreensTest.shownTexts(root);
        assertEquals("Temu", ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_content)).getText().toString());
        assertFalse("a row without 其他 picked shows no box", list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_content).isShown());
    }
}
