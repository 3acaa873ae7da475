package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.APEntry;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per check-in router: its SSID and location.
 */
public class RountAdapter extends BaseAdapter {

	private Context context;
	private List<APEntry> list;

	public RountAdapter(Context context, List<APEntry> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.rount_item, parent, false);
		}
		APEntry ap = list.get(position);
		((TextView) convertView.findViewById(R.id.rountNameTv)).setText(ap.getAp_name());
		((TextView) convertView.findViewById(R.id.addressTv)).setText(ap.getAp_location());
		return convertView;
	}
}
