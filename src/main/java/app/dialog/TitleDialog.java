/*
 * A static helper that builds and shows a translucent confirmation dialog and keeps its title and
 * OK views in static fields so that setContent can fill them afterwards; create must run before
 * setContent. OK resolves jumpUrl into a jump type and id, opens the live detail screen for type
 * 4, hands any other type to JumpUtils, and then closes. Neither the back key nor an outside tap
 * closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.Live.LiveDetialActivity;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;

public class TitleDialog {
    static TextView titleView;
    static TextView okView;
    public static String jumpUrl;

    public static Dialog create(final Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.titleslayout);
        dialog.setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog cannot be closed with it
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Both the down and the up event of a single press have repeat count 0 and are
                // consumed, so a normal back press never cancels the dialog.
                if ((i == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        titleView = dialog.findViewById(R.id.titledialog);
        okView =dialog.findViewById(R.id.okview);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpUrl is read at click time, so whatever the latest setContent call stored
                // decides where OK goes.
                int jumpType = JumpUrlParser.getJumpType(context, jumpUrl);
                int typeId = JumpUrlParser.getTypeIdFromUrl(jumpUrl, jumpType);
                // For type 4 the parsed id is passed as the "chatroomid" extra instead of going
                // through JumpUtils.
                if (jumpType == 4) {
                    Intent intent = new Intent(context, LiveDetialActivity.class);
                    intent.putExtra("chatroomid", typeId);
                    context.startActivity(intent);
                } else {
                    JumpUtils.gotoUrl(context, jumpType, jumpUrl, typeId);
                }
                dialog.dismiss();

            }
        });
        dialog.findViewById(com.pelvador.uilibs.R.id.cancelview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Captures this dialog's OK view so that a dismiss clears the static fields only if no
        // newer create has replaced them; if dialog A is dismissed after B was created, B's views
        // stay intact.
        final TextView createdOkView = okView;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (okView == createdOkView) {
                    titleView = null;
                    okView = null;
                }
            }
        });

        return dialog;

    }

    /**
     * The static views are null before create and after the dialog is dismissed, so this must be
     * called only while a created dialog is still showing.
     */
    public static void setContent(String s,String okstr,String url) {
        titleView.setText(s);
        okView.setText(okstr);
        jumpUrl=url;
    }
}
