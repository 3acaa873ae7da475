package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.CompanySummary;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per company of the user, showing its name.
 */
public class CompanyAdapter extends BaseAdapter {

	private Context context;
	private List<CompanySummary> list;

	public CompanyAdapter(Context context, List<CompanySummary> list) {
		this.context = context;
		this.list = list;
	}

	public List<CompanySummary> getList() {
		return list;
	}

	public void setList(List<CompanySummary> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_company, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.nameTv);
		nameTv.setText(list.get(position).getComname());
		return convertView;
	}
}
