/*
 * Lays out child image views in a horizontal row and recycles them as the row scrolls. Each time a
 * Scroller step in computeScroll lands, cycleFirstImage checks whether the first child has left
 * the visible area. If it has, the child is reloaded with the next URL from imageUrls through
 * Glide and re-added as the last child. onLayout places the children from a start x derived from
 * scrollOffset and initOffset, so the offset that cycleFirstImage writes moves the whole row on
 * the next layout. onMeasure sizes the children before layout, and the Scroller's linear
 * interpolator keeps the speed constant.
 */
package customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.pelvador.uilibs.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollGroup extends ViewGroup {

    private Scroller scroller;
    private int scrollOffset;
    private Disposable stateChecker;
    /**
     * The list that cycleFirstImage cycles through; it must be non-empty before a child is
     * recycled, because the next index is taken modulo its size.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private final int maxItems = 10;
    /**
     * Counts recycled children and only grows, so the URL index wraps through imageUrls via the
     * modulo while scrollOffset keeps growing.
     */
    private int currentIndex = 0;
    /**
     * Corner radius of 4dp in pixels, used for the RoundedCorners transform on each loaded image.
     */
    private final int cornerRadius;
    /**
     * Extra x shift added to the first child's left edge in onLayout, set through setInintOffset.
     */
    private int initOffset = 0;
    private int pendingOffset = 0;
    int[] windowLocation = new int[2];
    int itemWidth = DensityUtils2.dp2px(getContext(), 75.0F);
    int itemHeight = DensityUtils2.dp2px(getContext(), 75.0F);

    public AutoScrollGroup(@NonNull Context context) {
        super(context);
        cornerRadius = DensityUtils2.dp2px(getContext(), 4.0F);
        initScroller(context);
    }

    public AutoScrollGroup(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = DensityUtils2.dp2px(getContext(), 4.0F);
        initScroller(context);
    }

    public AutoScrollGroup(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DensityUtils2.dp2px(getContext(), 4.0F);
        initScroller(context);
    }

    private void initScroller(Context context) {
        // A linear interpolator gives a constant scroll speed instead of easing in and out.
        scroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the scroll has finished, so nothing below runs
        // between animations.
        if (scroller.computeScrollOffset()) {
            // stateChecker is read on every animation step, so it must be assigned before a scroll
            // starts; once it is disposed the row stops moving.
            if (stateChecker.isDisposed()) {
                return;
            }
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // The first child is checked and another frame requested only after the position has
            // actually been applied, which keeps the animation going.
            if (scroller.getCurrX() == getScrollX() && scroller.getCurrY() == getScrollY()) {
                postInvalidate();
                cycleFirstImage();
            }
        }
    }

    // 第一个子项完全移出可视区后,换上下一张图并移到末尾
    private void cycleFirstImage() {
        // Children are laid out left to right in child order, so the first child is the leftmost.
        final ImageView imageView = (ImageView) getChildAt(0);
        if (imageView == null)
            return;
        imageView.getLocationInWindow(windowLocation);
        final int l = windowLocation[0];
        // Compares the child's window x against its own width: with a width of 200, an x of -200
        // or less means it has fully left on the left, and Math.abs makes an x of +200 or more
        // match as well.
        if (Math.abs(l) >= imageView.getWidth()) {
            removeView(imageView);
            final int index = (currentIndex + 1) % imageUrls.size();
            final String url = imageUrls.get(index);
            GlideManager.with(getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .into(imageView);
            // Uses currentIndex before the increment below: with a width of 200 and currentIndex
            // 6, scrollOffset becomes -200 * 2 = -400, so onLayout starts the row at x 400 +
            // initOffset.
            scrollOffset = -imageView.getWidth() * (currentIndex - 4);
            currentIndex++;
            // Re-adding places the view last in child order, so it lands at the right end on the
            // next layout.
            addView(imageView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's box spans its measured width plus a 10dp gap, and the next box starts where
        // the previous one ends: with 100px children, 10dp = 30px and a start of 0, the boxes are
        // 0-130, 130-260, and so on.
        int left = 0;
        int right = 0;
        final int count = getChildCount();

        left = -scrollOffset + initOffset;
        right = -scrollOffset + initOffset;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();
            right += cWidth + DensityUtils2.dp2px(getContext(), 10.0F);
            child.layout(left, 0, right, cHeight);
            left += cWidth + DensityUtils2.dp2px(getContext(), 10.0F);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a provisional size; the setMeasuredDimension call below
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        int height = 0;
        final int count = getChildCount();
        // Width is the plain sum of the child widths, without the 10dp gaps that onLayout adds,
        // and height is the tallest child.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();
            width += cWidth;
            height = Math.max(height, cHeight);
        }

        //wrap_content需要处理
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);
    }
    /**
     * Takes effect on the next layout pass; nothing here requests one.
     */
    public void setInintOffset(int width){
        this.initOffset=width;
    }
}
