/*
 * Binds TimePeriod items to include_office_time_period rows and shows each period's name with its
 * on, off and valid check-in times. CompanyAddActivity hands over its own list, so edits to that
 * list show once it calls notifyDataSetChanged.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.second.CommonAdapter;
import com.evladex.xz.checkin_manage.second.ImageViewHolder;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per time period: its name, on and off time and the valid check-in time.
 */
public class TimePeriodAdapter extends CommonAdapter<TimePeriod> {

	public TimePeriodAdapter(Context context, List<TimePeriod> list) {
		super(context, list, R.layout.include_office_time_period);
	}

	@Override
	public void convert(ImageViewHolder helper, TimePeriod item) {
		helper.<TextView>getView(R.id.nameTv).setText(item.getPname());
		// Each time gets a fixed label in front, so a single TextView reads as label and value.
		helper.<TextView>getView(R.id.onTimeTv).setText("上班 " + item.getOntime());
		helper.<TextView>getView(R.id.offTimeTv).setText("下班 " + item.getOfftime());
		helper.<TextView>getView(R.id.validTimeTv).setText("有效打卡 " + item.getStarttime());
	}
}
