package com.he.joint.utils.textviewselector;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.text.TextUtils;

import java.util.List;

/**
 * Lists the names of the users who liked a post, separated by commas.
 */
public class TopicTextView extends AppCompatTextView {

    public TopicTextView(Context context) {
        super(context);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopics(List<String> names) {
        // Names are joined with a full-width comma and no space. An empty list clears the text,
        // and names must not be null.
        setText(TextUtils.join("，", names));
    }
}
