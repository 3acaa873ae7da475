/*
 * A date picker screen. The confirm tap builds the chosen day as a string, returns it with
 * RESULT_OK and closes the screen; leaving any other way returns no date.
 */
package com.evladex.xz.checkin_manage.canlendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.XUtils;

/**
 * Picks a day and returns it as the "date" extra, "yyyy-MM-dd".
 */
public class CalendarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		final DatePicker picker = (DatePicker) findViewById(R.id.timePic1);
		findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// DatePicker months count from 0, hence the +1. For example, month index 2 becomes
				// 3, and fixZero is relied on to turn it into 03 for the yyyy-MM-dd form.
				data.putExtra("date", picker.getYear() + "-"
						+ XUtils.fixZero(picker.getMonth() + 1 + "") + "-"
						+ XUtils.fixZero(picker.getDayOfMonth() + ""));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
