package com.he.joint.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text shown folded to three lines; a tap unfolds it in full and another folds it again.
 */
public class ExpendTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;
    private boolean expanded;

    public ExpendTextView(Context context) {
        this(context, null);
    }

    public ExpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        // The view handles its own taps. Setting another click listener replaces the fold toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit. Each view starts folded and keeps its own state.
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
