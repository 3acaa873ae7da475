/*
 * Keeps the current code in a field that onDraw paints, centred on a light grey background and
 * scaled to the view's height. getValidataAndSetImage replaces the code, asks for a redraw and
 * returns the new string, which the caller compares with what the user types.
 */
package com.evladex.xz.checkin_manage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a random four-character code made on the device, the captcha of the password reset.
 */
public class CheckView extends View {
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Random random = new Random();
	private String code = "";

	public CheckView(Context context) {
		super(context);
	}

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Makes a new code, redraws and returns it.
	 */
	public String getValidataAndSetImage() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = sb.toString();
		invalidate();
		return code;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEEEEEE);
		paint.setColor(0xFF333333);
		paint.setTextSize(getHeight() * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(code, getWidth() / 2f, getHeight() * 0.7f, paint);
	}
}
