// Stand-in for RichText's Html (no registry serves RichText): the text of an HTML string, through android.text.Html.
package com.zzhoujay.html;

import android.text.Spanned;

public class Html {
    public static Spanned fromHtml(String source) {
        return android.text.Html.fromHtml(source == null ? "" : source, android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
