/*
 * Draws 27 labels, A to Z and then #, each in an equal slice of the view's height, with the chosen
 * one in blue. A touch maps its y position to a slice, and whenever the slice changes, the
 * listener gets that label and the attached TextView shows it. Lifting or cancelling the touch
 * clears the choice and hides the TextView. Both the listener and the TextView must be set before
 * the first touch.
 */
package com.evladex.xz.checkin_manage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar of the address book: touching a letter reports it and shows it in the text view.
 */
public class SideBar extends View {
	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets height / 27 pixels, and its baseline sits three quarters of the way down
		// its slice.
		float height = getHeight() / (float) letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? 0xFF297FB8 : 0xFF7D7D7D);
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, height * (i + 0.75f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			textView.setVisibility(View.INVISIBLE);
		} else {
			// The slice index comes from y / height * 27. A y of 50 on a 270-pixel view is slice
			// 5, which is F. A touch above or below the view gives an index out of range, which is
			// ignored.
			int c = (int) (event.getY() / getHeight() * letters.length);
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				listener.onTouchingLetterChanged(letters[c]);
				textView.setText(letters[c]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}
}
