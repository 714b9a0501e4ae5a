/*
 * Shows one advertising image in a dialog. initView loads the content's image URL with Glide and
 * wires two controls: the close button, and the image itself, which routes to a filter page
 * carrying the link URL and then closes. Every close goes through dismiss, which also reports code
 * 6 to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.pelvador.uilibs.R;

public class AdPopupDialog extends BaseDialog {

    private final AdvertisSystemResponse.AdvertisData.ContentsBean content;
    private final Activity activity;
    private HomePopwindowListener listener;

    public AdPopupDialog(@NonNull Activity activity, AdvertisSystemResponse.AdvertisData.ContentsBean content, HomePopwindowListener listener) {
        super(activity);
        this.activity = activity;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void initView() {

        findViewById(R.id.imageclose).setOnClickListener(view -> {
            dismiss();
        });

        ImageView adImage = findViewById(R.id.imageView1);
        // With null content the image stays empty and has no click handler, so only the close
        // button works.
        if (content != null){

            // When the activity is missing or already destroyed, both the image load and the
            // image's click handler are skipped.
            if (activity != null && !activity.isDestroyed()){
                GlideManager.with(activity)
                        .load(content.getImgUrl())
                        .fitCenter()
                        .into(adImage);
                adImage.setOnClickListener(v -> {
                    // The link URL is passed to the route as the "linkUrl" string extra, and the
                    // activity is used as the navigation context.
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",content.getLinkUrl()).navigation(activity);
                    dismiss();
                });
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after the base dismissal, so the constructor's listener must be non-null
        // whenever the dialog closes.
        listener.dismiss(6);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_mainindexad;
    }
}
