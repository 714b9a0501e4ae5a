package customview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * A clickable label inside a text: drawn in the link colour without underline, a tap goes to the
 * given listener. The TextView needs LinkMovementMethod to deliver the tap.
 */
public class ClickableSpanLink extends ClickableSpan {

    private final Context context;
    private final View.OnClickListener listener;

    public ClickableSpanLink(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, com.example.dramerex.R.color.c1color));
        ds.setUnderlineText(false);
    }
}
