/*
 * Read-only screen that shows the time periods of a TimePeriodPack from the starting intent in a
 * ListView. TimePeriodAdapter builds the rows, and the back view closes the screen.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evladex.xz.checkin_manage.adapter.TimePeriodAdapter;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.entry.TimePeriodPack;

import java.util.List;

public class TimePeriodActivity extends BaseAnnotationActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeperiod_list);
		initView();
	}
	
	private void initView(){
		// Expects a serialized TimePeriodPack under the "pack" extra. Its timeperiod list feeds
		// the adapter directly, so a missing extra or list leaves nothing to show.
		TimePeriodPack pack = (TimePeriodPack) getIntent().getSerializableExtra("pack");
		List<TimePeriod> list = pack.getTimeperiod();
		TimePeriodAdapter adapter = new TimePeriodAdapter(this, list);
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		
		View backView = findViewById(R.id.backView);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
