package utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.utils.AppContext;

/**
 * Marks the search words in a result title.
 */
public class KeywordUtil {

    private static final int KEYWORD_COLOR = Color.parseColor("#E53935");

    /**
     * Returns the text with every occurrence of the keyword, ignoring case, coloured. A null text
     * gives ""; an empty keyword leaves the text plain.
     */
    public static SpannableString searchKeyworld(String text, String keyword) {
        return searchKeyworldInColor(text, keyword, KEYWORD_COLOR);
    }

    /**
     * As above, in the colour of the given colour resource.
     */
    public static SpannableString searchKeyworld(String text, String keyword, int colorRes) {
        return searchKeyworldInColor(text, keyword, ContextCompat.getColor(AppContext.getContext(), colorRes));
    }

    private static SpannableString searchKeyworldInColor(String text, String keyword, int color) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return result;
        }
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return result;
    }
}
