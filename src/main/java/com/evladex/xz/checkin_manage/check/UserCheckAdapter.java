/*
 * Binds a list of UserCheckEntry records to the rows of a list view, one row per entry. getView
 * inflates the row layout only for a new row, caches its nine text views in a Holder stored as the
 * view's tag, then fills in the name, the on and off times, the statuses and the addresses. Each
 * side, check-in and check-out, is drawn from its wifi flag: a wifi check shows the in badge and
 * the company label, and an outside check shows the out badge, the entry's address and a "--"
 * status. setList swaps the backing list but does not itself notify the list view.
 */
package com.evladex.xz.checkin_manage.check;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.UserCheckEntry;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCheckAdapter extends BaseAdapter {


	private List<UserCheckEntry> list;
	private Context context;

	public List<UserCheckEntry> getList() {
		return list;
	}

	public void setList(List<UserCheckEntry> list) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing on
		// null.
		if (list == null)
			list = new ArrayList<UserCheckEntry>();
		this.list = list;
		Log.i("xin", "list size=" + list.size());
	}

	public UserCheckAdapter(Context context, List<UserCheckEntry> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The row count comes straight from the backing list, and it bounds the positions passed
		// to getView.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
		// Holder saved in its tag, so every view below must be set on every call, or values from
		// the earlier entry stay visible.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_check, null);

			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.onInOutTv = (TextView) convertView
					.findViewById(R.id.onInOutTv);
			holder.offInOutTv = (TextView) convertView
					.findViewById(R.id.offInOutTv);
			holder.onTimeTv = (TextView) convertView.findViewById(R.id.onTimeTv);
			holder.offTimeTv = (TextView) convertView
					.findViewById(R.id.offTimeTv);
			holder.onStateTv = (TextView) convertView
					.findViewById(R.id.onStateTv);
			holder.offStateTv = (TextView) convertView
					.findViewById(R.id.offStateTv);
			holder.onAddressTv = (TextView) convertView
					.findViewById(R.id.onAddressTv);
			holder.offAddressTv = (TextView) convertView
					.findViewById(R.id.offAddressTv);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		// position indexes the backing list directly, in the range 0 to getCount()-1.
		UserCheckEntry uc = list.get(position);
		holder.nameTv.setText(uc.getName());

		String ontime, offtime;
		// Both branches format the on time the same way. Only the badge background, text and color
		// differ: gray "内" for a wifi check-in, blue "外" for an outside one.
		if (uc.isWifiCheckIn()==true) {
			ontime = DateUtils.getTimeHMString(uc.getCheckOnTime());
			holder.onInOutTv.setBackgroundResource(R.drawable.check_wifi_in);
			holder.onInOutTv.setText("内");
			holder.onInOutTv.setTextColor(Color.parseColor("#666666"));
		} else {
			ontime = DateUtils.getTimeHMString(uc.getCheckOnTime());
			holder.onInOutTv.setBackgroundResource(R.drawable.check_wifi_out);
			holder.onInOutTv.setText("外");
			holder.onInOutTv.setTextColor(Color.parseColor("#55AFE4"));
		}
		if (uc.isWifiCheckOut()==true) {
			offtime = DateUtils.getTimeHMString(uc.getCheckOffTime());
			holder.offInOutTv.setBackgroundResource(R.drawable.check_wifi_in);
			holder.offInOutTv.setText("内");
			holder.offInOutTv.setTextColor(Color.parseColor("#666666"));
		} else {
			offtime = DateUtils.getTimeHMString(uc.getCheckOffTime());
			holder.offInOutTv.setBackgroundResource(R.drawable.check_wifi_out);
			holder.offInOutTv.setText("外");
			holder.offInOutTv.setTextColor(Color.parseColor("#55AFE4"));
		}
		holder.onTimeTv.setText(ontime);
		holder.offTimeTv.setText(offtime);

		holder.onStateTv.setText(uc.getOnstatus());
		holder.offStateTv.setText(uc.getOffstatus());

		// Status text turns red (#ff0000) when the side has an alert, otherwise gray.
		if (uc.isOnAlert()==true) {
			holder.onStateTv.setTextColor(Color.parseColor("#ff0000"));
		} else {
			holder.onStateTv.setTextColor(Color.parseColor("#666666"));
		}
		if (uc.isOffAlert()==true) {
			holder.offStateTv.setTextColor(Color.parseColor("#ff0000"));
		} else {
			holder.offStateTv.setTextColor(Color.parseColor("#666666"));
		}

		// These overrides run after the alert coloring, so a side checked outside wifi always
		// shows "--" in gray, even when its alert flag is set. For example, out_off=1 with
		// exception_off=1 gives a gray "--", not the off status in red. Moving this block earlier
		// would let the alert color win.
		if (uc.isWifiCheckOut()==false) {
			holder.offStateTv.setText("--");
			holder.offStateTv.setTextColor(Color.parseColor("#666666"));
		}
		if (uc.isWifiCheckIn()==false) {
			holder.onStateTv.setText("--");
			holder.onStateTv.setTextColor(Color.parseColor("#666666"));
		}
		// A wifi check shows the fixed company label instead of an address; only an outside check
		// shows the entry's address_on or address_off text.
		if (uc.isWifiCheckIn()==true)
			holder.onAddressTv.setText("公司签到");
		else
			holder.onAddressTv.setText(uc.getAddress_on());
		if (uc.isWifiCheckOut()==true)
			holder.offAddressTv.setText("公司签到");
		else
			holder.offAddressTv.setText(uc.getAddress_off());
		return convertView;
	}

	/**
	 * View cache attached to each inflated row through setTag, so findViewById runs once per row
	 * view rather than on every bind.
	 */
	private class Holder {
		TextView nameTv, onInOutTv, offInOutTv, onTimeTv, offTimeTv, onStateTv,
				offStateTv, onAddressTv, offAddressTv;
	}

}
