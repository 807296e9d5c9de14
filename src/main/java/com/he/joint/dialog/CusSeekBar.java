/*
 * SeekBar that ignores touch and shows a text label in a PopupWindow floating over the thumb.
 * Every constructor calls initPopup, which inflates the popup and computes the layout figures
 * once. setSeekBarText sets the label and shows the popup. Each onDraw then moves the popup so it
 * follows the thumb horizontally at a fixed height.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.session.AppManager;

public class CusSeekBar extends SeekBar {

    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupText;
    private LayoutInflater inflater;
    /**
     * Reused buffer for getLocationOnScreen in onDraw, holding x then y.
     */
    private int[] location;
    private Context context;
    private int screenWidth, screenHeight;
    /**
     * Progress captured when the label was last set; used only for the popup's x offset.
     */
    int selectedProgress;

    /**
     * width of the seekbar
     */
    int barWidth;

    /**
     * px
     */
    int rightGap;

    /**
     * px
     */
    int stepWidth;

    /**
     * px
     */
    int popupStartX;

    public CusSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPopup(context);
    }

    public CusSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
    }

    public CusSeekBar(Context context) {
        super(context);
        initPopup(context);
    }

    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();

    }

    private int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Runs during construction, before layout, so barWidth is whatever getWidth() returns at that
     * moment and the fields derived from it are fixed from then on. getMax() must be non-zero here
     * or the division throws.
     */
    private void initPopup(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        popupView = inflater.inflate(R.layout.popwindow_layout, null);
        popupText = (TextView) popupView.findViewById(R.id.tvPop);
        popupWindow = new PopupWindow(popupView, popupView.getWidth(), popupView.getHeight(), true);
        location = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        barWidth = getWidth();
        rightGap = screenWidth - barWidth;
        stepWidth = barWidth / this.getMax();
        // Example: with screenWidth 1080 and barWidth 900, rightGap is 180 and popupStartX is 1080
        // - 90 = 990.
        popupStartX = screenWidth - rightGap / 2;
    }

    /**
     * The thumb position is progress times (width - 25) over max; for example progress 50 of max
     * 100 on a 525 px bar gives 50 * 500 / 100 = 250 px from the bar's left edge.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        //thumb中心点
        int thumpX = getProgress() * (getWidth() - 25) / getMax();

        int popupY = AppManager.dpToPx(55.0F);
        super.onDraw(canvas);
        if (popupWindow != null) {
            try {
                getLocationOnScreen(location);
                // x centers the measured popup on the thumb position, offset by the bar's own
                // screen x. y stays at 55 dp, so only the horizontal position follows progress.
                // Any exception from the update is swallowed so drawing continues.
                popupWindow.update(location[0] + thumpX - measureWidth(popupView) / 2 + 12, popupY,
                        measureWidth(popupView), measureHeight(popupView));
                popupWindow.setTouchable(false);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Must run to make the popup visible, since onDraw only updates a popup that is already shown.
     * The x offset is popupStartX plus one stepWidth per unit of progress, and the y offset is the
     * screen height minus 30.
     */
    public void setSeekBarText(String seekStr) {
        popupText.setText(seekStr);
        selectedProgress = getProgress();

        popupWindow.showAsDropDown(this, popupStartX + selectedProgress * stepWidth, screenHeight - 30);
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }


    /**
     * Returning false consumes no touch, so the user cannot drag the bar and progress changes only
     * from code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
