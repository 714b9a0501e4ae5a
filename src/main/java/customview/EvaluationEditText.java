/*
 * EditText that reports the back key to a BackListener before the input method handles it.
 */
package customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class EvaluationEditText extends EditText {

    /**
     * Optional; while it is null, the back key is not reported.
     */
    private BackListener backListener;


    public EvaluationEditText(Context context) {
        super(context);
    }

    public EvaluationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface BackListener {
        void onBack(TextView textView);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the back key's key-up is reported, so one press triggers one callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack(this);
            }
        }
        // Returning false leaves the event unconsumed, so the input method and the view still
        // handle back as usual.
        return false;
    }
}
