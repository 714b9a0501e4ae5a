/*
 * ScrollView that stretches a header view when the user drags down and springs it back on release.
 * dispatchTouchEvent records the header's size on ACTION_DOWN, resizes it through DragTracker on
 * ACTION_MOVE and starts a 500ms Scroller run on ACTION_UP. computeScroll then lays the header out
 * from the Scroller's position frame by frame. setImageView must be called before the first touch,
 * since every event reads the header.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

public class CustomMeScrollview extends ScrollView {

    /**
     * Every constructor creates the scroller.
     */
    private Scroller scroller;
    View imageView;
    /**
     * True from ACTION_UP until the next ACTION_MOVE; computeScroll writes the height back only
     * while it is set.
     */
    boolean returning;
    DragTracker dragTracker;
    float downX, downY;
    float moveX, moveY;
    int originLeft, originBottom; // 记录初始位置
    int parentWidth, parentHeight; // 控件自身的大小
    /**
     * Header height at touch-down, which is the target height for the spring-back.
     */
    int originHeight;

    public CustomMeScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public CustomMeScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public CustomMeScrollview(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            // With the left edge at 0, the right edge is currX plus the width and the bottom is
            // currY, so each frame follows the Scroller even before the layout params catch up.
            imageView.layout(0, 0, currX + imageView.getWidth(), currY);
            invalidate();
            // Height is written back while the return animation is running above 200px, and once
            // when it ends.
            if (returning && (scroller.isFinished() || currY > 200)) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = currY;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setImageView(View view) {
        this.imageView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // While the spring-back runs, events go straight to this view's own onTouchEvent, skipping
        // the children and the stretch handling.
        if (!scroller.isFinished()) {
            return super.onTouchEvent(ev);
        }

        moveX = ev.getX();
        moveY = ev.getY();
        int imageP = imageView.getTop();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                originLeft = imageView.getLeft();
                originBottom = imageView.getBottom();
                parentWidth = getWidth();
                parentHeight = getHeight();
                originHeight = imageView.getHeight();
                downX = moveX;
                downY = moveY;
                // The tracker starts from the header's bottom at touch-down.
                dragTracker = new DragTracker(imageView.getLeft(), imageView.getBottom(), imageView.getLeft(),imageView.getBottom()+200);
                break;
            case MotionEvent.ACTION_MOVE:
                // Stretching only applies while the header is shown and its top has not scrolled
                // above 0.
                if (imageView.isShown() && imageP >= 0) {
                    if (null!=dragTracker) {
                        // The drag is damped by 2.5: with originBottom 300 and a 250px drag, h =
                        // 300 + 100 = 400, which lies inside 300..500, so the height becomes 400;
                        // h is a bottom coordinate, which equals the height while the top is 0.
                        int h = dragTracker.computeHeight(moveY - downY);
                        // The stretch is clamped between the bottom at touch-down and that
                        // bottom plus 200px.
                        if (h >= originBottom && h <= originBottom + 200) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = h;
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                    // Any move clears returning, so a finished spring-back no longer writes the
                    // height.
                    returning = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                returning = true;
                // Animates the bottom back to originHeight and x to 0: with a bottom of 400 and an
                // originHeight of 300, dy is -100 over 500ms.
                scroller.startScroll(imageView.getLeft(), imageView.getBottom(), 0 - imageView.getLeft(), originHeight - imageView.getBottom(), 500);
                invalidate();
                break;
        }
        // The event is still passed on, so the ScrollView scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Maps vertical finger travel to a new header bottom, damped by a factor of 2.5.
     */
    public class DragTracker {
        private int startLeft, startBottom; // 起始坐标

        public DragTracker(int startLeft, int startBottom, int limitLeft, int limitBottom) {
            this.startLeft = startLeft;
            this.startBottom = startBottom;
        }

        public int computeHeight(float deltaY) {
            // 拖动距离按 2.5 倍缩小
            return (int) (startBottom + deltaY / 2.5f);
        }
    }
}
