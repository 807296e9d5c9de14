/*
 * Measures every child with its margins, then runs one row-wrapping pass that only sums row
 * heights to size the view. Layout runs the same pass with the real width and places each child.
 * Because both share layoutChildren, measure and layout break rows at the same places whenever the
 * two widths match.
 */
package com.he.joint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right and wraps to a new line when the width runs out, like tags.
 * Children added without layout params get wrap-content ones.
 */
public class FlexBoxLayout extends ViewGroup {

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params of another type are turned into MarginLayoutParams by
     * generateLayoutParams(LayoutParams), which keeps width and height but starts with zero
     * margins. This lets layoutChildren cast every child's params without checking.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is subtracted only for the wrapping limit; the reported width is the full spec
        // size whatever the spec mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // The pass runs with place false because children must not be positioned while measuring.
        int height = layoutChildren(maxWidth, false);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places (or only measures) the children in wrapped rows and returns the total height. */
    private int layoutChildren(int maxWidth, boolean place) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds something, so a child wider than the limit
            // still gets a row of its own. Example: with maxWidth 300 and three items 120 wide,
            // the first two sit at x 0 and 120. For the third, 240 + 120 > 300, so it moves to x 0
            // on row two, and y grows by row one's tallest item.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The result is the height of every finished row plus the tallest item of the last row,
        // and 0 when no child is visible.
        return y + lineHeight;
    }
}
