// Stands in for com.third.view.tag.TagListView (tags laid out in wrapping rows, each clickable).
package com.third.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagListView extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(TagView view, TagItem tag);
    }

    private OnTagClickListener listener;
    private int backgroundRes, textColorRes;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    /** Background drawable of tags made afterwards. */
    public void setTagViewBackgroundRes(int res) {
        backgroundRes = res;
    }

    /** Text colour (resource) of tags made afterwards. */
    public void setTagViewTextColorRes(int res) {
        textColorRes = res;
    }

    /** Shows one TagView per item, in place of those shown before. */
    public void setTags(List<? extends TagItem> tags) {
        removeAllViews();
        for (TagItem t : tags) {
            final TagView v = new TagView(getContext(), t);
            if (backgroundRes != 0) v.setBackgroundResource(backgroundRes);
            if (textColorRes != 0) v.setTextColor(getResources().getColor(textColorRes));
            v.setOnClickListener(x -> {
                if (listener != null) listener.onTagClick(v, v.item);
            });
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Walks the tags row by row within the width; places them if asked; answers the height. */
    private int flow(int width, boolean place) {
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        int x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > 0 && width > 0 && x + w > width) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            if (place) c.layout(x, y, x + w, y + h);
            x += w + gap;
            row = Math.max(row, h);
        }
        return y + row;
    }
}
