/*
 * Shows long toasts from text or a string resource, and opens the themed waiting dialog.
 */
package com.evladex.xz.checkin_manage.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.view.DialogJuhua;

public class XToast {
	
	public static void show(Context c,String s){
		Toast.makeText(c, s, Toast.LENGTH_LONG).show();
	}
	public static void show(Context c,int id){
		show(c, c.getString(id));
	}
	public static Dialog showWaitingDialog(Context c){
		return showMunDialog(c);
	}
	
	/**
	 * The dialog is returned already shown, so the caller holds it and must dismiss it.
	 */
	public static Dialog showMunDialog(Context mContext){
		DialogJuhua dialog = new DialogJuhua(mContext, R.style.DialogTheme);
		dialog.show();
		return dialog;
	}
}
