/*
 * setData fills the title and the subtitle, one under the other, and gives both the same colour. A
 * null or empty line is set to GONE, so it takes no space and the other line does not shift down.
 * When frontColor is not a hex colour, both lines fall back to the same default colour that
 * OutSeaButtonView uses.
 */
package customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dramerex.lib_coremodel.util.ColorUtils;

/**
 * The title and subtitle over an overseas video card, both in the card's front colour; an empty
 * line is hidden.
 */
public class OutSeaTitleView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;

    public OutSeaTitleView(Context context) {
        this(context, null);
    }

    public OutSeaTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // setTextSize with a plain number is in sp, so the text scales with the user's font
        // setting.
        titleView.setTextSize(16);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        addView(titleView);
        addView(subtitleView);
    }

    public void setData(String title, String subtitle, String frontColor) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // ColorUtils.isHexColor is checked first because Color.parseColor throws on an unknown
        // string. So null, "" or a colour name all take the default.
        int color = ColorUtils.isHexColor(frontColor) ? Color.parseColor(frontColor) : Color.parseColor("#0D6EFD");
        titleView.setTextColor(color);
        subtitleView.setTextColor(color);
    }
}
