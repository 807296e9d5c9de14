// Stands in for com.third.view.tag.TagView (the view of one tag).
package com.third.view.tag;

import android.content.Context;
import android.widget.TextView;

public class TagView extends TextView {
    final TagItem item;

    public TagView(Context context, TagItem item) {
        super(context);
        this.item = item;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setText(item.getTitle());
        setSelected(item.isSelected() || item.isChecked());
    }
}
