/*
 * Image view whose height is measured under the same constraint as its width.
 */
package com.he.joint.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * @use 自定义图片的宽高显示，高度与宽度相同
 */
public class SquareImageView extends AppCompatImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both sides, so an exact width of 300 px also gives a height
		// of 300 px.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
