// Stands in for com.third.view.tag.ChooseCountryTagListView (a TagListView with its own click-listener name).
package com.third.view.tag;

import android.content.Context;
import android.util.AttributeSet;

public class ChooseCountryTagListView extends TagListView {
    public interface TagClickListener extends OnTagClickListener {
    }

    public ChooseCountryTagListView(Context context) {
        super(context);
    }

    public ChooseCountryTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseCountryTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
