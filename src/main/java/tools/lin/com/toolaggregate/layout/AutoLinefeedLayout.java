/*
 * Arranges visible children left to right in rows, starting a new row when the next child no
 * longer fits in the width inside the padding. onMeasure measures every child first. When the
 * height is not fixed, it sizes the view to the summed row heights from getDesiredHeight. onLayout
 * then places the children with the same wrapping rule and the same measured sizes, so the two
 * walks must stay in step.
 */
package tools.lin.com.toolaggregate.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoLinefeedLayout extends ViewGroup {
    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    private void layoutHorizontal() {
        final int count = getChildCount();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//工作区间宽度
        int currentRight = width;
        int childTop = getPaddingTop();
        int childLeft = getPaddingLeft();
        int lineMaxHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (null != child && child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // The next child wraps when the room left is too small. For example, with width
                // 100 and children 60 and 50 wide, 40 is left after the first, so the second
                // starts a new row lower by the row's tallest height. A child wider than a fresh
                // row wraps with zero added height and overflows to the right.
                if (currentRight < childWidth) {
                    childTop += lineMaxHeight;
                    childLeft = getPaddingLeft();
                    currentRight = width;
                    lineMaxHeight = 0;
                }
                setChildFrame(child, childLeft, childTop, childWidth, childHeight);
                childLeft += childWidth;
                currentRight = currentRight - childWidth;
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            }
        }
    }

    private void setChildFrame(View child, int left, int top, int width, int height) {
        child.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Children must be measured before getDesiredHeight reads their measured sizes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // With a fixed height the given spec is kept; otherwise the wrapped content height is
        // imposed as exact.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int desiredHeight = getDesiredHeight(widthSize);
            int desiredHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, desiredHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Receives the plain width size from onMeasure, not a packed spec, and mirrors the row
     * breaking in layoutHorizontal.
     */
    private int getDesiredHeight(int widthMeasureSpec) {
        int width = widthMeasureSpec - getPaddingLeft() - getPaddingRight();
        int parentHeight = getPaddingTop() + getPaddingBottom();
        int desiredWidth = width;
        int lineMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // GONE children take no room, as in layoutHorizontal.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (desiredWidth < childWidth) {
                parentHeight += lineMaxHeight;
                desiredWidth = width;
                lineMaxHeight = 0;
            }
            desiredWidth -= childWidth;
            lineMaxHeight = Math.max(childHeight, lineMaxHeight);
        }
        // The loop adds a row's height only when a wrap occurs, so the last row is added here.
        parentHeight += lineMaxHeight;
        return parentHeight;
    }
}
