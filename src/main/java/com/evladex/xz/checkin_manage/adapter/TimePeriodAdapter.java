package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per time period: its name, on and off time and the valid check-in time.
 */
public class TimePeriodAdapter extends BaseAdapter {

	private Context context;
	private List<TimePeriod> list;

	public TimePeriodAdapter(Context context, List<TimePeriod> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.include_office_time_period, parent, false);
		}
		TimePeriod tp = list.get(position);
		((TextView) convertView.findViewById(R.id.nameTv)).setText(tp.getPname());
		((TextView) convertView.findViewById(R.id.onTimeTv)).setText("上班 " + tp.getOntime());
		((TextView) convertView.findViewById(R.id.offTimeTv)).setText("下班 " + tp.getOfftime());
		((TextView) convertView.findViewById(R.id.validTimeTv)).setText("有效打卡 " + tp.getStarttime());
		return convertView;
	}
}
