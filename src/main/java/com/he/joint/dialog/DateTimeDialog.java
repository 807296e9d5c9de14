/*
 * Lets the user pick a date in a centered, full-width dialog that opens on today's date. On OK it
 * passes the choice to OnDateSelectedListener as a year-month-day string with Chinese unit
 * characters.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.he.joint.R;

import java.util.Calendar;

public class DateTimeDialog extends BaseDialog{

    private static int width = -1;
    private static int height = -2;

    private TextView cancelView;
    private TextView okView;
    private DatePicker datePicker;

    public DateTimeDialog(Context context) {
        super(context, width, height, R.layout.dialog_data_time, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOk);

        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so it passes
        // through unchanged.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The change listener does nothing. The value is read from the picker only when OK is
        // tapped.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, hence the +1. A picker on year Y, month index 0, day 5
                // yields Y年1月5日, with no zero padding.
                String date = datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日";
                OnDateSelectedListener listener = DateTimeDialog.this.listener;
                if (null != listener) {
                    listener.onDateSelected(date);
                }
                // Closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public OnDateSelectedListener listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
