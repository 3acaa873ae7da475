/*
 * A dialog anchored at the bottom of the window, whose content is a vertical white panel of
 * full-width buttons, each tagged with its index. The Builder adds the other buttons in order from
 * index 0, and show appends the cancel button with index -1 last, which keeps it at the bottom.
 * Every click dismisses the sheet, and every dismissal tells the listener whether no other button
 * was chosen. The listener must be set before show, because both paths call it directly.
 */
package com.evladex.xz.checkin_manage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evladex.xz.checkin_manage.second.R;

/**
 * A sheet of buttons at the bottom of the screen, with the cancel button under the others.
 */
public class ActionSheet extends Dialog implements View.OnClickListener {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private final LinearLayout panel;
	private ActionSheetListener listener;
	/**
	 * This starts as true, so a dismissal by back or by an outside touch counts as a cancel; only
	 * an other button clears it.
	 */
	private boolean isCancel = true;

	private ActionSheet(Context context) {
		super(context, R.style.DialogTheme);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		setContentView(panel);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The FragmentManager is not used, because the sheet is a plain Dialog.
	 */
	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(new ActionSheet(context));
	}

	private void addButton(String title, int index) {
		Button button = new Button(getContext());
		button.setText(title);
		button.setTag(index);
		button.setOnClickListener(this);
		panel.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// the cancel button is -1
		if (index >= 0) {
			isCancel = false;
			// The flag is cleared before the callback and before dismiss, so onDismiss then
			// receives false for this click.
			listener.onOtherButtonClick(this, index);
		}
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		listener.onDismiss(this, isCancel);
	}

	public static class Builder {
		private final ActionSheet sheet;
		private String cancelTitle;

		private Builder(ActionSheet sheet) {
			this.sheet = sheet;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			for (int i = 0; i < titles.length; i++) {
				sheet.addButton(titles[i], i);
			}
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			sheet.setCanceledOnTouchOutside(cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			sheet.listener = listener;
			return this;
		}

		public ActionSheet show() {
			sheet.addButton(cancelTitle, -1);
			sheet.show();
			return sheet;
		}
	}
}
