// Stand-in for html-textview's HtmlHttpImageGetter (no registry serves html-textview): the images of the HTML are
// not fetched here, so each shows as an empty placeholder.
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable placeholder = new ColorDrawable(0);
        placeholder.setBounds(0, 0, 0, 0);
        return placeholder;
    }
}
