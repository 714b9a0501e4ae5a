package dialog;

import android.content.Context;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.example.dramerex.R;

/**
 * Tells a user whose access to the live is limited that the room can't be entered; the button
 * closes it.
 */
public class LiveLimitDialog extends BaseDialog {

    public LiveLimitDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_limit;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
