/*
 * Base adapter that redeclares BaseAdapter's four methods as abstract and adds doPosition(int) for
 * subclasses.
 */
package com.evladex.xz.checkin_manage.second;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbsAdapter extends BaseAdapter {
	
	@Override
	public abstract int getCount();
	@Override
	public abstract Object getItem(int position);
	@Override
	public abstract long getItemId(int position);
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	public abstract void doPosition(int position);
}
