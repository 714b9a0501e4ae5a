/*
 * Lists product entries from ad contents in a vertical RecyclerView separated by 15dp spacing in
 * c11color, handing every entry and the shared jumpUrl to AboutProductAdapter. The delete icon or
 * a tap outside closes it.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.alivcplayerexpand.R;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.live.adapter.AboutProductAdapter;

import java.util.List;

public class LiveProductDialog extends BaseDialog {

    private final Context context;
    private final List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents;
    private final JumpUrlBean jumpUrl;

    public LiveProductDialog(@NonNull Context context, List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents, JumpUrlBean jumpUrl) {
        super(context);
        this.context = context;
        this.contents = contents;
        this.jumpUrl = jumpUrl;
        // Unlike the subscribe dialogs, a tap outside the window dismisses this one.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        findViewById(com.example.dramerex.R.id.img_delete).setOnClickListener(v -> {
            dismiss();
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Both spacing values are converted from dp to pixels, so the gaps scale with screen
        // density.
        recyclerview.addItemDecoration(new SpaceItemDecoration(
                DensityUtils2.dpToPx(context, 15f),
                DensityUtils2.dpToPx(context,15f),
                ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c11color), 1));
        // Null or empty contents leave the adapter unset, so the dialog shows only its frame and
        // close icon.
        if (contents != null && contents.size() > 0){
            AboutProductAdapter adapter = new AboutProductAdapter(context,contents,jumpUrl);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_live_product;
    }
}
