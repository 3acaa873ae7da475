/*
 * A dialog whose only content is the dialog_juhua layout, styled with the theme the caller passes.
 */
package com.evladex.xz.checkin_manage.view;

import android.app.Dialog;
import android.content.Context;

import com.evladex.xz.checkin_manage.second.R;

/**
 * The waiting dialog shown while a request runs.
 */
public class DialogJuhua extends Dialog {

	public DialogJuhua(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_juhua);
	}
}
