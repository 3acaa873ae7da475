/*
 * The clear icon is loaded once and sized to one and a half times the text size. On every text
 * change it is set as the right compound drawable when the text is non-empty and removed when it
 * is empty. A touch released inside the right padding while the icon shows empties the field,
 * which then hides the icon again through onTextChanged.
 */
package com.evladex.xz.checkin_manage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evladex.xz.checkin_manage.second.R;

/**
 * An EditText with a clear control on its right while it holds text; tapping the control clears it.
 */
public class ClearEditText extends EditText {
	private Drawable clear;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clear = getResources().getDrawable(R.drawable.img_cancel);
		clear.setBounds(0, 0, (int) getTextSize() * 3 / 2, (int) getTextSize() * 3 / 2);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// also called from the super constructor, before clear is set
		setCompoundDrawables(null, null, text.length() > 0 ? clear : null, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still reaches EditText, so focus and cursor handling carry on as usual.
		return super.onTouchEvent(event);
	}
}
