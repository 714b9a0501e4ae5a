// Stand-in for html-textview's OnClickATagListener (no registry serves html-textview): told of a tapped link.
package org.sufficientlysecure.htmltextview;

import android.view.View;

public interface OnClickATagListener {
    boolean onClick(View widget, String spannedText, String href);
}
