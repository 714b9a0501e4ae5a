/*
 * GridView that measures itself at the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling by itself.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridview extends GridView {
	private  boolean haveScrollbar=true;
	public CustomGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridview(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度按最大值展开,显示全部子项
		int expandSpec;
    		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
    		// largest size it can hold; AT_MOST with that size lets the grid take as much height
    		// as its content needs.
    		expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
     super.onMeasure(widthMeasureSpec, expandSpec);
	}
	public  void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}


}
