package utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast for a finished action (a collect, a cancelled collect), shown in the middle of the screen
 * with a mark in front of the text: a tick for done, a cross for cancelled.
 */
public class SuccessToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return make(context, "\u2714 " + text, duration);
    }

    public static Toast makeCancelText(Context context, CharSequence text, int duration) {
        return make(context, "\u2716 " + text, duration);
    }

    private static Toast make(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
