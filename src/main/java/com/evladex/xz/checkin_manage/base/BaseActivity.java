/*
 * A base activity that keeps a reference to itself for anonymous callbacks, plus an optional
 * waiting dialog that dismissDialog closes and clears.
 */
package com.evladex.xz.checkin_manage.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens: context is the activity itself, and dialog is the waiting dialog that
 * XHttpResponse closes through dismissDialog when a request finishes.
 */
public class BaseActivity extends FragmentActivity {
	protected BaseActivity context;
	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before a subclass runs the rest of its onCreate, so context is ready for it.
		context = this;
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// The field is cleared so that a second call does nothing and a new dialog can be
			// stored later.
			dialog = null;
		}
	}
}
