package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.Notice;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * The notice rows: title, publisher and time.
 */
public class NoticeAdapter extends BaseAdapter {
	private List<Notice> list;
	private Context context;

	public NoticeAdapter(List<Notice> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_layout, parent, false);
		}
		Notice item = list.get(position);
		((TextView) convertView.findViewById(R.id.notice_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.notice_time)).setText(item.getCreatetime());
		return convertView;
	}
}
