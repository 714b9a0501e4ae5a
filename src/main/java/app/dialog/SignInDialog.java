/*
 * Runs a timed sign-in prompt. The seconds value set before showing becomes a CountDownTimer,
 * started on each show, that ticks every 100 ms and writes mm:ss into timeView. The sign-in button
 * passes signInId to the listener. When time runs out, a toast appears, the listener's
 * onCountdownFinish is called and the dialog closes. The delete icon cancels the timer before
 * closing.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;

/**
 * 描述：签到弹窗
 */

public class SignInDialog extends BaseDialog {

    private final Context context;
    private int seconds = 0;
    private SignInCountdown countdownTimer;
    private SignInListener listener;
    private String signInId;
    TextView timeView;

    public SignInDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        timeView = findViewById(R.id.tv_time);
        TextView signInView = findViewById(com.example.dramerex.R.id.tv_signin);
        // The timer is cancelled first so that onFinish cannot fire later, toast and call the
        // listener on a dialog that is already closed.
        findViewById(com.example.dramerex.R.id.img_delete).setOnClickListener(view -> {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            dismiss();
        });
        signInView.setOnClickListener(v -> {

            // The dialog stays open after a sign-in tap; closing it is left to the listener or the
            // timer.
            if (listener != null){
                listener.signIn(signInId);
            }
        });
        // The countdown starts on show, not at construction, so setSeconds must be called before
        // show to take effect.
        this.setOnShowListener(dialog -> startCountdown(dialog));
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSignInListener(SignInListener listener) {
        this.listener = listener;
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    private void startCountdown(DialogInterface dialog) {

        // Cancels any running timer so that a repeated show never leaves two timers updating the
        // same view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Seconds become milliseconds, so 90 gives 90000 ms; with 0 the timer finishes at once and
        // the dialog closes.
        countdownTimer = new SignInCountdown(seconds * 1000, 100);
        countdownTimer.start();
    }

    class SignInCountdown extends CountDownTimer {

        public SignInCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {

            // For example, 125400 ms left gives 125 s, then minute 2 and second 5, shown as
            // "02:05"; values of 100 minutes or more print with three digits.
            long totalSeconds = millisUntilFinished / 1000;
            long minute = totalSeconds / 60;
            String minStr = minute < 10 ? "0" + minute : "" + minute;
            long second = totalSeconds % 60;
            String secStr = second < 10 ? "0" + second : "" + second;
            timeView.setText(minStr + ":" + secStr);
            // Writes the remaining whole seconds back so that a later show restarts from where the
            // last countdown stopped.
            seconds = (int) totalSeconds;
        }

        @Override
        public void onFinish() {

            // mContext is inherited from BaseDialog rather than taken from this class's context
            // field.
            Toast.makeText(mContext, "签到已结束",
                    Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onCountdownFinish();
            }
            dismiss();
            // Clears the reference so the delete button's null check sees that no timer is
            // running.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_pelvador_signin;
    }

    @Override
    public int getWindowAnimation() {
        return com.pelvador.uilibs.R.style.pickView;
    }


    public interface SignInListener{
        public void signIn(String signInId);
        void onCountdownFinish();
    }
}
