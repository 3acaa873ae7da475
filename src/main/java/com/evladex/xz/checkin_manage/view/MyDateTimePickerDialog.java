/*
 * The time_layout layout supplies a DatePicker and a TimePicker, and the TimePicker is switched to
 * 24-hour mode. The sure view dismisses the dialog and then passes the picked values to the
 * listener given at construction.
 */
package com.evladex.xz.checkin_manage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evladex.xz.checkin_manage.second.R;

/**
 * A dialog to pick a date and a 24-hour time; its confirm view reports them (month 1-12) and closes it.
 */
public class MyDateTimePickerDialog extends Dialog {

	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute);
	}

	public MyDateTimePickerDialog(Context context, final OnDateTimeSetListener listener) {
		super(context, R.style.dialog);
		setContentView(R.layout.time_layout);
		final DatePicker datePicker = (DatePicker) findViewById(R.id.timePic1);
		final TimePicker timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// DatePicker months run from 0 to 11, hence the +1: a picked May arrives as 5.
				listener.onDateTimeSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute());
			}
		});
	}
}
