/*
 * Binds APEntry items to rount_item rows, writing each access point's ap_name into rountNameTv and
 * its ap_location into addressTv. CommonAdapter inflates each row once, keeps its holder in the
 * tag and calls convert per position.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.APEntry;
import com.evladex.xz.checkin_manage.second.CommonAdapter;
import com.evladex.xz.checkin_manage.second.ImageViewHolder;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * One row per check-in router: its name and place.
 */
public class RountAdapter extends CommonAdapter<APEntry> {

	public RountAdapter(Context context, List<APEntry> list) {
		super(context, list, R.layout.rount_item);
	}

	@Override
	public void convert(ImageViewHolder helper, APEntry item) {
		helper.<TextView>getView(R.id.rountNameTv).setText(item.getAp_name());
		helper.<TextView>getView(R.id.addressTv).setText(item.getAp_location());
	}
}
