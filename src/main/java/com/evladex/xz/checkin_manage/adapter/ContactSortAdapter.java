/*
 * Shows contacts in a ListView under letter headings, where a heading appears only on the first
 * contact of each initial. The list must already be ordered by getInitial, or the headings and
 * getPositionForSection stop lining up. updateListView swaps in a new list and redraws, and
 * getPositionForSection lets an index bar jump to a letter.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.Contact;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * The address book rows, sorted by initial: a letter heading over the first contact of each letter.
 */
public class ContactSortAdapter extends BaseAdapter {
	private Context context;
	private List<Contact> data;

	public ContactSortAdapter(Context context, List<Contact> data) {
		this.context = context;
		this.data = data;
	}

	public List<Contact> getData() {
		return data;
	}

	public void updateListView(List<Contact> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * The first position whose initial is that letter, -1 if none.
	 */
	public int getPositionForSection(char section) {
		// Scans from the top, so with a sorted list the first match is where the section starts;
		// with initials A, A, B the letter B gives 2.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getInitial().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sort_item, parent, false);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		Contact contact = data.get(position);
		String initial = contact.getInitial();
		// The heading shows when this row's initial differs from the one before; with initials A,
		// A, B, rows 0 and 2 show a heading and row 1 does not.
		boolean first = position == 0 || !initial.equals(data.get(position - 1).getInitial());
		// Visibility is set on every call because a reused row may still carry a heading from an
		// earlier position.
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		catalog.setText(initial);
		title.setText(contact.getName());
		return convertView;
	}
}
