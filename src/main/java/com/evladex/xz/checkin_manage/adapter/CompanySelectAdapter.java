package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.CompanySelect;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per company the user can choose, showing its name.
 */
public class CompanySelectAdapter extends BaseAdapter {

	private Context context;
	private List<CompanySelect> list;

	public CompanySelectAdapter(Context context, List<CompanySelect> list) {
		this.context = context;
		this.list = list;
	}

	public List<CompanySelect> getList() {
		return list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.select_layout, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.nameTv);
		nameTv.setText(list.get(position).getFirmname());
		return convertView;
	}
}
