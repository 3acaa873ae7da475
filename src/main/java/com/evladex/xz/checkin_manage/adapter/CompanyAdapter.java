/*
 * Binds a list of CompanySummary items to adapter_company rows and fills only the name view from
 * getComname. The list lives in CommonAdapter's mDatas, so getList and setList read and swap that
 * same backing list.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.CompanySummary;
import com.evladex.xz.checkin_manage.second.CommonAdapter;
import com.evladex.xz.checkin_manage.second.ImageViewHolder;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per company of the user, showing its name.
 */
public class CompanyAdapter extends CommonAdapter<CompanySummary> {

	public CompanyAdapter(Context context, List<CompanySummary> list) {
		super(context, list, R.layout.adapter_company);
	}

	public List<CompanySummary> getList() {
		return mDatas;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must notify
	 * the adapter before the rows redraw.
	 */
	public void setList(List<CompanySummary> list) {
		mDatas = list;
	}

	@Override
	public void convert(ImageViewHolder helper, CompanySummary item) {
		helper.<TextView>getView(R.id.nameTv).setText(item.getComname());
	}
}
