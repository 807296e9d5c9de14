/*
 * Builds one styled reply line from a ReplyItem and sends touch events to a single listener.
 * setReply can be called again to rebind the view to another reply. setListener replaces any click
 * and long-click handlers set earlier on the view.
 */
package com.he.joint.utils.textviewselector;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one reply as "name: content", or "name 回复 target: content" when it answers someone,
 * with the names coloured. Taps and long presses go to the listener.
 */
public class CommentTextView extends AppCompatTextView {
    private static final int NAME_COLOR = Color.parseColor("#4A6A9A");

    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReply(ReplyItem reply) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, reply.getNickname());
        // A toUid of 0 means the reply answers nobody, so the target part is skipped. Any other
        // value adds " 回复 " and the target name, even when that nickname is null.
        if (reply.getToUid() != 0) {
            text.append(" 回复 ");
            appendName(text, reply.getToNickname());
        }
        text.append(": ").append(reply.getContent() == null ? "" : reply.getContent());
        setText(text);
    }

    /**
     * The span covers only the characters this call appends, so text appended later stays
     * uncoloured; a null name appends nothing.
     */
    private void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setListener(final CommentTextListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(v);
                // Returning true consumes the long press, so no click fires when the finger lifts.
                return true;
            }
        });
    }
}
