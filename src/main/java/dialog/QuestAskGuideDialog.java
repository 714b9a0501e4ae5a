package dialog;

import android.content.Context;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.example.dramerex.R;

/**
 * Tells the user how to ask a question; "知道了" closes it.
 */
public class QuestAskGuideDialog extends BaseDialog {

    public QuestAskGuideDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quest_ask_guide;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ok).setOnClickListener(view -> dismiss());
    }
}
