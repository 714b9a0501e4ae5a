/*
 * ListView that measures itself at the full height of all its items, so it can sit inside a
 * scrolling parent without scrolling by itself.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListview extends ListView {
private  boolean haveScrollbar=true;
	//构方
	public CustomListview(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	public CustomListview(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按最大值展开,显示全部子项
		int expandSpec;
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can hold; AT_MOST with that size lets the list grow to its full content height.
		expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	public  void setHaveScrollbar (boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}

	
}
