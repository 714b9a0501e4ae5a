package utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's plain message toast, shown in the middle of the screen.
 */
public class MyToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
