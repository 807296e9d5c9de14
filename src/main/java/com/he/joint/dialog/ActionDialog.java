/*
 * Builds a bottom-anchored dialog in code. init creates a vertical layout of a hidden title row,
 * an items container, an action button and a cancel row, and sizes the window full-width at the
 * bottom. setTitle, addItem and show all use views that init creates, so init must run first.
 * onStart shows the action button only while itemsLayout is empty, and any child counts, including
 * fields that subclasses add there.
 */
package com.he.joint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu: an optional title, one row per added item, an action button shown when no item was
 * added, and a cancel row. An item tap closes the menu and reports the item's number, counted from 1.
 */
public class ActionDialog extends Dialog {

    public interface ChoiceDialogListener {
        void onChoice(int position);
    }

    public enum DialogItemStyle {
        F9A9A(0xFF0F9A9A), Blue(0xFF037BFF);
        final int color;

        DialogItemStyle(int color) {
            this.color = color;
        }
    }

    public TextView actionButton;
    protected LinearLayout root;
    protected LinearLayout itemsLayout;
    private TextView titleView;

    public ActionDialog(Context context) {
        super(context);
    }

    /** Builds the views; call once, before addItem. */
    public void init() {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = row("", Color.GRAY);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        // No click handler is set on actionButton here; callers that use it attach one through the
        // public field.
        actionButton = row("确定", DialogItemStyle.F9A9A.color);
        root.addView(actionButton);
        TextView cancelView = row("取消", Color.BLACK);
        cancelView.setOnClickListener(v -> cancel());
        root.addView(cancelView);
        setContentView(root);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void addItem(String text, DialogItemStyle style, ChoiceDialogListener listener) {
        addItem(text, style.color, listener);
    }

    void addItem(String text, int color, final ChoiceDialogListener listener) {
        // The number is itemsLayout's child count plus one, so views that subclasses add there
        // first shift it: after InputPwdDialog's two fields, its confirm item gets 3.
        final int number = itemsLayout.getChildCount() + 1;
        TextView item = row(text, color);
        item.setOnClickListener(v -> {
            // Dismissing before the null check means a tap closes the menu even when no listener
            // is given.
            dismiss();
            if (listener != null) {
                listener.onChoice(number);
            }
        });
        itemsLayout.addView(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every show, so items added after a first show hide the button the next
        // time.
        actionButton.setVisibility(itemsLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // The 14 dp padding is converted to pixels; at density 3.0 that is 42 px on each side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
