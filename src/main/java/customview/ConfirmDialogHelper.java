package customview;

import android.app.Dialog;
import android.content.Context;

import com.example.dramerex.R;

/**
 * Builds the app's confirm dialog: a question (dialog_title) over a cancel and an ok button,
 * whose texts and clicks the caller sets.
 */
public class ConfirmDialogHelper {

    private ConfirmDialogHelper() {
    }

    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        return dialog;
    }
}
