/*
 * Binds CompanySelect items to select_layout rows and writes each firm name into nameTv.
 * CommonAdapter handles inflation and row reuse.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.CompanySelect;
import com.evladex.xz.checkin_manage.second.CommonAdapter;
import com.evladex.xz.checkin_manage.second.ImageViewHolder;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per company the user can choose, showing its name.
 */
public class CompanySelectAdapter extends CommonAdapter<CompanySelect> {

	public CompanySelectAdapter(Context context, List<CompanySelect> list) {
		super(context, list, R.layout.select_layout);
	}

	/**
	 * Returns the live backing list, not a copy, so changes made through it show once the adapter
	 * is notified.
	 */
	public List<CompanySelect> getList() {
		return mDatas;
	}

	@Override
	public void convert(ImageViewHolder helper, CompanySelect item) {
		helper.<TextView>getView(R.id.nameTv).setText(item.getFirmname());
	}
}
